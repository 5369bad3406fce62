/*
 * Feeds an ExpandableListView with contact groups, using the platform's stock list layouts. Each
 * ContactList is a group row showing its name, and each of its members is a child row showing name
 * and mobile. setData swaps in a whole new list and refreshes; until then the adapter has no
 * groups. Ids are plain positions, so they do not survive a data change.
 */
package cn.telravio.lift.act.maintenmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.telravio.lift.models.ContactBean;
import cn.telravio.lift.models.ContactList;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队名片: the contact lists as groups, their members (name, mobile) as children.
 */
public class ExpandAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Starts empty so that the counts are zero before setData. setData stores the caller's list
     * itself, so the list is shared with the caller.
     */
    private List<ContactList> data = new ArrayList<>();

    public ExpandAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ContactList> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's member list must be non-null, or counting its children fails.
        return data.get(groupPosition).getMemberList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getMemberList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within a group; for example, the first member of every group
        // has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // False fits the position-based ids, which point at different items once setData replaces
        // the list.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one; the stock one-line layout's only text view is
        // text1.
        if (convertView == null) {
            convertView = View.inflate(context, android.R.layout.simple_expandable_list_item_1, null);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(data.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The stock two-line layout puts the name in text1 and the mobile in text2.
            convertView = View.inflate(context, android.R.layout.simple_list_item_2, null);
        }
        ContactBean bean = data.get(groupPosition).getMemberList().get(childPosition);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.getMobile());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable so that a child click listener on the list receives taps on
        // members.
        return true;
    }
}
