/*
 * Lists the member's notifications in a paged RecyclerView. init reads CustomerId from
 * CustomerDetails, sets up the adapter and scroll listener, and requests the first page with
 * lastid "0". Each successful response stores the server's next lastid and its remaining-row
 * count, and loadMore appends the rows after a 2500 ms delay. While rows remain, a placeholder
 * built with "load" sits at the end of the list; scrolling to it requests the next page, and that
 * placeholder is removed before the new rows are added.
 */
package sylelor.southmatkaapplication.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sylelor.southmatkaapplication.AdapterClasses.NotificationListAdapter;
import sylelor.southmatkaapplication.Classes.ProgressBar;
import sylelor.southmatkaapplication.Connection.ApiConfig;
import sylelor.southmatkaapplication.Connection.AppConfig;
import sylelor.southmatkaapplication.Models.DataResponse;
import sylelor.southmatkaapplication.Models.NotificationListModel;
import sylelor.southmatkaapplication.Models.ProfileDetailsModal;
import sylelor.southmatkaapplication.R;

public class NotificationActivity extends AppCompatActivity implements View.OnClickListener {
    public static String mobile = "";
    RelativeLayout wallet;
    public static TextView wallet_balanceToolbar, wallet_amount, mobile_number, username;

    public static String name = "", member_status = "", wallet_amt = "",
            marchant_code = "", appUrl = "",
            upi_id = "", appContent, adminName = "";
    static String memberId;
    public static HomePageActivity context;
    public static List<ProfileDetailsModal> list;
    TextView toolbarTitle;
    static DrawerLayout drawer;
    static NavigationView navigationView;
    static TextView userNameHeader, headerMemberMobileNumber, walletAmountHeader;
    LinearLayoutManager layoutManager;
    RecyclerView list_notification;


    private static AppBarConfiguration mAppBarConfiguration;

    public static boolean isHomeFragment = true;
    ImageView notification_icon;
    private static final int SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR = 0;
    List<NotificationListModel> notificationListModels=new ArrayList<>();

    NotificationListAdapter notificationListAdapter;
    /**
     * Paging cursor sent with each request. "0" asks for the first page, and each success replaces
     * it with the server's last id.
     */
    String lastid="0";
    /**
     * Parsed with Integer.parseInt wherever it is used. A value that does not parse is caught and
     * treated as no more rows.
     */
    String remainingrows="0";
    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread, so loadMore's runnable can touch views.
     */
    Handler handler=new Handler();
    RelativeLayout layout_default;
    boolean isLoading=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        init();
    }

    public void init()
    {
        finds();
        setToolbar();
        SharedPreferences sharedPreferences1 = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
        memberId = sharedPreferences1.getString("CustomerId", "");
        setRecyclerview();
        addScrollerListener();
       getNotificationList();

    }

    public void finds()
    {
        list_notification=findViewById(R.id.list_notification);
        layout_default=findViewById(R.id.layout_default);
        progressBar=new ProgressBar(this);
    }

    public void setToolbar()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        wallet=toolbar.findViewById(R.id.wallet);
        wallet_balanceToolbar=toolbar.findViewById(R.id.wallet_balanceToolbar);
        ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText(getString(R.string.notification));
        wallet.setVisibility(View.GONE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
    }
    static  ProgressBar progressBar;
    public void setRecyclerview()
    {
        // The adapter's click callback is this activity's onClick, which does nothing.
        notificationListAdapter = new NotificationListAdapter(this, this::onClick);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        list_notification.setLayoutManager(layoutManager);
        list_notification.setAdapter(notificationListAdapter);
    }

    private void addScrollerListener() {
        list_notification.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isLoading)
                {
                    // Fires when the last fully visible row is the last entry of
                    // notificationListModels. For example, with 10 rows plus the placeholder (size
                    // 11), reaching position 10 triggers the next page.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == notificationListModels.size() - 1)
                    {
                        try {
                            if (Integer.parseInt(remainingrows)>0)
                            {
                                getNotificationList();
                                // The flag is set right after queuing, and both run on the main
                                // thread, so no callback can clear it in between.
                                isLoading=true;
                            }
                        }catch (Exception e){}


                    }
                }
            }
        });
    }



    public void getNotificationList()
    {
        // The blocking dialog appears only for the first page. Later pages rely on the placeholder
        // row as their loading indicator.
        if (notificationListModels.size()<=0) {
            progressBar.showDialog();
        }
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> responseCall = apiConfig.getNotificationList(memberId,lastid);
        responseCall.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful())
                {
                    if (response.body().getStatus().equalsIgnoreCase("success"))
                    {
                        // A "success" page hides the empty-state layout and shows the list.
                        layout_default.setVisibility(View.GONE);
                        list_notification.setVisibility(View.VISIBLE);
                        List<NotificationListModel> tempnotificationListModels=response.body().getNotificationListModels();
                        // Both values are replaced before loadMore runs, so the delayed append
                        // reads the new remaining count.
                        lastid=response.body().getLastId();
                        remainingrows=response.body().getTotalRemainingrows();
                        loadMore(tempnotificationListModels);


                    }
                    else
                    {
                        // A page that brings no rows ends this request, so the next scroll may ask again.
                        isLoading=false;
                        progressBar.hideDiaolg();
                        // The empty state appears only when nothing has loaded yet. Earlier pages
                        // stay visible if a later page returns no rows.
                        if (notificationListModels.size()<=0) {
                            layout_default.setVisibility(View.VISIBLE);
                            list_notification.setVisibility(View.GONE);
                        }
                    }

                }
                else
                {
                    isLoading=false;
                    progressBar.hideDiaolg();
                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                isLoading=false;
                progressBar.hideDiaolg();
                // Uses the application context for the toast, since the callback may arrive after
                // the activity is gone.
                Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_LONG).show();
            }
        });
    }
    private void loadMore(List<NotificationListModel> tempnotificationListModels)
    {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Drops the last entry, which is the placeholder the previous append added when
                // rows remained. On the first page the list is empty and nothing is removed.
                if (notificationListModels.size()>0)
                {
                    notificationListModels.remove(notificationListModels.size() - 1);
                }
                for (NotificationListModel notificationListModel:tempnotificationListModels)
                {
                    notificationListModels.add(notificationListModel);
                }
                // The adapter is handed the list before the new placeholder is added.
                notificationListAdapter.setData(notificationListModels);
                try {
                    if (Integer.parseInt(remainingrows)>0)
                    {
                        // For example, remainingrows "15" adds a placeholder and keeps paging. "0"
                        // adds none, so the scroll check no longer finds a page to request.
                        notificationListModels.add(new NotificationListModel("load"));
                    }
                }catch (Exception e){}


                // For a page that arrived it is cleared here rather than in onResponse, so no
                // further page is requested until this append has finished.
                isLoading=false;
                // Hidden only after the 2500 ms delay, so the first-page dialog stays up at least
                // that long after the response arrives.
                progressBar.hideDiaolg();
            }
        },2500);

    }

}
