/*
 * Lets a request continue only when one of its tags is named in the q1Tags custom parameter.
 * Otherwise it returns false, which stops the chain so the line is never printed.
 */
package com.q1.common.logsys.interceptor;

import android.text.TextUtils;

import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.Q1Tag;

/**
 * 标签过滤：只有请求的某个标签列在自定义参数 q1Tags（逗号分隔）里时才通过
 */
public class LogFilterInterceptor implements LogInterceptor {

    @Override
    public boolean log(Chain chain) throws RuntimeException {
        if (!inTagFilter(chain.getLogConfig(), chain.getLogInfo())) {
            return false;
        }
        return chain.proceed();
    }

    public boolean inTagFilter(DeveloperConfig logConfig, LogRequest logRequest) {
        String q1Tags = logConfig.getCustomParamsMap().get(DeveloperConfig.CustomParams.q1Tags);
        if (TextUtils.isEmpty(q1Tags)) {
            return false;
        }
        // Names are trimmed and compared exactly, case included. For example, q1Tags "Q1_HTTP,
        // Q1_JS_BRIDGE" passes a request tagged Q1_JS_BRIDGE. An empty or missing q1Tags blocks
        // everything.
        for (String tagName : q1Tags.split(",")) {
            for (Q1Tag tag : logRequest.getTags()) {
                if (TextUtils.equals(tag.name(), tagName.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isLoggable() {
        return true;
    }
}
