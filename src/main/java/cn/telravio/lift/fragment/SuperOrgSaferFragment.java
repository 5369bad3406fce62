/*
 * Home screen for the supervision role: a header, a banner and nine tiles that open statistics
 * pages or a map. initView builds the banner with two empty HomeAdvModel entries and registers
 * this fragment as the listener of every tile. onClick maps each tile id to a screen. Eight tiles
 * open MyWebView with url and title extras, and seven of those add the logged-in member id to a
 * configured base URL. The map tile opens ItemizedOverlayActivity. The host must be a MainAct.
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
import cn.telravio.lift.models.HomeAdvModel;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.view.HeaderView;

import java.util.ArrayList;

/**
 * 监管员首页基地
 */
public class SuperOrgSaferFragment extends BaseFragment {

    private View rootView;
    private Context mContenxt;
    private HeaderView headView;
    private MainAct activity;
    private HomeBannerView bannerView;
    private LinearLayout mAdvRoot;
    @Override
    protected void initView() {
        headView = (HeaderView) getView().findViewById(R.id.header);
        headView.setLeftVisible(View.GONE);
        // The title is set only for the supervise_org_safer role; for any other role it is not set
        // here.
        if(ConfigValue.roleCode.equals(ConfigValue.type_supervise_org_safer)){
            headView.setTitle("监管部门");
        }
        mAdvRoot = (LinearLayout) getView().findViewById(R.id.advtest);
        // Clearing the container first keeps a single banner if initView runs again on the reused
        // root view.
        mAdvRoot.removeAllViews();
        bannerView = new HomeBannerView(getContext());
        // The banner fills the container's width and is 140dp tall, converted to pixels by dip2px.
        bannerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.dip2px(getContext(),140)));
        bannerView.setDrawerMode(1);
        bannerView.setLocationMode(1);
        mAdvRoot.addView(bannerView);
        ArrayList<HomeAdvModel> advs=new ArrayList<>();
        HomeAdvModel model=new HomeAdvModel();
        HomeAdvModel model1=new HomeAdvModel();
        advs.add(model);
        advs.add(model1);
        if(advs!=null){
            bannerView.initAdapterData(advs);//暂时没有图片摆设作为示意
        }
        // Each tile registered here has a case in onClick; a tile added here without a matching
        // case would do nothing when tapped.
        getView().findViewById(R.id.maplend).setOnClickListener(this);
        getView().findViewById(R.id.chengshichart).setOnClickListener(this);
        getView().findViewById(R.id.quanguoChart).setOnClickListener(this);
        getView().findViewById(R.id.allMemberStatic).setOnClickListener(this);
        getView().findViewById(R.id.companyCountOflift).setOnClickListener(this);
        getView().findViewById(R.id.useYears).setOnClickListener(this);
        getView().findViewById(R.id.deviceType).setOnClickListener(this);
        getView().findViewById(R.id.floorCount).setOnClickListener(this);
        getView().findViewById(R.id.category).setOnClickListener(this);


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
        context = getActivity();
        // activity is assigned here and again in onAttach; both take the host from getActivity,
        // and the cast fails unless the host is MainAct.
        activity = (MainAct) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the view inflated the first time, removing it from any previous parent first
        // because a view can be attached to only one parent.
        if(rootView != null){
            ViewGroup parentViewGroup = (ViewGroup)rootView.getParent();
            if(null != parentViewGroup){
                parentViewGroup.removeView(rootView);
            }
        }else {
            rootView = inflater.inflate(R.layout.fragment_super_org_safer_home, container, false);
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainAct) getActivity();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // ConfigValue.loginInfo must be set before any member-id tile is tapped, since each of
        // those cases calls getMemberId on it.
        switch (v.getId()) {
            case R.id.allMemberStatic:
                Intent rIntent = new Intent(activity, MyWebView.class);
                // This base is joined directly to "memberId=" with no separator added here, and
                // fixed appId and appSecret query parameters follow the member id.
                String url1=ConfigValue.allmemberstatic_url + "memberId="+ ConfigValue.loginInfo.getMemberId()
                        +"&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET";
                rIntent.putExtra("url",url1);
                rIntent.putExtra("title",getString(R.string.allMember));
                startActivity(rIntent);
                break;
            case R.id.useYears:
                Intent rIntent3 = new Intent(activity, MyWebView.class);
                // This case and the other "?" cases add the separator themselves, so a base of
                // /years gives /years?memberId=5.
                String url3=ConfigValue.useYears_url + "?memberId="+ ConfigValue.loginInfo.getMemberId();
                rIntent3.putExtra("url",url3);
                rIntent3.putExtra("title",getString(R.string.useYearsStr));
                startActivity(rIntent3);
                break;
            case R.id.deviceType:
                Intent rIntent4 = new Intent(activity, MyWebView.class);
                String url4=ConfigValue.deviceType_url + "?memberId="+ ConfigValue.loginInfo.getMemberId();
                rIntent4.putExtra("url",url4);
                rIntent4.putExtra("title",getString(R.string.deviceTypeStr));
                startActivity(rIntent4);
                break;
            case R.id.maplend:
                // The map tile passes no extras.
                Intent rIntent5 = new Intent(activity, ItemizedOverlayActivity.class);
                startActivity(rIntent5);
                break;
            case R.id.chengshichart:
                Intent rIntent2 = new Intent(activity, MyWebView.class);
                // The city chart URL is passed exactly as configured, without a member id.
                rIntent2.putExtra("url",ConfigValue.chengshichart_url);
                rIntent2.putExtra("title",getString(R.string.chengshichart));
                startActivity(rIntent2);
                break;
            case R.id.quanguoChart:
                Intent rIntent6 = new Intent(activity, MyWebView.class);
                String url5=ConfigValue.quanguoChart_url + "?memberId="+ ConfigValue.loginInfo.getMemberId();
                rIntent6.putExtra("url",url5);
                rIntent6.putExtra("title",getString(R.string.quanguoChart));
                startActivity(rIntent6);
                break;
            case R.id.companyCountOflift:
                Intent rIntent7 = new Intent(activity, MyWebView.class);
                // As in allMemberStatic, "memberId=" is appended with no separator added here.
                String url6=ConfigValue.deviceCount_url + "memberId="+ ConfigValue.loginInfo.getMemberId();
                rIntent7.putExtra("url",url6);
                rIntent7.putExtra("title",getString(R.string.companyCountOfliftStr));
                startActivity(rIntent7);
                break;
            case R.id.floorCount:
                Intent rIntent8 = new Intent(activity, MyWebView.class);
                String url8=ConfigValue.floorCount_url + "?memberId="+ ConfigValue.loginInfo.getMemberId();
                rIntent8.putExtra("url",url8);
                rIntent8.putExtra("title",getString(R.string.floorCountStr));
                startActivity(rIntent8);
                break;
            case R.id.category:
                Intent rIntent9 = new Intent(activity, MyWebView.class);
                String url9=ConfigValue.category_url + "?memberId="+ ConfigValue.loginInfo.getMemberId();
                rIntent9.putExtra("url",url9);
                rIntent9.putExtra("title",getString(R.string.categoryStr));
                startActivity(rIntent9);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
