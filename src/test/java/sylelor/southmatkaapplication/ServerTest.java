package sylelor.southmatkaapplication;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import stubserver.StandInServer;
import sylelor.southmatkaapplication.Connection.AppConfig;
import sylelor.southmatkaapplication.RoomDatabase.TitanRoomDatabase;

/** Starts the stand-in server from its seed data around each test, on the port the app is set to. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Each test has its own Application and files: no singleton may outlive it.
        reset(TitanRoomDatabase.class, "INSTANCE");
        reset(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
        server = StandInServer.start(Integer.parseInt(System.getProperty("server.port", "8089")));
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
        // The next test's server is a new one: no kept-alive connection to this one may be reused.
        ((OkHttpClient) AppConfig.getRetrofit().callFactory()).connectionPool().evictAll();
    }

    private static void reset(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), or fails after 30 s (the first request of a run is slow). */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
