/*
 * Shows a how-to-play screen whose video link comes from the refer-detail data in DataViewModel.
 * Tapping the link text opens it with ACTION_VIEW. Setting isHomeFragment to false tells
 * HomePageActivity that the home screen is no longer showing.
 */
package sylelor.southmatkaapplication.NavigationPackage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import java.util.List;

import sylelor.southmatkaapplication.Activity.HomePageActivity;
import sylelor.southmatkaapplication.Models.ReferDetailModel;
import sylelor.southmatkaapplication.Mvvm.DataViewModel;
import sylelor.southmatkaapplication.R;

public class HowToPlayFragment extends Fragment {
    DataViewModel mainViewModel;
    LinearLayout layout;
    /**
     * Stays as initialised until the observer fills it from the first refer-detail entry.
     */
    String youlink = "";
    TextView youtube_link;
    View view;

    public HowToPlayFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_how_to_play, container, false);
        youtube_link = view.findViewById(R.id.youtube_link);
        layout = view.findViewById(R.id.layout);

        HomePageActivity.isHomeFragment = false;

        // An empty click listener makes the layout clickable, so it consumes taps instead of
        // passing them to views beneath.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        youtube_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The catch swallows a failed start, such as when no app can open the link, so the
                // tap simply does nothing.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(youlink));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        mutablelivedata();
        return view;
    }

    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(HowToPlayFragment.this).get(DataViewModel.class);
        mainViewModel.getReferEarnDetail().observe(getViewLifecycleOwner(), new Observer<List<ReferDetailModel>>() {
            @Override
            public void onChanged(List<ReferDetailModel> referEarnModels) {
                // Only the first entry is read. A null or empty list leaves the current link and
                // text unchanged.
                if (referEarnModels != null && referEarnModels.size() > 0) {
                    youlink = referEarnModels.get(0).getYoutubelink();
                    youtube_link.setText(youlink);
                }
            }
        });
    }

}
