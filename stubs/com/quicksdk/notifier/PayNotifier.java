// Stand-in for the channel SDK QuickSDK (sign-in and billing), which is not had here: only what ControlCenter calls.
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String orderId, String extrasParams, String resultCode);

    void onFailed(String orderId, String error, String desc);

    void onCancel(String orderId);
}
