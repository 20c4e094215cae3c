/*
 * Loads the app page for the id given at construction and forwards sharing emails, running both
 * through the repository taken from the menu controller with the presenter's coroutine context;
 * results go straight to the view's callbacks.
 */
package com.ralvevex.app11092.fragment.addon

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.component.network.repository.AddonRepository
import com.ralvevex.app11092.model.addon.AppPageModel
import com.ralvevex.app11092.model.addon.PageEmailModel
import timber.log.Timber

class AddonPresenter(
    private val view: AddonContract.View,
    private val menuController: MenuController,
    private val pageId: Int
) : AddonContract.Presenter() {

    private val addonRepository: AddonRepository = menuController.addonRepository
    /**
     * Set only when a page fetch succeeds; reading it earlier throws.
     */
    private lateinit var appPage: AppPageModel

    override fun requestAppPages() {
        Timber.d("requestAppPages")
        addonRepository.getAppPages(pageId, getCoroutineContext(), {
            // A null success result throws here before the view is told.
            appPage = it!!
            view.onAddonRequestSuccess(it)
        }, view::onAddonRequestError)
    }

    override fun getTitle(pageId: Int): String = menuController.menuConfigStorage.findNavigationItemTitleById(pageId)

    override fun sendSharingEmail(pageEmailModel: PageEmailModel) {
        addonRepository.sendSharePage(pageEmailModel, getCoroutineContext(), {
            view.onSharePageSuccess()
        }, view::onSharePageFail)
    }

}
