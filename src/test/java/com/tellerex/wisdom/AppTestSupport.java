/*
 * Lets tests act as both the Android host and the user. server() is the entry every flow calls
 * first: it starts one StubServer per JVM, publishes its URL and hooks activity tracking.
 * freshStart later uses that tracking to destroy leftover activities and clear stored values.
 * waitUntil paces everything else by advancing the main looper's clock while polling; follow,
 * login, rebind and clickText rely on it, or on idling the looper after their action. The view
 * searches visit only visible views, depth first and in child order.
 */
package com.tellerex.wisdom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tellerex.wisdom.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests and the start launcher share: one stand-in server for the whole run (the app's
 * ApiClient reads its base URL once), and the host's part of running the app under Robolectric.
 */
public final class AppTestSupport {
    /**
     * Null until the first server() call; the shown code never assigns it again after that.
     */
    private static StubServer server;

    private AppTestSupport() {
    }

    /** Starts the stand-in server once and points the app's base-URL setting at it. */
    public static synchronized StubServer server() {
        // The null check under the class lock gives repeated and concurrent callers the same
        // server, so the property and the tracker are set only once.
        if (server == null) {
            server = StubServer.start(0);
            // Has to precede the app's first request, because the base URL is read only once.
            System.setProperty("wisdom.api.url", server.url());
            // From here on every created activity is added to opened, for freshStart.
            com.blankj.utilcode.util.ActivityUtils.addActivityLifecycleCallbacks(tracker);
        }
        return server;
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is real time, but each round advances the looper's clock by 100 ms. A wait
        // can therefore cover far more app time than ten seconds, which lets timers and countdowns
        // finish.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Advancing the clock also runs delayed posts, not only work that is already queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short real sleep gives background threads, such as calls to the server, time
                // to post their results to the main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle runs whatever the satisfied condition's trigger posted, so callers see
        // settled views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that {@code from} asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // The recorded start is consumed, so a second call on the same activity sees the next
        // start or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Compared by class name, which is all that the intent's component holds.
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected a start of " + expected.getSimpleName() + ", got " + next);
        }
        // The activity is built from the captured intent, so its extras reach the new activity.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Logs in as the seeded user with this phone the way a user does: LoginAct, the code the
     * stand-in "sent", the login button. Returns when the app holds the token.
     */
    public static void login(String phone) {
        server();
        com.tellerex.wisdom.mvp.ui.activity.LoginAct login =
                Robolectric.buildActivity(com.tellerex.wisdom.mvp.ui.activity.LoginAct.class).setup().get();
        ((TextView) login.findViewById(R.id.mEdtPhone)).setText(phone);
        String earlier = server.lastCode(phone); // a code sent to this phone by an earlier test
        login.findViewById(R.id.mTvSend).performClick();
        // Requiring a code different from the earlier one keeps a stale code from ending the wait
        // before this send has arrived.
        waitUntil("the SMS code", () -> server.lastCode(phone) != null && !server.lastCode(phone).equals(earlier));
        ((TextView) login.findViewById(R.id.mEdtCode)).setText(server.lastCode(phone));
        login.findViewById(R.id.mTvLogin).performClick();
        // A non-empty stored token marks the login as done.
        waitUntil("the login", () -> !unnamed.SpUtils.getString("token").isEmpty());
    }

    /** Binds the row's holder again, to a copy of its item that the edit changed (as recycling binds a row to another item); returns the row. */
    @SuppressWarnings("unchecked")
    public static <T> View rebind(RecyclerView list, int position, Class<T> type, Consumer<T> edit) {
        BaseQuickAdapter<T, BaseViewHolder> adapter = (BaseQuickAdapter<T, BaseViewHolder>) list.getAdapter();
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        BaseViewHolder row = (BaseViewHolder) list.findViewHolderForAdapterPosition(position);
        // A Gson round trip gives a separate copy, so the edit never touches the original item
        // object; the type must be one Gson can serialise.
        T copy = new Gson().fromJson(new Gson().toJson(adapter.getData().get(position)), type);
        edit.accept(copy);
        // The copy replaces the item in the adapter's own list, so later checks of the data see
        // the edited values.
        adapter.getData().set(position, copy);
        // Binding directly, with no notify, reuses the shown holder for the new item, as recycling
        // does.
        adapter.onBindViewHolder(row, position);
        return row.itemView;
    }

    /** The latest dialog (pops show in one) that is showing, or null. */
    public static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed; only a showing one is returned.
        return d != null && d.isShowing() ? d : null;
    }

    /** Clicks the first shown view under root whose text is the given one. */
    public static void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            // The failure lists the visible texts, to show what was there instead.
            throw new AssertionError("no view with text " + text + " in " + texts(root));
        }
        v.performClick();
        // Idling here lets the click's posted effects run before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth first in child order, this returns the first TextView whose text matches exactly. A
     * view that is not VISIBLE cuts off its whole subtree, and null means no match.
     */
    public static TextView findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so an index in the list counts only views that show words.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Lays the window out at a phone's size and writes what it draws as a PNG. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Exact specs fix the image at 1080 by 1920 pixels, whatever size the window had.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The activities opened since the server started (blankj's own list forgets them when the next test's app starts). */
    private static final java.util.Set<Activity> opened = new java.util.LinkedHashSet<>();
    /**
     * Registered once in server(); activities stay in the set even after they are destroyed, until
     * freshStart clears it.
     */
    private static final com.blankj.utilcode.util.Utils.ActivityLifecycleCallbacks tracker =
            new com.blankj.utilcode.util.Utils.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity) {
                    opened.add(activity);
                }
            };

    /**
     * For @Before: clears what earlier tests in this JVM left behind. Robolectric never destroys
     * their activities, so their subscriptions to the app's static event bus stay alive (a font-size
     * event would recreate them), and the app's store (blankj SPUtils) keeps its values.
     */
    public static void freshStart() {
        server();
        // Only activities that are still alive are destroyed, which ends their event-bus
        // subscriptions; already destroyed ones are skipped.
        for (Activity a : opened) {
            if (!a.isDestroyed()) {
                androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
            }
        }
        // Emptied so the set holds only activities created from here on.
        opened.clear();
        // The true argument commits synchronously, so the test's next read sees an empty store.
        com.blankj.utilcode.util.SPUtils.getInstance().clear(true);
    }
}
