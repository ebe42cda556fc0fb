/*
 * Lists star line markets in one RecyclerView and switches it between markets, rates, results and
 * the member's star line bets. Each button calls load with its request and its view id, and the
 * callback picks one of four adapters by that id. The market adapter gets this activity as its
 * click listener, so a row tap arrives in onClick and is looked up in marketList by its tag. An
 * active market opens GameCategoriesActivity. onDestroy removes the adapter so the market rows'
 * countdowns stop with the screen.
 */
package sylelor.southmatkaapplication.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sylelor.southmatkaapplication.AdapterClasses.StarLineMarketAdapter;
import sylelor.southmatkaapplication.AdapterClasses.StarLineRateAdapter;
import sylelor.southmatkaapplication.AdapterClasses.StarLineTransectionHistoryAdapter;
import sylelor.southmatkaapplication.AdapterClasses.StarLineWinningHistoryAdapter;
import sylelor.southmatkaapplication.Classes.ProgressBar;
import sylelor.southmatkaapplication.Connection.ApiConfig;
import sylelor.southmatkaapplication.Connection.AppConfig;
import sylelor.southmatkaapplication.Models.DataResponse;
import sylelor.southmatkaapplication.Models.StarLineMarketModel;
import sylelor.southmatkaapplication.R;

/**
 * Star line markets, with buttons that switch the list to the rates, the results and the member's
 * star line bets. Tapping an active market opens its game categories.
 */
public class StarLineMarketActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    ProgressBar progressBar;
    ApiConfig apiConfig;
    String memberId;
    /**
     * Empty until the first markets answer; only the markets branch of load replaces it.
     */
    List<StarLineMarketModel> marketList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_market);
        // The member id is used only for the bet history request, and is empty when none is
        // stored.
        memberId = getSharedPreferences("CustomerDetails", MODE_PRIVATE).getString("CustomerId", "");
        progressBar = new ProgressBar(this);
        apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        recyclerView = findViewById(R.id.starLineRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btnMarkets).setOnClickListener(this);
        findViewById(R.id.btnRates).setOnClickListener(this);
        findViewById(R.id.btnResults).setOnClickListener(this);
        findViewById(R.id.btnHistory).setOnClickListener(this);
        // Markets are shown first.
        load(apiConfig.getStarLineMarkets(), R.id.btnMarkets);
    }

    // Removing the adapter recycles the rows, which stops their countdowns.
    @Override
    protected void onDestroy() {
        // This runs before super.onDestroy, while the list is still attached, so its rows can
        // still be recycled.
        recyclerView.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Market row taps come here. The tag is used as the index into marketList, so it must
        // match the row's position in the list shown.
        if (v.getId() == R.id.startLineTopLayout) {
            StarLineMarketModel model = marketList.get((int) v.getTag());
            // The status is compared ignoring case; any other status shows the closed toast
            // instead.
            if (model.getActive_status().equalsIgnoreCase("active")) {
                Intent intent = new Intent(this, GameCategoriesActivity.class);
                intent.putExtra("marketStatus", model.getActive_status());
                intent.putExtra("marketId", model.getMarketId());
                // The name shown in the next screen is the star_line string, a space, and the
                // market time, for example "<star_line> T" for time T.
                intent.putExtra("marketName", getString(R.string.star_line) + " " + model.getMarket_time());
                startActivity(intent);
            } else {
                Toast.makeText(this, "This market is closed", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.btnRates) {
            load(apiConfig.getStarLineRates(), v.getId());
        } else if (v.getId() == R.id.btnResults) {
            load(apiConfig.getStarLineResults(), v.getId());
        } else if (v.getId() == R.id.btnHistory) {
            load(apiConfig.getStarLineHistory(memberId), v.getId());
        } else {
            // btnMarkets, and any other id routed here, reloads the markets.
            load(apiConfig.getStarLineMarkets(), v.getId());
        }
    }

    /** Fetches one list and shows it in the adapter that belongs to the button id. */
    private void load(Call<DataResponse> call, final int id) {
        // Each request shows its own dialog. With overlapping taps, the answer that arrives last
        // decides which list stays.
        progressBar.showDialog();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    DataResponse body = response.body();
                    // The id captured with the request chooses the adapter, whatever button was
                    // pressed since.
                    if (id == R.id.btnRates) {
                        recyclerView.setAdapter(new StarLineRateAdapter(StarLineMarketActivity.this, body.getStarLineRates()));
                    } else if (id == R.id.btnResults) {
                        recyclerView.setAdapter(new StarLineWinningHistoryAdapter(StarLineMarketActivity.this, body.getStarLineResults()));
                    } else if (id == R.id.btnHistory) {
                        recyclerView.setAdapter(new StarLineTransectionHistoryAdapter(body.getStarLineTransactions(), StarLineMarketActivity.this));
                    } else {
                        // marketList is replaced before the new adapter is set, so tags from the
                        // new rows index the matching list.
                        marketList = body.getStarLineMarkets();
                        recyclerView.setAdapter(new StarLineMarketAdapter(StarLineMarketActivity.this, marketList, StarLineMarketActivity.this));
                    }
                } else {
                    // A rejected answer leaves the previous list and adapter in place.
                    Toast.makeText(StarLineMarketActivity.this, "Fetch Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // The dialog must be hidden here as well, or it would stay after a network
                // failure.
                progressBar.hideDiaolg();
                Toast.makeText(StarLineMarketActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
