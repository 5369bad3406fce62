/*
 * Lists messages for the current member, filtered by the type passed in the launching intent, in a
 * pull-to-refresh list fetched one page at a time. onResume and pull-down reload from offset 0,
 * and pull-up advances page to fetch the next slice. page and isRefresh are set before each
 * request and read in its callback. That callback either replaces or extends notices before
 * handing the list to NoticeAdapter.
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
import cn.telravio.lift.lift.adapter.NoticeAdapter;
import cn.telravio.lift.models.NoticeBean;
import cn.telravio.lift.models.NoticeModel;
import cn.telravio.lift.pullrefreshview.PullToRefreshBase;
import cn.telravio.lift.pullrefreshview.PullToRefreshListView;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.view.HeaderView;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SaferNoticeListAct extends AppCompatActivity {
    private HeaderView headView;
    private ListView listView;
    private NoticeAdapter noticeAdapter;
    private Context context;
    private TextView nodata;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Set just before each request; the callback reads it to decide whether to clear notices first
     * and whether a failure must roll back page.
     */
    private boolean isRefresh = false;
    /**
     * Zero-based page index; the offset sent is page times ConfigValue.page_limit.
     */
    private int page = 0;
    private ArrayList<NoticeBean> notices = new ArrayList<NoticeBean>();
    /**
     * Read from the "type" extra, 0 when absent, and sent unchanged as the type parameter of every
     * request.
     */
    private int type; // 类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list_layout);
        getSupportActionBar().hide();
        type = getIntent().getIntExtra("type", 0);
        context = this;
        initviews();

    }

    private void initviews() {
        headView = (HeaderView) findViewById(R.id.header);
        headView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                SaferNoticeListAct.this.finish();
            }
        }, null);
        headView.setTitle("消息列表");
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
        listView = pullToRefreshListView.getRefreshableView();
        noticeAdapter = new NoticeAdapter(this);
        // NoticeAdapter supplies the rows and also handles item taps.
        listView.setOnItemClickListener(noticeAdapter);
        listView.setAdapter(noticeAdapter);

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh() {
                page = 0;
                isRefresh = true;
                getNoticeList(0);
            }

            @Override
            public void onPullUpToRefresh() {
                page = page + 1;
                isRefresh = false;
                // For example, with a limit of 20 the first pull-up sets page to 1 and asks for
                // rows from offset 20.
                getNoticeList(page * ConfigValue.page_limit);
            }
        });
        nodata = (TextView) findViewById(R.id.nodata);

    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 0;
        isRefresh = true;
        // Resume always reloads the first page and drops any extra pages loaded before.
        getNoticeList(0);
    }

    private void getNoticeList(final int start) {

        String url = ConfigValue.IP + "/mam/api/common/interface.jsp?appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET&action=getMemberMsgList";
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberId", ConfigValue.memberId);
        params.put("type", type + "");
        params.put("start", start + "");
        params.put("limit", ConfigValue.page_limit + "");
        OkHttpClientManager.postAsyn(context, url, params, new BaseDelegate.ResultCallback<NoticeModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                if (!isRefresh) {
                    // Undoes the increment of a failed pull-up, so the same page is requested next
                    // time.
                    page -= 1;
                }
                // Stops the pull indicator whether or not the request failed.
                pullToRefreshListView.onRefreshComplete();
                Utils.showToast(context, ExceptionHelper.getMessage(e, context));
            }

            @Override
            public void onResponse(NoticeModel response, Object tag) {
                pullToRefreshListView.onRefreshComplete();
                // A false result leaves the list and the empty-state views unchanged.
                if (response.isResult()) {
                    if (isRefresh) {
                        notices.clear();
                        notices.addAll(response.getDatalist());
                    } else {
                        notices.addAll(response.getDatalist());
                    }
                    noticeAdapter.setDatas(notices);

                    // notices already holds this reply's rows, so the test is true only when no
                    // messages are loaded at all, and then the empty text shows in place of the
                    // list.
                    if (response.getDatalist().size() == 0 && notices.size() == 0) {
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
