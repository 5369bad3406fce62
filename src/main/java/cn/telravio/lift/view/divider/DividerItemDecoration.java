/*
 * Item decoration for a RecyclerView. getItemOffsets reserves mSize pixels under every child.
 * onDraw then fills that gap with a rectangle in mPaint's colour, spanning the parent's width
 * inside its left and right padding. Both methods read mSize, which is fixed once in the
 * constructor.
 */
package cn.telravio.lift.view.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin grey line below each row of a vertical RecyclerView (the only kind its callers give).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mSize;

    public DividerItemDecoration(Context context, int orientation) {
        // About one dp, truncated to whole pixels but never below one. Density 0.75 gives 1, and
        // density 2.625 gives 2.
        mSize = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFFDDDDDD);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The loop stops one short of the last visible child, so the bottom row keeps its reserved
        // space but gets no line drawn.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft(), child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight(), child.getBottom() + mSize, mPaint);
        }
    }
}
