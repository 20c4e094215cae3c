/*
 * Shows a vertical list of Description items that were passed in through the fragment's arguments,
 * and leaves the layout, cart menu and title to subclasses. A subclass's newInstance stores the
 * list with getArgumentsBundle. onCreate then casts the host activity to a MenuController.
 * onCreateView inflates the subclass layout, and onViewCreated reads the list back, sets the title
 * and fills the RecyclerView. The options menu comes from the subclass menu resource, and the cart
 * counter is refreshed every time the menu is prepared.
 */
package com.ralvevex.app11092.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuActivity
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.shop.productdetails.Description
import com.ralvevex.app11092.recycler.adapter.shop.AboutProductRecyclerAdapter
import com.ralvevex.app11092.util.extension.android.view

import timber.log.Timber

abstract class BaseAboutProductFragment : Fragment(), OnDrawerOptionEnabled {

    companion object {
        val TAG = BaseAboutProductFragment::class.java.name

        private const val DETAILS_LIST_PREF = "DETAILS_LIST_PREF"
    }

    private val aboutProductRv: RecyclerView by view(R.id.about_product_recycler)
    /**
     * Stays null until onViewCreated runs, and remains null if there are no arguments or the key
     * is absent.
     */
    private var aboutProductModels: ArrayList<Description>? = null

    /**
     * Assigned in onCreate, which runs before onViewCreated, so subclasses can use it after
     * calling super.onViewCreated.
     */
    protected lateinit var menuController: MenuController

    @MenuRes
    protected abstract fun getMenuId(): Int

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected abstract fun setTitle(title: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The host must be a MenuActivity, otherwise this cast throws ClassCastException.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the list under the same key that getArgumentsBundle writes.
        aboutProductModels = arguments?.getParcelableArrayList(DETAILS_LIST_PREF)

        val title = getString(R.string.DETAILS)
        setTitle(title)

        initRecycler()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Both inflater and menu are force-unwrapped or passed on, and the subclass's getMenuId
        // picks the resource.
        inflater!!.inflate(getMenuId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // Hands the menu and the controller to the cart manager's counter update on every prepare
        // pass.
        menuController.productCartManager.updateCounter(menu!!, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Always false, so this screen reports the drawer as disabled.
     */
    override fun isDrawerEnabled() = false

    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val adapter = AboutProductRecyclerAdapter(menuController)

        // With a null or empty list the RecyclerView gets no layout manager or adapter and stays
        // blank; with two items, both are attached and the adapter receives that same two-item
        // list.
        aboutProductModels?.run {
            if (!isEmpty()) {
                aboutProductRv.layoutManager = layoutManager
                aboutProductRv.adapter = adapter
                adapter.updateList(this)
            }
        }
    }

    /**
     * Copies the list into an ArrayList because Bundle stores parcelable lists only as ArrayList.
     */
    protected fun getArgumentsBundle(aboutProductModels: List<Description>): Bundle {
        return Bundle().apply {
            putParcelableArrayList(DETAILS_LIST_PREF, ArrayList(aboutProductModels))
        }
    }
}
