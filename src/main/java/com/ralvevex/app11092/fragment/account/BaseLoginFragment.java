/*
 * Base for login-related fragments that run without a presenter. It gives subclasses shared fields
 * for suffix color, suffix paint flags and brand color.
 */
package com.ralvevex.app11092.fragment.account;

import com.ralvevex.app11092.base.fragment.BaseFragment;
import com.ralvevex.app11092.base.fragment.BasePresenter;

public abstract class BaseLoginFragment extends BaseFragment {

    /**
     * Starts at -1; the other two fields start at the int default of 0.
     */
    protected int suffixColor = -1;
    protected int suffixPaintFlag;
    protected int brandColor;

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
