/*
 * One form serves two flows chosen by the typeId given to the constructor. "1" sends name, mobile
 * number, password and the stored referral id to registration. Any other value hides the name
 * field and sends the mobile number and new password to forgotPassword. onClick checks the fields
 * in a fixed order, stops at the first failure, then enqueues the chosen call behind the progress
 * dialog.
 */
package sylelor.southmatkaapplication.NavigationPackage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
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
 * typeId "1": new registration (name, mobile number, password and the referral id stored by the
 * splash). typeId "2": forgotten password (mobile number and a new password). On success the
 * screen closes, back to login.
 */
public class RegistrationFragment extends Fragment implements View.OnClickListener {
    View view;
    EditText nameEdit, mobileEdit, passwordEdit;
    TextView submitBtn;
    /**
     * The three input strings are refilled from the fields on every click; typeId stays fixed for
     * the fragment's life.
     */
    String typeId, nameString, mobileNumString, passwordString;
    ProgressBar progressBar;

    /**
     * Only the exact string "1" means registration; every other value, including any unexpected
     * one, takes the password-reset path.
     */
    public RegistrationFragment(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_registration, container, false);
        progressBar = new ProgressBar(getActivity());
        nameEdit = view.findViewById(R.id.nameEdit);
        mobileEdit = view.findViewById(R.id.mobileEdit);
        passwordEdit = view.findViewById(R.id.passwordEdit);
        submitBtn = view.findViewById(R.id.submitBtn);
        // The name is asked for only at registration, so the reset form shows just mobile number
        // and password.
        if (!typeId.equals("1")) {
            nameEdit.setVisibility(View.GONE);
        }
        submitBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        nameString = nameEdit.getText().toString().trim();
        mobileNumString = mobileEdit.getText().toString().trim();
        passwordString = passwordEdit.getText().toString().trim();
        // Checks run in this order and stop at the first failure: name (registration only), empty
        // mobile, mobile length, empty password. Example: mobile "98765" fails the length check
        // with a toast rather than a field error, and the password is never looked at.
        if (typeId.equals("1") && nameString.isEmpty()) {
            nameEdit.setError("Please enter name");
        } else if (mobileNumString.isEmpty()) {
            mobileEdit.setError("Please enter mobile number");
        } else if (mobileNumString.length() != 10) {
            Toast.makeText(getContext(), "Enter valid mobile number", Toast.LENGTH_SHORT).show();
        } else if (passwordString.isEmpty()) {
            passwordEdit.setError("Please enter password");
        } else {
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> responseCall;
            if (typeId.equals("1")) {
                // Read at submit time rather than when the view is built, so a referral id stored
                // after the screen opened is still sent.
                String referId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("referid", "");
                responseCall = apiConfig.registration(nameString, mobileNumString, passwordString, referId);
            } else {
                responseCall = apiConfig.forgotPassword(mobileNumString, passwordString);
            }
            responseCall.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    progressBar.hideDiaolg();
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            Toast.makeText(getContext(), typeId.equals("1") ? "Registered Successfully" : "Password Changed Successfully", Toast.LENGTH_SHORT).show();
                            // Ends the host activity, not just this fragment. On other statuses
                            // the form stays filled so the member can correct it.
                            getActivity().finish();
                        } else {
                            Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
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
}
