/*
 * Shows a list of LiftDailySchedue maintenance records, one row each, and turns taps on a row into
 * activity launches. setDatas swaps in the whole list and refreshes the view. getView reuses row
 * views through a ViewHolder kept in the view tag, fills the text fields and attaches the click
 * listeners. The row's dailyStart view opens MaintainCompleted or SaferMaintainComfirm, chosen by
 * the type fixed at construction. The lift_detail view and onItemClick both open LiftDetailAct
 * with the device id, and every launch goes through the constructor's Context.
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
import cn.telravio.lift.act.safer.SaferMaintainComfirm;
import cn.telravio.lift.act.worker.LiftDetailAct;
import cn.telravio.lift.act.worker.MaintainCompleted;
import cn.telravio.lift.models.LiftDailySchedue;
import cn.telravio.lift.utils.Utils;

import java.util.ArrayList;

public class SaferMaintainAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Starts empty so getCount returns 0 before the first setDatas call.
     */
    private ArrayList<LiftDailySchedue> liftBeens=new ArrayList<>();
    /**
     * Compared with Utils.finished on every bind, so it must not be null.
     */
    private String type;
    private Context context;


    public SaferMaintainAdapter(Context context, String type) {
        this.type = type;
        this.context=context;
    }


    /**
     * Subtracts one from the list position, so position 1 reads record 0; this fits a list that
     * shows one extra row ahead of the adapter's rows, and position 0 would give index -1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final LiftDailySchedue work = liftBeens.get(position - 1);
        Intent intent =new Intent(context, LiftDetailAct.class);
        intent.putExtra("id",work.getDeviceId());
        context.startActivity(intent);
    }

    /**
     * Keeps the caller's list object instead of copying it, then notifies so the view redraws with
     * the new count.
     */
    public void setDatas(ArrayList<LiftDailySchedue> liftBeens) {
        this.liftBeens=liftBeens;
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
    public View getView (final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the child views only for a new row; a recycled row brings its
        // ViewHolder back through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context,R.layout.item_maintain_comfirm_layout,null);
            holder.dailyStart=convertView.findViewById(R.id.dailyStart);
            holder.lift_detail=(TextView)convertView.findViewById(R.id.lift_detail);
            holder.endTime=(TextView)convertView.findViewById(R.id.endTime);
            holder.installPosition=(TextView)convertView.findViewById(R.id.installPosition);
            holder.regCode=(TextView)convertView.findViewById(R.id.regCode);
            holder.maintenCategoryName=(TextView)convertView.findViewById(R.id.maintenCategoryName);
            holder.maintenerAssistName=(TextView)convertView.findViewById(R.id.maintenerAssistName);
            holder.start=(TextView)convertView.findViewById(R.id.Start);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LiftDailySchedue work=liftBeens.get(position);
        holder.regCode.setText(work.getRegCode());
        holder.installPosition.setText(work.getInstallPosition());
        holder.endTime.setText(work.getEndTime());
        holder.maintenCategoryName.setText(work.getMaintenCategoryName());
        // The field named maintenerAssistName is filled from getMaintenerName.
        holder.maintenerAssistName.setText(work.getMaintenerName());
        // Both branches reset the dailyStart listener on every bind; otherwise a recycled row
        // would keep the previous record's listener and open the wrong entry.
        if (type.equals(Utils.finished)){          //保养完成
            holder.start.setText("保养详情");
            setMaintainDetailClick(holder,work);
        }else{
            holder.start.setText("点击确认");
            startConfiredMaintain(holder,work);
        }
        // The listener captures this position's record, so it is set again on each bind for the
        // same reason as dailyStart.
        holder.lift_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(context, LiftDetailAct.class);
                intent.putExtra("id",work.getDeviceId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so getView skips findViewById on recycled rows.
     */
    class ViewHolder {
        View dailyStart;
        TextView regCode;
        TextView installPosition;
        TextView endTime;
        TextView lift_detail;
        TextView maintenCategoryName;
        TextView maintenerAssistName;
        TextView start;
    }
    /*保养详情*/
    private void setMaintainDetailClick(ViewHolder holder, final LiftDailySchedue work) {
        // Passes the record's status, the record itself, its id and its category id; putting the
        // record in an Intent requires LiftDailySchedue to be Serializable or Parcelable.
        holder.dailyStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i =new Intent(context, MaintainCompleted.class);
                i.putExtra("type", work.getStatus());
                i.putExtra("work",work);
                i.putExtra("work_id", work.getId());
                i.putExtra("maintain_type_id", work.getMaintenCategoryId());
                context.startActivity(i);
            }
        });
    };
    /*保养确认*/
    private void startConfiredMaintain(ViewHolder holder,final LiftDailySchedue work){
        // Sends the same four extras as the finished branch, but targets SaferMaintainComfirm.
        holder.dailyStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i =new Intent(context, SaferMaintainComfirm.class);
                i.putExtra("type", work.getStatus());
                i.putExtra("work_id", work.getId());
                i.putExtra("work", work);
                i.putExtra("maintain_type_id", work.getMaintenCategoryId());
                context.startActivity(i);
            }
        });
    }
}
