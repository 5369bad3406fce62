/*
 * Maps a request failure to a user-facing message. Connectivity is checked first, so an offline
 * device gets the network message whatever the exception.
 */
package cn.telravio.lift.http;

import android.content.Context;

import cn.telravio.lift.utils.NetUtil;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Turns a failed request into a short message for a toast.
 */
public class ExceptionHelper {

    public static String getMessage(Exception e, Context context) {
        if (!NetUtil.isOpenNetWork(context)) {
            return "网络不可用，请检查网络设置";
        }
        // SocketTimeoutException is itself an IOException, so it has to be tested before the
        // general IOException case.
        if (e instanceof SocketTimeoutException) {
            return "连接超时，请稍后重试";
        }
        if (e instanceof IOException) {
            return "无法连接服务器";
        }
        if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        return "请求失败";
    }
}
