/*
 * Shows the history of daily work records for ConfigValue.memberId as a pull-to-refresh list
 * loaded page by page from the server. onResume and pull-down reset to page 0 and replace the
 * list; pull-up advances the page and appends. page and isRefresh are shared between the refresh
 * listener and the asynchronous callback, which reads isRefresh to choose between replacing and
 * appending and to undo a failed page advance.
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
import cn.telravio.lift.act.worker.WorkRecordAct;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.lift.adapter.MaintainWorkRecordAdapter;
import cn.telravio.lift.models.LiftDailySchedue;
import cn.telravio.lift.models.MaintainModel;
import cn.telravio.lift.pullrefreshview.PullToRefreshBase;
import cn.telravio.lift.pullrefreshview.PullToRefreshListView;
import cn.telravio.lift.utils.Utils;

import com.squareup.okhttp.Request;

import java.util.ArrayList;

public class MaintainRecordFragment extends BaseFragment implements View.OnClickListener {

    private WorkRecordAct mainActivity;

    private View rootView;

    private Context context;

    private ListView listView;

    private TextView nodata;

    private MaintainWorkRecordAdapter maintainAdapter;

    private PullToRefreshListView pullToRefreshListView;

    /**
     * Zero-based page index; the request offset is page times ConfigValue.page_limit.
     */
    private int page = 0;

    /**
     * Accumulates every page received since the last reset and is handed whole to the adapter.
     */
    private ArrayList<LiftDailySchedue> liftBeans = new ArrayList<>();

    /**
     * True for a reload from the first page, false for a load-more; set just before each request.
     */
    private boolean isRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TEST", "创建TaskFragment");

        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_maintain_work_record_lay, container, false);
        }
        return rootView;
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {

        nodata = (TextView) getView().findViewById(R.id.nodata);
        pullToRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.list);
        listView = pullToRefreshListView.getRefreshableView();
        maintainAdapter = new MaintainWorkRecordAdapter(context);
        // The adapter itself handles row clicks.
        listView.setOnItemClickListener(maintainAdapter);
        listView.setAdapter(maintainAdapter);

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh() {
                page = 0;
                isRefresh = true;
                getDailyWorkList(0);

            }

            @Override
            public void onPullUpToRefresh() {
                // With a limit of 10, the third pull-up after a reset sets page 3 and asks for
                // start 30.
                page += 1;
                isRefresh = false;
                getDailyWorkList(page* ConfigValue.page_limit);
            }

        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (WorkRecordAct) context;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen reloads the first page, dropping rows appended before.
        page = 0;
        isRefresh = true;
        getDailyWorkList(0);
    }

    private void getDailyWorkList(int start) {
        // start is a row offset and limit the page size; type is fixed to Utils.history for this
        // list.
        String url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=getDailyWorkList&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET&memberId=" + ConfigValue.memberId + "&start=" + start + "&limit=" + ConfigValue.page_limit + "&roleCode=" + ConfigValue.roleCode+ "&type=" + Utils.history;

        OkHttpClientManager.postAsyn(context, url, null, new BaseDelegate.ResultCallback<MaintainModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                // A failed load-more gives back the page it advanced, so the next pull-up asks for
                // the same offset again; a failed reload leaves page at 0.
                if (!isRefresh) {
                    page -= 1;
                }
                pullToRefreshListView.onRefreshComplete();
                Utils.showToast(context, ExceptionHelper.getMessage(e, context));
            }

            @Override
            public void onResponse(MaintainModel response, Object tag) {
                if (response.isResult()) {

                    // A reload replaces the list and a load-more appends; a callback arriving
                    // after isRefresh changed follows the newer flag.
                    if (isRefresh) {
                        liftBeans.clear();
                        liftBeans.addAll(response.getDatalist());
                    } else {
                        liftBeans.addAll(response.getDatalist());
                    }
                    maintainAdapter.setDatas(liftBeans);

                    // The empty view appears only when the whole list is empty, e.g. an empty
                    // first page; an empty later page keeps the rows already shown.
                    if (response.getDatalist().size()==0 && liftBeans.size() == 0) {
                        nodata.setVisibility(View.VISIBLE);
                        pullToRefreshListView.setVisibility(View.GONE);
                    } else {
                        nodata.setVisibility(View.GONE);
                        pullToRefreshListView.setVisibility(View.VISIBLE);
                    }
                }

                // Runs after both a successful and an unsuccessful result, as onError does on
                // failure, so the refresh is marked complete after either callback; an
                // unsuccessful result leaves the list unchanged.
                pullToRefreshListView.onRefreshComplete();

            }
        }, true);
    }

}
