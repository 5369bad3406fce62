package cn.telravio.lift.locationchoose;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.telravio.lift.locationchoose.adapters.WheelViewAdapter;

/**
 * A wheel: shows the visible items of its adapter around the current item, which sits in the
 * middle between two lines. A vertical drag moves the current item by whole items.
 */
public class WheelView extends LinearLayout {

    /**
     * The rows shown run from currentItem - visibleItems / 2 to currentItem + visibleItems / 2. An
     * even count shows one row more: 4 gives 5 rows.
     */
    private int visibleItems = 5;
    private int currentItem = 0;
    private WheelViewAdapter viewAdapter;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private float lastY;
    private final Paint linePaint = new Paint();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        linePaint.setColor(0xFFCCCCCC);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        buildItems();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        buildItems();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the given item (kept within the adapter's items) and tells the listeners when it
     * changed.
     */
    public void setCurrentItem(int index) {
        // Without an adapter or without items the call is ignored, and currentItem stays as it
        // was.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Clamped: with 10 items, -3 becomes 0 and 12 becomes 9.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Rows are rebuilt before the listeners run, so the listeners already see the new
            // middle row.
            buildItems();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    /** Puts the item views from currentItem - visibleItems / 2 to currentItem + visibleItems / 2 in the layout. */
    private void buildItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        for (int i = currentItem - visibleItems / 2; i <= currentItem + visibleItems / 2; i++) {
            // Places before 0 or past the last item get empty rows, so the current item always
            // sits in the middle child.
            View item = i >= 0 && i < viewAdapter.getItemsCount()
                    ? viewAdapter.getItem(i, null, this) : viewAdapter.getEmptyItem(null, this);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View middle = getChildAt(visibleItems / 2);
        if (middle != null) {
            canvas.drawLine(0, middle.getTop(), getWidth(), middle.getTop(), linePaint);
            canvas.drawLine(0, middle.getBottom(), getWidth(), middle.getBottom(), linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
            int itemHeight = getChildAt(0).getHeight();
            // The cast drops the fraction: a drag of 2.7 rows moves 2 items.
            int steps = itemHeight > 0 ? (int) ((event.getY() - lastY) / itemHeight) : 0;
            if (steps != 0) {
                // a drag down brings the earlier items into the middle
                setCurrentItem(currentItem - steps);
                // lastY moves by whole rows only, so the 0.7 left over counts toward the next
                // step.
                lastY += steps * itemHeight;
            }
        }
        // Returning true keeps the move events coming after the down.
        return true;
    }
}
