package com.q1.common.logsys.formatter;

/**
 * 线程与调用栈的文本格式
 */
public class FormatUtils {

    public static String formatThread(Thread thread) {
        return "Thread: " + thread.getName();
    }

    /**
     * The frames after the last one of skipClassName (all frames when none is of that class), at
     * most maxDepth, one per line.
     */
    public static String formatStackTrace(StackTraceElement[] elements, String skipClassName, int maxDepth) {
        if (elements == null) {
            return "";
        }
        int start = 0;
        for (int i = 0; i < elements.length; i++) {
            if (elements[i].getClassName().equals(skipClassName)) {
                start = i + 1;
            }
        }
        StringBuilder builder = new StringBuilder();
        int end = Math.min(elements.length, start + maxDepth);
        for (int i = start; i < end; i++) {
            if (builder.length() > 0) {
                builder.append(System.lineSeparator());
            }
            builder.append("\tat ").append(elements[i].toString());
        }
        return builder.toString();
    }
}
