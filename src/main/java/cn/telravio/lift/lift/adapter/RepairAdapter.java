/*
 * Binds emergency repair entries, as LiftBean items, to rows of item_repair_layout for one tab
 * chosen by the type string. The type decides which time the row shows and its caption, whether
 * start is relabelled, and where a tap on repairStart leads: the confirm and finished tabs open
 * RepairDetailAct, the others open RepairRecordAct. lift_detail and onItemClick open LiftDetailAct
 * with the device id. setDatas replaces the backing list and redraws.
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
import cn.telravio.lift.utils.Utils;

import java.util.ArrayList;

public class RepairAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    /**
     * Initialised here so getCount works before setDatas; setDatas must not pass null.
     */
    private ArrayList<LiftBean> liftBeens = new ArrayList<>();
    /**
     * Compared with Utils.repair_today, repair_overdue, repair_confirm and repair_finished; it
     * never changes after construction.
     */
    private String type;

    public RepairAdapter(Context context, String type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is one past the list index, so position 1 opens liftBeens[0].
        LiftBean bean = liftBeens.get(position - 1);
        Intent i = new Intent(context, LiftDetailAct.class);
        i.putExtra("id", bean.getDeviceId());
        context.startActivity(i);
    }

    public void setDatas(ArrayList<LiftBean> liftBeens) {
        this.liftBeens = liftBeens;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return liftBeens.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed through getItem, and getItemId is always 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches views only for a new row; a recycled row's holder comes back from
        // its tag.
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
        // Today and overdue show the creation time, confirm shows the start time, and each of
        // these is captioned as a publish time; finished shows the end time captioned as the
        // completion time. Any other type leaves both fields as the layout or the recycled row had
        // them.
        if (type.equals(Utils.repair_today) || type.equals(Utils.repair_overdue)) {
            holder.createTime.setText(bean.getCreateTime());
            holder.timeTip.setText("发布时间");
        } else if (type.equals(Utils.repair_confirm)) {
            holder.createTime.setText(bean.getStartTime());
            holder.timeTip.setText("发布时间");
        } else if (type.equals(Utils.repair_finished)) {
            holder.createTime.setText(bean.getEndTime());
            holder.timeTip.setText("完成时间");
        }
        // Because type is fixed for the adapter, every row takes the same branch, so start never
        // needs resetting on recycled rows.
        if (type.equals(Utils.repair_finished) || type.equals(Utils.repair_confirm)) {
            holder.start.setText("急修详情");
        }
        holder.repairStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is read again at tap time, but since it never changes this matches the
                // branch chosen when the row was bound.
                if (type.equals(Utils.repair_finished) || type.equals(Utils.repair_confirm)) {
                    Intent i = new Intent(context, RepairDetailAct.class);
                    i.putExtra("id", bean.getId());
                    context.startActivity(i);
                } else {
                    Intent i = new Intent(context, RepairRecordAct.class);
                    i.putExtra("id", bean.getId());
                    context.startActivity(i);
                }
            }
        });
        // Bound anew on each call so the link follows the entry now shown in a recycled row.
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
