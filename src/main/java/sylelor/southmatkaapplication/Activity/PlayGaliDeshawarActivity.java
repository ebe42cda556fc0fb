/*
 * Lists Gali Deshawar games in one RecyclerView and switches it between games, results and the
 * member's bet history. Each button calls load with its own request and its own view id, and the
 * callback uses that id to choose the adapter. The game adapter gets this activity as its click
 * listener, so a row tap also arrives in onClick and is looked up in gameList by its tag. An
 * active game opens GameCategoriesActivity with the game standing in as the market.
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

import sylelor.southmatkaapplication.AdapterClasses.RouletteTransactionHistoryAdapter;
import sylelor.southmatkaapplication.AdapterClasses.RouttetGameAdapter;
import sylelor.southmatkaapplication.AdapterClasses.WinningNumberAdapterRoulette;
import sylelor.southmatkaapplication.Classes.ProgressBar;
import sylelor.southmatkaapplication.Connection.ApiConfig;
import sylelor.southmatkaapplication.Connection.AppConfig;
import sylelor.southmatkaapplication.Models.DataResponse;
import sylelor.southmatkaapplication.Models.RouttetGameModel;
import sylelor.southmatkaapplication.R;

/**
 * Gali Deshawar games, with buttons that switch the list to the results and the member's bets in
 * these games. Tapping an active game opens its game categories.
 */
public class PlayGaliDeshawarActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    ProgressBar progressBar;
    ApiConfig apiConfig;
    String memberId;
    /**
     * Empty until the first games answer, so a tap before then has no row to look up; only the
     * games branch of load replaces it.
     */
    List<RouttetGameModel> gameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_gali_deshawar);
        // The stored member id is sent only with the history request; it is empty when none is
        // stored.
        memberId = getSharedPreferences("CustomerDetails", MODE_PRIVATE).getString("CustomerId", "");
        progressBar = new ProgressBar(this);
        apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        recyclerView = findViewById(R.id.galiRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btnGames).setOnClickListener(this);
        findViewById(R.id.btnResults).setOnClickListener(this);
        findViewById(R.id.btnHistory).setOnClickListener(this);
        // The games list is shown first.
        load(apiConfig.getGaliDeshawarGames(), R.id.btnGames);
    }

    @Override
    public void onClick(View v) {
        // Row taps come here through the adapter. The view's tag is used as the index into
        // gameList, so it must be the row's position in the list currently shown.
        if (v.getId() == R.id.routtetTopLayout) {
            RouttetGameModel model = gameList.get((int) v.getTag());
            // The status is compared ignoring case, so "Active" opens the game too; any other
            // status shows the toast.
            if (model.getGameActiveStatus().equalsIgnoreCase("active")) {
                Intent intent = new Intent(this, GameCategoriesActivity.class);
                intent.putExtra("marketStatus", model.getGameActiveStatus());
                // The game's id is sent under the "marketId" key, so GameCategoriesActivity and
                // its tabs treat the game as a market.
                intent.putExtra("marketId", model.getGameId());
                intent.putExtra("marketName", model.getGameName());
                startActivity(intent);
            } else {
                Toast.makeText(this, "This game is closed", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.btnResults) {
            load(apiConfig.getGaliDeshawarResults(), v.getId());
        } else if (v.getId() == R.id.btnHistory) {
            load(apiConfig.getGaliDeshawarHistory(memberId), v.getId());
        } else {
            // Besides btnGames, any other id routed here reloads the games.
            load(apiConfig.getGaliDeshawarGames(), v.getId());
        }
    }

    /** Fetches one list and shows it in the adapter that belongs to the button id. */
    private void load(Call<DataResponse> call, final int id) {
        // Each request shows its own dialog. Overlapping taps each set an adapter, so the answer
        // that arrives last decides the list shown.
        progressBar.showDialog();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    DataResponse body = response.body();
                    // The id captured when the request was made picks the adapter, not the button
                    // the member pressed most recently.
                    if (id == R.id.btnResults) {
                        recyclerView.setAdapter(new WinningNumberAdapterRoulette(body.getGaliResults(), PlayGaliDeshawarActivity.this));
                    } else if (id == R.id.btnHistory) {
                        recyclerView.setAdapter(new RouletteTransactionHistoryAdapter(body.getGaliTransactions(), PlayGaliDeshawarActivity.this));
                    } else {
                        // gameList is replaced before the adapter, so row tags index the same list
                        // the rows were built from.
                        gameList = body.getGaliGames();
                        recyclerView.setAdapter(new RouttetGameAdapter(PlayGaliDeshawarActivity.this, gameList, PlayGaliDeshawarActivity.this));
                    }
                } else {
                    // On a failed answer the previous list stays on screen.
                    Toast.makeText(PlayGaliDeshawarActivity.this, "Fetch Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                Toast.makeText(PlayGaliDeshawarActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
