/*
 * Notice tab of the main screen: a header without a left button and two tiles that each open
 * SaferNoticeListAct. The two tiles differ only in the integer type extra they pass, so both open
 * the same list screen with a different value. The host must be a MainAct, because onAttach casts
 * to it and the intents use it as their context.
 */
package cn.telravio.lift.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.telravio.lift.R;
import cn.telravio.lift.act.common.MainAct;
import cn.telravio.lift.act.safer.SaferNoticeListAct;
import cn.telravio.lift.view.HeaderView;

/**
 * Fragment of main
 */
public class SaferNoticeFragment extends BaseFragment {
    private View rootView;
    private Context mContenxt;
    private View repairRl, maintainRl;
    private HeaderView headView;
    private MainAct mainActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TEST", "创建TaskFragment");
        context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps one inflated view across view re-creation, detaching it from any old parent first
        // because a view can have only one parent.
        if(rootView != null){
            ViewGroup parentViewGroup = (ViewGroup)rootView.getParent();
            if(null != parentViewGroup){
                parentViewGroup.removeView(rootView);
            }
        }else {
            rootView = inflater.inflate(R.layout.fragment_safer_notice, container, false);
        }
        return rootView;
    }
    @Override
    protected void initView() {
        headView = (HeaderView) getView().findViewById(R.id.header);

        headView.setLeftVisible(View.GONE);
        headView.setTitle(getString(R.string.string_notice));
        repairRl = getView().findViewById(R.id.repair_rl);
        maintainRl = getView().findViewById(R.id.maintain_rl);
        // Both tiles share this fragment as their listener, and onClick tells them apart by view
        // id.
        repairRl.setOnClickListener(this);
        maintainRl.setOnClickListener(this);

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
        // The cast throws ClassCastException if the fragment is hosted by an activity other than
        // MainAct.
        mainActivity=(MainAct) context;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.repair_rl:
                Intent rIntent = new Intent(mainActivity, SaferNoticeListAct.class);
                // repair_rl passes type 1102 and maintain_rl passes 1101; this value is the only
                // difference between the two intents.
                rIntent.putExtra("type",1102);

                startActivity(rIntent);
                break;
            case R.id.maintain_rl:
                Intent rIntent1 = new Intent(mainActivity, SaferNoticeListAct.class);
                rIntent1.putExtra("type",1101);
                startActivity(rIntent1);
                break;
        }
    }



}
