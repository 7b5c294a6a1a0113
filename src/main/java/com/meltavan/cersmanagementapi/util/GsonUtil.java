/*
 * Wraps one shared Gson instance behind static helpers that serialize objects and parse JSON into
 * beans, typed lists and string-keyed maps. The instance is built at class load with a Timestamp
 * adapter, a fixed date pattern for Date fields and HTML escaping off. Each helper returns null
 * without calling Gson if the instance is missing, though the static block sets it before any
 * helper can run.
 */
package com.meltavan.cersmanagementapi.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * GsonUtil
 *
 */
public class GsonUtil {
    private static Gson gson = null;

    static {
        // The check is always true during class initialization, so the builder runs once.
        if (gson == null) {
            //忽略html标签，编码转换
            gson = new GsonBuilder().registerTypeAdapter(
                    Timestamp.class, new TimestampTypeAdapter()).
                    setDateFormat("yyyy-MM-dd HH:mm:ss"). // custom date format
                            disableHtmlEscaping( ). // do not escape HTML chars
                            create( );
        }
    }

    private GsonUtil() {
    }

    /**
     * 转成json
     *
     * @param object
     * @return
     */
    public static String toJson(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * 转成bean
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> T fromJson(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            // Gson returns null for a null or empty string and throws JsonSyntaxException for
            // malformed JSON.
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    /**
     * 转成bean
     *
     * @param gsonString
     * @param type
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String gsonString, Type type) {
        T t = null;
        if (gson != null) {
            // The Type form keeps generic arguments a Class cannot carry, such as a TypeToken for
            // List<Results>; the result is cast unchecked to the caller's T.
            t = gson.fromJson(gsonString, type);
        }
        return t;
    }


    /**
     * 转成list
     *
     * @param gsonString
     * @return
     */
    public static <T> List<T> fromJsonList(String gsonString, Class<T> cls) {
        List<T> list = null;
        if (gson != null) {
            // getParameterized builds List<cls> at runtime, so the elements come back as real cls
            // instances rather than maps.
            list = gson.fromJson(gsonString, TypeToken.getParameterized(List.class, cls).getType());
        }
        return list;
    }

    /**
     * 转成list
     *
     * @param gsonString
     * @return
     */
    public static <T> List<Map<String, T>> fromJsonListOfMaps(String gsonString) {
        List<Map<String, T>> list = null;
        if (gson != null) {
            // T is erased here, so Gson sees an unresolved type variable and parses each value as
            // a plain Object, whatever T the caller names. Numbers become Double and nested
            // objects become maps: [{"a":1}] yields one map holding a -> 1.0.
            list = gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
            }.getType());
        }
        return list;
    }


    /**
     * 转成map的
     *
     * @param gsonString
     * @return
     */
    public static <T> Map<String, T> fromJsonMap(String gsonString) {
        Map<String, T> map = null;
        if (gson != null) {
            // Same erasure as above: {"n":2} gives a map whose value is the Double 2.0.
            map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return map;
    }

    /**
     * Registered for Timestamp only, converting it to and from the "yyyy-MM-dd HH:mm:ss" string.
     * The raw interfaces make Gson pass Object, which the wrapper methods cast.
     */
    public static class TimestampTypeAdapter implements JsonSerializer, JsonDeserializer {

        /**
         * One SimpleDateFormat instance is shared by every call made through the static Gson.
         */
        private final DateFormat dateFormat;

        public TimestampTypeAdapter() {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeTimestamp((Timestamp) src, typeOfSrc, context);
        }

        public JsonElement serializeTimestamp(Timestamp src, Type typeOfSrc,
                                              JsonSerializationContext context) {
            // The value goes through milliseconds and the pattern has no fraction field, so any
            // part of a second is dropped.
            String dateFormatAsString = dateFormat.format(new Date(src.getTime()));
            return new JsonPrimitive(dateFormatAsString);
        }

        public Timestamp deserializeTimestamp(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // Objects and arrays are rejected. A JSON number is a JsonPrimitive and passes, then
            // fails in parse unless its text matches the pattern.
            if (!(jsonElement instanceof JsonPrimitive)) {
                throw new JsonParseException("The date should be a string value");
            }

            try {
                // SimpleDateFormat.parse reads from the start and ignores trailing text, so a
                // value with extra characters after the seconds is still accepted.
                Date date = dateFormat.parse(jsonElement.getAsString());
                return new Timestamp(date.getTime());
            } catch (ParseException e) {
                // Wrapping the error keeps bad dates inside Gson's JsonParseException type.
                throw new JsonParseException(e);
            }
        }

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return deserializeTimestamp(json, typeOfT, context);
        }
    }

}
