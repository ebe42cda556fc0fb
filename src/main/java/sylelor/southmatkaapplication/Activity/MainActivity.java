/*
 * Runs the splash screen: it animates the logo and app name, fetches admin details into the static
 * offerCode and offerAmount, and reads any incoming dynamic link to store a referral id. After
 * SPLASH_DISPLAY_LENGTH it opens PinLoginActivity if a CustomerId is already saved in
 * CustomerDetails, or LoginActivity otherwise. init sets the static context field, and the network
 * and link callbacks use it for preferences and toasts.
 */
package sylelor.southmatkaapplication.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sylelor.southmatkaapplication.Connection.ApiConfig;
import sylelor.southmatkaapplication.Connection.AppConfig;
import sylelor.southmatkaapplication.Models.DataResponse;
import sylelor.southmatkaapplication.R;

public class MainActivity extends Activity {
    // This is the loading time of the splash screen
    private final int SPLASH_DISPLAY_LENGTH = 5000;
    /**
     * Static reference to the most recently created splash instance. It is set in init and read by
     * the asynchronous callbacks.
     */
    public static MainActivity context;
    Handler handler;
    String referid;
    public static String offerCode,offerAmount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SharedPreferences sharedPreferences1 = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
        // Read once, when the screen is created. An empty string means no member id was saved at
        // login. The value is final so the delayed runnable can capture it.
        final String memberId = sharedPreferences1.getString("CustomerId", "");
        // This is called before init sets context. Retrofit delivers Android callbacks on the main
        // thread after onCreate returns, so context is already set when the toast uses it.
        getAdminDetails();





        init();


        Typeface typeface = ResourcesCompat.getFont(MainActivity.this, R.font.blacklist);

        TextView my_app_name = findViewById(R.id.appname);
        my_app_name.setTypeface(typeface);
        // The bounce lasts 7000 ms, longer than the 5000 ms splash, so it can be cut off when the
        // activity finishes.
        YoYo.with(Techniques.Bounce).duration(7000).playOn(findViewById(R.id.logo));
        YoYo.with(Techniques.FadeInUp).duration(5000).playOn(findViewById(R.id.appname));
        // Fires after 5000 ms whether or not the admin-details and dynamic-link calls have
        // finished, so offerCode and offerAmount may still be null when the next screen opens.
        // It is cancelled if the splash is destroyed first.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!memberId.isEmpty())
                {
                    startActivity(new Intent(MainActivity.this, PinLoginActivity.class));
                }
                else
                {
                    Intent mainIntent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(mainIntent);
                }
                // The splash leaves the back stack once the next screen opens.
                finish();


            }
        }, SPLASH_DISPLAY_LENGTH);



    }


    public void init() {
        context = this;
        Log.i("refer1","Start");
        // The listeners are registered with this activity, so the Tasks API removes them when it
        // stops.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {


            @Override
            public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                SharedPreferences sharedPreferences1 = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
                referid = sharedPreferences1.getString("referid", "");
                // A new referral id is stored only when none is saved yet, or the saved one is
                // "DNF" or empty. An existing real id is never overwritten by a later link.
                if (referid.equalsIgnoreCase("DNF") || referid == null || referid.equalsIgnoreCase(""))
                {
                    if (pendingDynamicLinkData != null) {

                        String link = pendingDynamicLinkData.getLink().toString();
                        Log.i("pendingDynamicLinkData", link);
                        try {
                            // Keeps the text after the last '*'. For example, ".../invite*AB12"
                            // gives "AB12". With no '*', lastIndexOf returns -1, and -1 + 1 = 0
                            // keeps the whole link.
                            link = link.substring(link.lastIndexOf("*") + 1);

                            SharedPreferences sharedPreferences = context.getSharedPreferences("CustomerDetails",
                                    MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("referid", link);

                            editor.putBoolean("isReferal", true);
                            // apply writes in the background, without blocking the main thread.
                            editor.apply();

                            Log.i("pendingDynamicLinkData", link);

                        } catch (Exception ignored) {

                        }
                    }
                }

            }
        }).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

                // This writes to the ReferAppData file, not CustomerDetails, so the referid read
                // in onSuccess is left as it was.
                SharedPreferences sharedPreferences = context.getSharedPreferences("ReferAppData",
                        MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("referid", "");
                editor.putBoolean("isReferal", false);
                editor.apply();

            }
        });


    }




        public void getAdminDetails()
        {
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> responseCall = apiConfig.getAdminDetails();
            responseCall.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {

                            // Only the first admin-details entry supplies the offer code and
                            // amount.
                            offerCode=response.body().getAdminDetaisModels().get(0).getOfferCode();
                            offerAmount=response.body().getAdminDetaisModels().get(0).getOfferAmount();

                        } else {
                            // Only a non-"success" status shows this toast. HTTP errors and
                            // onFailure leave the offer fields unset without any message.
                            Toast.makeText(MainActivity.context, "Network Error", Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {


                }
            });
        }


    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes every activity in this task, so Back from the splash leaves the
        // app.
        finishAffinity();
    }
}
