/*
 * Passes about-us requests on to the repository and the marketing popup config, and hands the
 * view's two callbacks straight to the repository, so results reach the view without coming back
 * through this class.
 */
package com.ralvevex.app11092.fragment.about.aboutus

import com.ralvevex.app11092.component.network.repository.AppConfigRepository
import com.ralvevex.app11092.component.stat.MarketingPopupConfig

class BaseAboutUsPresenter(
    private val view: BaseAboutUsContract.View,
    private val appConfigRepository: AppConfigRepository,
    private val marketingPopupConfig: MarketingPopupConfig
) : BaseAboutUsContract.Presenter() {

    override fun requestAppDetails(appId: Int) {
        appConfigRepository.getAppDetails(
            appId,
            coroutineContext,
            view::onRequestAppDetailsSuccess,
            view::onRequestAppDetailsError
        )
    }

    override fun setAppSharedTrue() {
        marketingPopupConfig.setIsSharedTrue()
    }
}
