/*
 * Shows a paged, pull-to-refresh list of daily maintenance work, filtered by the "type" intent
 * extra. The type picks the header title and is passed both to SaferMaintainAdapter and to each
 * getDailyWorkList request. Pull-down and onResume reload the first page, while pull-up advances
 * page and requests offset page * ConfigValue.page_limit. Each response either replaces or extends
 * liftBeans, depending on isRefresh, and the adapter is handed that list. When the list is empty,
 * the nodata view is shown in place of the list.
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
import cn.telravio.lift.lift.adapter.SaferMaintainAdapter;
import cn.telravio.lift.models.LiftDailySchedue;
import cn.telravio.lift.models.MaintainModel;
import cn.telravio.lift.pullrefreshview.PullToRefreshBase;
import cn.telravio.lift.pullrefreshview.PullToRefreshListView;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.view.HeaderView;

import com.squareup.okhttp.Request;

import java.util.ArrayList;

public class WaitComfiredMaintainAct extends AppCompatActivity implements View.OnClickListener{
    private ListView listView;
    /**
     * Holds the zero-based index of the last requested page, and the offset sent is page *
     * ConfigValue.page_limit. With a limit of 10, page 2 asks for start=20.
     */
    private int page = 0;
    private SaferMaintainAdapter maintainAdapter;
    private PullToRefreshListView pullToRefreshListView;
    private TextView nodata;
    private Context context;
    private HeaderView header;
    private String type;
    private ArrayList<LiftDailySchedue> liftBeans = new ArrayList<>();
    /**
     * True while the pending request reloads from the start. The callbacks read it to choose
     * between replacing and appending rows, and to decide whether a failure must undo the page
     * increment.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safer_maintain_layout);
        getSupportActionBar().hide();
        // type must be non-null, because initViews calls type.equals on it. Launching without the
        // "type" extra throws a NullPointerException there.
        type = getIntent().getStringExtra("type");
        context = this;
        initViews();
        init();
    }

    private void initViews() {
        header = (HeaderView) findViewById(R.id.header);
        header.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WaitComfiredMaintainAct.this.finish();
            }
        },null);
        // Any type other than Utils.confirm or Utils.finished leaves the title empty.
        String title = "";
        if(type.equals(Utils.confirm)){
            title = "保养-待确认";
        }else if (type.equals(Utils.finished)){
            title ="保养-已确认";
        }
        header.setTitle(title);
        nodata = (TextView) findViewById(R.id.nodata);
    }

    public void init(){
        header.setClickListener(null,null);

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
        listView = pullToRefreshListView.getRefreshableView();

        maintainAdapter = new SaferMaintainAdapter(this,type);
        // The adapter also serves as the item click listener, so row taps are handled inside
        // SaferMaintainAdapter.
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
                // page is incremented before the request, so a failure has to roll it back, which
                // onError does when isRefresh is false.
                page ++;
                isRefresh = false;
                getDailyWorkList(page* ConfigValue.page_limit);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground reloads the first page, and the refresh clears rows added
        // by earlier pull-ups.
        page = 0;
        isRefresh = true;
        getDailyWorkList(0);
    }

    @Override
    public void onClick(View v) {
    }

    private void getDailyWorkList(int start){
        String url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=getDailyWorkList&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET"
                +"&memberId="+ ConfigValue.memberId
                +"&start="+start+"&limit="+ConfigValue.page_limit
                +"&type="+type+"&roleCode="+ConfigValue.roleCode;
        OkHttpClientManager.postAsyn(context,url, null, new BaseDelegate.ResultCallback<MaintainModel>() {
            @Override
            public void onError(Request request, Object tag,Exception e) {
                // Only a failed pull-up decrements page, so the next pull-up retries the same
                // offset. For example, page 1 fails and drops back to 0, and the next pull-up
                // again asks for start = page_limit.
                if (!isRefresh) {
                    page -= 1;
                }
                pullToRefreshListView.onRefreshComplete();
                Utils.showToast(context, ExceptionHelper.getMessage(e,context));
            }
            @Override
            public void onResponse(MaintainModel response, Object tag) {
                if(response.isResult()){
                    if(isRefresh) {
                        // A refresh clears the list before adding, so afterwards it holds only the
                        // first page.
                        liftBeans.clear();
                        liftBeans.addAll(response.getDatalist());
                    }else {
                        liftBeans.addAll(response.getDatalist());
                    }
                    maintainAdapter.setDatas(liftBeans);

                    // liftBeans already contains the new rows at this point, so this holds only
                    // when the whole list is empty. A pull-up that returns zero rows while earlier
                    // rows exist leaves the list visible.
                    if(response.getDatalist().size() == 0 && liftBeans.size() == 0){
                        nodata.setVisibility(View.VISIBLE);
                        pullToRefreshListView.setVisibility(View.GONE);
                    }else {
                        nodata.setVisibility(View.GONE);
                        pullToRefreshListView.setVisibility(View.VISIBLE);
                    }
                }
                // This runs whether or not isResult is true, so the pull indicator stops even when
                // the server reports a failure.
                pullToRefreshListView.onRefreshComplete();
            }
        },true);
    }
}
