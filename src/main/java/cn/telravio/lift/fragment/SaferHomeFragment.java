/*
 * Builds the home dashboard: a header with its left control hidden, a banner strip, five work
 * counters and a set of tiles that open other screens. Each onResume fetches all five counts in
 * one getCountByType request, and initHomeCount copies them into the counter labels. onClick
 * routes tile clicks by view id. Several tiles open the same list screen with a different "type"
 * extra, and the two chart tiles open MyWebView with a url and a title. onCreate and onAttach both
 * cast the host to MainAct, so no other activity can host it.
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
import android.widget.TextView;

import cn.telravio.lift.R;
import cn.telravio.lift.act.common.ItemizedOverlayActivity;
import cn.telravio.lift.act.common.MainAct;
import cn.telravio.lift.act.common.MyWebView;
import cn.telravio.lift.act.safer.LiftListAct;
import cn.telravio.lift.act.safer.WaitComfiredMaintainAct;
import cn.telravio.lift.act.safer.WaitComfiredRepairAct;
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

public class SaferHomeFragment extends BaseFragment {


    private Context mContenxt;

    private MainAct activity;
    private View rootView;

    private HeaderView headView;

    private HomeBannerView bannerView;
    private LinearLayout mAdvRoot;

    //运维大厅
    private TextView maintain_unconfirmed_num;
    /**
     * Together with the label above, these five labels are filled only by initHomeCount. Each
     * shows one of the counts named in the getCountByType request.
     */
    private TextView maintain_confirmed_num;
    private TextView repair_uncomfire_num;
    private TextView repair_completed_num;
    private TextView repair_unfinish_num;

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {

        headView = (HeaderView)getView().findViewById(R.id.header);
        headView.setLeftVisible(View.GONE);
        headView.setTitle(getString(R.string.home_safer));
        mAdvRoot = (LinearLayout)getView().findViewById(R.id.advtest);
        // Empties the container first, so repeated initView calls leave exactly one banner.
        mAdvRoot.removeAllViews();
        bannerView = new HomeBannerView(getContext());
        // Spans the full width and is 140 dp tall, converted to pixels for the device density.
        bannerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(getContext(), 140)));
        bannerView.setDrawerMode(1);
        bannerView.setLocationMode(1);

        mAdvRoot.addView(bannerView);
        // The banner gets a fixed list of two HomeAdvModel objects built with their default
        // constructors, not server data.
        ArrayList<HomeAdvModel> advs = new ArrayList<>();
        HomeAdvModel adv = new HomeAdvModel();
        HomeAdvModel adv2 = new HomeAdvModel();

        advs.add(adv);
        advs.add(adv2);

        if(advs != null) {
            bannerView.initAdapterData(advs);
        }

        // Every tile uses this fragment as its listener, and onClick tells them apart by view id.
        getView().findViewById(R.id.wait_repair).setOnClickListener(this);
        getView().findViewById(R.id.repair_un_confirmed).setOnClickListener(this);
        getView().findViewById(R.id.repair_complete).setOnClickListener(this);
        getView().findViewById(R.id.maintain_confirmed).setOnClickListener(this);
        getView().findViewById(R.id.maintain_unconfirmed).setOnClickListener(this);
        getView().findViewById(R.id.repair_unfinish).setOnClickListener(this);
        getView().findViewById(R.id.maplend).setOnClickListener(this);
        getView().findViewById(R.id.chengshichart).setOnClickListener(this);
        getView().findViewById(R.id.quanguoChart).setOnClickListener(this);
        // initHomeCount writes into these labels directly, so they must be found before the first
        // count reply is handled.
        maintain_unconfirmed_num = (TextView)getView().findViewById(R.id.maintain_unconfirmed_num);
        maintain_confirmed_num = (TextView)getView().findViewById(R.id.maintain_confirmed_num);
        repair_uncomfire_num = (TextView)getView().findViewById(R.id.repair_uncomfire_num);
        repair_completed_num = (TextView)getView().findViewById(R.id.repair_completed_num);
        repair_unfinish_num = (TextView)getView().findViewById(R.id.repair_unfinish_num);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TEST", "创建TaskFragment");

        // context is not declared in this class, so it comes from BaseFragment. getCommonNums and
        // its callbacks use it. The cast below requires a MainAct host.
        context = getActivity();
        activity = (MainAct)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_safer_home, container, false);
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Sets the same field as onCreate, again by casting the host to MainAct.
        activity = (MainAct)getActivity();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every Intent is built from activity, so clicks assume the fragment is attached.
        switch (v.getId()) {
            case R.id.wait_repair:
                Intent rIntent = new Intent(activity, LiftListAct.class);
                startActivity(rIntent);
                break;
            // The three urgent-work tiles open WaitComfiredRepairAct and differ only in the "type"
            // extra taken from Utils.
            case R.id.repair_un_confirmed:
                Intent uncomfirmIntent = new Intent(activity, WaitComfiredRepairAct.class);
                uncomfirmIntent.putExtra("type", Utils.repair_confirm);
                startActivity(uncomfirmIntent);
                break;
            case R.id.repair_complete://应急已完成
                Intent repairCompleteIntent = new Intent(activity, WaitComfiredRepairAct.class);
                repairCompleteIntent.putExtra("type", Utils.repair_finished);
                startActivity(repairCompleteIntent);
                break;
            case R.id.repair_unfinish:
                Intent repairUnfinishIntent = new Intent(activity, WaitComfiredRepairAct.class);
                repairUnfinishIntent.putExtra("type", Utils.repair_UnFinish);
                startActivity(repairUnfinishIntent);
                break;
            // The two maintenance tiles share WaitComfiredMaintainAct in the same way and pass
            // Utils.confirm or Utils.finished as "type".
            case R.id.maintain_unconfirmed://待确认
                Intent i1 = new Intent(activity, WaitComfiredMaintainAct.class);
                i1.putExtra("type", Utils.confirm);
                startActivity(i1);
                break;
            case R.id.maintain_confirmed://维保已完成
                Intent i2 = new Intent(activity, WaitComfiredMaintainAct.class);
                i2.putExtra("type", Utils.finished);
                startActivity(i2);
                break;
            case R.id.maplend:
                Intent mapIntent = new Intent(activity, ItemizedOverlayActivity.class);
                startActivity(mapIntent);
                break;
            // Both chart tiles open MyWebView with a "url" and a "title" extra. The city chart
            // passes its configured url unchanged.
            case R.id.chengshichart:
                Intent chengshiIntent = new Intent(activity, MyWebView.class);
                chengshiIntent.putExtra("url",ConfigValue.chengshichart_url);
                chengshiIntent.putExtra("title",getString(R.string.chengshichart));
                startActivity(chengshiIntent);
                break;
            case R.id.quanguoChart:
                Intent quanguoIntent = new Intent(activity, MyWebView.class);
                // Appends the logged-in member id as a query parameter. For example, a member id
                // of 42 gives the configured url followed by ?memberId=42.
                String url = ConfigValue.quanguoChart_url + "?memberId=" + ConfigValue.loginInfo.getMemberId();
                quanguoIntent.putExtra("url",url);
                quanguoIntent.putExtra("title",getString(R.string.quanguoChart));
                startActivity(quanguoIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the counts on every resume, so they update after returning from any screen opened
     * above.
     */
    @Override
    public void onResume() {
        super.onResume();
        getCommonNums();
    }


    /**
     * One request covers all five counters by listing their type names comma-separated in the type
     * parameter, together with the current role code and member id.
     */
    private void getCommonNums() {
        //运维大厅
        String types = "&type=urgentWorkUnConfirm,urgentWorkFinished,urgentWorkUnFinish,dailyWorkConfirm,dailyWorkFinished";
        String url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=getCountByType&appId=YOUR_APP_ID" +
                "&appSecret=YOUR_APP_SECRET" + types+
                "&roleCode=" + ConfigValue.roleCode + "&memberId=" + ConfigValue.memberId;
        OkHttpClientManager.postAsyn(context, url, null, new BaseDelegate.ResultCallback<HomeCountModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                // A failure only shows a toast, and the labels keep their previous text.
                Utils.showToast(context, ExceptionHelper.getMessage(e, context));
            }

            @Override
            public void onResponse(HomeCountModel response, Object tag) {
                // A false result flag leaves every label untouched.
                if (response.isResult()) {
                    initHomeCount(response);
                }
            }
        }, true);
    }

    /**
     * Pairs each label with the count of the same name: the two maintenance labels take the
     * dailyWork values and the three urgent labels take the urgentWork values.
     */
    private void initHomeCount(HomeCountModel model) {
            //运维大厅
            maintain_unconfirmed_num.setText(model.getCountInfo().getDailyWorkConfirm());
            maintain_confirmed_num.setText(model.getCountInfo().getDailyWorkFinished());
            repair_uncomfire_num.setText(model.getCountInfo().getUrgentWorkUnConfirm());
            repair_completed_num.setText(model.getCountInfo().getUrgentWorkFinished());
            repair_unfinish_num.setText(model.getCountInfo().getUrgentWorkUnFinish());
    }
}
