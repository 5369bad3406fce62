/*
 * Shows a contact's profile and offers three actions: send a text, place a call, or open a web
 * page with that person's service details. The contact arrives as a serializable "contact" extra
 * and is read once in onCreate. Its name fills the title text, and its mobile number and member id
 * feed the actions. Calling needs the CALL_PHONE permission, so telPhone may ask for it with
 * request code 111. onRequestPermissionsResult places the call once that permission is granted.
 */
package cn.telravio.lift.act.maintenmanager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.telravio.lift.R;
import cn.telravio.lift.act.common.MyWebView;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.models.ContactBean;
import cn.telravio.lift.view.HeaderView;

public class PersonActivity extends Activity implements View.OnClickListener {
    private HeaderView header;
    private Context context;
    private ContactBean contactBean;
    private TextView personName;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run before setContentView, because Android throws if a window feature is requested
        // after content is set. It hides the system title bar so only the custom header shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_lay);
        // Every later use of the name and mobile number reads this object, so the extra has to be
        // present when the screen opens.
        contactBean=(ContactBean) getIntent().getSerializableExtra("contact");
        personName=(TextView) findViewById(R.id.personName);
        personName.setText(contactBean.getName());
        header=(HeaderView) findViewById(R.id.header);
        header.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        },null);
        header.setTitle("个人资料");
        context=this;
        findViewById(R.id.message).setOnClickListener(this);
        findViewById(R.id.telPhone).setOnClickListener(this);
        findViewById(R.id.personWork).setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 111 matches the code telPhone passes. When the permission is granted, the call is
        // retried with the same mobile number.
        if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                telPhone(contactBean.getMobile());
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
        }

        for (int i = 0; i < grantResults.length; i++) {
        }
    }

    private void telPhone(String phoneStr){
        // Without the permission, Android M and later get a runtime prompt. On older versions this
        // branch does nothing, so no call starts.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
            }
        } else {
            // ACTION_CALL dials straight away instead of opening the dialer, which is why the
            // permission check comes first.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneStr)));
        }
    }

    private void message(String phoneStr){
        // The smsto: URI opens a messaging app addressed to the number, with an empty prefilled
        // body.
        Intent intent =new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+phoneStr));
        intent.putExtra("sms_body", "");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.message:
                // Both phone actions stop with a toast when the mobile number is an empty string,
                // before any intent is built.
                if(contactBean.getMobile().equals("")){
                    Toast.makeText(this,"电话号码为空",Toast.LENGTH_LONG).show();
                    return;
                }
                message(contactBean.getMobile());
                break;
            case R.id.telPhone:
                if(contactBean.getMobile().equals("")){
                    Toast.makeText(this,"电话号码为空",Toast.LENGTH_LONG).show();
                    return;
                }
                telPhone(contactBean.getMobile());
                break;
            case R.id.personWork:
                Intent rIntent = new Intent(context, MyWebView.class);
                // The member id is appended as a query parameter to ConfigValue.mine. The page
                // address and title are passed to MyWebView as the "url" and "title" extras.
                String url=ConfigValue.mine + "?memberId="+contactBean.getMemberId();
                rIntent.putExtra("url",url);
                rIntent.putExtra("title","ta的服务信息");
                startActivity(rIntent);
                break;
        }
    }
}
