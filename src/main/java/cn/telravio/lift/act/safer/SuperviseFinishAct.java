/*
 * Lists the records returned by the getWorkSpvList action for the current member in a RecyclerView
 * with a vertical divider. initViews builds the list with a LinearLayoutManager, a
 * DividerItemDecoration and a WaitMaintainAdapter. Every onResume posts the request with fixed
 * filter values plus ConfigValue.memberId and roleCode. A successful response is loaded into a
 * newly created adapter, which replaces the one attached to the list.
 */
package cn.telravio.lift.act.safer;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.telravio.lift.R;
import cn.telravio.lift.adapter.WaitMaintainAdapter;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.models.LiftDailySchedue;
import cn.telravio.lift.models.MaintainModel;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.view.HeaderView;
import cn.telravio.lift.view.divider.DividerItemDecoration;

import com.squareup.okhttp.Request;

import java.util.ArrayList;

public class SuperviseFinishAct extends AppCompatActivity implements View.OnClickListener{
    private RecyclerView mSuperviseList;
    private DividerItemDecoration mDivider;
    private RecyclerView.LayoutManager mLinearManager;
    private WaitMaintainAdapter mLinearAdapter;
    private Context context;
    private ArrayList<LiftDailySchedue> mSuperviseDatas = new ArrayList<>() ;
    private HeaderView header;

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
        // The header's first listener finishes the activity.
        header.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuperviseFinishAct.this.finish();
            }
        },null);
        header.setTitle("催办-已完成");
        // The layout manager, divider and adapter must be set before any data arrives so the
        // RecyclerView can lay out rows once the request fills the adapter.
        mLinearManager = new LinearLayoutManager(this);
        mDivider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        mLinearAdapter = new WaitMaintainAdapter(this);
        mSuperviseList = (RecyclerView)findViewById(R.id.rvGoodsList);
        mSuperviseList.addItemDecoration(mDivider);
        mSuperviseList.setLayoutManager(mLinearManager);
        mSuperviseList.setAdapter(mLinearAdapter);
    }

    public void init(){
        header.setClickListener(null,null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is requested again on every return to the foreground, not just on creation.
        getWorkSpvList();
    }

    @Override
    public void onClick(View v) {
    }

    private void getWorkSpvList(){
        // The query fixes workType=1 and status=1 and always asks for start=0 and limit=10. At
        // most the first ten records are requested each time.
        String url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=getWorkSpvList&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET"
                +"&memberId="+ ConfigValue.memberId
                +"&workType=1&roleCode="+ConfigValue.roleCode+"&status=1&start=0&limit=10";
        OkHttpClientManager.postAsyn(context,url, null, new BaseDelegate.ResultCallback<MaintainModel>() {
            @Override
            public void onError(Request request, Object tag,Exception e) {
                // A failed request only shows a toast, and the list keeps its current contents.
                Utils.showToast(context, ExceptionHelper.getMessage(e,context));
            }

            @Override
            public void onResponse(MaintainModel response, Object tag) {
                if(response.isResult()){
                    mSuperviseDatas.addAll(response.getDatalist());
                    // A fresh WaitMaintainAdapter is created and attached before the rows are
                    // added. The list is therefore filled through this new instance rather than
                    // the one built in initViews.
                    mLinearAdapter = new WaitMaintainAdapter(context);
                    mSuperviseList.setAdapter(mLinearAdapter);
                    mLinearAdapter.addDatas(response.getDatalist());
                    // A full data-set change is signalled after addDatas so the RecyclerView
                    // redraws every row from the new adapter.
                    mLinearAdapter.notifyDataSetChanged();
                }
            }
        },true);
    }
}
