/*
 * Shows finished maintenance items read-only, using the same row layout as the daily list: name,
 * content, a coloured left strip and one status image. getView binds each row from the list given
 * to setDatas and hides the yes image. initTypeStauts then draws the item's type only in the no
 * image. onItemClick is empty, so taps change nothing.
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

import java.util.ArrayList;

public class MaintainCompletedAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{

	private ArrayList<MaintainItem> datas = new ArrayList<MaintainItem>();
	private Context context;
	public MaintainCompletedAdapter(Context context){
		this.context=context;
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Replaces the rows, so repeated calls keep each row once.
	 */
	public void setDatas(ArrayList<MaintainItem> _datas){
		datas.clear();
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
	public View getView( final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Views are looked up once per new row and kept in its tag; a recycled row skips
		// inflation.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_daily_layout, null);
			holder.pair_name = (TextView)convertView.findViewById(R.id.pair_item_name);
			holder.pair_detail = (TextView)convertView.findViewById(R.id.pair_item_detail);
			holder.item_left = (View)convertView.findViewById(R.id.item_left);

			holder.yes = (ImageView)convertView.findViewById(R.id.yes);
			holder.no = (ImageView)convertView.findViewById(R.id.no);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.pair_name.setText(datas.get(position).name);
		holder.pair_detail.setText(datas.get(position).content);
		// res_id 0 to 3 selects the strip; other values set nothing and leave a recycled row's
		// previous strip.
		int colorIndex = datas.get(position).res_id;
		if (colorIndex == 0) {
			holder.item_left.setBackgroundResource(R.drawable.red_shape_left);
		} else if (colorIndex == 1) {
			holder.item_left.setBackgroundResource(R.drawable.yellow_shape_left);
		} else if (colorIndex == 2) {
			holder.item_left.setBackgroundResource(R.drawable.blue_shape_left);
		} else if (colorIndex == 3) {
			holder.item_left.setBackgroundResource(R.drawable.maroon_shape_left);
		}
		// Hidden on every bind, so a recycled row never shows it.
		holder.yes.setVisibility(View.GONE);
		initTypeStauts(holder, position);
		return convertView;
	}
	
	//初始化状态
		private void initTypeStauts(ViewHolder vh,int pos) {
			// Type "1" puts the yes_seletor drawable into the no view, "2" no_seletor and "3"
			// no_action; other values leave the last image, and a null type throws.
			if (datas.get(pos).type.equals("1")) { //yes seletor
				vh.no.setImageResource(R.drawable.yes_seletor);
			}else if (datas.get(pos).type.equals("2")) //no seletor
			{
				vh.no.setImageResource(R.drawable.no_seletor);
			}else if (datas.get(pos).type.equals("3")) { //not choice
				vh.no.setImageResource(R.drawable.no_action);
			}
		}

	private class ViewHolder{
		private TextView pair_name;
		private TextView pair_detail;

		private View item_left;
		
		private ImageView yes;
		private ImageView no;
	}

}
