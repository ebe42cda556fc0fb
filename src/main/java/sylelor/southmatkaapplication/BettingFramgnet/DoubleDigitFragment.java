/*
 * Lets the user bet one points amount on each of several two-digit numbers in a single market.
 * Numbers are picked in a searchable dialog backed by NumberListAdapter, and the picks are
 * mirrored in an on-screen list backed by OpenGameListAdapter. The shared fields list, amount and
 * totalAmountGame are kept in step by the points watcher and by the selection and delete clicks,
 * with the total equal to points times the count of picked numbers. Submitting runs a chain of
 * checks against data that DataViewModel observers fill in: betting status, minimum and maximum
 * amounts, and wallet balance. Only when every check passes is the bet posted through Retrofit,
 * and a success card with a sound follows.
 */
package sylelor.southmatkaapplication.BettingFramgnet;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sylelor.southmatkaapplication.Activity.HomePageActivity;
import sylelor.southmatkaapplication.AdapterClasses.NumberListAdapter;
import sylelor.southmatkaapplication.AdapterClasses.OpenGameListAdapter;
import sylelor.southmatkaapplication.Classes.ProgressBar;
import sylelor.southmatkaapplication.Connection.ApiConfig;
import sylelor.southmatkaapplication.Connection.AppConfig;
import sylelor.southmatkaapplication.Models.AdminDetaisModel;
import sylelor.southmatkaapplication.Models.DataResponse;
import sylelor.southmatkaapplication.Models.GameNumberModel;
import sylelor.southmatkaapplication.Models.ProfileDetailsModal;
import sylelor.southmatkaapplication.Mvvm.DataViewModel;
import sylelor.southmatkaapplication.Mvvm.FetchDataRepository;
import sylelor.southmatkaapplication.R;
import sylelor.southmatkaapplication.RoomDatabase.ProfileDetailListTable;
import sylelor.southmatkaapplication.RoomDatabase.RoomViewModel;
import sylelor.southmatkaapplication.Utility.JsonDeserializer;

/**
 * Serves as the click listener for its own buttons and for the rows both adapters create, and
 * onClick tells them apart by view id.
 */
public class DoubleDigitFragment extends Fragment implements View.OnClickListener {
    /**
     * Stays empty until a radio button is checked, and is sent unchanged as BetType.
     */
    String bettype = "";
    String number = "";
    String gameName = "Double digite";
    /**
     * Full catalogue of numbers, replaced on each getdoubledigit emission and handed to
     * NumberListAdapter for display and filtering.
     */
    List<GameNumberModel> gameNumberModels = new ArrayList<>();
    List<Integer> numberarrray = new ArrayList<>();
    String memberId, marketId, gameId, gameChoiceId, marketName, marketStatus;
    /**
     * Rebuilt from scratch on each openGame call, so entries from an earlier attempt are not kept.
     */
    JsonArray jsonArray = new JsonArray();
    TextView okSingleDigit;
    /**
     * Holds the points text, or "-" when the field is empty or nothing is selected; it is used
     * both for display in the adapter and as each entry's amount in the request.
     */
    String amount = "0";
    /**
     * Reused across submits; Gson's addProperty and add replace an existing key, so a second
     * submit overwrites the first one's values rather than adding to them.
     */
    JsonObject jsonObject = new JsonObject();
    /**
     * Currently selected numbers; reassigned from NumberListAdapter on each selection tap, which
     * is why every change passes it to adapter.setData again.
     */
    List<GameNumberModel> list = new ArrayList<>();
    /**
     * Both limits stay 0 until admin details arrive, and with a maximum of 0 every positive amount
     * fails the maximum check in jAnkValidation.
     */
    private int minimumbettingamount = 0;
    String lastsearchtext = "";
    int maximumbettingamount = 0;
    /**
     * Filled from the first profile row; any value other than "Active" (case-insensitive),
     * including the empty default, blocks submission.
     */
    String bettingstatus = "";
    /**
     * True until showDialog has built the dialog once; after that, taps on the number field reuse
     * the same dialog.
     */
    boolean isfirst = true;
    ImageView titleicon;
    public TextView wallet_balanceToolbar;
    View view;
    Dialog dialog;
    OpenGameListAdapter adapter;
    NumberListAdapter numberListAdapter;
    RecyclerView game_list_recycler;
    ProgressBar progressBar;
    DataViewModel mainViewModel;
    TextView submit, openGameTotalAmount, submitSingleDigite;
    EditText points;
    LinearLayout layout;
    RelativeLayout layout_main;
    String jodiPoints, totalAmountGame;
    RadioButton open, close;
    RadioGroup radio_group_jodi_ank_type;
    MediaPlayer mediaPlayer;
    CardView success;
    private RoomViewModel noteViewModel;
    View.OnClickListener onClickListener;
    TextView textView, date;
    Button succesBtn;
    TextView toolbarTitle;

    /**
     * The ids and names are stored as given and sent as-is in the bet payload; marketStatus also
     * decides whether the Open choice and submission are allowed.
     */
    public DoubleDigitFragment(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.gameChoiceId = gameChoiceId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_double_digit, container, false);
        // Falls back to an empty string when no CustomerId is stored, and that empty id is sent as
        // MemberId.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        // Passed to both adapters so that their row clicks arrive at this fragment's onClick.
        onClickListener = this;
        // init must run before mutablelivedata, because the observers write to views such as
        // wallet_balanceToolbar that init looks up.
        init();
        mutablelivedata();
        Calendar calendar = Calendar.getInstance();
        // Shows today's date in the device locale's full style, including the weekday and month
        // name.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
        String date_today = dateFormat.format(calendar.getTime());
        date.setText(date_today);
        return view;
    }

    private void init() {
        Toolbar mainToolBar = view.findViewById(R.id.toolbar);
        wallet_balanceToolbar = mainToolBar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = mainToolBar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(gameName);
        mainToolBar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        mainToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();

            }
        });
        // Scoped to this fragment and used only to store the profile rows received by the profile
        // observer.
        noteViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        progressBar = new ProgressBar(getActivity());
        date = view.findViewById(R.id.todayDateDoubleDigite);
        layout_main = view.findViewById(R.id.layout_main);
        textView = view.findViewById(R.id.DoubleDigiteNumbertextView);
        points = view.findViewById(R.id.doubledigitPoints);
        radio_group_jodi_ank_type = view.findViewById(R.id.radioGroupDoubleDigite);
        open = view.findViewById(R.id.radioBtnOpenDoubleDigite);
        close = view.findViewById(R.id.radioBtnCloseDoubleDigite);
        success = view.findViewById(R.id.successDoubleDigiteBat);
        success.setVisibility(View.GONE);
        succesBtn = view.findViewById(R.id.succesBtnDoubleDigite);
        layout = view.findViewById(R.id.parentDoubleDigite);
        titleicon = view.findViewById(R.id.titleicon);
        submitSingleDigite = view.findViewById(R.id.submitSingleDigite);
        submitSingleDigite.setOnClickListener(this::onClick);
        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);
        game_list_recycler = view.findViewById(R.id.game_list_recycler);
        LinearLayoutManager multiListManager = new LinearLayoutManager(getContext());
        multiListManager.setAutoMeasureEnabled(true);
        game_list_recycler.setLayoutManager(multiListManager);
        // The adapter gets the current list object; because list is later reassigned, each update
        // goes through setData and not just notifyDataSetChanged.
        adapter = new OpenGameListAdapter(list, getContext(), onClickListener);
        game_list_recycler.setAdapter(adapter);
        game_list_recycler.setNestedScrollingEnabled(false);
        textView.setOnClickListener(this::onClick);
        adapter.notifyDataSetChanged();

        // In a closed market only Open is disabled; Close stays selectable, but jAnkValidation
        // still refuses any submission.
        if (marketStatus.equalsIgnoreCase("Close")) {
            open.setEnabled(false);
        }
        radio_group_jodi_ank_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than the Open button counts as Close.
                if (R.id.radioBtnOpenDoubleDigite == i) {
                    bettype = "Open";
                } else {
                    bettype = "Close";
                }
            }
        });
        points.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text updates the total; clearing the field shows "-" per number
                // and a total of 0.
                if (!s.toString().isEmpty()) {
                    amount = s.toString();
                    // Total is per-number points times selected numbers, e.g. "25" with 4 numbers
                    // gives "100". The field takes at most seven digits (its layout's maxLength),
                    // so the amount and the total fit an int.
                    totalAmountGame = String.valueOf(Integer.parseInt(amount) * list.size());
                    openGameTotalAmount.setText(totalAmountGame);
                    if (!s.toString().equalsIgnoreCase("amount")) {
                        if (list.size() > 0) {
                            // The adapter gets the new points only when at least one number is
                            // selected.
                            adapter.setData(list, s.toString());
                        }
                    }

                } else {
                    amount = "-";
                    adapter.setData(list, amount);
                    openGameTotalAmount.setText("0");
                }

            }
        });
    }

    /**
     * Every observer follows the view lifecycle, so none outlives this fragment's view.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // Takes the first profile row as the member's row: its wallet balance goes to the static
        // HomePageActivity.wallet_amt that jAnkValidation reads, and it is also published through
        // FetchDataRepository.walletbalance.
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {

            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                if (profileDetailsModals != null) {
                    if (profileDetailsModals.size() > 0) {
                        ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                        // The whole received list is saved to Room as a single
                        // ProfileDetailListTable.
                        noteViewModel.InsertProfileDetailList(profileDetailListTable);
                        HomePageActivity.wallet_amt = profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance();
                        bettingstatus = profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                        FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);

                    }
                }
            }
        });
        mainViewModel.getdoubledigit().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> gameNumberModels1) {
                if (gameNumberModels != null) {
                    // Replaces the catalogue reference, and the dialog picks it up the next time
                    // it is shown through setData in onClick.
                    gameNumberModels = gameNumberModels1;
                }
            }
        });

        mainViewModel.getAdminDetailsall().observe(getViewLifecycleOwner(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetais) {
                if (adminDetais != null && adminDetais.size() > 0) {
                    // If either value fails to parse, the exception is ignored and the earlier
                    // limits stay; if the minimum parses and the maximum does not, only the
                    // minimum changes.
                    try {
                        minimumbettingamount = Integer.parseInt(adminDetais.get(0).getMin_betting_rate());
                        maximumbettingamount = Integer.parseInt(adminDetais.get(0).getMaximum_bid_amount());
                    } catch (Exception e) {

                    }
                }
            }
        });

        mainViewModel.getwalletbalance().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String wallet_balance) {
                if (wallet_balance != null) {
                    // The balance is shown as-is with a rupee sign prefix, for example "250"
                    // becomes "₹250".
                    wallet_balanceToolbar.setText("₹" + wallet_balance);
                }
            }
        });


    }


    /**
     * Builds the number-picker dialog once with a fixed 1000 by 1300 pixel window; both the ok
     * button and okSingleDigit only dismiss it, so the selection stays in the adapter.
     */
    public void showDialog() {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.searchble_spinnerview_dialog);
        int width = 1000;
        int heigth = 1300;
        dialog.getWindow().setLayout(width, heigth);
        dialog.show();
        EditText editText = dialog.findViewById(R.id.editSearch);
        TextView ok = dialog.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okSingleDigit = dialog.findViewById(R.id.okSingleDigit);
        okSingleDigit.setOnClickListener(this);
        editText.setText(lastsearchtext);
        RecyclerView searchList = dialog.findViewById(R.id.searchList);
        // The adapter receives the catalogue and the current selection, and getallSelectedItem
        // later reads the picks back from it.
        numberListAdapter = new NumberListAdapter(getActivity(), gameNumberModels, list, onClickListener);
        searchList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        searchList.setAdapter(numberListAdapter);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saved so that the search text is restored into the field if the dialog is ever
                // built again.
                lastsearchtext = s.toString();
                // Android's Filter runs the filtering off the main thread and posts the result
                // back, so the list may update a moment after typing.
                numberListAdapter.getFilter().filter(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        isfirst = false;
    }

    /**
     * Sends one entry per selected number, each with the same amount; for example, numbers 12 and
     * 45 at 25 points give two entries and a totalAmountGame of "50". Any exception thrown while
     * building or sending is caught and only printed.
     */
    public void openGame() {

        try {
            List<GameNumberModel> data = numberListAdapter.getallSelectedItem();
            jsonArray = new JsonArray();
            for (int i = 0; i < data.size(); i++) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("number", data.get(i).getNumber());
                jsonObject.addProperty("amount", amount);
                jsonArray.add(jsonObject);
            }
            // The shared jsonObject gets the entries plus member, market and game identifiers, and
            // the whole object is serialised to a single string for the API call.
            jsonObject.add("openGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("MarketId", marketId);
            jsonObject.addProperty("GamechoiceId", gameChoiceId);
            jsonObject.addProperty("GameId", gameId);
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("MarketName", marketName);
            jsonObject.addProperty("GameName", gameName);
            jsonObject.addProperty("BetType", bettype);
            jsonObject.addProperty("totalAmountGame", totalAmountGame);
            String openGameData = JsonDeserializer.serializeJson(jsonObject);
            // The progress dialog stays up until one of the two callbacks hides it.
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> dataResponseCall = apiConfig.setOpenGameDetails(openGameData);
            dataResponseCall.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    progressBar.hideDiaolg();
                    // Unsuccessful HTTP responses and any status other than "success" or "closed"
                    // only hide the progress dialog, with no message.
                    if (response.isSuccessful()) {
                        String data = response.body().getStatus();
                        if (data.equalsIgnoreCase("success")) {
                            Toast.makeText(getContext(), "Open Game Bet Success", Toast.LENGTH_SHORT).show();
                            // Calls mutablelivedata again, which registers another set of
                            // observers on the view lifecycle.
                            mutablelivedata();
                            success.setVisibility(View.VISIBLE);
                            layout_main.setVisibility(View.GONE);
                            // The player is stopped and released only when the success button is
                            // tapped, after the activity has been told to finish.
                            mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                            mediaPlayer.start();
                            succesBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    success.setVisibility(View.GONE);
                                    getActivity().finish();
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                }
                            });
                        } else if (data.equalsIgnoreCase("closed")) {
                            Toast.makeText(getContext(), "Market Betting closed", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks run in a fixed order and only the first failure is reported; the empty check must
     * come before any Integer.parseInt of the points. The total is not recomputed here: for a
     * wallet of 100 and 30 points on 4 numbers, totalAmountGame is "120", so the bet is refused as
     * insufficient.
     */
    public void jAnkValidation() {
        // The wallet is parsed before any check, so HomePageActivity.wallet_amt must hold an
        // integer string even for inputs that later checks would reject.
        int wall_amt = Integer.parseInt(HomePageActivity.wallet_amt);
        jodiPoints = points.getText().toString().trim();
        if (marketStatus.equalsIgnoreCase("Close")) {
            Toast.makeText(getActivity(), "This Market Betting has been closed", Toast.LENGTH_LONG).show();
        } else if (jodiPoints.isEmpty()) {
            points.setError("Please enter amount");
        } else if (!bettingstatus.equalsIgnoreCase("Active")) {
            Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
        } else if (Integer.parseInt(jodiPoints) <= 0) {
            Toast.makeText(getContext(), "Please Enter Valid Amount", Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(jodiPoints) < minimumbettingamount) {
            Toast.makeText(getContext(), "Minimum betting amount is " + minimumbettingamount, Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(jodiPoints) > maximumbettingamount) {
            Toast.makeText(getContext(), "maximum betting amount is " + maximumbettingamount, Toast.LENGTH_SHORT).show();
        } else if (list.size() <= 0) {
            Toast.makeText(getContext(), "Please select number for betting", Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(totalAmountGame) <= wall_amt) {
            openGame();
        } else {
            Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches on view id to separate the submit button, the dialog buttons, the number
        // field and the adapters' row views.
        if (v.getId() == R.id.submitSingleDigite) {
            jAnkValidation();

        } else if (v.getId() == R.id.succesBtnSingleDigite) {
            success.setVisibility(View.GONE);
            getActivity().finish();
        } else if (v.getId() == R.id.okSingleDigit) {
            dialog.dismiss();
        } else if (v.getId() == R.id.DoubleDigiteNumbertextView) {
            // The first tap builds the dialog; later taps show it again and reload the adapter
            // with the latest catalogue and selection, so numbers deleted from the main list
            // appear unselected.
            if (isfirst) {
                showDialog();
            } else {
                dialog.show();
                numberListAdapter.setData(gameNumberModels, list);
            }

        } else if (v.getId() == R.id.layout_Selection) {
            // The row's tag must hold an Integer position, because the cast from Object unboxes
            // it.
            int position = (int) v.getTag();
            numberListAdapter.setselected(position);
            // The on-screen list and the total follow the dialog's selection after every tap.
            list = numberListAdapter.getallSelectedItem();
            amount = points.getText().toString();
            if (amount.isEmpty()) {
                amount = "-";
            } else {
                if (list.size() > 0) {
                    // For example, "20" points with 3 selected numbers gives a total of "60".
                    totalAmountGame = String.valueOf(Integer.parseInt(amount) * list.size());
                    openGameTotalAmount.setText(totalAmountGame);
                } else {
                    // When the last number is deselected, the total is reset to 0 and "-" is shown
                    // per number.
                    amount = "-";
                    openGameTotalAmount.setText("0");
                }
            }
            adapter.setData(list, amount);
        } else if (v.getId() == R.id.deleteMultiList) {
            try {
                // A missing or non-Integer tag, or a position outside the list, throws, and the
                // empty catch ignores the tap.
                int position = (int) v.getTag();
                list.remove(position);
                amount = points.getText().toString();
                if (amount.isEmpty()) {
                    amount = "-";
                } else {
                    if (list.size() > 0) {
                        // Recomputes the total for the shortened list, for example from 3 numbers
                        // at 20 points (60) down to 2 (40).
                        totalAmountGame = String.valueOf(Integer.parseInt(amount) * list.size());
                        openGameTotalAmount.setText(totalAmountGame);
                    } else {
                        amount = "-";
                        openGameTotalAmount.setText("0");
                    }
                }
                adapter.setData(list, amount);
            } catch (Exception e) {

            }
        }
    }

}
