/*
 * Shows the chase-up list of jobs awaiting urgent repair (workType=1) in a vertical RecyclerView.
 * Each onResume resets page to 0, empties mSuperviseDatas and the adapter, and requests from
 * offset 0. A successful response appends rows to both holders and increments page. loadMoreAction
 * then passes page as the next start value once the last position equals the last collected row.
 */
package cn.telravio.lift.act.worker;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.telravio.lift.R;
import cn.telravio.lift.adapter.WaitRepairSuperviseAdapter;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.models.SuperviseBean;
import cn.telravio.lift.models.SuperviseModel;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.view.HeaderView;
import cn.telravio.lift.view.divider.DividerItemDecoration;

import com.squareup.okhttp.Request;

import java.util.ArrayList;

/**
 * 催办任务-待急修
 *
 */
public class WaitSuperviseRepairWAct extends AppCompatActivity implements View.OnClickListener {

    private Context context;

    private HeaderView header;


    /**
     * Counts successful responses since the last resume, and loadMoreAction sends it as the start
     * parameter. Example: after the first page loads, page is 1, so the next request uses start=1.
     */
    private int page = 0;

    private RecyclerView mSuperviseList;

    private RecyclerView.LayoutManager mLinearManager;

    private WaitRepairSuperviseAdapter mLinearAdapter;             // RecyclerView适配器

    private DividerItemDecoration mDivider;

    private ArrayList<SuperviseBean> mSuperviseDatas = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_repair_layout);
        getSupportActionBar().hide();

        context = this;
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
        header.setTitle("催办任务-待急修");
        mLinearManager = new LinearLayoutManager(this);
        mDivider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        mLinearAdapter = new WaitRepairSuperviseAdapter(this);

        mSuperviseList = (RecyclerView) findViewById(R.id.rvGoodsList);
        mSuperviseList.addItemDecoration(mDivider);
        mSuperviseList.setLayoutManager(mLinearManager);
        mSuperviseList.setAdapter(mLinearAdapter);
        mSuperviseList.addOnScrollListener(new SuperviseScrollListener());

    }

    /**
     * Runs the same idle-state position queries as the maintenance screen. The cast holds because
     * initViews assigns a LinearLayoutManager to mLinearManager.
     */
    class SuperviseScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    ((LinearLayoutManager) mLinearManager).findFirstVisibleItemPosition();
                    ((LinearLayoutManager) mLinearManager).findLastCompletelyVisibleItemPosition();
                    break;
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    public void init() {
        header.setClickListener(null, null);

    }


    public void loadMoreAction(int firstPosition, int lastPosition) {

        // Example: with 20 rows collected, only lastPosition 19 fetches more. With an empty list
        // the target is -1.
        if (lastPosition == mSuperviseDatas.size() - 1) {
            getUrgentWorkList(page);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset together with the two holders, so the counter matches the reload from offset 0.
        page = 0;
        mSuperviseDatas.clear();
        mLinearAdapter.clear();
        getUrgentWorkList(0);
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * 获取催办任务-待急修列表
     */
    private void getUrgentWorkList(int start) {
        // Uses the same getWorkSpvList action as the maintenance screen, with workType=1.
        String url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=getWorkSpvList&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET&memberId="
                + ConfigValue.memberId + "&roleCode=" + ConfigValue.roleCode + "&workType=1&start=" + start+"&limit="+ConfigValue.page_limit;

        OkHttpClientManager.postAsyn(context, url, null, new BaseDelegate.ResultCallback<SuperviseModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                Utils.showToast(context, ExceptionHelper.getMessage(e, context));
            }

            @Override
            public void onResponse(SuperviseModel response, Object tag) {
                // On a false result page stays unchanged, so the next load asks for the same start
                // again.
                if (response.isResult()) {
                    mSuperviseDatas.addAll(response.getDatalist());
                    mLinearAdapter.addDatas(response.getDatalist());
                    mLinearAdapter.notifyDataSetChanged();
                    // Incremented only after the rows are stored, so errors and rejected responses
                    // do not advance it.
                    page++;
                }
            }
        }, true);
    }
}
