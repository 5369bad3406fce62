package cn.telravio.lift.locationchoose.adapters;

import android.content.Context;

import cn.telravio.lift.locationchoose.model.DistrictModel;

import java.util.List;

/**
 * Supplies the names of mList (区县) as the text of a wheel, one row per entry, in list order.
 */
public class AreaAdapter extends AbstractWheelTextAdapter {
    /**
     * Read on every call, not copied. It must not be null, and a change shows once the wheel
     * builds its rows again.
     */
    public List<DistrictModel> mList;

    public AreaAdapter(Context mContext, List<DistrictModel> list) {
        super(mContext);
        this.mList = list;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return mList.get(index).getName();
    }

    @Override
    public int getItemsCount() {
        return mList.size();
    }
}
