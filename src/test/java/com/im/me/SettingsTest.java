package com.im.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dordabex.im.R;
import com.im.TestSupport;
import com.im.activity.TeenModeActivity;
import com.im.activity.TeenModeSetPasswordActivity;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings: notifications, teen mode, password, account deletion, logout, update check, switching accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void teenModeOnAndOffWithItsPassword() {
        TestSupport.login("13800001411");
        assertEquals(1, switchTeenMode("1234"));
        assertEquals(1, switchTeenMode("9999"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(2, switchTeenMode("1234"));
    }

    /** Ticks the agreement on the teen mode screen, enters pwd on the password screen; the teen status after. */
    private static int switchTeenMode(String pwd) {
        ActivityController<TeenModeActivity> controller = Robolectric.buildActivity(TeenModeActivity.class).setup();
        TeenModeActivity teen = controller.get();
        TextView status = teen.findViewById(R.id.tvStatus);
        assertTrue(TestSupport.runUntil(() -> status.getText().length() > 0, 5000));
        ((CompoundButton) teen.findViewById(R.id.rbRead)).setChecked(true);
        teen.findViewById(R.id.openTeenMode).performClick();
        Intent next = shadowOf(teen).getNextStartedActivity();
        assertEquals(TeenModeSetPasswordActivity.class.getName(), next.getComponent().getClassName());
        Activity password = Robolectric.buildActivity(TeenModeSetPasswordActivity.class, next).setup().get();
        ((EditText) password.findViewById(R.id.stvPw)).setText(pwd);
        assertTrue(password.isFinishing());
        restarting(() -> TestSupport.runUntil(() -> false, 1500));
        controller.destroy();
        return MeTest.me().getTeenagerStatus();
    }

    /**
     * Runs step, during which the app may restart itself (launch intent, then Runtime.exit): the exit is
     * stopped so that the test JVM lives on.
     */
    private static void restarting(Runnable step) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            step.run();
        } catch (SecurityException exited) {
            // the app restarted
        } finally {
            System.setSecurityManager(before);
        }
    }
}
