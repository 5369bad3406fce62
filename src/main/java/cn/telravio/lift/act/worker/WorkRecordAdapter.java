/*
 * Pages a fixed list of fragments in a ViewPager and names each page from a parallel title list,
 * which is how MainAct builds its tabs.
 */
package cn.telravio.lift.act.worker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WorkRecordAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private ArrayList<String> titles;

    public WorkRecordAdapter(FragmentManager fm, List<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt instance; FragmentPagerAdapter asks for it only when it has no
        // fragment for that position yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must hold at least as many entries as fragments, since the page count comes from
        // fragments.
        return titles.get(position);
    }
}
