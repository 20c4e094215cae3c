package com.ralvevex.app11092.base.fragment

import androidx.fragment.app.Fragment

/**
 * The screens' base: the screen's presenter, if it has one, is destroyed with it.
 */
abstract class BaseFragment : Fragment() {

    protected abstract val presenter: BasePresenter?

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }
}
