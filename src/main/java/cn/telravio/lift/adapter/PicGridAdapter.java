/*
 * Shows local pictures in a grid, followed by an "add" cell unless there are exactly eight.
 * getCount and getView both test files.size() against 8, so they agree on whether the last
 * position is the add cell. setDatas replaces the list and refreshes the grid.
 */
package cn.telravio.lift.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.telravio.lift.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PicGridAdapter extends BaseAdapter {

	private ArrayList<String> files = new ArrayList<String>();
	private Context mContext;

	private LayoutInflater mInflater;

	public PicGridAdapter(Context c) {
		mContext = c;
		mInflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		int size = files.size();

		// an extra "add" cell unless exactly 8 pictures are shown
		if (size != 8)
		{
			size+=1;
		}
		// For example, 3 files give 4 cells, 8 files give 8, and 9 files give 10.
		return size;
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
		viewTag = new ItemViewTag();
		// A new cell is inflated on every call; convertView is not reused.
		View view = mInflater.inflate(R.layout.griditem_addpic, null);
		viewTag.mIcon = (ImageView) view.findViewById(R.id.imageView1);
		view.setTag(viewTag);

		// When the count is not eight, the position equal to the file count is the add cell, and
		// every earlier position is a picture.
		if (files.size() != 8) {
			if (files.size() != position) {
				Log.e("size position", " size:" + files.size() + " position:"
						+ position + " set file");
				String filePath = "file://" + files.get(position);
				Picasso.with(mContext).load(filePath)
						.resize(80, 80)
						.centerCrop().into(viewTag.mIcon);
			}
			if (files.size() == position) {
				Log.e("size position", " size:" + files.size() + " position:"
						+ position + " set add");
				viewTag.mIcon.setImageResource(R.drawable.add);
			}
		} else {
			String filePath = "file://" + files.get(position);
			Picasso.with(mContext).load(filePath)
					.resize(80, 80)
					.centerCrop().into(viewTag.mIcon);
		}

		return view;
	}

	class ItemViewTag {
		public ImageView mIcon; // 显示封面
	}

}
