/*
 * Lists urgent repair records for one device, identified by the intent's "id" extra, in a
 * pull-to-refresh list that loads a page at a time. onCreate builds the header and then the list,
 * and onResume loads the first page. Pull down reloads page 0 and pull up loads the next page. The
 * refresh listener sets page and isRefresh before each request. The response callback reads them
 * to replace or extend liftBeans and to choose between the list and the empty-state text.
 */
package cn.telravio.lift.act.maintenmanager;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.telravio.lift.R;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.lift.adapter.RepairWorkRecordAdapter;
import cn.telravio.lift.models.LiftBean;
import cn.telravio.lift.models.LiftModel;
import cn.telravio.lift.pullrefreshview.PullToRefreshBase;
import cn.telravio.lift.pullrefreshview.PullToRefreshListView;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.view.HeaderView;

import com.squareup.okhttp.Request;

import java.util.ArrayList;

public class DeviceRepairRecordListAct extends AppCompatActivity implements View.OnClickListener {
    private HeaderView header;
    private Context context;
    private String id;
    private String type;
    private TextView nodata;
    private ListView listView;
    private RepairWorkRecordAdapter repairAdapter;
    private PullToRefreshListView pullToRefreshListView;
    private int page = 0;
    private ArrayList<LiftBean> liftBeans = new ArrayList<LiftBean>();
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_repair_record_list_layout);
        getSupportActionBar().hide();
        type = getIntent().getStringExtra("type");
        context = this;
        id = getIntent().getStringExtra("id");
        initViews();
        init();
    }

    private void initViews() {
        header = (HeaderView) findViewById(R.id.header);
        header.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        header.setTitle("急修记录");
        nodata = (TextView) findViewById(R.id.nodata);
    }

    public void init() {
        header.setClickListener(null, null);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
        listView = pullToRefreshListView.getRefreshableView();
        // The adapter doubles as the row click listener, so it handles taps on records.
        repairAdapter = new RepairWorkRecordAdapter(DeviceRepairRecordListAct.this);

        listView.setOnItemClickListener(repairAdapter);
        listView.setAdapter(repairAdapter);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh() {
                page = 0;
                isRefresh = true;
                getUrgentWorkListByDevice();
            }

            @Override
            public void onPullUpToRefresh() {
                // Moves to the next page before the request, so the offset points just past the
                // rows already shown.
                page += 1;
                isRefresh = false;
                getUrgentWorkListByDevice();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every resume drops extra pages and reloads from offset 0.
        page = 0;
        isRefresh = true;
        getUrgentWorkListByDevice();
    }

    @Override
    public void onClick(View v) {

    }

    private void getUrgentWorkListByDevice() {

        // The offset is page times ConfigValue.page_limit. For example, page 1 with a limit of 10
        // asks for start 10 and limit 10.
        String url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=getUrgentWorkListByDevice&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET&deviceId="+id
                + "&start=" + page * ConfigValue.page_limit + "&limit=" + ConfigValue.page_limit;
        OkHttpClientManager.postAsyn(context, url, null, new BaseDelegate.ResultCallback<LiftModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                // Only a failed load-more steps page back, so the next pull up retries the page
                // that failed rather than skipping it.
                if (!isRefresh) {
                    page -= 1;
                }
                pullToRefreshListView.onRefreshComplete();
                Utils.showToast(context, ExceptionHelper.getMessage(e, context));
            }

            @Override
            public void onResponse(LiftModel response, Object tag) {
                if (response.isResult()) {
                    // A refresh replaces the rows; a further page is appended after the rows
                    // already there.
                    if (isRefresh) {
                        liftBeans.clear();
                        liftBeans.addAll(response.getDatalist());
                    } else {
                        liftBeans.addAll(response.getDatalist());
                    }
                    // Passes the same list instance each time, after it has been changed in place.
                    repairAdapter.setDatas(liftBeans);
                    // The empty-state text appears only when no rows remain at all; an empty extra
                    // page after existing rows keeps the list visible.
                    if (response.getDatalist().size() == 0 && liftBeans.size() == 0) {
                        nodata.setVisibility(View.VISIBLE);
                        pullToRefreshListView.setVisibility(View.GONE);
                    } else {
                        nodata.setVisibility(View.GONE);
                        pullToRefreshListView.setVisibility(View.VISIBLE);
                    }
                }
                // Runs whether or not the server reported a result, so the pull indicator always
                // stops.
                pullToRefreshListView.onRefreshComplete();
            }
        }, true);
    }

}
