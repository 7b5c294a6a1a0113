/*
 * Uploads JSON log entries in batches according to a stored level: 0 sends everything, -1 sends
 * only entries whose rt is non-zero, and -2 disables uploading. upload reads the level and hands
 * the work to runAsync. That task merges entries read back from the LogFile cache with the new
 * list and keeps at most ten. It then posts them through HttpClient2. A response whose code is 0
 * empties the cache; any other outcome writes the batch back. The cache file is emptied during
 * merging, so until the task ends the pending entries exist only in memory.
 */
package cn.com.chinatelecom.account.log;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.Helper;
import cn.com.chinatelecom.account.api.report.ReportConfig;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.net.URLEncoder;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogUploader extends cn.com.chinatelecom.account.api.task.TaskRunner {

    private static final String TAG = LogUploader.class.getSimpleName();

    /**
     * Maps ERROR to -1 and OFF to -2; any other string, such as lowercase error, falls to 0.
     * levelStr must not be null, because a switch on a null String throws NullPointerException
     * outside any catch here.
     */
    public static void setLevel(Context context, String levelStr) {
        int level;
        switch (levelStr) {
            case "ERROR":
                level = -1;
                break;
            case "OFF":
                level = -2;
                break;
            default:
                level = 0;
                break;
        }
        saveLevel(context, level);
    }

    public static void upload(Context context, List<String> logList) {
        int level = loadLevel(context);
        // Returning here skips mergeQueue entirely, so entries already cached stay on disk
        // untouched.
        if (level == -2) {
            return;
        }
        uploadAsync(context, logList, level);
    }

    private static void saveLevel(Context context, int level) {
        try {
            cn.com.chinatelecom.account.api.report.PrefsHelper.putInt(context, "key_c_l_l_v", level);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Defaults to 0 when no level is stored or the read throws, so the default is to upload
     * everything.
     */
    private static int loadLevel(Context context) {
        int value = 0;
        try {
            value = cn.com.chinatelecom.account.api.report.PrefsHelper.getInt(context, "key_c_l_l_v", 0);
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        return value;
    }

    private static String postData(Context context, String postData) {
        return HttpClient2.post(context, ReportConfig.getUploadUrl(), postData);
    }

    /**
     * Entries that are not valid JSON objects are dropped. If none remain, it returns an empty
     * string without any request, and the caller treats that as a failed upload.
     */
    private static String buildPayload(Context context, Queue<String> queue) {
        String payload = "", jsonData = "";
        JSONArray array = new JSONArray();
        // payload starts as the text of an empty array, so if the encoding below throws, that
        // empty array is what gets posted.
        payload = array.toString();
        if (!queue.isEmpty()) {
            for (String log : queue) {
                try {
                    JSONObject object = new JSONObject(log);
                    array.put(object);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        if(array.length() <= 0) {
            return "";
        } else {
            jsonData = array.toString();
            if (!TextUtils.isEmpty(jsonData)) {
                try {
                    payload = URLEncoder.encode(Helper.guulam(context, jsonData), "UTF-8");
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        return postData(context, payload);
    }

    private static void uploadAsync(final Context context, final List<String> list, final int level) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    Queue<String> queue = mergeQueue(context, list, level);
                    if (!queue.isEmpty()) {
                        String result = buildPayload(context, queue);
                        JSONObject resultJson = null;
                        int code = -1;
                        try {
                            // An empty, non-JSON or code-less response leaves code at -1, so only
                            // a parsed response with code 0 counts as success.
                            if (!TextUtils.isEmpty(result)) {
                                resultJson = new JSONObject(result);
                                code = resultJson.getInt("code");
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                        if (resultJson != null && code == 0) {
                            clearLogs(context);  // 上传成功，删除缓存
                            queue.clear();
                        } else {
                            // The batch overwrites whatever the cache holds and is picked up again
                            // by the next upload call.
                            saveQueue(context, queue, level);
                        }
                    }
                } catch (Throwable t) {
                    ThrowableExtension.printStackTrace(t);
                }
            }
        });
    }

    //只保留当前级别的日志
    private static void saveQueue(Context context, Queue<String> queue, int level) {
        String jsonData = "";
        JSONArray array = new JSONArray();
        int index = 0;
        if (queue != null && !queue.isEmpty()) {
            for (String log : queue) {
                try {
                    JSONObject object = new JSONObject(log);
                    if (level == -1 && object.getInt("rt") == 0) {  //只缓存错误日志
                        continue;
                    }
                    array.put(object);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                // Entries skipped by level do not advance index, but unparsable ones do. The loop
                // stops after 11 counted entries, while mergeQueue already caps the queue at 10.
                index += 1;
                if (index > 10) {
                    break;
                }
            }
        }
        if(array.length() > 0) {
            try {
                // If Helper.eneulret throws, jsonData becomes null and nothing is written. An
                // empty array writes nothing either, so the cache file is left unchanged.
                jsonData = Helper.eneulret(array.toString());
            } catch (Exception e) {
                jsonData = null;
                ThrowableExtension.printStackTrace(e);
            }
        }
        if(!TextUtils.isEmpty(jsonData)) {
            LogFile.saveLog(context, jsonData);
        }
    }

    /**
     * Synchronized on the class, so two upload tasks cannot both read the same cache before one of
     * them empties it.
     */
    private synchronized static Queue<String> mergeQueue(Context context, List<String> list, int level) {
        Queue<String> q = new ConcurrentLinkedQueue<String>();
        String logCache = LogFile.readLog(context);
        if(!TextUtils.isEmpty(logCache)) {
            // Codec.decode and Helper.dneulret run outside the try, so a failure there escapes to
            // the task's Throwable catch and the cache file stays in place.
            String result = new String(Helper.dneulret(cn.com.chinatelecom.account.api.util.Codec.decode(logCache)));
            try {
                JSONArray jsonArray = new JSONArray(result);
                int len = jsonArray.length();
                int index = 0;
                for(int i = 0; i < len; i++) {
                    // At most 11 cached entries are taken. With 20 stored, i runs 0 to 10, and the
                    // other 9 are lost when the file is emptied below.
                    if(i > 10) {
                        break;
                    }
                    JSONObject jo = jsonArray.getJSONObject(i);
                    if(jo != null) {
                        q.add(jo.toString());
                    }
                    index += 1;
                    if (index > 10) {
                        break;
                    }
                }
                // Runs only after every taken element parses. A parse failure or a non-object
                // element jumps to the catch and keeps the file, but entries already added stay in
                // q.
                LogFile.saveLog(context, "");
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        //先上传老的缓存
        if (level == -1) {  //只上传报错日志
            for (String object : list) {
                try {
                    if ((new JSONObject(object)).getInt("rt") == 0) {
                        continue;
                    }
                    q.add(object);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        } else if (level == 0) {  //所有日志都上传
            q.addAll(list);
        }

        // poll removes from the head, where cached entries sit. With 11 cached and 3 new, the 4
        // oldest cached go and 10 remain; a level other than -1 or 0 adds no new entries.
        while (q.size() > 10) {
            q.poll();
        }
        return q;
    }

    private static void clearLogs(Context context) {
        LogFile.saveLog(context, "");
    }

}
