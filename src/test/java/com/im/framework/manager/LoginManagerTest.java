/*
 * Tests LoginManager against what it stores. A login written with setUserInfo must still be
 * readable after the in-memory copy is cleared, and logout must remove it for good.
 * saveAndSyncUserInfo must update both the local user table and the IM user cache. forgetMemory
 * imitates a restart by nulling the private static field currentLogin through reflection, so the
 * getters must fall back to what was saved.
 */
package com.im.framework.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.im.framework.bean.LoginBean;
import com.im.framework.bean.UserBean;
import com.im.framework.db.DBManager;
import com.im.framework.db.dao.UserDao;

import io.rong.imkit1.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The stored login that lets the app start logged in, logout, and the local user table that feeds the IM cache.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @Test
    public void storedLoginSurvivesRestartUntilLogout() throws Exception {
        LoginManager.setUserInfo(new Gson().fromJson(
                "{\"token\":\"tk1\",\"rongYunToken\":\"im1\",\"userId\":\"u1\"}", LoginBean.class));
        // Clearing memory first proves the four values below come from storage and not from the
        // object just set.
        forgetMemory();
        assertTrue(LoginManager.isLogin());
        assertEquals("tk1", LoginManager.getToken());
        assertEquals("u1", LoginManager.getUserId());
        assertEquals("im1", LoginManager.getImToken());

        LoginManager.logout();
        assertFalse(LoginManager.isLogin());
        // Checked again after clearing memory, so logout must remove the stored login as well as
        // the in-memory one.
        forgetMemory();
        assertFalse(LoginManager.isLogin());
        assertEquals("", LoginManager.getUserId());
    }

    @Test
    public void savedUserKeepsNameWhenOnlyPortraitChanges() {
        DBManager db = DBManager.getInstance(RuntimeEnvironment.getApplication());
        // Opens the database for user u1; it is closed at the end of the test.
        db.openDb("u1");
        UserDao dao = db.getUserDao();
        UserBean user = new UserBean();
        user.setUserId("u2");
        user.setNick("老王");
        user.setImg("http://img/a.png");
        dao.insertUser(user);

        // A null name with a new portrait must keep the stored nick and replace only the image.
        LoginManager.saveAndSyncUserInfo("u2", null, "http://img/b.png");

        UserBean stored = dao.getUserByIdSync("u2");
        assertEquals("老王", stored.getNick());
        assertEquals("http://img/b.png", stored.getImg());
        // The IM cache must hold the merged values too: the old nick with the new portrait.
        UserInfo cached = RongUserInfoManager.getInstance().getUserInfo("u2");
        assertEquals("老王", cached.getName());
        assertEquals("http://img/b.png", cached.getPortraitUri().toString());
        // An id that is not in the table updates zero rows, so this update never inserts a user.
        assertEquals(0, dao.updateNameAndPortrait("nobody", "x", "y"));
        db.closeDb();
    }

    /** As after a restart: the in-memory login is gone, only the stored one is left. */
    private static void forgetMemory() throws Exception {
        // The name must match LoginManager's private static field; a rename fails here at runtime
        // with NoSuchFieldException.
        Field field = LoginManager.class.getDeclaredField("currentLogin");
        field.setAccessible(true);
        field.set(null, null);
    }
}
