/*
 * onCreateView inflates the layout without attaching it to the container and then attaches the
 * presenter. onViewCreated runs the subclass hooks once the view exists. The presenter is detached
 * in onDestroyView, so it lives with the fragment's view and not with the fragment. It is created
 * again each time the view is. A null presenter skips both the attach and the detach.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import lib.common.mvp.BasePresenter;

/**
 * Inflates getLayoutId(), attaches the presenter, then runs initView, setListeners and initData.
 */
public abstract class BaseFragment<V, P extends BasePresenter<V>> extends Fragment {
    public P presenter;

    public abstract int getLayoutId();

    public abstract BasePresenter createPresenter();

    public abstract void initView();

    public abstract void setListeners(View view);

    public abstract void initData();

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The casts to P and to V are erased, so a presenter of the wrong type only fails where
        // its members are used.
        presenter = (P) createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setListeners(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }
}
