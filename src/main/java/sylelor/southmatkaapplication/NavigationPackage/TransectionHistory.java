/*
 * Loads the customer's transaction history from the server once, when the view is created, and
 * lists it in a RecyclerView. A progress dialog covers the request. A "success" status fills the
 * list through a new adapter, and any other status shows a no-transactions message. HTTP errors
 * and network failures show a toast.
 */
package sylelor.southmatkaapplication.NavigationPackage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sylelor.southmatkaapplication.Activity.HomePageActivity;
import sylelor.southmatkaapplication.AdapterClasses.TransectionHistoryAdapter;
import sylelor.southmatkaapplication.Classes.ProgressBar;
import sylelor.southmatkaapplication.Connection.ApiConfig;
import sylelor.southmatkaapplication.Connection.AppConfig;
import sylelor.southmatkaapplication.Models.DataResponse;
import sylelor.southmatkaapplication.Models.TransectionHistoryModel;
import sylelor.southmatkaapplication.R;

public class TransectionHistory extends Fragment {
    View view;
    String memberId, status;
    ProgressBar progressBar;
    TextView txt;
    TransectionHistoryAdapter adapter;
    LinearLayoutManager llm;
    /**
     * Replaced by the server's list on success; the adapter is only ever built with that returned
     * list.
     */
    List<TransectionHistoryModel> list = new ArrayList<>();
    TransectionHistoryModel model;
    RecyclerView recyclerView;
    RelativeLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_transection_history, container, false);
        SharedPreferences preferences=getActivity().getSharedPreferences("CustomerDetails",Context.MODE_PRIVATE);
        memberId=preferences.getString("CustomerId","");
        init();
        return view;
    }

    private void init() {
        HomePageActivity.isHomeFragment=false;
        progressBar=new ProgressBar(getActivity());
        recyclerView=view.findViewById(R.id.transectionHistoryRecycler);
        // txt is looked up after the request starts. Retrofit posts the callback to the main
        // thread later, so txt is set before the callback reads it.
        getTransactionHistory();
        txt=view.findViewById(R.id.txt_history);

        layout = view.findViewById(R.id.layout);
        // An empty listener makes the layout clickable, so taps on it are consumed instead of
        // reaching views beneath it.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }

        });
    }


    private void getTransactionHistory() {
        progressBar.showDialog();
        AppConfig.getRetrofit().create(ApiConfig.class).GetTransactionHistory(memberId).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // Hidden before any branch, so the dialog closes on every response, including
                // error statuses.
                progressBar.hideDiaolg();
                if (response.isSuccessful()){
                    status=response.body().getStatus();
                    if (status.equalsIgnoreCase("success")){
                        list=response.body().getTransectionHistoryList();
                        // A new layout manager and adapter are created on each successful load,
                        // bound to the freshly returned list.
                        llm=new LinearLayoutManager(getContext());
                        recyclerView.setLayoutManager(llm);
                        adapter=new TransectionHistoryAdapter(getContext(), list);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }
                    else {
                        // The message view is changed only in this branch; a successful load
                        // leaves it as the layout defines it.
                        txt.setText("No Any Transactions");
                        txt.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    Toast.makeText(getContext(), "Fetch Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }
}
