// Stand-in for the channel SDK QuickSDK (sign-in and billing), which is not had here: only what ControlCenter calls.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/** Billing: every order answers unpaid, unless a test's own call to setPaid(true) says otherwise. */
public class Payment {
    private static final Payment INSTANCE = new Payment();

    private boolean paid;

    public static Payment getInstance() {
        return INSTANCE;
    }

    /** For tests only: whether the orders that follow are paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
        if (paid) {
            QuickSDK.getInstance().payNotifier.onSuccess(order.getCpOrderID(), order.getExtrasParams(), "0");
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(order.getCpOrderID(), "unpaid", "the order was not paid");
        }
    }
}
