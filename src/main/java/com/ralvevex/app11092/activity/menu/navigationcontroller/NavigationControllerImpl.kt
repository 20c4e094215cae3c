/*
 * Drives screen navigation for a MenuActivity by swapping fragments in the R.id.container view,
 * starting full-screen and PDF activities, and routing notification intents to destinations. Most
 * go* methods build a fragment through one of the templates on the MenuController and hand it,
 * with a tag, to replaceFragment or one of its shared-element variants. Those helpers close the
 * side menu first and skip the swap when a visible fragment already holds the same tag. Drawer
 * selections go through getDrawerRunnables, whose Runnables may be parked in
 * pendingFragmentRunnable until onMenuClosed runs them. As a back-stack listener, the class
 * re-reads the top fragment after each change to switch the action bar controller on or off, which
 * has no effect until initActionBar has supplied the toolbar.
 */
package com.ralvevex.app11092.activity.menu.navigationcontroller

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.transition.Transition
import android.transition.TransitionInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.transition.Fade
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.FullscreenExoVideoPlayerActivity
import com.ralvevex.app11092.activity.FullscreenImageActivity
import com.ralvevex.app11092.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app11092.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app11092.activity.menu.MenuActivity
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.activity.menu.NavigationController
import com.ralvevex.app11092.activity.menu.actionbarcontroller.BaseActionBarController
import com.ralvevex.app11092.flow.about.policies.PoliciesActivity
import com.ralvevex.app11092.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app11092.fragment.account.MyAccountFragment
import com.ralvevex.app11092.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app11092.fragment.account.mysettings.MySettingsFragment
import com.ralvevex.app11092.fragment.addon.BaseAddonFragment
import com.ralvevex.app11092.fragment.booking.additionalservices.VioletBookingAdditionalServicesFragment
import com.ralvevex.app11092.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app11092.fragment.booking.category.BaseBookingCategoryFragment
import com.ralvevex.app11092.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app11092.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app11092.fragment.changepassword.SubstanceChangePasswordFragment
import com.ralvevex.app11092.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app11092.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app11092.fragment.chat.search.BaseChatSearchFragment
import com.ralvevex.app11092.fragment.comments.BaseCommentsFragment
import com.ralvevex.app11092.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app11092.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app11092.fragment.events.list.BaseEventsFragment
import com.ralvevex.app11092.fragment.feed.likes.FeedLikesFragment
import com.ralvevex.app11092.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app11092.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app11092.fragment.feed.report.ReportFeedFragment
import com.ralvevex.app11092.fragment.gallery.albums.BaseGalleryAlbumsFragment
import com.ralvevex.app11092.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app11092.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app11092.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app11092.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app11092.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app11092.fragment.shop.WebPaymentApprovedFragment
import com.ralvevex.app11092.fragment.shop.WebPaymentFragment
import com.ralvevex.app11092.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app11092.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app11092.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app11092.fragment.shop.productdetails.BlueberryProductDetailsFragment
import com.ralvevex.app11092.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app11092.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app11092.fragment.shop.subproduct.BlueberryIngredientsListFragment
import com.ralvevex.app11092.model.account.usermodel.User
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import com.ralvevex.app11092.model.chat.ChatInitialMessage
import com.ralvevex.app11092.model.chat.chatconversationdata.chatRoomWithAdmin
import com.ralvevex.app11092.model.chat.chatconversationdata.existedChatRoomWithUser
import com.ralvevex.app11092.model.chat.chatconversationdata.initialChatRoomWithUser
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11092.model.chat.search.chatconversation.fromMessage
import com.ralvevex.app11092.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app11092.model.eventbus.chat.UpdateMenuAdapterEvent
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.file.geekFile.GeekFile
import com.ralvevex.app11092.model.gallery.Album
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11092.model.settings.NavigationItem.MenuType
import com.ralvevex.app11092.model.shop.ShopCategoryModel
import com.ralvevex.app11092.model.shop.productdetails.Description
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.util.clearCookies
import com.ralvevex.app11092.util.compareTag
import com.ralvevex.app11092.util.listener.OnBackPressListener
import com.ralvevex.app11092.view.dialog.RateDialogHelper
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * The action bar controller is not built in the constructor. The createActionBarController factory
 * is called later from initActionBar with this instance as its OnMenuClosedListener, which makes
 * onMenuClosed the hook that flushes deferred drawer navigation.
 */
class NavigationControllerImpl(
    val activity: MenuActivity,
    private val sideMenu: SideMenu,
    private val createActionBarController: (toolbar: Toolbar, listener: BaseActionBarController.OnMenuClosedListener) -> BaseActionBarController
) : NavigationController,
        FragmentManager.OnBackStackChangedListener,
        BaseActionBarController.OnMenuClosedListener {

    /**
     * The activity must also implement MenuController, or this cast throws during construction. It
     * supplies the templates, configs, managers and services that nearly every navigation method
     * below uses.
     */
    private val menuController = activity as MenuController
    private val fragmentManager: FragmentManager = activity.supportFragmentManager

    /**
     * Both transitions are inflated once and reused for every shared-element swap.
     * fragmentTransition serves as the shared-element enter and return transition, while
     * fragmentBackTransition is only used by the gallery variant.
     */
    private val fragmentTransition: Transition =
            TransitionInflater.from(activity).inflateTransition(R.transition.image_shared_element_transition)
    private val fragmentBackTransition: Transition =
            TransitionInflater.from(activity).inflateTransition(R.transition.image_shared_element_back_transition)
    /**
     * Only replaceFragment sets this, and only after its existence check passes. The transition
     * variants and back-stack pops leave it unchanged, so it holds the last fragment committed
     * through replaceFragment rather than whatever is in the container. The gallery transition
     * reads it to style the outgoing screen.
     */
    private var currentFragment: Fragment? = null
    private var actionBarController: BaseActionBarController? = null

    /**
     * Holds at most one deferred drawer replacement. A second drawer selection made before the
     * menu reports closed overwrites the first, so only the latest choice is committed.
     */
    private var pendingFragmentRunnable: Runnable? = null

    /**
     * The back-stack listener is registered for the lifetime of this object, and the popup service
     * receives the configured popups here. That way, later runPopupIfNeed calls from the drawer
     * Runnables have their data.
     */
    init {
        fragmentManager.addOnBackStackChangedListener(this)
        menuController.popupService.updatePopups(menuController.appConfigStorage.appPopups)
    }

    /**
     * Until this is called, actionBarController stays null and the turnOn/turnOff calls in
     * updateMenuState are skipped by the safe calls.
     */
    fun initActionBar(toolbar: Toolbar) {
        actionBarController = createActionBarController(toolbar, this)
    }

    /**
     * Posts a menu refresh only when none of the three chat screens is in the container. The chat
     * screens presumably handle new messages themselves. An empty container (null fragment) also
     * passes the checks and posts the event.
     */
    fun onChatMessageReceived() {
        val fragment = fragmentManager.findFragmentById(R.id.container)
        if (fragment !is BaseChatHistoryFragment
                && fragment !is BaseChatSearchFragment
                && fragment !is BaseChatRoomFragment) {
            EventBus.getDefault().post(UpdateMenuAdapterEvent())
        }
    }

    /**
     * Acts only when a chat room fragment is already on top. A null conversationId still posts the
     * refresh but leaves the unread list untouched.
     */
    fun onChatRoomOpened(conversationId: String?) {
        if (fragmentManager.findFragmentById(R.id.container) is BaseChatRoomFragment) {
            conversationId?.let {
                menuController.unreadMessagesConfig.removeUnreadChat(it)
            }
            EventBus.getDefault().post(UpdateMenuAdapterEvent())
        }
    }

    /**
     * Fires after every push and pop, including those caused by replaceFragment and onBackPressed,
     * so the action bar always follows the new top fragment.
     */
    override fun onBackStackChanged() {
        Timber.d("onBackStackChanged")
        updateMenuState()
    }

    /**
     * Fragments that do not implement OnDrawerOptionEnabled neither change the action bar state
     * nor invalidate the options menu. The state left by the previous fragment stays in place.
     */
    fun updateMenuState() {
        val fragment = fragmentManager.findFragmentById(R.id.container)
        if (fragment is OnDrawerOptionEnabled) {
            Timber.d("updateMenuState, instanceof OnDrawerOptionEnabled")
            if ((fragment as OnDrawerOptionEnabled).isDrawerEnabled()) {
                actionBarController?.turnOn()
            } else {
                actionBarController?.turnOff()
            }
            activity.invalidateOptionsMenu()
        }
    }

    /**
     * Returns the work without running it, so the caller decides when it runs. The fragment is
     * created inside each Runnable, at run time rather than at this call. Every branch opens its
     * screen before asking the popup service for a popup of the same MenuType. itemId is read only
     * by the ADDONS branch.
     */
    override fun getDrawerRunnables(type: MenuType, itemId: Int, addToBackStack: Boolean): Runnable {
        return when (type) {
            MenuType.FEED -> Runnable {
                val fragment = menuController.feedTemplate.createFeedFragment()
                openDrawerFragment(fragment, addToBackStack, BaseNewsFeedFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.SHOP -> Runnable {
                val fragment = menuController.shopTemplate.createCategoriesFragment()
                openDrawerFragment(fragment, addToBackStack, BaseShopCategoriesFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.MY_ACCOUNT -> Runnable {
                val fragment = menuController.mainTemplate.createMyProfileFragment()
                openDrawerFragment(fragment, addToBackStack, BaseMyProfileFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.ABOUT -> Runnable {
                val fragment = menuController.mainTemplate.createAboutUsFragment(menuController.appId)
                openDrawerFragment(fragment, addToBackStack, BaseAboutUsFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.GALLERY -> Runnable {
                // The albums-only setting decides the entry screen. When it is set, the album list
                // opens. When it is not, the flat file list opens with a null album.
                if (menuController.appConfigStorage.appSettings.isAlbumsOnlyShown()) {
                    val fragment = menuController.galleryTemplate.createGalleryAlbumsFragment()
                    openDrawerFragment(fragment, addToBackStack, BaseGalleryAlbumsFragment.TAG)
                } else {
                    val fragment = menuController.galleryTemplate.createGalleryFilesFragment(null)
                    openDrawerFragment(fragment, addToBackStack, BaseGalleryFilesFragment.TAG)
                }
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.CHAT -> Runnable {
                val fragment = menuController.mainTemplate.createChatHistoryFragment()
                openDrawerFragment(fragment, addToBackStack, BaseChatHistoryFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.MY_SETTINGS -> Runnable {
                val fragment = MySettingsFragment.newInstance()
                openDrawerFragment(fragment, addToBackStack, MySettingsFragment.TAG)
                menuController.popupService.runPopupIfNeed(type) }
            MenuType.BOOKING -> Runnable {
                val fragment = menuController.bookingTemplate.createCategoryFragment()
                openDrawerFragment(fragment, addToBackStack, BaseBookingCategoryFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            // This throws as soon as the Runnable is requested, not when it would run, so callers
            // must never ask for TOURS.
            MenuType.TOURS -> throw IllegalArgumentException("Unexpected type TOURS")
            MenuType.EVENTS -> Runnable {
                val fragment = menuController.mainTemplate.createEventsFragment()
                openDrawerFragment(fragment, addToBackStack, BaseEventsFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.ADDONS -> Runnable {
                val fragment = menuController.mainTemplate.createAddonFragment(itemId)
                openDrawerFragment(fragment, addToBackStack, BaseAddonFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
        }
    }

    /**
     * The same flag serves as both addToBackStack and checkIfExist for replaceFragment. With
     * false, the swap is immediate, records no back-stack entry and replaces even an identical
     * visible screen. With true, the swap is deferred and skipped if that tag is already visible
     * when the Runnable finally runs.
     */
    private fun openDrawerFragment(fragment: Fragment, addToBackStack: Boolean, tag: String) {
        // When adding to the back stack, the replacement waits until the side menu has closed
        if (addToBackStack) {
            // The Runnable is run and cleared only by onMenuClosed, so the replacement is not
            // committed here.
            pendingFragmentRunnable = Runnable { replaceFragment(fragment, true, tag, addToBackStack) }
            sideMenu.setMenuOpen(false)
        } else {
            replaceFragment(fragment, false, tag, addToBackStack)
        }
    }

    /**
     * Used by the notification path. Unlike the drawer FEED entry, this variant always adds a
     * back-stack entry and skips the swap if the feed is already visible.
     */
    private fun goFeed() {
        Timber.d("goFeed()")
        val fragment = menuController.feedTemplate.createFeedFragment()
        replaceFragment(fragment, true, BaseNewsFeedFragment.TAG, true)
        menuController.popupService.runPopupIfNeed(MenuType.FEED)
    }

    /**
     * Opens the own-profile screen with argument 1. It is reached only from notification types 0
     * to 3.
     */
    private fun goMyPurchases() {
        Timber.d("goMyPurchases")
        val fragment = menuController.mainTemplate.createMyProfileFragment(1)
        replaceFragment(fragment, true, BaseMyProfileFragment.TAG, true)
    }

    /**
     * Opens the own-profile screen with argument 2. It is reached only from notification types 4,
     * 5, 6 and 8.
     */
    private fun goMyBookings() {
        Timber.d("goMyBookings")
        val fragment = menuController.mainTemplate.createMyProfileFragment(2)
        replaceFragment(fragment, true, BaseMyProfileFragment.TAG, true)
    }

    override fun goMyCart() {
        Timber.d("goMyCart")
        val fragment = menuController.shopTemplate.createCartFragment()
        replaceFragment(fragment, true, BaseCartFragment.TAG, true)
    }

    /**
     * Reads the type written by createNotificationExtras. A missing type becomes -1, which defers
     * to the intent action. Types with no branch, such as 9, do nothing. data and id are only
     * logged. For example, type 5 leads to goMyBookings, and type 7 leads to goFeed.
     */
    fun handleNotificationIntent(intent: Intent?) {
        if (intent == null || intent.extras == null) {
            return
        }
        val extras = intent.extras
        val type = extras!!.getInt(NOTIFICATION_TYPE_EXTRA, NOTIFICATION_TYPE_DEFAULT_VALUE)
        val data = extras.getString(NOTIFICATION_DATA)
        val id = extras.getString(NOTIFICATION_ID)
        Timber.d("handleNotificationIntent, type=$type, data=$data, id=$id")
        when (type) {
            NOTIFICATION_TYPE_DEFAULT_VALUE -> handleNotificationDefaultType(intent)
            0, 1, 2, 3 -> goMyPurchases()
            4, 5, 6, 8 -> goMyBookings()
            7 -> goFeed()
        }
    }

    /**
     * Only the chat-opened action is handled. The intent must carry a ChatMessage under
     * CHAT_MESSAGE_EXTRA, because a missing or differently typed extra makes the cast throw.
     * fromMessage turns that message into the conversation model needed to reopen the room.
     */
    private fun handleNotificationDefaultType(intent: Intent) {
        when (intent.action) {
            "ACTION_CHAT_NOTIFICATION_OPENED" -> {
                Timber.v("ACTION_CHAT_NOTIFICATION_OPENED")
                val message = intent.getParcelableExtra<Parcelable>("CHAT_MESSAGE_EXTRA") as ChatMessage
                val conversation = fromMessage(message)
                goExistedChatRoom(conversation)
            }
            else -> Timber.v("handleNotificationIntent, action ${intent.action}")
        }
    }

    /**
     * If the current screen's tag matches one of the listed screens according to compareTag, that
     * screen is popped first. Either way, the method ends on the login or sign-in screen. A
     * fragment without a tag is compared as the empty string.
     */
    fun onUnauthorizedReceived() {
        Timber.d("onUnauthorizedReceived")
        val fragment = fragmentManager.findFragmentById(R.id.container)
        if (fragment != null) {
            val tag: String = fragment.tag ?: ""
            if (compareTag(tag,
                    MyAccountFragment.TAG,
                    BaseMyProfileFragment.TAG,
                    BaseUserProfileFragment.TAG,
                    BaseChatHistoryFragment.TAG,
                    BaseChatRoomFragment.TAG,
                    BaseBookingCategoryFragment.TAG,
                    BaseBookingCalendarFragment.TAG,
                    BaseEventCalendarFragment.TAG)
            ) {
                // popBackStack is asynchronous, so this pop is queued ahead of the transaction
                // that goLoginSignIn commits next.
                fragmentManager.popBackStack()
            }
        }
        goLoginSignIn()
    }

    /**
     * Returns to the root screen by popping each entry one at a time. For example, a count of 3
     * queues three pops, leaving only the fragment that was added without a back-stack entry. The
     * call is ignored while the activity is below STARTED.
     */
    override fun goHomePage() {
        Timber.d("goHomePage")
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        activity.invalidateOptionsMenu()
        val backStackCount = fragmentManager.backStackEntryCount
        for (i in 0 until backStackCount) {
            fragmentManager.popBackStack()
        }
    }

    override fun goPdfView(pdfFileName: String, title: String) {
        Timber.d("goPdfView, pdfFileName $pdfFileName")
        PoliciesActivity.start(activity, pdfFileName, title)
    }

    /**
     * Opens the business terms of use file as a PDF; the about screen offers this only when a
     * file name is configured.
     */
    override fun goTermsOfUse(title: String) {
        Timber.d("goTermsOfUse")
        menuController.appConfigStorage.termsOfUse.fileName?.let { goPdfView(it, title) }
    }

    /**
     * Compares the id against the logged-in user's id to choose between the own-profile and the
     * other-user screen. When nobody is logged in, myId is null and the other-user screen always
     * opens. For example, with myId 42, profileId 42 opens the own profile and 7 opens user 7.
     */
    override fun goProfile(profileId: Int) {
        val myId = menuController.loggedUserId
        Timber.d("goProfile, profileId $profileId, myId $myId")
        if (myId != null && profileId == myId) {
            val fragment = menuController.mainTemplate.createMyProfileFragment()
            replaceFragment(fragment, true, BaseMyProfileFragment.TAG, true)
        } else {
            val fragment = menuController.mainTemplate.createUserProfileFragment(profileId)
            replaceFragment(fragment, true, BaseUserProfileFragment.TAG, true)
        }
    }

    /**
     * Same choice as goProfile, but the photo is shared into the new screen through
     * replaceFragmentWithTransition. That helper always adds a back-stack entry.
     */
    override fun goProfileWithTransition(userPhoto: ImageView, profileId: Int) {
        val myId = menuController.loggedUserId
        Timber.d("goProfileWithTransition, profileId $profileId, myId $myId")
        if (myId != null && profileId == myId) {
            val fragment = menuController.mainTemplate.createMyProfileFragment()
            replaceFragmentWithTransition(fragment, BaseMyProfileFragment.TAG, userPhoto)
        } else {
            val fragment = menuController.mainTemplate.createUserProfileFragment(profileId)
            replaceFragmentWithTransition(fragment, BaseUserProfileFragment.TAG, userPhoto)
        }
    }

    override fun goEditProfile() {
        Timber.d("goEditProfile")
        val fragment = menuController.mainTemplate.createEditProfileFragment()
        replaceFragment(fragment, true, BaseEditProfileFragment.TAG, true)
    }

    override fun goChangePassword() {
        Timber.d("goChangePassword")
        val fragment = SubstanceChangePasswordFragment.newInstance()
        replaceFragment(fragment, true, SubstanceChangePasswordFragment.TAG, true)
    }

    /**
     * Both AfterLogin variants show the account container fragment preset to a step, under
     * MyAccountFragment.TAG, instead of the standalone screen.
     */
    override fun goEditProfileAfterLogin() {
        Timber.d("goEditProfileAfterLogin")
        val fragment = MyAccountFragment.newEditProfileInstance()
        replaceFragment(fragment, true, MyAccountFragment.TAG, true)
    }

    override fun goMySettings() {
        Timber.d("goMySettings")
        val fragment = MySettingsFragment.newInstance()
        replaceFragment(fragment, true, MySettingsFragment.TAG, true)
    }

    override fun goMySettingsAfterLogin() {
        Timber.d("goMySettingsAfterLogin")
        val fragment = MyAccountFragment.newMySettingsInstance()
        replaceFragment(fragment, true, MyAccountFragment.TAG, true)
    }

    /**
     * When a token is stored, the session is logged out first and the login variant is shown.
     * Without a token, the sign-in variant is shown. Both use the same tag.
     */
    override fun goLoginSignIn() {
        Timber.d("goLoginSignIn")
        if (menuController.accountManager.isTokenExist) {
            LoggedUserSessionHelper.logOutUser(menuController.accountManager)
            val fragment = MyAccountFragment.newLoginInstance()
            replaceFragment(fragment, true, MyAccountFragment.TAG, true)
        } else {
            val fragment = MyAccountFragment.newSignInInstance()
            replaceFragment(fragment, true, MyAccountFragment.TAG, true)
        }
    }

    /**
     * No navigation happens here. Cookies in the activity's context are cleared, and unregistering
     * the device token is delegated to the menu controller.
     */
    override fun goLogOut() {
        Timber.d("goLogOut")
        clearCookies(activity)
        menuController.onUnregisterDeviceToken()
    }

    override fun goNewPost() {
        Timber.d("goNewPost")
        val fragment = menuController.feedTemplate.createNewPostFragment()
        replaceFragment(fragment, true, BaseNewPostFragment.TAG, true)
    }

    override fun goEditPost(feed: FeedModel) {
        Timber.d("goEditPost, feed $feed")
        val fragment = menuController.feedTemplate.createEditPostFragment(feed)
        replaceFragment(fragment, true, BaseNewPostFragment.TAG, true)
    }

    override fun goComments(feedModel: FeedModel) {
        Timber.d("goComments, feedModel $feedModel")
        val fragment = menuController.feedTemplate.createCommentsFragment(feedModel)
        replaceFragment(fragment, true, BaseCommentsFragment.TAG, true)
    }

    override fun goComments(galleryItem: AlbumFile) {
        Timber.d("goComments, galleryItem $galleryItem")
        val fragment = menuController.galleryTemplate.createCommentsFragment(galleryItem)
        replaceFragment(fragment, true, BaseCommentsFragment.TAG, true)
    }

    override fun goFeedReport(feedId: Int) {
        Timber.d("goFeedReport, $feedId")
        val fragment = ReportFeedFragment.newInstance(feedId)
        replaceFragment(fragment, true, ReportFeedFragment.TAG, true)
    }

    override fun goFeedLikes(feedId: Int) {
        Timber.d("goFeedLikes, feedId $feedId")
        val fragment = FeedLikesFragment.newInstance(feedId)
        replaceFragment(fragment, true, FeedLikesFragment.TAG, true)
    }

    /**
     * The prefetch is requested before the activity starts, so loading the image can begin while
     * the shared-element transition runs.
     */
    override fun goImageFullScreen(sharedImage: ImageView, imageName: String) {
        Timber.d("goImageFullScreen, imageName $imageName")
        menuController.imageDownloader.prefetchArtyGeekImage(imageName)
        FullscreenImageActivity.start(activity, sharedImage, imageName)
    }

    override fun goVideoFullScreen(sharedImage: ImageView, imageName: String?, videoName: String) {
        Timber.d("goVideoFullScreen, imageName $imageName, videoName $videoName")
        menuController.imageDownloader.prefetchArtyGeekImage(imageName)
        FullscreenExoVideoPlayerActivity.start(activity, sharedImage, imageName, videoName)
    }

    /**
     * A category with subcategories opens another category list whose tag has the category id
     * appended. For example, id 12 yields BaseShopCategoriesFragment.TAG followed by 12, so each
     * nesting level gets its own back-stack entry, and only reopening the same category is
     * skipped. A leaf category opens its product list.
     */
    override fun goShopCategory(category: ShopCategoryModel) {
        Timber.d("goShopCategory, $category")
        val subcategory = if (category.isAnySubCategory) category else null
        if (subcategory != null) {
            val tag = BaseShopCategoriesFragment.TAG + category.id
            val fragment = menuController.shopTemplate.createCategoriesFragment(category)
            replaceFragment(fragment, true, tag, true)
        } else {
            val fragment = menuController.shopTemplate.createProductListFragment(category)
            replaceFragment(fragment, true, BaseProductListFragment.TAG, true)
        }
    }

    override fun goShopCategory() {
        val fragment = menuController.shopTemplate.createCategoriesFragment()
        replaceFragment(fragment, true, BaseShopCategoriesFragment.TAG, true)
    }

    override fun goAboutProduct(aboutProductModelList: List<Description>) {
        val fragment = menuController.shopTemplate.createAboutProductFragment(aboutProductModelList)
        replaceFragment(fragment, true, BaseAboutProductFragment.TAG, true)
    }

    /**
     * The shared-element animation is used only when a source view is given. Otherwise, the
     * gallery intent starts plainly, and position is handed to the template to choose the first
     * file.
     */
    override fun goFullScreenGallery(sharedImage: ImageView?, files: MutableList<GeekFile>, position: Int) {
        Timber.d("goFullScreenGallery, $files, position $position")
        val intent = menuController.shopTemplate.createFullscreenImageGalleryIntent(activity, files, position)
        if (sharedImage != null) {
            activity.startActivity(intent, BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage))
        } else {
            activity.startActivity(intent)
        }
    }

    /**
     * checkIfExist is false, so a new details screen replaces the current one even when a details
     * screen with the same tag is visible. For example, moving from product 5 to product 9 works.
     */
    override fun goProductDetails(id: Int) {
        val fragment = menuController.shopTemplate.createProductDetailsFragment(id)
        replaceFragment(fragment, true, BlueberryProductDetailsFragment.TAG, false)
    }

    override fun goSubProducts(product: ProductModel) {
        Timber.d("goSubProducts(product, subProducts)")
        val fragment = menuController.shopTemplate.createIngredientsListFragment(product)
        replaceFragment(fragment, true, BlueberryIngredientsListFragment.TAG, true)
    }

    /**
     * The fragment receives whatever productCartManager.cart() returns at the moment of
     * navigation.
     */
    override fun goFinalize() {
        Timber.d("goFinalize")
        val fragment = menuController.shopTemplate.createFinalizePurchaseFragment(menuController.productCartManager.cart())
        replaceFragment(fragment, true, BaseFinalizePurchaseFragment.TAG, true)
    }

    override fun goWebPayment(url: String, fromShop: Boolean) {
        Timber.d("goWebPayment $url")
        val fragment = WebPaymentFragment.newInstance(url, fromShop)
        replaceFragment(fragment, true, WebPaymentFragment.TAG, true)
    }

    override fun goWebPaymentApproved(fromShop: Boolean) {
        Timber.d("goWebPaymentApproved")
        val fragment = WebPaymentApprovedFragment.newInstance(fromShop)
        replaceFragment(fragment, true, WebPaymentApprovedFragment.TAG, true)
    }

    override fun goGalleryAlbum(album: Album) {
        Timber.d("goGalleryAlbum, $album")
        val fragment = menuController.galleryTemplate.createGalleryFilesFragment(album)
        replaceFragment(fragment, true, BaseGalleryFilesFragment.TAG, true)
    }

    /**
     * Uses the gallery transition variant, which also sets exit transitions on the outgoing
     * fragment held in currentFragment.
     */
    override fun goGalleryItem(sharedImage: ImageView, items: MutableList<AlbumFile>, position: Int) {
        Timber.d("goGalleryItem, position $position")
        val fragment = menuController.galleryTemplate.createGalleryPagerFragment(items, position)
        replaceFragmentWithTransitionForGallery(fragment, BaseGalleryPagerFragment.TAG, sharedImage)
    }

    override fun goAdminChatRoom() {
        Timber.d("goAdminChatRoom")
        goAdminChatRoom(null)
    }

    /**
     * The room is opened with the localized support name from resources and an optional message to
     * start the conversation.
     */
    override fun goAdminChatRoom(initialMessage: ChatInitialMessage?) {
        Timber.d("goAdminChatRoom <$initialMessage>")
        val userName = activity.getString(R.string.SUPPORT)
        val data = chatRoomWithAdmin(userName, initialMessage)
        val fragment = menuController.mainTemplate.createChatRoomFragment(data)
        replaceFragment(fragment, true, BaseChatRoomFragment.TAG, true)
    }

    override fun goChatSearch() {
        Timber.d("goChatSearch")
        val fragment = menuController.mainTemplate.createChatSearchFragment()
        replaceFragment(fragment, true, BaseChatSearchFragment.TAG, true)
    }

    override fun goInitialChatRoom(user: NewUserConversationModel) {
        Timber.d("goInitialChatRoom, $user")
        val data = initialChatRoomWithUser(user)
        val fragment = menuController.mainTemplate.createChatRoomFragment(data)
        replaceFragment(fragment, true, BaseChatRoomFragment.TAG, true)
    }

    override fun goInitialChatRoom(user: User) {
        Timber.d("goInitialChatRoom, $user")
        val data = initialChatRoomWithUser(user)
        val fragment = menuController.mainTemplate.createChatRoomFragment(data)
        replaceFragment(fragment, true, BaseChatRoomFragment.TAG, true)
    }

    /**
     * Also reached from chat notifications, through handleNotificationDefaultType and fromMessage.
     */
    override fun goExistedChatRoom(conversation: ChatConversationModel) {
        Timber.d("goExistedChatRoom, $conversation")
        val data = existedChatRoomWithUser(conversation, "Support")
        val fragment = menuController.mainTemplate.createChatRoomFragment(data)
        replaceFragment(fragment, true, BaseChatRoomFragment.TAG, true)
    }

    override fun goAppointmentInfo(id: Int) {
        Timber.d("goAppointmentInfo, $id")
        val fragment = menuController.mainTemplate.createMyAppointmentInfoFragment(id)
        replaceFragment(fragment, true, BaseMyAppointmentInfoFragment.TAG, true)
    }

    override fun goPurchaseInfo(id: Int) {
        Timber.d("goPurchaseInfo, $id")
        val fragment = menuController.mainTemplate.createMyPurchaseInfoFragment(id)
        replaceFragment(fragment, true, BaseMyPurchaseInfoFragment.TAG, true)
    }

    /**
     * eventId must not be null, because the !! in the log line throws before any fragment is
     * created.
     */
    override fun goEventDetails(eventId: Long?) {
        Timber.d("goEventDetails, eventId = ${eventId!!}")
        val fragment = menuController.mainTemplate.createEventDetailsFragment(eventId)
        replaceFragment(fragment, true, BaseEventDetailsFragment.TAG, true)
    }

    override fun goEventsCalendar() {
        Timber.d("goEventsCalendar")
        val fragment = menuController.mainTemplate.createEventCalendarFragment()
        replaceFragment(fragment, true, BaseEventCalendarFragment.TAG, true)
    }

    /**
     * The counter is incremented on every call, even after the app has been rated. The dialog
     * appears only while it is not rated and the counter has reached its threshold.
     */
    override fun attemptShowRateDialog() {
        Timber.d("attemptShowRateDialog")
        val marketingPopupConfig = menuController.marketingPopupConfig
        marketingPopupConfig.incrementTillRateCounter()
        if (!marketingPopupConfig.isRated && marketingPopupConfig.isCounterForRateReached) {
            val rateDialogHelper = RateDialogHelper(activity, marketingPopupConfig, menuController.brandColor)
            rateDialogHelper.show()
        }
    }

    override fun goBookingServices(categoryId: Int, categoryName: String) {
        Timber.d("goBookingServices, categoryId = $categoryId")
        val fragment = menuController.bookingTemplate.createServicesFragment(categoryId, categoryName)
        replaceFragment(fragment, true, BaseBookingServicesFragment.TAG, true)
    }

    override fun goBookingAdditionalServices(bookingService: BookingService) {
        Timber.d("goBookingAdditionalServices, bookingService = $bookingService")
        val fragment: Fragment = VioletBookingAdditionalServicesFragment.newInstance(bookingService)
        replaceFragment(fragment, true, VioletBookingAdditionalServicesFragment.TAG, true)
    }

    /**
     * The selected additional service ids are passed unchanged to the calendar fragment through
     * the booking template.
     */
    override fun goBookingCalendar(serviceId: Int, categoryName: String, description: String, additionalServiceIds: MutableList<Int>) {
        Timber.d("goBookingCalendar, serviceId = $serviceId, additionalServiceIds = $additionalServiceIds")
        val fragment = menuController.bookingTemplate.createCalendarFragment(serviceId, categoryName, description, additionalServiceIds)
        replaceFragment(fragment, true, BaseBookingCalendarFragment.TAG, true)
    }

    override fun goBookingConfirm(calendarItem: CalendarItem, selectedStaffId: Int) {
        Timber.d("goBookingConfirm")
        val fragment = menuController.bookingTemplate.createConfirmationFragment(calendarItem, selectedStaffId)
        replaceFragment(fragment, true, BaseBookingConfirmFragment.TAG, true)
    }

    /**
     * The Boolean result of onBackPressed is discarded, so when nothing consumes the press, this
     * call has no effect.
     */
    override fun goBack() {
        Timber.d("goBack")
        onBackPressed()
    }

    /**
     * Always closes the side menu, even when the swap is then skipped. For example,
     * replaceFragment(f, true, "X", true) while X is visible just closes the menu and returns. The
     * tag names both the fragment and its back-stack entry. commitAllowingStateLoss lets the
     * commit go through after state is saved, at the cost of the change being lost if that state
     * is restored.
     */
    private fun replaceFragment(fragment: Fragment, addToBackStack: Boolean, tag: String, checkIfExist: Boolean) {
        sideMenu.setMenuOpen(false)
        if (checkIfExist && isFragmentExist(tag)) {
            return
        }
        currentFragment = fragment
        val transaction = fragmentManager.beginTransaction()
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        transaction.replace(R.id.container, fragment, tag).commitAllowingStateLoss()
    }

    /**
     * Always checks for an existing visible screen and always adds a back-stack entry. sharedView
     * must have a transitionName, because addSharedElement pairs views by it. Reordering is
     * enabled, as shared-element transitions need it. Unlike replaceFragment, this helper leaves
     * currentFragment unchanged.
     */
    private fun replaceFragmentWithTransition(fragment: Fragment, tag: String, sharedView: View) {
        sideMenu.setMenuOpen(false)
        if (isFragmentExist(tag)) {
            return
        }
        fragment.sharedElementEnterTransition = fragmentTransition
        fragment.enterTransition = Fade()
        fragment.exitTransition = Fade()
        fragment.sharedElementReturnTransition = fragmentTransition
        fragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .addSharedElement(sharedView, sharedView.transitionName)
                .replace(R.id.container, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss()
    }

    /**
     * Before the swap, the outgoing fragment recorded in currentFragment gets its return and exit
     * transitions. The gallery pager then enters with fragmentBackTransition and returns with it.
     * When currentFragment is null, only the new fragment is styled.
     */
    private fun replaceFragmentWithTransitionForGallery(fragment: Fragment, tag: String, sharedView: View) {
        sideMenu.setMenuOpen(false)
        if (isFragmentExist(tag)) {
            return
        }

        if (currentFragment != null) {
            currentFragment!!.sharedElementReturnTransition = fragmentTransition
            currentFragment!!.exitTransition = fragmentBackTransition
        }
        fragment.sharedElementEnterTransition = fragmentTransition
        fragment.enterTransition = fragmentBackTransition
        fragment.sharedElementReturnTransition = fragmentBackTransition

        fragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .addSharedElement(sharedView, sharedView.transitionName)
                .replace(R.id.container, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss()
    }

    /**
     * Returns true only for a visible fragment with this tag. Fragments that are merely in the
     * back stack and not visible return false and get a fresh copy. Addon screens are exempt
     * because every addon item shares BaseAddonFragment.TAG, so switching items must still replace
     * the screen.
     */
    private fun isFragmentExist(tag: String): Boolean {
        val fragment = fragmentManager.findFragmentByTag(tag)
        if (fragment != null && fragment !is BaseAddonFragment && fragment.isVisible) {
            Timber.d("replaceFragment, skip $tag is currently on the screen")
            return true
        }
        return false
    }

    /**
     * Called once the menu reports closed. Any parked drawer Runnable runs and is then cleared,
     * and with nothing pending the call does nothing.
     */
    override fun onMenuClosed() {
        Timber.d("onDrawerClosed")
        pendingFragmentRunnable?.let {
            it.run()
            pendingFragmentRunnable = null
        }
    }

    /**
     * Returns true when the press was consumed. The checks run in order: closing an open side
     * menu, then the top fragment's own OnBackPressListener, then popping one back-stack entry. A
     * false result means none of these applied and leaves the default handling to the caller.
     */
    fun onBackPressed(): Boolean {
        if (sideMenu.isMenuOpen()) {
            sideMenu.setMenuOpen(false)
            return true
        }
        val fragment = fragmentManager.findFragmentById(R.id.container)
        if (fragment is OnBackPressListener
                && (fragment as OnBackPressListener).onBackPressed()) {
            return true
        }
        if (fragmentManager.backStackEntryCount != 0) {
            fragmentManager.popBackStack()
            return true
        }
        return false
    }

    companion object {

        private val TAG = NavigationControllerImpl::class.java.simpleName

        /**
         * These keys tie createNotificationExtras to handleNotificationIntent. -1 is the fallback
         * type when none was stored.
         */
        private const val NOTIFICATION_TYPE_EXTRA = "NOTIFICATION_TYPE_EXTRA"
        private const val NOTIFICATION_TYPE_DEFAULT_VALUE = -1
        private const val NOTIFICATION_DATA = "NOTIFICATION_DATA"
        private const val NOTIFICATION_ID = "NOTIFICATION_ID"

        /**
         * Builds the extras that handleNotificationIntent reads back. For example,
         * createNotificationExtras(7, null, null) routes to the feed, and a type of -1 routes by
         * the intent action instead.
         */
        fun createNotificationExtras(type: Int, data: String?, id: String?): Bundle {
            val extras = Bundle()
            extras.putInt(NOTIFICATION_TYPE_EXTRA, type)
            extras.putString(NOTIFICATION_DATA, data)
            extras.putString(NOTIFICATION_ID, id)
            return extras
        }
    }
}
