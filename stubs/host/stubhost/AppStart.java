/*
 * Stand-in for the Android host (a device's launcher and activity manager): starts the stand-in
 * server and launches MainActivity under Robolectric, advancing the clock and following every
 * activity the app starts. For each screen it writes target/screens/N-Name.png and prints the
 * texts shown. Run through the README's start command; -Dstart.login=true also signs in with the
 * seeded member's mobile number and password, as a user would.
 */
package stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.time.Duration;

import stubserver.StandInServer;
import sylelor.southmatkaapplication.Activity.MainActivity;
import sylelor.southmatkaapplication.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private int screens;

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(Integer.parseInt(System.getProperty("server.port", "8089")));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://sylelor.southmatkaapplication/" + R.raw.succes_sound),
                new ShadowMediaPlayer.MediaInfo(250, 0));
        try {
            Activity activity = show(Robolectric.buildActivity(MainActivity.class).setup().get());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            boolean signIn = Boolean.getBoolean("start.login");
            // Unlike a device's activity manager, this loop launches only the first activity each
            // screen starts, since the next intent is always read from the newly shown screen, and
            // it never pauses or stops the screen left behind, which stays resumed.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                activity = show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
                if (signIn && activity.findViewById(R.id.loginBtn) != null) {
                    signIn = false;
                    JsonObject member = JsonParser.parseReader(new FileReader(System.getProperty("server.data", "stubs/server/data.json")))
                            .getAsJsonObject().getAsJsonArray("members").get(0).getAsJsonObject();
                    ((EditText) activity.findViewById(R.id.phone_num_login)).setText(member.get("mobile").getAsString());
                    ((EditText) activity.findViewById(R.id.password_login)).setText(member.get("password").getAsString());
                    activity.findViewById(R.id.loginBtn).performClick();
                    settle();
                }
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the screen's network answers arrive, then saves its picture and prints its texts. */
    private Activity show(Activity activity) throws Exception {
        settle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + file + ")");
        printTexts(root);
        return activity;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
