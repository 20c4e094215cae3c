/*
 * Defines the report screen's view and presenter pair: the presenter takes a ReportModel to send,
 * and the view gets a success or an error callback for that request.
 */
package com.ralvevex.app11092.fragment.feed.report

import androidx.annotation.StringRes

import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.feed.ReportModel

interface ReportFeedContract {

    interface View : OnDrawerOptionEnabled {

        fun onReportFeedSuccess()

        fun onReportFeedError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun reportFeed(report: ReportModel)
    }

}
