/*
 * Sends a member login and delivers the parsed LoginModel to loginView.loginBack, or shows the
 * error text as a toast.
 */
package cn.telravio.lift.presenter;

import android.content.Context;

import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.models.LoginModel;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.views.LoginView;

import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：登陆
 */
public class LoginPresenter extends BasePresenter {

    private LoginView loginView;

    public LoginPresenter(LoginView loginView) {
        this.loginView = loginView;
    }

    /**
     * context is final because the anonymous callback uses it for the error toast.
     */
    public void loginAction(final Context context, String username, String password) {
        Map<String, String> params = new HashMap<String, String>();
        // Unlike the other presenters, the credentials go in the POST form body rather than the
        // URL; only the action and app parameters are in the query string.
        params.put("username", username);
        params.put("password", password);
        String url = ConfigValue.IP + "/mam/api/common/interface.jsp?appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET&action=memberLogin";
        OkHttpClientManager.postAsyn(context, url, params, new BaseDelegate.ResultCallback<LoginModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                Utils.showToast(context, ExceptionHelper.getMessage(e, context));
            }

            @Override
            public void onResponse(LoginModel response, Object tag) {
                // This callback passes the response straight on without inspecting it, so judging
                // success is left to loginBack.
                loginView.loginBack(response);
            }
        }, true);
    }

}
