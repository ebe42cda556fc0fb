/*
 * Drives the home page's drawer entries and buttons against the test server and checks what each
 * screen shows, sends and toasts, including wallet changes, cancelled and confirmed logout, and
 * Back. The helpers share one pattern: `drawer` fires a menu item, `shown` runs the main looper so
 * the fragment change has happened, and `type` or a click is followed by a wait on the latest
 * toast. Several tests wait for values the home page loads, such as the wallet text or
 * `HomeFragment` statics, before opening a screen that reads them.
 */
package sylelor.southmatkaapplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sylelor.southmatkaapplication.HomePageTest.home;
import static sylelor.southmatkaapplication.HomePageTest.next;
import static sylelor.southmatkaapplication.HomePageTest.text;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sylelor.southmatkaapplication.Activity.HomePageActivity;
import sylelor.southmatkaapplication.Activity.LoginActivity;
import sylelor.southmatkaapplication.Activity.MainActivity;
import sylelor.southmatkaapplication.NavigationPackage.AddFundsFragment;
import sylelor.southmatkaapplication.NavigationPackage.HomeFragment;
import sylelor.southmatkaapplication.NavigationPackage.TransferMoneyFragment;

/** The screens opened from the home page's drawer and buttons, and Back between them. */
public class DrawerScreensTest extends ServerTest {

    /**
     * Idles the main looper first so that any pending fragment transaction has run before the
     * container is looked up.
     */
    private static Fragment shown(HomePageActivity home) {
        shadowOf(getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    private static Fragment drawer(HomePageActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return shown(home);
    }

    private static void type(HomePageActivity home, int id, String text) {
        EditText edit = home.findViewById(id);
        // Clearing the old error means a later `getError` reflects only the next click's
        // validation.
        edit.setError(null);
        edit.setText(text);
    }

    private static void toast(String text) {
        // Compares against the most recent toast only, so an earlier toast with the same text from
        // a previous step would also satisfy it.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void transferChecksTheNumberAndSendsPoints() {
        HomePageActivity home = home("1");
        // Starting balance 1000 must be loaded before the transfer, so that the 100 sent can be
        // seen as 1000 - 100 = 900 at the end.
        waitFor(() -> "1000".equals(text(home, R.id.wallet_balanceToolbar)));
        drawer(home, R.id.nav_transfer_points);
        type(home, R.id.transferPonitsEdt, "100");
        // Each case is a mobile number and the toast it must give: a nine-digit number fails the
        // format check, an unregistered ten-digit number is refused by the server, and a
        // registered one succeeds.
        String[][] cases = {{"987654321", "Enter valid phone number"}, {"9999999999", "Mobile number not registered"},
                {"9876543211", "Points Transfer Successfully"}};
        for (String[] c : cases) {
            type(home, R.id.transferMobileEdt, c[0]);
            home.findViewById(R.id.transferPointsBtn).performClick();
            toast(c[1]);
        }
        // After a successful transfer the transfer form is still visible, not replaced by another
        // screen.
        assertEquals(View.VISIBLE, home.findViewById(R.id.parentRelativeLayoutTransnfer).getVisibility());
        assertEquals("900", text(home, R.id.wallet_balanceToolbar));
    }

    @Test
    public void bankDetailsArePrefilledCheckedAndSaved() {
        HomePageActivity home = home("1");
        // The bank screen prefills from this static, so it has to hold the server's account number
        // before the screen opens.
        waitFor(() -> "123456789012".equals(HomeFragment.accountNumberString));
        drawer(home, R.id.nav_bank_details);
        assertEquals("Ravi Kumar", text(home, R.id.edt_HolderName));
        int[] ids = {R.id.edt_HolderName, R.id.edt_AccountNumber, R.id.edt_ConfirmAccountNumber, R.id.edt_IFSCCode, R.id.edt_BankName, R.id.edt_BranchAddress};
        // Each case is an index into `ids`, the text to put there and the expected message; for
        // example a nine-digit account number gives "Enter Valid Account Number", and a confirm
        // number differing from 123456789012 gives the mismatch message.
        String[][] cases = {{"0", "", "Please Enter Name"}, {"1", "", "Please Enter Account Number"}, {"1", "123456789", "Enter Valid Account Number"},
                {"2", "", "Please Enter Confirm Account Number"}, {"2", "123456789", "Enter Valid Confirm Account Number"},
                {"3", "", "Please Enter IFSC Code"}, {"4", "", "Please Enter Bank Name"}, {"5", "", "Please Enter Branch Name"},
                {"2", "123456789099", "Account Num And Confirm Account Num Can't Match"}};
        for (String[] c : cases) {
            EditText edit = home.findViewById(ids[Integer.parseInt(c[0])]);
            String good = edit.getText().toString();
            type(home, edit.getId(), c[1]);
            home.findViewById(R.id.btnSave).performClick();
            // A field error is preferred; when the field has none, the message is taken from the
            // latest toast.
            assertEquals(c[2], edit.getError() != null ? edit.getError().toString() : ShadowToast.getTextOfLatestToast());
            // Restoring the prefilled value keeps every later case down to a single wrong field.
            type(home, edit.getId(), good);
        }
        home.findViewById(R.id.btnSave).performClick();
        // The answer still shows after the user has left the screen.
        drawer(home, R.id.nav_home);
        toast("Bank Account Details Updated Successfully");
    }

    @Test
    public void historyAndGameRatesListTheServersRows() throws Exception {
        HomePageActivity home = home("1");
        drawer(home, R.id.nav_transaction_history);
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.transectionHistoryRecycler)).getChildCount() == 1);
        assertEquals("Points added by admin", text(home, R.id.transection_title));
        drawer(home, R.id.nav_game_rates);
        RecyclerView rates = home.findViewById(R.id.gameRatesRecycler);
        // The adapter can exist before its seven rows are laid out, so the wait needs both the
        // item count and a child view.
        waitFor(() -> rates.getAdapter() != null && rates.getAdapter().getItemCount() == 7 && rates.getChildCount() > 0);
        assertEquals("Single Digit", text(home, R.id.game_rate_name));
        assertEquals("10 - 95", text(home, R.id.game_rate_amount));

        HomePageActivity none = home("2");
        drawer(none, R.id.nav_transaction_history);
        // Member "2" has no transactions, so the empty-list text replaces the list.
        waitFor(() -> none.findViewById(R.id.txt_history).isShown());
        assertEquals("No Any Transactions", text(none, R.id.txt_history));

        answerEveryRequestWith(500);
        drawer(none, R.id.nav_transaction_history);
        toast("Fetch Error");
        // After an HTTP 500 the wait dialog must be dismissed, not left over the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void screensOpenedAgainLeaveNoObserverOnTheActivity() {
        HomePageActivity home = home("1");
        // Observer count taken before leaving home and compared after returning; any growth means
        // a screen registered an observer on the activity and kept it.
        int observers = ((LifecycleRegistry) home.getLifecycle()).getObserverCount();
        drawer(home, R.id.nav_how_to_play);
        drawer(home, R.id.nav_home);
        // Waiting for the four market rows makes sure the home fragment has finished rebuilding
        // before the count is read.
        waitFor(() -> HomePageTest.markets(home).getChildCount() == 4);
        assertEquals(observers, ((LifecycleRegistry) home.getLifecycle()).getObserverCount());
    }

    @Test
    public void addFundsSendsTheRequest() {
        HomePageActivity home = home("1");
        home.findViewById(R.id.btn_addpoint).performClick();
        assertTrue(shown(home) instanceof AddFundsFragment);
        type(home, R.id.addPointsEdt, "500");
        home.findViewById(R.id.addPointsBtn).performClick();
        toast("Request sent to admin");
    }

    @Test
    public void withdrawIsRefusedOverTheWalletElseTakesThePoints() {
        HomePageActivity home = home("1");
        // The withdraw screen reads this static, so it must be loaded before the button is
        // pressed.
        waitFor(() -> HomeFragment.paytmNumberString != null);
        home.findViewById(R.id.btn_withdrawlpoints).performClick();
        shown(home);
        RadioGroup methods = home.findViewById(R.id.paymentMethodGroup);
        // Four payment methods; the fourth is chosen.
        assertEquals(4, methods.getChildCount());
        methods.check(methods.getChildAt(3).getId());
        // 1001 is one point over the 1000 wallet, so it is refused; 100 is then accepted and
        // leaves 900.
        type(home, R.id.withdrawPointsEdt, "1001");
        home.findViewById(R.id.withdrawPointsBtn).performClick();
        toast("Insufficient wallet balance");
        type(home, R.id.withdrawPointsEdt, "100");
        home.findViewById(R.id.withdrawPointsBtn).performClick();
        toast("Withdraw Request Sent");
        assertEquals("900", text(home, R.id.wallet_balanceToolbar));
    }

    @Test
    public void howToPlayOpensTheLinkAndInviteSharesAShortLink() {
        HomePageActivity home = home("1");
        drawer(home, R.id.nav_how_to_play);
        String link = "https://www.youtube.com/watch?v=howtoplay";
        waitFor(() -> link.equals(text(home, R.id.youtube_link)));
        home.findViewById(R.id.youtube_link).performClick();
        assertEquals(link, shadowOf(home).getNextStartedActivity().getDataString());

        drawer(home, R.id.nav_invite_earn);
        // The share intent is started only once the link is ready, so the test waits for it
        // instead of reading it at once.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://example.com/s/"));
        // A friend who opens the shared link gets the member's id as the referral.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(share.getStringExtra(Intent.EXTRA_TEXT)))).setup();
        // The referral is stored under "referid" in the same CustomerDetails preferences that hold
        // CustomerId.
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("CustomerDetails", 0).getString("referid", ""));
    }

    @Test
    public void logoutAsksFirstThenClearsTheMember() {
        HomePageActivity home = home("1");
        drawer(home, R.id.nav_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Cancelling the dialog leaves the member on the home page.
        assertEquals(HomePageActivity.class.getName(), next(home));
        drawer(home, R.id.nav_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), next(home));
        // Confirming leads to the login screen and removes the stored CustomerId.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("CustomerDetails", 0).contains("CustomerId"));
    }

    @Test
    public void backReturnsHomeThenLeaves() {
        HomePageActivity home = home("1");
        assertTrue(drawer(home, R.id.nav_transfer_points) instanceof TransferMoneyFragment);
        // Back from a drawer screen returns to the home fragment, and so does Back from a screen
        // opened by a home button.
        home.onBackPressed();
        assertTrue(shown(home) instanceof HomeFragment);
        home.findViewById(R.id.btn_addpoint).performClick();
        assertTrue(shown(home) instanceof AddFundsFragment);
        home.onBackPressed();
        assertTrue(shown(home) instanceof HomeFragment);
        assertFalse(home.isFinishing());
        // Only Back on the home fragment itself finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
