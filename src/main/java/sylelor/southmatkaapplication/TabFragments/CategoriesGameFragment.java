/*
 * Shows seven game tiles for one market and opens ReplaceActivity for the tile tapped.
 * onCreateView inflates the layout, init finds the seven image views and makes the fragment their
 * click listener, then loadImage fetches the game list and loads each tile's icon by list
 * position. Every click forwards the constructor's market and game fields plus a per-tile typeId
 * and gameChoiceId. init must run before loadImage, since the request callback draws into the
 * image views and uses the progress dialog created there.
 */
package sylelor.southmatkaapplication.TabFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sylelor.southmatkaapplication.Activity.ReplaceActivity;
import sylelor.southmatkaapplication.Classes.ProgressBar;
import sylelor.southmatkaapplication.Connection.ApiConfig;
import sylelor.southmatkaapplication.Connection.AppConfig;
import sylelor.southmatkaapplication.Models.DataResponse;
import sylelor.southmatkaapplication.Models.GameListModel;
import sylelor.southmatkaapplication.R;

public class CategoriesGameFragment extends Fragment implements View.OnClickListener {

    /**
     * Filled in by init(). Their order matches list indices 0 to 6 in loadImage.
     */
    ImageView imgSingleDigit, imgJodiDigit, imgSinglePanna, imgDoublePanna, imgTriplePanna, imgHalfSangam, imgFullSangam;
    View view;
    ProgressBar progressBar;
    String status = "market", gameId, marketId, marketName, marketStatus;
    /**
     * Game list from the latest successful response. Only indices 0 to 6 are read.
     */
    List<GameListModel> list;
    /**
     * Sent as the "status" extra on every tile click. It is never changed, so it is always
     * "market".
     */
    String intentStatus = "market";
    String gameChoiceId;

    public CategoriesGameFragment(String marketId,
                                  String gameId,
                                  String marketName,
                                  String marketStatus) {
        // These four values are only stored here and copied into every launch intent in onClick.
        this.marketId = marketId;
        this.gameId = gameId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_categories_game, container, false);
        // Order matters: loadImage calls progressBar and the image views, which init() creates.
        init();
        loadImage();
        return view;
    }

    public void init() {
        // Needs the host activity, so it is built here rather than in the constructor.
        progressBar = new ProgressBar(getActivity());

        imgSingleDigit = view.findViewById(R.id.imgSingleDigit);
        imgJodiDigit = view.findViewById(R.id.imgJodiDigit);
        imgSinglePanna = view.findViewById(R.id.imgSinglePanna);
        imgDoublePanna = view.findViewById(R.id.imgDoublePanna);
        imgTriplePanna = view.findViewById(R.id.imgTriplePanna);
        imgHalfSangam = view.findViewById(R.id.imgHalfSangam);
        imgFullSangam = view.findViewById(R.id.imgFullSangam);

        // Listeners are attached only after all seven views are assigned.
        find();
    }

    public void find() {
        imgSingleDigit.setOnClickListener(this);
        imgJodiDigit.setOnClickListener(this);
        imgSinglePanna.setOnClickListener(this);
        imgDoublePanna.setOnClickListener(this);
        imgTriplePanna.setOnClickListener(this);
        imgHalfSangam.setOnClickListener(this);
        imgFullSangam.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Each case builds the same intent and differs only in typeId, gameChoiceId and gameicon.
        // For example, tapping imgJodiDigit sends typeId "4" and gameChoiceId "2".
        switch (view.getId()) {

            case R.id.imgSingleDigit:
                Intent singleDigit = new Intent(getActivity(), ReplaceActivity.class);

                // Pairs used across cases are 3/1, 4/2, 5/3, 6/4, 7/5, 9/6 and 10/7
                // (typeId/gameChoiceId).
                singleDigit.putExtra("typeId", "3");
                singleDigit.putExtra("marketId", marketId);
                singleDigit.putExtra("gameId", gameId);
                singleDigit.putExtra("gameChoiceId", "1");
                singleDigit.putExtra("gameicon", "");
                singleDigit.putExtra("marketName", marketName);
                singleDigit.putExtra("marketStatus", marketStatus);
                singleDigit.putExtra("status", intentStatus);

                startActivity(singleDigit);
                break;

            case R.id.imgJodiDigit:
                Intent jodiDigit = new Intent(getActivity(), ReplaceActivity.class);

                jodiDigit.putExtra("typeId", "4");
                jodiDigit.putExtra("marketId", marketId);
                jodiDigit.putExtra("gameId", gameId);
                jodiDigit.putExtra("gameChoiceId", "2");
                jodiDigit.putExtra("gameicon", "");
                jodiDigit.putExtra("marketName", marketName);
                jodiDigit.putExtra("marketStatus", marketStatus);
                jodiDigit.putExtra("status", intentStatus);

                startActivity(jodiDigit);
                break;

            case R.id.imgSinglePanna:
                Intent singlePanna = new Intent(getActivity(), ReplaceActivity.class);

                singlePanna.putExtra("typeId", "5");
                singlePanna.putExtra("marketId", marketId);
                singlePanna.putExtra("gameId", gameId);
                singlePanna.putExtra("gameChoiceId", "3");
                singlePanna.putExtra("gameicon", "");
                singlePanna.putExtra("marketName", marketName);
                singlePanna.putExtra("marketStatus", marketStatus);
                singlePanna.putExtra("status", intentStatus);

                startActivity(singlePanna);
                break;

            case R.id.imgDoublePanna:
                Intent doublePanna = new Intent(getActivity(), ReplaceActivity.class);

                doublePanna.putExtra("typeId", "6");
                doublePanna.putExtra("marketId", marketId);
                doublePanna.putExtra("gameId", gameId);
                doublePanna.putExtra("gameChoiceId", "4");
                doublePanna.putExtra("gameicon", "");
                doublePanna.putExtra("marketName", marketName);
                doublePanna.putExtra("marketStatus", marketStatus);
                doublePanna.putExtra("status", intentStatus);

                startActivity(doublePanna);
                break;

            case R.id.imgTriplePanna:

                Intent triplePanna = new Intent(getActivity(), ReplaceActivity.class);

                triplePanna.putExtra("typeId", "7");
                triplePanna.putExtra("marketId", marketId);
                triplePanna.putExtra("gameId", gameId);
                triplePanna.putExtra("gameChoiceId", "5");
                triplePanna.putExtra("gameicon", "");
                triplePanna.putExtra("marketName", marketName);
                triplePanna.putExtra("marketStatus", marketStatus);
                triplePanna.putExtra("status", intentStatus);

                startActivity(triplePanna);
                break;

            case R.id.imgHalfSangam:

                Intent halfSangam = new Intent(getActivity(), ReplaceActivity.class);

                // typeId jumps from 7 to 9 here while gameChoiceId continues at 6, so the two ids
                // do not move in step.
                halfSangam.putExtra("typeId", "9");
                halfSangam.putExtra("marketId", marketId);
                halfSangam.putExtra("gameId", gameId);
                halfSangam.putExtra("gameChoiceId", "6");
                halfSangam.putExtra("gameicon", "");
                halfSangam.putExtra("marketName", marketName);
                halfSangam.putExtra("marketStatus", marketStatus);
                halfSangam.putExtra("status", intentStatus);

                startActivity(halfSangam);
                break;

            case R.id.imgFullSangam:

                Intent fullSangam = new Intent(getActivity(), ReplaceActivity.class);

                fullSangam.putExtra("typeId", "10");
                fullSangam.putExtra("marketId", marketId);
                fullSangam.putExtra("gameId", gameId);
                fullSangam.putExtra("gameChoiceId", "7");
                // The only case passing a non-empty gameicon; every other tile sends "".
                fullSangam.putExtra("gameicon", "vv");
                fullSangam.putExtra("marketName", marketName);
                fullSangam.putExtra("marketStatus", marketStatus);
                fullSangam.putExtra("status", intentStatus);

                startActivity(fullSangam);
                break;

        }
    }

    public void loadImage() {
        // The dialog is shown before the request and hidden in onFailure or on a successful HTTP
        // response.
        progressBar.showDialog();

        // A fresh service proxy is created per call. enqueue runs the request asynchronously and
        // delivers results back through the callback below.
        Call<DataResponse> call = AppConfig.getRetrofit().create(ApiConfig.class).getGameDetails();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                if (response.isSuccessful()) {
                    progressBar.hideDiaolg();

                    // Compared ignoring case, so "SUCCESS" also passes.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {

                        // Icons are mapped by position: index 0 goes to imgSingleDigit through
                        // index 6 to imgFullSangam. Each icon path is appended to BASE_URL, so
                        // entry 1's path fills imgJodiDigit.
                        list = response.body().getGameList();
                        Glide.with(getActivity()).load(AppConfig.BASE_URL + list.get(0).getGameIcon()).into(imgSingleDigit);
                        Glide.with(getActivity()).load(AppConfig.BASE_URL + list.get(1).getGameIcon()).into(imgJodiDigit);
                        Glide.with(getActivity()).load(AppConfig.BASE_URL + list.get(2).getGameIcon()).into(imgSinglePanna);
                        Glide.with(getActivity()).load(AppConfig.BASE_URL + list.get(3).getGameIcon()).into(imgDoublePanna);
                        Glide.with(getActivity()).load(AppConfig.BASE_URL + list.get(4).getGameIcon()).into(imgTriplePanna);
                        Glide.with(getActivity()).load(AppConfig.BASE_URL + list.get(5).getGameIcon()).into(imgHalfSangam);
                        Glide.with(getActivity()).load(AppConfig.BASE_URL + list.get(6).getGameIcon()).into(imgFullSangam);
                    } else {
                        // Shown when the server answers but reports a status other than success.
                        // The tiles keep their layout images.
                        Toast.makeText(getActivity(), "Game Not Avialable", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // Reached on transport errors such as no connection, not on HTTP error codes.
                // Those arrive in onResponse instead.
                Toast.makeText(getActivity(), "Netwrok Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }


}
