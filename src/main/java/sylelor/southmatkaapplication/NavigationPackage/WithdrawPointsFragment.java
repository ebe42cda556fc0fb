/*
 * Builds one radio choice for each non-empty saved payment number in HomeFragment's static fields.
 * The button then sends the typed points, with the chosen method's label and number, to
 * ApiConfig.withdrawPoints. methods and numbers share indices, and each button's tag carries that
 * index, so the label and number sent always match the choice shown. On a "success" answer the
 * returned balance goes to HomePageActivity.wallet_amt and FetchDataRepository.walletbalance.
 */
package sylelor.southmatkaapplication.NavigationPackage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sylelor.southmatkaapplication.Activity.HomePageActivity;
import sylelor.southmatkaapplication.Classes.ProgressBar;
import sylelor.southmatkaapplication.Connection.ApiConfig;
import sylelor.southmatkaapplication.Connection.AppConfig;
import sylelor.southmatkaapplication.Models.DataResponse;
import sylelor.southmatkaapplication.Mvvm.FetchDataRepository;
import sylelor.southmatkaapplication.R;

/**
 * Asks to withdraw points to one of the member's saved payment numbers or bank account, as loaded
 * by HomeFragment. The server refuses more than the wallet holds; otherwise it takes the points at
 * once and answers with the new balance.
 */
public class WithdrawPointsFragment extends Fragment {
    /**
     * Must stay in the same order as the numbers array built in onCreateView, because the same
     * index picks both the label and the number.
     */
    static final String[] methods = {"Paytm", "Google Pay", "PhonePe", "Bank Account"};
    EditText withdrawPointsEdt;
    RadioGroup paymentMethodGroup;
    ProgressBar progressBar;
    String memberId;
    /**
     * A snapshot of HomeFragment's static values taken in onCreateView; a number saved later gets
     * a button only after the view is rebuilt.
     */
    String[] numbers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw_points, container, false);
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        progressBar = new ProgressBar(getActivity());
        withdrawPointsEdt = view.findViewById(R.id.withdrawPointsEdt);
        paymentMethodGroup = view.findViewById(R.id.paymentMethodGroup);
        numbers = new String[]{HomeFragment.paytmNumberString, HomeFragment.googlePayNumString, HomeFragment.phonePeNumString, HomeFragment.accountNumberString};
        // One choice per saved number; the button's tag is its index in methods and numbers.
        for (int i = 0; i < methods.length; i++) {
            // A method with no saved number gets no button. Example: with only a Google Pay number
            // saved, one button tagged 1 appears and the request sends "Google Pay" with
            // numbers[1]. With none saved the group is empty, and withdraw always stops at the
            // selection toast.
            if (!TextUtils.isEmpty(numbers[i])) {
                RadioButton button = new RadioButton(getContext());
                button.setText(methods[i] + ": " + numbers[i]);
                button.setTag(i);
                paymentMethodGroup.addView(button);
            }
        }
        view.findViewById(R.id.withdrawPointsBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdraw();
            }
        });
        return view;
    }

    private void withdraw() {
        String points = withdrawPointsEdt.getText().toString().trim();
        // getCheckedRadioButtonId returns -1 when nothing is checked. findViewById then returns
        // null, which the check below catches.
        RadioButton chosen = paymentMethodGroup.findViewById(paymentMethodGroup.getCheckedRadioButtonId());
        // The points are checked first, so an empty amount is reported even when no method is
        // chosen either.
        if (points.isEmpty()) {
            withdrawPointsEdt.setError("Please enter point");
            return;
        } else if (chosen == null) {
            Toast.makeText(getContext(), "Select where to send the points", Toast.LENGTH_SHORT).show();
            return;
        }
        // Unboxes the Integer stored by setTag(i); every button in the group is made by the loop
        // in onCreateView, so each one carries an index.
        int i = (int) chosen.getTag();
        progressBar.showDialog();
        AppConfig.getRetrofit().create(ApiConfig.class).withdrawPoints(memberId, points, methods[i], numbers[i]).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    withdrawPointsEdt.setText("");
                    // The static balance is set before the LiveData gets the same value, so code
                    // that reads wallet_amt agrees with what observers show.
                    HomePageActivity.wallet_amt = response.body().getNewWalletAmount();
                    // The toolbar and the drawer header show the new balance.
                    FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);
                    Toast.makeText(getContext(), "Withdraw Request Sent", Toast.LENGTH_SHORT).show();
                } else if (response.isSuccessful()) {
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
