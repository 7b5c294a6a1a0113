package com.meltavan.isme;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;
import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.greendao.core.DBManager;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.activity.LoadActivity;
import com.meltavan.isme.fragment.MineFragment;
import com.meltavan.isme.widget.view.ItsmeToast;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/**
 * The person at the phone and the host around the app, for the start command and the jobs'
 * tests: starts the back-end stand-in on loopback, boots the app from its launcher the way Android
 * does, follows the screens it opens and closes, types and taps by view id.
 * <p>
 * Call {@link #startBackend()} before the application is created (in a @BeforeClass) and
 * {@link #stopBackend()} after the class. The app's HTTP client keeps the first base URL it was
 * built with for the whole process, so every class's back end listens on that same port.
 */
public final class Phone {
    private static Backend backend;
    /** The application of the last start: a new one is a new test's. */
    private static Application lastApp;
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /** The request code each screen was started for, for screens started for a result. */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    /** What the app asked other apps to do, oldest first. */
    private final List<Intent> outside = new ArrayList<>();

    public static Backend startBackend() throws Exception {
        String base = HttpConfigManager.getInstance().getBaseUrl();
        int port = base != null && base.startsWith("http://127.0.0.1:") ? Integer.parseInt(base.substring(17)) : 0;
        backend = new Backend(port).start();
        backend.useForApp();
        return backend;
    }

    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
            backend = null;
            System.clearProperty("isme.api.url");
            System.clearProperty("isme.update.url");
            System.clearProperty("ifaa.server.url");
        }
    }

    public static Backend backend() {
        return backend;
    }

    /** Boots the app from its launcher with the usual permissions allowed. */
    public static Phone start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_CONTACTS, Manifest.permission.INTERNET);
        // The host's part: Android lists the launcher's task, LoadActivity at its base, while the
        // app runs.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, LoadActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // And the shared storage mounted (Robolectric keeps its folder in the run's temporary folder).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        freshProcess(app);
        Phone phone = new Phone();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        phone.screens.push(Robolectric.buildActivity(LoadActivity.class, launch).setup());
        phone.settle();
        return phone;
    }

    /**
     * Boots the app and signs in with an SMS check code (a new number signs up), skipping the
     * password the app then offers to set: the main screen is shown.
     */
    public static Phone signedIn(String phoneNumber) throws Exception {
        Phone phone = start();
        phone.tap("tv_login_type");
        phone.type("et_phone", phoneNumber);
        phone.tap("tv_send_code");
        phone.type("et_check_code", backend.accounts().sentCheckCode(phoneNumber, "sign-up"));
        phone.tap("tv_login");
        if (phone.screen().getClass().getSimpleName().equals("SetLoginPwdActivity")) {
            phone.tap("tv_skip");
        }
        return phone;
    }

    /**
     * What a new process of the app starts without, though this one JVM keeps it from the last
     * start or from an earlier test: the app's singletons (the user manager's current user, the
     * database session, the update check, the HTTP client built for an earlier back end), the event
     * bus with the screens of earlier starts subscribed, the route groups another test loaded
     * under the app's group name, the file provider's roots in an earlier test's folders, the
     * toast filters' last message, and ButterKnife's hold on clicks whose release was queued in an
     * earlier test. The database file and the preferences stay, as on the phone.
     */
    private static void freshProcess(Application app) throws Exception {
        DBManager database = ReflectionHelpers.getStaticField(DBManager.class, "instance");
        if (app != lastApp && database != null && database.getDaoSession() != null) {
            // an earlier test's database, its folder gone
            database.getDaoSession().getDatabase().close();
        }
        lastApp = app;
        for (String type : new String[]{"com.meltavan.hbhx.couple.util.UserManager",
                "com.meltavan.hbhx.couple.util.UpdateManager", "com.meltavan.hbhx.couple.greendao.core.DBManager",
                "com.meltavan.hbhx.couple.greendao.core.DBOperation",
                "com.meltavan.hbhx.basics.retrofit2.client.impl.CommonClient"}) {
            ReflectionHelpers.setStaticField(Class.forName(type), "instance", null);
        }
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ReflectionHelpers.setStaticField(ToastUtil.class, "lastMessage", null);
        ReflectionHelpers.setStaticField(ItsmeToast.class, "lastMessage", null);
        // a click's re-enabling left in the queue of a test that ended right after it
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        HttpConfigManager.getInstance().setDebug(true);
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        LogisticsCenter.init(app, DefaultPoolExecutor.getInstance());
        // what the application's onCreate gives these singletons
        UserManager.getInstance().setContext(app);
        DBManager.getInstance().init(app);
    }

    /**
     * Lets the app's timers run for 12 steps of 500 ms of the phone's clock after the last screen
     * it opened, and after each step waits (in real time, the clock standing) until the work in
     * flight is done: threads running the app's or the back end's code or an HTTP call, and
     * what they post to the main thread; follows the screens the app opens or closes.
     */
    public void settle() throws Exception {
        long waited = 0;
        for (int round = 0; round < 12; round++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            scrollFrame(screen().getWindow().getDecorView());
            for (int quiet = 0; quiet < 3; ) {
                ShadowLooper.idleMainLooper();
                if (followScreens()) {
                    round = -1;
                    quiet = 0;
                } else if (working() != null && waited < WAIT_LIMIT_MS) {
                    quiet = 0;
                    Thread.sleep(10);
                    waited += 10;
                    if (waited >= WAIT_LIMIT_MS) {
                        Thread thread = working();
                        System.err.println("Phone.settle: still working after " + WAIT_LIMIT_MS + " ms, no longer waited for: "
                                + thread + " at " + Arrays.toString(thread.getStackTrace()));
                        stuck.add(thread);
                    }
                } else if (shadowOf(Looper.getMainLooper()).isIdle()) {
                    quiet++;
                    Thread.sleep(quiet < 3 ? 10 : 0);
                }
            }
        }
    }

    /** The longest time, in all, that one settle waits for work in flight. */
    private static final long WAIT_LIMIT_MS = 60_000;

    /** Code whose running on a thread other than the main one is work in flight. */
    private static final String[] WORK = {"com.meltavan.", "com.valmeza.", "com.evvilio.", "com.zenletra.",
            "edu.bravinix.", "cn.com.chinatelecom.", "backend.", "com.alibaba.android.arouter.", "com.amap.",
            "com.baidu.", "com.sensetime.", "okhttp3.RealCall", "retrofit2.", "io.reactivex.", "com.bumptech.glide."};

    /** Threads that worked through a whole wait: not waited for again. */
    private static final Set<Thread> stuck = Collections.newSetFromMap(new WeakHashMap<>());

    /** A thread (not the main one) that runs the app's or the back end's code or an HTTP call, else null. */
    private static Thread working() {
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            StackTraceElement[] stack = entry.getValue();
            Thread.State state = thread.getState();
            boolean running = state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED
                    || stack.length > 0 && stack[0].getClassName().equals("java.lang.Thread") && stack[0].getMethodName().startsWith("sleep");
            if (thread == Thread.currentThread() || !running || stuck.contains(thread)) {
                continue;
            }
            for (StackTraceElement frame : stack) {
                for (String work : WORK) {
                    if (frame.getClassName().startsWith(work)) {
                        return thread;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The part of the phone's drawing of each frame that moves views: each view of the shown
     * screen computes its scroll, so a scroller's scroll (a ViewPager turning to a tab's page)
     * runs on, as on the phone.
     */
    private static void scrollFrame(View view) {
        view.computeScroll();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scrollFrame(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The latest request with that action the app sent to another app (the camera, the installer), else null. */
    public Intent sentOut(String action) {
        for (int i = outside.size() - 1; i >= 0; i--) {
            if (action.equals(outside.get(i).getAction())) {
                return outside.get(i);
            }
        }
        return null;
    }

    /** Builds the screen the app started and closes finished ones; true if either happened. */
    private boolean followScreens() throws Exception {
        boolean changed = false;
        ShadowActivity.IntentForResult forResult = shadowOf(screen()).peekNextStartedActivityForResult();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() == null) {
            outside.add(next);
        } else if (next != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> started = Robolectric.buildActivity(type, next);
            if (forResult != null && forResult.intent.filterEquals(next)) {
                requestCodes.put(started.get(), forResult.requestCode);
            }
            screens.push(started.setup());
            return true;
        }
        while (screens.size() > 1 && screen().isFinishing()) {
            Activity done = screens.pop().pause().stop().destroy().get();
            Integer requestCode = requestCodes.remove(done);
            if (requestCode != null) {
                shadowOf(screen()).callOnActivityResult(requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            }
            screens.peek().resume();
            changed = true;
        }
        return changed;
    }

    public Activity screen() {
        return screens.peek().get();
    }

    public void type(String id, String text) throws Exception {
        ((TextView) view(id)).setText(text);
        settle();
    }

    public void tap(String id) throws Exception {
        tap(view(id));
    }

    /**
     * The person's finger: taps the view only if a person can see it, shown on the screen with a
     * width and a height after layout (scrolled to, as a person scrolls); otherwise fails. A row
     * of a ListView is tapped as the list takes a finger on it.
     */
    public void tap(View view) throws Exception {
        reach(view);
        if (view.getParent() instanceof AdapterView && !view.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        settle();
    }

    /** The person's finger held on the view, on the same terms as {@link #tap(View)}. */
    public void longPress(View view) throws Exception {
        reach(view);
        view.performLongClick();
        settle();
    }

    /** Scrolls the view onto the screen as a person does, or fails if a person can't see it. */
    private void reach(View view) {
        Rect onScreen = new Rect();
        if (view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && !view.getGlobalVisibleRect(onScreen)) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            ShadowLooper.idleMainLooper();
        }
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(onScreen)) {
            throw new AssertionError("a person can't tap " + (view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view)
                    + " on " + screen().getClass().getSimpleName() + ": " + (!view.isShown() ? "not shown"
                    : view.getWidth() == 0 || view.getHeight() == 0 ? "size " + view.getWidth() + "x" + view.getHeight() : "off the screen"));
        }
    }

    /**
     * The row at that position of a list (a RecyclerView or a ListView), the list scrolled to it
     * as a person scrolls and laid out by the phone.
     */
    public View row(View list, int position) throws Exception {
        View row;
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(position);
            settle();
            RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
            row = holder != null ? holder.itemView : null;
        } else {
            ((AbsListView) list).setSelection(position);
            settle();
            row = ((AbsListView) list).getChildAt(position - ((AbsListView) list).getFirstVisiblePosition());
        }
        if (row == null) {
            throw new AssertionError("no row " + position + " laid out in " + list);
        }
        return row;
    }

    /**
     * Taps the words on the screen (or the popup or dialog on top): the shown view whose text
     * they are, or the nearest view around it that takes a tap (a row of a list, a tab), as a
     * finger on them; a list that holds rows further down is scrolled a screen at a time until
     * they show.
     */
    public void tapText(String words) throws Exception {
        for (int scrolls = 0; scrolls < 20; scrolls++) {
            List<View> roots = new ArrayList<>();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup != null && popup.isShowing()) {
                roots.add(popup.getContentView());
            }
            if (dialog() != null) {
                roots.add(dialog().getWindow().getDecorView());
            }
            roots.add(screen().getWindow().getDecorView());
            for (View root : roots) {
                View text = find(root, words);
                View found = text;
                while (found != null && !found.isClickable() && !(found.getParent() instanceof AdapterView)) {
                    found = found.getParent() instanceof View ? (View) found.getParent() : null;
                }
                if (text != null) {
                    tap(found != null ? found : text);
                    return;
                }
            }
            boolean scrolled = false;
            for (View root : roots) {
                scrolled |= scrollLists(root);
            }
            if (!scrolled) {
                break;
            }
            settle();
        }
        throw new AssertionError("no \"" + words + "\" shows on " + screen().getClass().getSimpleName());
    }

    /** The shown view under root whose text is those words, else null. */
    public static View find(View view, String words) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && words.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Scrolls each shown list under root that has more further down by its height; true if any moved. */
    private static boolean scrollLists(View view) {
        if (!view.isShown()) {
            return false;
        }
        if ((view instanceof RecyclerView || view instanceof AbsListView) && view.canScrollVertically(1)) {
            if (view instanceof RecyclerView) {
                view.scrollBy(0, view.getHeight());
            } else {
                ((AbsListView) view).scrollListBy(view.getHeight());
            }
            return true;
        }
        boolean scrolled = false;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scrolled |= scrollLists(((ViewGroup) view).getChildAt(i));
        }
        return scrolled;
    }

    /** Taps the main screen's 我的 tab, then the row at that position of its menu, scrolled to. */
    public void mineRow(int row) throws Exception {
        TabWidget tabs = ((TabHost) view("main_tabhost")).getTabWidget();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView name = tabs.getChildTabViewAt(i).findViewById(R.id.main_tabhost_widget_name);
            if ("我的".contentEquals(name.getText())) {
                tap(tabs.getChildTabViewAt(i));
            }
        }
        RecyclerView menu = null;
        for (Fragment tab : ((FragmentActivity) screen()).getSupportFragmentManager().getFragments()) {
            if (tab instanceof MineFragment) {
                menu = tab.getView().findViewById(R.id.rv_content);
            }
        }
        tap(row(menu, row));
    }

    public void back() throws Exception {
        screen().onBackPressed();
        settle();
    }

    /** The view with that id in the dialog on top, else on the current screen. */
    public View view(String idName) {
        int id = screen().getResources().getIdentifier(idName, "id", screen().getPackageName());
        Dialog dialog = dialog();
        View view = dialog != null ? dialog.getWindow().getDecorView().findViewById(id) : null;
        if (view == null) {
            view = screen().getWindow().getDecorView().findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + screen().getClass().getName());
        }
        return view;
    }

    public String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The dialog on top, or null. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The latest toast's text, also of a toast that shows a view of its own (the app's). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        Deque<View> views = new ArrayDeque<>(Collections.singleton(toast.getView()));
        while (!views.isEmpty()) {
            View view = views.pop();
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                return ((TextView) view).getText().toString();
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.push(((ViewGroup) view).getChildAt(i));
            }
        }
        return null;
    }

    /** Prints what the screen (and a dialog on it) holds: texts, inputs and controls by id. */
    public void print() {
        System.out.println("screen: " + screen().getClass().getName());
        print(screen().getWindow().getDecorView(), "");
        if (dialog() != null) {
            System.out.println("dialog:");
            print(dialog().getWindow().getDecorView(), "  ");
        }
        if (toast() != null) {
            System.out.println("toast: " + toast());
        }
    }

    /** Writes a PNG of the screen. */
    public void png(File file) throws Exception {
        View root = screen().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : null;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty() || id != null) {
                System.out.println(indent + (view instanceof EditText ? "input " : view.isClickable() ? "button " : "text ")
                        + (id != null ? "[" + id + "] " : "") + shown);
            }
        } else if (id != null && (view.isClickable() || view.hasOnClickListeners())) {
            System.out.println(indent + "control [" + id + "] " + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
