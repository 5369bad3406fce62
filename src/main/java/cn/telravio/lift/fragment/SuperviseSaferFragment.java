/*
 * Shows a supervision entry screen whose layout is inflated once and reused when the view is
 * recreated. initView binds four tiles to onClick. Two of them open pending-repair and
 * pending-maintenance screens from the safer package, and a third opens the shared
 * SuperviseDoneAct for finished items. The repair tile and the unfinished tile both lead to the
 * same pending-repair screen. The MainAct captured in onAttach is the source of every launch
 * Intent.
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
import cn.telravio.lift.act.safer.WaitSuperviseMaintainAct;
import cn.telravio.lift.act.safer.WaitSuperviseRepairAct;
import cn.telravio.lift.act.worker.SuperviseDoneAct;
import cn.telravio.lift.view.HeaderView;

public class SuperviseSaferFragment extends BaseFragment {
    //rootView是否初始化标志，防止回退重新初始化
    private View rootView;
    private HeaderView headView;
    /**
     * Set only in onAttach, unlike the inherited context, which onCreate takes from getActivity().
     * A host that is not MainAct fails the cast there.
     */
    private MainAct mainActivity;
    private View superviseRepair;
    private View superviseMaintain;
    private View suprviseFinish;
    private View superUnfinish;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TEST", "创建TaskFragment");
        context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The kept rootView is detached from its old parent before it is returned again, since a
        // view with a parent cannot be added to a new container.
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_supervise_safer, container, false);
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
        // Needs the view returned by onCreateView. Every id bound below must also appear as a case
        // label in onClick, or that tile does nothing.
        headView = (HeaderView) getView().findViewById(R.id.header);
        headView.setLeftVisible(View.GONE);
        headView.setTitle(getString(R.string.string_supervise));
        superviseRepair=getView().findViewById(R.id.superviseRepair);
        superviseRepair.setOnClickListener(this);
        superviseMaintain=getView().findViewById(R.id.superviseMaintain);
        superviseMaintain.setOnClickListener(this);
        // The id is spelled suprviseFinish, both here and in the onClick case, and both must match
        // the layout for this tile to react.
        suprviseFinish=getView().findViewById(R.id.suprviseFinish);
        suprviseFinish.setOnClickListener(this);
        superUnfinish=getView().findViewById(R.id.superUnfinish);
        superUnfinish.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainAct) context;
    }

    /**
     * 处理template模板之外的点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // superviseRepair and superUnfinish share this branch, so both open
            // WaitSuperviseRepairAct with an identical Intent that carries no extras.
            case R.id.superviseRepair:
            case R.id.superUnfinish:
                Intent rIntent = new Intent(mainActivity,WaitSuperviseRepairAct.class);
                startActivity(rIntent);
                break;
            case R.id.superviseMaintain:
                Intent mIntent = new Intent(mainActivity,WaitSuperviseMaintainAct.class);
                startActivity(mIntent);
                break;
            case R.id.suprviseFinish:

                // Completed supervision opens the worker package's SuperviseDoneAct, the same
                // screen SuperviseFragment opens.
                Intent fIntent = new Intent(mainActivity,SuperviseDoneAct.class);
                startActivity(fIntent);
                break;
        }
    }
}
