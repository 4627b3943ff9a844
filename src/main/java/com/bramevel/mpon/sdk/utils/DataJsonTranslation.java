/*
 * Converts between JSON text and Java objects with Gson, and flattens a JSON object into a string
 * map with org.json; parse and serialization errors are logged and become null or an empty map.
 */
package com.bramevel.mpon.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DataJsonTranslation {
    public static Object jsonToObject(String result, Class c) {
        Object parse = null;
        Gson serializer = new Gson();
        try {

            // Returns null when result does not parse; Gson also returns null for a null or empty
            // string.
            parse = serializer.fromJson(result, c);
        } catch (JsonParseException e) {
            MponLog.e("Exception " + e);
        }
        return parse;
    }

    public static String objectToJson(Object o) {
        String result = null;
        Gson json = new Gson();
        try {
            result = json.toJson(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        JSONObject object = null;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            // Invalid JSON yields an empty map, not null.
            return map;
        }
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String string;
            try {
                // getString coerces non-string values, so {"a":1,"b":{"c":2}} gives a="1" and
                // b="{"c":2}".
                string = object.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
                string = "";
            }
            map.put(key, string);
        }
        return map;
    }
}
