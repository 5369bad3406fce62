/*
 * Binds maintenance work records, as LiftDailySchedue entries, to rows of
 * item_daily_maintain_layout, with each row's status and id deciding its label and the action of
 * dailyStart. Unlike MaintainAdapter there is no tab type: status 0 starts or resumes a record, 1
 * and 10 open MaintainCompleted, and 11 starts again. Starting goes straight to MaintainStartAct
 * rather than through face detection. lift_detail and onItemClick both open LiftDetailAct with the
 * device id, and setDatas swaps in a new list and redraws.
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
import cn.telravio.lift.act.worker.MaintainAct;
import cn.telravio.lift.act.worker.MaintainCompleted;
import cn.telravio.lift.act.worker.MaintainStartAct;
import cn.telravio.lift.models.LiftDailySchedue;

import java.util.ArrayList;

public class MaintainWorkRecordAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    /**
     * Starts empty so getCount returns 0 before data arrives; it must not be null, because
     * getCount reads its size.
     */
    private ArrayList<LiftDailySchedue> works;

    public MaintainWorkRecordAdapter(Context context) {
        this.context = context;
        works = new ArrayList<>();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is one ahead of the list index: tapping position 2 opens works[1], and position
        // 0 would throw.
        LiftDailySchedue work = works.get(position - 1);
        Intent i = new Intent(context, LiftDetailAct.class);
        i.putExtra("id", work.getDeviceId());
        context.startActivity(i);
    }

    public void setDatas(ArrayList<LiftDailySchedue> works) {
        // The adapter keeps the caller's list object, so the caller must call setDatas again after
        // changing it for the rows to refresh.
        this.works = works;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return works.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, and getItemId is always 0, so rows can't be looked up or told apart through
        // these methods.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // A new row is inflated and its views cached in a MyHolder only when there is no recycled
        // view to reuse.
        if (convertView == null) {
            holder = new MyHolder();
            convertView = View.inflate(context, R.layout.item_daily_maintain_layout, null);
            holder.dailyStart = convertView.findViewById(R.id.dailyStart);
            holder.lift_detail = (TextView) convertView.findViewById(R.id.lift_detail);
            holder.demandTime = (TextView) convertView.findViewById(R.id.demandTime);
            holder.installPosition = (TextView) convertView.findViewById(R.id.installPosition);
            holder.regCode = (TextView) convertView.findViewById(R.id.regCode);
            holder.maintenCategoryName = (TextView) convertView.findViewById(R.id.maintenCategoryName);
            holder.maintenerAssistName = (TextView) convertView.findViewById(R.id.maintenerAssistName);
            holder.start = (TextView) convertView.findViewById(R.id.start);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        // Captured as final so each listener set below acts on this row's entry.
        final LiftDailySchedue work = works.get(position);
        holder.regCode.setText(work.getRegCode());
        holder.installPosition.setText(work.getInstallPosition());
        holder.demandTime.setText(work.getDemandTime());
        holder.maintenCategoryName.setText(work.getMaintenCategoryName());
        holder.maintenerAssistName.setText(work.getMaintenerName());
        String str = "";
        // Example: status 0 with an empty id shows the start label and opens MaintainStartAct;
        // status 0 with a non-empty id resumes in MaintainAct. getId() must not return null for
        // status 0 entries, or equals throws.
        if (work.getStatus() == 0) {
            if (work.getId().equals("")) {
                str = "开始保养";
                setStartClick(holder, work);
            } else {
                str = "继续填写";
                startMaintaining(holder, work);
            }
        } else if (work.getStatus() == 1) {
            str = "待确认";
            setMaintainDetailClick(holder, work);
        } else if (work.getStatus() == 10) {
            str = "已完成";
            setMaintainDetailClick(holder, work);
        } else if (work.getStatus() == 11) {
            str = "超期";
            // Status 11 uses the same start path as a new entry, so an overdue record is begun
            // from MaintainStartAct.
            setStartClick(holder, work);
        }
        holder.start.setText(str);
        // Set on every bind so a recycled row never opens the previous entry's device.
        holder.lift_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, LiftDetailAct.class);
                i.putExtra("id", work.getDeviceId());
                context.startActivity(i);
            }
        });
        return convertView;
    }

    private void startMaintaining(MyHolder holder, final LiftDailySchedue work) {
        holder.dailyStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent rIntent1 = new Intent(context, MaintainAct.class);
                rIntent1.putExtra("maintain_type_id", work.getMaintenCategoryId());
                rIntent1.putExtra("work_id", work.getId());
                // type carries the status, which is 0 on this path because only status 0 with an
                // id reaches here.
                rIntent1.putExtra("type", work.getStatus());
                context.startActivity(rIntent1);
            }
        });
    }

    private void setStartClick(MyHolder holder, final LiftDailySchedue work) {
        holder.dailyStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, MaintainStartAct.class);
                // Only the entry itself is passed; no flag is added, unlike the face-detection
                // start in MaintainAdapter.
                i.putExtra("work", work);
                context.startActivity(i);
            }
        });
    }

    /**
     * Holds the row's views; getView stores it as the row tag and reads it back for recycled rows.
     */
    class MyHolder {
        View dailyStart;
        TextView maintenerAssistName;
        TextView maintenCategoryName;
        TextView demandTime;
        TextView regCode;
        TextView installPosition;
        TextView start, lift_detail;
    }

    private void setMaintainDetailClick(MyHolder holder, final LiftDailySchedue work) {
        holder.dailyStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, MaintainCompleted.class);
                // MaintainCompleted gets the status as type plus the record id, the whole entry
                // and the category id.
                i.putExtra("type", work.getStatus());
                i.putExtra("work_id", work.getId());
                i.putExtra("work", work);
                i.putExtra("maintain_type_id", work.getMaintenCategoryId());
                context.startActivity(i);
            }
        });
    }

}
