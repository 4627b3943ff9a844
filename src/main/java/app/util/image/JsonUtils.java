package app.util.image;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class JsonUtils {

    /**
     * Null for null, empty or malformed JSON.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Null when the text is not a JSON object.
     */
    public static JsonObject parseJsonObject(String json) {
        return fromJson(json, JsonObject.class);
    }

    /**
     * Indents JSON for the log; other text comes back as it is.
     */
    public static String formatJson(String json) {
        try {
            return new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json));
        } catch (JsonParseException e) {
            return json;
        }
    }
}
