package cn.telravio.lift.locationchoose.adapters;

import android.content.Context;

import cn.telravio.lift.locationchoose.model.CityModel;

import java.util.List;

/**
 * Supplies the names of mList (城市) as the text of a wheel, one row per entry, in list order.
 */
public class CitysAdapter extends AbstractWheelTextAdapter {
    public List<CityModel> mList;

    public CitysAdapter(Context mContext, List<CityModel> list) {
        super(mContext);
        this.mList = list;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // index must lie in 0..mList.size()-1. WheelView asks only for those and uses empty rows
        // elsewhere.
        return mList.get(index).getName();
    }

    @Override
    public int getItemsCount() {
        return mList.size();
    }
}
