package sylelor.southmatkaapplication.Connection;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the server address and the one Retrofit instance every screen uses. The port is taken
 * from the "server.port" system property (8089 when it is not set).
 */
public class AppConfig {
    public static final String BASE_URL = "http://localhost:" + System.getProperty("server.port", "8089") + "/";
    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
