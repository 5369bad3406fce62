package cn.telravio.lift.locationchoose.adapters;

import android.content.Context;

import cn.telravio.lift.locationchoose.model.ProvinceModel;

import java.util.List;

/**
 * Supplies the names of mList (省份) as the text of a wheel, one row per entry, in list order.
 */
public class ProvinceAdapter extends AbstractWheelTextAdapter {
    /**
     * Read on every call, not copied. It must not be null; an empty list gives a wheel of only
     * empty rows.
     */
    public List<ProvinceModel> mList;

    public ProvinceAdapter(Context mContext, List<ProvinceModel> list) {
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
