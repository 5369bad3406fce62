/*
 * Lets a worker start a routine maintenance job only when the phone is near the lift. A tap on the
 * start button checks location permissions, then a Tencent location request runs until the first
 * callback arrives, and a fix is compared with the lift's stored coordinates. If it is close
 * enough, the job is registered with the server and the returned job id is saved to the local
 * database on a background thread. A Handler on the main thread then opens MaintainAct with that
 * id and closes this screen. Location updates stop after any fix or error, and again on pause and
 * destroy.
 */
package cn.telravio.lift.act.worker;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.telravio.lift.BaseActivity;
import cn.telravio.lift.R;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.database.MaintainWork;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.models.LiftDailyAddReusltModel;
import cn.telravio.lift.models.LiftDailySchedue;
import cn.telravio.lift.utils.Distance;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.view.HeaderView;

import com.squareup.okhttp.Request;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MaintainStartAct extends BaseActivity implements View.OnClickListener, TencentLocationListener{
    /**
     * The scheduled job from the intent. initViews, startMaintain, addDailyWork and the handler
     * all read it, so getIntentData must set it before init runs.
     */
    private LiftDailySchedue work;
    private TextView installPosition;
    /**
     * Created in init on the main thread, so messages sent from the background thread in
     * dailyCache are handled there, where starting an activity is allowed.
     */
    private Handler handler;
    private TextView demandTime;
    private TextView maintenCategoryName;
    private HeaderView header;

    private void initViews() {
        mLocationManager = TencentLocationManager.getInstance(this);
        // Fixes are reported in GCJ-02; startMaintain compares them with the stored lift
        // coordinates without any conversion.
        mLocationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        header = (HeaderView) findViewById(R.id.header);
        header.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        header.setTitle("日常保养");
        findViewById(R.id.dailystart_one).setOnClickListener(this);
        installPosition = (TextView) findViewById(R.id.installPosition);
        demandTime = (TextView) findViewById(R.id.demandTime);
        maintenCategoryName = (TextView) findViewById(R.id.maintenCategoryName);
        installPosition.setText(work.getInstallPosition());
        demandTime.setText(work.getDemandTime());
        maintenCategoryName.setText(work.getMaintenCategoryName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dailystart_one:
                getPersimmions();
                break;
        }
    }

    @TargetApi(23)
    private void getPersimmions() {
        // Below API 23, permissions are granted at install time, so location starts directly. On
        // API 23 and above, only the missing ones of fine and coarse location are requested. If
        // both are already granted, location starts at once; otherwise it starts from
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            if(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if(checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if(permissions.size()>0){
                requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_PERMISSION_LOCATION);
            }else{
                startLocation();
            }
        } else {
            startLocation();
        }
    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)){
                return true;
            }else{
                permissionsList.add(permission);
                return false;
            }

        }else{
            return true;
        }
    }
    /**
     * 开始请求添加日常工作
     * @param work
     */
    private void addDailyWork(LiftDailySchedue work){
        // Registers the job for the current member with its schedule, device, demand time and
        // category. Only a successful reply yields the new job id used for the next step.
        String url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=addDailyWork&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET" + "&memberId="+ ConfigValue.memberId + "&schedueId=" + work.getSchedueId()
                + "&deviceId="+work.getDeviceId()+"&demandTime="+work.getDemandTime()+"&maintenCategoryId="+work.getMaintenCategoryId();
        OkHttpClientManager.postAsyn(context, url, null, new BaseDelegate.ResultCallback<LiftDailyAddReusltModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                Utils.showToast(context, ExceptionHelper.getMessage(e,context));
            }

            @Override
            public void onResponse(LiftDailyAddReusltModel response, Object tag) {
                // On a failed result nothing happens and the user stays on this screen, able to
                // tap start again.
                if(response.isResult()){
                    dailyCache(response.getId());
                }
            }
        },true);

    }




    /**
     * 跳转到第二页！
     * @param work_id
     */
    private void dailyCache(final String work_id) {
        // The database insert runs off the main thread. The result reaches the UI only through the
        // handler message, with what=1 and the job id as obj.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The id is stored with flag "1" before the message is sent, so the local record
                // exists by the time MaintainAct is started.
                MaintainWork.insertWorkAndFlagStart(work_id, "1");

                Message msg = new Message();
                msg.what = 1;
                msg.obj = work_id;
                handler.sendMessage(msg);
            }
        });
        thread.start();
    }



    @Override
    public void loadXml() {
        setContentView(R.layout.activity_daily_step_one_lay);
    }

    @Override
    public void getIntentData(Bundle savedInstanceState) {
        work = (LiftDailySchedue) getIntent().getSerializableExtra("work");
    }

    @Override
    public void init() {
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what=1 is acted on. The job id from dailyCache becomes work_id, and the
                // scheduled job's category id and status travel along as maintain_type_id and
                // type.
                if(msg.what==1){
                    String work_id = (String) msg.obj;
                    Intent rIntent1 = new Intent(context, MaintainAct.class);
                    rIntent1.putExtra("maintain_type_id", work.getMaintenCategoryId());
                    rIntent1.putExtra("work_id",work_id);
                    rIntent1.putExtra("type",work.getStatus());
                    startActivity(rIntent1);
                    // Because this screen closes after starting MaintainAct, going back skips the
                    // start step.
                    finish();
                }
            }
        };
        // initViews needs work, so getIntentData must already have filled it. initViews also
        // creates mLocationManager, which stopLocation in onPause and onDestroy depends on.
        initViews();
    }

    @Override
    public void setData() {

    }

    /**
     * Request code passed to requestPermissions in getPersimmions.
     */
    private static final int REQUEST_PERMISSION_LOCATION = 255;
    private TencentLocationManager mLocationManager;
    private TencentLocation mLocation;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Location is started here once the permission dialog returns; onStatusUpdate shows a
        // toast when the SDK reports a denied status.
        startLocation();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Any callback, good or bad, ends the updates, so each tap on start leads to at most one
        // distance check. A successful fix stops updates and then runs startMaintain; an error
        // stops updates and shows the SDK's reason.
        if (error == TencentLocation.ERROR_OK) {
            mLocation = location;
            stopLocation();
            startMaintain();
        }else{
            stopLocation();
            Toast.makeText(context, "定位失败：" + reason, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        if (status == TencentLocation.STATUS_DENIED) {
            Toast.makeText(this, "定位权限被禁用!", Toast.LENGTH_SHORT).show();
        }
    }
    private void startLocation() {
        TencentLocationRequest request = TencentLocationRequest.create();
        // Updates are asked for every 5000 ms, but onLocationChanged removes them after the first
        // callback.
        request.setInterval(5000);
        mLocationManager.requestLocationUpdates(request, this);
    }

    private void stopLocation() {
        mLocationManager.removeUpdates(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLocation();
    }

    /**
     * 当前位置是否维保范围
     */
    private void startMaintain() {
        // The stored value is split at commas, with the first part read as latitude and the second
        // as longitude; for example, "31.2,121.5" gives lat 31.2 and lng 121.5. An empty string,
        // or one with fewer than two parts, leaves both at 0.
        String installLocationLatlng = work.getInstallLocationLatlng();
        List<String> latlng = new ArrayList<>();
        if(!installLocationLatlng.equals("")){
            latlng = Arrays.asList(installLocationLatlng.split(","));
        }
        double lat = 0;
        double lng = 0;
        if(latlng != null && latlng.size() >= 2){
            lat = Double.parseDouble(latlng.get(0));
            lng = Double.parseDouble(latlng.get(1));
        }
        // Distance.getDistance takes longitude before latitude for both points, the lift first and
        // the current fix second.
        double distence = Distance.getDistance(lng,lat,mLocation.getLongitude(),mLocation.getLatitude());
        // Below 200 the job is registered at once; otherwise a dialog reports being out of range
        // and nothing is sent.
        if(distence < 200){
            Toast.makeText(context,"当前在维保空间范围之内",Toast.LENGTH_SHORT).show();
            addDailyWork(work);
        }else{
            new AlertDialog.Builder(context).setMessage("当前不在维保空间范围之内！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
                    .show();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLocation();
    }
}
