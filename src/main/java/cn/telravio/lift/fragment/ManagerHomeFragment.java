/*
 * Simpler home screen with a role-titled header, a two-slot banner and three shortcuts: a map
 * screen and two web charts. initView builds the header and banner the same way as the maintenance
 * manager home. onClick then starts one activity for each of the three registered ids.
 * getCommonNums requests five work counts through the getCountByType action and passes a
 * successful response to initHomeCount. Nothing is loaded on resume.
 */
package cn.telravio.lift.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import cn.telravio.lift.R;
import cn.telravio.lift.act.common.ItemizedOverlayActivity;
import cn.telravio.lift.act.common.MainAct;
import cn.telravio.lift.act.common.MyWebView;
import cn.telravio.lift.adapter.HomeBannerView;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.models.HomeAdvModel;
import cn.telravio.lift.models.HomeCountModel;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.view.HeaderView;

import com.squareup.okhttp.Request;

import java.util.ArrayList;

public class ManagerHomeFragment extends BaseFragment {

    private View rootView;

    /**
     * Host activity, set in onCreate and onAttach; both casts require the host to be a MainAct.
     */
    private MainAct activity;
    private HomeBannerView bannerView;
    private Context mContenxt;
    private LinearLayout mAdvRoot;
    private HeaderView headView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TEST","创建TaskFragment");
        context = getActivity();
        activity = (MainAct)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across recreations and detached from its old parent first,
        // since a View may have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_manager_home,
                    container, false);
        }
        return rootView;
    }


    protected void initTitle() {

    }

    protected void initView() {
        headView= (HeaderView) getView().findViewById(R.id.header);
        headView.setLeftVisible(View.GONE);
        // roleCode must be non-null for equals. Roles outside the three constants leave the title
        // unset by this code.
        if(ConfigValue.roleCode.equals(ConfigValue.type_mainten_org_manager)){
            headView.setTitle(ConfigValue.loginInfo.getName());
        }else if(ConfigValue.roleCode.equals(ConfigValue.type_use_org_manager)){
            headView.setTitle("物业管理员");
        }else if(ConfigValue.roleCode.equals(ConfigValue.type_supervise_org_safer)){
            headView.setTitle("监管部门");
        }
        mAdvRoot= (LinearLayout) getView().findViewById(R.id.advtest);
        mAdvRoot.removeAllViews();
        bannerView = new HomeBannerView(getContext());
        // The banner fills the width and is 140 dp tall, converted to pixels by Utils.dip2px.
        bannerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Utils.dip2px(getContext(),140)));
        bannerView.setDrawerMode(1);
        bannerView.setLocationMode(1);
        mAdvRoot.addView(bannerView);
        ArrayList<HomeAdvModel> advs = new ArrayList<>();
        HomeAdvModel model=new HomeAdvModel();
        HomeAdvModel mode2=new HomeAdvModel();
        advs.add(model);
        advs.add(mode2);

        if(advs!=null)
            bannerView.initAdapterData(advs);
        // Only these three ids are wired to onClick, matching its three cases.
        getView().findViewById(R.id.maplend).setOnClickListener(this);
        getView().findViewById(R.id.chengshichart).setOnClickListener(this);
        getView().findViewById(R.id.quanguoChart).setOnClickListener(this);


    }

    protected void initData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainAct)getActivity();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent rIntent=null;
        switch (v.getId()){
            case R.id.maplend:
                rIntent=new Intent(activity,ItemizedOverlayActivity.class);
                startActivity(rIntent);
                break;
            case R.id.chengshichart:
                rIntent=new Intent(activity,MyWebView.class);
                // The city chart opens with its configured URL and no member query.
                rIntent.putExtra("url",ConfigValue.chengshichart_url);
                rIntent.putExtra("title",getString(R.string.chengshichart));
                startActivity(rIntent);
                break;
            case R.id.quanguoChart:
                rIntent=new Intent(activity,MyWebView.class);
                // The national chart URL carries the logged-in member's id as its only query
                // parameter, so loginInfo must be set before this click.
                String url=ConfigValue.quanguoChart_url + "?memberId="+ConfigValue.loginInfo.getMemberId();
                rIntent.putExtra("url",url);
                rIntent.putExtra("title",getString(R.string.quanguoChart));
                startActivity(rIntent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getCommonNums() {
        // Five comma-joined counter keys go in one getCountByType request, together with the
        // member's role and id.
        String types="&type=urgentWorkUnConfirm,urgentWorkFinished,urgentWorkUnFinish,dailyWorkConfirm,dailyWorkFinished";
        String url = ConfigValue.IP + "/mam/api/lift/interface.jsp"
                +"?action=getCountByType"
                +"&appId=YOUR_APP_ID"
                +"&appSecret=YOUR_APP_SECRET"
                +types
                +"&roleCode="+ConfigValue.roleCode
                +"&memberId="+ConfigValue.memberId;
        OkHttpClientManager.postAsyn(context, url, null,new BaseDelegate.ResultCallback<HomeCountModel>(){

            @Override
            public void onError(Request request, Object tag, Exception e) {
                // A failure only shows a toast; this screen has no refresh indicator to reset.
                Utils.showToast(context, ExceptionHelper.getMessage(e,context));
            }

            @Override
            public void onResponse(HomeCountModel response, Object tag) {
                    // A response whose result is false is dropped without any message.
                    if(response.isResult())
                        initHomeCount(response);
            }
        },true);
    }

    private void initHomeCount(HomeCountModel model) {

    }

}
