/*
 * Tests of the login form against the local server. A helper builds a fresh login page, clears
 * earlier toasts, fills the mobile and password fields and taps login. Results are read from field
 * errors, toasts, the CustomerId stored in preferences and the next started activity. Checks that
 * stop the form raise no request, accepted credentials store member 1 and open home, and refusals
 * each show their own reason.
 */
package sylelor.southmatkaapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sylelor.southmatkaapplication.Activity.HomePageActivity;
import sylelor.southmatkaapplication.Activity.LoginActivity;

public class LoginTest extends ServerTest {

    private LoginActivity login(String mobile, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Toasts are cleared after setup, so a later wait on a non-null latest toast sees only
        // this submission's answer.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.phone_num_login)).setText(mobile);
        ((EditText) activity.findViewById(R.id.password_login)).setText(password);
        activity.findViewById(R.id.loginBtn).performClick();
        return activity;
    }

    private static String customerId() {
        // Null means no login has stored a member in this test's preferences.
        return RuntimeEnvironment.getApplication().getSharedPreferences("CustomerDetails", 0).getString("CustomerId", null);
    }

    @Test
    public void formChecksStopBeforeTheRequest() {
        EditText mobile = login("", "pass123").findViewById(R.id.phone_num_login);
        // An empty mobile number sets an error on the field and shows no toast.
        assertEquals("Please enter mobile number", mobile.getError().toString());

        // Nine digits fails the length check, which is reported by a toast instead of a field
        // error.
        login("987654321", "pass123");
        assertEquals("Enter valid mobile number", ShadowToast.getTextOfLatestToast());

        EditText password = login("9876543210", "").findViewById(R.id.password_login);
        assertEquals("Please enter password", password.getError().toString());
        // None of the three forms got far enough to store a member.
        assertNull(customerId());
    }

    @Test
    public void goodCredentialsStoreTheMemberAndOpenHome() {
        LoginActivity activity = login("9876543210", "pass123");
        waitFor(activity::isFinishing);
        assertEquals("1", customerId());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusedLoginsSayWhy() {
        login("9876543210", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please Enter Valid Details!", ShadowToast.getTextOfLatestToast());

        // This account is suspended, and the refusal text differs from the one for wrong
        // credentials.
        login("9876543212", "pass123");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Account has been suspended by admin", ShadowToast.getTextOfLatestToast());

        server.stop();
        // Nulling the field stops the teardown from stopping the server a second time.
        server = null;
        login("9876543210", "pass123");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Network Connection Failure", ShadowToast.getTextOfLatestToast());
        assertNull(customerId());
    }
}
