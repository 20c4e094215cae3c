package com.ralvevex.app11092.view;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import com.ralvevex.app11092.R;
import com.ralvevex.app11092.base.fragment.BasePresenter;

/**
 * A dialog that slides in when shown and fades out when closed; its presenter, if it has one, is
 * destroyed with it.
 */
public abstract class AnimatedDialogFragment extends DialogFragment {

    protected abstract BasePresenter getPresenter();

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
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
