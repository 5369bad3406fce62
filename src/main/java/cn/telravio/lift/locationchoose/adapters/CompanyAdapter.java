/*
 * Feeds a wheel text adapter from a Company list, showing each entry's name and using the list
 * size as the item count.
 */
package cn.telravio.lift.locationchoose.adapters;

import android.content.Context;

import cn.telravio.lift.models.Company;

import java.util.List;

public class CompanyAdapter extends AbstractWheelTextAdapter {
    public List<Company> mList;
    public CompanyAdapter(Context mContext, List<Company> list) {
        super(mContext);
        this.mList = list;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Index must lie in 0..size-1, or List.get throws.
        return mList.get(index).getName();
    }
    @Override
    public int getItemsCount() {
        return mList.size();
    }
}
