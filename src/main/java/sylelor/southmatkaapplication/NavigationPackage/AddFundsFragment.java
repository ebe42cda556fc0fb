/*
 * Sends the member's request to add points: the typed points and the member id from the
 * CustomerDetails preferences go to ApiConfig.addFunds, and the progress dialog stays up until
 * either callback runs. A blank field stops at a field error and sends nothing. A "success" status
 * clears the field, and any successful HTTP answer shows the server's message as a toast.
 */
package sylelor.southmatkaapplication.NavigationPackage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sylelor.southmatkaapplication.Classes.ProgressBar;
import sylelor.southmatkaapplication.Connection.ApiConfig;
import sylelor.southmatkaapplication.Connection.AppConfig;
import sylelor.southmatkaapplication.Models.DataResponse;
import sylelor.southmatkaapplication.R;

/**
 * Asks the admin to add points to the member's wallet. The server only records the request.
 */
public class AddFundsFragment extends Fragment {
    EditText addPointsEdt;
    ProgressBar progressBar;
    String memberId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_funds, container, false);
        // Read once when the view is built, so a CustomerId stored later is not seen until the
        // view is created again.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        progressBar = new ProgressBar(getActivity());
        addPointsEdt = view.findViewById(R.id.addPointsEdt);
        view.findViewById(R.id.addPointsBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFunds();
            }
        });
        return view;
    }

    private void addFunds() {
        // The text is trimmed, so a field holding only spaces counts as empty; no number check is
        // made and the text is sent as typed.
        String points = addPointsEdt.getText().toString().trim();
        if (points.isEmpty()) {
            addPointsEdt.setError("Please enter point");
            return;
        }
        progressBar.showDialog();
        // enqueue returns at once and the callbacks run later, so the dialog must be hidden in
        // both onResponse and onFailure.
        AppConfig.getRetrofit().create(ApiConfig.class).addFunds(memberId, points).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                // A non-2xx answer only hides the dialog. On any status other than success the
                // field keeps its text, so the member can send it again.
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        addPointsEdt.setText("");
                    }
                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
