/*
 * Snapshot of the current role and server, built directly or from EventParams. It has no setters,
 * so any change means building a new instance.
 */
package com.q1.sdk.common.report.data;

import com.q1.sdk.entity.EventParams;

/**
 * 游戏角色与区服，随每条上报发送
 */
public class GameData {

    private String roleId;
    private String roleName;
    private int roleLevel;
    private String serverId;
    private String serverName;

    /**
     * Leaves the strings null and roleLevel 0, the state before any role is known.
     */
    public GameData() {
    }

    public GameData(String roleId, String roleName, int roleLevel, String serverId, String serverName) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverId = serverId;
        this.serverName = serverName;
    }

    /**
     * Copies the role and server fields through five getters; a null params throws a
     * NullPointerException.
     */
    public static GameData event2GameData(EventParams params) {
        return new GameData(params.getRoleId(), params.getRoleName(), params.getRoleLevel(),
                params.getServerId(), params.getServerName());
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }
}
