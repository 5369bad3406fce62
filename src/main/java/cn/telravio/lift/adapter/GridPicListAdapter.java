/*
 * Shows a grid of pictures that Picasso loads from the path strings given to setDatas, each
 * cropped to 80 by 80. setDatas replaces the whole list and refreshes the grid.
 */
package cn.telravio.lift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.telravio.lift.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GridPicListAdapter extends BaseAdapter {

	private ArrayList<String> files = new ArrayList<String>();
	private Context mContext;
	private LayoutInflater mInflater;
	public GridPicListAdapter(Context mContext) {
		super();

		this.mContext = mContext;
		this.mInflater=LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return files.size();
	}

	public void setDatas(ArrayList<String> _files) {
		files.clear();
		files.addAll(_files);
		notifyDataSetChanged();
	}
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewTag viewTag;
		// A new cell is inflated on every call and convertView is ignored, so no view is shared
		// between positions.
		viewTag = new ItemViewTag();
		View view=mInflater.inflate(R.layout.griditem_addpic, null);
		viewTag.mIcon = (ImageView)view.findViewById( R.id.imageView1);
		
		view.setTag(viewTag);
		
			String filePath =files.get(position);
			Picasso.with(mContext)
			.load(filePath)
        .resize(80, 80)
        .centerCrop()
        .into(viewTag.mIcon);
		return view;
	}

	
	class ItemViewTag {
		public ImageView mIcon; // 显示封面
	}

}
