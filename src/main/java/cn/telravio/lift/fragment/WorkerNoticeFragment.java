/*
 * Builds the notice tab inside MainAct: a header titled with the notice string and two rows,
 * repair and maintain, that both open SaferNoticeListAct with a different integer "type" extra. It
 * follows the same cached-root and getView-based initView pattern as WorkerMineFragment, so
 * initView only works after onCreateView has returned the root.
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

public class WorkerNoticeFragment extends BaseFragment {

    private Context mContenxt;
    private View rootView;
    private HeaderView headView;
    private MainAct mainActivity;
    private View repairRl;
    private View maintainRl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TEST", "创建TaskFragment");
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached root requires detaching it from its previous parent first, since a
        // view can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else
            rootView = inflater.inflate(R.layout.fragment_worker_notice, container, false);
        return rootView;
    }

    @Override
    protected void initView() {
        headView = (HeaderView) getView().findViewById(R.id.header);
        headView.setLeftVisible(View.GONE);
        headView.setTitle(getString(R.string.string_notice));

        repairRl = getView().findViewById(R.id.repair_rl);
        maintainRl = getView().findViewById(R.id.maintain_rl);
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
        // Requires a MainAct host, otherwise the cast throws; the stored activity is the Intent
        // context used in onClick.
        mainActivity = (MainAct) context;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent rIntent = null;
        // The two cases differ only in the "type" extra, 1103 for the repair row and 1106 for the
        // maintain row, which is the only thing separating the two lists this fragment can open;
        // other view IDs are ignored.
        switch (v.getId()) {
            case R.id.repair_rl:
                rIntent = new Intent(mainActivity, SaferNoticeListAct.class);
                rIntent.putExtra("type", 1103);
                startActivity(rIntent);
                break;
            case R.id.maintain_rl:
                rIntent = new Intent(mainActivity, SaferNoticeListAct.class);
                rIntent.putExtra("type", 1106);
                startActivity(rIntent);
                break;

            default:
                break;
        }
    }

}
