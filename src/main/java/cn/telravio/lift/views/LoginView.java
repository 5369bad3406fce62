package cn.telravio.lift.views;

import cn.telravio.lift.models.LoginModel;

/**
 * Callback through which the result of a login is handed back.
 */
public interface LoginView {
    void loginBack(LoginModel loginModel);
}
