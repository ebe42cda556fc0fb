/*
 * Opens the system share sheet with a shortened invite link. When the view is created, the
 * fragment reads stored customer and refer data, then observes the refer-earn list from its own
 * DataViewModel. The first entry's app URL goes to Firebase Dynamic Links to be shortened, and on
 * success the short link is sent as plain text through an ACTION_SEND intent. The offer code and
 * amount are copied from static fields on the main activity.
 */
package sylelor.southmatkaapplication.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.util.List;

import sylelor.southmatkaapplication.Activity.HomePageActivity;
import sylelor.southmatkaapplication.Activity.MainActivity;
import sylelor.southmatkaapplication.Classes.ProgressBar;
import sylelor.southmatkaapplication.Models.ReferDetailModel;
import sylelor.southmatkaapplication.Mvvm.DataViewModel;
import sylelor.southmatkaapplication.R;

public class InviteEarnFragment extends Fragment {
    View view;
    ProgressBar progressBar;
    boolean isOffer = false;
    String memberId, memberIdRefer, appurl, offerCode, offerAmount, appUrl;
    DataViewModel mainViewModel;
    SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_invite_earn, container, false);
        // Starts from the home activity's static URL; the observer later replaces it with the URL
        // of the first refer entry.
        appUrl=HomePageActivity.appUrl;
        sharedPreferences=getActivity().getSharedPreferences("CustomerDetails",Context.MODE_PRIVATE);
        memberId=sharedPreferences.getString("CustomerId","");
        offerCode=MainActivity.offerCode;
        offerAmount=MainActivity.offerAmount;
        // init runs getPreferenceData after the CustomerDetails read above, so memberId ends up
        // holding the referid stored under ReferAppData, or an empty string if none is stored.
        init();
        return view;
    }

    private void init() {
        getPreferenceData();
        progressBar=new ProgressBar(getActivity());
        mutablelivedata();
    }

    /**
     * The completion listener is registered against the activity, so the Tasks API drops it when
     * that activity stops; no share sheet opens after that.
     */
    public  void createlink(String url){
        FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(Uri.parse(url)).buildShortDynamicLink().addOnCompleteListener(getActivity(), new OnCompleteListener<ShortDynamicLink>() {
            @Override
            public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                if (task.isSuccessful()) {
                    Uri shortlink= task.getResult().getShortLink();
                    Log.e("main ", "short link "+shortlink.toString());

                    // Only the action, type and text are set, so Android resolves the intent to
                    // whichever app accepts plain text for sharing.
                    Intent intent= new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, shortlink.toString());
                    intent.setType("text/plain");
                    startActivity(intent);
                }
                else {
                    // A failed shortening is logged and told; no share sheet opens.
                    Log.e("main", " error "+task.getException() );
                    Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void mutablelivedata(){
        mainViewModel= ViewModelProviders.of(this).get(DataViewModel.class);
        // The observer follows this fragment's view. Every non-empty emission builds a new link
        // and opens the share sheet again.
        mainViewModel.getReferEarnDetail().observe(getViewLifecycleOwner(), new Observer<List<ReferDetailModel>>() {
            @Override
            public void onChanged(List<ReferDetailModel> users) {
                // A null or empty list is ignored, so no link is built until the server returns at
                // least one entry; only index 0 is used.
                if (users!=null&&users.size()>0){
                    appUrl=users.get(0).getAppurl();
                    createlink(appUrl);

                }
            }
        });
    }

    /**
     * Reads a different preferences file than onCreateView; a missing referid yields an empty
     * string.
     */
    public void getPreferenceData(){
        sharedPreferences=getActivity().getSharedPreferences("ReferAppData",Context.MODE_PRIVATE);
        memberId=sharedPreferences.getString("referid","");
    }
}
