/*
 * Lets the user edit and save bank account details. The form is pre-filled from static strings
 * held on the home fragment, with the confirmation field set to the same account number, so an
 * untouched form passes the match check. Save runs validation, which stops at the first failing
 * field and flags it. Only a fully valid form reaches updateBankDetails, which re-reads the fields
 * and posts them through Retrofit with the customer id and the fixed type "bank", showing a
 * progress dialog meanwhile.
 */
package sylelor.southmatkaapplication.NavigationPackage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import sylelor.southmatkaapplication.R;

public class ManageBankDetailsFragment extends Fragment {
    View view;
    ProgressBar progressBar;
    EditText edt_HolderName, edt_AccountNumber, edt_ConfirmAccountNumber, edt_IFSCCode, edt_BankName, edt_BranchAddress;
    AppCompatButton btnSave;
    /**
     * status1 is sent unchanged as the update type. The other strings are overwritten from the
     * edit texts on every save attempt.
     */
    String memberId, status1="bank", nameString, acNumberString, conAccNumberString, ifscString, bankNameString, brachNameString;
    String status;
    SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_manage_bank_details, container, false);
        sharedPreferences=getActivity().getSharedPreferences("CustomerDetails",Context.MODE_PRIVATE);
        memberId=sharedPreferences.getString("CustomerId","");
        progressBar=new ProgressBar(getActivity());
        init();
        return view;
    }

    public void init(){
        // Clears the home activity's static flag while this screen is shown.
        HomePageActivity.isHomeFragment=false;
        edt_HolderName=view.findViewById(R.id.edt_HolderName);
        edt_AccountNumber=view.findViewById(R.id.edt_AccountNumber);
        edt_ConfirmAccountNumber=view.findViewById(R.id.edt_ConfirmAccountNumber);
        edt_IFSCCode=view.findViewById(R.id.edt_IFSCCode);
        edt_BankName=view.findViewById(R.id.edt_BankName);
        edt_BranchAddress=view.findViewById(R.id.edt_BranchAddress);

        edt_HolderName.setText(HomeFragment.accountHolderNameString);
        edt_AccountNumber.setText(HomeFragment.accountNumberString);
        // Filled with the account number rather than a separate value, so the two fields match
        // until the user edits either one.
        edt_ConfirmAccountNumber.setText(HomeFragment.accountNumberString);
        edt_IFSCCode.setText(HomeFragment.ifscCodeString);
        edt_BankName.setText(HomeFragment.bankNameString);
        edt_BranchAddress.setText(HomeFragment.branchAddressString);

        btnSave=view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validation();
            }
        });

    }

    private void updateBankDetails() {

        // Re-reads the same fields validation has just checked; both reads happen within one
        // click, so the values are the same.
        nameString = edt_HolderName.getText().toString().trim();
        acNumberString = edt_AccountNumber.getText().toString().trim();
        conAccNumberString = edt_ConfirmAccountNumber.getText().toString().trim();
        ifscString = edt_IFSCCode.getText().toString().trim();
        bankNameString = edt_BankName.getText().toString().trim();
        brachNameString = edt_BranchAddress.getText().toString().trim();

        progressBar.showDialog();
        // Arguments go in this order: customer id, type, holder name, account number, IFSC, bank
        // name, branch. The confirmation number is not sent.
        AppConfig.getRetrofit().create(ApiConfig.class).updateBankDetails(memberId,status1,nameString,acNumberString,ifscString,bankNameString,brachNameString).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // A non-2xx response shows no toast, but the dialog is still hidden below. The
                // toasts use the view's context, which stays set after the user has left.
                if(response.isSuccessful()){
                    // Matched case-insensitively, so "BANKSUCCESS" also counts as success; any
                    // other status shows the failure toast.
                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("Banksuccess")){
                        Toast.makeText(view.getContext(), "Bank Account Details Updated Successfully", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(view.getContext(), "Bank Account Con't Updated", Toast.LENGTH_SHORT).show();
                    }

                }
                progressBar.hideDiaolg();
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(view.getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }


    // for bank ac details
    private void validation() {
        // Each check is an else-if, so only the first problem is reported per tap and later fields
        // are not flagged.
        nameString = edt_HolderName.getText().toString().trim();
        acNumberString = edt_AccountNumber.getText().toString().trim();
        conAccNumberString = edt_ConfirmAccountNumber.getText().toString().trim();
        ifscString = edt_IFSCCode.getText().toString().trim();
        bankNameString = edt_BankName.getText().toString().trim();
        brachNameString = edt_BranchAddress.getText().toString().trim();

        if (nameString.isEmpty()){
            edt_HolderName.setError("Please Enter Name");
        }
        else if (acNumberString.isEmpty()){
            edt_AccountNumber.setError("Please Enter Account Number");
        }
        else if (acNumberString.length()<=9){
            Toast.makeText(getContext(), "Enter Valid Account Number", Toast.LENGTH_SHORT).show();
        }
        else if (conAccNumberString.isEmpty()){
            edt_ConfirmAccountNumber.setError("Please Enter Confirm Account Number");
        }
        else if (conAccNumberString.length()<=9){
            Toast.makeText(getContext(), "Enter Valid Confirm Account Number", Toast.LENGTH_SHORT).show();
        }
        else if (ifscString.isEmpty()){
            edt_IFSCCode.setError("Please Enter IFSC Code");
        }
        else if (bankNameString.isEmpty()){
            edt_BankName.setError("Please Enter Bank Name");
        }
        else if (brachNameString.isEmpty()){
            edt_BranchAddress.setError("Please Enter Branch Name");
        }
        else if (!acNumberString.equalsIgnoreCase(conAccNumberString)){
            Toast.makeText(getContext(), "Account Num And Confirm Account Num Can't Match", Toast.LENGTH_SHORT).show();
        }
        else {
            updateBankDetails();
        }
    }
}
