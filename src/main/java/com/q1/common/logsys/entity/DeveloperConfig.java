/*
 * Holds the settings of the logging system, most of them starting from a default that a setter can
 * replace. The settings cover on/off switches for logging, crash and stall capture, level
 * thresholds for Logcat, storage and reporting, storage retention and upload, and several lists.
 * The customParams string is parsed on first demand into a key-to-value map by getCustomParamsMap
 * and then cached. The nested CustomParams class supplies the names used as keys in that map.
 * LogReportInterceptor reads the report level, the whitelist and the report timeout from this
 * object.
 */
package com.q1.common.logsys.entity;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.util.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeveloperConfig {

    private String id;
    private String name;

    /**
     * 是否开启日志，默认开启
     */
    private boolean openLog = true;

    /**
     * Logcat 打印等级， 默认等级是 verbose
     */
    private int logcatLevel = 1;

    /**
     * 日志上报等级，大于或等于等级
     */
    private int reportLevel = 5;

    /**
     * 日志存储等级，大于或等于等级
     */
    private int logLevel = 1;

    /**
     * 日志存储密钥
     */
    private String logKey = "YOUR_LOG_KEY";

    /**
     * 日志存储有效期(天)
     */
    private int logValidity = 5;

    /**
     * 是否开启日志上传
     */
    private int logUpLoading = 0;

    /**
     * 日志上传地址
     */
    private String logUpLoadingUrl = "";

    /**
     * 是否开启捕获奔溃ANR
     */
    private boolean openCrash = true;

    /**
     * 是否开启卡顿捕获
     */
    private boolean openBlocked = true;

    /**
     * 最大卡顿帧数
     */
    private int blockedFps = 4;

    /**
     * 监测任务间隔（毫秒）
     */
    private int blockedIntervalValue = 2500;

    /**
     * 日志上报黑名单
     */
    private List<Object> reportBlackList = new ArrayList<>();

    /**
     * 参数黑名单
     */
    private List<Object> paramsBlackList = new ArrayList<>();

    /**
     * 日志上报全局参数
     */
    private List<Object> reportParams = new ArrayList<>();

    /**
     * 日志上报事件
     */
    private List<Object> reportEvent = new ArrayList<>();

    /**
     * Raw text of a list of key/value entries; getCustomParamsMap parses it, and an empty string
     * yields an empty map.
     */
    private String customParams = "";

    /**
     * Filled by the first getCustomParamsMap call and never cleared by this class; it stays null
     * until then.
     */
    private Map<String, String> mCustomParamsMap;

    public Object getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOpenLog() {
        return openLog;
    }

    public void setOpenLog(boolean openLog) {
        this.openLog = openLog;
    }

    public int getLogcatLevel() {
        return logcatLevel;
    }

    public void setLogcatLevel(int logcatLevel) {
        this.logcatLevel = logcatLevel;
    }

    /**
     * LogReportInterceptor sends a plain log only when its level is at least this value: with the
     * default 5 an e() call (level 5) is reported while a w() call (level 4) is skipped.
     */
    public int getReportLevel() {
        return reportLevel;
    }

    public void setReportLevel(int reportLevel) {
        this.reportLevel = reportLevel;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public String getLogKey() {
        return logKey;
    }

    public void setLogKey(String logKey) {
        this.logKey = logKey;
    }

    public int getLogValidity() {
        return logValidity;
    }

    public void setLogValidity(int logValidity) {
        this.logValidity = logValidity;
    }

    public int getLogUpLoading() {
        return logUpLoading;
    }

    public void setLogUpLoading(int logUpLoading) {
        this.logUpLoading = logUpLoading;
    }

    public String getLogUpLoadingUrl() {
        return logUpLoadingUrl;
    }

    public void setLogUpLoadingUrl(String logUpLoadingUrl) {
        this.logUpLoadingUrl = logUpLoadingUrl;
    }

    public boolean isOpenCrash() {
        return openCrash;
    }

    public void setOpenCrash(boolean openCrash) {
        this.openCrash = openCrash;
    }

    public boolean isOpenBlocked() {
        return openBlocked;
    }

    public void setOpenBlocked(boolean openBlocked) {
        this.openBlocked = openBlocked;
    }

    public int getBlockedFps() {
        return blockedFps;
    }

    public void setBlockedFps(int blockedFps) {
        this.blockedFps = blockedFps;
    }

    public int getBlockedIntervalValue() {
        return blockedIntervalValue;
    }

    public void setBlockedIntervalValue(int blockedIntervalValue) {
        this.blockedIntervalValue = blockedIntervalValue;
    }

    /**
     * Each list getter returns the stored list itself, so a caller that adds to it changes this
     * config.
     */
    public List<Object> getReportBlackList() {
        return reportBlackList;
    }

    public void setReportBlackList(List<Object> reportBlackList) {
        this.reportBlackList = reportBlackList;
    }

    public List<Object> getParamsBlackList() {
        return paramsBlackList;
    }

    public void setParamsBlackList(List<Object> paramsBlackList) {
        this.paramsBlackList = paramsBlackList;
    }

    public List<Object> getReportParams() {
        return reportParams;
    }

    public void setReportParams(List<Object> reportParams) {
        this.reportParams = reportParams;
    }

    public List<Object> getReportEvent() {
        return reportEvent;
    }

    public void setReportEvent(List<Object> reportEvent) {
        this.reportEvent = reportEvent;
    }

    public String getCustomParams() {
        return customParams;
    }

    /**
     * Does not clear mCustomParamsMap, so once getCustomParamsMap has run, a new string set here
     * is not seen by it.
     */
    public void setCustomParams(String customParams) {
        this.customParams = customParams;
    }

    /**
     * Builds the map only when no cached one exists, then returns that same map on all later
     * calls.
     */
    public Map<String, String> getCustomParamsMap() {
        if (mCustomParamsMap != null) {
            return mCustomParamsMap;
        }
        Map<String, String> map = new HashMap<>();
        String customParams = getCustomParams();

        // A null or empty string skips parsing, so the cached map is empty and stays so.
        if (!TextUtils.isEmpty(customParams)) {
            Type typeList = new TypeToken<List<CustomParams>>() {
            }.getType();
            // GsonUtils.toBean turns the text into a list of CustomParams entries through the
            // generic list type; if it returns null the map is left empty.
            List<CustomParams> customParamsList = GsonUtils.toBean(customParams, typeList);
            if (customParamsList != null) {
                for (int i = 0; i < customParamsList.size(); i++) {
                    CustomParams entry = customParamsList.get(i);
                    // Entries are put in list order, so a duplicate key keeps its last value:
                    // entries reportWhiteList="a" then reportWhiteList="b" leave "b".
                    map.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // Cached even when empty, so the string is not parsed again on later calls.
        this.mCustomParamsMap = map;
        if (mCustomParamsMap == null) {
            mCustomParamsMap = new HashMap<>();
        }
        return mCustomParamsMap;
    }

    @Override
    public String toString() {
        // mCustomParamsMap prints as null until getCustomParamsMap has been called.
        return "DeveloperConfigEntity{" +
                "id=" + id +
                ", name=" + name +
                ", openLog=" + openLog +
                ", logcatLevel=" + logcatLevel +
                ", reportLevel=" + reportLevel +
                ", logLevel=" + logLevel +
                ", logKey=" + logKey +
                ", logValidity=" + logValidity +
                ", logUpLoading=" + logUpLoading +
                ", logUpLoadingUrl=" + logUpLoadingUrl +
                ", openCrash=" + openCrash +
                ", openBlocked=" + openBlocked +
                ", blockedFps=" + blockedFps +
                ", blockedIntervalValue=" + blockedIntervalValue +
                ", reportBlackList=" + reportBlackList +
                ", paramsBlackList=" + paramsBlackList +
                ", reportParams=" + reportParams +
                ", reportEvent=" + reportEvent +
                ", customParams='" + customParams + '\'' +
                ", mCustomParamsMap=" + mCustomParamsMap +
                '}';
    }

    /**
     * One key/value entry of customParams; the constants name the keys that other code looks up in
     * the parsed map, such as reportWhiteList and reportTimeout in LogReportInterceptor.
     */
    public static class CustomParams {

        /**
         * 日志上报开关
         * 1:开启
         */
        public static final String LogReportSwitch = "LogReportSwitch";


        /**
         * 网络监测开关
         */
        public static final String NetCheckSwitch = "NetCheckSwitch";


        /**
         * 日志上报百分比
         */
        public static final String reportPercentage = "reportPercentage";


        /**
         * 上报事件白名单
         * 逗号分隔
         */
        public static final String reportWhiteList = "reportWhiteList";


        /**
         * 日志上报过期时间
         * Unix时间戳（秒），在此时间前，日志都进行上报。
         */
        public static final String reportTimeout = "reportTimeout";

        /**
         * q1Tag标签
         */
        public static final String q1Tags = "q1Tags";

        /**
         * Becomes the map key in getCustomParamsMap; a null key is accepted there because the map
         * is a HashMap.
         */
        private String Key;

        /**
         * Stored as the map value; values stay strings, and readers such as LogReportInterceptor
         * parse numbers themselves.
         */
        private String Value;

        public String getKey() {
            return Key;
        }

        public void setKey(String key) {
            Key = key;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }
    }
}
