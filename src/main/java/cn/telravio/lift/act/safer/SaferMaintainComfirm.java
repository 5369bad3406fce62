/*
 * Hosts two tabbed pages for confirming a maintenance job. The first is a confirmation fragment
 * built from work_id and the passed work object. The second is a project-record fragment built
 * from work_id, maintain_type_id and type. All inputs are read from the launching intent in
 * onCreate before initviews builds the fragments, and the fragment list and tabTitle are paired by
 * index in WorkRecordAdapter.
 */
package cn.telravio.lift.act.safer;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.telravio.lift.R;
import cn.telravio.lift.act.worker.WorkRecordAdapter;
import cn.telravio.lift.fragment.SaferMaintainComfiredFragment;
import cn.telravio.lift.fragment.SaferMaintainProjectRecordFragment;
import cn.telravio.lift.models.LiftDailySchedue;
import cn.telravio.lift.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class SaferMaintainComfirm extends AppCompatActivity {
    private HeaderView headView;
    private TabLayout tab;
    private WorkRecordAdapter adapter;
    private ViewPager viewpager;
    private Context context;
    private String work_id, maintain_type_id;
    private LiftDailySchedue work;
    private int type;

    /**
     * Tab labels in page order; entry 0 labels the confirmation page and entry 1 the result page,
     * matching the fragment list.
     */
    public ArrayList<String> tabTitle = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_record_layout);
        getSupportActionBar().hide();
        context = this;
        work_id = getIntent().getStringExtra("work_id");
        maintain_type_id = getIntent().getStringExtra("maintain_type_id");
        // Cast to LiftDailySchedue; getSerializableExtra gives null when the extra is absent.
        work = (LiftDailySchedue) getIntent().getSerializableExtra("work");
        // Defaults to 0 when the extra is missing.
        type = getIntent().getIntExtra("type",0);


        tabTitle = new ArrayList<String>();
        tabTitle.add("保养确认");
        tabTitle.add("保养结果");
        initviews();

    }

    private void initviews() {
        headView = (HeaderView) findViewById(R.id.header);
        headView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                SaferMaintainComfirm.this.finish();
            }
        }, null);
        headView.setTitle("保养-保养确认");

        tab = (TabLayout) findViewById(R.id.tab);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        // The insertion order here sets the page order, which must line up with tabTitle.
        List<Fragment> fragments = new ArrayList<Fragment>();
        SaferMaintainComfiredFragment fragment1 = SaferMaintainComfiredFragment.newInstance(work_id, work);
        fragments.add(fragment1);
        SaferMaintainProjectRecordFragment frgament2 = SaferMaintainProjectRecordFragment.newInstance(work_id, maintain_type_id, type);
        fragments.add(frgament2);
        adapter = new WorkRecordAdapter(getSupportFragmentManager(), fragments, tabTitle);
        viewpager.setAdapter(adapter);
        // Binds the tabs to the pager so that selecting a tab and swiping the pages stay in step.
        tab.setupWithViewPager(viewpager);
        //设置TabLayout的模式
        tab.setTabMode(TabLayout.MODE_FIXED);
    }
}
