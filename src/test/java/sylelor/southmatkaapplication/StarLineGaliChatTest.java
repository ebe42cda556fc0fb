/*
 * Drives the star line market, Gali Deshawar and chat screens under Robolectric and checks their
 * lists, row taps, tab buttons and toasts. Customer id 1 is stored before each test, matching the
 * MemberId of the bet that each of the two market tests places first so that its history tab has
 * one row. Every check first waits through list for the expected adapter and row count, and then
 * row lays the list out so the row's views exist to be read or tapped.
 */
package sylelor.southmatkaapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import sylelor.southmatkaapplication.Activity.GameCategoriesActivity;
import sylelor.southmatkaapplication.Activity.PlayGaliDeshawarActivity;
import sylelor.southmatkaapplication.Activity.StarLineMarketActivity;
import sylelor.southmatkaapplication.AdapterClasses.*;
import sylelor.southmatkaapplication.Chat.ChatActivity;
import sylelor.southmatkaapplication.Connection.ApiConfig;
import sylelor.southmatkaapplication.Connection.AppConfig;
import sylelor.southmatkaapplication.Models.Message;

public class StarLineGaliChatTest extends ServerTest {
    @Before
    public void member() {
        // commit() writes at once rather than in the background, so the id is in place before any
        // screen of the test is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("CustomerDetails", 0).edit().putString("CustomerId", "1").commit();
    }

    @Test
    public void starLineListsAndMarketTaps() throws Exception {
        // Placed before the screen is built: number 5 for 10 points, which the history tab later
        // shows as its single row with bat number "5".
        bet("101");
        ActivityController<StarLineMarketActivity> screen = Robolectric.buildActivity(StarLineMarketActivity.class).setup();
        Activity a = screen.get();
        RecyclerView r = list(a, R.id.starLineRecycler, StarLineMarketAdapter.class, 3);
        assertEquals("Active", text(r, 0, R.id.starLineGameStatus));
        assertEquals("128-1", text(r, 2, R.id.starLineWinningNumber));
        // The countdown is waited for rather than read at once; it must show three two-digit
        // fields, as in "01 : 59 : 07".
        waitFor(() -> text(r, 0, R.id.timerRouletteMarket).matches("\\d\\d : \\d\\d : \\d\\d"));
        assertEquals("10:00 AM", text(r, 0, R.id.bettingTime));
        assertOpens(a, row(r, 0), "101", "Star Line 10:00 AM");
        assertRefused(a, row(r, 2), "This market is closed");

        // Each tab button swaps the adapter on the same recycler, so list checks the adapter class
        // as well as the row count, since a count alone could match the previous tab's rows.
        a.findViewById(R.id.btnRates).performClick();
        assertEquals("10 - 1400", text(list(a, R.id.starLineRecycler, StarLineRateAdapter.class, 4), 1, R.id.gameRate));
        a.findViewById(R.id.btnResults).performClick();
        assertEquals("560-1", text(list(a, R.id.starLineRecycler, StarLineWinningHistoryAdapter.class, 2), 1, R.id.winningNumberStarLine));
        a.findViewById(R.id.btnHistory).performClick();
        assertEquals("5", text(list(a, R.id.starLineRecycler, StarLineTransectionHistoryAdapter.class, 1), 0, R.id.star_history_bat_number));
        a.findViewById(R.id.btnMarkets).performClick();
        // Read from the list bound anew on returning to the markets tab, so the check below
        // concerns the countdown running at that moment.
        TextView timer = row(list(a, R.id.starLineRecycler, StarLineMarketAdapter.class, 3), 0).findViewById(R.id.timerRouletteMarket);
        // Leaving the screen stops the rows' countdowns.
        screen.pause().stop().destroy();
        String left = timer.getText().toString();
        // Moves the main looper's clock 2 s on; a countdown still running would change its seconds
        // field in that time, so equal text shows it stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(left, timer.getText().toString());
    }

    @Test
    public void galiDeshawarListsAndGameTaps() throws Exception {
        bet("201");
        Activity a = Robolectric.buildActivity(PlayGaliDeshawarActivity.class).setup().get();
        RecyclerView r = list(a, R.id.galiRecycler, RouttetGameAdapter.class, 2);
        assertEquals("11:30 PM", text(r, 0, R.id.closeTime));
        // Gali games open the same GameCategoriesActivity as star line markets, here with id 201
        // from the bet above.
        assertOpens(a, row(r, 0), "201", "Gali");
        assertRefused(a, row(r, 1), "This game is closed");

        a.findViewById(R.id.btnResults).performClick();
        assertEquals("83", text(list(a, R.id.galiRecycler, WinningNumberAdapterRoulette.class, 2), 1, R.id.winnigNumberRoulette));
        a.findViewById(R.id.btnHistory).performClick();
        assertEquals("10:00 PM", text(list(a, R.id.galiRecycler, RouletteTransactionHistoryAdapter.class, 1), 0, R.id.roulette_history_bat_open_date));
        a.findViewById(R.id.btnGames).performClick();
        list(a, R.id.galiRecycler, RouttetGameAdapter.class, 2);
    }

    @Test
    public void chatShowsSendsAndEnlargesImages() {
        Activity a = Robolectric.buildActivity(ChatActivity.class).setup().get();
        RecyclerView r = list(a, R.id.chatRecycler, MessagingAdapter.class, 3);
        assertEquals("How do I add points?", text(r, 1, R.id.tv_message_content));

        EditText edit = a.findViewById(R.id.messageEdit);
        // Blank text adds no row: after one real send the list grows from 3 to only 4.
        edit.setText("  ");
        a.findViewById(R.id.sendButton).performClick();
        assertEquals("Please enter a message", ShadowToast.getTextOfLatestToast());
        edit.setText("When is the result?");
        a.findViewById(R.id.sendButton).performClick();
        r = list(a, R.id.chatRecycler, MessagingAdapter.class, 4);
        assertEquals("When is the result?", text(r, 3, R.id.tv_message_content));
        assertEquals("", edit.getText().toString());

        row(r, 2).findViewById(R.id.layout_dialog).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Rules out a loading ProgressDialog being the dialog that is showing.
        assertFalse(dialog instanceof ProgressDialog);
        assertTrue(dialog.isShowing());

        // A message of a type the adapter doesn't know still gets a row.
        MessagingAdapter adapter = new MessagingAdapter(List.of(new Gson().fromJson("{type:'5'}", Message.class)), a, null);
        assertNotNull(adapter.createViewHolder(new FrameLayout(a), adapter.getItemViewType(0)));
    }

    /**
     * execute() runs the call synchronously, so the bet has been answered before the caller goes
     * on.
     */
    private static void bet(String marketId) throws Exception {
        String json = "{\"openGame\":[{\"number\":\"5\",\"amount\":\"10\"}],\"MemberId\":\"1\",\"MarketId\":\"" + marketId
                + "\",\"GamechoiceId\":\"1\",\"GameName\":\"Single Digit\"}";
        assertEquals("success", AppConfig.getRetrofit().create(ApiConfig.class).setOpenGameDetails(json).execute().body().getStatus());
    }

    /**
     * isInstance is false for a null adapter, and the && then keeps getItemCount from being called
     * on it.
     */
    private static RecyclerView list(Activity a, int id, Class<?> adapter, int rows) {
        RecyclerView r = a.findViewById(id);
        waitFor(() -> adapter.isInstance(r.getAdapter()) && r.getAdapter().getItemCount() == rows);
        return r;
    }

    private static View row(RecyclerView r, int position) {
        // A fixed 1080 x 5000 px layout pass creates view holders for the rows that fit; for a
        // position without one, findViewHolderForAdapterPosition gives null and the .itemView call
        // throws.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 5000);
        return r.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView r, int position, int id) {
        return ((TextView) row(r, position).findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity takes the oldest unread intent recorded for a, so this checks the
     * first activity started since intents were last read.
     */
    private static void assertOpens(Activity a, View row, String marketId, String marketName) {
        row.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(GameCategoriesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(marketId, intent.getStringExtra("marketId"));
        assertEquals(marketName, intent.getStringExtra("marketName"));
        assertEquals("active", intent.getStringExtra("marketStatus"));
    }

    private static void assertRefused(Activity a, View row, String toast) {
        row.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
