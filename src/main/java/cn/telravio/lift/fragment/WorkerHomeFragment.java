/*
 * Shows the worker home screen: nine counters for urgent repair and daily maintenance work, an
 * advert banner, and shortcuts to a map and two chart web pages. The layout is inflated once and
 * reused. initView binds twelve clickable tiles, builds the banner, caches the counter TextViews
 * through findNumViews and hooks up pull-to-refresh. getCommonNums fetches the counts on every
 * onResume and on each swipe; its asynchronous callback either fills the counters through
 * initHomeCount or only stops the refresh spinner. Each counter tile opens WaitRepairAct or
 * WaitMaintainAct with a "type" extra taken from Utils that pairs with that counter.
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
import cn.telravio.lift.act.worker.WaitMaintainAct;
import cn.telravio.lift.act.worker.WaitRepairAct;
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

public class WorkerHomeFragment extends BaseFragment {
    //rootView是否初始化标志，防止回退重新初始化
    private View rootView;

    //各个item
    private HeaderView headView;
    private TextView wait_repair_num;
    private TextView repair_overdue_num;
    private TextView repair_unconfirmed_num;
    private TextView repair_completed_num;

    private TextView wait_maintain_num;
    private TextView maintain_uncomplete_num;
    private TextView maintain_un_confirm_num;
    private TextView maintain_completed_num;
    private TextView maintain_overdue_num;
    private Context mContenxt;

    /**
     * Taken from getActivity() in onCreate, not in onAttach, and used as the source of every
     * Intent built in onClick.
     */
    private MainAct activity;

    /**
     * Status line set to 正在刷新 when a swipe starts. It is hidden again on error, on a false result,
     * or in initHomeCount while the spinner is still on.
     */
    private TextView tv_simple;
    private LinearLayout mAdvRoot;
    private HomeBannerView bannerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TEST", "创建TaskFragment");
        context = getActivity();
        activity= (MainAct) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The kept rootView is detached from its former parent before reuse, because Android will
        // not add a view that already has a parent.
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_worker_home, container, false);
        }
        return rootView;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initData() {

    }

    /**
     * 事件加载
     */
    @Override
    protected void initView() {
        // Everything below relies on getView(), so it needs the view returned by onCreateView. The
        // twelve ids bound here match the twelve case labels in onClick.
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.main_srl);

        getView().findViewById(R.id.wait_repair).setOnClickListener(this);
        getView().findViewById(R.id.repair_un_confirmed).setOnClickListener(this);
        getView().findViewById(R.id.repair_completed).setOnClickListener(this);
        getView().findViewById(R.id.repair_overdue).setOnClickListener(this);
        getView().findViewById(R.id.wait_maintain).setOnClickListener(this);
        getView().findViewById(R.id.maintain_uncomplete).setOnClickListener(this);
        getView().findViewById(R.id.maintain_un_confirm).setOnClickListener(this);
        getView().findViewById(R.id.maintain_completed).setOnClickListener(this);
        getView().findViewById(R.id.maintain_overdue).setOnClickListener(this);
        getView().findViewById(R.id.maplend).setOnClickListener(this);
        getView().findViewById(R.id.chengshichart).setOnClickListener(this);
        getView().findViewById(R.id.quanguoChart).setOnClickListener(this);
        tv_simple = (TextView) getView().findViewById(R.id.tv_listview);
        headView = (HeaderView) getView().findViewById(R.id.header);
        headView.setLeftVisible(View.GONE);
        headView.setTitle(getString(R.string.home_tip));

        //广告轮播图
        mAdvRoot = (LinearLayout) getView().findViewById(R.id.advtest);
        // rootView survives view recreation, so initView can run again on the same layout.
        // Clearing the container first stops a second banner from being stacked under the first.
        mAdvRoot.removeAllViews();
        bannerView = new HomeBannerView(getContext());
        bannerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                Utils.dip2px(getContext(), 140)));
        bannerView.setDrawerMode(1);
        bannerView.setLocationMode(1);
        mAdvRoot.addView(bannerView);
        // The banner gets two freshly constructed HomeAdvModel objects, not data from a request,
        // so whatever they display comes from HomeAdvModel's defaults.
        ArrayList<HomeAdvModel> advs = new ArrayList<>();
        HomeAdvModel model = new HomeAdvModel();
        HomeAdvModel model1 = new HomeAdvModel();
        advs.add(model);
        advs.add(model1);
        if (advs != null)
            bannerView.initAdapterData(advs);
        //所有数字写在同一页面
        findNumViews();
        //首页数字信息
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Each pull reloads every count through getCommonNums. findNumViews has already run above,
        // so the counter fields are set before any response can be applied. The spinner is
        // switched off only from getCommonNums' callbacks, never here.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                tv_simple.setText("正在刷新");
                tv_simple.setVisibility(View.VISIBLE);
                getCommonNums();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 处理template模板之外的点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The base class handles its shared clicks first. Any id not listed falls to the empty
        // default.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.wait_maintain://每日维保-今日待维保
                Intent intent1 = new Intent(activity,WaitMaintainAct.class);
                // The "type" extra selects which maintenance subset WaitMaintainAct opens. Each
                // tile sends the Utils constant that matches its own counter.
                intent1.putExtra("type", Utils.today);
                startActivity(intent1);
                break;
            case R.id.maintain_completed://每日维保-已完成
                Intent intent4 = new Intent(activity,WaitMaintainAct.class);
                intent4.putExtra("type", Utils.finished);
                startActivity(intent4);
                break;
            case R.id.maintain_overdue://每日维保-逾期未维保
                Intent intent5 = new Intent(activity,WaitMaintainAct.class);
                intent5.putExtra("type", Utils.overdue);
                startActivity(intent5);
                break;
            case R.id.wait_repair://急修任务-今日待维修
                Intent intent7 = new Intent(activity,WaitRepairAct.class);
                intent7.putExtra("type", Utils.repair_today);
                startActivity(intent7);
                break;
            case R.id.repair_un_confirmed://急修任务- 未确认
                Intent intent8 = new Intent(activity,WaitRepairAct.class);
                intent8.putExtra("type", Utils.repair_confirm);
                startActivity(intent8);
                break;
            case R.id.maplend://地图分布
                Intent intent10 = new Intent(activity,ItemizedOverlayActivity.class);
                startActivity(intent10);
                break;
            case R.id.chengshichart://各个城市
                Intent intent11 = new Intent(activity,MyWebView.class);
                intent11.putExtra("url", ConfigValue.chengshichart_url);
                intent11.putExtra("title",getString(R.string.chengshichart));
                startActivity(intent11);
                break;
            case R.id.quanguoChart://全国各地
                Intent intent13 = new Intent(activity, MyWebView.class);
                // Only the nationwide chart gets the member id, appended from
                // ConfigValue.loginInfo as a query parameter; the city chart URL is passed
                // unchanged. Both charts hand MyWebView a "url" and a "title" extra.
                String weburl=ConfigValue.quanguoChart_url + "?memberId="+ ConfigValue.loginInfo.getMemberId();
                intent13.putExtra("url", weburl);
                intent13.putExtra("title",getString(R.string.quanguoChart));
                startActivity(intent13);
                break;
            case R.id.repair_overdue://急修任务-逾期未维修
                Intent intent18 = new Intent(activity,WaitRepairAct.class);
                intent18.putExtra("type", Utils.repair_overdue);
                startActivity(intent18);
                break;
            case R.id.repair_completed://急修任务-已完成
                Intent intent19 = new Intent(activity,WaitRepairAct.class);
                intent19.putExtra("type", Utils.repair_finished);
                startActivity(intent19);
                break;
            case R.id.maintain_uncomplete://每日维保-未完成

                // The tile's comment says not completed, but it sends Utils.tomorrow, which
                // matches its counter: initHomeCount fills maintain_uncomplete_num from
                // getDailyWorkTomorrow.
                Intent intent3 = new Intent(activity,WaitMaintainAct.class);
                intent3.putExtra("type", Utils.tomorrow);
                startActivity(intent3);
                break;
            case R.id.maintain_un_confirm://每日维保-未确认
                Intent intent2 = new Intent(activity,WaitMaintainAct.class);
                intent2.putExtra("type", Utils.confirm);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are refetched on every resume, so coming back from a list screen shows fresh
        // numbers without a swipe.
        getCommonNums();
    }

    /**
     * Caches the nine counter views that initHomeCount writes to. It must run before any count
     * response is applied, or those fields are still null.
     */
    private void findNumViews() {
        wait_repair_num = (TextView) getView().findViewById(R.id.wait_repair_num);
        repair_overdue_num = (TextView) getView().findViewById(R.id.repair_overdue_num);
        repair_unconfirmed_num = (TextView) getView().findViewById(R.id.repair_unconfirmed_num);
        repair_completed_num = (TextView) getView().findViewById(R.id.repair_completed_num);
        wait_maintain_num = (TextView) getView().findViewById(R.id.wait_maintain_num);
        maintain_uncomplete_num = (TextView) getView().findViewById(R.id.maintain_uncomplete_num);
        maintain_un_confirm_num = (TextView) getView().findViewById(R.id.maintain_un_confirm_num);
        maintain_completed_num = (TextView) getView().findViewById(R.id.maintain_completed_num);
        maintain_overdue_num = (TextView) getView().findViewById(R.id.maintain_overdue_num);
    }

    private void getCommonNums() {
        // All nine counts are requested in one call. countInfo exposes one getter per name, and
        // initHomeCount maps them to the TextViews in the same order: for example, urgentWorkToday
        // goes to wait_repair_num and dailyWorkTomorrow to maintain_uncomplete_num.
        String types="&type=urgentWorkToday,urgentWorkOverdue,urgentWorkUnConfirm,urgentWorkFinished,dailyWorkToday,dailyWorkTomorrow,dailyWorkConfirm,dailyWorkFinished,dailyWorkOverdue";

        // The query carries the count action, the type list, and roleCode and memberId from
        // ConfigValue. The params argument is null, so everything the request needs is in the URL.
        String url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=getCountByType&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET"
                + types+
                "&roleCode="+ConfigValue.roleCode+"&memberId="+ConfigValue.memberId;
        OkHttpClientManager.postAsyn(context, url, null, new BaseDelegate.ResultCallback<HomeCountModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                // On failure the spinner and status text are reset, and ExceptionHelper turns the
                // exception into the toast message.
                swipeRefreshLayout.setRefreshing(false);
                tv_simple.setVisibility(View.GONE);
                Utils.showToast(context, ExceptionHelper.getMessage(e, context));
            }

            @Override
            public void onResponse(HomeCountModel response, Object tag) {
                // A false result leaves the previous counts on screen and only ends the refresh
                // UI.
                if (response.isResult()) {
                    initHomeCount(response);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    tv_simple.setVisibility(View.GONE);
                }
            }
        }, true);
    }

    private void initHomeCount(HomeCountModel model) {
        // Only a swipe leaves the spinner running, so counts loaded from onResume skip this block.
        // The status text is set to 刷新完成 and hidden in the same step.
        if (swipeRefreshLayout.isRefreshing()) {
            tv_simple.setText("刷新完成");
            tv_simple.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
        // Each value is read through a fresh getCountInfo() call and goes straight into setText,
        // with no formatting or null handling here.
        wait_repair_num.setText(model.getCountInfo().getUrgentWorkToday());
        repair_overdue_num.setText(model.getCountInfo().getUrgentWorkOverdue());
        repair_unconfirmed_num.setText(model.getCountInfo().getUrgentWorkUnConfirm());
        repair_completed_num.setText(model.getCountInfo().getUrgentWorkFinished());
        wait_maintain_num.setText(model.getCountInfo().getDailyWorkToday());
        maintain_uncomplete_num.setText(model.getCountInfo().getDailyWorkTomorrow());
        maintain_un_confirm_num.setText(model.getCountInfo().getDailyWorkConfirm());
        maintain_completed_num.setText(model.getCountInfo().getDailyWorkFinished());
        maintain_overdue_num.setText(model.getCountInfo().getDailyWorkOverdue());
    }
}
