/*
 * onCreate sets the layout and then attaches the presenter, so initView, initData and
 * requestPermissions can all use it. onDestroy detaches the presenter before super.onDestroy. If
 * createPresenter returns null, both the attach and the detach are skipped.
 */
package app.base;

import android.os.Bundle;

import lib.common.app.CommonActivity;
import lib.common.mvp.BasePresenter;

/**
 * Sets the layout, attaches the presenter, then runs initView, initData and requestPermissions.
 */
public abstract class BaseActivity extends CommonActivity {
    public BasePresenter presenter;

    public abstract Object getLayoutId();

    public abstract BasePresenter createPresenter();

    public abstract void initView();

    public void initData() {
    }

    public void requestPermissions() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId must return a boxed Integer layout id, or this cast throws.
        setContentView((Integer) getLayoutId());
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView();
        initData();
        requestPermissions();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
