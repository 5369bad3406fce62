/*
 * Stateless string helpers. One builds random alphanumeric tokens. The other turns a null or empty
 * count into "0" for display.
 */
package cn.telravio.lift.utils;

import android.text.TextUtils;

import java.util.Random;

public class StringUtil {

    private static final String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * 随机字符串（字母和数字）
     */
    public static String getRandomString(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        // Each character is drawn on its own, uniformly, from the 62 letters and digits. A length
        // of zero or less gives an empty string because the loop never runs.
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * 显示用的数量，没有时为"0"
     */
    public static String numberStr(String number) {
        return TextUtils.isEmpty(number) ? "0" : number;
    }
}
