/*
 * Checks each request before the rest of the chain. Plain logs pass through a repeat-rate guard
 * keyed by message plus stack, and a refusal by that guard is only written to Logcat; it does not
 * stop the request. A REPORT must have an action. Any other type must have a message and a level
 * from 1 to 6. Failing one of these checks returns false without calling the next interceptor.
 */
package com.q1.common.logsys.interceptor;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.LogType;
import com.q1.common.logsys.entity.Q1Tag;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LogValidityInterceptor implements LogInterceptor {

    @Override
    public boolean log(Chain chain) throws RuntimeException {
        LogRequest logRequest = chain.getLogInfo();
        LogType logType = logRequest.getLogType();
        String stackTrace = logRequest.getStackTrace();
        if (LogType.LOG.equals(logType)) {
            boolean endlessLoopCheck = endlessLoopCheck(logRequest.getMessage() + stackTrace);
            if (!endlessLoopCheck) {
                String message = logRequest.getMessage() + "打印时，日志系统死循环，禁止在日志系统中调用日志工具" + System.lineSeparator() + stackTrace;
                Log.w(Q1Tag.Q1SDK_Android.name(), message);
            }
        }

        if (LogType.REPORT.equals(logType)) {
            if (TextUtils.isEmpty(logRequest.getAction())) {
                Log.e(Q1Tag.Q1SDK_Android.name(), "埋点日志：必须包含action");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(logRequest.getMessage())) {
                Log.e(Q1Tag.Q1SDK_Android.name(), "普通日志：必须包含message");
                return false;
            }
            // A Builder that never set a level leaves 0, which is refused here.
            if (logRequest.getLogLevel() < 1 || logRequest.getLogLevel() > 6) {
                Log.e(Q1Tag.Q1SDK_Android.name(), "普通日志：日志等级不合法");
                return false;
            }
        }
        return chain.proceed();
    }

    private static final int maxRecordSize = 32;
    /**
     * These are static, so the limits are shared by all instances and threads, and the check that
     * reads and changes them is synchronized. At most 32 distinct keys are tracked, and the queue
     * holds their insertion order for eviction.
     */
    private static ConcurrentHashMap<String, LinkedList<Long>> stackTraceRecord = new ConcurrentHashMap<>(maxRecordSize);
    private static ConcurrentLinkedQueue<String> stackTraceQueue = new ConcurrentLinkedQueue<String>();
    /**
     * 死循环写日志检查
     *
     * @return true 允许写日志
     */
    public static synchronized boolean endlessLoopCheck(String stackTrace) {
        // An empty key is refused outright.
        if (TextUtils.isEmpty(stackTrace)) {
            return false;
        }
        long curr = SystemClock.elapsedRealtime();
        // An unseen key is registered with one timestamp and allowed; a known key is allowed until
        // it has 10 timestamps.
        if (stackTraceQueue.contains(stackTrace)) {
            LinkedList<Long> records = stackTraceRecord.get(stackTrace);
            // A key without a record is refused.
            if (records == null) {
                return false;
            }
            int size = records.size();
            if (size < 10) {
                records.add(SystemClock.elapsedRealtime());
                return true;
            } else {
                // After that the oldest time is swapped for now, and the call is refused when the
                // dropped time is under 100 ms old: an 11th call with the same key coming less
                // than 100 ms after the first is refused.
                long oldest = records.get(0);
                records.remove(0);
                records.add(curr);
                long during = curr - oldest;
                if (during < 100) { //毫秒，10个日志在100毫秒内完成
                    Log.w(Q1Tag.Q1SDK_Android.name(), "endlessLoopCheck(), 方法执行耗时: " + (SystemClock.elapsedRealtime() - curr) + ", 怀疑触发循环上报，不予执行");
                    return false;
                }
            }
        } else {
            // Makes room first, so the map and queue never hold more than 32 keys.
            checkMaxCapacity(stackTrace);
            LinkedList<Long> newRecord = new LinkedList<>();
            newRecord.add(curr);
            stackTraceRecord.put(stackTrace, newRecord);
            stackTraceQueue.offer(stackTrace);
            return true;
        }

        return true;
    }

    /**
     * At the limit the oldest key leaves both the queue and the map, so its history is lost and it
     * starts again as new if seen later.
     */
    private static void checkMaxCapacity(String stackTrace) {
        if (stackTraceQueue.contains(stackTrace)) {
            return;
        }
        //超过最大监控数量
        if (stackTraceQueue.size() >= maxRecordSize) {
            String oldestStackTrace = stackTraceQueue.poll();
            if (oldestStackTrace != null) {
                stackTraceRecord.remove(oldestStackTrace);
            }
        }
    }

    @Override
    public boolean isLoggable() {
        return true;
    }
}
