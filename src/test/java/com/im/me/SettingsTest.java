/*
 * Runs the settings flows through the app's own screens and dialogs: notification switches and how
 * they shape message alerts, teen mode, password change, account deletion, logout, the update
 * check and switching between saved accounts. Tests log in through TestSupport or on the login
 * screen, then read results from LoginManager, the IM client, Robolectric shadows and the backend
 * from TestSupport.backend. An SMS code is taken from the backend by waiting for one that differs
 * from the code seen before the request. Flows where the app restarts itself go through
 * runUntilRestart, which turns the process exit into an exception so the test JVM survives.
 */
package com.im.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dordabex.im.R;
import com.im.MainActivity;
import com.im.SplashActivity;
import com.im.TestSupport;
import com.im.activity.ChangePwdActivity;
import com.im.activity.DeleteAccount2Activity;
import com.im.activity.NoticeActivity;
import com.im.activity.SettingActivity;
import com.im.activity.TeenModeActivity;
import com.im.activity.TeenModeSetPasswordActivity;
import com.im.activity.UserLoginActivity;
import com.im.backend.ImBackend;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.AppUtils;
import com.im.imfunction.NewRongYunClient;
import com.im.vm.ImVM;
import com.im.vm.NewFriendOperateVM;
import com.suke.widget.SwitchButton;

import io.rong.imkit1.userinfo.RongUserInfoManager;
import io.rong.imlib.IMServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

/**
 * Settings, teen mode, update check and accounts, through the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * One backend reference for the class, used to read SMS codes and to set the latest app
     * version.
     */
    private final ImBackend backend = TestSupport.backend();

    @Before
    public void startLoggedOut() {
        // Each test starts logged out so no login leaks in from an earlier test.
        LoginManager.logout();
    }

    @Test
    public void notificationSwitchesPersistPerUserAndReachTheIm() {
        connect("13800001431");
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        // Push content is shown for a user who has not touched the switches.
        assertTrue(RongIMClient.getInstance().isPushContentShown());
        ((SwitchButton) notice.findViewById(R.id.sb_notice_detail)).toggle(false);
        ((SwitchButton) notice.findViewById(R.id.sb_notice_sound)).toggle(false);
        // Turning off the detail switch must reach the IM client at once.
        assertFalse(RongIMClient.getInstance().isPushContentShown());

        // A second user must see the switches on, so the first user's choices are kept per user.
        connect("13800001432");
        notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertTrue(((SwitchButton) notice.findViewById(R.id.sb_notice_detail)).isChecked());
        assertTrue(RongIMClient.getInstance().isPushContentShown());

        // Back on the first user, the two switches turned off stay off, the untouched main switch
        // stays on, and the IM again hides push content.
        connect("13800001431");
        notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertFalse(((SwitchButton) notice.findViewById(R.id.sb_notice_detail)).isChecked());
        assertFalse(((SwitchButton) notice.findViewById(R.id.sb_notice_sound)).isChecked());
        assertTrue(((SwitchButton) notice.findViewById(R.id.sb_notice)).isChecked());
        assertFalse(RongIMClient.getInstance().isPushContentShown());
    }

    @Test
    public void soundAndVibrationSwitchesDecideTheMessageAlert() {
        // The friend logs in only to get a user id; connect then logs it out and connects the
        // receiver.
        String friendId = TestSupport.login("13800001433").getUserId();
        connect("13800001434");
        Application app = RuntimeEnvironment.getApplication();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
        // Registers the default notification sound with the shadow media player as 60000 ms long
        // with no preparation delay, so a player for it can be prepared and played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> sounds = new ArrayList<>();
        // Every MediaPlayer created from here on is recorded, so the test can ask whether any of
        // them is playing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        ShadowNotificationManager alerts = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ((SwitchButton) notice.findViewById(R.id.sb_notice_sound)).toggle(false);
        ((SwitchButton) notice.findViewById(R.id.sb_notice_vibrate)).toggle(false);
        // With sound and vibration off a notification is still posted, but no player plays and no
        // vibration pattern is set.
        IMServer.sendPrivate(friendId, LoginManager.getUserId(), TextMessage.obtain("静音的消息"));
        assertTrue(TestSupport.runUntil(() -> alerts.size() == 1, 5000));
        assertTrue(sounds.stream().noneMatch(MediaPlayer::isPlaying));
        assertNull(vibrator.getPattern());

        ((SwitchButton) notice.findViewById(R.id.sb_notice_sound)).toggle(false);
        ((SwitchButton) notice.findViewById(R.id.sb_notice_vibrate)).toggle(false);
        IMServer.sendPrivate(friendId, LoginManager.getUserId(), TextMessage.obtain("有声的消息"));
        // The count reaches 2 because the first notification is still there.
        assertTrue(TestSupport.runUntil(() -> alerts.size() == 2, 5000));
        assertTrue(sounds.stream().anyMatch(MediaPlayer::isPlaying));
        assertNotNull(vibrator.getPattern());
    }

    @Test
    public void teenModeOnAndOffWithItsPassword() {
        TestSupport.login("13800001411");
        // Turning it on with 1234 makes the app restart, and the status then reads 1.
        assertTrue(switchTeenMode("1234"));
        assertEquals(1, MeTest.me().getTeenagerStatus());
        // From the on state a wrong password gives no restart and the toast 密码错误.
        assertFalse(switchTeenMode("9999"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // The right password turns it off, and the status then reads 2.
        assertTrue(switchTeenMode("1234"));
        assertEquals(2, MeTest.me().getTeenagerStatus());
    }

    @Test
    public void changedPasswordLogsOutAndLogsInAgain() {
        TestSupport.login("13800001451");
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        TextView info = change.findViewById(R.id.tvPhoneInfo);
        // Waits until the screen has loaded the masked number before a code is requested.
        assertTrue(TestSupport.runUntil(() -> info.getText().toString().contains("138****1451"), 5000));
        // The code from the login is noted so newSmsCode can tell apart the one this screen asks
        // for.
        String loginCode = backend.lastSmsCode("13800001451");
        change.findViewById(R.id.getAuthCode).performClick();
        ((EditText) change.findViewById(R.id.cetAuthCode)).setText(newSmsCode("13800001451", loginCode));
        ((EditText) change.findViewById(R.id.etNewPwd)).setText("abc12345");
        change.findViewById(R.id.btnConfirm).performClick();

        // A confirmed change logs the user out and starts the login screen, where the new password
        // must work.
        UserLoginActivity login = MeTest.open(UserLoginActivity.class);
        assertFalse(LoginManager.isLogin());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800001451");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc12345");
        login.findViewById(R.id.tv_login).performClick();
        // A successful login goes on to MainActivity.
        MeTest.open(MainActivity.class);
    }

    @Test
    public void deletedAccountLandsOnLoginAndItsFriendSeesIt() {
        // Makes the two users friends: 1461 sends a request and 1462 accepts it, so 1462 can see
        // the deletion later.
        String friendId = TestSupport.login("13800001462").getUserId();
        LoginManager.logout();
        String userId = TestSupport.login("13800001461").getUserId();
        ImVM im = new ImVM(RuntimeEnvironment.getApplication());
        im.addToFriend(friendId, "你好");
        assertTrue(TestSupport.runUntil(() -> im.addToFridentLiveData.getData() != null, 5000));
        LoginManager.logout();
        TestSupport.login("13800001462");
        NewFriendOperateVM agree = new NewFriendOperateVM(RuntimeEnvironment.getApplication());
        agree.agreddAddFriend(userId);
        assertTrue(TestSupport.runUntil(() -> agree.agreeResult.getData() != null, 5000));
        LoginManager.logout();
        TestSupport.login("13800001461");

        String loginCode = backend.lastSmsCode("13800001461");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tvDeleteAccount).performClick();
        // Deletion first asks for confirmation in a dialog and then opens the code screen.
        confirmDialog();
        DeleteAccount2Activity delete = MeTest.open(DeleteAccount2Activity.class);
        ((EditText) delete.findViewById(R.id.cetAuthCode)).setText(newSmsCode("13800001461", loginCode));
        delete.findViewById(R.id.tvConfirm).performClick();
        // The go-to-login view exists only once the deletion has gone through.
        assertTrue(TestSupport.runUntil(() -> delete.findViewById(R.id.tvGo2Login) != null, 5000));
        // 系统返回键也去登录页，不回到已注销账号的界面
        delete.onBackPressed();
        // After the back press the login must already be cleared.
        assertFalse(LoginManager.isLogin());
        delete.findViewById(R.id.tvGo2Login).performClick();
        MeTest.open(UserLoginActivity.class);
        assertFalse(LoginManager.isLogin());

        // The friend connects and must see the deleted user under the 已注销用户 name.
        connect("13800001462");
        assertTrue(TestSupport.runUntil(() -> {
            UserInfo deleted = RongUserInfoManager.getInstance().getUserInfo(userId);
            return deleted != null && "已注销用户".equals(deleted.getName());
        }, 5000));
    }

    @Test
    public void logoutLandsOnTheLoginScreen() {
        TestSupport.login("13800001471");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_loginout).performClick();
        confirmDialog();
        // The condition never holds, so this is true only if the app exits itself within the wait.
        assertTrue(runUntilRestart(() -> false));
        assertFalse(LoginManager.isLogin());
        // The restart launches SplashActivity; building it with that intent must lead on to the
        // login screen.
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        MeTest.open(UserLoginActivity.class);
    }

    @Test
    public void updateCheckShowsTheNewVersionOrSaysItIsCurrent() {
        TestSupport.login("13800001481");
        MainActivity main = MeTest.meTab();
        try {
            // With 9.9.9 offered, the dialog title reads 发现新版本 V9.9.9 and the Me tab's red dot
            // shows.
            backend.setLatestVersion("9.9.9", "修复已知问题", false);
            main.findViewById(R.id.ll_update).performClick();
            assertTrue(TestSupport.runUntil(() -> {
                TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle);
                return title != null && "发现新版本 V9.9.9".contentEquals(title.getText());
            }, 5000));
            assertEquals(View.VISIBLE, main.findViewById(R.id.v_red).getVisibility());
            ShadowDialog.getLatestDialog().dismiss();

            // Offering the app's own version gives the up-to-date toast and hides the red dot
            // again.
            backend.setLatestVersion(AppUtils.getVersionName(), "", false);
            main.findViewById(R.id.ll_update).performClick();
            assertTrue(TestSupport.runUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 5000));
            assertEquals(View.GONE, main.findViewById(R.id.v_red).getVisibility());
        } finally {
            // Reset in finally so later tests do not see an offered version.
            backend.setLatestVersion(null, null, false);
        }
    }

    @Test
    public void signingOutSwitchesToTheNextSavedAccountUntilNoneIsLeft() {
        // Three accounts log in on the screen so each is kept among the saved accounts; 1493 is
        // active last.
        String first = loginOnScreen("13800001491");
        LoginManager.logout();
        String second = loginOnScreen("13800001492");
        LoginManager.logout();
        loginOnScreen("13800001493");
        // Signing out of 1493 switches to second, and the IM reconnects as that user.
        signOutOnMeTab(MeTest.meTab());
        MeTest.open(MainActivity.class);
        assertEquals(second, LoginManager.getUserId());
        assertTrue(TestSupport.runUntil(() -> second.equals(RongIMClient.getInstance().getCurrentUserId()), 5000));

        // Signing out of second switches on to first.
        signOutOnMeTab(MeTest.meTab());
        MeTest.open(MainActivity.class);
        assertEquals(first, LoginManager.getUserId());
        assertTrue(TestSupport.runUntil(() -> first.equals(RongIMClient.getInstance().getCurrentUserId()), 5000));

        // With no saved account left, signing out ends on the login screen and clears the login.
        signOutOnMeTab(MeTest.meTab());
        MeTest.open(UserLoginActivity.class);
        assertFalse(LoginManager.isLogin());
    }

    /** Me, 切换账号, 管理, 退出当前账号. */
    private static void signOutOnMeTab(MainActivity main) {
        // Opens the account sheet; tv_manage reveals the logout entry on the same dialog.
        main.findViewById(R.id.ll_change_id).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_manage).performClick();
        sheet.findViewById(R.id.tv_loginout).performClick();
    }

    /** Logs phone in (TestSupport) and connects the IM as the app does at start. */
    private static void connect(String phone) {
        LoginManager.logout();
        String userId = TestSupport.login(phone).getUserId();
        // Connects with the cached login, as on app start, and waits until the IM reports this
        // user.
        NewRongYunClient.getInstance().cacheConnectIM();
        assertTrue(TestSupport.runUntil(() -> userId.equals(RongIMClient.getInstance().getCurrentUserId()), 5000));
    }

    /** Logs phone in on the login screen by SMS code (so the login keeps it among the saved accounts). */
    private String loginOnScreen(String phone) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // Switches the login screen to its SMS code tab before the phone is entered.
        login.findViewById(R.id.tv_tab_code).performClick();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        // The last code before the click, so the wait below accepts only one sent after it.
        String before = backend.lastSmsCode(phone);
        login.findViewById(R.id.tv_send_code).performClick();
        ((EditText) login.findViewById(R.id.et_code)).setText(newSmsCode(phone, before));
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(TestSupport.runUntil(LoginManager::isLogin, 5000));
        return LoginManager.getUserId();
    }

    /** Waits for an SMS code to phone other than before (the code the app asked for) and returns it. */
    private String newSmsCode(String phone, String before) {
        // before may be null for a phone with no code yet; equals on null is false, so any code
        // then counts as new.
        assertTrue(TestSupport.runUntil(() -> backend.lastSmsCode(phone) != null && !backend.lastSmsCode(phone).equals(before), 5000));
        return backend.lastSmsCode(phone);
    }

    /** Confirms the dialog the screen opens (it may first wait for a request). */
    private static void confirmDialog() {
        // The dialog must be showing and hold btnConfirm, so a dialog still loading or of another
        // kind is not clicked.
        assertTrue(TestSupport.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm) != null, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
    }

    /**
     * Ticks the agreement on the teen mode screen and enters pwd on the password screen; true when the change
     * went through (the app then restarts itself).
     */
    private static boolean switchTeenMode(String pwd) {
        // The expected status text follows the current state: 1 shows 青少年模式开启中, any other value
        // 青少年模式.
        String shown = MeTest.me().getTeenagerStatus() == 1 ? "青少年模式开启中" : "青少年模式";
        ActivityController<TeenModeActivity> controller = Robolectric.buildActivity(TeenModeActivity.class).setup();
        TeenModeActivity teen = controller.get();
        TextView status = teen.findViewById(R.id.tvStatus);
        assertTrue(TestSupport.runUntil(() -> shown.contentEquals(status.getText()), 5000));
        ((CompoundButton) teen.findViewById(R.id.rbRead)).setChecked(true);
        teen.findViewById(R.id.openTeenMode).performClick();
        // The next intent is read from the teen screen's shadow and used to build the password
        // screen.
        Intent next = shadowOf(teen).getNextStartedActivity();
        assertEquals(TeenModeSetPasswordActivity.class.getName(), next.getComponent().getClassName());
        Activity password = Robolectric.buildActivity(TeenModeSetPasswordActivity.class, next).setup().get();
        // Reset so a toast from this attempt can be told from older ones.
        ShadowToast.reset();
        ((EditText) password.findViewById(R.id.stvPw)).setText(pwd);
        // Entering the password alone submits it, and the screen is finishing at once.
        assertTrue(password.isFinishing());
        // A toast ends the wait without a restart; an exit of the app returns true.
        boolean restarted = runUntilRestart(() -> ShadowToast.getTextOfLatestToast() != null);
        // The teen screen is destroyed so it does not linger into the next call.
        controller.destroy();
        return restarted;
    }

    /**
     * Runs the main looper until done holds or the app restarts itself (launch intent, then Runtime.exit, which
     * is stopped here so that the test JVM lives on); true when it restarted.
     */
    private static boolean runUntilRestart(BooleanSupplier done) {
        // Saved so the previous manager is put back whatever happens.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Permits every other check, so only exit is blocked.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing stops the exit; when it happens inside the wait it reaches the catch
                // below as a restart.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertTrue(TestSupport.runUntil(done, 5000));
            // The wait ended normally, so the app did not exit.
            return false;
        } catch (SecurityException exited) {
            return true;
        } finally {
            System.setSecurityManager(before);
        }
    }
}
