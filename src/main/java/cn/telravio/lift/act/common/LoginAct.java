/*
 * Login screen built on BaseActivity's hooks: loadXml sets the layout, and init wires the button
 * and refills the fields from the "login" preferences. A click checks for empty input and hands
 * the credentials to LoginPresenter, which reports back through loginBack because this activity is
 * its LoginView. On a successful reply with a role code, the member data is kept in ConfigValue
 * statics, the username is saved, the push tag is set and MainAct is started.
 */
package cn.telravio.lift.act.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.telravio.lift.R;
import cn.telravio.lift.BaseActivity;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.jpush.TagAliasOperatorHelper;
import cn.telravio.lift.models.LoginModel;
import cn.telravio.lift.presenter.LoginPresenter;
import cn.telravio.lift.views.LoginView;

import java.util.HashSet;
import java.util.Set;

import net.tsz.afinal.annotation.view.ViewInject;

public class LoginAct extends BaseActivity implements View.OnClickListener,LoginView {

    private LoginPresenter loginPresenter;

    private static String Share_Name = "login";
    private static String UserName = "username";
    private static String PassWord = "password";

    private SharedPreferences saveInfo;
    private SharedPreferences.Editor saveEditor;

    @ViewInject(id = R.id.username)private EditText username;
    @ViewInject(id = R.id.password)private EditText password;

    @ViewInject(id = R.id.btn_login)private TextView btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate already runs loadXml, getIntentData, init and setData, so nothing
        // else is needed here.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadXml() {
        setContentView(R.layout.login);
    }

    @Override
    public void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    public void init() {
        loginPresenter = new LoginPresenter(this);

        btn_login.setOnClickListener(this);

        // context was set to this by BaseActivity.onCreate before init is called.
        saveInfo = context.getSharedPreferences(Share_Name,
                Context.MODE_PRIVATE);
        saveEditor = saveInfo.edit();

        String userStr = saveInfo.getString(UserName, "");
        // A successful login removes the password key, so after one this restores an empty
        // password and only the username.
        String psdStr = saveInfo.getString(PassWord, "");
        username.setText(userStr);
        password.setText(psdStr);

    }

    @Override
    public void setData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login:
                String usernameStr = username.getText().toString();
                String psdStr = password.getText().toString();
                if (usernameStr.equals("") || psdStr.equals("")){
                    Toast.makeText(context,"用户名或密码为空",Toast.LENGTH_SHORT).show();
                }else {
                    loginPresenter.loginAction(context,usernameStr,psdStr);
                }
                break;
        }
    }

    @Override
    public void loginBack(LoginModel response) {
        if (response!=null){
            String text = response.getText();
            if (response.isResult()){
                // These statics are set before the role check, so they keep the reply's values
                // even when a missing role stops navigation.
                ConfigValue.memberId = response.getMemberId();
                ConfigValue.roleCode = response.getRoleCode();
                ConfigValue.loginInfo = response;
                if (response.getRoleCode()==null){
                    Toast.makeText(context,"角色未分配!",Toast.LENGTH_SHORT).show();
                }else {

                    saveEditor.putString(UserName, username.getText().toString());
                    // Keeps the username for the next visit but drops any stored password; commit
                    // writes synchronously.
                    saveEditor.remove(PassWord);
                    saveEditor.commit();

                    Toast.makeText(context, text,Toast.LENGTH_SHORT).show();
                    startMainActivity();
                }

            }else {
                Toast.makeText(context, text,Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void startMainActivity() {
        // Replaces the push tags with a one-element set holding the member id, as a tag action
        // (ACTION_SET) rather than an alias action.
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        Set<String> tags = new HashSet<String>();
        tags.add(ConfigValue.loginInfo.getMemberId());
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
        tagAliasBean.tags = tags;
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(),
                2, tagAliasBean);

        // MainAct receives the role code as the "roleCode" extra; finish removes the login screen
        // from the back stack.
        Intent rIntent = new Intent(this,MainAct.class);
        rIntent.putExtra("roleCode",ConfigValue.roleCode);
        startActivity(rIntent);
        finish();
    }
}
