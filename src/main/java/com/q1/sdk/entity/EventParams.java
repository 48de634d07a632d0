/*
 * Holds one tracking event's fields, filled through the nested Builder; apart from setAction there
 * are only getters, so the other fields are set by the builder alone.
 */
package com.q1.sdk.entity;

/**
 * 埋点参数：事件名、额外参数（JSON 对象文本）以及角色与区服
 */
public class EventParams {

    private String action;
    private String extra;
    private String roleId;
    private String roleName;
    /**
     * Defaults to 0 when the builder never sets it; the string fields default to null.
     */
    private int roleLevel;
    private String serverId;
    private String serverName;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getExtra() {
        return extra;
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

    /**
     * Writes straight into one EventParams created with the builder, and each setter returns the
     * same builder for chaining.
     */
    public static final class Builder {
        private final EventParams params = new EventParams();

        public Builder action(String action) {
            params.action = action;
            return this;
        }

        public Builder extra(String extra) {
            params.extra = extra;
            return this;
        }

        public Builder roleId(String roleId) {
            params.roleId = roleId;
            return this;
        }

        public Builder roleName(String roleName) {
            params.roleName = roleName;
            return this;
        }

        public Builder roleLevel(int roleLevel) {
            params.roleLevel = roleLevel;
            return this;
        }

        public Builder serverId(String serverId) {
            params.serverId = serverId;
            return this;
        }

        public Builder serverName(String serverName) {
            params.serverName = serverName;
            return this;
        }

        /**
         * Returns that same instance rather than a copy, so setters called after build still
         * change the built object, and calling build twice gives the same object.
         */
        public EventParams build() {
            return params;
        }
    }
}
