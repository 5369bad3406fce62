/*
 * Shows maintenance items as list rows with a coloured left strip and a pair of yes/no status
 * images. In types 0 and 4, the user can toggle each item's result. getView binds a row from the
 * item list and calls initTypeStauts to draw the status. A click listener changes the item's type
 * string in memory, redraws the row through the same helper and stores the new value with
 * MaintainItemResult.insertOrUpdate under work_id.
 */
package cn.telravio.lift.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telravio.lift.R;
import cn.telravio.lift.database.MaintainItem;
import cn.telravio.lift.database.MaintainItemResult;

import java.util.ArrayList;

public class DailyItemAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	/**
	 * Rows backing the list; getView reads them by position, and the click handlers edit their
	 * type in place.
	 */
	private ArrayList<MaintainItem> datas = new ArrayList<MaintainItem>();
	private Context context;
	private String work_id;
	/**
	 * Fixed at construction; only 0 and 4 make rows editable, and any other value hides the yes
	 * image.
	 */
	private int type;

	public DailyItemAdapter(Context context, String work_id, int _type) {
		this.context = context;
		this.work_id = work_id;
		type = _type;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Appends to the rows already held rather than replacing them, so passing the same list twice
	 * shows each item twice.
	 */
	public void setDatas(ArrayList<MaintainItem> _datas) {
		datas.addAll(_datas);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflates and looks up child views only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_daily_layout,
					null);
			holder.pair_name = (TextView) convertView
					.findViewById(R.id.pair_item_name);
			holder.pair_detail = (TextView) convertView
					.findViewById(R.id.pair_item_detail);
			holder.item_left = (View) convertView.findViewById(R.id.item_left);

			holder.yes = (ImageView) convertView.findViewById(R.id.yes);
			holder.no = (ImageView) convertView.findViewById(R.id.no);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.pair_name.setText(datas.get(position).name);
		holder.pair_detail.setText(datas.get(position).content);
		// res_id 0 to 3 picks the strip drawable; any other value sets nothing, so a recycled row
		// keeps the strip of the item it showed before.
		int colorIndex = datas.get(position).res_id;
		if (colorIndex == 0) {
			holder.item_left.setBackgroundResource(R.drawable.red_shape_left);
		} else if (colorIndex == 1) {
			holder.item_left.setBackgroundResource(R.drawable.yellow_shape_left);
		} else if (colorIndex == 2) {
			holder.item_left.setBackgroundResource(R.drawable.blue_shape_left);
		} else if (colorIndex == 3) {
			holder.item_left
					.setBackgroundResource(R.drawable.maroon_shape_left);
		}
		initTypeStauts(holder, position);
		if (type == 0 || type == 4) {
			// Listeners are set on every bind, so they capture this row's position even when the
			// view is recycled.
			holder.yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {// type 1, 2 or 3
					// Tapping yes toggles it: "1" clears to "3", while "2" or "3" becomes "1"; a
					// null type makes equals throw.
					if (datas.get(position).type.equals("1")) {
						datas.get(position).type = "3";
					} else if (datas.get(position).type.equals("2")
							|| datas.get(position).type.equals("3")) {
						datas.get(position).type = "1";
					}
					initTypeStauts(holder, position);
					// Saves the new state as a string for this work and item id right after the
					// images change.
					MaintainItemResult.insertOrUpdate(work_id,
							datas.get(position).id, "" + datas.get(position).type);
				}
			});
			holder.no.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Mirror of yes: "2" clears to "3", and "1" or "3" becomes "2".
					if (datas.get(position).type.equals("2")) {
						datas.get(position).type = "3";
					} else if (datas.get(position).type.equals("1")
							|| datas.get(position).type.equals("3")) {
						datas.get(position).type = "2";
					}
					initTypeStauts(holder, position);
					MaintainItemResult.insertOrUpdate(work_id,
							datas.get(position).id, "" + datas.get(position).type);

				}
			});
		} else {
			holder.yes.setVisibility(View.GONE);
		}
		return convertView;
	}

	// 初始化状态
	private void initTypeStauts(ViewHolder vh, int pos) {
		// Maps "1", "2" and "3" to a pair of images; any other value leaves whatever images the
		// view last had.
		if (datas.get(pos).type.equals("1")) { // yes seletor
			vh.yes.setImageResource(R.drawable.yes_seletor);
			vh.no.setImageResource(R.drawable.no_unseletor);
		} else if (datas.get(pos).type.equals("2")) // no seletor
		{
			vh.yes.setImageResource(R.drawable.yes_unseletor);
			vh.no.setImageResource(R.drawable.no_seletor);
		} else if (datas.get(pos).type.equals("3")) { // not choice
			vh.yes.setImageResource(R.drawable.yes_unseletor);
			vh.no.setImageResource(R.drawable.no_unseletor);
		}
	}

	private class ViewHolder {
		private TextView pair_name;
		private TextView pair_detail;

		private View item_left;

		private ImageView yes;
		private ImageView no;
	}

}
