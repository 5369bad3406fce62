/*
 * Shows emergency repair records, as LiftBean items, in rows of item_repair_layout, with each
 * row's status choosing what it shows and does. Statuses 1 and 10 show the end time and open
 * RepairDetailAct; statuses 0 and 11 show the creation time and open RepairRecordAct, labelled as
 * sign-in and overdue respectively. lift_detail and onItemClick open LiftDetailAct with the device
 * id, and setDatas swaps in a new list and redraws.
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
import cn.telravio.lift.act.worker.LiftDetailAct;
import cn.telravio.lift.act.worker.RepairDetailAct;
import cn.telravio.lift.act.worker.RepairRecordAct;
import cn.telravio.lift.models.LiftBean;

import java.util.ArrayList;

public class RepairWorkRecordAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    /**
     * Starts empty so getCount is 0 until setDatas is called; it must not be set to null.
     */
    private ArrayList<LiftBean> liftBeens = new ArrayList<>();

    public RepairWorkRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position maps one past the list index: position 3 opens liftBeens[2], and position 0
        // would throw.
        LiftBean work = liftBeens.get(position - 1);
        Intent i = new Intent(context, LiftDetailAct.class);
        i.putExtra("id", work.getDeviceId());
        context.startActivity(i);
    }

    public void setDatas(ArrayList<LiftBean> liftBeens) {
        // Holds the caller's list directly, with no copy made.
        this.liftBeens = liftBeens;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return liftBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // View holder pattern: lookups happen once per inflated row, and recycled rows read their
        // holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_repair_layout, null);
            holder.repairStart = convertView.findViewById(R.id.repairStart);
            holder.regCode = (TextView) convertView.findViewById(R.id.regCode);
            holder.installPosition = (TextView) convertView.findViewById(R.id.installPosition);
            holder.maintenerName = (TextView) convertView.findViewById(R.id.maintenerName);
            holder.lift_detail = (TextView) convertView.findViewById(R.id.lift_detail);
            holder.start = (TextView) convertView.findViewById(R.id.start);
            holder.createTime = (TextView) convertView.findViewById(R.id.createTime);
            holder.timeTip = (TextView) convertView.findViewById(R.id.timeTip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LiftBean bean = liftBeens.get(position);
        holder.regCode.setText(bean.getRegCode());
        holder.maintenerName.setText(bean.getMaintenerName());
        holder.installPosition.setText(bean.getInstallPosition());
        // Read once for the time column, though the action branch below calls getStatus again.
        int status = bean.getStatus();
        // Example: status 10 shows getEndTime under the completion caption, status 0 shows
        // getCreateTime under the publish caption. Statuses other than 0, 1, 10 and 11 leave the
        // time fields untouched.
        if (status == 10) {
            holder.createTime.setText(bean.getEndTime());
            holder.timeTip.setText("完成时间");
        } else if (status == 11 || status == 0) {
            holder.createTime.setText(bean.getCreateTime());
            holder.timeTip.setText("发布时间");
        } else if (status == 1) {
            holder.createTime.setText(bean.getEndTime());
            holder.timeTip.setText("完成时间");
        }
        // Finished and awaiting-confirmation records only open the detail view; open or overdue
        // ones go to RepairRecordAct to carry out the repair.
        if (bean.getStatus() == 1 || bean.getStatus() == 10) {
            holder.start.setText("急修详情");
            startRepairDetail(holder, bean);
        } else if (bean.getStatus() == 0) {
            holder.start.setText("签到急修");
            startRepair(holder, bean);
        } else if (bean.getStatus() == 11) {
            holder.start.setText("超期急修");
            startRepair(holder, bean);
        }
        // Rebound each time so a recycled row links to the device of its current entry.
        holder.lift_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, LiftDetailAct.class);
                i.putExtra("id", bean.getDeviceId());
                context.startActivity(i);
            }
        });
        return convertView;
    }

    /**
     * Opens RepairDetailAct with the record id; used for statuses 1 and 10.
     */
    private void startRepairDetail(ViewHolder holder, final LiftBean bean) {
        holder.repairStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, RepairDetailAct.class);
                i.putExtra("id", bean.getId());
                context.startActivity(i);
            }
        });
    }

    /**
     * Opens RepairRecordAct with the record id; statuses 0 and 11 share it and differ only in the
     * start label.
     */
    private void startRepair(ViewHolder holder, final LiftBean bean) {
        holder.repairStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, RepairRecordAct.class);
                i.putExtra("id", bean.getId());
                context.startActivity(i);
            }
        });
    }

    /**
     * Caches the row's views, attached as the row tag in getView.
     */
    class ViewHolder {
        View repairStart;
        TextView regCode;
        TextView installPosition;
        TextView maintenerName;
        TextView createTime;
        TextView start, lift_detail;
        TextView timeTip;
    }

}
