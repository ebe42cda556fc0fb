package sylelor.southmatkaapplication.TabFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import sylelor.southmatkaapplication.AdapterClasses.JantariAdapter;
import sylelor.southmatkaapplication.Models.GameNumberModel;
import sylelor.southmatkaapplication.Models.JantariViewmodel;

/**
 * Jantari tab: every number of the game is a row with its own points field. The total and the bet
 * are taken from jantariViewmodels, which JantariAdapter fills with the rows it binds.
 */
public class JantariFragment extends OpenGameFragment {
    public static List<JantariViewmodel> jantariViewmodels = new ArrayList<>();

    // Jantari is played on the jodi numbers (game choice "2") in both of its tabs.
    public JantariFragment(String marketId, String gameId, String marketName, String marketStatus) {
        super(marketId, "2", marketName, marketStatus);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        textView.setVisibility(View.GONE);
        points.setVisibility(View.GONE);
        return view;
    }

    // Tabs 3 and 4 share jantariViewmodels, so only the shown tab's rows are bound into it.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        showNumbers();
    }

    @Override
    void showNumbers() {
        if (getUserVisibleHint() && game_list_recycler != null) {
            List<String> strings = new ArrayList<>();
            for (GameNumberModel model : numbers) {
                strings.add(model.getNumber());
            }
            game_list_recycler.setAdapter(new JantariAdapter(getActivity(), strings, this));
            show();
        }
    }

    // Every row with points is sent with its own amount.
    @Override
    void collect() {
        rows = new JsonArray();
        amounts.clear();
        total = 0;
        for (JantariViewmodel jantariViewmodel : jantariViewmodels) {
            String amount = jantariViewmodel.getEditText().getText().toString().trim();
            if (!amount.isEmpty()) {
                rows.add(row(jantariViewmodel.getTextView().getText().toString(), amount));
                amounts.add(Integer.parseInt(amount));
                total += Integer.parseInt(amount);
            }
        }
    }
}
