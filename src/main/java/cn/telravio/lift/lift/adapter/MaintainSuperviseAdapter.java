/*
 * Shows supervise records as rows of item_maintain_supervise_done_layout, with each row's title,
 * sender name and receiver name taken from one SuperviseBean. The list is replaced wholesale
 * through setDatas, rows are recycled through the MyHolder tag, and tapping a row does nothing.
 */
package cn.telravio.lift.lift.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.telravio.lift.R;
import cn.telravio.lift.models.SuperviseBean;

import java.util.ArrayList;

public class MaintainSuperviseAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private Context context;
    /**
     * Empty until setDatas runs, so the list shows no rows; it must stay non-null because getCount
     * reads its size.
     */
    private ArrayList<SuperviseBean> works;

    public MaintainSuperviseAdapter(Context context) {
        this.context = context;
        works = new ArrayList<>();
    }

    /**
     * Left empty, so a list that registers this adapter as its item listener reacts to no tap.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void setDatas(ArrayList<SuperviseBean> works) {
        // Stores the caller's list itself, not a copy.
        this.works = works;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return works.size();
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
        MyHolder holder;
        // Lookups happen only when a row is first inflated; recycled rows reuse the holder stored
        // in the tag.
        if (convertView == null) {
            holder = new MyHolder();
            convertView = View.inflate(context, R.layout.item_maintain_supervise_done_layout, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.senderName = (TextView) convertView.findViewById(R.id.senderName);
            holder.receiverName = (TextView) convertView.findViewById(R.id.receiverName);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        SuperviseBean bean = works.get(position);
        holder.title.setText(bean.getTitle());
        holder.senderName.setText(bean.getSenderName());
        holder.receiverName.setText(bean.getReceiverName());
        return convertView;
    }

    class MyHolder {
        TextView title;
        TextView senderName;
        TextView receiverName;
    }
}
