/*
 * Lists maintenance records for one device in a pull-to-refresh list that loads a page at a time.
 * The device id comes from the launching intent's "id" extra. Each onResume and each pull down
 * reloads page 0, and each pull up asks for the next page. The fields page and isRefresh are set
 * before a request and read when it answers, which links the refresh listener to the network
 * callback. Together they decide whether a result replaces or extends liftBeans, the list the
 * adapter shows.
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
import cn.telravio.lift.lift.adapter.MaintainWorkRecordAdapter;
import cn.telravio.lift.models.LiftDailySchedue;
import cn.telravio.lift.models.MaintainModel;
import cn.telravio.lift.pullrefreshview.PullToRefreshBase;
import cn.telravio.lift.pullrefreshview.PullToRefreshListView;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.view.HeaderView;

import com.squareup.okhttp.Request;

import java.util.ArrayList;

public class DeviceMaintainListAct extends AppCompatActivity implements View.OnClickListener {
    private HeaderView header;
    private Context context;
    private String id;
    private String type;
    private TextView nodata;
    private ListView listView;
    private MaintainWorkRecordAdapter maintainAdapter;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Zero-based page index; the request offset is this value times ConfigValue.page_limit.
     */
    private int page = 0;
    private ArrayList<LiftDailySchedue> liftBeans = new ArrayList<LiftDailySchedue>();
    /**
     * True when the pending request should replace the rows, false when it appends a further page.
     */
    private boolean isRefresh = false;
    View layout_two;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_maintain_list_layout);
        getSupportActionBar().hide();
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        context = this;

        layout_two = findViewById(R.id.layout_two);
        initLayoutTwo();
        initViews();
    }

    private void initViews() {
        header = (HeaderView) findViewById(R.id.header);
        header.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, this);
        header.setTitle("维保记录");
    }

    public void initLayoutTwo() {
        layout_two.setVisibility(View.VISIBLE);
        nodata = (TextView) findViewById(R.id.nodata);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
        listView = pullToRefreshListView.getRefreshableView();
        maintainAdapter = new MaintainWorkRecordAdapter(DeviceMaintainListAct.this);

        // The adapter also serves as the item click listener, so it handles taps on rows.
        listView.setOnItemClickListener(maintainAdapter);
        listView.setAdapter(maintainAdapter);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh() {
                page = 0;
                isRefresh = true;
                getDailyWorkListByDevice();
            }

            @Override
            public void onPullUpToRefresh() {
                page += 1;
                isRefresh = false;
                getDailyWorkListByDevice();
            }
        });
        // Gives the adapter the same list object that later responses fill in place.
        maintainAdapter.setDatas(liftBeans);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting on every resume means that coming back from another screen reloads the first
        // page and drops any extra pages loaded earlier.
        page = 0;
        isRefresh = true;
        getDailyWorkListByDevice();
    }



    private void getDailyWorkListByDevice(){
        // Offset example: with page 2 and a page_limit of 10, start is 20 and limit is 10, which
        // asks for records 20 to 29.
        String url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=getDailyWorkListByDevice&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET&deviceId="+id
                + "&start=" + page * ConfigValue.page_limit + "&limit=" + ConfigValue.page_limit;
        OkHttpClientManager.postAsyn(context, url, null, new BaseDelegate.ResultCallback<MaintainModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                // A failed pull up undoes its page increment, so the next pull up asks for the
                // same page again. A failed refresh leaves page at 0.
                if (!isRefresh) {
                    page -= 1;
                }
                pullToRefreshListView.onRefreshComplete();
                Utils.showToast(context, ExceptionHelper.getMessage(e, context));
            }

            @Override
            public void onResponse(MaintainModel response, Object tag) {
                // If the server reports no result, the rows already shown stay as they are and
                // only the indicator stops.
                if (response.isResult()) {
                    if (isRefresh) {
                        liftBeans.clear();
                        liftBeans.addAll(response.getDatalist());
                    } else {
                        liftBeans.addAll(response.getDatalist());
                    }
                    maintainAdapter.setDatas(liftBeans);
                    // Shows the empty-state text only when nothing is left after merging. An empty
                    // further page that follows earlier rows keeps the list visible.
                    if (response.getDatalist().size() == 0 && liftBeans.size() == 0) {
                        nodata.setVisibility(View.VISIBLE);
                        pullToRefreshListView.setVisibility(View.GONE);
                    } else {
                        nodata.setVisibility(View.GONE);
                        pullToRefreshListView.setVisibility(View.VISIBLE);
                    }
                }
                // Runs on every response, so the pull indicator never stays spinning.
                pullToRefreshListView.onRefreshComplete();
            }
        }, true);
    }
}
