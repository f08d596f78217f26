/*
 * A pass-through: nothing is kept or checked here.
 */
package com.elteza.sdk.inner.utils.task;

import com.elteza.sdk.inner.platform.ControlCenter;

/**
 * A purchase of the web game's: the product has no game order or price of its own, so the server's
 * order names them; from there it goes on as ControlCenter.pay.
 */
public class H5GetOrderTask {

    public void getOrderId(String serverID, String serverName, String roleID, String roleName, String roleLV,
                           int payState, String productID, String extendsStr) {
        // Passes empty strings for the game order and price, and productID as both the goods id
        // and the goods name.
        ControlCenter.getInstance().pay("", productID, productID, "", extendsStr, serverID, serverName, payState,
                roleID, roleName, roleLV);
    }
}
