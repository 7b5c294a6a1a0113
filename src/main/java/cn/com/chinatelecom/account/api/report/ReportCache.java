/*
 * Collects per-request report entries and uploads them in batches. Entries live in a static map
 * keyed by request id: entryFor creates them on demand, and handleResult and update add results
 * and text. finish moves an entry into lastEntry, while schedulePending moves it into
 * pendingEntries and arms one delayed flush. flush sends lastEntry and all pending entries to
 * LogUploader in a single call. All shared state is guarded by the ReportCache class lock.
 */
package cn.com.chinatelecom.account.api.report;

import android.content.Context;

import cn.com.chinatelecom.account.api.ApiManager;
import cn.com.chinatelecom.account.log.LogUploader;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ReportCache {

    private static final String TAG = ReportCache.class.getSimpleName();

    /**
     * Holds only live entries; finish and schedulePending remove an id once it ends.
     */
    private static Map<String, ReportEntry> entryMap = new HashMap<>();
    /**
     * Ended entries waiting for the timed flush; update can still append to them.
     */
    private static List<ReportEntry> pendingEntries = new ArrayList<>();
    /**
     * Holds one finished entry at a time; each finish overwrites it until flush clears it.
     */
    private static ReportEntry lastEntry = null;
    /**
     * Works as a flag: 1 while a flush timer is pending, 0 otherwise.
     */
    private static int timerScheduled = 0;

    /**
     * Always returns a non-null entry. If building or storing it throws, a fresh entry that is not
     * in the map is returned, so data written to it is not uploaded.
     */
    public static synchronized ReportEntry entryFor(String requestId) {
        ReportEntry reportEntry = null;
        try {
            if (entryMap.containsKey(requestId)) {
                reportEntry = entryMap.get(requestId);
            }
            if (reportEntry == null) {
                reportEntry = new ReportEntry(requestId);
                entryMap.put(requestId, reportEntry);
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
            reportEntry = new ReportEntry(requestId);
        }
        return reportEntry;
    }

    public static void upload(Context context, String type) {
        LogUploader.setLevel(context, type);
    }

    /**
     * A live entry gets only dataStr. An ended entry still in pendingEntries gets the info JSON
     * and then dataStr, and only when info is non-null. Unknown ids are ignored.
     */
    public static synchronized void update(String requestId, JSONObject info, String dataStr) {
        try {
            if (entryMap.containsKey(requestId)) {
                entryMap.get(requestId).appendInfo(dataStr);
            } else if (pendingEntries.size() > 0) {
                for (ReportEntry entry : pendingEntries) {
                    if (entry.getRequestId() != null && entry.getRequestId().equals(requestId)) {
                        if (info != null) {
                            // Removes the key from the caller's own JSONObject, so the caller sees
                            // the change.
                            info.remove("data");
                            entry.appendInfo(info.toString());
                            entry.appendInfo(dataStr);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Copies the entries to strings under the lock, then uploads outside it, so other callers are
     * not blocked while the upload runs.
     */
    private static void flush(Context context) {
        if (context == null) {
            return;
        }
        try {
            List<String> parts = new ArrayList<>();
            synchronized (ReportCache.class) {
                if (lastEntry != null) {
                    parts.add(lastEntry.toString());
                    lastEntry = null;
                }
                for (ReportEntry entry : pendingEntries) {
                    parts.add(entry.toString());
                }
                // Clearing the flag lets the next schedulePending arm a new timer.
                timerScheduled = 0;
                pendingEntries.clear();
            }
            // Skips the upload call when there is nothing queued, for example after a timer with
            // no entries left.
            if (parts.isEmpty()) {
                return;
            }
            LogUploader.upload(context, parts);
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Marks the end of the entry and keeps it only as lastEntry. It is uploaded with the next
     * flush, which needs a schedulePending call to arm the timer.
     */
    public static synchronized void finish(String requestId) {
        try {
            if (entryMap.containsKey(requestId)) {
                lastEntry = entryMap.get(requestId);
                lastEntry.markEnd();
                entryMap.remove(requestId);
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void handleResult(String requestId, JSONObject info, String serviceCode) {
        try {
            // optInt returns 0 when "result" is missing, so a reply without it is recorded as
            // success.
            int resultCode = info.optInt("result");
            String resultMsg = info.optString("msg");
            // The service code is stored only for non-zero results.
            if (resultCode == 0) {
                entryFor(requestId).setResultCode(resultCode).setResultMsg(resultMsg);
            } else {
                entryFor(requestId).setResultCode(resultCode).setResultMsg(resultMsg).setServiceCode(serviceCode);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void schedulePending(String requestId) {
        try {
            synchronized (ReportCache.class) {
                if (entryMap.containsKey(requestId)) {
                    ReportEntry entry = entryMap.get(requestId);
                    entry.markEnd();
                    pendingEntries.add(entry);
                    entryMap.remove(requestId);
                }
                // Only one timer is armed at a time. For example, if two requests end 3 s apart,
                // both go out together 8 s after the first.
                if (timerScheduled == 1) {
                    return;
                }
                if (pendingEntries.isEmpty()) {
                    return;
                }
                timerScheduled = 1;
            }
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    flush(ApiManager.context);
                }
            };
            // Each armed flush uses a new Timer with a delay of 8000 ms, and the flush reads
            // ApiManager.context when it runs.
            new Timer().schedule(timerTask, 8000);
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

}
