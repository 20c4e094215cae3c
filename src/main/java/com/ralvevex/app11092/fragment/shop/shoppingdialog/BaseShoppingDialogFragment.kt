/*
 * Shows a dialog that lets the user either go back to the shop categories or go to the cart.
 * Either button dismisses the dialog and then posts an event on the default EventBus. onCreate
 * takes the hosting activity as the MenuController. onCreateView inflates the layout chosen by the
 * subclass. onViewCreated lets the subclass style the buttons through initButton and then attaches
 * the click listeners.
 */
package com.ralvevex.app11092.fragment.shop.shoppingdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuActivity
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app11092.model.shop.GoToCartEvent
import com.ralvevex.app11092.util.extension.android.view
import org.greenrobot.eventbus.EventBus

abstract class BaseShoppingDialogFragment : DialogFragment() {

    companion object {
        val TAG: String = BaseShoppingDialogFragment::class.java.name
    }

    protected lateinit var menuController: MenuController

    protected val continueShoppingBtn: Button by view(R.id.continue_shopping_btn)
    protected val goToCartBtn: Button by view(R.id.go_to_cart_btn)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the host is not a MenuActivity. It is done in onCreate so that
        // menuController is set before initButton reads it to style the buttons.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Because the parent is null, the layout parameters written on the layout's root are not
        // applied against the container.
        return inflater.inflate(layoutId, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        initButton()
        continueShoppingBtn.setOnClickListener { onContinueShoppingClicked() }
        goToCartBtn.setOnClickListener { onGoToCartClicked() }
    }

    protected abstract fun initButton()

    private fun onContinueShoppingClicked() {
        dismiss()
        EventBus.getDefault().post(GoToShopCategoriesEvent())
    }

    private fun onGoToCartClicked() {
        dismiss()
        EventBus.getDefault().post(GoToCartEvent())
    }

    @get:LayoutRes
    protected abstract val layoutId: Int
}
