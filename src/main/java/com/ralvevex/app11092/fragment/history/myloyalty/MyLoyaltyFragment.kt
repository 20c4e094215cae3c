/*
 * Fragment that shows the user's loyalty entries in a list inside a card. onAttach takes the host
 * as MenuController. onViewCreated sets up the recycler with a divider and adapter, then creates
 * the presenter and requests the list. onLoyaltyReceived either fills the adapter or hides the
 * card.
 */
package com.ralvevex.app11092.fragment.history.myloyalty

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.model.account.MyLoyaltyModel
import com.ralvevex.app11092.recycler.adapter.loyalty.ProfileLoyaltyAdapter
import com.ralvevex.app11092.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view

import timber.log.Timber

class MyLoyaltyFragment : BaseFragment(), MyLoyaltyContract.View {

    companion object {
        fun newInstance() = MyLoyaltyFragment()
    }

    override fun getPresenter(): MyLoyaltyContract.Presenter = _presenter
    /**
     * Assigned in onViewCreated, so calling getPresenter before then throws.
     */
    private lateinit var _presenter: MyLoyaltyContract.Presenter

    private val card: CardView by view(R.id.card)
    private lateinit var recyclerAdapter: ProfileLoyaltyAdapter
    private val recycler: RecyclerView by view(R.id.recycler)

    private lateinit var menuController: MenuController

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host context must implement MenuController, or this cast throws.
        menuController = (context as MenuController)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_history_recycler_layout_blueberry, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        recycler.addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(recycler.context!!, R.drawable.recycler_profile_line_divider)))
        recycler.layoutManager = LinearLayoutManager(activity)
        recyclerAdapter = ProfileLoyaltyAdapter(menuController)
        recycler.adapter = recyclerAdapter

        // The adapter is set up before the presenter exists, since onLoyaltyReceived writes into
        // recyclerAdapter.
        _presenter = MyLoyaltyPresenter(this, menuController)
        _presenter.requestMyLoyaltyList()
    }

    override fun onLoyaltyReceived(loyalties: List<MyLoyaltyModel>) {
        // An empty list hides the whole card and leaves the adapter's earlier contents untouched.
        if (loyalties.isNotEmpty()) {
            card.setVisible(true)
            recyclerAdapter.setLoyalties(loyalties)
        } else
            card.setVisible(false)
    }
}
