/*
 * Lists received urgings in a RecyclerView, one SuperviseBean per row, labelling the sender's
 * name. addDatas appends, which suits paged loading, and clear empties the list before a fresh
 * load; both redraw every row.
 */
package cn.telravio.lift.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telravio.lift.R;
import cn.telravio.lift.models.SuperviseBean;

import java.util.ArrayList;

/**
 * 收到的催办：每行显示催办内容、催办人和时间
 */
public class WaitMaintainSuperviseAdapter extends RecyclerView.Adapter<WaitMaintainSuperviseAdapter.Holder> {
    private Context mContext;
    /**
     * addDatas copies elements into this list, so later changes to the caller's list do not show
     * here.
     */
    private ArrayList<SuperviseBean> mDatas = new ArrayList<>();

    public WaitMaintainSuperviseAdapter(Context context) {
        this.mContext = context;
    }

    public void addDatas(ArrayList<SuperviseBean> datas) {
        // Appends rather than replaces, so a refresh must call clear first or rows appear twice.
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the layout's parameters without
        // adding the row, since RecyclerView adds it itself.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_wait_supervise_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SuperviseBean bean = mDatas.get(position);
        holder.title.setText(bean.getTitle());
        holder.senderName.setText("催办人：" + bean.getSenderName());
        holder.createTime.setText(bean.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Finds the three text views once per row view, so binding does not search for them again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView title;
        TextView senderName;
        TextView createTime;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.spv_title);
            senderName = (TextView) itemView.findViewById(R.id.spv_sender);
            createTime = (TextView) itemView.findViewById(R.id.spv_time);
        }
    }
}
