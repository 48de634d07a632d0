/*
 * Frames text segments into one bordered block. Null segments are skipped entirely, including
 * their divider.
 */
package com.q1.common.logsys.formatter;

/**
 * 给日志加文本边框：非 null 的段落放在边框里，段落之间有分隔线，每行以竖线开头
 */
public class DefaultBorderFormatter {

    private static final String TOP = "┌────────────────────────────────────────────────────────";
    private static final String DIVIDER = "├┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄";
    private static final String BOTTOM = "└────────────────────────────────────────────────────────";
    private static final String LEFT = "│ ";

    public String format(String[] segments) {
        StringBuilder builder = new StringBuilder(TOP);
        boolean first = true;
        for (String segment : segments) {
            if (segment == null) {
                continue;
            }
            if (!first) {
                builder.append(System.lineSeparator()).append(DIVIDER);
            }
            first = false;
            // Both \n and \r\n split lines, and trailing empty lines are dropped. For example,
            // {"a\nb", null, "c"} gives TOP, "│ a", "│ b", DIVIDER, "│ c", BOTTOM. All-null input
            // gives only TOP and BOTTOM.
            for (String line : segment.split("\\r?\\n")) {
                builder.append(System.lineSeparator()).append(LEFT).append(line);
            }
        }
        return builder.append(System.lineSeparator()).append(BOTTOM).toString();
    }
}
