package com.im;

import com.im.backend.ImBackend;
import com.im.framework.base.http.BaseHttpApi;
import com.im.framework.bean.LoginBean;
import com.im.framework.domain.DomainCacheManager;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.MmkvUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import rxhttp.RxHttp;

/**
 * Shared by the tests: the backend stand-in, waiting on the main looper, a logged-in user.
 */
public final class TestSupport {

    private static ImBackend backend;

    private TestSupport() {
    }

    /**
     * The backend stand-in, started once for the whole run on a free loopback port, with the app's base URL
     * pointed at it (call it in each test: every test starts with empty settings). Its state lives for the
     * whole run, so each test uses its own phone numbers.
     */
    public static synchronized ImBackend backend() {
        if (backend == null) {
            try {
                ImBackend started = new ImBackend();
                started.start(0);
                backend = started;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        MmkvUtils.put(DomainCacheManager.KEY_BASE_URL, "http://127.0.0.1:" + backend.port());
        return backend;
    }

    /**
     * Runs the main looper until condition holds or timeoutMs passes (requests run on background threads and
     * post their results to the main looper); returns whether it held. The wait is stretched fourfold so that a
     * slow or busy machine does not fail a test; it ends as soon as the condition holds.
     */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + 4 * timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /**
     * Logs phone in by SMS code through the backend (the first login makes the account, nick "用户" + the last
     * four digits) and stores the login as the app does (LoginManager.setUserInfo). The IM is not connected.
     */
    public static LoginBean login(String phone) {
        ImBackend server = backend();
        String base = BaseHttpApi.getBaseUrl();
        RxHttp.postJson(base + "/user/sendAuthCode").add("mobile", phone).add("areaCode", "86").add("type", 5)
                .asResponse(String.class).blockingFirst();
        LoginBean login = RxHttp.postJson(base + "/user/loginByCode").add("mobile", phone).add("areaCode", "86")
                .add("authCode", server.lastSmsCode(phone))
                .asResponse(LoginBean.class).blockingFirst();
        LoginManager.setUserInfo(login);
        return login;
    }
}
