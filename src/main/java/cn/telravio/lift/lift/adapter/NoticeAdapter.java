/*
 * Shows the notices in the platform's two-line list row, content above and creation time below,
 * from a list that setDatas replaces and redraws.
 */
package cn.telravio.lift.lift.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.telravio.lift.models.NoticeBean;

import java.util.ArrayList;

/**
 * 消息列表: each notice with its time. Rows have no click action.
 */
public class NoticeAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    /**
     * Starts empty, so the list shows no rows before the first setDatas.
     */
    private ArrayList<NoticeBean> notices = new ArrayList<>();

    public NoticeAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(ArrayList<NoticeBean> notices) {
        this.notices = notices;
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // simple_list_item_2 supplies the TextViews text1 and text2 filled below. A recycled
            // row is reused as it is, since both texts are set on each call.
            convertView = View.inflate(context, android.R.layout.simple_list_item_2, null);
        }
        NoticeBean bean = notices.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getContent());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.getCreateTime());
        return convertView;
    }
}
