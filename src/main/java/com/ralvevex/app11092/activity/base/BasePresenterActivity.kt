/*
 * Ties a presenter's lifetime to the activity, calling its onDestroy right after the activity's
 * own.
 */
package com.ralvevex.app11092.activity.base

import com.ralvevex.app11092.base.fragment.BasePresenter

abstract class BasePresenterActivity : BaseActivity() {

    override fun onDestroy() {
        super.onDestroy()
        getPresenter().onDestroy()
    }

    protected abstract fun getPresenter(): BasePresenter
}
