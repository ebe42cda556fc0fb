/*
 * Robolectric tests that drive the home page against the local server that ServerTest starts
 * around each test. A member is signed in by writing their id into the CustomerDetails preferences
 * before the activity is built. Tests then pump the main looper with waitFor or waitClock until
 * network answers reach the views. They cover the header and market rows after a real login, where
 * row taps and shortcuts lead, the reduced layout for a pending member, wallet refresh, refresh
 * with emptied data, the slider on a refused request, the row adapter's timer and colours when a
 * holder is reused, and notification paging. Some tests change the server's data with reseed, or
 * replace the server with answerEveryRequestWith, before building the screen under test.
 */
package sylelor.southmatkaapplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;
import sylelor.southmatkaapplication.Activity.ChartActivity;
import sylelor.southmatkaapplication.Activity.GameCategoriesActivity;
import sylelor.southmatkaapplication.Activity.HomePageActivity;
import sylelor.southmatkaapplication.Activity.LoginActivity;
import sylelor.southmatkaapplication.Activity.NotificationActivity;
import sylelor.southmatkaapplication.Activity.PlayGaliDeshawarActivity;
import sylelor.southmatkaapplication.Activity.StarLineMarketActivity;
import sylelor.southmatkaapplication.AdapterClasses.MarketListAdapter;
import sylelor.southmatkaapplication.AdapterClasses.NotificationListAdapter;
import sylelor.southmatkaapplication.Chat.ChatActivity;
import sylelor.southmatkaapplication.Connection.ApiConfig;
import sylelor.southmatkaapplication.Connection.AppConfig;
import sylelor.southmatkaapplication.Models.MarketListModel;
import sylelor.southmatkaapplication.NavigationPackage.HomeFragment;

/** The home page from login: markets, wallet, contacts, row taps, the reduced home, notifications. */
public class HomePageTest extends ServerTest {

    /**
     * commit writes before it returns, so the id is in place before the next activity built reads
     * it in onCreate.
     */
    static void signIn(String memberId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE)
                .edit().putString("CustomerId", memberId).commit();
    }

    /**
     * setup() runs create, start and resume, then returns before any network answer has been
     * handled, so callers must wait for the views they read.
     */
    static HomePageActivity start(String memberId) {
        signIn(memberId);
        return Robolectric.buildActivity(HomePageActivity.class).setup().get();
    }

    /** Opens the home page of a signed-in member once its four market rows are laid out. */
    static HomePageActivity home(String memberId) {
        HomePageActivity home = start(memberId);
        // Counting laid-out child rows waits for both the markets answer and the layout pass; four
        // is the number of rows the seeded data gives.
        waitFor(() -> markets(home).getChildCount() == 4);
        return home;
    }

    /**
     * When the id is not in the current layout, an empty detached list stands in, so polled
     * conditions read a child count of 0 instead of throwing.
     */
    static RecyclerView markets(Activity home) {
        RecyclerView list = home.findViewById(R.id.marketListRecycler);
        return list != null ? list : new RecyclerView(home);
    }

    /**
     * Casts straight to TextView, so an id that is not yet in the layout throws; callers that may
     * run early check findViewById first.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each call takes one intent off the shadow's queue of started activities, so two taps need
     * two calls; null means nothing was started since the last read.
     */
    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Like waitFor, but lets the app's clock run too (for delayed posts). */
    static void waitClock(BooleanSupplier condition) {
        // Every poll moves the looper clock on by 100 ms, so a post delayed by one second fires
        // after about ten polls; plain waitFor only runs tasks that are already due.
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void loginOpensHomeWithMarketsWalletAndContacts() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_num_login)).setText("9876543210");
        ((EditText) login.findViewById(R.id.password_login)).setText("pass123");
        login.findViewById(R.id.loginBtn).performClick();
        // The login activity finishes only after the server accepts the login, and the intent it
        // started is then used to build the home page.
        waitFor(login::isFinishing);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        waitFor(() -> markets(home).getChildCount() == 4);
        // findViewById on the activity returns the first match in the view tree, which here is the
        // first market row's name.
        assertEquals("Sunrise", text(home, R.id.market_name));
        assertEquals("1000", text(home, R.id.wallet_balanceToolbar));
        assertEquals("Ravi", text(home, R.id.userNameHeader));
        assertEquals("9876543210", text(home, R.id.headerMemberMobileNumber));
        assertEquals("1000", text(home, R.id.walletAmountHeader));
        // This text arrives by a later answer than the markets, so it is polled rather than read
        // once.
        waitFor(() -> text(home, R.id.ti).startsWith("Use code WELCOME50"));

        // Each contact view starts an intent whose data is a dial or messaging URI built from
        // configured numbers, and each is read right after its own tap.
        home.findViewById(R.id.dailPhoneNumberLinearLayout).performClick();
        assertEquals("tel:9000000001", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.linear_layoutWhatsapp).performClick();
        assertEquals("http://api.whatsapp.com/send?phone=+919000000002", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.notification_icon).performClick();
        assertEquals(NotificationActivity.class.getName(), next(home));
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The fragment hosted in nav_host_fragment loads the slider images by its own request, so
        // its list is polled until both seeded images are in.
        waitFor(() -> fragment.imageList.size() == 2);
    }

    @Test
    public void rowTapsFollowMarketStatusAndShortcutsOpenTheirScreens() {
        HomePageActivity home = home("1");
        RecyclerView list = markets(home);
        // Rows 0 and 1 both open game categories whether the market is open or closed; the status
        // extra carries the server's value unchanged, "active" or "Close".
        for (int row = 0; row < 2; row++) {
            list.getChildAt(row).findViewById(R.id.game_list_linear_layout).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(GameCategoriesActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(row == 0 ? "Sunrise" : "Noon Day", intent.getStringExtra("marketName"));
            assertEquals(String.valueOf(row + 1), intent.getStringExtra("marketId"));
            assertEquals(row == 0 ? "active" : "Close", intent.getStringExtra("marketStatus"));
        }
        // Tapping the third row starts nothing; the row is animated and the device vibrates for
        // 500 ms instead.
        View betting = list.getChildAt(2).findViewById(R.id.game_list_linear_layout);
        betting.performClick();
        assertNull(next(home));
        assertNotNull(betting.getAnimation());
        assertEquals(500, shadowOf((Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // The chart takes the market id under the key "MarketId", unlike the "marketId" key used
        // by game categories.
        list.getChildAt(0).findViewById(R.id.img_graph).performClick();
        Intent chart = shadowOf(home).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals("1", chart.getStringExtra("MarketId"));
        // shortcuts and screens are parallel arrays, and index i of one pairs with index i of the
        // other.
        int[] shortcuts = {R.id.startLineLayout, R.id.roulatteGame, R.id.fab};
        Class<?>[] screens = {StarLineMarketActivity.class, PlayGaliDeshawarActivity.class, ChatActivity.class};
        for (int i = 0; i < shortcuts.length; i++) {
            home.findViewById(shortcuts[i]).performClick();
            assertEquals(screens[i].getName(), next(home));
        }
    }

    @Test
    public void pendingMemberSeesReducedHome() {
        // start is used instead of home because a pending member's market list never reaches four
        // rows.
        HomePageActivity home = start("4");
        // The null check keeps text() from throwing before the waiting text view exists in the
        // layout.
        waitFor(() -> home.findViewById(R.id.paddingUserText) != null && text(home, R.id.paddingUserText).startsWith("Your account is waiting"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.paddingUserText).getVisibility());
        int[] hidden = {R.id.front_market, R.id.layout_gamedetail, R.id.startLineLayout, R.id.roulatteGame, R.id.payment_option_ly};
        for (int id : hidden) assertEquals(View.GONE, home.findViewById(id).getVisibility());
    }

    /**
     * SwipeRefreshLayout has no public call that fires its listener, so reflection reads the
     * private mListener field and calls onRefresh directly, with no drag gesture.
     */
    static void refresh(HomePageActivity home) throws Exception {
        SwipeRefreshLayout swipe = home.findViewById(R.id.homePageSwipe);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void swipeRefreshReloadsTheWallet() throws Exception {
        HomePageActivity home = home("1");
        // execute() blocks until the server answers, so member 1's balance on the server is
        // already 1000 + 100 = 1100 when refresh asks for it.
        AppConfig.getRetrofit().create(ApiConfig.class).moneyTransfer("2", "9876543210", "100").execute();
        refresh(home);
        waitFor(() -> text(home, R.id.wallet_balanceToolbar).equals("1100"));
    }

    @Test
    public void refreshWithNoMarketsOrNoAccountsKeepsTheShownMarkets() throws Exception {
        // Member 3 has saved no payment account.
        HomePageActivity home = home("3");
        // reseed restarts the server with an empty market list, while the activity keeps the views
        // it already has.
        reseed(seed -> seed.add("markets", new JsonArray()));
        refresh(home);
        // Without settle, the tap below could run before the empty answers arrive and would pass
        // whatever those answers do.
        settle();
        markets(home).getChildAt(0).findViewById(R.id.game_list_linear_layout).performClick();
        assertEquals(GameCategoriesActivity.class.getName(), next(home));
    }

    @Test
    public void refusedSliderRequestHidesTheSlider() throws Exception {
        // The failing server is in place before the activity is built, so its very first requests,
        // the slider's included, get 401.
        answerEveryRequestWith(401);
        HomePageActivity home = start("1");
        waitFor(() -> home.findViewById(R.id.image_slider) != null && home.findViewById(R.id.image_slider).getVisibility() == View.GONE);
    }

    @Test
    public void marketRowShowsTheTimerAndColoursOfTheMarketItIsBoundTo() {
        // Gson's fromJson reads leniently, which accepts these single quotes and unquoted names.
        List<MarketListModel> models = new Gson().fromJson("[{marketName:'A',marketActiveStatus:'active',market_type:'mumbai',duration:125},"
                + "{marketName:'B',marketActiveStatus:'Close',market_type:'mumbai',duration:30}]", new TypeToken<List<MarketListModel>>() {}.getType());
        MarketListAdapter adapter = new MarketListAdapter(RuntimeEnvironment.getApplication(), models, null, "Active");
        // A detached FrameLayout serves as the parent, so the holder is created without any
        // RecyclerView.
        MarketListAdapter.Holder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        TextView timer = holder.itemView.findViewById(R.id.timer);
        CardView card = (CardView) holder.itemView;
        // The timer's colour before any bind, kept to check that the red set for a closed market
        // is undone by a later bind.
        int plain = timer.getCurrentTextColor();
        adapter.onBindViewHolder(holder, 0);
        // 500 ms lets the tick posted on bind run; a duration of 125 shows as 02 : 05 : 00 and 30
        // as 00 : 30 : 00, so duration counts minutes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("02 : 05 : 00", timer.getText().toString());
        assertEquals(Color.parseColor("#4C8E4E"), card.getCardBackgroundColor().getDefaultColor());
        // The holder is reused for B half a second later; A's next tick would come at one second.
        adapter.onBindViewHolder(holder, 1);
        // 500 + 600 = 1100 ms passes the one-second mark, yet the timer keeps B's value, so A's
        // countdown no longer writes to this holder.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("00 : 30 : 00", timer.getText().toString());
        // A closed market gets a white card and a red timer, where an active one gets the green
        // card checked above.
        assertEquals(Color.WHITE, card.getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.parseColor("#F44336"), timer.getCurrentTextColor());
        adapter.onBindViewHolder(holder, 0);
        assertEquals(plain, timer.getCurrentTextColor());
    }

    @Test
    public void notificationsLoadInPagesThenShowTheEmptyLayout() throws Exception {
        signIn("1");
        // The first page is ten data rows plus a progress footer at position 10, giving 11 items.
        NotificationActivity page = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.list_notification);
        waitClock(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(NotificationListAdapter.VIEW_TYPE_PROGRESS, list.getAdapter().getItemViewType(10));
        // A next page that fails on the network is asked for again on a later scroll.
        server.stop();
        // Scrolling to the footer asks for the next page, which fails while the server is down and
        // shows the toast.
        list.scrollToPosition(10);
        waitClock(() -> "Something Went Wrong".equals(ShadowToast.getTextOfLatestToast()));
        // The restarted server is kept in the field so that the teardown stops it.
        server = StandInServer.start(PORT);
        waitClock(() -> {
            // Each poll scrolls from the top to the footer or back, so every poll makes a fresh
            // scroll that can ask for the page again.
            list.scrollToPosition(list.computeVerticalScrollOffset() == 0 ? 10 : 0);
            return list.getAdapter().getItemCount() == 12;
        });
        // Twelve items with position 11 a data row means the footer gave way to the second page's
        // rows.
        assertEquals(NotificationListAdapter.VIEW_TYPE_DATA, list.getAdapter().getItemViewType(11));
        assertEquals(View.GONE, page.findViewById(R.id.layout_default).getVisibility());

        reseed(seed -> seed.add("notifications", new JsonArray()));
        // With no notifications on the server, a new page shows the empty layout and hides the
        // list.
        NotificationActivity empty = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        waitFor(() -> empty.findViewById(R.id.layout_default).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.list_notification).getVisibility());

        // An HTTP error takes the wait dialog away.
        answerEveryRequestWith(500);
        Robolectric.buildActivity(NotificationActivity.class).setup();
        // getLatestDialog is the wait dialog this page opened, and it must close once the 500
        // answer comes in.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
