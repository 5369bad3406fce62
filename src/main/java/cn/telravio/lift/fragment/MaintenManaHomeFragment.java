/*
 * Home dashboard for manager roles: a header titled by role, a banner, four work counters and a
 * set of shortcuts that open list, map, team and web-chart screens. getCommonNums asks the lift
 * interface server for four counts through getCountByType on each resume and on each
 * swipe-to-refresh. initHomeCount writes those counts into the counter TextViews and stops the
 * refresh spinner. onClick maps each shortcut id to the activity it starts, passing a type extra
 * to the work lists and a url and title to MyWebView. The callbacks use views found in initView,
 * so initView must have run before any response arrives.
 */
package cn.telravio.lift.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telravio.lift.R;
import cn.telravio.lift.act.common.ItemizedOverlayActivity;
import cn.telravio.lift.act.common.MainAct;
import cn.telravio.lift.act.common.MyWebView;
import cn.telravio.lift.act.maintenmanager.LiftDeviceListAct;
import cn.telravio.lift.act.maintenmanager.TeamContactActivity;
import cn.telravio.lift.act.worker.WaitMaintainAct;
import cn.telravio.lift.act.worker.WaitRepairAct;
import cn.telravio.lift.adapter.HomeBannerView;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.models.HomeAdvModel;
import cn.telravio.lift.models.HomeCountModel;
import cn.telravio.lift.utils.StringUtil;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.view.HeaderView;

import com.squareup.okhttp.Request;

import java.util.ArrayList;

public class MaintenManaHomeFragment extends BaseFragment {

    private View rootView;

    /**
     * Host activity, used as the Intent context in onClick. It is set in both onCreate and
     * onAttach, so the host must be a MainAct.
     */
    private MainAct activity;

    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout mAdvRoot;
    private HomeBannerView bannerView;
    private HeaderView headView;
    private TextView wait_repair_num;
    private TextView wait_maintain_num;
    private TextView maintain_completed_num;
    private TextView maintain_overdue_num;
    /**
     * Status label that shows 正在刷新 while a swipe refresh runs; it is hidden again when the request
     * ends.
     */
    private TextView tv_simple;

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
        // Reuses the single inflated rootView across view recreations. It is first removed from
        // any previous parent, because a View cannot be attached to two parents.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_mainten_manager_home,
                    container, false);
        }
        return rootView;
    }


    protected void initTitle() {

    }

    protected void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.main_srl);
        headView= (HeaderView) getView().findViewById(R.id.header);
        headView.setLeftVisible(View.GONE);
        // roleCode is compared with equals, so it must be non-null here. For a role that matches
        // none of the three constants, no title is set by this code.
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
        // Width fills the container; height is 140 dp converted to pixels by Utils.dip2px.
        bannerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Utils.dip2px(getContext(),140)));
        bannerView.setDrawerMode(1);
        bannerView.setLocationMode(1);
        mAdvRoot.addView(bannerView);
        // The banner gets two default HomeAdvModel entries built locally; no server data feeds it
        // here.
        ArrayList<HomeAdvModel> advs = new ArrayList<>();
        HomeAdvModel model=new HomeAdvModel();
        HomeAdvModel mode2=new HomeAdvModel();
        advs.add(model);
        advs.add(mode2);

        if(advs!=null)
        bannerView.initAdapterData(advs);
        findNumViews();
        tv_simple= (TextView) getView().findViewById(R.id.tv_listview);
        // This fragment is the click listener for every shortcut, and each id registered here has
        // a matching case in onClick.
        getView().findViewById(R.id.maplend).setOnClickListener(this);
        getView().findViewById(R.id.chengshichart).setOnClickListener(this);
        getView().findViewById(R.id.quanguoChart).setOnClickListener(this);
        getView().findViewById(R.id.deivcelist).setOnClickListener(this);
        getView().findViewById(R.id.teamcard).setOnClickListener(this);
        getView().findViewById(R.id.wait_repair).setOnClickListener(this);
        getView().findViewById(R.id.wait_maintain).setOnClickListener(this);
        getView().findViewById(R.id.maintain_completed).setOnClickListener(this);
        getView().findViewById(R.id.maintain_overdue).setOnClickListener(this);
        getView().findViewById(R.id.useYears).setOnClickListener(this);
        getView().findViewById(R.id.deviceType).setOnClickListener(this);
        getView().findViewById(R.id.allMemberStatic).setOnClickListener(this);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The label is shown before the request starts, and each callback path in
                // getCommonNums hides it again.
                tv_simple.setText("正在刷新");
                tv_simple.setVisibility(View.VISIBLE);
                getCommonNums();
            }
        });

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
           // The three daily-work counters open the same WaitMaintainAct and differ only in the
           // type extra: Utils.today, Utils.finished or Utils.overdue.
           case R.id.wait_maintain:
                rIntent=new Intent(activity, WaitMaintainAct.class);
               rIntent.putExtra("type", Utils.today);
               startActivity(rIntent);
               break;
           case R.id.maintain_completed:
               rIntent=new Intent(activity, WaitMaintainAct.class);
               rIntent.putExtra("type", Utils.finished);
               startActivity(rIntent);
               break;
           case R.id.maintain_overdue:
               rIntent=new Intent(activity, WaitMaintainAct.class);
               rIntent.putExtra("type", Utils.overdue);
               startActivity(rIntent);
               break;
           // The urgent repair counter opens WaitRepairAct with Utils.repair_today as its type.
           case R.id.wait_repair:
               rIntent=new Intent(activity, WaitRepairAct.class);
               rIntent.putExtra("type", Utils.repair_today);
               startActivity(rIntent);
               break;
           case R.id.allMemberStatic:
               rIntent=new Intent(activity,MyWebView.class);
               // The query begins straight after allmemberstatic_url with no '?' added here. Among
               // the web links in this switch, only this one also carries appId and appSecret.
               String url1=ConfigValue.allmemberstatic_url + "memberId="+ConfigValue.loginInfo.getMemberId()+
                       "&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET";
               rIntent.putExtra("url",url1);
               rIntent.putExtra("title",getString(R.string.allMember));
               startActivity(rIntent);
               break;
           case R.id.useYears:
               rIntent=new Intent(activity,MyWebView.class);
               String url3=ConfigValue.useYears_url + "?memberId="+ConfigValue.loginInfo.getMemberId();
               rIntent.putExtra("url",url3);
               rIntent.putExtra("title",getString(R.string.useYearsStr));
               startActivity(rIntent);
               break;
           case R.id.deviceType:
               rIntent=new Intent(activity,MyWebView.class);
               String url4=ConfigValue.deviceType_url + "?memberId="+ConfigValue.loginInfo.getMemberId()
                       ;
               rIntent.putExtra("url",url4);
               rIntent.putExtra("title",getString(R.string.deviceTypeStr));
               startActivity(rIntent);
               break;
           case R.id.deivcelist:
               rIntent=new Intent(activity,LiftDeviceListAct.class);
               startActivity(rIntent);
               break;
           case R.id.teamcard:
               rIntent=new Intent(activity,TeamContactActivity.class);
               startActivity(rIntent);
               break;
           case R.id.maplend:
               rIntent=new Intent(activity,ItemizedOverlayActivity.class);
               startActivity(rIntent);
               break;
           // The city chart URL is passed unchanged, with no memberId appended.
           case R.id.chengshichart:
               rIntent=new Intent(activity,MyWebView.class);
               rIntent.putExtra("url",ConfigValue.chengshichart_url);
               rIntent.putExtra("title",getString(R.string.chengshichart));
               startActivity(rIntent);
               break;
           case R.id.quanguoChart:
               rIntent=new Intent(activity,MyWebView.class);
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
        // Counts are fetched again every time the fragment resumes, not only on swipe.
        getCommonNums();
    }

    private void findNumViews(){
        wait_repair_num= (TextView) getView().findViewById(R.id.wait_repair_num);
        wait_maintain_num= (TextView) getView().findViewById(R.id.wait_maintain_num);
        maintain_completed_num= (TextView) getView().findViewById(R.id.maintain_completed_num);
        maintain_overdue_num= (TextView) getView().findViewById(R.id.maintain_overdue_num);
    }

    private void getCommonNums() {
        // Four counter keys are requested in one call. initHomeCount reads them back as
        // urgentWorkToday, dailyWorkToday, dailyWorkFinished and dailyWorkOverdue, and writes them
        // into the repair, maintain, completed and overdue TextViews in that order.
        String types="&type=urgentWorkToday,dailyWorkToday,dailyWorkFinished,dailyWorkOverdue";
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
                // An error and a result of false both stop the spinner and hide the label; only an
                // error also shows a toast.
                swipeRefreshLayout.setRefreshing(false);
                tv_simple.setVisibility(View.GONE);
                Utils.showToast(context, ExceptionHelper.getMessage(e,context));
            }

            @Override
            public void onResponse(HomeCountModel response, Object tag) {
                if(response.isResult())
                    initHomeCount(response);
                else{
                    swipeRefreshLayout.setRefreshing(false);
                    tv_simple.setVisibility(View.GONE);
                }
            }
        },true);
    }

    private void initHomeCount(HomeCountModel model) {
        // The spinner and label are touched only during a swipe refresh; a load started by
        // onResume just updates the numbers. The 刷新完成 text is set and hidden in the same step, so
        // it never stays on screen.
        if(swipeRefreshLayout.isRefreshing()){
            tv_simple.setText("刷新完成");
            tv_simple.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
        // Each count is formatted by StringUtil.numberStr before it is displayed.
        wait_repair_num.setText(StringUtil.numberStr(model.getCountInfo().getUrgentWorkToday()));
        wait_maintain_num.setText(StringUtil.numberStr(model.getCountInfo().getDailyWorkToday()));
        maintain_completed_num.setText(StringUtil.numberStr(model.getCountInfo().getDailyWorkFinished()));
        maintain_overdue_num.setText(StringUtil.numberStr(model.getCountInfo().getDailyWorkOverdue()));

    }

}
