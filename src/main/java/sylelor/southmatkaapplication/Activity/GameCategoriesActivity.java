/*
 * Shows one market's games as tabs. onCreate reads the market id, name and status from the intent
 * and puts the name and the wallet balance in the toolbar. getTabGameList then asks the server for
 * the market's tabs. On success it adds one tab per entry, hands the same list to MyAdapter for
 * the pages, and links tabs and pages both ways. The toolbar balance starts from
 * HomePageActivity's static wallet_amt and follows later values from DataViewModel's wallet
 * LiveData.
 */
package sylelor.southmatkaapplication.Activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sylelor.southmatkaapplication.AdapterClasses.MyAdapter;
import sylelor.southmatkaapplication.Classes.ProgressBar;
import sylelor.southmatkaapplication.Connection.ApiConfig;
import sylelor.southmatkaapplication.Connection.AppConfig;
import sylelor.southmatkaapplication.Models.DataResponse;
import sylelor.southmatkaapplication.Models.TabGameList;
import sylelor.southmatkaapplication.Mvvm.DataViewModel;
import sylelor.southmatkaapplication.R;

/**
 * One market's games: the game tabs the server lists for the market, each shown by MyAdapter's
 * fragment, under a toolbar with the market's name and the wallet.
 */
public class GameCategoriesActivity extends AppCompatActivity {
    /**
     * All three extras are passed on to each tab's fragment through MyAdapter; marketStatus is
     * used for nothing else here.
     */
    String marketId, marketName, marketStatus;
    TabLayout tabLayout;
    ViewPager viewPager;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs' fragments are built anew from the intent on every create, so none is handed to
        // the system to rebuild after a rotation or a restart: they have no constructor for that.
        super.onCreate(null);
        setContentView(R.layout.activity_game_categories);
        marketId = getIntent().getStringExtra("marketId");
        marketName = getIntent().getStringExtra("marketName");
        marketStatus = getIntent().getStringExtra("marketStatus");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText(marketName);
        TextView wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        // Starts from the balance HomePageActivity last stored, so a value shows before any update
        // arrives.
        wallet_balanceToolbar.setText("₹" + HomePageActivity.wallet_amt);
        // A bet placed in a game screen updates the wallet shown here.
        ViewModelProviders.of(this).get(DataViewModel.class).getwalletbalance().observe(this, wallet_balance -> {
            // Null values are skipped, so the toolbar keeps the last balance it showed.
            if (wallet_balance != null) {
                wallet_balanceToolbar.setText("₹" + wallet_balance);
            }
        });
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        progressBar = new ProgressBar(this);
        getTabGameList();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void getTabGameList() {
        progressBar.showDialog();
        // The request carries the market name as well as its id.
        Call<DataResponse> call = AppConfig.getRetrofit().create(ApiConfig.class).getTabGameList(marketId, marketName);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    List<TabGameList> list = response.body().getTabGameLists();
                    for (TabGameList tabGameList : list) {
                        // Tabs are added in list order, and MyAdapter gets the same list, so tab i
                        // and page i describe the same game.
                        tabLayout.addTab(tabLayout.newTab().setText(tabGameList.getTab_game_name()));
                    }
                    // The page count passed is list.size(), which matches the number of tabs just
                    // added.
                    viewPager.setAdapter(new MyAdapter(GameCategoriesActivity.this, getSupportFragmentManager(), list.size(), list, marketId, marketName, marketStatus));
                    // This listener selects the matching tab when the member swipes pages.
                    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                    // This listener moves the pager when a tab is tapped; the two listeners
                    // together keep tabs and pages in step.
                    tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
                } else {
                    Toast.makeText(GameCategoriesActivity.this, "Fetch Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // The dialog is hidden on failure too, otherwise it would stay over the empty
                // tabs.
                progressBar.hideDiaolg();
                Toast.makeText(GameCategoriesActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
