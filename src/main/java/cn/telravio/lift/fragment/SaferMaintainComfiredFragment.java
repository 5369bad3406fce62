/*
 * Shows one scheduled lift work record and lets the user confirm it with a note. newInstance puts
 * the work id and the serialized LiftDailySchedue into the arguments. initView reads them back and
 * fills four text views, so it needs the view inflated by onCreateView. Tapping the confirm button
 * posts the id, a fixed status, the member id and the note to the updateDailyWork action. A
 * successful reply closes the host activity, which onAttach requires to be a SaferMaintainComfirm.
 */
package cn.telravio.lift.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.telravio.lift.R;
import cn.telravio.lift.act.safer.SaferMaintainComfirm;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.models.LiftDailySchedue;
import cn.telravio.lift.models.SuperModel;
import cn.telravio.lift.utils.Utils;

import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class SaferMaintainComfiredFragment extends BaseFragment implements View.OnClickListener{

    private View rootView;
    private SaferMaintainComfirm mainActivity;
    private TextView confirmed;
    private String work_id;
    private EditText safer_note;
    TextView installPosition;
    TextView deviceId;
    TextView maintenCategoryName;
    TextView maintenerAssistName;
    private LiftDailySchedue work;
    @Override
    protected void initView() {
        // Relies on the arguments written by newInstance, and work must be non-null because its
        // getters are called below.
        work_id = getArguments().getString("work_id");
        work = (LiftDailySchedue)getArguments().getSerializable("work");
        confirmed=(TextView)getView().findViewById(R.id.confired_maintain);
        confirmed.setOnClickListener(this);
        safer_note= (EditText) getView().findViewById(R.id.safer_note);
        installPosition=(TextView)getView().findViewById(R.id.installPosition);
        deviceId=(TextView)getView().findViewById(R.id.deviceId);
        maintenCategoryName=(TextView)getView().findViewById(R.id.maintenCategoryName);
        maintenerAssistName=(TextView)getView().findViewById(R.id.maintenerAssistName);
        //逐个填参
        installPosition.setText(work.getInstallPosition());
        deviceId.setText(work.getDeviceId());
        maintenCategoryName.setText(work.getMaintenCategoryName());
        maintenerAssistName.setText(work.getMaintenerName());
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TEST", "创建TaskFragment");
        // context is not declared in this class, so it is inherited; setting it to the host
        // activity lets the callbacks in updateDailyWork show toasts and cast it to Activity to
        // finish it.
        context=getActivity();
    }
    /**
     * Storing both values in the argument bundle lets the framework restore them when it
     * re-creates the fragment, and initView reads them from there.
     */
    public static SaferMaintainComfiredFragment newInstance(String work_id, LiftDailySchedue _work) {
        Bundle bundle = new Bundle();
        bundle.putString("work_id",work_id);
        bundle.putSerializable("work",_work);
        SaferMaintainComfiredFragment tabContentFragment = new SaferMaintainComfiredFragment();
        tabContentFragment.setArguments(bundle);
        return tabContentFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the view inflated the first time, detaching it from its old parent first because
        // Android will not add a view that already has a parent.
        if(rootView != null){
            ViewGroup parentViewGroup = (ViewGroup)rootView.getParent();
            if(null != parentViewGroup){
                parentViewGroup.removeView(rootView);
            }
        }else {
            rootView = inflater.inflate(R.layout.fragment_safer_maintain_comfired_lay, container, false);
        }
        return rootView;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is not a SaferMaintainComfirm.
        mainActivity = (SaferMaintainComfirm) context;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.confired_maintain:
                updateDailyWork(work_id);//验证完成之后提交结果
                break;
        }

    }

    /**
     * id is the work_id argument, and status is always sent as the fixed value 10 whatever the
     * record holds.
     */
    private void updateDailyWork(String id){
        String url =  ConfigValue.IP + "/mam/api/lift/interface.jsp?action=updateDailyWork&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET";
        Map<String, String> params = new HashMap<>();
        params.put("id",id);
        params.put("status","10");
        params.put("memberId",ConfigValue.memberId);//memberId	账号Id
        // The note is read at click time, so an empty field is sent as an empty string.
        params.put("safer_note",safer_note.getText().toString());//	备注
        OkHttpClientManager.postAsyn(context, url,params, new BaseDelegate.ResultCallback<SuperModel>() {

            @Override
            public void onError(Request request, Object tag, Exception e) {
                // On failure only a message is shown and the screen stays open, so the user can
                // tap confirm again.
                Utils.showToast(context, ExceptionHelper.getMessage(e, context));
            }

            @Override
            public void onResponse(SuperModel response, Object tag) {
                Utils.showToast(context,response.getText());
                // Only a reply whose result flag is true ends the screen; a false result shows the
                // server text and leaves it open.
                if(response.isResult()==true) {
                    Toast.makeText(context,response.getText(),Toast.LENGTH_SHORT).show();
                    ((Activity)context).finish();
                }
            }
        }, true);

    }
}
