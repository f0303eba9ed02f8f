package com.example.earlylanguage.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON to objects with Gson (field names as in the class).
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    /** The object read from json; throws JsonParseException for bad, empty or missing JSON. */
    public static <T> T fromJson2Object(String json, Class<T> cls) {
        T object = GSON.fromJson(json, cls);
        if (object == null) {
            throw new JsonParseException("no JSON to read");
        }
        return object;
    }
}
