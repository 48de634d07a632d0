/*
 * Extends the caller's SdkConfig with the game config fetched from the platform, so one stored
 * object carries both. GameConfig has only getters, so its values come from parsing the server's
 * config response into it. Until init's fetch succeeds and replaces it, readers see its defaults:
 * false flags, null strings, an empty params map and apiVersion 1.
 */
package com.q1.sdk.entity;

import com.q1.common.logsys.entity.DeveloperConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 运行时的配置：游戏传入的参数（含当前环境），以及从平台拉取的游戏配置
 */
public class Q1Configuration extends SdkConfig {

    private GameConfig gameConfig = new GameConfig();

    /**
     * Never null: an empty config until the platform's arrives.
     */
    public GameConfig getGameConfig() {
        return gameConfig;
    }

    /**
     * Replaces the whole object, so no field keeps a default from the previous one.
     */
    public void setGameConfig(GameConfig gameConfig) {
        this.gameConfig = gameConfig;
    }

    /**
     * 平台下发的游戏配置（GET /config?appId=），字段名即 JSON 成员名
     */
    public static class GameConfig {
        private String company;
        private String extKeys;
        private boolean showAgreementBtn;
        private boolean showLogoffBtn;
        private boolean showPrivacy;
        private boolean showChannelPrivacy;
        private boolean forbidEmulatorLogin;
        private boolean forbidEmulatorRegister;
        /**
         * Starts as an empty map, so a config built by the default constructor returns a map
         * rather than null.
         */
        private Map<String, String> params = new HashMap<>();
        private String agreementUrl;
        private String privacyUrl;
        private String userCenterUrl;
        private String redPacketUrl;
        /**
         * Defaults to 1; after a successful fetch, init copies this value into the report config.
         */
        private int apiVersion = 1;
        /**
         * After a successful fetch, init hands this, possibly null, to the log repository.
         */
        private DeveloperConfig developerConfig;

        public String getCompany() {
            return company;
        }

        public String getExtKeys() {
            return extKeys;
        }

        public boolean isShowAgreementBtn() {
            return showAgreementBtn;
        }

        public boolean isShowLogoffBtn() {
            return showLogoffBtn;
        }

        public boolean isShowPrivacy() {
            return showPrivacy;
        }

        public boolean isShowChannelPrivacy() {
            return showChannelPrivacy;
        }

        public boolean isForbidEmulatorLogin() {
            return forbidEmulatorLogin;
        }

        public boolean isForbidEmulatorRegister() {
            return forbidEmulatorRegister;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public String getAgreementUrl() {
            return agreementUrl;
        }

        public String getPrivacyUrl() {
            return privacyUrl;
        }

        public String getUserCenterUrl() {
            return userCenterUrl;
        }

        public String getRedPacketUrl() {
            return redPacketUrl;
        }

        public int getApiVersion() {
            return apiVersion;
        }

        /**
         * Null when the platform sends none.
         */
        public DeveloperConfig getDeveloperConfig() {
            return developerConfig;
        }
    }
}
