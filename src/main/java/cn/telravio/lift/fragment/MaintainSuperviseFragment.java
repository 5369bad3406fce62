/*
 * Shows a paged, pull-to-refresh list of supervision records fetched from the lift interface
 * server with action getWorkSpvList. Pull-down and onResume reset page to 0 and set isRefresh,
 * while pull-up advances page. Both then call getWorkSpvList with a start offset of page times
 * ConfigValue.page_limit. The response callback reads isRefresh to decide between replacing and
 * appending liftBeans, hands the list to the adapter and swaps the empty-state text with the list.
 * The adapter also serves as the list's item click listener.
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

public class MaintainSuperviseFragment extends BaseFragment implements View.OnClickListener{

    private View rootView;

    private SuperviseDoneAct mainActivity;

    /**
     * Zero-based index of the last page requested. The request offset is page *
     * ConfigValue.page_limit; for example, with a limit of 10, page 2 asks from start=20.
     */
    private int page=0;

    private Context context;

    private PullToRefreshListView pullToRefreshListView;

    private TextView nodata;

    private MaintainSuperviseAdapter maintainAdapter;
    private ListView listView;
    /**
     * Rows accumulated across all loaded pages; the adapter receives this same list after every
     * successful response.
     */
    private ArrayList<SuperviseBean> liftBeans = new ArrayList<>();

    /**
     * 是否需要刷新
     */
    private boolean isRefresh = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TEST","创建TaskFragment");
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so a retained rootView is detached from its old
        // container before it is returned again. The layout is inflated only the first time.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_maintain_work_record_lay,
                    container, false);
        }
        return rootView;
    }
    protected void initTitle() {

    }

    protected void initView() {
        nodata= (TextView) getView().findViewById(R.id.nodata);
        pullToRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.list);
        listView = pullToRefreshListView.getRefreshableView();

        maintainAdapter = new MaintainSuperviseAdapter(context);
        listView.setOnItemClickListener(maintainAdapter);
        listView.setAdapter(maintainAdapter);

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh() {
                page = 0;
                isRefresh = true;
                getWorkSpvList(0);
            }

            @Override
            public void onPullUpToRefresh() {
               // If a load-more fails, onError subtracts 1 again, so the next pull-up retries the
               // same offset instead of skipping a page.
               page += 1;
               isRefresh = false;
               getWorkSpvList(page * ConfigValue.page_limit);
            }
        });
    }

    protected void initData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SuperviseDoneAct; any other activity makes this cast throw
        // ClassCastException.
        mainActivity = (SuperviseDoneAct)context;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the first page, so the list is rebuilt rather than kept from
        // before the pause.
        page = 0;
        isRefresh = true;
        getWorkSpvList(0);
    }

    /**
     * start is the row offset sent to the server. The query also fixes workType=0 and status=1 and
     * asks for ConfigValue.page_limit rows.
     */
    private void getWorkSpvList(int start){
        String url = ConfigValue.IP + "/mam/api/lift/interface.jsp"
                +"?action=getWorkSpvList"
                +"&appId=YOUR_APP_ID"
                +"&appSecret=YOUR_APP_SECRET"
                +"&memberId="+ConfigValue.memberId
                +"&roleCode="+ConfigValue.roleCode
                +"&workType="+0
                +"&start="+start
                +"&limit="+ConfigValue.page_limit
                +"&status="+1;

        OkHttpClientManager.postAsyn(context, url,null, new BaseDelegate.ResultCallback<SuperviseModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                if(!isRefresh){
                    page -= 1;
                }
                // onRefreshComplete is called in both callbacks, so the pull indicator stops
                // whichever way the request ends.
                pullToRefreshListView.onRefreshComplete();
                Utils.showToast(context, ExceptionHelper.getMessage(e,context));
            }

            @Override
            public void onResponse(SuperviseModel response, Object tag) {
                // When result is false, the rows and visibility are left as they were; only the
                // pull indicator is reset below.
                if(response.isResult()){
                    if(isRefresh){
                        liftBeans.clear();
                        liftBeans.addAll(response.getDatalist());
                    }else{
                        liftBeans.addAll(response.getDatalist());
                    }
                    maintainAdapter.setDatas(liftBeans);
                    // The empty view appears only when nothing has been loaded at all; an empty
                    // later page keeps existing rows visible. For example, with 15 rows loaded, a
                    // pull-up that returns 0 rows leaves the list shown.
                    if(response.getDatalist().size() == 0 && liftBeans.size() == 0) {
                        nodata.setVisibility(View.VISIBLE);
                        pullToRefreshListView.setVisibility(View.GONE);
                    }else{
                        nodata.setVisibility(View.GONE);
                        pullToRefreshListView.setVisibility(View.VISIBLE);
                    }
                }
                pullToRefreshListView.onRefreshComplete();
            }
        },true);
    }


}
