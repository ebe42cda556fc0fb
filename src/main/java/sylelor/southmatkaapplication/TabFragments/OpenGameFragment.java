/*
 * Drives the betting screen for a single game. onCreateView reads the member id and takes the game
 * name from GAME_NAMES by gameId. It also observes the admin's betting limits, the profile and the
 * wallet through DataViewModel, and then fetches the game's numbers. Tapping the number field
 * opens a searchable dialog, and each picked row adds its number to list. show() rebuilds rows,
 * amounts and total through collect() and refreshes the adapter and the total text. Submit runs
 * validation(), and openGame() posts the bet only when every check passes. JantariFragment
 * overrides showNumbers() and collect() and reuses the rest.
 */
package sylelor.southmatkaapplication.TabFragments;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sylelor.southmatkaapplication.Activity.GameCategoriesActivity;
import sylelor.southmatkaapplication.Activity.HomePageActivity;
import sylelor.southmatkaapplication.AdapterClasses.NumberListAdapterSecond;
import sylelor.southmatkaapplication.AdapterClasses.OpenGameListAdapter;
import sylelor.southmatkaapplication.Classes.ProgressBar;
import sylelor.southmatkaapplication.Connection.ApiConfig;
import sylelor.southmatkaapplication.Connection.AppConfig;
import sylelor.southmatkaapplication.Models.DataResponse;
import sylelor.southmatkaapplication.Models.GameNumberModel;
import sylelor.southmatkaapplication.Mvvm.DataViewModel;
import sylelor.southmatkaapplication.Mvvm.FetchDataRepository;
import sylelor.southmatkaapplication.R;
import sylelor.southmatkaapplication.Utility.JsonDeserializer;

/**
 * Betting screen of one game on DoubleDigitFragment's layouts: gameId is the game choice whose
 * numbers are picked from the searchable dialog, every chosen number takes the same points, and
 * the bet passes DoubleDigitFragment's checks before it is sent.
 */
public class OpenGameFragment extends Fragment implements View.OnClickListener, TextWatcher {
    // Game names by game choice id "1" to "7".
    static final int[] GAME_NAMES = {R.string.single_digit, R.string.jodi_digit, R.string.single_panna,
            R.string.double_panna, R.string.triple_panna, R.string.half_sangam, R.string.full_sangam};
    /**
     * bettype stays "" until a radio button is checked and is sent as it stands. bettingstatus is
     * filled by profile() and must equal Active for validation() to pass.
     */
    String marketId, gameId, marketName, marketStatus, memberId, gameName, bettype = "", bettingstatus = "";
    /**
     * The limits stay 0 until the admin details arrive; total is recomputed by every collect().
     */
    int minimumbettingamount = 0, maximumbettingamount = 0, total = 0;
    /**
     * numbers holds every number of the game as sent by the server; list below holds the numbers
     * picked so far, without repeats.
     */
    List<GameNumberModel> numbers = new ArrayList<>();
    List<GameNumberModel> list = new ArrayList<>();
    /**
     * amounts and rows are rebuilt together by collect() and read by validation() and openGame().
     */
    List<Integer> amounts = new ArrayList<>();
    JsonArray rows = new JsonArray();
    View view;
    TextView wallet_balanceToolbar, textView, openGameTotalAmount;
    EditText points;
    RelativeLayout layout_main;
    CardView success;
    RecyclerView game_list_recycler;
    OpenGameListAdapter adapter;
    DataViewModel mainViewModel;
    ProgressBar progressBar;
    MediaPlayer mediaPlayer;
    Dialog dialog;

    /**
     * These values are fixed for the fragment's life. A marketStatus of "Close", in any letter
     * case, disables the Open choice and makes validation() refuse every bet.
     */
    public OpenGameFragment(String marketId, String gameId, String marketName, String marketStatus) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_double_digit, container, false);
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        // gameId must be "1" to "7" because it indexes GAME_NAMES at gameId − 1; for example "4"
        // gives index 3, double_panna.
        gameName = getString(GAME_NAMES[Integer.parseInt(gameId) - 1]);
        progressBar = new ProgressBar(getActivity());
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText(gameName);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
        // In a market's tabs the activity's toolbar already shows the market and the wallet.
        if (getActivity() instanceof GameCategoriesActivity) {
            toolbar.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.todayDateDoubleDigite)).setText(DateFormat.getDateInstance(DateFormat.FULL).format(new Date()));
        layout_main = view.findViewById(R.id.layout_main);
        success = view.findViewById(R.id.successDoubleDigiteBat);
        view.findViewById(R.id.succesBtnDoubleDigite).setOnClickListener(this);
        view.findViewById(R.id.submitSingleDigite).setOnClickListener(this);
        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);
        textView = view.findViewById(R.id.DoubleDigiteNumbertextView);
        textView.setOnClickListener(this);
        points = view.findViewById(R.id.doubledigitPoints);
        // Every edit of the points text runs show(), so the total follows the amount as it is
        // typed.
        points.addTextChangedListener(this);
        // A closed market takes no Open bets.
        view.findViewById(R.id.radioBtnOpenDoubleDigite).setEnabled(!marketStatus.equalsIgnoreCase("Close"));
        ((RadioGroup) view.findViewById(R.id.radioGroupDoubleDigite)).setOnCheckedChangeListener((group, id) ->
                bettype = id == R.id.radioBtnOpenDoubleDigite ? "Open" : "Close");
        game_list_recycler = view.findViewById(R.id.game_list_recycler);
        game_list_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        game_list_recycler.setNestedScrollingEnabled(false);
        // Starts on the empty list; show() later hands it the picked numbers and the amount to
        // display.
        adapter = new OpenGameListAdapter(list, getContext(), this);
        game_list_recycler.setAdapter(adapter);

        // The ViewModel is scoped to this fragment, and its observers use the view's lifecycle, so
        // they stop when the view is destroyed.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        profile();
        // Only the first admin row is used. If a value doesn't parse as an integer, the exception
        // is swallowed and that limit keeps its previous value. Example: when the minimum parses
        // but the maximum doesn't, only the minimum changes and the maximum stays 0.
        mainViewModel.getAdminDetailsall().observe(getViewLifecycleOwner(), adminDetais -> {
            if (adminDetais != null && adminDetais.size() > 0) {
                try {
                    minimumbettingamount = Integer.parseInt(adminDetais.get(0).getMin_betting_rate());
                    maximumbettingamount = Integer.parseInt(adminDetais.get(0).getMaximum_bid_amount());
                } catch (Exception e) {

                }
            }
        });
        mainViewModel.getwalletbalance().observe(getViewLifecycleOwner(), wallet_balance -> {
            if (wallet_balance != null) {
                // The rupee sign is prefixed to the balance; the toolbar itself is hidden inside
                // GameCategoriesActivity.
                wallet_balanceToolbar.setText("₹" + wallet_balance);
            }
        });
        // Runs after the observers are attached. The answer calls showNumbers(), which does
        // nothing here but lets subclasses draw the numbers.
        loadNumbers();
        return view;
    }

    // The member's wallet and betting status, fetched again after each bet.
    public void profile() {
        // Takes the first profile. Its wallet balance goes to the static
        // HomePageActivity.wallet_amt and to FetchDataRepository.walletbalance, and its betting
        // status goes to bettingstatus.
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), profileDetailsModals -> {
            if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                HomePageActivity.wallet_amt = profileDetailsModals.get(0).getMember_wallet_balance();
                bettingstatus = profileDetailsModals.get(0).getMember_bettingstatus();
                FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);
            }
        });
    }

    public void loadNumbers() {
        AppConfig.getRetrofit().create(ApiConfig.class).getGameNumbers(gameId).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // numbers is replaced only on a "success" status; otherwise it stays empty and the
                // dialog lists nothing.
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    numbers = response.body().getGameNumbers();
                    showNumbers();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Called when the numbers arrive; this screen shows them only in the dialog.
    void showNumbers() {
    }

    // Built on each tap, on a copy of the numbers, so a search never narrows the list kept here.
    public void showDialog() {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.searchble_spinnerview_dialog);
        // The size is fixed in pixels, whatever the screen density.
        dialog.getWindow().setLayout(1000, 1300);
        dialog.findViewById(R.id.btn_ok).setOnClickListener(this);
        dialog.findViewById(R.id.okSingleDigit).setOnClickListener(this);
        NumberListAdapterSecond numberListAdapter = new NumberListAdapterSecond(getActivity(), new ArrayList<>(numbers), this);
        RecyclerView searchList = dialog.findViewById(R.id.searchList);
        searchList.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchList.setAdapter(numberListAdapter);
        ((EditText) dialog.findViewById(R.id.editSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on each keystroke; the adapter narrows its own copy and never numbers.
                numberListAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dialog.show();
    }

    // Fills rows, amounts and total from the chosen numbers and the one points amount.
    void collect() {
        // One amount is shared by every picked number, so amounts holds at most one entry.
        // Example: 3 numbers at "10" give total 30 and three rows, each with amount "10".
        String amount = points.getText().toString().trim();
        rows = new JsonArray();
        amounts.clear();
        total = 0;
        // With no amount, total stays 0 and amounts stays empty, yet rows still lists the picked
        // numbers with an empty amount string.
        if (!amount.isEmpty()) {
            amounts.add(Integer.parseInt(amount));
            // parseInt accepts only a plain integer; any other text, such as a value above
            // Integer.MAX_VALUE, throws NumberFormatException here.
            total = Integer.parseInt(amount) * list.size();
        }
        for (GameNumberModel model : list) {
            rows.add(row(model.getNumber(), amount));
        }
    }

    /**
     * One bet entry in the openGame array: {"number": ..., "amount": ...}, with both values as
     * strings.
     */
    JsonObject row(String number, String amount) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("number", number);
        jsonObject.addProperty("amount", amount);
        return jsonObject;
    }

    // Shows the chosen rows and the total; "-" stands for no amount.
    void show() {
        // collect() must run first, so total matches the current points and picks before it is
        // shown.
        collect();
        openGameTotalAmount.setText(String.valueOf(total));
        String amount = points.getText().toString().trim();
        // The adapter shows the same amount on every picked row.
        adapter.setData(list, amount.isEmpty() ? "-" : amount);
    }

    /**
     * DoubleDigitFragment's checks in its order, each amount against the admin's limits.
     */
    public void validation() {
        // Parsed before any check, so wallet_amt must already hold an integer string, as set by
        // profile().
        int wall_amt = Integer.parseInt(HomePageActivity.wallet_amt);
        // Runs collect() again, so the checks see the latest field text and picks.
        collect();
        // Checks stop at the first failure, in this order: market closed, no amount, betting
        // inactive, amount ≤ 0, below the minimum, above the maximum, no numbers, then total
        // against the wallet. Example: with limits 10 to 5000 and a wallet of 100, 4 numbers at 25
        // give total 100 ≤ 100 and the bet is sent; at 26 the total is 104 and it is refused.
        if (marketStatus.equalsIgnoreCase("Close")) {
            Toast.makeText(getActivity(), "This Market Betting has been closed", Toast.LENGTH_LONG).show();
        } else if (amounts.isEmpty()) {
            Toast.makeText(getContext(), "Please enter amount", Toast.LENGTH_SHORT).show();
        } else if (!bettingstatus.equalsIgnoreCase("Active")) {
            Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
        } else if (Collections.min(amounts) <= 0) {
            Toast.makeText(getContext(), "Please Enter Valid Amount", Toast.LENGTH_SHORT).show();
        } else if (Collections.min(amounts) < minimumbettingamount) {
            Toast.makeText(getContext(), "Minimum betting amount is " + minimumbettingamount, Toast.LENGTH_SHORT).show();
        } else if (Collections.max(amounts) > maximumbettingamount) {
            Toast.makeText(getContext(), "maximum betting amount is " + maximumbettingamount, Toast.LENGTH_SHORT).show();
        } else if (rows.size() <= 0) {
            Toast.makeText(getContext(), "Please select number for betting", Toast.LENGTH_SHORT).show();
        } else if (total <= wall_amt) {
            openGame();
        } else {
            Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
        }
    }

    public void openGame() {
        JsonObject jsonObject = new JsonObject();
        // The openGame key carries the rows; GamechoiceId and GameId both take gameId.
        jsonObject.add("openGame", rows);
        jsonObject.addProperty("MemberId", memberId);
        jsonObject.addProperty("MarketId", marketId);
        jsonObject.addProperty("GamechoiceId", gameId);
        jsonObject.addProperty("GameId", gameId);
        jsonObject.addProperty("status", "Active");
        jsonObject.addProperty("MarketName", marketName);
        jsonObject.addProperty("GameName", gameName);
        // Whatever the radio group last set; it stays "" when neither button was checked.
        jsonObject.addProperty("BetType", bettype);
        jsonObject.addProperty("totalAmountGame", String.valueOf(total));
        progressBar.showDialog();
        Call<DataResponse> call = AppConfig.getRetrofit().create(ApiConfig.class).setOpenGameDetails(JsonDeserializer.serializeJson(jsonObject));
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                if (response.isSuccessful()) {
                    String data = response.body().getStatus();
                    if (data.equalsIgnoreCase("success")) {
                        Toast.makeText(getContext(), "Open Game Bet Success", Toast.LENGTH_SHORT).show();
                        // On success the profile is fetched again so the wallet shows the spent
                        // points, then the form gives way to the success card and the sound plays.
                        // mediaPlayer is created only here.
                        profile();
                        success.setVisibility(View.VISIBLE);
                        layout_main.setVisibility(View.GONE);
                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                        mediaPlayer.start();
                    } else if (data.equalsIgnoreCase("closed")) {
                        Toast.makeText(getContext(), "Market Betting closed", Toast.LENGTH_SHORT).show();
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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submitSingleDigite) {
            validation();
        } else if (v.getId() == R.id.succesBtnDoubleDigite) {
            // The success button is visible only after a successful bet, which is when mediaPlayer
            // was created, so stop and release have a player to act on.
            getActivity().finish();
            mediaPlayer.stop();
            mediaPlayer.release();
        } else if (v.getId() == R.id.DoubleDigiteNumbertextView) {
            showDialog();
        } else if (v.getId() == R.id.btn_ok || v.getId() == R.id.okSingleDigit) {
            // Both dialog buttons only close it; the picks are already in list.
            dialog.dismiss();
        } else if (v.getId() == R.id.selectLayout) {
            // The row's tag is its position in the shown (searched) numbers.
            GameNumberModel model = NumberListAdapterSecond.list.get((int) v.getTag());
            // The dialog's rows are the same objects as in numbers, so contains finds a number
            // already picked and it is not added twice.
            if (!list.contains(model)) {
                list.add(model);
            }
            show();
        } else if (v.getId() == R.id.deleteMultiList) {
            // The cast to int makes this List.remove by index rather than by object.
            list.remove((int) v.getTag());
            show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        show();
    }
}
