/*
 * Builds the signed-in home screen: the toolbar, the drawer and its header, then two requests, one
 * for the profile and one for the admin details. Each callback, whether it succeeds or fails,
 * stores what it got and calls showHome. showHome counts waiting down from 2 and puts in
 * HomeFragment only after both answers. Drawer items replace the container's fragment. Back closes
 * the drawer first, then returns to HomeFragment, and only then leaves. Balance updates travel
 * through FetchDataRepository.walletbalance, whose observer writes them to the toolbar and the
 * header.
 */
package sylelor.southmatkaapplication.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.google.android.material.navigation.NavigationView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sylelor.southmatkaapplication.Connection.ApiConfig;
import sylelor.southmatkaapplication.Connection.AppConfig;
import sylelor.southmatkaapplication.Models.AdminDetaisModel;
import sylelor.southmatkaapplication.Models.DataResponse;
import sylelor.southmatkaapplication.Models.ProfileDetailsModal;
import sylelor.southmatkaapplication.Mvvm.FetchDataRepository;
import sylelor.southmatkaapplication.NavigationPackage.GameRatesFragment;
import sylelor.southmatkaapplication.NavigationPackage.HomeFragment;
import sylelor.southmatkaapplication.NavigationPackage.HowToPlayFragment;
import sylelor.southmatkaapplication.NavigationPackage.InviteEarnFragment;
import sylelor.southmatkaapplication.NavigationPackage.LogoutFragment;
import sylelor.southmatkaapplication.NavigationPackage.ManageBankDetailsFragment;
import sylelor.southmatkaapplication.NavigationPackage.TransectionHistory;
import sylelor.southmatkaapplication.NavigationPackage.TransferMoneyFragment;
import sylelor.southmatkaapplication.NavigationPackage.WalletStatementFragment;
import sylelor.southmatkaapplication.R;

/**
 * The signed-in home: a toolbar with the wallet and the notification icon, a drawer of the member
 * screens and the container they replace. The profile and admin details are loaded here into
 * static fields that the fragments read.
 */
public class HomePageActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Other screens read these statics; wallet_amt is "0" until the profile answer replaces it.
     */
    public static String name = "", mobile = "", member_status = "", wallet_amt = "0", appUrl = "";
    /**
     * Kept static because the static profileDetails request uses it; it is empty when no
     * "CustomerId" is stored.
     */
    static String memberId;
    /**
     * The last created instance; the static callbacks use it for the fragment manager, preferences
     * and toasts.
     */
    public static HomePageActivity context;
    public static List<ProfileDetailsModal> list;
    public static TextView wallet_balanceToolbar;
    static TextView userNameHeader, headerMemberMobileNumber, walletAmountHeader;
    static DrawerLayout drawer;
    static NavigationView navigationView;
    TextView toolbarTitle;
    ImageView notification_icon;
    /**
     * Decides what Back does when the drawer is closed: true leaves the activity, false goes back
     * to HomeFragment.
     */
    public static boolean isHomeFragment = true;
    // HomeFragment reads the member status and the admin numbers when its view is made, so it is
    // shown once both first answers are in.
    static int waiting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        context = this;
        SharedPreferences preferences = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
        memberId = preferences.getString("CustomerId", "");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default title is hidden because toolbarTitle shows the screen's name instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        notification_icon = toolbar.findViewById(R.id.notification_icon);
        notification_icon.setVisibility(View.VISIBLE);
        notification_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePageActivity.this, NotificationActivity.class));
            }
        });

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.open, R.string.close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The member's name, mobile and balance go into the first header of the drawer.
        View header = navigationView.getHeaderView(0);
        userNameHeader = header.findViewById(R.id.userNameHeader);
        headerMemberMobileNumber = header.findViewById(R.id.headerMemberMobileNumber);
        walletAmountHeader = header.findViewById(R.id.walletAmountHeader);

        // Betting screens and withdrawals publish the new balance here.
        FetchDataRepository.walletbalance.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The same string goes to both the toolbar and the header, so the two always
                // match.
                wallet_balanceToolbar.setText(s);
                walletAmountHeader.setText(s);
            }
        });

        // The count must equal the number of requests below, since each callback calls showHome
        // exactly once; adding a request means raising it.
        waiting = 2;
        profileDetails();
        getAdminDetails();
    }

    static void showHome() {
        // Pre-decrement: the first answer takes 2 to 1 and shows nothing, the second takes it to 0
        // and shows home. The empty-container check keeps a screen the member already opened from
        // the drawer. commitAllowingStateLoss lets a late answer commit even after the activity
        // has saved its state.
        if (--waiting == 0 && context.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) == null) {
            context.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, new HomeFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Any item not matched below falls through to HomeFragment.
        Fragment fragment;
        int id = item.getItemId();
        if (id == R.id.nav_transaction_history) {
            fragment = new TransectionHistory();
        } else if (id == R.id.nav_wallet_statement) {
            fragment = new WalletStatementFragment();
        } else if (id == R.id.nav_game_rates) {
            fragment = new GameRatesFragment();
        } else if (id == R.id.nav_how_to_play) {
            fragment = new HowToPlayFragment();
        } else if (id == R.id.nav_invite_earn) {
            fragment = new InviteEarnFragment();
        } else if (id == R.id.nav_transfer_points) {
            fragment = new TransferMoneyFragment();
        } else if (id == R.id.nav_bank_details) {
            fragment = new ManageBankDetailsFragment();
        } else if (id == R.id.nav_logout) {
            fragment = new LogoutFragment();
        } else {
            fragment = new HomeFragment();
        }
        // Every screen but the home one sends Back to the home screen; HomeFragment sets the flag
        // again when it is shown.
        isHomeFragment = false;
        // The toolbar title takes the tapped menu item's title.
        toolbarTitle.setText(item.getTitle());
        // Drops add or withdraw points, which HomeFragment puts on the back stack.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).commit();
        // The drawer closes after the swap, so the new screen is what shows.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes Back first, before any screen change.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (!isHomeFragment) {
            // The title goes back to the app name. This replace is not put on the back stack, so a
            // second Back reaches the else branch once HomeFragment has set the flag.
            toolbarTitle.setText(R.string.app_name);
            getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new HomeFragment()).commit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Loads the member's profile into the static fields, the toolbar and the drawer header, and
     * keeps the status in "CustomerDetails" for HomeFragment and the market list.
     */
    public static void profileDetails() {
        // A new ApiConfig service is made for each call from the shared Retrofit instance.
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        apiConfig.getProfileDetails(memberId).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // When the answer fails or is rejected, the statics keep their previous values.
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    list = response.body().getProfileDetails();
                    // Only the first entry of the returned profile list is used.
                    name = list.get(0).getMember_name();
                    mobile = list.get(0).getMember_mobile();
                    wallet_amt = list.get(0).getMember_wallet_balance();
                    member_status = list.get(0).getMember_status();
                    context.getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).edit()
                            .putString("CustomerStatus", member_status).apply();
                    userNameHeader.setText(name);
                    headerMemberMobileNumber.setText(mobile);
                    // setValue runs the observer set up in onCreate, which puts the balance in the
                    // toolbar and the header.
                    FetchDataRepository.walletbalance.setValue(wallet_amt);
                }
                // Called outside the success check, so a rejected answer still counts down and
                // home still appears.
                showHome();
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // On failure the statics keep their defaults, such as wallet_amt "0", when
                // HomeFragment reads them.
                Toast.makeText(context, "Network Connection Failure", Toast.LENGTH_SHORT).show();
                showHome();
            }
        });
    }

    /**
     * Loads the admin details, and keeps the call and WhatsApp numbers that HomeFragment reads from
     * "AppData" and "AppData1".
     */
    public static void getAdminDetails() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        apiConfig.getAdminDetails().enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    // Only the first admin entry is read.
                    AdminDetaisModel model = response.body().getAdminDetaisModels().get(0);
                    // appUrl stays "" unless this answer succeeds.
                    appUrl = model.getApp_url();
                    context.getSharedPreferences("AppData", Context.MODE_PRIVATE).edit()
                            .putString("mobileNumber", model.getMobile_number()).apply();
                    context.getSharedPreferences("AppData1", Context.MODE_PRIVATE).edit()
                            .putString("whatesappNumber", model.getWhatsapp_number()).apply();
                }
                // Counts down like the profile callback, whatever the outcome.
                showHome();
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // Failure shows no toast here; the profile failure's toast covers a dead network.
                showHome();
            }
        });
    }
}
