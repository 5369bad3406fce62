/*
 * Holds static string checks: an 11-digit mobile-number pattern and a rough HTML-tag detector.
 */
package cn.telravio.lift.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegUtil {

    /**
     * 验证手机号码
     *
     * @param mobiles
     *            被验证字符串
     * @return
     */
    public static boolean isMobileNO(String mobiles) {
        // matches() requires the whole string to fit: 13, 15 or 18 plus nine digits, or 145, 147,
        // 176 or 178 plus eight, so 13800138000 passes but adding a twelfth digit fails.
        Pattern mPattern = Pattern
                .compile("13\\d{9}|14[57]\\d{8}|15\\d{9}|17[68]\\d{8}|18\\d{9}");
        Matcher mMatcher = mPattern.matcher(mobiles);
        return mMatcher.matches();
    }

    /**
     * 验证字符换是为HTML语句
     * @param source
     * @return true:为 HTML语句
     */
    public static boolean isHtml(String source){
        // Case-sensitive literal search covering only all-lower and all-upper forms, so "<Br>" or
        // "<table border=1>" is not detected.
        return source.contains("<br>") || source.contains("<BR>") ||
                source.contains("<html>") || source.contains("<HTML>") ||
                source.contains("<table>") || source.contains("<TABLE>");
    }
}
