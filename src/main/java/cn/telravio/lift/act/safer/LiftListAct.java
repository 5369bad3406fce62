/*
 * Lists lift devices for the current member and role in a pull-to-refresh list that pages by row
 * offset. onResume and pull-down reset to the first page, while pull-up advances page and asks for
 * the next slice. page and isRefresh are shared between the trigger and the async callback. The
 * callback uses isRefresh to choose between replacing liftBeans and appending to it.
 */
package cn.telravio.lift.act.safer;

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
import cn.telravio.lift.lift.adapter.LiftAdapter;
import cn.telravio.lift.models.LiftBean;
import cn.telravio.lift.models.LiftModel;
import cn.telravio.lift.pullrefreshview.PullToRefreshBase;
import cn.telravio.lift.pullrefreshview.PullToRefreshListView;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.view.HeaderView;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiftListAct extends AppCompatActivity {
    private HeaderView headView;
    private ListView listView;
    private LiftAdapter liftAdapter;
    private Context context;
    private TextView nodata;
    private PullToRefreshListView pullToRefreshListView;
    private ArrayList<LiftBean> liftBeens = new ArrayList<LiftBean>();
    /**
     * True while the pending request should replace the list, false when it appends a page; the
     * callbacks read it back.
     */
    private boolean isRefresh = false;
    /**
     * Zero-based page index; the request offset is page times ConfigValue.page_limit.
     */
    private int page = 0;
    /**
     * Rows accumulated across pages, handed to the adapter after each successful reply.
     */
    private ArrayList<LiftBean> liftBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lift_list_layout);
        getSupportActionBar().hide();
        context=this;
        initviews();

    }

    private void initviews(){
        headView = (HeaderView)findViewById(R.id.header);
        headView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                LiftListAct.this.finish();
            }
        }, null);
        headView.setTitle("急修上报");
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
        listView = pullToRefreshListView.getRefreshableView();
        liftAdapter = new LiftAdapter(this);
        // The adapter also serves as the item-click listener, so tap handling lives with the row
        // data.
        listView.setOnItemClickListener(liftAdapter);
        listView.setAdapter(liftAdapter);

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh() {
                page = 0;
                isRefresh = true;
                getLiftList(0);
            }

            @Override
            public void onPullUpToRefresh() {
                // With a limit of 10, moving from page 1 to page 2 requests start 20, the rows
                // after the 20 already loaded.
                page = page + 1;
                isRefresh = false;
                getLiftList(page * ConfigValue.page_limit);
            }
        });
        nodata = (TextView)findViewById(R.id.nodata);

    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 0;
        isRefresh = true;
        // Reloads from the top on every resume and discards pages loaded earlier.
        getLiftList(0);
    }

    private void getLiftList(final int start) {

        String url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=getLiftDeviceList&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET";
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberId", ConfigValue.memberId);
        params.put("roleCode", ConfigValue.roleCode);
        // start is an offset in rows, not a page number; limit fixes the page size.
        params.put("start", start + "");
        params.put("limit", ConfigValue.page_limit + "");
        OkHttpClientManager.postAsyn(context, url, params, new BaseDelegate.ResultCallback<LiftModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                if (!isRefresh) {
                    // A failed pull-up undoes its page increment, so the next pull-up asks for the
                    // same offset again; refreshes already sit at page 0.
                    page -= 1;
                }
                // The refresh indicator is stopped on both the failure and success paths, or the
                // list would keep showing it.
                pullToRefreshListView.onRefreshComplete();
                Utils.showToast(context, ExceptionHelper.getMessage(e, context));
            }

            @Override
            public void onResponse(LiftModel response, Object tag) {
                pullToRefreshListView.onRefreshComplete();
                if (response.isResult()) {
                    if (isRefresh) {
                        liftBeans.clear();
                        liftBeans.addAll(response.getDatalist());
                    } else {
                        liftBeans.addAll(response.getDatalist());
                    }
                    liftAdapter.setDatas(liftBeans);

                    // liftBeans already includes this reply, so the test is true only when the
                    // whole list is empty, and then the empty-state text takes the list's place.
                    if (response.getDatalist().size() == 0 && liftBeans.size() == 0) {
                        nodata.setVisibility(View.VISIBLE);
                        pullToRefreshListView.setVisibility(View.GONE);
                    } else {
                        nodata.setVisibility(View.GONE);
                        pullToRefreshListView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, true);

    }

}
