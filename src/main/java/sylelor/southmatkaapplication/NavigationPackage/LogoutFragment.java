/*
 * Asks the user to confirm logout as soon as the view is created, using a dialog that back presses
 * and outside taps cannot dismiss. Confirming wipes every key in the CustomerDetails preferences,
 * opens the login screen and finishes the task's activities. Declining starts the home activity
 * instead.
 */
package sylelor.southmatkaapplication.NavigationPackage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import sylelor.southmatkaapplication.Activity.HomePageActivity;
import sylelor.southmatkaapplication.Activity.LoginActivity;
import sylelor.southmatkaapplication.Classes.ProgressBar;
import sylelor.southmatkaapplication.R;

public class LogoutFragment extends Fragment {

    Context context;
    ProgressBar progressBar;
    String memberId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout only sits behind the dialog; all interaction happens in the dialog
        // built by init.
        View view = inflater.inflate(R.layout.fragment_logout, container, false);
        SharedPreferences preferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = preferences.getString("CustomerId", "");
        progressBar = new ProgressBar(getActivity());
        init();
        return  view;
    }

    public void init(){
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());

        builder.setMessage("Are you sure you want logout in this application");
        builder.setTitle("Logout");
        builder.setIcon(R.drawable.logout);
        builder.setCancelable(false);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                SharedPreferences preferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // clear removes every stored customer key, including CustomerId. apply drops them
                // from memory at once and writes to disk in the background.
                editor.clear();
                editor.apply();

                // The login screen is started first so a screen remains once finishAffinity closes
                // this activity and those below it with the same affinity; back then cannot return
                // to signed-in screens.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finishAffinity();

            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Starts the home activity with a plain intent; the dialog itself closes by
                // default when either button is pressed.
                startActivity(new Intent(getActivity(), HomePageActivity.class));
            }
        });

        AlertDialog alert = builder.create();

        alert.show();
    }
}
