/*
 * Lets a worker fill in and submit the description of one urgent repair. On resume, the record is
 * fetched by id and its fields, including any notes already saved, are put into the views. The
 * header's "完成" button sends the three notes back with status 1 and the member id. The server's
 * message is shown on any reply, and the screen closes when the reply reports success.
 */
package cn.telravio.lift.act.worker;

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
import cn.telravio.lift.models.UrgentWork;
import cn.telravio.lift.models.UrgentWorkModel;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.view.HeaderView;

import com.squareup.okhttp.Request;

public class RepairRecordAct extends AppCompatActivity implements View.OnClickListener{
    private String id;
    private Context context;
    private HeaderView headView;
    private EditText  partsReplaceNote, faultReplaceNote, procMethodNote;
    private TextView ID;
    private TextView deviceId;
    private TextView saferName;
    private TextView maintenerName;
    private TextView maintenOrgName;
    private TextView createTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_record_layout);
        getSupportActionBar().hide();
        // The record id used for both loading and updating.
        id = getIntent().getStringExtra("id");
        context = this;
        initviews();
    }

    /**
     * 初始化控件
     */
    private void initviews(){
        headView = (HeaderView) findViewById(R.id.header);
        headView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        headView.setTitle("急修描述");
        // The right header text acts as the submit button.
        headView.setRightTxt("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        partsReplaceNote = (EditText) findViewById(R.id.partsReplaceNote);
        procMethodNote = (EditText) findViewById(R.id.procMethodNote);
        faultReplaceNote = (EditText) findViewById(R.id.faultReplaceNote);
        ID = (TextView) findViewById(R.id.id);
        deviceId = (TextView) findViewById(R.id.deviceId);
        saferName = (TextView) findViewById(R.id.saferName);
        maintenerName = (TextView) findViewById(R.id.maintenerName);
        maintenOrgName = (TextView) findViewById(R.id.maintenOrgName);
        createTime = (TextView) findViewById(R.id.createTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.partsReplaceNote:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 记录只加载一次，回到本页时不覆盖尚未提交的输入
        if (ID.getText().length() == 0) {
            // ID stays empty until a successful reply fills it, so a failed or unsuccessful load
            // is retried on the next resume.
            getUrgentWork();
        }
    }

    /**
     * 急修请求
     */
    private void getUrgentWork(){
        String url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=getUrgentWork&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET" + "&id=" + id;
        OkHttpClientManager.postAsyn(context, url, null, new BaseDelegate.ResultCallback<UrgentWorkModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                Utils.showToast(context, ExceptionHelper.getMessage(e,context));
            }

            @Override
            public void onResponse(UrgentWorkModel response, Object tag) {
                if(response.isResult()){
                    // Filling the views also overwrites the note boxes with the saved notes, which
                    // is why onResume only loads while ID is still empty.
                    initDatas(response.getUrgentWork());

                }
            }
        },true);
    }

    /**
     * 初始化控件数据
     */
    private void initDatas(UrgentWork urgentWork){
        partsReplaceNote.setText(urgentWork.getPartsReplaceNote());
        procMethodNote.setText(urgentWork.getProcMethodNote());
        faultReplaceNote.setText(urgentWork.getFaultReplaceNote());
        ID.setText(urgentWork.getId());
        deviceId.setText(urgentWork.getDeviceId());
        saferName.setText(urgentWork.getSaferName());
        maintenerName.setText(urgentWork.getMaintenerName());
        maintenOrgName.setText(urgentWork.getMaintenOrgName());
        createTime.setText(urgentWork.getCreateTime());
    }

    /**
     * 提交
     */
    private void submit(){
        // Only faultReplaceNote is required; the other two notes may be empty. The check compares
        // with "" exactly, so a note made only of spaces passes.
        String faultReplaceNoteStr = faultReplaceNote.getText().toString();
        if(faultReplaceNoteStr.equals("")){
            Toast.makeText(context,"请填写表单!",Toast.LENGTH_SHORT).show();
        }else{
            // 用户输入需编码，避免破坏查询参数
            String url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=updateUrgentWork&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET" + "&id=" + id + "&faultReplaceNote=" + Uri.encode(faultReplaceNoteStr) + "&procMethodNote=" + Uri.encode(procMethodNote.getText().toString()) + "&partsReplaceNote=" + Uri.encode(partsReplaceNote.getText().toString())+
                    "&status=" + "1" + "&memberId=" + ConfigValue.memberId;
            // The status is always sent as "1" together with the current member id.
            OkHttpClientManager.postAsyn(context, url, null, new BaseDelegate.ResultCallback<SuperModel>() {
                @Override
                public void onError(Request request, Object tag, Exception e) {
                    Utils.showToast(context, ExceptionHelper.getMessage(e,context));
                }

                @Override
                public void onResponse(SuperModel response, Object tag) {
                    // The server's text is shown whether or not the update succeeded. Only a
                    // successful result closes the screen; otherwise the inputs stay in place so
                    // the user can submit again.
                    Toast.makeText(context,response.getText(),Toast.LENGTH_SHORT).show();
                    if(response.isResult()){
                        finish();
                    }
                }
            },true);
        }
    }
}
