/*
 * Lists supervision records in pages, using the getWorkSpvList action with workType=1 and
 * status=1, inside a pull-to-refresh view that gives way to a no-data label when empty. Resuming
 * or pulling down fetches offset zero and replaces the rows, and pulling up requests the next page
 * and appends it. page, isRefresh and the accumulated mLiftBeans list link the pull listener to
 * the asynchronous callbacks, which read them when the reply comes back. The host activity must be
 * a SuperviseDoneAct.
 */
package cn.telravio.lift.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.telravio.lift.R;
import cn.telravio.lift.act.worker.SuperviseDoneAct;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.lift.adapter.MaintainSuperviseAdapter;
import cn.telravio.lift.models.SuperviseBean;
import cn.telravio.lift.models.SuperviseModel;
import cn.telravio.lift.pullrefreshview.PullToRefreshBase;
import cn.telravio.lift.pullrefreshview.PullToRefreshListView;
import cn.telravio.lift.utils.Utils;

import com.squareup.okhttp.Request;

import java.util.ArrayList;

/**
 * 应急监管fragment
 */
public class RepairSuperviseFrgament extends BaseFragment implements View.OnClickListener {

    private Context mContext;

    private View mRootView;
    private SuperviseDoneAct mActivity;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView listView;
    private MaintainSuperviseAdapter repairAdapter;
    private TextView mNodata;

    /**
     * Counts pages from zero. Offset = page × ConfigValue.page_limit, so with a limit of 20, page
     * 3 asks for start=60.
     */
    private int page = 0;

    private ArrayList<SuperviseBean> mLiftBeans = new ArrayList<>();

    /**
     * Chooses between replacing and appending rows when the reply arrives. When false, a failure
     * also decrements page.
     */
    private boolean isRefresh = false;

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitle() {
    }

    /**
     * Depends on getView(), so it must run after onCreateView has produced the root view.
     * MaintainSuperviseAdapter is both the list adapter and its item click handler.
     */
    @Override
    protected void initView() {
        mNodata = (TextView) getView().findViewById(R.id.nodata);
        mPullToRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.list);
        listView = mPullToRefreshListView.getRefreshableView();
        repairAdapter = new MaintainSuperviseAdapter(mContext);
        listView.setOnItemClickListener(repairAdapter);
        listView.setAdapter(repairAdapter);

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh() {
                page = 0;
                isRefresh = true;
                getWorkSpvList(0);
            }

            @Override
            public void onPullUpToRefresh() {
                // The increment happens before the request, and onError reverses it if this
                // load-more fails.
                page += 1;
                isRefresh = false;
                getWorkSpvList(page * ConfigValue.page_limit);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TEST", "创建TaskFragment");
        mContext = getActivity();
    }

    /**
     * Inflates the shared repair-record layout once and hands back the same view on later calls.
     * It is inflated detached because the fragment manager attaches whatever is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView != null) {
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = inflater.inflate(R.layout.fragment_repair_work_record_lay, container, false);
        }
        return mRootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosting this fragment in any activity other than SuperviseDoneAct fails here with
        // ClassCastException.
        mActivity = (SuperviseDoneAct) context;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * Every resume restarts from the first page and discards appended pages.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 0;
        isRefresh = true;
        getWorkSpvList(0);
    }


    /**
     * Posts the request asynchronously. start selects the row offset and page_limit caps the rows
     * per reply.
     */
    private void getWorkSpvList(final int start){

        String url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=getWorkSpvList&appId=YOUR_APP_ID" +
                "&appSecret=YOUR_APP_SECRET&memberId=" + ConfigValue.memberId +
                "&roleCode=" + ConfigValue.roleCode+ "&workType=1&start=" + start + "&limit=" + ConfigValue.page_limit + "&status=1";
        OkHttpClientManager.postAsyn(mContext, url, null, new BaseDelegate.ResultCallback<SuperviseModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                // Rolls page back only for a failed load-more, so the next pull up asks for the
                // same offset again.
                if (!isRefresh) {
                    page -= 1;
                }
                mPullToRefreshListView.onRefreshComplete();
                Utils.showToast(mContext, ExceptionHelper.getMessage(e, mContext));
            }

            @Override
            public void onResponse(SuperviseModel response, Object tag) {
                // When the result flag is false, the existing rows stay and only the indicator is
                // released.
                if (response.isResult()) {
                    if (isRefresh) {
                        mLiftBeans.clear();
                        mLiftBeans.addAll(response.getDatalist());
                    } else {
                        mLiftBeans.addAll(response.getDatalist());
                    }
                    repairAdapter.setDatas(mLiftBeans);
                    // Since the reply has already been added, an empty mLiftBeans means both are
                    // empty. An empty reply to a load-more with rows already shown keeps the list.
                    if (response.getDatalist().size() == 0 && mLiftBeans.size() == 0) {
                        mNodata.setVisibility(View.VISIBLE);
                        mPullToRefreshListView.setVisibility(View.GONE);
                    } else {
                        mNodata.setVisibility(View.GONE);
                        mPullToRefreshListView.setVisibility(View.VISIBLE);
                    }
                }
                // Placed outside the result check so the pull indicator always stops.
                mPullToRefreshListView.onRefreshComplete();
            }
        }, true);
    }
}
