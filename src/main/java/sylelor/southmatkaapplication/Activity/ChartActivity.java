/*
 * Fetches a market's past results from the server and lists each as its date and number. onCreate
 * sets up the toolbar with a back arrow and no wallet, then passes the "MarketId" extra to
 * getChartList. That method shows the progress dialog and queues the request. The callback hides
 * the dialog in every branch, then either fills the ListView or shows a toast.
 */
package sylelor.southmatkaapplication.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sylelor.southmatkaapplication.Classes.ProgressBar;
import sylelor.southmatkaapplication.Connection.ApiConfig;
import sylelor.southmatkaapplication.Connection.AppConfig;
import sylelor.southmatkaapplication.Models.ChartModel;
import sylelor.southmatkaapplication.Models.DataResponse;
import sylelor.southmatkaapplication.R;

/**
 * Past results of the market in the "MarketId" extra: one line of date and numbers each.
 */
public class ChartActivity extends AppCompatActivity {
    ListView chartList;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText(getString(R.string.chart));
        toolbar.findViewById(R.id.wallet).setVisibility(View.GONE);
        chartList = findViewById(R.id.chartList);
        progressBar = new ProgressBar(this);
        // The extra key is "MarketId" with a capital M; a missing extra reaches the request as
        // null.
        getChartList(getIntent().getStringExtra("MarketId"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like Back, so it leaves this screen the same way.
        onBackPressed();
        return true;
    }

    public void getChartList(String marketId) {
        progressBar.showDialog();
        Call<DataResponse> call = AppConfig.getRetrofit().create(ApiConfig.class).getChartList(marketId);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // Hiding the dialog before the branch closes it whether the answer is used or
                // rejected.
                progressBar.hideDiaolg();
                // Both the HTTP result and the body's status must succeed; the status is compared
                // ignoring case, so "SUCCESS" also passes.
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    List<String> results = new ArrayList<>();
                    for (ChartModel chartModel : response.body().getChartList()) {
                        // Four spaces separate the two values, so a date D and a number N show as
                        // "D    N".
                        results.add(chartModel.getDate() + "    " + chartModel.getNumber());
                    }
                    // Each load sets a new adapter, and an empty chart gives an empty list rather
                    // than an error.
                    chartList.setAdapter(new ArrayAdapter<>(ChartActivity.this, android.R.layout.simple_list_item_1, results));
                } else {
                    Toast.makeText(ChartActivity.this, "Fetch Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // Without this the dialog would stay up after a network failure.
                progressBar.hideDiaolg();
                Toast.makeText(ChartActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
