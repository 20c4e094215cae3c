/*
 * Fills in AbstractShopTemplate for the Blueberry style of the shop. It inflates Blueberry item
 * layouts into view holders and creates the category, product, cart, checkout and dialog fragments
 * through their factories. It also builds the colour and button styling from the brand color held
 * by MenuController. The class has no state beyond fixed layout ids, so each call returns a new
 * object and calls may come in any order. Several get/create pairs build the same holder from the
 * same layout: categories, delivery providers and propose-product rows. Changing one of these
 * layouts or holders therefore means changing both methods of the pair.
 */
package com.ralvevex.app11092.model.template.blueberry

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.fullscreenimagegallery.EssentialFullscreenImageGalleryActivity
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app11092.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app11092.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app11092.fragment.shop.category.BlueberryShopCategoriesFragment
import com.ralvevex.app11092.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app11092.fragment.shop.finalize.BlueberryFinalizePurchaseFragment
import com.ralvevex.app11092.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app11092.fragment.shop.mycart.BlueberryCartFragment
import com.ralvevex.app11092.fragment.shop.productdetails.BlueberryProductDetailsFragment
import com.ralvevex.app11092.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app11092.fragment.shop.productdetails.aboutproduct.BlueberryAboutProductFragment
import com.ralvevex.app11092.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app11092.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app11092.fragment.shop.productlist.BlueberryProductListFragment
import com.ralvevex.app11092.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app11092.fragment.shop.shoppingdialog.BlueberryShoppingDialogFragment
import com.ralvevex.app11092.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app11092.fragment.shop.subproduct.BlueberryIngredientsListFragment
import com.ralvevex.app11092.model.file.geekFile.GeekFile
import com.ralvevex.app11092.model.shop.ShopCategoryModel
import com.ralvevex.app11092.model.shop.productdetails.Description
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app11092.recycler.adapter.shop.BlueberryProductAdapter
import com.ralvevex.app11092.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app11092.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app11092.recycler.holder.payment.BlueberryPaymentTypeViewHolder
import com.ralvevex.app11092.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app11092.recycler.holder.shop.cart.BlueberryCartViewHolder
import com.ralvevex.app11092.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app11092.recycler.holder.shop.category.BlueberryShopImageCategoryViewHolder
import com.ralvevex.app11092.recycler.holder.shop.dimensionpicker.BlueberryDimensionsColorViewHolder
import com.ralvevex.app11092.recycler.holder.shop.dimensionpicker.BlueberryDimensionsTextViewHolder
import com.ralvevex.app11092.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app11092.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app11092.recycler.holder.shop.productpropose.BlueberryProposeProductViewHolder
import com.ralvevex.app11092.util.colorizeButtons
import com.ralvevex.app11092.util.stylefactory.filledRoundedButtonBg

class BlueberryShopTemplate : AbstractShopTemplate() {

    /**
     * Both category methods inflate the same layout with attachToRoot false, which leaves adding
     * the view to the RecyclerView. The internalCategory flag is not consulted, so internal and
     * top-level categories get identical rows.
     */
    override fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                             menuController: MenuController, internalCategory: Boolean): BaseShopCategoryViewHolder {
        val view = inflater.inflate(R.layout.item_shop_category_blueberry, parent, false)
        return BlueberryShopImageCategoryViewHolder(view, menuController)
    }

    /**
     * Returns the same holder as getShopCategoriesViewHolder, and isInternalCategory is likewise
     * ignored.
     */
    override fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup,
        menuController: MenuController, isInternalCategory: Boolean): BaseShopCategoryViewHolder {
        val view = inflater.inflate(R.layout.item_shop_category_blueberry, parent, false)
        return BlueberryShopImageCategoryViewHolder(view, menuController)
    }

    /**
     * Uses the shared base holder, so only the Blueberry layout differs from other styles.
     * createDeliveryProviderViewHolder below returns the same thing.
     */
    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val view = inflater.inflate(R.layout.item_delivery_provider_blueberry, parent, false)
        return BaseDeliveryProviderViewHolder(view)
    }

    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val view = inflater.inflate(R.layout.item_delivery_provider_blueberry, parent, false)
        return BaseDeliveryProviderViewHolder(view)
    }

    /**
     * Text options and colour options each get their own layout and their own holder class.
     */
    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_blueberry_dimension_text, parent, false)
        return BlueberryDimensionsTextViewHolder(view)
    }

    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_blueberry_dimension_color, parent, false)
        return BlueberryDimensionsColorViewHolder(view)
    }

    /**
     * Matches createProposeProductViewHolder: it uses the same item_product_propose layout, not a
     * Blueberry-named one, and passes the menu controller to the holder.
     */
    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder {
        val view = layoutInflater.inflate(R.layout.item_product_propose, parent, false)
        return BlueberryProposeProductViewHolder(view, menuController)
    }

    /**
     * Dimension options scroll sideways in a single row. Passing false keeps the first option at
     * the start edge instead of reversing the order.
     */
    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun createCategoriesFragment(): BaseShopCategoriesFragment {
        return BlueberryShopCategoriesFragment.newInstance()
    }

    /**
     * ColorStateList returns the colour of the first state set the view matches, so the order
     * matters. A checked option gets the brand color, and any unchecked option falls through to
     * the grey background. The enabled state is not checked here, so a checked but disabled option
     * still shows the brand color.
     */
    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        val states: Array<IntArray> = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )

        val colors = intArrayOf(
            menuController.brandColor,
            ContextCompat.getColor(context, R.color.grey_color_background)
        )

        return ColorStateList(states, colors)
    }

    /**
     * The three entries are matched in order. Enabled and checked gives the brand color, and
     * enabled and unchecked gives the secondary text colour. The last entry catches every disabled
     * option, checked or not, because the first two both require state_enabled. A checked but
     * disabled option therefore shows the inactive colour, not the brand color.
     */
    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        val states: Array<IntArray> = arrayOf(
            intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_checked, android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )

        val colors = intArrayOf(
            menuController.brandColor,
            ContextCompat.getColor(context, R.color.text_secondary_essential),
            ContextCompat.getColor(context, R.color.text_secondary_essential_inactive)
        )

        return ColorStateList(states, colors)
    }

    /**
     * Option text and option titles use the same font in this style.
     */
    override fun getTextOptionFont() = R.font.montserrat_medium

    override fun getOptionTitleFont() = R.font.montserrat_medium

    override val productIngredientsItemLayoutId = R.layout.item_ingredient_blueberry

    override fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment {
        return BlueberryShopCategoriesFragment.newInstance(category)
    }

    override fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment {
        return BlueberryProductListFragment.newInstance(category)
    }

    override fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment {
        return BlueberryProductDetailsFragment.newInstance(productId)
    }

    override fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment {
        return BlueberryIngredientsListFragment.newInstance(productModel)
    }

    override fun createAboutProductFragment(aboutProductModels: List<Description>): BaseAboutProductFragment {
        return BlueberryAboutProductFragment.newInstance(aboutProductModels)
    }

    /**
     * Unlike the other fragments, the cart takes no arguments and is built with its constructor
     * rather than a newInstance factory.
     */
    override fun createCartFragment(): BaseCartFragment {
        return BlueberryCartFragment()
    }

    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment {
        return BlueberryFinalizePurchaseFragment.newInstance(cart)
    }

    override fun createShoppingDialogFragment(): BaseShoppingDialogFragment {
        return BlueberryShoppingDialogFragment.newInstance()
    }

    override fun createLoginDialogFragment(): BaseLoginDialogFragment {
        return BlueberryLoginDialogFragment.newInstance()
    }

    override val discountedProductItemLayoutId = R.layout.item_discounted_product_blueberry

    /**
     * onUpdateListener is passed unchanged to each new cart row holder, along with the menu
     * controller.
     */
    override fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, onUpdateListener: () -> Unit): BaseCartViewHolder {
        val view = inflater.inflate(R.layout.item_cart_blueberry, parent, false)
        return BlueberryCartViewHolder(view, menuController, onUpdateListener)
    }

    override val ingredientCartItemLayoutId = R.layout.item_cart_ingredients_blueberry

    override val aboutProductItemLayoutId = R.layout.item_blueberry_about_product_details

    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> {
        return BlueberryProductAdapter(menuController)
    }

    /**
     * This style puts no extra top margin above option titles.
     */
    override fun getOptionTitleMarginTopDp() = 0

    /**
     * The checkout button gets a filled rounded background in the brand color and white text.
     */
    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        checkoutBtn.background = filledRoundedButtonBg(activity.resources, menuController.brandColor)
        checkoutBtn.setTextColor(Color.WHITE)
    }

    /**
     * The continue-shopping button on the empty cart is styled exactly like the checkout button.
     * Any change to initCartCheckoutButton therefore changes both buttons.
     */
    override fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController) {
        initCartCheckoutButton(activity, continueShoppingBtn, menuController)
    }

    /**
     * Only the brand color is applied, through colorizeButtons. The resources argument is not used
     * here.
     */
    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        colorizeButtons(menuController.brandColor, confirmPickBtn)
    }

    /**
     * The payment row holder receives the inflated Blueberry payment layout together with the menu
     * controller.
     */
    override fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BasePaymentTypeViewHolder {
        return BlueberryPaymentTypeViewHolder(inflater.inflate(R.layout.item_payment_type_blueberry, parent, false), menuController)
    }

    override fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder {
        return BlueberryProposeProductViewHolder(inflater.inflate(R.layout.item_product_propose, parent, false), menuController)
    }

    /**
     * Full-screen images open in the Essential gallery activity. That activity's createIntent
     * builds the intent from the file list and the starting position.
     */
    override fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
        return EssentialFullscreenImageGalleryActivity.createIntent(context, files, position)
    }
}
