/*
 * Presents the work-record screen as two swipeable tabs, maintenance records and urgent-repair
 * records, each a fragment held by a ViewPager. onCreate fills tabTitle before initviews, so
 * WorkRecordAdapter receives the titles in the same order as the fragments. The TabLayout then
 * takes its tabs from the pager.
 */
package cn.telravio.lift.act.worker;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.telravio.lift.R;
import cn.telravio.lift.fragment.MaintainRecordFragment;
import cn.telravio.lift.fragment.RepairRecordFrgament;
import cn.telravio.lift.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class WorkRecordAct extends AppCompatActivity {

    private HeaderView headView;
    private TabLayout tab;
    private ViewPager viewpager;
    private WorkRecordAdapter adapter;
    private Handler handler;

    /**
     * Entry i titles fragments.get(i), so its order must match the fragment list built in
     * initviews.
     */
    public ArrayList<String> tabTitle = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_record_layout);
        getSupportActionBar().hide();

        tabTitle = new ArrayList<>();
        tabTitle.add("保养记录");
        tabTitle.add("急修记录");
        initviews();
    }

    private void initviews() {


        headView=(HeaderView) findViewById(R.id.header);
        headView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        },null);
        headView.setTitle("工作记录");
        tab = (TabLayout) findViewById(R.id.tab);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        // Fragment order fixes tab order: index 0 holds maintenance records and index 1 holds
        // urgent-repair records.
        List<Fragment> fragments = new ArrayList<>();
        MaintainRecordFragment fragment1 = new MaintainRecordFragment();
        fragments.add(fragment1);
        RepairRecordFrgament frgament2 = new RepairRecordFrgament();
        fragments.add(frgament2);

        adapter = new WorkRecordAdapter(getSupportFragmentManager(), fragments, tabTitle);
        viewpager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the pager's adapter, so it must come after
        // setAdapter.
        tab.setupWithViewPager(viewpager);
        // MODE_FIXED spreads both tabs across the width with no horizontal scrolling.
        tab.setTabMode(TabLayout.MODE_FIXED);

    }

}
