/*
 * Binds a list of LiftDailySchedue maintenance entries to rows of item_daily_maintain_layout, with
 * the tab's kind fixed by the type string given to the constructor. getView fills the text fields,
 * then uses type together with each entry's status and id to pick the label on start and one of
 * three click actions for dailyStart: setStartClick opens FaceDetectorActivity, startMaintaining
 * opens MaintainAct, and setMaintainDetailClick opens MaintainCompleted. The lift_detail link and
 * onItemClick both open LiftDetailAct with the entry's device id. setDatas replaces the whole list
 * and asks the view to redraw.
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
import cn.telravio.lift.act.worker.FaceDetectorActivity;
import cn.telravio.lift.act.worker.LiftDetailAct;
import cn.telravio.lift.act.worker.MaintainAct;
import cn.telravio.lift.act.worker.MaintainCompleted;
import cn.telravio.lift.models.LiftDailySchedue;
import cn.telravio.lift.utils.SharedPreferencesUtil;
import cn.telravio.lift.utils.Utils;

import java.util.ArrayList;

public class MaintainAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    /**
     * Matched in getView against Utils.today, tomorrow, confirm, finished and overdue; it is set
     * once here and never reassigned, so every row of one adapter takes the same branch.
     */
    private String type;
    /**
     * Starts empty so getCount returns 0 before setDatas is first called; getCount dereferences
     * it, so it must never be set to null.
     */
    private ArrayList<LiftDailySchedue> works;
    protected SharedPreferencesUtil sPreferencesUtil;

    public MaintainAdapter(Context context, String adapterType) {
        this.context = context;
        type = adapterType;
        works = new ArrayList<>();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is read one ahead of the index into works: position 1 maps to works[0],
        // and position 0 would throw IndexOutOfBoundsException.
        LiftDailySchedue work = works.get(position - 1);
        Intent i = new Intent(context, LiftDetailAct.class);
        i.putExtra("id", work.getDeviceId());
        context.startActivity(i);
    }

    public void setDatas(ArrayList<LiftDailySchedue> works) {
        // Keeps the caller's list reference rather than a copy, so later changes by the caller
        // show up only after another notifyDataSetChanged.
        this.works = works;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return works.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows can't be fetched through getItem; any code that needs an entry must read works
        // directly, as onItemClick does.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // View holder pattern: the findViewById lookups run only when a new row is inflated, and a
        // recycled row gets its holder back from the tag.
        if (convertView == null) {
            holder = new MyHolder();
            convertView = View.inflate(context, R.layout.item_daily_maintain_layout, null);
            holder.dailyStart = convertView.findViewById(R.id.dailyStart);
            holder.start = (TextView) convertView.findViewById(R.id.start);
            holder.lift_detail = (TextView) convertView.findViewById(R.id.lift_detail);
            holder.demandTime = (TextView) convertView.findViewById(R.id.demandTime);
            holder.installPosition = (TextView) convertView.findViewById(R.id.installPosition);
            holder.regCode = (TextView) convertView.findViewById(R.id.regCode);
            holder.maintenCategoryName = (TextView) convertView.findViewById(R.id.maintenCategoryName);
            holder.maintenerAssistName = (TextView) convertView.findViewById(R.id.maintenerAssistName);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        // Final so the anonymous click listeners below capture the entry for this position, not
        // whatever the row shows after it is recycled.
        final LiftDailySchedue work = works.get(position);
        holder.regCode.setText(work.getRegCode());
        holder.installPosition.setText(work.getInstallPosition());
        holder.demandTime.setText(work.getDemandTime());
        holder.maintenCategoryName.setText(work.getMaintenCategoryName());
        holder.maintenerAssistName.setText(work.getMaintenerName());
        String str = "";
        // A recycled row keeps the listener of the row it showed before; a row without an action gets none.
        holder.dailyStart.setOnClickListener(null);
        holder.dailyStart.setClickable(false);
        if (type.equals(Utils.today)) {
            // In the today tab, an empty id means no record exists yet, so the row starts one
            // through face detection; a non-empty id resumes the record in MaintainAct. Any other
            // status leaves the label empty and no listener, since both were cleared above.
            // getId() must not return null, or equals throws.
            if (work.getStatus() == 0 && work.getId().equals("")) {
                str = "开始保养";
                setStartClick(holder, work);
            } else if (work.getStatus() == 0 && !work.getId().equals("")) {
                str = "继续填写";
                startMaintaining(holder, work);
            }
        } else if (type.equals(Utils.tomorrow)) {
            // Only this branch changes dailyStart's visibility; rows of the tomorrow tab show no
            // label and have no action.
            holder.dailyStart.setVisibility(View.GONE);
        } else if (type.equals(Utils.confirm)) {
            str = "待确认";
            setMaintainDetailClick(holder, work);
        } else if (type.equals(Utils.finished)) {
            str = "已完成";
            setMaintainDetailClick(holder, work);
        } else if (type.equals(Utils.overdue)) {
            str = "超期";
            // Overdue entries go through the same face-detection start as a new entry in the today
            // tab.
            setStartClick(holder, work);
        }
        holder.start.setText(str);
        // Rebound on every call because a recycled row would otherwise open the device of the
        // entry it showed before.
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
                // MaintainAct gets the category, the existing record id and the status as type;
                // for this path the status is always 0.
                rIntent1.putExtra("maintain_type_id", work.getMaintenCategoryId());
                rIntent1.putExtra("work_id", work.getId());
                rIntent1.putExtra("type", work.getStatus());
                context.startActivity(rIntent1);
            }
        });
    }

    private void setStartClick(MyHolder holder, final LiftDailySchedue work) {
        holder.dailyStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, FaceDetectorActivity.class);
                // Passes the whole entry, so LiftDailySchedue must be storable in an Intent extra;
                // flag is always 0 from this adapter.
                i.putExtra("work", work);
                i.putExtra("flag", 0);
                context.startActivity(i);
            }
        });
    }

    /**
     * Caches the row's views; it is stored as the row's tag in getView and read back on recycling.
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
                i.putExtra("type", work.getStatus());
                i.putExtra("work", work);
                // MaintainCompleted receives the whole entry and also its status, id and category
                // as separate extras.
                i.putExtra("work_id", work.getId());
                i.putExtra("maintain_type_id", work.getMaintenCategoryId());
                context.startActivity(i);
            }
        });
    }

}
