/*
 * Shows one urgent repair job, chosen by the "id" intent extra, as read-only fields and lets the
 * user confirm it. onResume fetches the job and fills the views through initDatas, so the page
 * reloads whenever it returns to the foreground. The confirm button calls submit, which posts an
 * update for the same id along with the current memberId. Any reply's text is shown as a toast,
 * and only a successful reply closes the screen.
 */
package cn.telravio.lift.act.safer;

import android.content.Context;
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

public class ComfiredRepairAct extends AppCompatActivity implements View.OnClickListener {
    private HeaderView headView;
    private Context context;
    /**
     * Job id read once from the launching intent and appended to both the fetch and the update
     * URLs.
     */
    private String id;
    private EditText partsReplaceNote; //故障处理意见
    private EditText procMethodNote;   //处理方法描述
    private EditText faultReplaceNote; //更换零件说明
    private TextView ID, deviceId;       //维保报告编号,设备编号
    private TextView saferName,maintenerName,maintenerrAssistName;    //安全管理,维保人员,维保协助人员
    private TextView createTime, endTime;                            //配发时间,接收时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_comfired_layout);
        getSupportActionBar().hide();
        // Read before initviews and before onResume can start any request, so both URLs see it.
        id = getIntent().getStringExtra("id");
        context = this;
        initviews();
    }

    private void initviews() {
        headView = (HeaderView) findViewById(R.id.header);
        headView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                ComfiredRepairAct.this.finish();
            }
        }, null);
        headView.setTitle("急修确认");
        partsReplaceNote = (EditText) findViewById(R.id.partsReplaceNote);
        procMethodNote = (EditText) findViewById(R.id.procMethodNote);
        faultReplaceNote = (EditText) findViewById(R.id.faultReplaceNote);
        ID = (TextView) findViewById(R.id.id);
        deviceId = (TextView) findViewById(R.id.deviceId);
        saferName = (TextView) findViewById(R.id.saferName);
        maintenerName = (TextView) findViewById(R.id.maintenerName);
        maintenerrAssistName = (TextView) findViewById(R.id.maintenOrgName);
        createTime = (TextView) findViewById(R.id.createTime);
        endTime = (TextView) findViewById(R.id.endTime);

        // Making the three notes both non-focusable and disabled keeps them display-only; their
        // text comes from initDatas, not from typing.
        partsReplaceNote.setFocusable(false);
        procMethodNote.setFocusable(false);
        faultReplaceNote.setFocusable(false);
        partsReplaceNote.setEnabled(false);
        procMethodNote.setEnabled(false);
        faultReplaceNote.setEnabled(false);
        // Only this button gets a click handler; onClick dispatches on the view id.
        findViewById(R.id.confired_repair).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confired_repair:
                submit();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the fields refresh after coming back from
        // another screen.
        getUrgentWork();
    }

    private void getUrgentWork() {
        String url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=getUrgentWork&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET&id=" + id;
        OkHttpClientManager.postAsyn(context, url, null, new BaseDelegate.ResultCallback<UrgentWorkModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                Utils.showToast(context, ExceptionHelper.getMessage(e, context));
            }

            @Override
            public void onResponse(UrgentWorkModel response, Object tag) {
                // A reply with a false result leaves the fields as they were, with no message.
                if (response.isResult()) {
                    initDatas(response.getUrgentWork());
                }
            }
        }, true);

    }

    private void submit() {
        // The job id, status=10 and memberId all go in the query string; no body parameters are
        // sent.
        String url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=updateUrgentWork&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET&id=" + id + "&status=10&memberId=" + ConfigValue.memberId;
        OkHttpClientManager.postAsyn(context, url, null, new BaseDelegate.ResultCallback<SuperModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                Utils.showToast(context, ExceptionHelper.getMessage(e, context));
            }

            @Override
            public void onResponse(SuperModel response, Object tag) {
                // The server's text is shown for both success and failure replies, so the user
                // sees why a confirmation was refused.
                Toast.makeText(context,response.getText(),Toast.LENGTH_SHORT).show();
                if (response.isResult()) {
                    // Closes only on success; on a false result the user stays on the page and can
                    // press confirm again.
                    ComfiredRepairAct.this.finish();
                }
            }
        }, true);

    }


    /**
     * Copies each field of the fetched job onto its view; it is called only from a successful
     * getUrgentWork reply, after initviews has bound every view.
     */
    private void initDatas(UrgentWork urgentWork) {
        partsReplaceNote.setText(urgentWork.getPartsReplaceNote());
        procMethodNote.setText(urgentWork.getProcMethodNote());
        faultReplaceNote.setText(urgentWork.getFaultReplaceNote());
        ID.setText(urgentWork.getId());
        deviceId.setText(urgentWork.getDeviceId());
        saferName.setText(urgentWork.getSaferName());
        maintenerName.setText(urgentWork.getMaintenerName());
        maintenerrAssistName.setText(urgentWork.getMaintenerrAssistName());
        createTime.setText(urgentWork.getCreateTime());
        endTime.setText(urgentWork.getEndTime());
    }
}
