// Stand-in for RongCloud IMKit's UserDataProvider (io.rong.imkit1.userinfo): where RongUserInfoManager asks for a
// user or group it has not cached. A provider returns what it has at once (or null) and may fetch the rest,
// handing it over later through RongUserInfoManager.refresh...Cache.
package io.rong.imkit1.userinfo;

import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class UserDataProvider {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }
}
