/*
 * The main screen: it hosts a side navigation menu, picked from one of three menu types in the
 * stored config, and routes launch and notification intents, back presses and app-wide EventBus
 * events to a navigation controller and a drawer state. onCreate sets up the presenter and layout
 * direction, then goes to the splash screen if the app config is invalid. Otherwise it builds the
 * controller and drawer state and, on first creation only, opens the first configured navigation
 * item. EventBus handlers run on the main thread between onStart and onStop. They forward to
 * navigationController or drawerState, or finish the activity. A permission request is held as a
 * single pending helper until its result arrives.
 */
package com.ralvevex.app11092.activity.menu

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.BlockScreenActivity
import com.ralvevex.app11092.activity.base.BasePresenterActivity
import com.ralvevex.app11092.activity.menu.actionbarcontroller.BaseActionBarController
import com.ralvevex.app11092.activity.menu.actionbarcontroller.DrawerActionBarController
import com.ralvevex.app11092.activity.menu.actionbarcontroller.SlidingActionBarController
import com.ralvevex.app11092.activity.menu.drawerinitializer.BaseNavigationDrawerState
import com.ralvevex.app11092.activity.menu.drawerinitializer.BlueberryNavigationDrawerInitializer
import com.ralvevex.app11092.activity.menu.drawerinitializer.SubstanceNavigationDrawerInitializer
import com.ralvevex.app11092.activity.menu.drawerinitializer.VioletNavigationDrawerInitializer
import com.ralvevex.app11092.activity.menu.navigationcontroller.DrawerSideMenu
import com.ralvevex.app11092.activity.menu.navigationcontroller.NavigationControllerImpl
import com.ralvevex.app11092.activity.menu.navigationcontroller.SlidingSideMenu
import com.ralvevex.app11092.activity.splash.SplashActivity
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.component.stat.UnreadMessagesConfig
import com.ralvevex.app11092.model.eventbus.ShowBlockScreenEvent
import com.ralvevex.app11092.model.eventbus.UnauthorizedReceivedEvent
import com.ralvevex.app11092.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app11092.model.eventbus.chat.ChatOpenedEvent
import com.ralvevex.app11092.model.eventbus.chat.UpdateMenuAdapterEvent
import com.ralvevex.app11092.model.eventbus.profile.ProfileEditEvent
import com.ralvevex.app11092.model.eventbus.profile.UserLoggedInEvent
import com.ralvevex.app11092.model.eventbus.profile.UserLoggedOutEvent
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.model.settings.ShareConfig
import com.ralvevex.app11092.model.settings.menu.MenuType
import com.ralvevex.app11092.push.PushServiceStarter
import com.ralvevex.app11092.service.ChatService
import com.ralvevex.app11092.util.extension.android.hideKeyboard
import com.ralvevex.app11092.util.extension.android.setInputHiddenAdjustPan
import com.ralvevex.app11092.util.permission.PermissionHelper
import com.ralvevex.app11092.util.popup.PopupService
import com.ralvevex.app11092.view.dialog.ShareDialogHelper
import com.yarolegovich.slidingrootnav.SlideGravity
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.util.Locale

class MenuActivity : BasePresenterActivity(), MenuContract.View {

    /**
     * Set by whichever menu initializer initDrawer runs, and read by most lifecycle methods and
     * event handlers, so reading it before initDrawer throws.
     */
    override lateinit var navigationController: NavigationControllerImpl
        private set

    /**
     * Lazy, so the popup service is first built when onCreate asks it to check triggers, after the
     * activity exists.
     */
    override val popupService: PopupService by lazy {
        PopupService(this, this)
    }

    private lateinit var menuPresenter: MenuPresenter

    /**
     * The helper for the permission request in flight. A second requestPermission before a result
     * replaces the first, so only the latest helper receives the result.
     */
    private var permissionHelper: PermissionHelper? = null

    /**
     * Drawer-specific state returned by the chosen initializer. Event handlers use it to refresh
     * the user profile and the chat unread counter.
     */
    private lateinit var drawerState: BaseNavigationDrawerState

    override fun getPresenter(): BasePresenter {
        return menuPresenter
    }

    /**
     * The menu slides from the right edge in RTL layouts and from the left otherwise.
     * initEssentialMenu applies this only when the presenter allows locale changes.
     */
    private fun getMenuSlidingGravity(): SlideGravity {
        return if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            SlideGravity.RIGHT
        } else {
            SlideGravity.LEFT
        }
    }

    override val activity: AppCompatActivity
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        setContentView(R.layout.activity_menu)
        initPresenter()
        initViewDirection()

        // Placed after initPresenter and before initDrawer. On an invalid config the activity
        // finishes before navigationController is set, and Android then goes straight to
        // onDestroy, which only touches menuPresenter.
        if (handleInvalidAppConfig()) return
        setInputHiddenAdjustPan()
        initDrawer()

        // Only on first creation: open the first configured item and handle a notification that
        // launched the activity. On recreation all of this is skipped.
        if (savedInstanceState == null) {
            Timber.d("onCreate, first time")
            val navigationItems = menuConfigStorage.navigationItems
            // Takes index 0, so an empty navigationItems list throws here. run() executes the
            // returned navigation at once, with false as the last argument.
            navigationController.getDrawerRunnables(navigationItems[0].type,
                    navigationItems[0].itemId, false)
                    .run()
            navigationController.handleNotificationIntent(intent)

            popupService.checkAnyTrigger()
        } else {
            Timber.d("onCreate, activity recreated")
        }

        initTask()
        onRegisterDeviceToken()
    }

    /**
     * Returns true when the stored app config is invalid, after starting SplashActivity and
     * finishing; the caller must then stop onCreate.
     */
    private fun handleInvalidAppConfig(): Boolean {
        if (!appConfigStorage.isValid()) {
            SplashActivity.start(this)
            finish()
            return true
        }
        return false
    }

    /**
     * Runs first because initEssentialMenu reads canChangeAppLocale. The locale, when allowed, is
     * applied to baseContext.
     */
    private fun initPresenter() {
        menuPresenter = MenuPresenter(this)
        if (menuPresenter.canChangeAppLocale) {
            menuPresenter.setAppLocale(baseContext)

        }
        menuPresenter.restoreCart()
    }

    private fun initViewDirection() {
        // Only on API 26 and above; on older versions the decor view keeps its default direction.
        // "iw" is the Java language code for Hebrew.
        if (Build.VERSION.SDK_INT >= 26) {
            // Arabic and Hebrew are laid out right to left
            val layoutDirection = if (Locale.getDefault().language.equals("ar", true)
                    || Locale.getDefault().language.equals("iw", true)) {
                View.LAYOUT_DIRECTION_RTL
            } else {
                View.LAYOUT_DIRECTION_LTR
            }
            window.decorView.layoutDirection = layoutDirection
        }
    }

    /**
     * Every branch must set both navigationController and drawerState, or later lifecycle calls
     * hit an unset lateinit.
     */
    private fun initDrawer() {
        val menuType: MenuType = menuConfigStorage.menuConfig.menuType
        when (menuType) {
            MenuType.ESSENTIAL -> initEssentialMenu()
            MenuType.SUBSTANCE -> initSubstanceMenu()
            MenuType.VIOLET_DREAMS -> initVioletMenu()
        }
    }

    /**
     * The sliding root nav wraps the layout with the blueberry menu, and content cannot be clicked
     * while the menu is open. When locale changes are not allowed, no gravity is set.
     */
    private fun initEssentialMenu() {
        val slidingRoonNavBuilder = SlidingRootNavBuilder(this)
                .withMenuLayout(R.layout.content_navigation_drawer_blueberry)
                .withContentClickableWhenMenuOpened(false)
        if (menuPresenter.canChangeAppLocale) {
            slidingRoonNavBuilder.withGravity(getMenuSlidingGravity())
        }
        // inject() returns the SlidingRootNav instance that is shared by the side menu, the action
        // bar controller factory and the drawer initializer.
        val slidingRootNav = slidingRoonNavBuilder.inject()
        // The trailing lambda is a factory that the controller calls with a toolbar and a close
        // listener. findViewById runs at that call, not here.
        navigationController = NavigationControllerImpl(
                this,
                SlidingSideMenu(slidingRootNav)
        ) { toolbar: Toolbar, listener: BaseActionBarController.OnMenuClosedListener ->
            SlidingActionBarController(
                    activity,
                    findViewById(R.id.drawerLayout),
                    slidingRootNav,
                    toolbar,
                    menuTemplate,
                    listener
            )
        }
        drawerState = BlueberryNavigationDrawerInitializer.init(
                this,
                findViewById(R.id.drawerLayout),
                slidingRootNav
        )
    }

    /**
     * Substance and Violet build the same DrawerSideMenu and DrawerActionBarController; only the
     * drawer-state initializer differs.
     */
    private fun initSubstanceMenu() {
        navigationController = NavigationControllerImpl(
                this,
                DrawerSideMenu(findViewById(R.id.drawerLayout))
        ) { toolbar: Toolbar, listener: BaseActionBarController.OnMenuClosedListener ->
            DrawerActionBarController(
                    activity,
                    findViewById(R.id.drawerLayout),
                    toolbar,
                    menuTemplate,
                    listener
            )
        }
        drawerState = SubstanceNavigationDrawerInitializer.init(
                this,
                findViewById(R.id.drawerLayout),
                findViewById(R.id.drawerContainer),
                findViewById(R.id.fragmentContainer)
        )
    }

    private fun initVioletMenu() {
        navigationController = NavigationControllerImpl(
                this,
                DrawerSideMenu(findViewById(R.id.drawerLayout))
        ) { toolbar: Toolbar, listener: BaseActionBarController.OnMenuClosedListener ->
            DrawerActionBarController(
                    activity,
                    findViewById(R.id.drawerLayout),
                    toolbar,
                    menuTemplate,
                    listener
            )
        }
        // Unlike the other two menus, the drawer state comes from an initializer instance whose
        // prepareState builds it.
        drawerState = VioletNavigationDrawerInitializer(
                this,
                findViewById(R.id.drawerLayout),
                findViewById(R.id.drawerContainer)
        ).prepareState()
    }

    override fun initActionBar(toolbar: Toolbar) {
        navigationController.initActionBar(toolbar)
    }

    private fun initTask() {
        Timber.d("initTask")
        if (Build.VERSION.SDK_INT >= 21) {
            // Colours this app's entry in the recents screen with brandColor, passing no label or
            // icon.
            val taskDescription = ActivityManager.TaskDescription(null, null, brandColor)
            setTaskDescription(taskDescription)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Notification taps while the activity is alive arrive here and get the same handling as a
        // launch notification in onCreate.
        navigationController.handleNotificationIntent(intent)
    }

    override fun onRegisterDeviceToken() {
        Timber.d("onRegisterDeviceToken")
        // Called once from onCreate: it starts the push service and tries to connect the chat
        // service.
        PushServiceStarter.create().start(this)
        ChatService.tryConnect(this)
    }

    override fun onUnregisterDeviceToken() {
        Timber.d("onUnregisterDeviceToken")
        menuPresenter.requestUnregisterDeviceToken(this)
        ChatService.disconnect(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Timber.d("onSaveInstanceState")
        menuPresenter.storeCart()
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        // Tries to connect chat on every start, so chat reconnects whenever the activity returns
        // to the foreground after a stop.
        ChatService.tryConnect(this)
        // Registered here and unregistered in onStop, so events posted while the activity is
        // stopped never reach these handlers.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Each resume may show the login dialog and the share dialog, then refreshes the menu
        // state.
        LoginPopupHelper.showLoginDialogIfNecessary(accountManager, loginPopupConfig, this, this)
        attemptShowShareDialog()
        navigationController.updateMenuState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnauthorizedReceived(event: UnauthorizedReceivedEvent) {
        Timber.d("onUnauthorizedReceived")
        // Acts only when no account remains: chat is disconnected and the controller handles the
        // unauthorized state.
        if (!accountManager.isAccountExist) {
            ChatService.disconnect(this)
            navigationController.onUnauthorizedReceived()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateMenuAdapterEvent(event: UpdateMenuAdapterEvent) {
        Timber.d("onUpdateMenuAdapterEvent(event = [$event])")
        val messagesConfig: UnreadMessagesConfig = unreadMessagesConfig
        // The CHAT counter is taken from the unread messages config, not from the event.
        drawerState.updateItemCounter(NavigationItem.MenuType.CHAT, messagesConfig.unreadCounter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatReceivedEvent(event: ChatMessageReceivedEvent) {
        Timber.d("onChatReceivedEvent(event = [$event])")
        navigationController.onChatMessageReceived()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatOpenedEvent(event: ChatOpenedEvent) {
        Timber.d("onChatOpenedEvent(event = [$event])")
        navigationController.onChatRoomOpened(event.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowBlockScreenReceived(event: ShowBlockScreenEvent) {
        Timber.d("onShowBlockScreenReceived")
        // The activity finishes first, and the block screen is still started from this context.
        finish()
        BlockScreenActivity.start(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedInReceived(event: UserLoggedInEvent) {
        Timber.d("onUserLoggedInReceived(event = [$event])")
        drawerState.refreshUserProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedOutReceived(event: UserLoggedOutEvent) {
        Timber.d("onUserLoggedOutReceived(event = [$event])")
        drawerState.refreshUserProfile()
        // In a private app a logged-out user cannot stay on this screen, so the private login
        // activity opens and this one finishes.
        if (appConfigStorage.isPrivateApp) {
            privateLoginTemplate.startPrivateLoginActivity(this)
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileEditReceived(event: ProfileEditEvent) {
        Timber.d("onProfileEditReceived(event = [$event])")
        drawerState.refreshUserProfile()
    }

    private fun attemptShowShareDialog() {
        Timber.d("attemptShowShareDialog")
        // Shown only when the app has not been shared yet and the share session has expired. This
        // check repeats on every resume.
        if (!marketingPopupConfig.isShared && marketingPopupConfig.isSessionForShareExpired) {
            val shareConfig: ShareConfig = appConfigStorage.appSettings.shareConfig
            ShareDialogHelper(this, marketingPopupConfig, brandColor, shareConfig.app).show()
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        hideKeyboard()
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        menuPresenter.onDestroy()
    }

    override fun onBackPressed() {
        Timber.d("onBackPressed")
        // The controller gets the first chance; a true result means it consumed the press, and
        // false falls back to the default behaviour.
        if (!navigationController.onBackPressed()) super.onBackPressed()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result goes to the pending helper, which is then cleared; results with no pending
        // helper are ignored.
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
        permissionHelper = null
    }

    override fun requestPermission(permissionHelper: PermissionHelper) {
        this.permissionHelper = permissionHelper
        this.permissionHelper?.attemptRequestPermissions(this)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MenuActivity::class.java))
        }

        fun createNotificationExtras(notificationType: Int, itemId: String?, eventId: String?): Bundle {
            // Delegates to the controller, so the extras match what handleNotificationIntent
            // reads.
            return NavigationControllerImpl.createNotificationExtras(notificationType, itemId, eventId)
        }
    }
}
