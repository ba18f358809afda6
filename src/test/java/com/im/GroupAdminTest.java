/*
 * Tests the group owner's administration screen using GroupTest's static helpers. Each test makes
 * three friends under its own phone prefix, creates a group as the first of them, and reaches the
 * admin screen through the chat, its settings and the admin entry. Results are checked on the
 * server through getInfoById or the app's GroupsApi, not only on screen. The After method ends
 * every screen GroupTest recorded and logs out.
 */
package com.im;

import static com.im.GroupTest.call;
import static com.im.GroupTest.chat;
import static com.im.GroupTest.group;
import static com.im.GroupTest.info;
import static com.im.GroupTest.open;
import static com.im.GroupTest.row;
import static com.im.GroupTest.settings;
import static com.im.GroupTest.signIn;
import static com.im.GroupTest.sure;
import static com.im.GroupTest.threeFriends;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.dordabex.im.R;
import com.im.activity.GroupAdminActivity;
import com.im.activity.GroupApplyMultiChooseActivity;
import com.im.activity.GroupJoinRequestsActivity;
import com.im.api.GroupsApi;
import com.im.bean.GroupData;
import com.im.framework.base.http.BaseHttpApi;
import com.im.framework.bean.LoginBean;

import io.rong.imkit1.feature.forward.GroupMessage;
import io.rong.imlib.IMServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rxhttp.RxHttp;

/**
 * The owner's group administration: admins, owner transfer, mute all, join requests; reached from the
 * group chat's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupAdminTest {

    @After
    public void signOut() {
        // Uses GroupTest's static screen list, so the screens opened here through show or open are
        // destroyed as well.
        GroupTest.endScreens();
    }

    @Test
    public void setAnAdminThenTransferTheOwner() {
        // Prefix "1390000211" gives phones ending 2111, 2112 and 2113, so u[1] is shown as
        // "用户2112" and u[2] as "用户2113".
        LoginBean[] u = threeFriends("1390000211");
        String groupId = group(u);
        GroupAdminActivity admin = admin(groupId);
        admin.findViewById(R.id.flAdmins).performClick();
        GroupApplyMultiChooseActivity admins = open(GroupApplyMultiChooseActivity.class);
        row(admins.findViewById(R.id.recycler_view), "用户2112").performClick();
        sure(admins);
        assertTrue(TestSupport.runUntil(admins::isFinishing, 5000));
        // Confirms the admin change in the server's member list, not just in the picker.
        assertTrue(member(groupId, u[1]).isAdmin());

        admin.findViewById(R.id.flOwnerChange).performClick();
        GroupApplyMultiChooseActivity owner = open(GroupApplyMultiChooseActivity.class);
        row(owner.findViewById(R.id.recycler_view), "用户2113").performClick();
        sure(owner);
        assertTrue(TestSupport.runUntil(owner::isFinishing, 5000));
        assertTrue(member(groupId, u[2]).isOwner());
        // The former owner's role is read as he sees the group and compared with the string "3".
        assertEquals("3", info(groupId, u[0]).getRole());
    }

    @Test
    public void muteAllShowsMembersTheCantSpeakTip() {
        LoginBean[] u = threeFriends("1390000212");
        String groupId = group(u);
        GroupAdminActivity admin = admin(groupId);
        admin.findViewById(R.id.cbCanSpeak).performClick();
        assertTrue(TestSupport.runUntil(() -> "已开启".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // 之后改别的单项设置，全员禁言仍在
        admin.findViewById(R.id.cbChangeNameAuth).performClick();
        assertTrue(TestSupport.runUntil(() -> admin.findViewById(R.id.cbChangeNameAuth).isEnabled(), 5000));
        // 别的群里的禁言通知不动本群的开关
        IMServer.sendGroup(u[1].getUserId(), group(u), GroupMessage.obtain("群主关闭了群禁言模式", "muted"));
        CheckBox canSpeak = admin.findViewById(R.id.cbCanSpeak);
        // The switch is expected to stay as it is, so the wait's result is ignored; it only gives
        // the notice 2 seconds to arrive before the check.
        TestSupport.runUntil(() -> !canSpeak.isChecked(), 2000);
        assertTrue(canSpeak.isChecked());

        // signIn ends the admin screens and switches to a plain member, whose chat must show the
        // can't-speak tip.
        signIn(u[1]);
        View tip = chat(groupId).findViewById(R.id.rc_speak_tips);
        assertTrue(TestSupport.runUntil(() -> tip.getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void approveAJoinRequest() {
        LoginBean[] u = threeFriends("1390000213");
        String groupId = group(u);
        // 第三人退群后又申请加入
        call(RxHttp.postForm(BaseHttpApi.getBaseUrl() + "/userGroup/quitGroup"), u[2]).add("groupId", groupId).asResponse(String.class).blockingFirst();
        call(RxHttp.postForm(BaseHttpApi.getBaseUrl() + "/userGroup/addGroup"), u[2]).add("groupId", groupId).add("requestInfo", "我回来了")
                .asResponse(String.class).blockingFirst();

        admin(groupId).findViewById(R.id.flApply).performClick();
        GroupJoinRequestsActivity requests = open(GroupJoinRequestsActivity.class);
        row(requests.findViewById(R.id.rv), "我回来了").findViewById(R.id.tvConfirm).performClick();
        // Approving the only request empties the list, and the group is back to three members.
        assertTrue(TestSupport.runUntil(() -> ((RecyclerView) requests.findViewById(R.id.rv)).getAdapter().getItemCount() == 0, 5000));
        assertEquals(3, info(groupId, u[1]).getTotal());
    }

    /** The owner's administration screen, from the group settings. */
    private static GroupAdminActivity admin(String groupId) {
        // settings has already waited for the group info to load before the admin entry is
        // clicked.
        settings(groupId).findViewById(R.id.flAdmin).performClick();
        return open(GroupAdminActivity.class);
    }

    /** The member as the group's member list (asked through the app's GroupsApi) shows him. */
    private static GroupData.Member member(String groupId, LoginBean user) {
        // Only the records of this one getMembers reply are searched; a user not among them fails
        // the test with an AssertionError.
        for (GroupData.Member m : new GroupsApi().getMembers(groupId, "", 1, 20).blockingFirst().getRecords()) {
            if (m.getFriendId().equals(user.getUserId())) {
                return m;
            }
        }
        throw new AssertionError("not a member: " + user.getUserId());
    }
}
