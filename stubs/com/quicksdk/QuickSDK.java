// Stand-in for the channel SDK QuickSDK (sign-in and billing), which is not had here: only what ControlCenter calls.
package com.quicksdk;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

/** Holds the game's callbacks; Sdk, User and Payment answer through them. */
public class QuickSDK {
    private static final QuickSDK INSTANCE = new QuickSDK();

    boolean landScape;
    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    LogoutNotifier logoutNotifier;
    SwitchAccountNotifier switchAccountNotifier;
    PayNotifier payNotifier;
    ExitNotifier exitNotifier;

    public static QuickSDK getInstance() {
        return INSTANCE;
    }

    public void setIsLandScape(boolean landScape) { this.landScape = landScape; }
    public void setInitNotifier(InitNotifier notifier) { this.initNotifier = notifier; }
    public void setLoginNotifier(LoginNotifier notifier) { this.loginNotifier = notifier; }
    public void setLogoutNotifier(LogoutNotifier notifier) { this.logoutNotifier = notifier; }
    public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) { this.switchAccountNotifier = notifier; }
    public void setPayNotifier(PayNotifier notifier) { this.payNotifier = notifier; }
    public void setExitNotifier(ExitNotifier notifier) { this.exitNotifier = notifier; }

    /** The channel has no exit dialog of its own, so the game shows its own. */
    public boolean isShowExitDialog() {
        return false;
    }
}
