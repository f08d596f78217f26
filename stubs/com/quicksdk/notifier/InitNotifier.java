// Stand-in for the channel SDK QuickSDK (sign-in and billing), which is not had here: only what ControlCenter calls.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String error, String desc);
}
