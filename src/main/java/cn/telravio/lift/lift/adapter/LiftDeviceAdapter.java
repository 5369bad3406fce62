/*
 * Feeds the manager's lift rows from a list that setDatas replaces, and starts screens from them.
 * Each screen is opened by open with only the lift's id as the "id" extra, from a row tap in
 * onItemClick or from the two buttons bound in getView. Row taps expect one header row before the
 * lifts.
 */
package cn.telravio.lift.lift.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.telravio.lift.R;
import cn.telravio.lift.act.maintenmanager.DeviceMaintainListAct;
import cn.telravio.lift.act.maintenmanager.DeviceRepairRecordListAct;
import cn.telravio.lift.act.worker.LiftDetailAct;
import cn.telravio.lift.models.LiftBean;

import java.util.ArrayList;

/**
 * 电梯设备列表: the manager's lifts; a tap opens the lift, the row's buttons its maintenance and repair records.
 */
public class LiftDeviceAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    /**
     * Starts empty, so getCount is 0 before the first setDatas.
     */
    private ArrayList<LiftBean> liftBeens = new ArrayList<>();

    public LiftDeviceAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(ArrayList<LiftBean> liftBeens) {
        // Keeps the caller's list itself rather than a copy; a null list would make getCount throw
        // a NullPointerException.
        this.liftBeens = liftBeens;
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's positions count one header row ahead of the lifts, as PullToRefreshListView
        // adds. Position 1 therefore maps to liftBeens index 0.
        open(LiftDetailAct.class, liftBeens.get(position - 1));
    }

    private void open(Class<?> cls, LiftBean bean) {
        Intent i = new Intent(context, cls);
        i.putExtra("id", bean.getId());
        context.startActivity(i);
    }

    @Override
    public int getCount() {
        return liftBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return liftBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_lift_device_layout, null);
        }
        // bean is final so the click listeners below can capture it. They are set again on every
        // call, so a recycled row opens its current lift, not the one it showed before.
        final LiftBean bean = liftBeens.get(position);
        ((TextView) convertView.findViewById(R.id.regCode)).setText(bean.getRegCode());
        ((TextView) convertView.findViewById(R.id.installPosition)).setText(bean.getInstallPosition());
        convertView.findViewById(R.id.maintainRecord).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(DeviceMaintainListAct.class, bean);
            }
        });
        convertView.findViewById(R.id.repairRecord).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(DeviceRepairRecordListAct.class, bean);
            }
        });
        return convertView;
    }
}
