/*
 * Builds the signed-in user's profile screen, which has a horizontal tab strip (a RecyclerView)
 * kept in step with a non-swipeable pager of history lists. Call initRecycler and
 * createViewPagerAdapter before initAdapters, then call initViewPager, because the later steps
 * read the lateinit adapters that the earlier ones set. Each tab is added to both adapters
 * together, so strip positions and pager pages line up, and the shop and booking tabs appear only
 * when app settings allow them. Profile data comes from the presenter. While the fragment is
 * started, EventBus deletion events lower tab counters and a retry event requests the profile
 * again.
 */
package com.ralvevex.app11092.fragment.profile.myprofile

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils

import androidx.annotation.CallSuper
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.adapter.DefaultViewPagerAdapter
import com.ralvevex.app11092.fragment.history.myappointmentlist.MyAppointmentListFragment
import com.ralvevex.app11092.fragment.history.myfeedlist.MyFeedListFragment
import com.ralvevex.app11092.fragment.history.mypurchaselist.MyPurchaseListFragment
import com.ralvevex.app11092.fragment.history.mywishlist.MyWishListFragment
import com.ralvevex.app11092.fragment.profile.BaseProfileFragment
import com.ralvevex.app11092.model.account.AppProfile
import com.ralvevex.app11092.model.eventbus.TryAgainEvent
import com.ralvevex.app11092.model.eventbus.feed.FeedDeletedEvent
import com.ralvevex.app11092.model.eventbus.shop.PurchaseDeletedEvent
import com.ralvevex.app11092.model.eventbus.shop.WishDeletedEvent
import com.ralvevex.app11092.recycler.adapter.profile.ProfileTabAdapter
import com.ralvevex.app11092.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.view.NonSwipeableViewPager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

abstract class BaseMyProfileFragment : BaseProfileFragment(), BaseMyProfileContract.View {

    companion object {
        /**
         * These are tab category ids, not positions, because the purchase and appointment tabs can
         * be left out; for example, with the shop off and booking on, TAB_APPOINTMENTS (2) sits at
         * position 1.
         */
        const val TAB_FEEDS = 0
        const val TAB_PURCHASES = 1
        const val TAB_APPOINTMENTS = 2
        const val TAB_WISHES = 3

        private const val DEFAULT_FOCUSED_TAB = 0
        private const val FOCUSED_TAB_EXTRA = "FOCUSED_TAB_EXTRA"

        private const val TAB_ANIMATION_DURATION_MS = 400L
        private const val VIEW_PAGER_ANIMATION_DURATION_MS = 300L
        private const val VIEW_PAGER_ANIMATION_START_OFFSET_MS = 100L

        val TAG: String = BaseMyProfileFragment::class.java.simpleName

        /**
         * focusedTab is a category id; initViewPager maps it to a page position.
         */
        fun getArgumentsBundle(focusedTab: Int): Bundle =
            Bundle().apply {
                putInt(FOCUSED_TAB_EXTRA, focusedTab)
            }
    }

    private lateinit var recyclerAdapter: ProfileTabAdapter
    private lateinit var viewPagerAdapter: DefaultViewPagerAdapter

    /**
     * Set in onCreateOptionsMenu; it stays null until the menu is inflated, or if the menu
     * resource has no edit item.
     */
    protected var menuItem: MenuItem? = null

    private var focusedTab = DEFAULT_FOCUSED_TAB

    private val viewPager: NonSwipeableViewPager by view(R.id.viewpager)
    private val tabRv: RecyclerView by view(R.id.tab_recycler)

    /**
     * Position of the last tapped tab, or -1 before any tap; initRecycler and initViewPager prefer
     * it over focusedTab when restoring the view.
     */
    internal var lastSelectedItem = -1

    private lateinit var presenter: BaseMyProfileContract.Presenter

    @MenuRes
    abstract fun getMenuId(): Int

    override fun getPresenter(): BaseMyProfileContract.Presenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onStart() {
        super.onStart()
        // The fragment is registered only between onStart and onStop, so deletion or retry events
        // posted while it is stopped do not reach it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the child-fragment adapter from the pager of the view being destroyed;
        // initViewPager sets it again on the next view.
        viewPager.adapter = null
    }

    override fun isDrawerEnabled() = true

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(getMenuId(), menu)
        menuItem = menu.findItem(R.id.menu_item_edit)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun getBundleData() {
        // Falls back to the feeds tab when there are no arguments; a bundle without the key also
        // yields 0 through getInt's default.
        focusedTab = arguments?.getInt(FOCUSED_TAB_EXTRA) ?: DEFAULT_FOCUSED_TAB
    }

    override fun initPresenter() {
        presenter = BaseMyProfilePresenter(this, menuController)
    }

    override fun requestProfileData() {
        presenter.requestMyProfile()
    }

    override fun getTitle() {
        // Prefers the configured My Account navigation title, and uses the string resource when
        // that title is null or empty.
        val title = presenter.getTitle().takeIfNotNullNorEmpty() ?: getString(R.string.MY_ACCOUNT)
        this.title = title
    }

    protected fun getLocation(appProfile: AppProfile): String =
        appProfile.address?.address.takeIfNotNullNorEmpty() ?: getString(R.string.NO_LOCATION)

    protected fun initRecycler(appProfile: AppProfile) {
        Timber.d("initRecycler")
        // On a tap, the pager page and the strip scroll both move to the tapped position, and the
        // position is stored in lastSelectedItem so it can be restored.
        recyclerAdapter = ProfileTabAdapter(menuController, appProfile) { tabPosition ->
            viewPager.setCurrentItem(tabPosition)
            tabRv.smoothScrollToPosition(tabPosition)
            lastSelectedItem = tabPosition
        }
        // The custom manager lets the smooth scroll from the tap handler move the strip even
        // though scrolling is disabled.
        tabRv.layoutManager = CustomLayoutManager(tabRv.context, RecyclerView.HORIZONTAL, false).apply {
            // Blocks user dragging of the tab strip; it moves only through the tap handler's
            // smooth scroll.
            setScrollEnabled(false)
        }
        tabRv.adapter = recyclerAdapter
        // Restores the highlighted tab and the strip position from lastSelectedItem after the view
        // is recreated.
        recyclerAdapter.lastChosenPosition = lastSelectedItem
        tabRv.layoutManager?.scrollToPosition(lastSelectedItem)
    }

    protected fun createViewPagerAdapter() {
        viewPagerAdapter = DefaultViewPagerAdapter(childFragmentManager)
    }

    protected fun initAdapters() {
        Timber.d("initAdapters")
        // The feeds and wishes tabs are always added; the purchases and appointments tabs are
        // added only when their settings are on.
        val appSettings = menuController.appConfigStorage.appSettings
        addDataToAdapters(TAB_FEEDS, MyFeedListFragment.newInstance())
        if (appSettings.isShopAvailable) {
            addDataToAdapters(TAB_PURCHASES, MyPurchaseListFragment.newInstance())
        }
        if (appSettings.isBookingAvailable) {
            addDataToAdapters(TAB_APPOINTMENTS, MyAppointmentListFragment.newInstance())
        }
        addDataToAdapters(TAB_WISHES, MyWishListFragment.newInstance())
    }

    /**
     * Adding to both adapters in one call keeps strip position n and pager page n on the same
     * category.
     */
    private fun addDataToAdapters(tabCategory: Int, fragment: Fragment) {
        recyclerAdapter.addCategory(tabCategory)
        viewPagerAdapter.addFragment(fragment)
    }

    protected fun initViewPager(): NonSwipeableViewPager {
        val viewPager = this.viewPager
        viewPager.adapter = viewPagerAdapter
        animateViewPagerAndRecycler()
        // Restore the last chosen tab, otherwise the page of the requested tab category if it exists
        val currentItem = if (lastSelectedItem != -1) lastSelectedItem
        else recyclerAdapter.positionOf(focusedTab).coerceAtLeast(0)
        // Example: with focusedTab TAB_WISHES, the shop on and booking off, the tabs are feeds 0,
        // purchases 1 and wishes 2, so the pager opens page 2. A negative result from positionOf
        // is clamped to page 0.
        viewPager.setCurrentItem(currentItem, true)
        return viewPager
    }

    private fun animateViewPagerAndRecycler() {
        // The strip slides in from the left over 400 ms, while the pager slides up over 300 ms
        // after a 100 ms start offset; both views are made visible before they animate.
        val slideInLeft = AnimationUtils.loadAnimation(context, R.anim.slide_in_left)
        slideInLeft.duration = TAB_ANIMATION_DURATION_MS
        tabRv.visibility = View.VISIBLE
        tabRv.startAnimation(slideInLeft)

        val slideInUp = AnimationUtils.loadAnimation(context, R.anim.slide_in_up)
        slideInUp.duration = VIEW_PAGER_ANIMATION_DURATION_MS
        slideInUp.startOffset = VIEW_PAGER_ANIMATION_START_OFFSET_MS
        viewPager.visibility = View.VISIBLE
        viewPager.startAnimation(slideInUp)
    }

    @CallSuper
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The edit item opens profile editing; every other item goes to the superclass.
        when (item.itemId) {
            R.id.menu_item_edit -> {
                menuController.navigationController.goEditProfile()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Each deletion handler runs on the main thread because it changes adapter state, and it
     * lowers the counter of its own tab category.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeletedPostReceived(deletedEvent: FeedDeletedEvent) {
        Timber.d("onDeletedPostReceived")
        recyclerAdapter.decreaseCounter(TAB_FEEDS)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseDeleted(deletedEvent: PurchaseDeletedEvent) {
        Timber.d("onPurchaseDeleted")
        recyclerAdapter.decreaseCounter(TAB_PURCHASES)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishDeleted(wishDeletedEvent: WishDeletedEvent) {
        Timber.d("onWishDeleted")
        recyclerAdapter.decreaseCounter(TAB_WISHES)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTryAgainEventReceived(tryAgainEvent: TryAgainEvent) {
        Timber.d("onTryAgainEventReceived")
        // Repeats the same profile request used for the first load.
        presenter.requestMyProfile()
    }

    /**
     * A linear layout manager whose scrolling can be switched off; while it is off, only a smooth
     * scroll already in progress can move the layout.
     */
    inner class CustomLayoutManager(
        context: Context, orientation: Int, reverseLayout: Boolean
    ) : LinearLayoutManager(context, orientation, reverseLayout) {
        private var isScrollEnabled = true

        fun setScrollEnabled(flag: Boolean) {
            this.isScrollEnabled = flag
        }

        /**
         * Scrolling needs the flag, or a smooth scroll under way, and the base orientation check.
         */
        override fun canScrollHorizontally() = (isScrollEnabled || isSmoothScrolling) && super.canScrollHorizontally()

        /**
         * Vertical scrolling follows the same rule; the base check still rules it out for a
         * horizontal layout.
         */
        override fun canScrollVertically() = (isScrollEnabled || isSmoothScrolling) && super.canScrollVertically()
    }
}
