// Stand-in for the channel SDK, which no registry serves: only what channel/ calls, so that the game runs here.
package com.dreamcityxiaomi;

import android.app.Activity;

import com.dreamcityxiaomi.entity.GameRoleInfo;
import com.dreamcityxiaomi.entity.UserInfo;

import java.util.UUID;

/**
 * Signs in guests: each login makes a new one, and a login while somebody is signed in switches to it.
 */
public class User {

    private static final User instance = new User();

    private UserInfo current;
    private GameRoleInfo gameRoleInfo;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        boolean switching = current != null;
        String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        current = new UserInfo(uid, "guest_" + uid, UUID.randomUUID().toString());
        if (switching) {
            Platform.getInstance().getSwitchAccountNotifier().onSuccess(current);
        } else {
            Platform.getInstance().getLoginNotifier().onSuccess(current);
        }
    }

    public void logout(Activity activity) {
        if (current == null) {
            Platform.getInstance().getLogoutNotifier().onFailed("-1", "nobody is signed in");
            return;
        }
        current = null;
        Platform.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreateRole) {
        gameRoleInfo = info;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }
}
