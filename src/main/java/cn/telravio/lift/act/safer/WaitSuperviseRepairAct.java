/*
 * Shows the unfinished urgent-repair jobs that are to be chased up, in a vertical RecyclerView.
 * onCreate builds the header and the list. Each onResume posts a getUrgentWorkList request with
 * type=unFinish for the current member and role. On a successful response the returned rows are
 * appended to mSuperviseDatas and handed to a freshly built WaitRepairAdapter, which replaces the
 * adapter set up in initViews. On failure only a toast is shown.
 */
package cn.telravio.lift.act.safer;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.telravio.lift.R;
import cn.telravio.lift.adapter.WaitRepairAdapter;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.models.LiftBean;
import cn.telravio.lift.models.LiftModel;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.view.HeaderView;
import cn.telravio.lift.view.divider.DividerItemDecoration;

import com.squareup.okhttp.Request;

import java.util.ArrayList;

public class WaitSuperviseRepairAct extends AppCompatActivity implements View.OnClickListener {

    private Context context;

    private HeaderView header;


    private RecyclerView mSuperviseList;
    private RecyclerView.LayoutManager mLinearManager;
    private WaitRepairAdapter mLinearAdapter;             // RecyclerView适配器
    private DividerItemDecoration mDivider;
    /**
     * Collects every row received by getUrgentWorkList. The adapter is filled from the response
     * list itself, not from this field.
     */
    private ArrayList<LiftBean> mSuperviseDatas = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_repair_layout);
        // The layout supplies its own HeaderView, so the theme's action bar is hidden.
        getSupportActionBar().hide();

        context = this;
        initViews();
        init();
    }


    private void initViews() {
        header = (HeaderView) findViewById(R.id.header);
        // The left header button closes the screen; no listener is given for the second slot.
        header.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        header.setTitle("催办-待急修");
        mLinearManager = new LinearLayoutManager(this);
        mDivider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        mLinearAdapter = new WaitRepairAdapter(this);

        mSuperviseList = (RecyclerView) findViewById(R.id.rvGoodsList);
        mSuperviseList.addItemDecoration(mDivider);
        mSuperviseList.setLayoutManager(mLinearManager);
        mSuperviseList.setAdapter(mLinearAdapter);

    }


    public void init() {
        header.setClickListener(null, null);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only after onCreate, so the list is requested
        // again each time the activity comes to the front.
        getUrgentWorkList();
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * 获取急修任务-未完成列表
     */
    private void getUrgentWorkList() {
        // Sends no start or limit parameters, unlike the paged list screens; type=unFinish selects
        // the unfinished jobs.
        String url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=getUrgentWorkList&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET&memberId="
                + ConfigValue.memberId + "&type=unFinish"+ "&roleCode=" + ConfigValue.roleCode;

        OkHttpClientManager.postAsyn(context, url, null, new BaseDelegate.ResultCallback<LiftModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                Utils.showToast(context, ExceptionHelper.getMessage(e, context));
            }

            @Override
            public void onResponse(LiftModel response, Object tag) {
                // When isResult() is false, nothing on screen changes and no message is shown.
                if (response.isResult()) {
                    mSuperviseDatas.addAll(response.getDatalist());
                    // A new adapter is created and attached before the rows are added. The list
                    // therefore displays only this response's rows, not everything accumulated in
                    // mSuperviseDatas.
                    mLinearAdapter = new WaitRepairAdapter(context);
                    mSuperviseList.setAdapter(mLinearAdapter);
                    mLinearAdapter.addDatas(response.getDatalist());
                    mLinearAdapter.notifyDataSetChanged();
                }
            }
        }, true);
    }
}
