/*
 * Pairs the addon screen's presenter with its view: the presenter fetches app pages, looks up a
 * page title and sends a page-sharing email, and each request answers through a success or failure
 * callback on the view.
 */
package com.ralvevex.app11092.fragment.addon

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.addon.AppPageModel
import com.ralvevex.app11092.model.addon.PageEmailModel

interface AddonContract {
    abstract class Presenter : BasePresenter() {
        abstract fun requestAppPages()
        abstract fun getTitle(pageId: Int): String
        abstract fun sendSharingEmail(pageEmailModel: PageEmailModel)
    }

    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {
        fun onAddonRequestSuccess(model: AppPageModel)
        fun onAddonRequestError(errorId: Int?, errorMsg: String?)
        fun onSharePageSuccess()
        fun onSharePageFail(errorId: Int?, errorMsg: String?)
    }
}
