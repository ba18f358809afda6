package com.im.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dordabex.im.R;
import com.im.TestSupport;
import com.im.activity.AvatarLibraryActivity;
import com.im.activity.ModifyAccountActivity;
import com.im.activity.ModifyGenderActivity;
import com.im.adater.AvatarListAdapter;
import com.im.framework.bean.UserBean;
import com.im.vm.MeVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The Me tab and the profile edits, each through its own screen against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @Test
    public void accountIdChangesOnceOnly() {
        TestSupport.login("13800001401");
        assertEquals("请输入6-11个字符，支持大小写字母、数字，不支持特殊符号，账号且只能修改一次。", submitAccount("abc12"));
        assertEquals("修改成功", submitAccount("abc123"));
        assertEquals("abc123", me().getShowId());
        String refused = submitAccount("abc456");
        assertTrue(refused, !"修改成功".equals(refused));
        assertEquals("abc123", me().getShowId());
    }

    @Test
    public void genderChanges() {
        TestSupport.login("13800001402");
        ModifyGenderActivity activity = Robolectric.buildActivity(ModifyGenderActivity.class,
                new Intent().putExtra("PARAMS_DATA_1", 0)).setup().get();
        tap(activity.findViewById(R.id.ll_female));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_female).getVisibility());
        tap(activity.findViewById(R.id.ll_comfirm));
        assertTrue(TestSupport.runUntil(activity::isFinishing, 5000));
        assertEquals("女", me().getSex_ex());
    }

    @Test
    public void avatarFromLibrary() {
        TestSupport.login("13800001403");
        AvatarLibraryActivity activity = Robolectric.buildActivity(AvatarLibraryActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        assertTrue(TestSupport.runUntil(() -> rv.getChildCount() > 1, 5000));
        tap(rv.getChildAt(1));
        tap(activity.findViewById(R.id.tv_agree));
        assertTrue(TestSupport.runUntil(activity::isFinishing, 5000));
        assertEquals(((AvatarListAdapter) rv.getAdapter()).getDatas().get(1).getFullPath(), me().getImg());
    }

    /** Enters id on a fresh ModifyAccountActivity, confirms, and returns the toast it ends with. */
    private static String submitAccount(String id) {
        ModifyAccountActivity activity = Robolectric.buildActivity(ModifyAccountActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText(id);
        ShadowToast.reset();
        activity.findViewById(R.id.ll_comfirm).performClick();
        TestSupport.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The profile as the backend now has it, read through the app's MeVM. */
    static UserBean me() {
        MeVM vm = new MeVM(RuntimeEnvironment.getApplication());
        vm.getUserInfo();
        assertTrue(TestSupport.runUntil(() -> vm.userBeanMutableLiveData.getData() != null, 5000));
        return vm.userBeanMutableLiveData.getData();
    }

    /** Screens drop a click within a second of the last one: wait it out, then click. */
    static void tap(View view) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
    }
}
