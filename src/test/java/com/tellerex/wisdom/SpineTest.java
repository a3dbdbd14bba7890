/*
 * Checks the app's shared plumbing under Robolectric: how the presenter turns a Retrofit reply
 * into a ResultInfo, how it acts on a result code, how the app event bus delivers events by class,
 * and how the delayed task manager runs and cancels work. Every test runs after freshStart() from
 * AppTestSupport. Main-looper time only moves when a test advances it through the Robolectric
 * shadow, so each delayed task runs exactly when the test allows it.
 */
package com.tellerex.wisdom;

import android.os.Looper;
import android.view.View;

import com.tellerex.wisdom.bean.ResultInfo;
import com.tellerex.wisdom.mvp.ui.activity.LoginAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import unnamed.AppEventBus;
import unnamed.CategoryTabEvent;
import unnamed.DelayedTaskManager;
import unnamed.MainPresenter;
import unnamed.ResultCallback;
import unnamed.SpUtils;
import unnamed.SwitchHomeTabEvent;

import static com.tellerex.wisdom.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rules of the shared spine: reply parsing and result codes, the event bus, the delayed task. */
@RunWith(RobolectricTestRunner.class)
public class SpineTest {

    @Before
    public void fresh() {
        // JUnit calls this before every test method, so each test starts from the same state and
        // not from what the last one left behind.
        freshStart();
    }

    @Test
    public void resultCodesLeadToSuccessFailureOrLogin() {
        // setup() takes the activity through create, start and resume, so it can host the logout
        // dialog and start the login screen.
        LoginAct host = Robolectric.buildActivity(LoginAct.class).setup().get();
        MainPresenter presenter = new MainPresenter();
        presenter.attachView(host);
        // For a successful reply, "code" becomes the status and "msg" the message. "data" comes
        // back as its raw JSON text, {"a":1}, not as a parsed object.
        ResultInfo<?> r = presenter.parseResult(Response.success("{\"code\":3,\"msg\":\"无权限\",\"data\":{\"a\":1}}"));
        assertEquals(Arrays.asList(3, "无权限", "{\"a\":1}"), Arrays.asList(r.getStatus(), r.getMsg(), r.getData()));
        // An HTTP 401 with an empty body becomes status -99, one of the codes the loop below
        // treats as an expired login. Any other error, such as 500, becomes -1.
        assertEquals(-99, presenter.parseResult(Response.error(401, ResponseBody.create(null, ""))).getStatus());
        assertEquals(-1, presenter.parseResult(Response.error(500, ResponseBody.create(null, ""))).getStatus());

        List<String> calls = new ArrayList<>();
        // Records which branch each call took, so the size check at the end can show that the
        // login codes reached neither branch.
        ResultCallback callback = new ResultCallback() {
            public void onSuccess() { calls.add("success"); }
            public void onFailure() { calls.add("failure"); }
        };
        // Code 0 leads to onSuccess and code 1 to onFailure, in that order.
        presenter.handleResultCode(host, 0, callback);
        presenter.handleResultCode(host, 1, callback);
        assertEquals(Arrays.asList("success", "failure"), calls);

        // Each pass first marks the user as logged in with a token, so every code is shown to
        // clear both values by itself. Codes 101 and 102 raise a dialog that must be confirmed;
        // -99 logs out without one.
        for (int code : new int[]{101, 102, -99}) {
            SpUtils.putBoolean("is_login", true);
            SpUtils.putString("token", "t");
            presenter.handleResultCode(host, code, callback);
            if (code != -99) {
                View pop = shownDialog().getWindow().getDecorView();
                assertTrue(texts(pop).contains("您的登录信息已失效，请重新登录"));
                clickText(pop, "确定");
            }
            // The default passed here is true, so a false result proves the flag was written as
            // false and is not just absent.
            assertFalse(SpUtils.getBoolean("is_login", true));
            assertEquals("", SpUtils.getString("token"));
            // Each code ends by opening LoginAct from the host, which follow checks.
            follow(host, LoginAct.class);
        }
        // Only the entries from codes 0 and 1 remain, so the three login codes never called the
        // callback.
        assertEquals(2, calls.size());
    }

    @Test
    public void busDeliversAnEventToTheObserversOfItsClass() {
        List<Object> got = new ArrayList<>();
        // The observer is tied to CategoryTabEvent, so the SwitchHomeTabEvent posted next on the
        // same bus never reaches it.
        Disposable d = AppEventBus.getDefault().toObservable(CategoryTabEvent.class).subscribe(got::add);
        AppEventBus.getDefault().post(new SwitchHomeTabEvent("video"));
        AppEventBus.getDefault().post(new CategoryTabEvent("体育"));
        // Once the observer is unsubscribed through the bus, the later "财经" event is not
        // delivered, so exactly one event is received.
        AppEventBus.getDefault().unsubscribe(d);
        AppEventBus.getDefault().post(new CategoryTabEvent("财经"));
        assertEquals(1, got.size());
        assertEquals("体育", ((CategoryTabEvent) got.get(0)).getName());
    }

    @Test
    public void delayedTaskRunsOnceOnTheMainThreadAndCancelStopsIt() {
        List<Thread> runs = new ArrayList<>();
        // The two-argument form counts in seconds. Nothing has run at 1900 ms, and after five more
        // seconds the task has run once.
        DelayedTaskManager.getInstance().schedule(2, () -> runs.add(Thread.currentThread()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(runs.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The list holds exactly one entry, the main looper's thread. This shows the task ran
        // once, on the main thread, and did not repeat.
        assertEquals(Arrays.asList(Looper.getMainLooper().getThread()), runs);

        // The TimeUnit form takes a 300 ms delay. Calling cancel() before it is due means a
        // further second of idling adds no run.
        DelayedTaskManager.getInstance().schedule(300, TimeUnit.MILLISECONDS, () -> runs.add(Thread.currentThread()));
        DelayedTaskManager.getInstance().cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, runs.size());

        // A tip's dismissal releases itself; the step scheduled next to it (e.g. closing the
        // screen after a login) still runs.
        List<String> steps = new ArrayList<>();
        // This task calls cancel() from inside its own run.
        DelayedTaskManager.getInstance().schedule(1, () -> {
            steps.add("dismiss");
            DelayedTaskManager.getInstance().cancel();
        });
        DelayedTaskManager.getInstance().schedule(1, () -> steps.add("next"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Both one-second tasks run in the order they were scheduled. So scheduling a second task
        // does not replace the first, and a cancel() made inside a running task does not drop the
        // other pending task.
        assertEquals(Arrays.asList("dismiss", "next"), steps);
    }
}
