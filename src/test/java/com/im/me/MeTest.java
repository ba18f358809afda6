/*
 * Exercises the Me tab and each profile edit screen for a logged-in user, reading results back
 * from the backend through MeVM as well as from the screens. The helpers work together. meTab
 * builds MainActivity and waits until its Me tab shows the nick. open catches the next started
 * intent for a given activity and builds it. tap waits a second before clicking. me fetches the
 * current profile. Each test starts logged out and logs in its own phone number through
 * TestSupport, and SettingsTest reuses these helpers.
 */
package com.im.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordabex.im.R;
import com.im.MainActivity;
import com.im.TestSupport;
import com.im.activity.AccountInfoActivity;
import com.im.activity.AccountSetNameActivity;
import com.im.activity.AvatarLibraryActivity;
import com.im.activity.ModifyAccountActivity;
import com.im.activity.ModifyGenderActivity;
import com.im.activity.ModifyPhoneActivity;
import com.im.adater.AvatarListAdapter;
import com.im.framework.bean.UserBean;
import com.im.framework.manager.LoginManager;
import com.im.vm.MeVM;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Me tab and the profile edits, each through its own screen against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @Before
    public void startLoggedOut() {
        // Clears any login left in the process by an earlier test.
        LoginManager.logout();
    }

    @Test
    public void meTabShowsTheProfile() {
        TestSupport.login("13800001421");
        Activity main = meTab();
        // The account row shows the profile's showId after the 账号： prefix.
        assertEquals(String.format("账号：%s", me().getShowId()), ((TextView) main.findViewById(R.id.tv_account)).getText().toString());
    }

    @Test
    public void nicknameChangeReachesTheProfileAndTheMeTab() {
        TestSupport.login("13800001422");
        Activity main = meTab();
        // The info row starts AccountInfoActivity, and its name row then starts
        // AccountSetNameActivity; open builds each from the intent the app started.
        main.findViewById(R.id.ll_info).performClick();
        AccountInfoActivity info = open(AccountInfoActivity.class);
        info.findViewById(R.id.ll_name).performClick();
        AccountSetNameActivity setName = open(AccountSetNameActivity.class);
        // For phone 13800001422 the default nick shown is 用户1422, the last four digits after 用户.
        assertEquals("用户1422", ((EditText) setName.findViewById(R.id.et_name)).getText().toString());
        ((EditText) setName.findViewById(R.id.et_name)).setText("小明");
        setName.findViewById(R.id.ll_comfirm).performClick();
        // The name screen finishes once the change has been saved.
        assertTrue(TestSupport.runUntil(setName::isFinishing, 5000));
        // Both screens that are still alive must show the new nick without being rebuilt, and the
        // backend must hold it too.
        assertEquals("小明", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("小明", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("小明", me().getNick());
    }

    @Test
    public void accountIdChangesOnceOnly() {
        TestSupport.login("13800001401");
        // abc12 has five characters, one short of the six-to-eleven rule, so the rule text comes
        // back as the toast.
        assertEquals("请输入6-11个字符，支持大小写字母、数字，不支持特殊符号，账号且只能修改一次。", submitAccount("abc12"));
        // abc123 has six characters and is accepted.
        assertEquals("修改成功", submitAccount("abc123"));
        assertEquals("abc123", me().getShowId());
        // A second change is refused whatever toast it gives, and the id stays abc123.
        assertTrue(!"修改成功".equals(submitAccount("abc456")));
        assertEquals("abc123", me().getShowId());
    }

    @Test
    public void genderChanges() {
        TestSupport.login("13800001402");
        // Built directly with the PARAMS_DATA_1 extra instead of being opened from the profile.
        ModifyGenderActivity activity = Robolectric.buildActivity(ModifyGenderActivity.class,
                new Intent().putExtra("PARAMS_DATA_1", 0)).setup().get();
        // tap is used here because this screen drops a click made within a second of the last.
        tap(activity.findViewById(R.id.ll_female));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_female).getVisibility());
        tap(activity.findViewById(R.id.ll_comfirm));
        assertTrue(TestSupport.runUntil(activity::isFinishing, 5000));
        // The backend reports the new gender as 女 through getSex_ex.
        assertEquals("女", me().getSex_ex());
    }

    @Test
    public void phoneChangesWithItsSmsCode() {
        TestSupport.login("13800001423");
        ModifyPhoneActivity activity = Robolectric.buildActivity(ModifyPhoneActivity.class,
                new Intent().putExtra("PARAMS_DATA_1", "13800001423")).setup().get();
        // The current number is shown masked, 13800001423 becoming 138****1423.
        assertEquals("138****1423", ((TextView) activity.findViewById(R.id.tv_now_phone)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900001423");
        activity.findViewById(R.id.tv_send_code).performClick();
        // The code goes to the new number and is read from the backend, so the test can type it
        // in.
        assertTrue(TestSupport.runUntil(() -> TestSupport.backend().lastSmsCode("13900001423") != null, 5000));
        ((EditText) activity.findViewById(R.id.et_code)).setText(TestSupport.backend().lastSmsCode("13900001423"));
        tap(activity.findViewById(R.id.ll_comfirm));
        assertTrue(TestSupport.runUntil(activity::isFinishing, 5000));
        assertEquals("13900001423", me().getMobile());
    }

    @Test
    public void avatarFromLibrary() {
        TestSupport.login("13800001403");
        AvatarLibraryActivity activity = Robolectric.buildActivity(AvatarLibraryActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // More than one child is required because the item at index 1 is the one picked.
        assertTrue(TestSupport.runUntil(() -> rv.getChildCount() > 1, 5000));
        tap(rv.getChildAt(1));
        tap(activity.findViewById(R.id.tv_agree));
        assertTrue(TestSupport.runUntil(activity::isFinishing, 5000));
        // The saved avatar must equal the full path of the adapter's item at index 1.
        assertEquals(((AvatarListAdapter) rv.getAdapter()).getDatas().get(1).getFullPath(), me().getImg());
    }

    @Test
    public void feedbackIsSent() {
        TestSupport.login("13800001424");
        meTab().findViewById(R.id.ll_feedback).performClick();
        // The feedback choices are in the latest dialog's list; four children are expected and the
        // one at index 1 reads 使用建议.
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        assertTrue(TestSupport.runUntil(() -> rv.getChildCount() == 4, 5000));
        assertEquals("使用建议", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        rv.getChildAt(1).performClick();
        assertTrue(TestSupport.runUntil(() -> "意见反馈已提交成功，我们会尽快处理。".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** Enters id on a fresh ModifyAccountActivity, confirms, and returns the toast it ends with. */
    private static String submitAccount(String id) {
        // A fresh activity per call, so each submission starts from its own screen.
        ModifyAccountActivity activity = Robolectric.buildActivity(ModifyAccountActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText(id);
        // Reset before the click so the toast read afterwards comes from this submission.
        ShadowToast.reset();
        activity.findViewById(R.id.ll_comfirm).performClick();
        // The wait's result is ignored; without a toast the caller gets null.
        TestSupport.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The main screen on its Me tab, once the tab shows the logged-in user's nick. */
    static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(3).performClick();
        TextView name = main.findViewById(R.id.tv_username);
        // The nick is fetched first so the wait below knows when the tab has loaded the profile.
        String nick = me().getNick();
        assertTrue(TestSupport.runUntil(() -> nick.contentEquals(name.getText()), 5000));
        return main;
    }

    /** The profile as the backend now has it, read through the app's MeVM. */
    static UserBean me() {
        // A new MeVM on each call, so every read asks the backend again.
        MeVM vm = new MeVM(RuntimeEnvironment.getApplication());
        vm.getUserInfo();
        assertTrue(TestSupport.runUntil(() -> vm.userBeanMutableLiveData.getData() != null, 5000));
        return vm.userBeanMutableLiveData.getData();
    }

    /** Waits for the app to start cls and builds it from the started intent. */
    static <T extends Activity> T open(Class<T> cls) {
        AtomicReference<Intent> started = new AtomicReference<>();
        assertTrue("expected " + cls.getSimpleName(), TestSupport.runUntil(() -> {
            // Intents for other activities are popped and dropped while waiting, so they cannot be
            // matched later.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && cls.getName().equals(next.getComponent().getClassName())) {
                started.set(next);
            }
            return started.get() != null;
        }, 5000));
        // Built from the captured intent so the activity gets the extras the app put on it.
        return Robolectric.buildActivity(cls, started.get()).setup().get();
    }

    /** Screens drop a click within a second of the last one: wait it out, then click. */
    static void tap(View view) {
        try {
            // A full second, enough to clear the screen's click window.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // The interruption is rethrown unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
        view.performClick();
    }
}
