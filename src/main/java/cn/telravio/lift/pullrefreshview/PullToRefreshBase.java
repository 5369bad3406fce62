package cn.telravio.lift.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame around a scrolling view (the refreshable view) that reports a pull down at its top and a
 * pull up at its end to an {@link OnRefreshListener2}.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /**
     * Null until a subclass sets it in its constructor; getRefreshableView returns it as it is.
     */
    protected T mRefreshableView;
    /**
     * Holds one listener: setting another replaces it, and null stops the reports.
     */
    protected OnRefreshListener2 mOnRefreshListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2 listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Called by the screen when the data asked for by a pull has arrived (or failed).
     */
    public abstract void onRefreshComplete();

    public interface OnRefreshListener2 {
        /** The list was pulled down at its top: load it again from the start. */
        void onPullDownToRefresh();

        /** The list was pulled up at its end: load the next page. */
        void onPullUpToRefresh();
    }
}
