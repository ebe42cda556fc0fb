/*
 * Builds the home screen. It reads the member's id and status from stored preferences, points taps
 * on market rows, game tiles and fund buttons to other screens, and starts several network loads.
 * Market lists are fetched by marketListModel and written into the Room table on a background
 * thread. The Room observer in init then rebuilds the RecyclerView from that cached row, so the
 * list only redraws through the database. Payment details arrive by two paths, the ViewModel
 * observer and fetchSavePaymentList, and both copy the first entry into static strings. Most state
 * is static, so the static network callbacks reach the views and context set by the latest
 * onCreateView.
 */
package sylelor.southmatkaapplication.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sylelor.southmatkaapplication.Activity.ChartActivity;
import sylelor.southmatkaapplication.Activity.GameCategoriesActivity;
import sylelor.southmatkaapplication.Activity.HomePageActivity;
import sylelor.southmatkaapplication.Activity.PlayGaliDeshawarActivity;
import sylelor.southmatkaapplication.Activity.StarLineMarketActivity;
import sylelor.southmatkaapplication.AdapterClasses.MarketListAdapter;
import sylelor.southmatkaapplication.Chat.ChatActivity;
import sylelor.southmatkaapplication.Classes.ProgressBar;
import sylelor.southmatkaapplication.Connection.ApiConfig;
import sylelor.southmatkaapplication.Connection.AppConfig;
import sylelor.southmatkaapplication.Models.DataResponse;
import sylelor.southmatkaapplication.Models.MarketListModel;
import sylelor.southmatkaapplication.Models.PaymentDetailsModel;
import sylelor.southmatkaapplication.Models.ReferDetailModel;
import sylelor.southmatkaapplication.Models.TabGameList;
import sylelor.southmatkaapplication.Mvvm.DataViewModel;
import sylelor.southmatkaapplication.R;
import sylelor.southmatkaapplication.RoomDatabase.MarketDetailsListTable;
import sylelor.southmatkaapplication.RoomDatabase.RoomViewModel;

/**
 * Acts as the single click handler for the game tiles, the fund buttons and, through the static
 * onClickListener handed to the adapter, every market row and chart icon.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * The layout inflated by the latest onCreateView; init finds every child view through it, so
     * it must be set before init runs.
     */
    public static View view;
    /**
     * Set in init before marketListModel is called, because that method's background insert writes
     * through it.
     */
    public static RoomViewModel noteViewModel;
    public static RecyclerView marketListRecycler;
    public static LinearLayoutManager llm;
    public static MarketListAdapter adapter;
    public static String status, marketId, marketName, marketStatus;
    /**
     * A row's integer tag is an index into this list, so it must hold the same list the adapter
     * was built from. Both the network callback and the Room observer replace it wholesale.
     */
    public static List<MarketListModel> marketList = new ArrayList<>();
    public static TextView paddingUserTextView;
    public static LinearLayout front_market;
    public static LinearLayout startLineLayout;
    public static LinearLayout roulatteGame;
    public static TextView timer;
    public static int count=30;
    public static CountDownTimer countDownTimer;
    public static int position;
    /**
     * A static copy of this fragment, passed to MarketListAdapter so that row taps come back to
     * onClick.
     */
    public static View.OnClickListener onClickListener;
    public static TextView title,chatWhatsappNumber;
    SwipeRefreshLayout homePageSwipe;
    /**
     * Filled from the first payment entry by either fetchSavePaymentList or the mutablelivedata
     * observer, whichever answers last. They keep earlier values when a reply has no entries.
     */
    public static String subTitleString, titleString, paytmNumberString, googlePayNumString, phonePeNumString, accountHolderNameString, accountNumberString, ifscCodeString, bankNameString,branchAddressString,whatsappNumber;
    public static List<PaymentDetailsModel> list1 = new ArrayList<>();
    /**
     * Holds the game tabs returned by takeGameList, replaced on each successful call.
     */
    public static List<TabGameList> list = new ArrayList<>();
    LinearLayout layout_chat;
    public static LinearLayout linear_layoutWhatsapp,dailPhoneNumberLinearLayout;
    /**
     * The hosting activity from the latest onCreateView. The static callbacks use it for toasts
     * and, in takeGameList, to start an activity.
     */
    public static Context context;
    /**
     * memberId and memberStatus default to an empty string when the preference is absent. With an
     * empty status, init shows the game tiles and payment options, because only "pending" hides
     * them.
     */
    public static String mobileNum,memberId, memberStatus;
    LinearLayout btn_addpoint, btn_withdrawlpoints,payment_option_ly;
    DataViewModel mainViewModel;
    ImageSlider imageSlider;
    public static ProgressBar progressBar;
    public ArrayList<SlideModel> imageList;
    public static TextView dailNumber;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated first, because init and the helper methods below all look up views through the
        // static view field.
        view = inflater.inflate(R.layout.fragment_home, container, false);
       // Set before init so the adapter built by the Room observer receives this fragment as its
       // row click handler.
       onClickListener=this;
        SharedPreferences spUserData = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = spUserData.getString("CustomerId", "");
        memberStatus = spUserData.getString("CustomerStatus", "");
        progressBar=new ProgressBar(getActivity());
        context = getActivity();
        imageList = new ArrayList<>();
        // init must run before dail, chat and titleGameOffers, because they write to dailNumber,
        // chatWhatsappNumber, title and paddingUserTextView, which init finds.
        init();
        mutablelivedata();
        dail();
        chat();
        titleGameOffers();
        // A TextView only scrolls as a marquee while it is selected. titleGameOffers sets the
        // marquee ellipsize once the text arrives.
        title.setSelected(true);
        setSliderViews();
        // This check reads HomePageActivity.member_status, not the stored memberStatus used in
        // init, and runs after init, so it wins. For example, a banned member gets the tiles and
        // payment options shown by init's else branch, then loses the market block and chat here
        // while the pending text is shown. A status other than these three leaves init's choices
        // as they are.
        if (HomePageActivity.member_status.equalsIgnoreCase("pending")||HomePageActivity.member_status.equalsIgnoreCase("banned"))
        {
            front_market.setVisibility(View.GONE);
            paddingUserTextView.setVisibility(View.VISIBLE);
            layout_chat.setVisibility(View.GONE);
        }
        else if (HomePageActivity.member_status.equalsIgnoreCase("Active"))
        {
            paddingUserTextView.setVisibility(View.GONE);
            layout_chat.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void init() {

        // Tells HomePageActivity that the home screen is showing; HowToPlayFragment sets the same
        // flag to false.
        HomePageActivity.isHomeFragment = true;

        // Scoped to this fragment, so a recreated fragment gets a new view model.
        noteViewModel= ViewModelProviders.of(this).get(RoomViewModel.class);
        marketListRecycler = view.findViewById(R.id.marketListRecycler);
        roulatteGame = view.findViewById(R.id.roulatteGame);
        startLineLayout = view.findViewById(R.id.startLineLayout);
        paddingUserTextView = view.findViewById(R.id.paddingUserText);
        homePageSwipe = view.findViewById(R.id.homePageSwipe);
        layout_chat = view.findViewById(R.id.layout_gamedetail);
        btn_addpoint = view.findViewById(R.id.btn_addpoint);
        btn_withdrawlpoints = view.findViewById(R.id.btn_withdrawlpoints);
        payment_option_ly = view.findViewById(R.id.payment_option_ly);
        imageSlider=view.findViewById(R.id.image_slider);
        startLineLayout.setOnClickListener(this);
        btn_addpoint.setOnClickListener(this);
        btn_withdrawlpoints.setOnClickListener(this);
        roulatteGame.setOnClickListener(this);
        timer=view.findViewById(R.id.timerCount);
        front_market = view.findViewById(R.id.front_market);
        paddingUserTextView = view.findViewById(R.id.paddingUserText);
        // Starts the market download now. Its reply reaches the screen only through the Room
        // observer registered further down.
        marketListModel();
        linear_layoutWhatsapp =view. findViewById(R.id.linear_layoutWhatsapp);
        chatWhatsappNumber = view.findViewById(R.id.chatWhatsappNumber);
        dailPhoneNumberLinearLayout = view.findViewById(R.id.dailPhoneNumberLinearLayout);
        dailNumber = view.findViewById(R.id.dailNumber);
        title = view.findViewById(R.id.ti);

        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),ChatActivity.class);
                startActivity(intent);
            }
        });
        swaipRefreshMethod();

        // Pending members lose the star-line and roulette tiles and the payment options and see
        // the pending text. Every other stored status, including an empty one, gets them shown.
        if (memberStatus.equalsIgnoreCase("pending")) {
            startLineLayout.setVisibility(View.GONE);
            roulatteGame.setVisibility(View.GONE);
            paddingUserTextView.setVisibility(View.VISIBLE);
            payment_option_ly.setVisibility(View.GONE);
        } else {
            startLineLayout.setVisibility(View.VISIBLE);
            roulatteGame.setVisibility(View.VISIBLE);
            paddingUserTextView.setVisibility(View.GONE);
            payment_option_ly.setVisibility(View.VISIBLE);
        }

        if (memberStatus.equalsIgnoreCase("pending")) {
            paddingUserTextView.setVisibility(View.VISIBLE);
        } else if (memberStatus.equalsIgnoreCase("Active")) {
            paddingUserTextView.setVisibility(View.GONE);
            payment_option_ly.setVisibility(View.VISIBLE);
        }
        // Only the first table row is read, because marketListModel stores the whole list as one
        // row. Each change builds a new layout manager and adapter rather than updating the old
        // one. A null or empty table leaves the current list and adapter in place.
        noteViewModel.getmAllMarketList().observe(getViewLifecycleOwner(), new Observer<List<MarketDetailsListTable>>() {
            @Override
            public void onChanged(List<MarketDetailsListTable> marketDetailsListTables) {
                if(marketDetailsListTables!=null&&marketDetailsListTables.size()>0) {
                    marketList=marketDetailsListTables.get(0).getMarketListModels();
                    llm = new LinearLayoutManager(getContext());
                    marketListRecycler.setLayoutManager(llm);
                    // The adapter gets memberStatus too, so rows can differ for pending members.
                    adapter = new MarketListAdapter(getContext(), marketList, onClickListener, memberStatus);
                    marketListRecycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // ViewModelProviders returns the same DataViewModel for the same owner, so this is the
        // instance mutablelivedata already created.
        mainViewModel = ViewModelProviders.of(HomeFragment.this).get(DataViewModel.class);
        mainViewModel.getReferEarnDetail().observe(getViewLifecycleOwner(), new Observer<List<ReferDetailModel>>() {
            @Override
            public void onChanged(List<ReferDetailModel> referDetailModels) {

            }
        });

    }

    /**
     * Static so the swipe refresh can call it. The reply is not shown directly; it is stored in
     * Room, and the observer in init redraws from there.
     */
    public static void marketListModel() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> listCall = apiConfig.getMarketDetailsList();
        listCall.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // A non-2xx reply is dropped without a message, and onFailure below also does
                // nothing, so the cached list stays on screen.
                if (response.isSuccessful()) {
                    // Written into the shared static status field, which fetchSavePaymentList also
                    // overwrites.
                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        List<MarketListModel> markets = response.body().getMarketList();

                        // A successful but empty list is neither kept nor cached, so the screen
                        // keeps showing the last stored markets and their taps.
                        if(markets.size()>0) {
                            marketList = markets;
                            // Defaults marketId to the first market until a row tap replaces it.
                            marketId = marketList.get(0).getMarketId();
                            // Runs the insert off the main thread, since Room rejects main-thread
                            // writes unless configured otherwise.
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The whole list goes into one table row, which is why the
                                    // observer reads get(0).
                                    MarketDetailsListTable model=new MarketDetailsListTable(marketList);
                                    noteViewModel.InsertMarketDetailListTable(model);
                                }
                            });
                        }

                    } else {
                        // Shown when the server answers with any status other than "success",
                        // compared without case.
                        Toast.makeText(context, "No Any Market", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            }
        });

    }

    @Override
    public void onClick(View v) {

        // Rows must carry their list index as an Integer tag, or the cast fails. The index is read
        // against marketList as it is at tap time.
        if (v.getId() == R.id.game_list_linear_layout) {

            position = (int) v.getTag();
            marketId = String.valueOf(marketList.get(position).getMarketId());
            marketName = String.valueOf(marketList.get(position).getMarketName());
            marketStatus = String.valueOf(marketList.get(position).getMarketActiveStatus());

                // Markets that are "active" and "Close" open the same screen with the same extras;
                // GameCategoriesActivity receives the status to tell them apart.
                if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("active")) {
                Intent intent = new Intent(context, GameCategoriesActivity.class);
                intent.putExtra("marketStatus", marketStatus);
                intent.putExtra("marketId", marketId);
                intent.putExtra("marketName", marketName);
                startActivity(intent);

            } else if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("Close")) {

                Intent intent = new Intent(context, GameCategoriesActivity.class);
                intent.putExtra("marketStatus", marketStatus);
                intent.putExtra("marketId", marketId);
                intent.putExtra("marketName", marketName);
                startActivity(intent);

            } else if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("Betting")) {
                // Shake the tapped row and vibrate while betting is in progress
                View vi = (View) v.getTag(R.integer.game_list_recycler_position);
                Animation animShake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
                vi.startAnimation(animShake);
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrates for 500 milliseconds.
                vibrator.vibrate(500);
            }
        } else if (v.getId() == R.id.roulatteGame) {
            startActivity(new Intent(getActivity(), PlayGaliDeshawarActivity.class));
        } else if (v.getId() == R.id.startLineLayout) {
            startActivity(new Intent(getActivity(), StarLineMarketActivity.class));
        }else if (v.getId()==R.id.img_graph){
            position = (int) v.getTag();
            marketId = String.valueOf(marketList.get(position).getMarketId());
            Intent intent1=new Intent(getActivity(),ChartActivity.class);
            intent1.putExtra("MarketId", marketId);
            startActivity(intent1);
        }else if (v.getId() == R.id.btn_addpoint) {

            // Replaces the navigation host's content and adds the change to the back stack under
            // "fragBack", so Back returns to this home screen.
            AddFundsFragment addFundsFragment = new AddFundsFragment();
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, addFundsFragment)
                    .addToBackStack("fragBack")
                    .commit();
        } else if (v.getId() == R.id.btn_withdrawlpoints) {

            WithdrawPointsFragment withdrawPointsFragment = new WithdrawPointsFragment();
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, withdrawPointsFragment)
                    .addToBackStack("fragBack")
                    .commit();
        }

    }

    /**
     * The parameters shadow the static fields, so the extras carry the passed values. marketStatus
     * is still the static value from the last row tap. The activity opens only after a successful
     * fetch; list is filled first so the opened screen can read it.
     */
    public static void takeGameList(String marketId, String marketName) {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> listCall = apiConfig.getTabGameList(marketId, marketName);
        listCall.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {

                        list = response.body().getTabGameLists();
                        Intent intent = new Intent(context, GameCategoriesActivity.class);
                        intent.putExtra("marketStatus", marketStatus);
                        intent.putExtra("marketId", marketId);
                        intent.putExtra("marketName", marketName);
                        // context holds an Activity, so starting another activity from it needs no
                        // new-task flag.
                        context.startActivity(intent);

                    } else {
                        Toast.makeText(context, "Fetch Error", Toast.LENGTH_SHORT).show();
                    }
                }


            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(context, "Network Connection Error", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Uses the static memberId read from preferences in onCreateView, so it needs a prior
     * onCreateView to send the right member.
     */
    public static void fetchSavePaymentList() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> listCall = apiConfig.getPaymentDetaislList(memberId);
        listCall.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    // Overwrites the same static status used by marketListModel.
                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {

                        list1 = response.body().getMemberPaymentList();
                        // A member with no saved account gets an empty list, which leaves the
                        // fields as they were.
                        if (list1.size() > 0) {
                            paytmNumberString = list1.get(0).getPaytmNum();
                            googlePayNumString = list1.get(0).getGooglePayNum();
                            phonePeNumString = list1.get(0).getPhonePayNum();
                            accountHolderNameString = list1.get(0).getAccountHolderName();
                            accountNumberString = list1.get(0).getAccountNum();
                            ifscCodeString = list1.get(0).getIfscCode();
                            bankNameString = list1.get(0).getBankName();
                            branchAddressString = list1.get(0).getBranchName();
                        }


                    } else {
                        Toast.makeText(context, "List Can't Fetch", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(context, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The number is read once and captured in the final string, so a later change to the stored
     * number shows only after the view is rebuilt.
     */
    public void dail(){
        SharedPreferences spUserData = getActivity().getSharedPreferences("AppData", Context.MODE_PRIVATE);
        mobileNum = spUserData.getString("mobileNumber", "");
        dailNumber.setText(mobileNum);
        final String  mobileNumber="tel:" + mobileNum;
        dailPhoneNumberLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(mobileNumber));
                startActivity(intent);
            }
        });
    }

    public void chat(){
        // Reads its own preference file, "AppData1", with the key spelt exactly as it is stored.
        SharedPreferences spData = getActivity().getSharedPreferences("AppData1", Context.MODE_PRIVATE);
        whatsappNumber = spData.getString("whatesappNumber", "");
        chatWhatsappNumber.setText(whatsappNumber);
        linear_layoutWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The stored number is expected without a country code; stored digits d become
                    // the link parameter phone=+91d.
                    String text = "+91" + whatsappNumber;

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + text));
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getContext(),"it may be dont have whatsapp application",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fills both the marquee title and the pending-member text from one reply. titleString is kept
     * in a static field, but the banner shows the subtitle.
     */
    public static void titleGameOffers() {

        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> listCall = apiConfig.getOffersTitle();
        listCall.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        titleString = response.body().getTitle();
                        subTitleString = response.body().getSub_title();
                        title.setText(subTitleString);
                        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        // The same reply carries the message shown to pending members, so a
                        // refresh also updates that text.
                        String panddingUserText=response.body().getPanddingUserText();
                        paddingUserTextView.setText(panddingUserText);

                    } else {
                        Toast.makeText(context, "Enjoy Game Not Any Offers Applicable", Toast.LENGTH_SHORT).show();
                    }
                }


            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

                Toast.makeText(context, "Network Connection Error", Toast.LENGTH_SHORT).show();

            }
        });


    }

    /**
     * ViewModel path for payment details. Like fetchSavePaymentList, it ignores empty lists, and
     * null ones too.
     */
    public void mutablelivedata() {
        // Shares the fragment-scoped DataViewModel with init.
        mainViewModel = ViewModelProviders.of(HomeFragment.this).get(DataViewModel.class);
        mainViewModel.fetchSavePaymentList().observe(getViewLifecycleOwner(), new Observer<List<PaymentDetailsModel>>() {
            @Override
            public void onChanged(List<PaymentDetailsModel> paymentDetailsModels) {
                if (paymentDetailsModels != null && paymentDetailsModels.size() > 0) {

                    // Replaces list1 so it matches the fields copied below from its first entry.
                    list1 = paymentDetailsModels;
                    paytmNumberString = paymentDetailsModels.get(0).getPaytmNum();
                    googlePayNumString = paymentDetailsModels.get(0).getGooglePayNum();
                    phonePeNumString = paymentDetailsModels.get(0).getPhonePayNum();
                    accountHolderNameString = paymentDetailsModels.get(0).getAccountHolderName();
                    accountNumberString = paymentDetailsModels.get(0).getAccountNum();
                    ifscCodeString = paymentDetailsModels.get(0).getIfscCode();
                    bankNameString = paymentDetailsModels.get(0).getBankName();
                    branchAddressString = paymentDetailsModels.get(0).getBranchName();

                }
            }
        });
    }

    private void swaipRefreshMethod() {

        homePageSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The spinner stops at once; the loads below keep running in the background and
                // update the screen when their replies arrive.
                homePageSwipe.setRefreshing(false);
                marketListModel();
                fetchSavePaymentList();
                titleGameOffers();
                // Refreshes the activity's profile and admin data along with this screen's own
                // loads.
                HomePageActivity.profileDetails();
                HomePageActivity.getAdminDetails();
            }
        });
    }

    // The market rows' timers stop with the view.
    @Override
    public void onDestroyView() {
        ((RecyclerView) getView().findViewById(R.id.marketListRecycler)).setAdapter(null);
        super.onDestroyView();
    }

    public void setSliderViews(){
        // Asks the server for the slider list, then adds each image path to the base URL. For
        // example, a path p becomes BASE_URL+p.
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET, AppConfig.BASE_URL+"api/getSlider.php", null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray=response.getJSONArray("slider_list");

                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject imgObjects=jsonArray.getJSONObject(i);
                        // Reading "id" throws when the key is missing, which ends the loop and
                        // hides the slider through the catch below.
                        imgObjects.getString("id");
                        String image=imgObjects.getString("image");

                        String imgUrl=AppConfig.BASE_URL+image;
                        // The null second argument gives the slide no caption.
                        imageList.add(new SlideModel(imgUrl,null));
                        // Runs on every pass, so the slider is reset with the growing list; after
                        // n items it shows all n images.
                        imageSlider.setImageList(imageList, ScaleTypes.FIT);
                        imageSlider.setImageList(imageList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any parse error hides the whole slider, even when some images were already
                    // added.
                    imageSlider.setVisibility(View.GONE);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                imageSlider.setVisibility(View.GONE);
            }
        });
        // A new queue is made on each call, and its cache is cleared so the slider list is always
        // fetched fresh.
        RequestQueue requestQueue= Volley.newRequestQueue(getActivity());
        requestQueue.getCache().clear();
        jsonObjectRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt may wait up to 60 seconds.
                return 60000;
            }

            @Override
            public int getCurrentRetryCount() {
                // Reports zero retries made so far.
                return 0;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // Rethrown, so the request is not tried again and the error listener runs.
                error.printStackTrace();
                throw error;
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

}
