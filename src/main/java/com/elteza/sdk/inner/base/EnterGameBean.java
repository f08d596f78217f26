/*
 * Holds one role's user, server and level values as strings, all fixed at construction except
 * extendstr. EnterGameTask.postUserInfo hands it to ControlCenter.subGameRoleToXMW before the game
 * is told it has entered.
 */
package com.elteza.sdk.inner.base;

/**
 * The role that the game enters with, as it is reported to the server.
 */
public class EnterGameBean {
    private final String userId;
    private final String userName;
    private final String serverID;
    private final String serverName;
    private final String roleID;
    private final String roleName;
    private final String roleLV;
    private final String rechargeLV;
    private String extendstr;

    /**
     * Stores every argument as given, with no null or format checks; levels stay text, so a role
     * at level 35 with recharge level 2 arrives as "35" and "2".
     */
    public EnterGameBean(String userId, String userName, String serverID, String serverName, String roleID,
                         String roleName, String roleLV, String rechargeLV, String extendstr) {
        this.userId = userId;
        this.userName = userName;
        this.serverID = serverID;
        this.serverName = serverName;
        this.roleID = roleID;
        this.roleName = roleName;
        this.roleLV = roleLV;
        this.rechargeLV = rechargeLV;
        this.extendstr = extendstr;
    }

    public String getServerID() {
        return serverID;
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

    public String getRoleLV() {
        return roleLV;
    }

    public String getRechargeLV() {
        return rechargeLV;
    }

    /**
     * extendstr is the only field that is not final, so it alone can change after construction.
     */
    public void setExtendstr(String extendstr) {
        this.extendstr = extendstr;
    }
}
