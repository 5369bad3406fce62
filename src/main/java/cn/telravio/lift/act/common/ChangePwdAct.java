/*
 * Lets the logged-in member change the password. The form takes the old password, a new one and
 * its confirmation, and the change_pwd button validates them before posting an
 * updateMemberPassword request through OkHttpClientManager.postAsyn. The SuperModel reply is shown
 * as a toast, and a successful change closes the screen.
 */
package cn.telravio.lift.act.common;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.telravio.lift.R;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.models.SuperModel;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.view.HeaderView;

import com.squareup.okhttp.Request;

public class ChangePwdAct extends AppCompatActivity implements View.OnClickListener{
    private TextView changePwd;
    private EditText oldPsd;
    private EditText password;
    private EditText pwdAgain;
    private Context context;
    private HeaderView headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd_layout);
        getSupportActionBar().hide();
        context = this;
        initviews();
    }

    private void initviews() {
        headView = (HeaderView) findViewById(R.id.header);

        headView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        headView.setTitle("修改密码");
        oldPsd = (EditText)findViewById(R.id.oldpassword);
        password = (EditText)findViewById(R.id.password);
        pwdAgain = (EditText)findViewById(R.id.passwordagain);
        changePwd = (TextView)findViewById(R.id.change_pwd);
        changePwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.change_pwd:
                // Checks run in order: all three fields non-empty, then a member id present, then
                // the two new entries identical. The first failing check shows its toast and
                // nothing is sent.
                if (oldPsd.getText().toString().equals("") || password.getText().toString().equals("") ||pwdAgain.getText().toString().equals("")){
                    Toast.makeText(context,"请输入各密码参数！",Toast.LENGTH_SHORT).show();
                }else {
                    if (ConfigValue.memberId==null || ConfigValue.memberId.equals("")){
                        Toast.makeText(context,"未登录！",Toast.LENGTH_SHORT).show();
                    }else {
                        // This is an exact string comparison, so for example "abc" and "abc "
                        // count as different.
                        if (!pwdAgain.getText().toString().equals(password.getText().toString())){
                            Toast.makeText(context,"新密码两次不一致！",Toast.LENGTH_SHORT).show();
                        }else {
                            changePassword();
                        }
                    }
                }
                break;
        }
    }

    private void changePassword() {
        String oldpwdStr = oldPsd.getText().toString();
        // Taken from the confirmation field, which equals the new-password field once onClick has
        // passed the match check.
        String pwdStr = pwdAgain.getText().toString();
        // The old password goes in the password parameter and the new one in newPassword, both
        // through Uri.encode.
        String url=ConfigValue.IP + "/mam/api/common/interface.jsp?appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET&action=updateMemberPassword&memberId="+ConfigValue.memberId+"&password="+Uri.encode(oldpwdStr)+"&newPassword="+Uri.encode(pwdStr);
        OkHttpClientManager.postAsyn(context, url, null, new BaseDelegate.ResultCallback<SuperModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                Utils.showToast(context, ExceptionHelper.getMessage(e,context));
            }

            @Override
            public void onResponse(SuperModel response, Object tag) {
                // The server's text is shown either way; the activity closes only when result is
                // true.
                Toast.makeText(context, response.getText(),Toast.LENGTH_SHORT).show();
                if (response.isResult()){
                    finish();
                }

            }
        },true);
    }
}
