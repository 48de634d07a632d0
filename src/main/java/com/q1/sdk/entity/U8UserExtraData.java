/*
 * Holds one role's data for ISDKProperties.submitExtraData: the constructor sets the data type,
 * role id, role name and server id once, and since every field is final the getters only read
 * those values back.
 */
package com.q1.sdk.entity;

/**
 * 提交给渠道的角色数据
 */
public class U8UserExtraData {

    private final int dataType;
    private final String roleId;
    private final String roleName;
    private final String serverId;

    public U8UserExtraData(int dataType, String roleId, String roleName, String serverId) {
        this.dataType = dataType;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverId = serverId;
    }

    public int getDataType() {
        return dataType;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }
}
