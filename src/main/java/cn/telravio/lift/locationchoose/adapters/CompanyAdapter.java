package cn.telravio.lift.locationchoose.adapters;

import android.content.Context;

import cn.telravio.lift.models.Company;

import java.util.List;

/**
 * Supplies company names as the text of a wheel, one row per entry in mList, in list order.
 */
public class CompanyAdapter extends AbstractWheelTextAdapter {
    /**
     * Public and read on every call rather than copied, so reassigning or editing it changes what
     * the wheel shows.
     */
    public List<Company> mList;
    private Context mContext;
    public CompanyAdapter(Context mContext, List<Company> list) {
        super(mContext);
        this.mList = list;
        this.mContext = mContext;
    }

    /**
     * The index must lie in 0..getItemsCount()-1, because it goes straight to List.get.
     */
    @Override
    protected CharSequence getItemText(int index) {
        String provinceModel=mList.get(index).getName();
        return provinceModel;
    }
    /**
     * Reflects the list's current size, so an empty list gives a wheel with no rows.
     */
    @Override
    public int getItemsCount() {
        return mList.size();
    }
}
