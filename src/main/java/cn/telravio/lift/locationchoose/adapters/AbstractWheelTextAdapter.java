package cn.telravio.lift.locationchoose.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A wheel adapter whose items are text rows; a subclass gives the text of each item and the count.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    /**
     * 18 sp until setTextSize is called; rows made earlier keep their size.
     */
    private int textSize = 18;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /** The text of the item at index, 0..getItemsCount()-1. */
    protected abstract CharSequence getItemText(int index);

    /** The text size in sp of the rows made after this call. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Built from the empty row, so text rows and empty rows are equally tall. WheelView
        // measures a drag by the first row's height.
        TextView view = (TextView) getEmptyItem(convertView, parent);
        view.setText(getItemText(index));
        return view;
    }

    /** A row without text, as tall as the others, for the places before the first and after the last item. */
    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // A new TextView on every call; convertView is not reused.
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setTextColor(0xFF333333);
        view.setGravity(Gravity.CENTER);
        // 6 dp in pixels, truncated: at density 2.0 this is 12 px.
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    // The rows are made again each time the wheel turns, so no observer is kept.
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
