/*
 * Builds the main screen as a tab bar over a ViewPager, with pages chosen by the role code in the
 * launching intent. onCreate reads the "roleCode" extra, and initviews then picks that role's
 * fragments and their tab titles in the same order. It always adds the personal page last and
 * hands both lists to WorkRecordAdapter, whose page titles the TabLayout shows. The two lists must
 * stay in step, because the adapter counts pages from the fragments and looks up each title by the
 * same position.
 */
package cn.telravio.lift.act.common;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;

import cn.telravio.lift.R;
import cn.telravio.lift.act.worker.WorkRecordAdapter;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.fragment.MaintenManaHomeFragment;
import cn.telravio.lift.fragment.ManagerHomeFragment;
import cn.telravio.lift.fragment.SaferHomeFragment;
import cn.telravio.lift.fragment.SaferNoticeFragment;
import cn.telravio.lift.fragment.SuperOrgSaferFragment;
import cn.telravio.lift.fragment.SuperviseFragment;
import cn.telravio.lift.fragment.SuperviseSaferFragment;
import cn.telravio.lift.fragment.WorkerHomeFragment;
import cn.telravio.lift.fragment.WorkerMineFragment;
import cn.telravio.lift.fragment.WorkerNoticeFragment;

import java.util.ArrayList;
import java.util.List;

public class MainAct extends FragmentActivity {

    private TabLayout tab;
    private ViewPager viewpager;
    private WorkRecordAdapter adapter;
    /**
     * Read from the "roleCode" intent extra, which must be present because initviews calls equals
     * on it.
     */
    private String roleCode;

    /**
     * Filled in parallel with the fragment list in initviews, so entry i titles page i.
     */
    public ArrayList<String> tabTitle = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, where the window features become fixed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        roleCode = getIntent().getStringExtra("roleCode");
        initviews();
    }

    private void initviews() {
        tab = (TabLayout) findViewById(R.id.tab);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        List<Fragment> fragments = new ArrayList<>();
        // Worker and safety officer roles get three role pages and the three manager-type roles
        // get one. A role matching none gets only the personal page, so the bar has a single tab.
        // For a worker the tabs are home, supervise, notice and Me, four in all.
        if (roleCode.equals(ConfigValue.type_worker)) {
            fragments.add(new WorkerHomeFragment());
            fragments.add(new SuperviseFragment());
            fragments.add(new WorkerNoticeFragment());
            tabTitle.add(getString(R.string.home_tip));
            tabTitle.add(getString(R.string.string_supervise));
            tabTitle.add(getString(R.string.string_notice));
        } else if (roleCode.equals(ConfigValue.type_safer)) {
            fragments.add(new SaferHomeFragment());
            fragments.add(new SuperviseSaferFragment());
            fragments.add(new SaferNoticeFragment());
            tabTitle.add(getString(R.string.home_safer));
            tabTitle.add(getString(R.string.string_supervise));
            tabTitle.add(getString(R.string.string_notice));
        } else if (roleCode.equals(ConfigValue.type_mainten_org_manager)) {
            fragments.add(new MaintenManaHomeFragment());
            tabTitle.add("首页");
        } else if (roleCode.equals(ConfigValue.type_use_org_manager)) {
            fragments.add(new ManagerHomeFragment());
            tabTitle.add("首页");
        } else if (roleCode.equals(ConfigValue.type_supervise_org_safer)) {
            fragments.add(new SuperOrgSaferFragment());
            tabTitle.add("首页");
        }
        fragments.add(new WorkerMineFragment());
        tabTitle.add(getString(R.string.string_Me));

        adapter = new WorkRecordAdapter(getSupportFragmentManager(), fragments, tabTitle);
        viewpager.setAdapter(adapter);
        tab.setupWithViewPager(viewpager);
        // Fixed mode spreads the tabs evenly across the bar instead of letting them scroll.
        tab.setTabMode(TabLayout.MODE_FIXED);
    }
}
