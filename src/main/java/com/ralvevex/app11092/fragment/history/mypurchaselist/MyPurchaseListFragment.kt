/*
 * Shows the signed-in user's purchases as a paged list, with pull-to-refresh and loading of more
 * rows at the bottom of the scroll. onViewCreated wires up the refresh layout, the recycler and a
 * MyPurchaseListPresenter, then asks for the first page. requestPurchases raises isLoading before
 * it calls the presenter. The presenter answers through onPurchasesReceived or showErrorToast, and
 * both clear isLoading and the spinner. isNeedToLoadMore returns false while a request is out or
 * once the last page has arrived. The card that holds the list is shown only while the adapter has
 * rows.
 */
package com.ralvevex.app11092.fragment.history.mypurchaselist

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.BasePaginationListFragment
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.eventbus.TryAgainEvent
import com.ralvevex.app11092.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app11092.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app11092.recycler.adapter.history.MyPurchaseListAdapter
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.extension.view.destroy
import com.ralvevex.app11092.util.showSnackbar
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * The profile's purchases tab: the user's purchases, paged (GET Purchase/MyPurchases); tapping one
 * opens its details.
 */
class MyPurchaseListFragment : BasePaginationListFragment(), MyPurchaseListContract.View {

    /**
     * Set in onAttach by casting the context, so the host activity must implement MenuController
     * or the cast throws. getLayoutResId reads it, so onAttach must run first.
     */
    private lateinit var menuController: MenuController
    /**
     * Created in onViewCreated, after the adapter, because replies write into recyclerAdapter.
     * Reading it before then throws, since it is lateinit.
     */
    private lateinit var presenter: MyPurchaseListContract.Presenter
    private lateinit var recyclerAdapter: MyPurchaseListAdapter

    private val rootView: View by view(R.id.my_appointment_list_root_layout)
    private val card: CardView by view(R.id.card)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.my_appointment_list_swipe_refresh_layout)
    private val recycler: RecyclerView by view(R.id.my_appointment_list_recycler)

    /**
     * True from requestPurchases until a reply or an error comes back.
     */
    private var isLoading = false
    /**
     * Taken from every response, a refresh included, so a refresh can allow paging again.
     */
    private var isLast = false

    override fun getLayoutResId() = menuController.mainTemplate.getMyPurchaseListFragmentLayoutId()

    override fun getPresenter(): MyPurchaseListContract.Presenter = presenter

    /**
     * Example: isLast false and isLoading false gives true; either flag set gives false.
     */
    override fun isNeedToLoadMore() = !isLast && !isLoading

    override fun loadMoreItems() = requestPurchases(true)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener {
            refreshLayout.isRefreshing = true
            requestPurchases(false)
        }
        val layoutManager = LinearLayoutManager(activity)
        recycler.layoutManager = layoutManager
        recyclerAdapter = MyPurchaseListAdapter(menuController)
        recycler.adapter = recyclerAdapter
        // The fragment is passed in, so the listener can reach isNeedToLoadMore and loadMoreItems.
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this))
        presenter = MyPurchaseListPresenter(this, menuController)
        // First page: isPagination false makes the presenter drop its cursor.
        requestPurchases(false)
    }

    private fun requestPurchases(isPagination: Boolean) {
        isLoading = true
        presenter.requestPurchases(isPagination)
    }

    override fun onPause() {
        super.onPause()
        refreshLayout.destroy()
    }

    override fun onPurchasesReceived(response: PaginationResponse<PurchaseModel>, isPagination: Boolean) {
        Timber.d("onPurchasesReceived")
        refreshLayout.isRefreshing = false
        isLoading = false
        // Read even when the page is empty, so an empty last page still stops paging.
        isLast = response.isLast
        val purchases = response.data
        // An empty or null page leaves the adapter untouched, so a refresh with no purchases keeps
        // the rows already shown.
        if (!purchases.isNullOrEmpty()) recyclerAdapter.updatePurchases(purchases, isPagination)
        // Checked after the update, so the card follows the adapter's real row count.
        card.setVisible(recyclerAdapter.itemCount > 0)
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        isLoading = false
        // The snackbar's action only posts a TryAgainEvent on the default EventBus; this fragment
        // makes no new request itself.
        showSnackbar(rootView, errorId, errorMsg) { EventBus.getDefault().post(TryAgainEvent()) }
    }

    companion object {
        fun newInstance() = MyPurchaseListFragment()
    }
}
