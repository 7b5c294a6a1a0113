/*
 * Static helpers for a great-circle distance between two coordinate pairs, string joining, cached
 * date formatters, turning a JSON array into a string list, and reading and closing streams. The
 * formatter cache is the only shared state. It is a concurrent map from pattern string to a
 * ThreadLocal, and entries are added under a lock so each pattern gets exactly one ThreadLocal.
 * Each thread then gets its own SimpleDateFormat, which matters because that class is not
 * thread-safe. readStream relies on closeQuietly to release its buffer.
 */
package cn.jpush.android.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

@SuppressWarnings("all")
public class CommonUtil2 {
	
        /**
         * Only guards the creation of new cache entries, so two threads asking for an unseen
         * pattern at once cannot each install their own ThreadLocal.
         */
        private static final Object              LOCK                    = new Object();
        /**
         * Entries are never removed, so one ThreadLocal per distinct pattern string stays for the
         * life of the process.
         */
        private static ConcurrentHashMap<String, ThreadLocal<SimpleDateFormat>> dateFormatCache =
                new ConcurrentHashMap<String, ThreadLocal<SimpleDateFormat>>();
        
        /**
         * 根据经纬度计算两点之间的距离（单位 M)
         */
        public static double distance(double longitude1, double latitude1, double longitude2,
                double latitude2) {

            // 半纬度（弧度）
            double halfLat1 = 0.008726646259971648 * latitude1;
            double halfLat2 = 0.008726646259971648 * latitude2;

            // Both half-angles are doubled below to get the full latitudes for the cosines. This
            // term is sin² of half the latitude difference, and it is added to
            // cos(lat1)·cos(lat2)·sin²(half the longitude difference) before the square root and
            // arcsine. Identical points give 0 for both terms and a distance of 0.
            double sinSquare = Math.pow(Math.sin(halfLat1 - halfLat2), 2.0);

            // 半正矢公式，乘以地球直径（米）
            return Math.round(Math.asin(Math.sqrt(Math.cos(halfLat1 * 2.0) * Math.cos(halfLat2 * 2.0)
                    * Math.pow(Math.sin((longitude1 - longitude2) * 0.008726646259971648), 2.0) + sinSquare))
                    * 1.2756274E07 * 10000.0) / 10000L;
        }

        /**
         * Appends every element followed by sep, then deletes one final character. With a
         * one-character separator, ["a","b"] and "," give "a,b". An empty collection gives "", a
         * null element appends as "null", and a null collection throws NullPointerException.
         */
        public static String join(Collection<String> collection, String sep) {
            StringBuilder s_builder = new StringBuilder();
            for (String str : collection) {
                s_builder.append(str).append(sep);
            }
            if (s_builder.length() > 0)
                s_builder.deleteCharAt(s_builder.length() - 1);
            return s_builder.toString();
        }

        /**
         * Uses double-checked lookup. The unlocked get serves the usual case, and the second get
         * inside the lock stops a thread that waited from overwriting an entry another thread has
         * just added. The returned formatter belongs to the calling thread.
         */
        public static SimpleDateFormat getDateFormat(String formatter) {
            ThreadLocal<SimpleDateFormat> localDateFormat = dateFormatCache.get(formatter);
            if (localDateFormat == null) {
                synchronized (LOCK) {
                    localDateFormat = dateFormatCache.get(formatter);
                    if (localDateFormat == null) {
                        localDateFormat = new ThreadLocalDateFormat(formatter);
                        dateFormatCache.put(formatter, localDateFormat);
                    }
                }
            }
            return localDateFormat.get();
        }

        /**
         * Null or empty input gives an empty, mutable list. Elements whose optString is empty are
         * skipped, so list positions may not match array indexes.
         */
        public static ArrayList<String> jsonArrayToList(JSONArray jsonArray) {
            ArrayList<String> arr = new ArrayList<String>();
            if (jsonArray == null || jsonArray.length() == 0) {
                return arr;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                String content = jsonArray.optString(i);
                if (!TextUtils.isEmpty(content)) {
                    arr.add(content);
                }
            }
            return arr;
        }

        /**
         * Null is ignored, and an IOException is printed rather than thrown. Unchecked exceptions
         * from close still propagate.
         */
        public static void closeQuietly(Closeable closeable) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }

        /**
         * The array size comes from available() at call time and is filled by a single read call.
         * The stream is not closed here.
         */
        public static byte[] readAvailable(InputStream input) throws IOException {
            if (input == null)
                throw new IOException("InputStream is null");
            int length = input.available();
            byte[] bytes = new byte[length];
            input.read(bytes);
            return bytes;
        }
    
        /**
         * Copies the stream in 1024-byte chunks until read returns -1, so it blocks until end of
         * stream. The input stays open and remains the caller's to close.
         */
        public static byte[] readStream(InputStream input) throws IOException {
            if (input == null)
                throw new IOException("InputStream is null");

            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = input.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }

                return baos.toByteArray();

            } finally {
                closeQuietly(baos);
            }
        }
        
     // 定义ThreadLocal的日期格式化
        static class ThreadLocalDateFormat extends ThreadLocal {
            private String formatter;

            ThreadLocalDateFormat(String formatter) {
                this.formatter = formatter;
            }

            protected SimpleDateFormat createFormat() {
                return new SimpleDateFormat(formatter, Locale.ENGLISH);
            }

            /**
             * Runs on each thread's first get(), so every thread builds its own formatter.
             * Locale.ENGLISH keeps month and day names independent of the device locale.
             */
            @Override
            protected Object initialValue() {

                return createFormat();
            }
        }
}
