/*
 * Robolectric tests for the logging pipeline. A request built with LogRequest.Builder must pass
 * validity checks and formatting before any added interceptor sees it. Report requests then go
 * through the switch, whitelist, tag, timeout and percentage rules before an event appears in
 * ThinkingAnalyticsSDK.events(). The recorder interceptor captures what got through, config builds
 * DeveloperConfig objects from key and value pairs, and resetConfig restores a default config
 * after each test so settings don't carry over.
 */
package com.q1.common.logsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.q1.common.logsys.core.LogRepository;
import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.LogType;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.interceptor.LogInterceptor;
import com.q1.common.logsys.interceptor.LogValidityInterceptor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

@RunWith(RobolectricTestRunner.class)
public class LogSystemTest {

    /** Records each request that reaches it, after the validity and format steps. */
    private final List<LogRequest> reached = new ArrayList<>();
    /**
     * After recording the request it returns chain.proceed(), so the rest of the chain still runs
     * and its result is kept.
     */
    private final LogInterceptor recorder = new LogInterceptor() {
        @Override
        public boolean log(Chain chain) {
            reached.add(chain.getLogInfo());
            return chain.proceed();
        }

        @Override
        public boolean isLoggable() {
            return true;
        }
    };

    @After
    public void resetConfig() {
        // Report settings live in the shared LogRepository singleton, so without this reset one
        // test's config would leak into the next.
        LogRepository.getInstance().setDeveloperConfig(new DeveloperConfig());
    }

    /**
     * Arguments come in key, value pairs; an odd count reads past the end of the array and throws.
     * Example: config("a", "1", "b", "2") sets the custom params to
     * [{"Key":"a","Value":"1"},{"Key":"b","Value":"2"}].
     */
    private static DeveloperConfig config(String... keyValues) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < keyValues.length; i += 2) {
            json.append(i == 0 ? "" : ",").append("{\"Key\":\"").append(keyValues[i])
                    .append("\",\"Value\":\"").append(keyValues[i + 1]).append("\"}");
        }
        DeveloperConfig config = new DeveloperConfig();
        config.setCustomParams(json.append("]").toString());
        return config;
    }

    @Test
    public void validityRulesStopMalformedRequests() {
        // Each of these four misses one requirement: a report without an action, a log without a
        // message, and log levels 0 and 7, both outside the accepted range.
        new LogRequest.Builder().logType(LogType.REPORT).logLevel(3).message("no action").interceptor(recorder).log();
        new LogRequest.Builder().logType(LogType.LOG).logLevel(3).interceptor(recorder).log();
        new LogRequest.Builder().logType(LogType.LOG).logLevel(0).message("low").interceptor(recorder).log();
        new LogRequest.Builder().logType(LogType.LOG).logLevel(7).message("high").interceptor(recorder).log();
        assertTrue(reached.isEmpty());

        // Level 6 with a message passes, and a report needs only an action, with no level or
        // message.
        new LogRequest.Builder().logType(LogType.LOG).logLevel(6).message("ok").interceptor(recorder).log();
        new LogRequest.Builder().logType(LogType.REPORT).action("evt").interceptor(recorder).log();
        assertEquals(2, reached.size());
    }

    @Test
    public void endlessLoopCheckRefusesTheEleventhRepeatWithin100ms() throws Exception {
        // An empty text is refused.
        assertFalse(LogValidityInterceptor.endlessLoopCheck(""));
        // The first ten identical calls pass; the eleventh, made right after them, is refused.
        for (int i = 0; i < 10; i++) {
            assertTrue(LogValidityInterceptor.endlessLoopCheck("same message and trace"));
        }
        assertFalse(LogValidityInterceptor.endlessLoopCheck("same message and trace"));

        // Runs 20000 calls on each of two threads with one shared text. Only the absence of a
        // RuntimeException is checked; the returned values are ignored.
        final List<Throwable> failures = Collections.synchronizedList(new ArrayList<Throwable>());
        Runnable logging = () -> {
            try {
                for (int i = 0; i < 20000; i++) {
                    LogValidityInterceptor.endlessLoopCheck("two threads, one line");
                }
            } catch (RuntimeException e) {
                failures.add(e);
            }
        };
        Thread other = new Thread(logging);
        other.start();
        logging.run();
        other.join();
        // failures.toString() serves as the assertion message, so any caught exceptions show up in
        // the report.
        assertTrue(failures.toString(), failures.isEmpty());
    }

    @Test
    public void borderHoldsThreadAndStackFromWarnLevelOn() {
        // i and w build and log in one step; reached gets the info request first, then the warn
        // one.
        new LogRequest.Builder().interceptor(recorder).i("info text");
        new LogRequest.Builder().interceptor(recorder).w("warn text");
        String info = reached.get(0).getLogFormat();
        String warn = reached.get(1).getLogFormat();
        // Info output is a boxed block: it starts with the top corner, its body lines carry the
        // side bar, it ends on the horizontal rule, and it has no thread line.
        assertTrue(info.startsWith("┌") && info.endsWith("─") && info.contains("│ info text"));
        assertFalse(info.contains("Thread: "));
        // From warn level on, the box adds a thread line and stack frames, and the thread line
        // comes before the message.
        assertTrue(warn.contains("│ Thread: ") && warn.contains("│ \tat ") && warn.contains("│ warn text"));
        assertTrue(warn.indexOf("Thread: ") < warn.indexOf("warn text"));
    }

    @Test
    public void customParamsMapKeepsLastDuplicateAndIsBuiltOnce() {
        // Key a appears twice, first with 1 and then with 2, and the later value wins.
        DeveloperConfig config = config("a", "1", "a", "2", "b", "3");
        assertEquals("2", config.getCustomParamsMap().get("a"));
        // Replacing the JSON afterwards does not rebuild the map, so b keeps the 3 from the first
        // parse.
        config.setCustomParams("[]");
        assertEquals("3", config.getCustomParamsMap().get("b"));

        // Unparsable JSON and unset params both give an empty map, not null or an exception.
        DeveloperConfig unreadable = new DeveloperConfig();
        unreadable.setCustomParams("not json");
        assertTrue(unreadable.getCustomParamsMap().isEmpty());
        assertTrue(new DeveloperConfig().getCustomParamsMap().isEmpty());
    }

    /**
     * Counts the events with the given name; the checks compare counts per name, so events
     * recorded by earlier steps for other names don't interfere.
     */
    private static int thinkingEvents(String name) {
        int count = 0;
        for (ThinkingAnalyticsSDK.Event event : ThinkingAnalyticsSDK.events()) {
            count += event.name.equals(name) ? 1 : 0;
        }
        return count;
    }

    /**
     * Sends an untagged report with an empty property map.
     */
    private static void report(String action) {
        new LogRequest.Builder().report(action, new HashMap<String, Object>());
    }

    @Test
    public void reportRulesDecideWhatReachesTheReporter() {
        // Epoch seconds one hour ahead and one hour behind. With a clock of 1,700,000,000,000 ms
        // they are 1,700,003,600 and 1,699,996,400.
        String future = String.valueOf(System.currentTimeMillis() / 1000 + 3600);
        String past = String.valueOf(System.currentTimeMillis() / 1000 - 3600);

        // switch off: even a whitelisted action stays local
        LogRepository.getInstance().setDeveloperConfig(config("reportWhiteList", "off"));
        // Only reportWhiteList is set, with no LogReportSwitch, and the listed action off produces
        // no event.
        report("off");
        assertEquals(0, thinkingEvents("off"));

        // whitelisted action skips tag filter, timeout and percentage
        LogRepository.getInstance().setDeveloperConfig(config("LogReportSwitch", "1", "reportWhiteList", "a, white"));
        // The list is written with a space after the comma, yet white still matches.
        report("white");
        assertEquals(1, thinkingEvents("white"));

        // not whitelisted: needs the tag filter, an unexpired timeout and the percentage
        LogRepository.getInstance().setDeveloperConfig(config("LogReportSwitch", "1", "q1Tags", "Q1_HTTP",
                "reportTimeout", future, "reportPercentage", "100"));
        report("untagged");
        // The tagged report gets through even with a null property map. The untagged one fails the
        // Q1_HTTP filter although the timeout and percentage would allow it.
        new LogRequest.Builder().tag(Q1Tag.Q1_HTTP).report("tagged", null);
        assertEquals(0, thinkingEvents("untagged"));
        assertEquals(1, thinkingEvents("tagged"));

        // Each of the next two configs blocks reports by one rule: first the timeout lies in the
        // past, then the percentage is 0.
        LogRepository.getInstance().setDeveloperConfig(config("LogReportSwitch", "1", "q1Tags", "Q1SDK_Android",
                "reportTimeout", past, "reportPercentage", "100"));
        report("expired");
        LogRepository.getInstance().setDeveloperConfig(config("LogReportSwitch", "1", "q1Tags", "Q1SDK_Android",
                "reportTimeout", future, "reportPercentage", "0"));
        report("zeroPercent");
        assertEquals(0, thinkingEvents("expired") + thinkingEvents("zeroPercent"));

        // ordinary logs report as "log" from reportLevel (5) on
        LogRepository.getInstance().setDeveloperConfig(config("LogReportSwitch", "1", "reportWhiteList", "log"));
        // Measured as a difference, so any log events recorded before this point don't affect the
        // check.
        int before = thinkingEvents("log");
        Q1Logger.w("below report level");
        Q1Logger.e("error line", Q1Tag.Q1_HTTP);
        List<ThinkingAnalyticsSDK.Event> events = ThinkingAnalyticsSDK.events();
        assertEquals(before + 1, thinkingEvents("log"));
        // events is read after both calls, so its last element is the error event; its log_detail
        // ends with a comma followed by the message.
        assertTrue(events.get(events.size() - 1).properties.optString("log_detail").endsWith(",error line"));
    }
}
