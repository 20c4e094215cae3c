package com.ralvevex.app11092.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * The screens' base: the screen's presenter, if it has one, is destroyed with it, and its requests
 * still running when the view goes (a screen put on the back stack) are cancelled.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract BasePresenter getPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BasePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.cancelRequests();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BasePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
