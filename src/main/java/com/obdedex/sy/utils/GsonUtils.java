/*
 * Static helpers that wrap one shared Gson instance and one JsonParser. They turn objects, lists
 * and maps to and from JSON text and parse text into JSON trees. The isJson* checks report whether
 * text parses to a given JSON kind.
 */
package com.obdedex.sy.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GsonUtils {

    /**
     * Both are shared across all calls instead of being built each time.
     */
    private static final Gson gson = new Gson();
    private static final JsonParser jsonParser = new JsonParser();

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /**
     * T is erased at runtime, so the type is built from cls: elements are parsed as cls. The same
     * holds for the values of toListMap and toMap.
     */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        Type type = TypeToken.getParameterized(List.class, cls).getType();
        return gson.fromJson(json, type);
    }

    /**
     * Parses the text as an array and converts each element on its own into an ArrayList; text
     * that is not an array throws IllegalStateException from getAsJsonArray.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        List<T> mList=new ArrayList<>();
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        Gson gson = new Gson();
        for(final JsonElement elem : array){
            mList.add(gson.fromJson(elem, cls));
        }
        return mList;
    }

    /**
     * With Integer.class, "[{\"a\":1}]" gives a list holding one map from "a" to 1.
     */
    public static <T> List<Map<String,T>> toListMap(String json,Class<T> cls) {
        Type type = TypeToken.getParameterized(List.class,
                TypeToken.getParameterized(Map.class, String.class, cls).getType()).getType();
        return gson.fromJson(json, type);
    }

    public static <T> Map<String,T> toMap(String json,Class<T> cls) {
        Type type = TypeToken.getParameterized(Map.class, String.class, cls).getType();
        return gson.fromJson(json, type);
    }

    /**
     * Reads a map, such as a channel call's arguments, into an object of classOfT by its field names.
     */
    public static <T> T mapToObject(Map<String, Object> map, Class<T> classOfT) {
        // Goes through a JSON tree, so map keys are matched to field names the same way Gson
        // matches JSON keys.
        return gson.fromJson(gson.toJsonTree(map), classOfT);
    }

    /**
     * Valid JSON of another kind, such as "[1]", throws IllegalStateException from
     * getAsJsonObject.
     */
    public static JsonObject toJsonObject(String jsonStr) throws JsonSyntaxException, IllegalStateException {
        return jsonParser.parse(jsonStr).getAsJsonObject();
    }

    public static JsonArray toJsonArray(String jsonStr) throws JsonSyntaxException, IllegalStateException {
        return jsonParser.parse(jsonStr).getAsJsonArray();
    }

    public static JsonElement toJsonElement(String jsonStr) throws JsonSyntaxException, IllegalStateException {
        return jsonParser.parse(jsonStr);
    }

    /**
     * Does the same as toJsonElement but declares no exceptions.
     */
    public static JsonElement jsonElementFrom(String jsonStr) {
        return jsonParser.parse(jsonStr);
    }

    /**
     * Malformed text, and valid JSON of another kind, give false.
     */
    public static boolean isJsonObject(String jsonStr) {
        try {
            return toJsonObject(jsonStr).isJsonObject();
        } catch (JsonSyntaxException | IllegalStateException e) {
            return false;
        }
    }

    /**
     * "{}" gives false here, because getAsJsonArray throws and the exception is caught.
     */
    public static boolean isJsonArray(String jsonStr) {
        try {
            return toJsonArray(jsonStr).isJsonArray();
        } catch (JsonSyntaxException | IllegalStateException e) {
            return false;
        }
    }
}
