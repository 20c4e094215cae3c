/*
 * Base for list screens that load more items as the user scrolls. Subclasses supply the layout and
 * the load-more check and action, and they build a bottom-scroll listener with
 * getRecyclerListener. When onScrolled fires and isNeedToLoadMore is true, the shared progress bar
 * is shown and loadMoreItems runs. hideLoading, the BasePaginationListView method, hides the bar
 * after a delay.
 */
package com.ralvevex.app11092.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvevex.app11092.R
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app11092.recycler.RecyclerTopScrolledListener
import com.ralvevex.app11092.util.extension.android.isVisible
import com.ralvevex.app11092.util.extension.android.setVisible

abstract class BasePaginationListFragment : BaseFragment(), BasePaginationListView,
        RecyclerBottomScrolledListener.BottomScrolledListener, RecyclerTopScrolledListener.TopScrolledListener {

    /**
     * Bound in onViewCreated from R.id.pb_loading, so the layout from getLayoutResId must contain
     * that view; reading it before then throws.
     */
    private lateinit var pbLoading: ProgressBar

    @LayoutRes protected abstract fun getLayoutResId(): Int

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    @CallSuper override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pbLoading = view.findViewById(R.id.pb_loading)
    }

    /**
     * A subclass can pass itself as the listener, since it implements BottomScrolledListener, so
     * that its onScrolled drives loading.
     */
    protected fun getRecyclerListener(
            linearLayoutManager: LinearLayoutManager,
            listener: RecyclerBottomScrolledListener.BottomScrolledListener
    ): RecyclerBottomScrolledListener {
        return RecyclerBottomScrolledListener(linearLayoutManager, listener)
    }

    protected abstract fun isNeedToLoadMore(): Boolean
    protected abstract fun loadMoreItems()

    /**
     * The bar is shown before the load starts so that it is already visible when hideLoading
     * checks it.
     */
    override fun onScrolled() {
        if (isNeedToLoadMore()) {
            showLoading()
            loadMoreItems()
        }
    }

    protected fun showLoading() {
        pbLoading.setVisible(true)
    }

    override fun hideLoading() {
        // If the bar is already hidden, no delayed task is posted.
        if (!pbLoading.isVisible()) {
            return
        }
        // Keep the progress indicator visible briefly before hiding it
        Handler().postDelayed({
            pbLoading.setVisible(false)
        }, PROGRESS_LOADING_DISMISS_DELAY)
    }

    companion object {
        /**
         * Delay in milliseconds before the bar hides.
         */
        const val PROGRESS_LOADING_DISMISS_DELAY = 1000L
    }

}
