/*
 * Shows a bottom sheet that lists delivery providers and passes the one the user picks to a
 * callback. newInstance puts the callback in a field and the provider list in the arguments
 * bundle. onCreate casts the host activity to MenuController. onViewCreated then attaches the
 * recycler, whose adapter is built from the controller and the callback, and fills it from the
 * arguments.
 */
package com.ralvevex.app11092.fragment.shop.finalize.deliveryprovider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuActivity
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app11092.recycler.adapter.shop.finalize.delivery.DeliveryProviderRecyclerAdapter
import com.ralvevex.app11092.recycler.decoration.LineDividerItemDecorator
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

class DeliveryProviderDialogFragment : BottomSheetDialogFragment() {

    private lateinit var menuController: MenuController

    /**
     * Must be assigned before the view is created, since initRecycler's first use of
     * recyclerAdapter reads it and an unassigned lateinit field throws.
     */
    lateinit var onSelectDeliveryProviderListener: (DeliveryProvider) -> Unit

    /**
     * Built lazily because the listener and menuController are only set later, by setUpFragment
     * (or, after a recreation, the host screen) and onCreate; the first access in initRecycler
     * must come after both.
     */
    val recyclerAdapter: DeliveryProviderRecyclerAdapter
            by lazy { DeliveryProviderRecyclerAdapter(menuController, onSelectDeliveryProviderListener) }

    companion object {
        val TAG: String = DeliveryProviderDialogFragment::class.java.simpleName
        /**
         * Bundle key for the provider list: setUpFragment writes it and initRecycler reads it
         * back.
         */
        private const val DELIVERY_PROVIDES_PREF = "DELIVERY_PROVIDES_PREF"

        fun newInstance(deliveryProviders: ArrayList<DeliveryProvider>,
                        listener: (DeliveryProvider) -> Unit): DeliveryProviderDialogFragment {
            return DeliveryProviderDialogFragment().apply {
                setUpFragment(deliveryProviders, listener)
            }
        }
    }

    private fun setUpFragment(deliveryProviders: ArrayList<DeliveryProvider>,
                              listener: (DeliveryProvider) -> Unit) {
        onSelectDeliveryProviderListener = listener

        // Replaces any earlier arguments with a bundle that holds only the provider list.
        arguments = Bundle().apply {
            putParcelableArrayList(DELIVERY_PROVIDES_PREF, deliveryProviders)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException unless the host is a MenuActivity; the result is the
        // controller handed to the adapter.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_delivery_provider, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        initRecycler()

        view.findViewById<ImageView>(R.id.closeDialogIv).setOnClickListener {
            // Closing this way never calls the selection callback.
            dismiss()
        }
    }

    private fun initRecycler() {
        // Null when no arguments were set, and that null goes to addAll as it is.
        val deliveryProviders = arguments?.getParcelableArrayList<DeliveryProvider>(DELIVERY_PROVIDES_PREF)
        val layoutManager = LinearLayoutManager(context)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            this.layoutManager = layoutManager
            adapter = recyclerAdapter

            // Inside apply, context is the RecyclerView's own context, used to load the divider
            // drawn between rows.
            this.addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(context!!, R.drawable.recycler_payment_methods_divider_violet)))
        }

        // Runs on every view creation, so a recreated view is refilled from the same arguments
        // bundle.
        recyclerAdapter.addAll(deliveryProviders)
    }
}
