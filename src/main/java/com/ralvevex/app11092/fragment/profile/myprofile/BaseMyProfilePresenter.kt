/*
 * Reads the My Account title from the menu configuration and loads the app profile, handing the
 * result or the error to the view.
 */
package com.ralvevex.app11092.fragment.profile.myprofile

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.settings.NavigationItem

class BaseMyProfilePresenter(
    private val view: BaseMyProfileContract.View,
    private val menuController: MenuController
)
: BaseMyProfileContract.Presenter() {

    override fun getTitle() =
        menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.MY_ACCOUNT)

    /**
     * A null profile is dropped without notifying the view.
     */
    override fun requestMyProfile() {
        menuController.myAccountRepository.getAppProfile(
            coroutineContext, { it?.let(view::onMyProfileReceived) }, view::onProfileRequestError
        )
    }
}
