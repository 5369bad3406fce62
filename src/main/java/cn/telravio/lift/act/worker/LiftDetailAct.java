/*
 * Shows one lift's registration, technical and organisation details. The id from the launching
 * intent is kept in a field, and every onResume posts it to the getLiftDevice endpoint. When the
 * reply reports success, initDeviceInfo copies the returned bean's values into the text views
 * bound by ViewInject annotations. When the request fails, a toast shows the error message. The
 * header's back button closes the screen.
 */
package cn.telravio.lift.act.worker;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.telravio.lift.BaseActivity;
import cn.telravio.lift.R;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.models.LiftBean;
import cn.telravio.lift.models.LiftBeanModel;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.view.HeaderView;

import com.squareup.okhttp.Request;

import net.tsz.afinal.annotation.view.ViewInject;

public class LiftDetailAct extends BaseActivity {

    /**
     * init assigns this field again with findViewById before it attaches the back handler and
     * title.
     */
    @ViewInject(id = R.id.header)
    private HeaderView headView;
    @ViewInject(id = R.id.device_drive_mode)
    private TextView device_drive_mode;
    @ViewInject(id = R.id.rated_speed)
    private TextView rated_speed;
    @ViewInject(id = R.id.device_model_ver)
    private TextView device_model_ver;
    @ViewInject(id = R.id.info_floor)
    private TextView info_floor;
    @ViewInject(id = R.id.reted_carry_weight)
    private TextView reted_carry_weight;
    @ViewInject(id = R.id.device_no)
    private TextView device_no;
    @ViewInject(id = R.id.make_no)
    private TextView make_no;
    @ViewInject(id = R.id.use_no)
    private TextView use_no;
    @ViewInject(id = R.id.install_time)
    private TextView install_time;
    @ViewInject(id = R.id.install_position)
    private TextView install_position;

    @ViewInject(id = R.id.reg_code)
    private TextView reg_code;
    @ViewInject(id = R.id.useOrgName)
    private TextView useOrgName;
    @ViewInject(id = R.id.saferName)
    private TextView saferName;
    @ViewInject(id = R.id.saferMobile)
    private TextView saferMobile;
    @ViewInject(id = R.id.maintenOrgName)
    private TextView maintenOrgName;
    @ViewInject(id = R.id.maintenerMobile)
    private TextView maintenerMobile;
    @ViewInject(id = R.id.maintenerName)
    private TextView maintenerName;
    @ViewInject(id = R.id.makeOrgName)
    private TextView makeOrgName;
    @ViewInject(id = R.id.installOrgName)
    private TextView installOrgName;

    /**
     * Lift id taken from the "id" intent extra and appended to the request URL as the id query
     * parameter.
     */
    private String id;

    /**
     * The details are fetched again on every resume, so coming back to this screen refreshes the
     * values shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getLiftDevice(id);
    }

    /**
     * Builds a GET-style query string carrying the action and the id, then posts it with no body
     * parameters; the reply is handled in the callback below.
     */
    private void getLiftDevice(String id) {
        String url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=getLiftDevice&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET&id="+id;
        OkHttpClientManager.postAsyn(context, url, null, new BaseDelegate.ResultCallback<LiftBeanModel>() {
            // On failure, ExceptionHelper turns the exception into a message for the toast, and
            // the views keep whatever text they already had.
            @Override
            public void onError(Request request, Object tag,Exception e) {
                Utils.showToast(context, ExceptionHelper.getMessage(e, context));
            }

            @Override
            public void onResponse(LiftBeanModel result,Object tag) {
                // Only a reply flagged as a result fills the views; otherwise the screen stays
                // unchanged and no message is shown.
                if (result.isResult()){
                    initDeviceInfo(result.getDevice());
                }
            }
        }, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void loadXml() {
        setContentView(R.layout.activity_lift_detail_layout);
    }

    @Override
    public void getIntentData(Bundle savedInstanceState) {
        // If the extra is absent, id is null, and string concatenation puts the literal "null" at
        // the end of the request URL.
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void init() {
        // findViewById needs the layout set in loadXml to be in place first, or it returns null.
        headView = (HeaderView) findViewById(R.id.header);
        headView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        headView.setTitle("电梯详情");
    }

    @Override
    public void setData() {
    }

    /**
     * Copies each bean value straight into its view. Speed and load get unit suffixes: a rated
     * speed of 1.75 shows "1.75m/s", and a load of 1000 shows "1000Kg".
     */
    private void initDeviceInfo(LiftBean device){
        // Only drive mode "0" maps to a label; any other code leaves the view's existing text.
        // Calling equals on the getter's result requires that value to be non-null.
        if (device.getDeviceDriveMode().equals("0")){
            device_drive_mode.setText("曳引式");
        }
        device_model_ver.setText(device.getDeviceModelVer());
        rated_speed.setText(device.getRatedSpeed()+"m/s");
        info_floor.setText(device.getInfoFloor());
        reted_carry_weight.setText(device.getRetedCarryWeight()+"Kg");
        device_no.setText(device.getDeviceNo());
        make_no.setText(device.getMakeNo());
        install_time.setText(device.getInstallTime());
        use_no.setText(device.getUseNo());
        install_position.setText(device.getInstallPosition());
        reg_code.setText(device.getRegCode());
        useOrgName.setText(device.getUseOrgName());
        saferName.setText(device.getSaferName());
        saferMobile.setText(device.getSaferMobile());
        maintenOrgName.setText(device.getMaintenOrgName());
        maintenerMobile.setText(device.getMaintenerMobile());
        maintenerName.setText(device.getMaintenerName());
        makeOrgName.setText(device.getMakeOrgName());
        installOrgName.setText(device.getInstallOrgName());
    }
}
