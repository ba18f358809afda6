/*
 * Checks how BaseObserver sorts request failures. A request carrying a token the backend no longer
 * accepts must log the user out and start an activity with the app's start action, without calling
 * onFailed. A search that fails for another reason must call onFailed with its code and message,
 * keep the login and start no activity. Both tests send their GET through the request helper and
 * then poll until the expected result shows.
 */
package com.im.framework.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.im.TestSupport;
import com.im.framework.bean.LoginBean;
import com.im.framework.bean.UserBean;
import com.im.framework.manager.LoginManager;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import rxhttp.RxHttp;

/**
 * A lost session sends the user to the login screen; any other failure reaches the screen's onFailed.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {

    /**
     * Shadow of the test application; getNextStartedActivity pops started intents from a queue, so
     * each read consumes the intent it returns.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Test
    public void lostSessionLogsOutAndOpensLogin() {
        TestSupport.backend();
        // The login is built from JSON instead of a real sign-in, so its token is not one the
        // backend issued, and the session counts as lost.
        LoginManager.setUserInfo(new Gson().fromJson("{\"token\":\"ended\",\"userId\":\"u9\"}", LoginBean.class));
        AtomicReference<String> failed = new AtomicReference<>();
        AtomicReference<Intent> started = new AtomicReference<>();

        request("/user/selfInformation", failed);

        // updateAndGet keeps the first intent found, so later polls stop popping intents off the
        // queue once one is held.
        assertTrue(TestSupport.runUntil(() -> started.updateAndGet(i -> i != null ? i : app.getNextStartedActivity()) != null, 5000));
        assertEquals("com.example.test.ACTION_START", started.get().getAction());
        assertFalse(LoginManager.isLogin());
        // A lost session must not also reach onFailed, so failed stays unset.
        assertNull(failed.get());
    }

    @Test
    public void otherFailureReachesOnFailed() {
        TestSupport.login("13800000901");
        AtomicReference<String> failed = new AtomicReference<>();

        request("/userFriend/searchByNick?nick=nobody", failed);

        assertTrue(TestSupport.runUntil(() -> failed.get() != null, 5000));
        // The search for nick nobody fails with code 100404, so failed reads 100404 followed by a
        // colon and the message.
        assertTrue(failed.get().startsWith("100404:"));
        assertTrue(LoginManager.isLogin());
        // No activity may be started, so an ordinary failure never opens the login screen.
        assertNull(app.getNextStartedActivity());
    }

    private static void request(String path, AtomicReference<String> failed) {
        // Builds the GET on the base URL plus path with BaseHttpApi.getApi, parses it as UserBean
        // and subscribes with an empty onSuccess, so only failures leave a trace.
        new BaseHttpApi().getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + path))
                .asResponse(UserBean.class)
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    public void onSuccess(UserBean userBean) {
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Code and message are joined with a colon so one value carries both; the
                        // AtomicReference lets the test thread see a value set on the callback's
                        // thread.
                        failed.set(code + ":" + message);
                    }
                });
    }
}
