/*
 * Passes a report to the host's FeedRepository on the presenter's coroutine context and sends the
 * repository's success and error callbacks straight on to the view.
 */
package com.ralvevex.app11092.fragment.feed.report

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.component.network.repository.FeedRepository
import com.ralvevex.app11092.model.feed.ReportModel

class ReportFeedPresenter(
        private val view: ReportFeedContract.View, menuController: MenuController
) : ReportFeedContract.Presenter() {

    /**
     * Taken once from the host when the presenter is built.
     */
    private val feedRepository: FeedRepository = menuController.feedRepository

    override fun reportFeed(report: ReportModel) {
        feedRepository.reportFeed(report, coroutineContext,
                { view.onReportFeedSuccess() },
                view::onReportFeedError)
    }
}
