// Stand-in for the channel SDK QuickSDK (sign-in and billing), which is not had here: only what ControlCenter calls.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/** Sign-in answers one channel user of this device, with a new token each time; logout answers success. */
public class User {
    private static final User INSTANCE = new User();

    private final String uid = UUID.randomUUID().toString().substring(0, 8);
    private GameRoleInfo roleInfo;

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        QuickSDK.getInstance().loginNotifier.onSuccess(new UserInfo(uid, UUID.randomUUID().toString()));
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean createRole) {
        this.roleInfo = roleInfo;
    }
}
