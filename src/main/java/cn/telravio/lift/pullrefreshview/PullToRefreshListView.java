package cn.telravio.lift.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes on a pull down at its top and loads more on a pull up at its end.
 * The ListView carries one header view, the pull-down indicator, so the rows start at position 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements View.OnTouchListener {

    private TextView mHeader;
    private float mDownY;
    private boolean mTopAtDown;
    private boolean mEndAtDown;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshableView = new ListView(context);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setText("正在刷新…");
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mHeader.setPadding(0, padding, 0, padding);
        // the indicator shows only while a pull down refreshes; its frame stays as the one header row
        mHeader.setVisibility(View.GONE);
        FrameLayout headerFrame = new FrameLayout(context);
        headerFrame.addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The frame is always added, even while the indicator is gone. So the header is always
        // position 0 and the rows start at 1.
        mRefreshableView.addHeaderView(headerFrame, null, false);
        mRefreshableView.setOnTouchListener(this);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Top and end are taken at the down, because by the up the list may already have
            // scrolled.
            mDownY = event.getY();
            mTopAtDown = isAtTop();
            mEndAtDown = isAtEnd();
        } else if (event.getAction() == MotionEvent.ACTION_UP && mOnRefreshListener != null) {
            float dy = event.getY() - mDownY;
            // 50 dp: at density 3.0 a pull must pass 150 px.
            float threshold = 50 * getResources().getDisplayMetrics().density;
            if (dy > threshold && mTopAtDown) {
                mHeader.setVisibility(View.VISIBLE);
                mOnRefreshListener.onPullDownToRefresh();
            } else if (-dy > threshold && mEndAtDown) {
                mOnRefreshListener.onPullUpToRefresh();
            }
        }
        // the ListView goes on scrolling as usual
        return false;
    }

    private boolean isAtTop() {
        ListView list = mRefreshableView;
        // An empty list counts as both at the top and at the end.
        return list.getChildCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    private boolean isAtEnd() {
        ListView list = mRefreshableView;
        int last = list.getChildCount() - 1;
        // getCount includes the header, so the last position is getCount() - 1 with the header
        // counted.
        return last < 0 || (list.getLastVisiblePosition() == list.getCount() - 1
                && list.getChildAt(last).getBottom() <= list.getHeight() - list.getPaddingBottom());
    }

    @Override
    public void onRefreshComplete() {
        mHeader.setVisibility(View.GONE);
    }
}
