/*
 * Transfers wallet points from the signed-in customer to another user identified by mobile number.
 * The fragment switches between a form layout and a success layout. The send button validates
 * input and posts the transfer. A success response stores the new wallet balance in a static
 * field, pushes it into the repository's LiveData and swaps to the success layout. The okay button
 * swaps back and clears both fields, and one onClick serves both buttons by view id.
 */
package sylelor.southmatkaapplication.NavigationPackage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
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

public class TransferMoneyFragment extends Fragment implements View.OnClickListener {
    View view;
    EditText transferMobileEdt, transferPonitsEdt;
    AppCompatButton transferOkay;
    TextView transferPointsBtn;
    String memberId, mobileNumString, pointString;
    ProgressBar progressBar;
    RelativeLayout layout;
    /**
     * parentRelativeLayout is the success panel and transferMonyMainLayout the form; each switch
     * shows one and hides the other.
     */
    RelativeLayout parentRelativeLayout, transferMonyMainLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_transfer_money, container, false);
        SharedPreferences preferences= getActivity().getSharedPreferences("CustomerDetails",Context.MODE_PRIVATE);
        memberId=preferences.getString("CustomerId","");
        progressBar=new ProgressBar(getActivity());
        parentRelativeLayout = view.findViewById(R.id.parentRelativeLayoutTransnfer);
        transferOkay = view.findViewById(R.id.succesBtnTransfer);


        layout = view.findViewById(R.id.layout);
        // An empty listener makes the layout clickable, so taps on it are consumed instead of
        // reaching views beneath it.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }

        });
        transferOkay.setOnClickListener(this);
        init();
        return view;
    }

    private void init() {
        HomePageActivity.isHomeFragment=false;
        transferMobileEdt=view.findViewById(R.id.transferMobileEdt);
        transferPonitsEdt=view.findViewById(R.id.transferPonitsEdt);
        transferPointsBtn=view.findViewById(R.id.transferPointsBtn);

        transferMonyMainLayout = view.findViewById(R.id.transferMonyMainLayout);
        transferPointsBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Both buttons register this fragment as their listener, so the clicked view's id decides
        // the action.
        if (view.getId()==R.id.transferPointsBtn){
            transferPoints();
        }
        else if (view.getId() == R.id.succesBtnTransfer){
            // Returns to the form for another transfer; the fields are cleared so the previous
            // number and points are not sent again.
            transferMonyMainLayout.setVisibility(View.VISIBLE);
            parentRelativeLayout.setVisibility(View.GONE);
            transferMobileEdt.setText("");
            transferPonitsEdt.setText("");
        }
    }

    private void transferPoints() {
        mobileNumString=transferMobileEdt.getText().toString().trim();
        pointString=transferPonitsEdt.getText().toString().trim();

        if (mobileNumString.isEmpty()){
            transferMobileEdt.setError("Please enter mobile number");
        }
        else if (mobileNumString.length()!=10){
            Toast.makeText(getContext(), "Enter valid phone number", Toast.LENGTH_SHORT).show();
        }
        else if (pointString.isEmpty()){
            transferPonitsEdt.setError("Please enter point");
        }


        else {
            progressBar.showDialog();
            AppConfig.getRetrofit().create(ApiConfig.class).moneyTransfer(memberId,mobileNumString,pointString).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if (response.isSuccessful()){
                        String status=response.body().getStatus();

                        if (status.equalsIgnoreCase("success")){
                            // The static balance is updated first and then set on the LiveData.
                            // setValue works here because Retrofit delivers this callback on the
                            // main thread, so observers of walletbalance receive the new amount.
                            HomePageActivity.wallet_amt = response.body().getNewWalletAmount();
                            FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);
                            Toast.makeText(getContext(), "Points Transfer Successfully", Toast.LENGTH_SHORT).show();
                            try {
                                transferMonyMainLayout.setVisibility(View.GONE);
                                parentRelativeLayout.setVisibility(View.VISIBLE);
                            }
                            catch (Exception e){

                            }
                        }
                        else {
                            // Any status other than "success" (ignoring case) is shown to the user
                            // word for word as the error text.
                            Toast.makeText(getContext(), status, Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(getContext(), "Point can't transfer", Toast.LENGTH_SHORT).show();
                    }
                    // Reached on every response path, so the dialog closes whether or not the
                    // transfer succeeded.
                    progressBar.hideDiaolg();
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        }
    }
}
