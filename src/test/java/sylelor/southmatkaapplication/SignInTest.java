/*
 * Tests of sign-in from the splash screen against the local server. The splash is built with an
 * optional launch link and routes to login or PIN login after a five-second delay, according to
 * whether a CustomerId is stored. Registration and forgotten password share one form, reached
 * through links on the login page, and both end by logging in with the new details. PIN login
 * first sets a PIN with confirmation, then checks entered PINs against it.
 */
package sylelor.southmatkaapplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import sylelor.southmatkaapplication.Activity.HomePageActivity;
import sylelor.southmatkaapplication.Activity.LoginActivity;
import sylelor.southmatkaapplication.Activity.MainActivity;
import sylelor.southmatkaapplication.Activity.PinLoginActivity;
import sylelor.southmatkaapplication.Activity.ReplaceActivity;

/** Sign-in jobs from the splash: routing, referral, registration, forgotten password and PIN login. */
public class SignInTest extends ServerTest {

    private static SharedPreferences prefs() {
        // Same preferences file the app reads for the stored member, referral code and referral
        // flag.
        return RuntimeEnvironment.getApplication().getSharedPreferences("CustomerDetails", 0);
    }

    private static Activity splash(Uri link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setData(link);
        Activity splash = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // idle runs only tasks that are already due, so the five-second routing post is still
        // waiting when this returns.
        shadowOf(getMainLooper()).idle();
        return splash;
    }

    private static String next(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Takes one started intent off the queue, or returns null when none is left.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens the login link (typeId "1" or "2") and submits the form. */
    private static Activity replaceForm(int link, String name, String mobile, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(link).performClick();
        // The form is built from the intent the link started, so it gets whatever extras that link
        // put on it.
        Activity form = Robolectric.buildActivity(ReplaceActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // name is null for the forgotten-password form, whose name field is hidden.
        if (name != null) type(form, R.id.nameEdit, name);
        type(form, R.id.mobileEdit, mobile);
        type(form, R.id.passwordEdit, password);
        form.findViewById(R.id.submitBtn).performClick();
        return form;
    }

    private static void assertLoginOpensHome(String mobile, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The push token is not written into the mobile field.
        assertEquals("", ((EditText) login.findViewById(R.id.phone_num_login)).getText().toString());
        type(login, R.id.phone_num_login, mobile);
        type(login, R.id.password_login, password);
        login.findViewById(R.id.loginBtn).performClick();
        // Finishing comes only after the server accepts the login.
        waitFor(login::isFinishing);
        assertEquals(HomePageActivity.class.getName(), next(login));
    }

    @Test
    public void splashOpensLoginOrPinLoginAfterFiveSeconds() {
        // Else each animation frame advances the clock, so setup() alone passes the 5 s.
        ShadowChoreographer.setPaused(true);
        // offerCode is static and outlives a test, so it is cleared to show that this splash sets
        // it.
        MainActivity.offerCode = null;
        Activity splash = splash(null);
        // The answer may come after the first layout's barrier, which goes only when the clock moves on.
        settle();
        // At 4900 ms nothing has opened yet; the next 100 ms crosses the 5000 ms delay and login
        // opens.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals("WELCOME50", MainActivity.offerCode);
        assertNull(next(splash));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(LoginActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());

        // Back leaves the app during the delay, and nothing opens after it.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        left.get().onBackPressed();
        // The lifecycle is run through to destroy, and then the clock passes the full delay with
        // nothing started.
        left.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(next(left.get()));

        // With a stored member, the same delay leads to PIN login instead of the login form.
        prefs().edit().putString("CustomerId", "1").commit();
        splash = splash(null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(PinLoginActivity.class.getName(), next(splash));
    }

    @Test
    public void referralFromLaunchLinkIsStoredOnce() {
        splash(Uri.parse("https://example.com/invite*AB12"));
        // The code stored is the part of the link after the asterisk, AB12 here, and the referral
        // flag is set with it.
        assertEquals("AB12", prefs().getString("referid", ""));
        assertTrue(prefs().getBoolean("isReferal", false));

        splash(Uri.parse("https://example.com/invite*ZZ99"));
        // A second link does not replace a code that is already stored.
        assertEquals("AB12", prefs().getString("referid", ""));
    }

    @Test
    public void registrationThenLoginWithNewAccount() {
        // A new registration closes the form once the server accepts it.
        Activity form = replaceForm(R.id.newRegistrationTextView, "Neha", "9000000001", "secret1");
        waitFor(form::isFinishing);
        assertEquals("Registered Successfully", ShadowToast.getTextOfLatestToast());

        // The same number again is refused with the server's reason, and the form stays.
        ShadowToast.reset();
        form = replaceForm(R.id.newRegistrationTextView, "Neha", "9000000001", "other");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Mobile number already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // A new member is pending; the login still succeeds and opens the home page.
        assertLoginOpensHome("9000000001", "secret1");
    }

    @Test
    public void forgottenPasswordThenLoginWithNewPassword() {
        // The forgotten-password link hides the name field, so only mobile and password are sent.
        Activity form = replaceForm(R.id.forgatePasswordTextView, null, "9876543211", "newpass");
        assertEquals(View.GONE, form.findViewById(R.id.nameEdit).getVisibility());
        waitFor(form::isFinishing);
        assertEquals("Password Changed Successfully", ShadowToast.getTextOfLatestToast());
        assertLoginOpensHome("9876543211", "newpass");

        ShadowToast.reset();
        // An unknown number is refused with the server's reason, and the form stays open.
        form = replaceForm(R.id.forgatePasswordTextView, null, "9000000009", "newpass");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Mobile number not registered", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void pinIsSetThenRightPinOpensHomeAndWrongPinIsRefused() {
        // With no PIN set yet the page asks for it twice, and a mismatch is refused before
        // anything opens.
        prefs().edit().putString("CustomerId", "1").commit();
        Activity pin = Robolectric.buildActivity(PinLoginActivity.class).setup().get();
        type(pin, R.id.pinEdit, "1234");
        type(pin, R.id.confirmPinEdit, "4321");
        pin.findViewById(R.id.pinBtn).performClick();
        assertEquals("PIN does not match", ShadowToast.getTextOfLatestToast());
        assertNull(next(pin));
        type(pin, R.id.confirmPinEdit, "1234");
        pin.findViewById(R.id.pinBtn).performClick();
        assertEquals(HomePageActivity.class.getName(), next(pin));

        // Once a PIN is saved, a new page hides the confirm field and checks the entered PIN
        // against the saved one.
        pin = Robolectric.buildActivity(PinLoginActivity.class).setup().get();
        assertEquals(View.GONE, pin.findViewById(R.id.confirmPinEdit).getVisibility());
        type(pin, R.id.pinEdit, "9999");
        pin.findViewById(R.id.pinBtn).performClick();
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertNull(next(pin));
        assertFalse(pin.isFinishing());
        type(pin, R.id.pinEdit, "1234");
        pin.findViewById(R.id.pinBtn).performClick();
        assertEquals(HomePageActivity.class.getName(), next(pin));
    }
}
