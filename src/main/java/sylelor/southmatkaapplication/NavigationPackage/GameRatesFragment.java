/*
 * Shows the game rates in a vertical list. Each time the view is built it clears
 * HomePageActivity's static isHomeFragment flag and fetches the rates with ApiConfig.getGameRates.
 * Only an HTTP success with status "success" puts a GameRateAdapter on the RecyclerView; on any
 * other answer the list stays empty, and a transport failure shows a toast.
 */
package sylelor.southmatkaapplication.NavigationPackage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sylelor.southmatkaapplication.Activity.HomePageActivity;
import sylelor.southmatkaapplication.AdapterClasses.GameRateAdapter;
import sylelor.southmatkaapplication.Connection.ApiConfig;
import sylelor.southmatkaapplication.Connection.AppConfig;
import sylelor.southmatkaapplication.Models.DataResponse;
import sylelor.southmatkaapplication.R;

/**
 * Lists the server's game rates.
 */
public class GameRatesFragment extends Fragment {
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_rates, container, false);
        // The static flag is cleared each time this view is built, not when the screen is left.
        HomePageActivity.isHomeFragment = false;
        recyclerView = view.findViewById(R.id.gameRatesRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The request starts in onCreateView, so every recreation of the view fetches the rates
        // again. Until the answer arrives, the RecyclerView has a layout manager but no adapter.
        AppConfig.getRetrofit().create(ApiConfig.class).getGameRates().enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    recyclerView.setAdapter(new GameRateAdapter(response.body().getGameRates(), getContext()));
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
}
