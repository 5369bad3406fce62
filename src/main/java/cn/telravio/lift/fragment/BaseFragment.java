package cn.telravio.lift.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the fragments: once the view exists it calls initTitle, initData and initView, which
 * find their views with getView(). Subclasses set context in onCreate.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Context context;

    /**
     * Runs after onCreateView, so getView() is already set; the order is title, then data, then
     * view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle();
        initData();
        initView();
    }

    protected abstract void initTitle();

    protected abstract void initData();

    protected abstract void initView();

    @Override
    public void onClick(View v) {
    }
}
