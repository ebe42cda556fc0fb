package sylelor.southmatkaapplication.Utility;

import com.google.gson.JsonObject;

/**
 * Turns a request object into the JSON text the server takes as one form field.
 */
public class JsonDeserializer {
    public static String serializeJson(JsonObject jsonObject) {
        return jsonObject.toString();
    }
}
