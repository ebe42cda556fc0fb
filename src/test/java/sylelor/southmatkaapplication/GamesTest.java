/*
 * Opens market screens for chosen market ids and statuses, goes into their game tiles and tabs,
 * places bets against the test server, and checks validation toasts, totals, wallet text and the
 * bets the server recorded. A bet usually follows one order: `ready` bids 5 points until the
 * minimum-bid toast shows the limits are loaded and waits for the game's number list, `pick` adds
 * numbers through the search dialog, the points field sets the amount, and submit sends it. The
 * @Before step sets member "1" in the shared preferences, clears the wallet LiveData and registers
 * the success sound, so every test starts from that state. `bets` reads the server's record
 * directly to check the rows each submit added.
 */
package sylelor.southmatkaapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import sylelor.southmatkaapplication.Activity.ChartActivity;
import sylelor.southmatkaapplication.Activity.GameCategoriesActivity;
import sylelor.southmatkaapplication.Activity.HomePageActivity;
import sylelor.southmatkaapplication.Activity.ReplaceActivity;
import sylelor.southmatkaapplication.BettingFramgnet.DoubleDigitFragment;
import sylelor.southmatkaapplication.Connection.ApiConfig;
import sylelor.southmatkaapplication.Connection.AppConfig;
import sylelor.southmatkaapplication.Models.TransectionHistoryModel;
import sylelor.southmatkaapplication.Mvvm.FetchDataRepository;
import sylelor.southmatkaapplication.TabFragments.CategoriesGameFragment;
import sylelor.southmatkaapplication.TabFragments.JantariFragment;
import sylelor.southmatkaapplication.TabFragments.OpenGameFragment;

/** A market's games: its tabs, the betting screens of the tiles and tabs, DoubleDigitFragment's checks, the chart. */
public class GamesTest extends ServerTest {

    @Before
    public void login() {
        // The CustomerId stored here is read by the screens built later in each test.
        member("1");
        // Clears the static wallet LiveData so that a balance left by a previous test cannot
        // satisfy a wallet wait.
        FetchDataRepository.walletbalance.setValue(null);
        // Robolectric's ShadowMediaPlayer needs media info registered for a data source before it
        // can be used; 250 is the duration and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://sylelor.southmatkaapplication/" + R.raw.succes_sound),
                new ShadowMediaPlayer.MediaInfo(250, 0));
    }

    private static void member(String id) {
        // commit, not apply, so the id is written before the next activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("CustomerDetails", 0).edit().putString("CustomerId", id).commit();
    }

    private static GameCategoriesActivity market(String id, String name, String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameCategoriesActivity.class)
                .putExtra("marketId", id).putExtra("marketName", name).putExtra("marketStatus", status);
        // The tiles appear only after the market screen has loaded, so the wait is needed before
        // any tile can be clicked.
        GameCategoriesActivity market = Robolectric.buildActivity(GameCategoriesActivity.class, intent).setup().get();
        waitFor(() -> market.findViewById(R.id.imgJodiDigit) != null);
        return market;
    }

    /** Taps a game tile of the market and opens the screen it starts. */
    private static Activity tile(Activity market, int tile) {
        market.findViewById(tile).performClick();
        // The intent the tile started is given to ReplaceActivity whatever component it names.
        return Robolectric.buildActivity(ReplaceActivity.class, shadowOf(market).getNextStartedActivity()).setup().get();
    }

    private static Fragment tab(GameCategoriesActivity market, int position) {
        ((TabLayout) market.findViewById(R.id.tabLayout)).getTabAt(position).select();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so the page is found only once the pager has created it.
        waitFor(() -> market.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position) != null);
        return market.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    private static void submitUntil(View screen, String toast) {
        // The click is repeated on every poll because the answer can change while data is still
        // loading; the first click may hit a check that later ones pass.
        waitFor(() -> {
            screen.findViewById(R.id.submitSingleDigite).performClick();
            return toast.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** Bids 5 points until the minimum-bid check answers (profile and admin limits loaded), then waits for the game's numbers. */
    private static void ready(View screen, EditText points) throws Exception {
        points.setText("5");
        // A 5-point bid is below the minimum of 10, so this toast appears only once the limits
        // have loaded.
        submitUntil(screen, "Minimum betting amount is 10");
        Fragment game = FragmentManager.findFragment(screen);
        // The number list is a private field whose name depends on the fragment class, so it is
        // read by reflection; any fragment that is not an OpenGameFragment is read through
        // DoubleDigitFragment's field.
        Field numbers = game instanceof OpenGameFragment ? OpenGameFragment.class.getDeclaredField("numbers")
                : DoubleDigitFragment.class.getDeclaredField("gameNumberModels");
        numbers.setAccessible(true);
        waitFor(() -> {
            try {
                return !((List<?>) numbers.get(game)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Searches the number in the numbers dialog and taps it. */
    private static void pick(View screen, String number) {
        screen.findViewById(R.id.DoubleDigiteNumbertextView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.searchList);
        ((EditText) dialog.findViewById(R.id.editSearch)).setText(number);
        // Exactly one row, and its first child's text equal to the number, shows that the search
        // filter has been applied.
        waitFor(() -> list.getChildCount() == 1 && number.equals(text(((ViewGroup) list.getChildAt(0)).getChildAt(0))));
        list.getChildAt(0).performClick();
        // The picked number is only added to the bet once OK closes the dialog.
        dialog.findViewById(R.id.okSingleDigit).performClick();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void waitWallet(View screen, String wallet) {
        waitFor(() -> wallet.equals(text(screen.findViewById(R.id.wallet_balanceToolbar))));
    }

    /** The member's bets the server recorded, newest first, as "title number amount". */
    private static List<String> bets() throws Exception {
        List<String> bets = new ArrayList<>();
        // A synchronous Retrofit call for member "1"'s history, run outside the app's own screens.
        for (TransectionHistoryModel t : AppConfig.getRetrofit().create(ApiConfig.class).GetTransactionHistory("1").execute().body().getTransectionHistoryList()) {
            // Only rows of type "Sub" are kept, which the tests treat as placed bets.
            if (t.getTransaction_type().equals("Sub")) bets.add(t.getTitle() + " " + t.getBat_number() + " " + t.getTransaction_amount());
        }
        return bets;
    }

    @Test
    public void doubleDigitChecksInOrder() throws Exception {
        View jodi = tile(market("1", "Sunrise", "active"), R.id.imgJodiDigit).findViewById(R.id.parentDoubleDigite);
        EditText points = jodi.findViewById(R.id.doubledigitPoints);
        jodi.findViewById(R.id.submitSingleDigite).performClick();
        // With no amount entered the message is set as a field error, not as a toast.
        assertEquals("Please enter amount", points.getError().toString());
        ready(jodi, points);
        points.setText("0");
        submitUntil(jodi, "Please Enter Valid Amount");
        points.setText("6000");
        submitUntil(jodi, "maximum betting amount is 5000");
        points.setText("400");
        // With an amount between 10 and 5000 but no number picked, the number check answers next.
        submitUntil(jodi, "Please select number for betting");
        pick(jodi, "07");
        pick(jodi, "08");
        pick(jodi, "09");
        // Three numbers at 400 each give 3 × 400 = 1200, more than the wallet's 1000, so submit
        // answers "Insufficient Amount Wallet".
        assertEquals("1200", text(jodi.findViewById(R.id.openGameTotalAmount)));
        submitUntil(jodi, "Insufficient Amount Wallet");
        points.setText("123456789012");
        // 3703701 is 1234567 × 3, so only the first seven typed digits count towards the total.
        assertEquals("3703701", text(jodi.findViewById(R.id.openGameTotalAmount)));

        View closed = tile(market("2", "Noon Day", "Close"), R.id.imgJodiDigit).findViewById(R.id.parentDoubleDigite);
        // With status "Close" the open option is disabled and every submit answers that betting is
        // closed.
        assertFalse(closed.findViewById(R.id.radioBtnOpenDoubleDigite).isEnabled());
        submitUntil(closed, "This Market Betting has been closed");

        // Market "2" is passed as active, so the app's own checks pass and the closed answer comes
        // from the server.
        View stale = tile(market("2", "Noon Day", "active"), R.id.imgJodiDigit).findViewById(R.id.parentDoubleDigite);
        ready(stale, stale.findViewById(R.id.doubledigitPoints));
        pick(stale, "12");
        ((EditText) stale.findViewById(R.id.doubledigitPoints)).setText("10");
        stale.findViewById(R.id.submitSingleDigite).performClick();
        waitFor(() -> "Market Betting closed".equals(ShadowToast.getTextOfLatestToast()));
        // An HTTP error takes the wait dialog away.
        answerEveryRequestWith(500);
        stale.findViewById(R.id.submitSingleDigite).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        reseed(seed -> { });

        member("5");
        View inactive = tile(market("1", "Sunrise", "active"), R.id.imgJodiDigit).findViewById(R.id.parentDoubleDigite);
        // Member "5" has a ₹50 wallet; waiting for it shows this member's profile has loaded
        // before the bid.
        waitWallet(inactive, "₹50");
        ((EditText) inactive.findViewById(R.id.doubledigitPoints)).setText("10");
        // A 10-point bid is valid and within ₹50, so the refusal comes from the member being
        // deactivated.
        submitUntil(inactive, "You Betting has been deactivated.Please Contact Admin to reactivate your Betting");
    }

    @Test
    public void doubleDigitSendsItsBetTypeAndEachSubmitItsOwnRows() throws Exception {
        // From the home page's Sunrise row, as the app itself goes there.
        HomePageActivity home = HomePageTest.home("1");
        // The first market row is Sunrise, and its click starts GameCategoriesActivity with the
        // market extras.
        HomePageTest.markets(home).getChildAt(0).findViewById(R.id.game_list_linear_layout).performClick();
        GameCategoriesActivity market = Robolectric.buildActivity(GameCategoriesActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> market.findViewById(R.id.imgJodiDigit) != null);
        Activity screen = tile(market, R.id.imgJodiDigit);
        View jodi = screen.findViewById(R.id.parentDoubleDigite);
        EditText points = jodi.findViewById(R.id.doubledigitPoints);
        ready(jodi, points);
        pick(jodi, "07");
        pick(jodi, "45");
        jodi.findViewById(R.id.radioBtnCloseDoubleDigite).performClick();
        points.setText("10");
        // Two numbers at 10 points each: 2 × 10 = 20.
        assertEquals("20", text(jodi.findViewById(R.id.openGameTotalAmount)));
        jodi.findViewById(R.id.submitSingleDigite).performClick();
        // 1000 - 20 = 980.
        waitWallet(jodi, "₹980");
        assertEquals("Open Game Bet Success", ShadowToast.getTextOfLatestToast());
        assertTrue(jodi.findViewById(R.id.successDoubleDigiteBat).isShown());

        // Submitting again without picking anything sends the same two numbers, and 980 - 20 =
        // 960.
        jodi.findViewById(R.id.submitSingleDigite).performClick();
        waitFor(() -> !"₹980".equals(text(jodi.findViewById(R.id.wallet_balanceToolbar))));
        assertEquals("₹960", text(jodi.findViewById(R.id.wallet_balanceToolbar)));
        // Newest first: the second submit's two rows and then the first's, each submit adding one
        // row per number with the close bet type.
        assertEquals(List.of("Sunrise Double digite Close 45 10", "Sunrise Double digite Close 07 10",
                "Sunrise Double digite Close 45 10", "Sunrise Double digite Close 07 10"), bets());
        jodi.findViewById(R.id.succesBtnDoubleDigite).performClick();
        // The success button closes the game screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void gameTileBetsThroughOpenGameFragment() throws Exception {
        View single = tile(market("1", "Sunrise", "active"), R.id.imgSingleDigit).findViewById(R.id.parentDoubleDigite);
        assertEquals("Single Digit", text(single.findViewById(R.id.toolbarTitle)));
        EditText points = single.findViewById(R.id.doubledigitPoints);
        ready(single, points);
        pick(single, "7");
        // Picks 7 and then 3; deleting the first row removes 7, so only 3 is bet.
        pick(single, "3");
        RecyclerView rows = single.findViewById(R.id.game_list_recycler);
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(R.id.deleteMultiList).performClick();
        waitFor(() -> rows.getChildCount() == 1);
        single.findViewById(R.id.radioBtnOpenDoubleDigite).performClick();
        points.setText("50");
        // With one row, the total equals the 50 points typed.
        assertEquals("50", text(single.findViewById(R.id.openGameTotalAmount)));
        single.findViewById(R.id.submitSingleDigite).performClick();
        // 1000 - 50 = 950.
        waitWallet(single, "₹950");
        assertTrue(single.findViewById(R.id.successDoubleDigiteBat).isShown());
        assertEquals(List.of("Sunrise Single Digit Open 3 50"), bets());
    }

    @Test
    public void marketTabsBuildTheirGamesAndJantariBets() throws Exception {
        GameCategoriesActivity cityBazar = market("4", "City Bazar", "active");
        // City Bazar gets only two tabs.
        assertEquals(2, ((TabLayout) cityBazar.findViewById(R.id.tabLayout)).getTabCount());
        View jantari = tab(cityBazar, 1).getView();
        // The Jantari grid has 100 entries, read from a static list once it is filled.
        waitFor(() -> JantariFragment.jantariViewmodels.size() == 100);
        // The first entry's field serves as the points field for the minimum-bid check.
        ready(jantari, JantariFragment.jantariViewmodels.get(0).getEditText());
        JantariFragment.jantariViewmodels.get(0).getEditText().setText("20");
        JantariFragment.jantariViewmodels.get(5).getEditText().setText("40");
        // Entry 0 is "00" and entry 5 is "05"; their 20 and 40 give a total of 60, and the wallet
        // drops from 1000 to 940.
        assertEquals("60", text(jantari.findViewById(R.id.openGameTotalAmount)));
        jantari.findViewById(R.id.submitSingleDigite).performClick();
        // The wallet text is looked for inside the market screen's toolbar.
        waitWallet(cityBazar.findViewById(R.id.toolbar), "₹940");
        assertEquals(List.of("City Bazar Jodi Digit 05 40", "City Bazar Jodi Digit 00 20"), bets());

        GameCategoriesActivity sunrise = market("1", "Sunrise", "active");
        assertEquals("Sunrise", text(sunrise.findViewById(R.id.toolbarTitle)));
        // The tile image is loaded later, so the wait is for a BitmapDrawable to be set.
        waitFor(() -> ((ImageView) sunrise.findViewById(R.id.imgFullSangam)).getDrawable() instanceof BitmapDrawable);
        assertEquals("Jantari Close", ((TabLayout) sunrise.findViewById(R.id.tabLayout)).getTabAt(3).getText());
        assertTrue(tab(sunrise, 0) instanceof CategoriesGameFragment);
        // Exact class comparison, so a subclass of OpenGameFragment at this tab would fail it.
        assertEquals(OpenGameFragment.class, tab(sunrise, 1).getClass());
        assertTrue(tab(sunrise, 2) instanceof JantariFragment);
        assertTrue(tab(sunrise, 3) instanceof JantariFragment);
    }

    @Test
    public void marketAndGameScreensAreBuiltAgainAfterRotation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameCategoriesActivity.class)
                .putExtra("marketId", "1").putExtra("marketName", "Sunrise").putExtra("marketStatus", "active");
        ActivityController<GameCategoriesActivity> market = Robolectric.buildActivity(GameCategoriesActivity.class, intent).setup();
        waitFor(() -> market.get().findViewById(R.id.imgJodiDigit) != null);
        // recreate rebuilds the activity from the same intent, and the tiles have to load again
        // before they can be clicked.
        market.recreate();
        waitFor(() -> market.get().findViewById(R.id.imgJodiDigit) != null);
        market.get().findViewById(R.id.imgJodiDigit).performClick();
        Intent jodi = shadowOf(market.get()).getNextStartedActivity();
        // The market id still reaches the started game intent after the rebuild.
        assertEquals("1", jodi.getStringExtra("marketId"));
        ActivityController<ReplaceActivity> game = Robolectric.buildActivity(ReplaceActivity.class, jodi).setup().recreate();
        // The game screen's title is still set after its own rebuild.
        assertEquals("Double digite", text(game.get().findViewById(R.id.toolbarTitle)));
    }

    @Test
    public void chartListsTheMarketsResults() {
        // The chart reads the key "MarketId", spelt differently from the "marketId" the market
        // screen uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartActivity.class).putExtra("MarketId", "1");
        ListView chart = Robolectric.buildActivity(ChartActivity.class, intent).setup().get().findViewById(R.id.chartList);
        waitFor(() -> chart.getAdapter() != null);
        // One row per result the server returned, each the result's date and then its numbers.
        assertEquals(2, chart.getAdapter().getCount());
        assertEquals("01-06-2024    145-02-129", chart.getAdapter().getItem(0));
        assertEquals("02-06-2024    368-79-450", chart.getAdapter().getItem(1));
    }
}
