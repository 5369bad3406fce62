/*
 * Builds the "Me" tab shown inside MainAct. It inflates one cached layout, fills the profile rows
 * and the phone binding tip from ConfigValue.loginInfo, hides the work record row for four role
 * codes, and mirrors a fingerprint flag stored through SharedPreferencesUtil in a check box. Row
 * clicks arrive in onClick, which opens the matching screen from the host activity; logout goes
 * through a confirmation dialog that opens LoginAct and finishes MainAct. initView reads views
 * through getView(), so it depends on onCreateView having returned the root view first.
 */
package cn.telravio.lift.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.telravio.lift.R;
import cn.telravio.lift.act.common.AboutAty;
import cn.telravio.lift.act.common.BindingPhoneAct;
import cn.telravio.lift.act.common.ChangePwdAct;
import cn.telravio.lift.act.common.ItemizedOverlayActivity;
import cn.telravio.lift.act.common.LoginAct;
import cn.telravio.lift.act.common.MainAct;
import cn.telravio.lift.act.worker.WorkRecordAct;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.utils.SharedPreferencesUtil;
import cn.telravio.lift.view.HeaderView;

public class WorkerMineFragment extends BaseFragment {

    private Context mContenxt;
    private View rootView;
    private HeaderView headView;
    private MainAct mainActivity;
    private TextView name;
    private TextView orgName;
    private TextView mobile;
    private TextView bindingTip;
    private CheckBox check_FaceDetector;
    protected SharedPreferencesUtil sPreferencesUtil;

    /**
     * Stores the host activity in the inherited context field, which initView later passes to
     * SharedPreferencesUtil.getinstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TEST", "创建TaskFragment");
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and kept when the view is recreated. When it is reused it
        // is first removed from its old parent, because a View that already has a parent cannot be
        // added to another container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);

        return rootView;
    }

    @Override
    protected void initView() {
        sPreferencesUtil = SharedPreferencesUtil.getinstance(context);
        headView = (HeaderView) getView().findViewById(R.id.header);
        name = (TextView) getView().findViewById(R.id.name);
        orgName = (TextView) getView().findViewById(R.id.orgName);
        mobile = (TextView) getView().findViewById(R.id.mobile);
        headView.setLeftVisible(View.GONE);
        headView.setTitle(getString(R.string.string_Me));

        View workRecordView = getView().findViewById(R.id.work_record);
        workRecordView.setOnClickListener(this);
        // ConfigValue.roleCode must be non-null here. If it matches any of the four role codes,
        // the work record row is hidden; otherwise it stays visible and clickable.
        if (ConfigValue.roleCode.equals(ConfigValue.type_safer) ||
                ConfigValue.roleCode.equals(ConfigValue.type_mainten_org_manager)
                || ConfigValue.roleCode.equals(ConfigValue.type_use_org_manager)
                || ConfigValue.roleCode.equals(ConfigValue.type_supervise_org_safer)) {
            workRecordView.setVisibility(View.GONE);
        }
        getView().findViewById(R.id.login_out).setOnClickListener(this);
        getView().findViewById(R.id.change_pwd).setOnClickListener(this);
        getView().findViewById(R.id.work_about).setOnClickListener(this);
        getView().findViewById(R.id.mapintent).setOnClickListener(this);
        getView().findViewById(R.id.bindingPhone).setOnClickListener(this);
        bindingTip = (TextView) getView().findViewById(R.id.bindingTip);
        // A missing login info or a missing or empty mobile counts as unbound.
        if (ConfigValue.loginInfo == null || TextUtils.isEmpty(ConfigValue.loginInfo.getMobile())) {
            bindingTip.setText("未绑定");
        } else {
            bindingTip.setText("已绑定");
            // Only the bound case recolors the tip; the unbound case keeps the layout's default
            // color.
            bindingTip.setTextColor(getResources().getColor(R.color.bottom_bg));
        }

        check_FaceDetector = (CheckBox) getView().findViewById(R.id.check_FaceDetector);
        // The box shows the stored fingerprint flag; every toggle is written straight back to it.
        check_FaceDetector.setChecked(sPreferencesUtil.getFingerprint());
        // The listener is attached after setChecked, so restoring the stored value does not write
        // it back; only user toggles reach setFingerprintOpen.
        check_FaceDetector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sPreferencesUtil.setFingerprintOpen(isChecked);
            }
        });
        // With no login info, the three profile fields keep whatever text the layout gives them.
        if (ConfigValue.loginInfo != null){
            name.setText(ConfigValue.loginInfo.getName());
            orgName.setText(ConfigValue.loginInfo.getOrgName());
            mobile.setText(ConfigValue.loginInfo.getMobile());
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initTitle() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be MainAct; any other activity throws ClassCastException
        // on attach. mainActivity then serves as the Intent context and as the dialog owner.
        mainActivity = (MainAct) context;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent rIntent = null;
        // Each listed row starts its own activity from mainActivity. The work record case can only
        // fire while that row is visible, and clicks from any other view fall through to default
        // and do nothing.
        switch (v.getId()) {
            case R.id.change_pwd:
                rIntent = new Intent(mainActivity, ChangePwdAct.class);
                startActivity(rIntent);
                break;
            case R.id.work_record:
                rIntent = new Intent(mainActivity, WorkRecordAct.class);
                startActivity(rIntent);
                break;
            case R.id.work_about:
                rIntent = new Intent(mainActivity, AboutAty.class);
                startActivity(rIntent);
                break;
            case R.id.mapintent:
                rIntent = new Intent(mainActivity, ItemizedOverlayActivity.class);
                startActivity(rIntent);
                break;
            case R.id.bindingPhone:
                rIntent = new Intent(mainActivity, BindingPhoneAct.class);
                startActivity(rIntent);
                break;
            case R.id.login_out:
                showDialog();
                break;
            default:
                break;
        }
    }
    /**
     * Confirming opens LoginAct and finishes MainAct, so the logged-in screen is removed from the
     * back stack. Cancelling only closes the dialog and leaves the user on this screen.
     */
    private void showDialog(){
        new AlertDialog.Builder(mainActivity).setTitle("退出登录")
                .setMessage("确认退出登录！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent rIntent = new Intent(mainActivity, LoginAct.class);
                        startActivity(rIntent);
                        mainActivity.finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }

}
