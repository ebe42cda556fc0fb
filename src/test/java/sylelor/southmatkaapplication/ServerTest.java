package sylelor.southmatkaapplication;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubserver.StandInServer;
import sylelor.southmatkaapplication.Connection.AppConfig;
import sylelor.southmatkaapplication.RoomDatabase.TitanRoomDatabase;

/** Starts the stand-in server from its seed data around each test, on the port the app is set to. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static final int PORT = Integer.parseInt(System.getProperty("server.port", "8089"));
    protected StandInServer server;
    private HttpServer failing;

    @Before
    public void startServer() throws Exception {
        // Each test has its own Application and files: no singleton may outlive it.
        reset(TitanRoomDatabase.class, "INSTANCE");
        reset(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
        server = StandInServer.start(PORT);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
        if (failing != null) failing.stop(0);
        server = null;
        failing = null;
        // The next test's server is a new one: no kept-alive connection to this one may be reused.
        ((OkHttpClient) AppConfig.getRetrofit().callFactory()).connectionPool().evictAll();
    }

    /** Starts the stand-in again from its seed data as the test changes it. */
    protected void reseed(Consumer<JsonObject> change) throws IOException {
        stopServer();
        JsonObject seed = JsonParser.parseReader(new FileReader("stubs/server/data.json")).getAsJsonObject();
        change.accept(seed);
        File data = File.createTempFile("seed", ".json");
        Files.write(data.toPath(), seed.toString().getBytes());
        System.setProperty("server.data", data.getPath());
        server = StandInServer.start(PORT);
        System.clearProperty("server.data");
    }

    /** In the stand-in's place, a server that answers every request with this HTTP status. */
    protected void answerEveryRequestWith(int status) throws IOException {
        stopServer();
        failing = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        failing.start();
    }

    /** Waits until every request has been answered, then runs the callbacks it posted. */
    public static void settle() {
        Dispatcher calls = ((OkHttpClient) AppConfig.getRetrofit().callFactory()).dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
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
