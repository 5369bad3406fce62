/*
 * Binds a mobile number to the logged-in member in two steps: the send_sms button requests an SMS
 * verification code for the entered number, and the binding button submits the number and the
 * code. Both buttons share onClick, which checks the input fields and that ConfigValue.memberId is
 * set before any request. Requests are posted with OkHttpClientManager.postAsyn to the common
 * interface URL under ConfigValue.IP. Replies arrive as SuperModel in callbacks that show toasts,
 * and a successful bind closes the screen.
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

public class BindingPhoneAct extends AppCompatActivity implements View.OnClickListener{
    private TextView send_sms;
    private TextView binding;
    private EditText phone;
    private EditText sms;
    private Context context;
    private HeaderView headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binging_phone_layout);
        getSupportActionBar().hide();
        context = this;
        initviews();
    }

    private void initviews() {
        headView = (HeaderView) findViewById(R.id.header);

        // The header's back action just closes the screen.
        headView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        headView.setTitle("绑定手机");
        sms = (EditText)findViewById(R.id.sms);
        phone = (EditText)findViewById(R.id.phone);

        binding = (TextView)findViewById(R.id.binding);
        binding.setOnClickListener(this);
        send_sms = (TextView)findViewById(R.id.send_sms);
        send_sms.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.send_sms:
                if (phone.getText().toString().equals("")){
                    Toast.makeText(context,"请输入手机号！",Toast.LENGTH_SHORT).show();
                }else {
                    // The null test comes first, so equals is never called on a missing member id;
                    // an empty id also counts as not logged in.
                    if (ConfigValue.memberId==null || ConfigValue.memberId.equals("")){
                        Toast.makeText(context,"未登录！",Toast.LENGTH_SHORT).show();
                    }else {
                        memberSendSmsVcode();
                    }
                }
                break;
            case R.id.binding:
                // Binding needs both the number and the code; either one empty stops it before the
                // login check.
                if (phone.getText().toString().equals("") || sms.getText().toString().equals("")){
                    Toast.makeText(context,"请输入各参数！",Toast.LENGTH_SHORT).show();
                }else {
                    if (ConfigValue.memberId==null || ConfigValue.memberId.equals("")){
                        Toast.makeText(context,"未登录！",Toast.LENGTH_SHORT).show();
                    }else {
                        binding();
                    }
                }
                break;
        }
    }

    private void memberSendSmsVcode() {
        String mobile = phone.getText().toString();
        // Only the mobile number is encoded; memberId is appended as stored, and type is fixed at
        // 0.
        String url=ConfigValue.IP + "/mam/api/common/interface.jsp?appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET&action=memberSendSmsVcode&memberId="+ConfigValue.memberId+"&type=0&mobile="+Uri.encode(mobile);
        OkHttpClientManager.postAsyn(context, url, null, new BaseDelegate.ResultCallback<SuperModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                // Transport failures are turned into a readable message by ExceptionHelper and
                // shown as a toast.
                Utils.showToast(context, ExceptionHelper.getMessage(e,context));
            }

            @Override
            public void onResponse(SuperModel response, Object tag) {
                // A successful code request shows nothing; only a failure reply shows the server's
                // text.
                if (!response.isResult()){
                    Toast.makeText(context, response.getText(),Toast.LENGTH_SHORT).show();
                }

            }
        },true);

    }

    private void binding() {
        String verifyCode = sms.getText().toString();
        String mobile = phone.getText().toString();
        // Mobile and verification code both go through Uri.encode, so spaces or symbols typed by
        // the user stay inside their own parameters.
        String url=ConfigValue.IP + "/mam/api/common/interface.jsp?appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET&action=memberBindMobile&memberId="+ConfigValue.memberId+"&mobile="+Uri.encode(mobile)+"&verifyCode="+Uri.encode(verifyCode);
        OkHttpClientManager.postAsyn(context, url, null, new BaseDelegate.ResultCallback<SuperModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                Utils.showToast(context, ExceptionHelper.getMessage(e,context));
            }

            @Override
            public void onResponse(SuperModel response, Object tag) {
                // The server text is shown for both outcomes. The screen finishes only when result
                // is true, so the user can retry after a failure.
                Toast.makeText(context, response.getText(),Toast.LENGTH_SHORT).show();
                if (response.isResult()){
                    finish();
                }

            }
        },true);
    }
}
