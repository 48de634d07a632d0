/*
 * Renders each request into bordered text with DefaultBorderFormatter, stores it on the request,
 * and always passes on to the next interceptor.
 */
package com.q1.common.logsys.interceptor;

import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.formatter.DefaultBorderFormatter;

public class LogFormatInterceptor implements LogInterceptor {

    @Override
    public boolean log(Chain chain) throws RuntimeException {
        LogRequest logRequest = chain.getLogInfo();

        DefaultBorderFormatter borderFormatter = new DefaultBorderFormatter();
        String[] allBody = new String[3];
        // 警告及以上级别附带线程和调用栈
        if (logRequest.getLogLevel() >= 4) {
            allBody[0] = logRequest.getThread();
            allBody[1] = logRequest.getStackTrace();
            allBody[2] = logRequest.getMessage();
        } else {
            allBody[2] = logRequest.getMessage();
        }
        String logFormat = borderFormatter.format(allBody);
        logRequest.setLogFormat(logFormat);
        return chain.proceed();
    }

    @Override
    public boolean isLoggable() {
        return true;
    }
}
