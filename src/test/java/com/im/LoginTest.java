/*
 * Exercises login and account recovery through the app's real activities. Each test builds a
 * screen with Robolectric, types into the views bound from it and clicks. It then waits in `open`
 * for the app to start the next activity and builds that activity from the recorded intent, so
 * extras pass along as on a device. SMS codes are read back from the shared backend with
 * `lastSmsCode`. Asynchronous outcomes are polled with TestSupport.runUntil for up to five
 * seconds, checking toasts, LoginManager state and the IM connection. The @Before logout makes
 * every test begin logged out.
 */
package com.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.im.activity.ForgetPasswordActivity;
import com.im.activity.ResetNewPasswordActivity;
import com.im.activity.UserLoginActivity;
import com.im.backend.ImBackend;
import com.im.framework.base.http.BaseHttpApi;
import com.im.framework.manager.LoginManager;
import com.im.vm.UserLoginVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivityUserLoginBinding;

import io.rong.imlib.IMServer;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rxhttp.RxHttp;

/**
 * Start, login and account recovery through the app's own screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ImBackend backend = TestSupport.backend();

    @Before
    public void startLoggedOut() {
        // 登录状态也留在静态字段和 IM 连接里：每个用例像刚装好的 app 一样从未登录开始
        LoginManager.logout();
    }

    @Test
    public void launchWithoutLoginShowsTheLoginScreen() {
        // The splash is only set up here; the login screen is reached through open(), which fails
        // unless the splash starts UserLoginActivity within five seconds.
        Robolectric.buildActivity(SplashActivity.class).setup();

        ActivityUserLoginBinding views = views(open(UserLoginActivity.class));
        assertEquals(View.VISIBLE, views.etPhone.getVisibility());
        assertEquals(View.VISIBLE, views.etPassword.getVisibility());
    }

    @Test
    public void passwordLoginReachesMainWithImConnected() {
        // The account is made and then logged out first, so this login can only succeed through
        // the password path.
        String userId = accountWithPassword("13800001001", "abc123");

        ActivityUserLoginBinding views = loginScreen();
        views.etPhone.setText("13800001001");
        views.etPassword.setText("abc123");
        views.tvLogin.performClick();

        open(MainActivity.class);
        assertImConnectedAs(userId);
        assertEquals(userId, LoginManager.getUserBeanList().get(0).getUserId());
    }

    @Test
    public void smsCodeLoginMakesTheAccountAndSetsItsFirstPassword() {
        ActivityUserLoginBinding views = loginScreen();
        // The code tab is chosen before sending, and the send is asynchronous, so the wait is what
        // guarantees that lastSmsCode returns a value on the next line.
        views.tvTabCode.performClick();
        views.etPhone.setText("13800001002");
        views.tvSendCode.performClick();
        assertTrue(TestSupport.runUntil(() -> backend.lastSmsCode("13800001002") != null, 5000));
        views.etCode.setText(backend.lastSmsCode("13800001002"));
        views.tvLogin.performClick();

        // A fresh SMS account is sent to the new-password screen rather than to main, and by then
        // it is already logged in with IM connected.
        ResetNewPasswordActivity reset = open(ResetNewPasswordActivity.class);
        assertImConnectedAs(LoginManager.getUserId());
        confirmNewPassword(reset, "abc123");
        MainActivity main = open(MainActivity.class);
        ViewGroup tabs = main.findViewById(R.id.ll_tab);
        // The bar has four tab children; child 0 holds the unread badge that the message below
        // should raise.
        assertEquals(4, tabs.getChildCount());
        // 收到的消息显示为消息 tab 上的未读数
        IMServer.sendPrivate("system", LoginManager.getUserId(), TextMessage.obtain("你好"));
        TextView unread = tabs.getChildAt(0).findViewById(R.id.tv_tab_unread);
        // contentEquals is used because getText returns a CharSequence; the badge must both read
        // "1" and be visible.
        assertTrue(TestSupport.runUntil(() -> "1".contentEquals(unread.getText()) && unread.getVisibility() == View.VISIBLE, 5000));

        // Logging out and back in with the password just set shows that the first password was
        // stored.
        LoginManager.logout();
        loginWithPassword("13800001002", "abc123");
        open(MainActivity.class);
    }

    @Test
    public void forgotPasswordResetsIt() {
        accountWithPassword("13800001003", "abc123");
        ActivityUserLoginBinding views = loginScreen();
        views.etPhone.setText("13800001003");
        views.tvForgetPassword.performClick();
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class);
        // This is the code from accountWithPassword's SMS login. The wait below requires the
        // latest code to differ from it, so the old code is never typed.
        String loginCode = backend.lastSmsCode("13800001003");
        forget.findViewById(R.id.tv_send_code).performClick();
        assertTrue(TestSupport.runUntil(() -> !loginCode.equals(backend.lastSmsCode("13800001003")), 5000));
        ((EditText) forget.findViewById(R.id.et_code)).setText(backend.lastSmsCode("13800001003"));
        forget.findViewById(R.id.tv_next).performClick();

        confirmNewPassword(open(ResetNewPasswordActivity.class), "xyz789");
        // The old password must fail after the reset, and the new one must then reach main.
        assertTrue(TestSupport.runUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 5000));

        loginWithPassword("13800001003", "abc123");
        assertTrue(TestSupport.runUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(LoginManager.isLogin());
        loginWithPassword("13800001003", "xyz789");
        open(MainActivity.class);
    }

    @Test
    public void wrongPasswordAndEmptyPhoneShowTheirMessages() {
        accountWithPassword("13800001004", "abc123");
        ActivityUserLoginBinding views = loginScreen();
        // No phone is entered, so the expected toast is the empty-phone message rather than a
        // server error.
        views.tvLogin.performClick();
        assertTrue(TestSupport.runUntil(() -> "手机号不能为空".equals(ShadowToast.getTextOfLatestToast()), 5000));

        views.etPhone.setText("13800001004");
        views.etPassword.setText("abc999");
        views.tvLogin.performClick();
        assertTrue(TestSupport.runUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(LoginManager.isLogin());
        // getNextStartedActivity returns null here, which shows that a rejected login started no
        // screen at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void lostSessionLandsOnTheLoginScreen() {
        String token = TestSupport.login("13800001005").getToken();
        // 这次登录在服务端结束了（在别处退出），之后 app 的请求都得到 112003
        RxHttp.get(BaseHttpApi.getBaseUrl() + "/user/logout").addHeader("Authorization", token).asResponse(String.class).blockingFirst();
        // Any authenticated request works here; the app's reaction to the rejected token is what
        // gets checked next.
        LoginManager.getUserInfo();

        AtomicReference<Intent> started = new AtomicReference<>();
        // updateAndGet keeps the first intent found, so later polls cannot replace it.
        assertTrue(TestSupport.runUntil(() -> started.updateAndGet(i -> i != null ? i : shadowOf(app).getNextStartedActivity()) != null, 5000));
        // The intent is resolved through the package manager, so the assertion holds whether it
        // names its target by component or by matching.
        ResolveInfo target = app.getPackageManager().resolveActivity(started.get(), 0);
        assertEquals(UserLoginActivity.class.getName(), target.activityInfo.name);
        assertFalse(LoginManager.isLogin());
        views(Robolectric.buildActivity(UserLoginActivity.class, started.get()).setup().get());
    }

    /** An account made by SMS code whose first password is set through UserLoginVM; logged out again. */
    private String accountWithPassword(String phone, String password) {
        String userId = TestSupport.login(phone).getUserId();
        UserLoginVM vm = new UserLoginVM(app);
        // The change is asynchronous, so the wait depends on changePwdResult getting data; if the
        // change fails, the data stays empty and the assert times out.
        vm.changePwd(password, "", 0);
        assertTrue(TestSupport.runUntil(() -> vm.changePwdResult.getData() != null, 5000));
        LoginManager.logout();
        return userId;
    }

    private ActivityUserLoginBinding loginScreen() {
        return views(Robolectric.buildActivity(UserLoginActivity.class).setup().get());
    }

    private static ActivityUserLoginBinding views(UserLoginActivity login) {
        // The first child of android.R.id.content is the layout the activity set, so the binding
        // points at the activity's live views rather than at a new inflation.
        return ActivityUserLoginBinding.bind(((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0));
    }

    private void loginWithPassword(String phone, String password) {
        ActivityUserLoginBinding views = loginScreen();
        views.etPhone.setText(phone);
        views.etPassword.setText(password);
        views.tvLogin.performClick();
    }

    private void confirmNewPassword(ResetNewPasswordActivity reset, String password) {
        ((EditText) reset.findViewById(R.id.et_new_pw)).setText(password);
        ((EditText) reset.findViewById(R.id.et_confirm_pw)).setText(password);
        reset.findViewById(R.id.tv_confirm).performClick();
    }

    /** Waits for the app to start cls and builds it from the started intent. */
    private <T extends Activity> T open(Class<T> cls) {
        AtomicReference<Intent> started = new AtomicReference<>();
        assertTrue("expected " + cls.getSimpleName(), TestSupport.runUntil(() -> {
            // Each poll takes one intent off the queue, and intents for other activities are
            // dropped. A splash or another screen started earlier therefore cannot block the
            // match.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                started.set(next);
            }
            return started.get() != null;
        }, 5000));
        // The activity is built from the started intent so that any extras the previous screen put
        // on it reach it.
        return Robolectric.buildActivity(cls, started.get()).setup().get();
    }

    private static void assertImConnectedAs(String userId) {
        assertNotNull(userId);
        // Both the connection state and the connected user id have to match; a connection left
        // over from another account fails the second check.
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, RongIMClient.getInstance().getCurrentConnectionStatus());
        assertEquals(userId, RongIMClient.getInstance().getCurrentUserId());
    }
}
