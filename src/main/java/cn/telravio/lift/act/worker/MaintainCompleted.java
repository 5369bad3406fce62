/*
 * Shows the outcome of one maintenance job as two swipeable tabs, a project record and advice, and
 * refreshes both from the server each time the screen returns to the foreground. onCreate reads
 * the job id, category id, job object and type from the intent and builds both fragments with
 * them. onResume then posts getDailyWork, and a successful reply is handed to both fragments. The
 * fragments are created before the first resume, so the callback can rely on both fragment fields
 * being set.
 */
package cn.telravio.lift.act.worker;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.telravio.lift.R;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.fragment.MaintainAdviseFragment;
import cn.telravio.lift.fragment.MaintainProjectRecordFragment;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.models.DailyWorkModel;
import cn.telravio.lift.models.LiftDailySchedue;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.view.HeaderView;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class MaintainCompleted extends AppCompatActivity {
    /**
     * Tab labels in page order. Index 0 must stay the project record and index 1 the advice,
     * matching the order of the fragment list built in initviews.
     */
    public ArrayList<String> tabTitle = new ArrayList<>();
    private HeaderView headView;
    private TabLayout tab;
    private ViewPager viewpager;
    private WorkRecordAdapter adapter;
    private String work_id;
    private String maintain_type_id;

    private LiftDailySchedue work;
    private int type;
    private Context context;
    MaintainProjectRecordFragment maintainProjectRecordFragment;
    MaintainAdviseFragment maintainAdviseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_record_layout);
        getSupportActionBar().hide();
        work_id = getIntent().getStringExtra("work_id");
        maintain_type_id = getIntent().getStringExtra("maintain_type_id");
        work = (LiftDailySchedue) getIntent().getSerializableExtra("work");
        // Defaults to 0 when the intent carries no "type" extra; the value is only passed on to
        // the project record fragment.
        type = getIntent().getIntExtra("type",0);
        tabTitle = new ArrayList<>();
        context = this;
        tabTitle.add("保养项目记录");
        tabTitle.add("保养建议");
        initviews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate. Returning from
        // another screen therefore re-fetches the job and overwrites what the fragments show.
        getDailyWork();
    }

    /**
     * 初始化控件
     */
    private void initviews() {
        headView = (HeaderView) findViewById(R.id.header);
        headView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        headView.setTitle("保养结果");
        tab = (TabLayout) findViewById(R.id.tab);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // The order of this list sets the page order in the ViewPager and must match tabTitle.
        List<Fragment> tabFragments = new ArrayList<Fragment>();
        maintainProjectRecordFragment = MaintainProjectRecordFragment.newInstance(work_id,maintain_type_id,type);
        tabFragments.add(maintainProjectRecordFragment);
        maintainAdviseFragment = MaintainAdviseFragment.newInstance(work_id,work);
        tabFragments.add(maintainAdviseFragment);
        adapter = new WorkRecordAdapter(getSupportFragmentManager(), tabFragments, tabTitle);
        viewpager.setAdapter(adapter);
        // Binds the tabs to the pager pages; MODE_FIXED spreads the two tabs across the width
        // instead of letting them scroll.
        tab.setupWithViewPager(viewpager);
        tab.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * 工作详细数据
     */
    private void getDailyWork(){
        // Requests the job by work_id; the reply is parsed into DailyWorkModel.
        String url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=getDailyWork&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET"+"&id="+work_id;
        OkHttpClientManager.postAsyn(context, url, null, new BaseDelegate.ResultCallback<DailyWorkModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                Utils.showToast(context, ExceptionHelper.getMessage(e,context));
            }

            @Override
            public void onResponse(DailyWorkModel response, Object tag) {
                // When the server reports failure, nothing is shown or changed; only the onError
                // path shows a toast.
                if(response.isResult()){
                    maintainProjectRecordFragment.setDatas(response);
                    maintainAdviseFragment.setDatas(response);
                }
            }
        },true);
    }
}
