/*
 * Carries one purchase from the game's request to the server's order. The game's values are fixed
 * at construction and kept as text exactly as passed, with no null or format checks; only orderId
 * changes later.
 */
package com.elteza.sdk.inner.base;

/**
 * One purchase: the game's order and product, the role that pays, and the server's order id.
 */
public class PayParam {
    private final String userId;
    private final String userName;
    private final String cpOrder;
    private final String goodsID;
    private final String goodsName;
    /**
     * Price is text, not a number; in the argument order of ControlCenter.pay, H5GetOrderTask
     * passes an empty string both here and for cpOrder, so readers of either should accept an
     * empty value.
     */
    private final String price;
    private final String extendstr;
    private final String serverId;
    private final String serverName;
    private final int payState;
    private final String roleID;
    private final String roleName;
    /**
     * The level is text, like the levels in EnterGameBean, so level 12 is "12".
     */
    private final String roleLevel;
    private String notifyURL;
    /**
     * Null until setOrderId is called, so getOrderId returns null before the server has named the
     * order.
     */
    private String orderId;

    /** The arguments in the order of ControlCenter.pay; its productDesc is the price. */
    public PayParam(String userId, String userName, String cpOrder, String goodsID, String goodsName, String price,
                    String extendstr, String serverId, String serverName, int payState, String roleID,
                    String roleName, String roleLevel) {
        this.userId = userId;
        this.userName = userName;
        this.cpOrder = cpOrder;
        this.goodsID = goodsID;
        this.goodsName = goodsName;
        this.price = price;
        this.extendstr = extendstr;
        this.serverId = serverId;
        this.serverName = serverName;
        this.payState = payState;
        this.roleID = roleID;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    public String getCpOrder() {
        return cpOrder;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPrice() {
        return price;
    }

    public String getExtendstr() {
        return extendstr;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getNotifyURL() {
        return notifyURL;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
