/*
 * Shows a sign-in screen that checks a mobile number and password on the device, sends them
 * through the Retrofit login call, and opens the home screen when the returned status is
 * "success". On success it first saves the returned member id under CustomerId in the
 * CustomerDetails preferences. onCreate requests the push token, registers the notification
 * channel, wires the views in init, and then subscribes to the view model's admin WhatsApp number.
 * Any non-null value of that number is written into txtwhatspno. Two text links open
 * ReplaceActivity, with typeId "1" for registration or "2" for a forgotten password.
 */
package sylelor.southmatkaapplication.Activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sylelor.southmatkaapplication.Classes.ProgressBar;
import sylelor.southmatkaapplication.Connection.ApiConfig;
import sylelor.southmatkaapplication.Connection.AppConfig;
import sylelor.southmatkaapplication.Models.DataResponse;
import sylelor.southmatkaapplication.Mvvm.DataViewModel;
import sylelor.southmatkaapplication.R;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "PushNotification";
    /**
     * Id the notification channel is registered under. Creating a channel whose id already exists
     * does not add a second one, so createNotificationChannel can run on every onCreate.
     */
    private static final String CHANNEL_ID = "101";
    EditText mobileEdit,passwordEdit;
    AppCompatButton loginBtn;
    String mobileNumString,passwordString;
    TextView registration,forgatePassword;
    ProgressBar progressBar;
    AppCompatCheckBox checkPassowrd;
    String status,token;
    /**
     * These fields are static, so they outlive this activity. They are set from every
     * HTTP-successful login response, including ones whose status is not "success".
     */
    public static String mobileNumber,name;
    DataViewModel mainViewModel;
    TextView txtwhatspno,txtAddminMobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Captured once, right after the layout is set. If no view has focus at this point, the
        // keyboard hide at the end of onCreate is skipped.
        View view = this.getCurrentFocus();
        // The token listener runs on the main thread after onCreate returns; it only logs the token.
        getToken();
        createNotificationChannel();
        init();
        // The observer is tied to this activity's lifecycle, so updates stop when it is destroyed.
        mutablelivedata();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)   getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void init()
    {
        progressBar=new ProgressBar(this);
        mobileEdit=findViewById(R.id.phone_num_login);
        passwordEdit=findViewById(R.id.password_login);
        loginBtn=findViewById(R.id.loginBtn);
        txtwhatspno=findViewById(R.id.txtwhatspno);
        registration=findViewById(R.id.newRegistrationTextView);
        forgatePassword=findViewById(R.id.forgatePasswordTextView);
        checkPassowrd=findViewById(R.id.checkPassowrd);
        loginBtn.setOnClickListener(this);
        registration.setOnClickListener(this);
        forgatePassword.setOnClickListener(this);

        // An unchecked box masks the password, and a checked box shows it as typed. The toggle
        // only changes the display, not the text that login reads.
        checkPassowrd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked)
                {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                else
                {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only three view ids are handled. A click on any other view registered with this listener
        // does nothing.
        switch (v.getId())
        {
            case R.id.loginBtn:
                // login only starts an asynchronous request, so the keyboard closes right away,
                // whether validation passed or failed.
                login();
                closeKeyboard();
                break;
            case R.id.newRegistrationTextView:
                Intent intent=new Intent(this, ReplaceActivity.class);
                // The typeId extra is passed as a String, not an int.
                intent.putExtra("typeId","1");
                startActivity(intent);
                break;
            case R.id.forgatePasswordTextView:
                Intent intentF=new Intent(this, ReplaceActivity.class);
                intentF.putExtra("typeId","2");
                startActivity(intentF);
                break;

        }
    }
    private void login()
    {
        // Both inputs are trimmed, so surrounding spaces do not count toward the length check. For
        // example, " 9876543210 " becomes 10 characters and passes. The checks run in order, and
        // only the first one that fails is reported.
        mobileNumString=mobileEdit.getText().toString().trim();
        passwordString=passwordEdit.getText().toString().trim();
        if (mobileNumString.isEmpty())
        {
            mobileEdit.setError("Please enter mobile number");
        }else  if (mobileNumString.length()!=10)
        {
            Toast.makeText( LoginActivity.this, "Enter valid mobile number", Toast.LENGTH_SHORT).show();
        }
        else  if (passwordString.isEmpty())
        {
            passwordEdit.setError("Please enter password");
        }else
        {
            // The dialog is shown before the call is queued and is hidden in both callbacks.
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> responseCall = apiConfig.getLoginDetails(mobileNumString,passwordString);
            responseCall.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if (response.isSuccessful())
                    {
                        // The status is compared case-insensitively, so "Success" and "SUCCESS"
                        // both log in.
                        status=response.body().getStatus();
                        name=response.body().getName();
                        mobileNumber=response.body().getMobile();
                        if (status.equalsIgnoreCase("success"))
                        {
                            // MainActivity reads this CustomerId key on the splash screen to
                            // choose between the PIN screen and this one. commit writes
                            // synchronously, so the id is stored before HomePageActivity starts.
                            SharedPreferences sharedPreferences2 = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                            editor2.putString("CustomerId",response.body().getMemberId());
                            editor2.commit();
                            Toast.makeText( LoginActivity.this  , "Login Successfully"   , Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(LoginActivity.this, HomePageActivity.class));
                            // Finishing removes the login screen from the back stack, so Back from
                            // the home screen does not return here.
                            finish();
                        }
                        else if (status.equalsIgnoreCase("suspended"))
                        {
                            Toast.makeText(LoginActivity.this, "Account has been suspended by admin", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Toast.makeText( LoginActivity.this  , "Please Enter Valid Details!"   , Toast.LENGTH_SHORT).show();
                        }
                     }
                    // The dialog is hidden for any HTTP response. A non-2xx response shows no
                    // toast, so the user only sees the dialog close.
                    progressBar.hideDiaolg();
                }
                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    Toast.makeText( LoginActivity.this  , "Network Connection Failure"   , Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        }
    }


    public void mutablelivedata() {
        // ViewModelProviders.of(this) returns the same view model across configuration changes, so
        // a rotation keeps the admin number.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.getAdminDetailswhatsp().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {

                // A null value is ignored, so txtwhatspno keeps whatever text it already has.
                if (s!=null)
                {


                    txtwhatspno.setText(s);

                }

            }
        });
    }
    private void closeKeyboard() {
        // this will give us the view
        // which is currently focus
        // in this layout
        View view = getCurrentFocus();

        // if nothing is currently
        // focus then this will protect
        // the app from crash
        if (view != null) {

            // now assign the system
            // service to InputMethodManager
            InputMethodManager manager = (InputMethodManager)
                    getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            manager
                    .hideSoftInputFromWindow(
                            view.getWindowToken(), 0);
        }
    }

    private void getToken()
    {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // On failure the token field stays null. The login request never sends it.
                if (!task.isSuccessful())
                {
                    Log.d(TAG, "onComplete: Failed to get the Token");
                    return;
                }
                token = task.getResult();
                Log.d(TAG, "onComplete: " + token);
            }
        });
    }


    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // NotificationChannel name
            CharSequence name = "firebaseNotifChannel";
            // NotificationChannel description
            String description = "Receve Firebase notification";
            // Importance
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            // The name passed here is the label the system shows for this channel in the app's
            // notification settings.
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            // Register the mChannel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }
    }



}
