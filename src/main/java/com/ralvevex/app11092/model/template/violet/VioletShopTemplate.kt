/*
 * Supplies the violet look for the shop screens by implementing the factory and styling hooks of
 * AbstractShopTemplate. Shared shop code asks it for the fragments of each step (categories,
 * product list, details, ingredients, cart, checkout, dialogs), for RecyclerView holders bound to
 * violet layouts, and for fonts, margins and ColorStateLists. It holds no mutable state: each
 * factory call builds a new fragment, view or holder, and the layout-id properties are fixed
 * values. Colors that follow the brand come from the passed MenuController's brandColor, while
 * fixed colors come from violet color resources. Some dialogs and dimension holders are reused
 * from the Blueberry classes.
 */
package com.ralvevex.app11092.model.template.violet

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
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.fullscreenimagegallery.VioletFullscreenImageGalleryActivity
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app11092.fragment.shop.category.violetshopcategories.VioletFullScreenShopCategoryFragment
import com.ralvevex.app11092.fragment.shop.category.violetshopcategories.VioletShopCategoriesFragment
import com.ralvevex.app11092.fragment.shop.finalize.VioletFinalizePurchaseFragment
import com.ralvevex.app11092.fragment.shop.mycart.VioletCartFragment
import com.ralvevex.app11092.fragment.shop.productdetails.VioletProductDetailsFragment
import com.ralvevex.app11092.fragment.shop.productdetails.aboutproduct.BlueberryAboutProductFragment
import com.ralvevex.app11092.fragment.shop.productlist.VioletProductListFragment
import com.ralvevex.app11092.fragment.shop.shoppingdialog.BlueberryShoppingDialogFragment
import com.ralvevex.app11092.fragment.shop.subproduct.VioletIngredientsListFragment
import com.ralvevex.app11092.model.file.geekFile.GeekFile
import com.ralvevex.app11092.model.shop.ShopCategoryModel
import com.ralvevex.app11092.model.shop.productdetails.Description
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app11092.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app11092.recycler.adapter.shop.VioletProductAdapter
import com.ralvevex.app11092.recycler.holder.payment.VioletPaymentTypeViewHolder
import com.ralvevex.app11092.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app11092.recycler.holder.shop.cart.VioletCartViewHolder
import com.ralvevex.app11092.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app11092.recycler.holder.shop.category.VioletShopImageCategoryViewHolder
import com.ralvevex.app11092.recycler.holder.shop.dimensionpicker.BlueberryDimensionsColorViewHolder
import com.ralvevex.app11092.recycler.holder.shop.dimensionpicker.BlueberryDimensionsTextViewHolder
import com.ralvevex.app11092.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app11092.recycler.holder.shop.finalize.VioletDeliveryProviderViewHolder
import com.ralvevex.app11092.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app11092.recycler.holder.shop.productpropose.VioletProposeProductViewHolder
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.util.extension.android.inflate

class VioletShopTemplate : AbstractShopTemplate() {

    override fun getTextOptionFont(): Int = R.font.avenir_medium

    override fun getOptionTitleFont(): Int = R.font.avenir_heavy

    /**
     * Value is in dp, so callers are expected to convert it to pixels before applying it as a
     * margin.
     */
    override fun getOptionTitleMarginTopDp(): Int = 24

    /**
     * Styles the option-picker confirm button with the add-to-cart background recolored by the
     * brand color, white label text and the APPLY string in its resource casing.
     */
    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        with(confirmPickBtn) {
            val drawable = ContextCompat.getDrawable(context, R.drawable.background_violet_add_to_cart)
            // ContextCompat.getDrawable returns null when it cannot resolve the drawable; the safe
            // call then skips colorizeDrawable, and the button background is set to that null
            // value.
            drawable?.let { colorizeDrawable(it, menuController.brandColor) }
            background = drawable
            setTextColor(Color.WHITE)
            text = context.getString(R.string.APPLY)
            // Turning off all-caps keeps the button from upper-casing the APPLY text, so it shows
            // as written in the string resource.
            isAllCaps = false
        }
    }

    /**
     * Delegates to the violet gallery activity's own intent builder; position is the index into
     * files that the gallery opens on.
     */
    override fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>, position: Int): Intent =
            VioletFullscreenImageGalleryActivity.createIntent(context, files, position)

    /**
     * Overload with no argument gives the top-level category screen, while the overload below
     * opens one category full screen.
     */
    override fun createCategoriesFragment(): VioletShopCategoriesFragment = VioletShopCategoriesFragment.newInstance()

    override fun createCategoriesFragment(category: ShopCategoryModel): VioletFullScreenShopCategoryFragment = VioletFullScreenShopCategoryFragment.newInstance(category)

    override fun createProductListFragment(category: ShopCategoryModel): VioletProductListFragment = VioletProductListFragment.newInstance(category)

    override fun createProductDetailsFragment(productId: Int): VioletProductDetailsFragment = VioletProductDetailsFragment.newInstance(productId)

    override fun createIngredientsListFragment(productModel: ProductModel): VioletIngredientsListFragment = VioletIngredientsListFragment.newInstance(productModel)

    override fun createAboutProductFragment(aboutProductModels: List<Description>): BlueberryAboutProductFragment = BlueberryAboutProductFragment.newInstance(aboutProductModels)

    /**
     * Unlike the other fragments, the cart is built through its constructor with no arguments
     * bundled.
     */
    override fun createCartFragment(): VioletCartFragment = VioletCartFragment()

    /**
     * The cart list passed here is the input the checkout screen is created from.
     */
    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): VioletFinalizePurchaseFragment = VioletFinalizePurchaseFragment.newInstance(cart)

    override fun createShoppingDialogFragment(): BlueberryShoppingDialogFragment = BlueberryShoppingDialogFragment.newInstance()

    override fun createLoginDialogFragment(): BlueberryLoginDialogFragment = BlueberryLoginDialogFragment.newInstance()

    /**
     * The star projection lets callers hold the violet adapter without knowing its item type.
     */
    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> = VioletProductAdapter(menuController)

    override fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController) {}

    /**
     * Tints the checkout button's background with the brand color rather than replacing the
     * drawable, so the button keeps its shape.
     */
    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        // A single state spec that is an empty int array matches every view state, so the brand
        // color applies whether the button is enabled, pressed or focused.
        val buttonTint = ColorStateList(arrayOf(intArrayOf()), intArrayOf(menuController.brandColor))
        // ViewCompat is used so the tint also reaches the background on API levels where
        // View.setBackgroundTintList is not available.
        ViewCompat.setBackgroundTintList(checkoutBtn, buttonTint)
    }

    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        // With attachToRoot false the parent only supplies layout params, and the RecyclerView
        // attaches the returned view itself.
        val deliveryProviderView = inflater.inflate(R.layout.item_delivery_provider_violet, parent, false)
        return VioletDeliveryProviderViewHolder(deliveryProviderView)
    }

    override fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): VioletPaymentTypeViewHolder {
        val paymentTypeView = inflater.inflate(R.layout.item_payment_type_violet, parent, false)
        return VioletPaymentTypeViewHolder(paymentTypeView, menuController)
    }

    /**
     * Lays out dimension choices in one horizontal row; false keeps the normal start-to-end order.
     */
    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * internalCategory picks the holder: true gives a plain BaseShopCategoryViewHolder on the
     * name-only layout, and false gives the image holder on the image category layout.
     */
    override fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController,
                                             internalCategory: Boolean): BaseShopCategoryViewHolder {
        return if (internalCategory) {
            BaseShopCategoryViewHolder(parent.inflate(R.layout.item_violet_category_name), menuController)
        } else {
            VioletShopImageCategoryViewHolder(parent.inflate(R.layout.item_category_violet), menuController)
        }
    }

    /**
     * Builds the same holders as getShopCategoriesViewHolder, with the same choice between the
     * name-only layout and the image layout.
     */
    override fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController,
                                                isInternalCategory: Boolean): BaseShopCategoryViewHolder {
        return if (isInternalCategory) {
            BaseShopCategoryViewHolder(parent.inflate(R.layout.item_violet_category_name), menuController)
        } else {
            VioletShopImageCategoryViewHolder(parent.inflate(R.layout.item_category_violet), menuController)
        }
    }

    override fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): VioletProposeProductViewHolder {
        return VioletProposeProductViewHolder(parent.inflate(R.layout.item_product_propose_violet), menuController)
    }

    /**
     * onUpdateListener is handed to the cart holder so a row can notify its owner after a change,
     * for example to recompute totals.
     */
    override fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController,
                                      onUpdateListener: () -> Unit): BaseCartViewHolder {
        return VioletCartViewHolder(parent.inflate(R.layout.item_cart_violet), menuController, onUpdateListener)
    }

    /**
     * Builds the same holder on the same layout as createProposeProductViewHolder.
     */
    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup,
                                             menuController: MenuController): BaseProposeProductViewHolder {
        val proposeProductView = parent.inflate(R.layout.item_product_propose_violet)
        return VioletProposeProductViewHolder(proposeProductView, menuController)
    }

    /**
     * For option text, the enabled state maps to the primary violet text color and the disabled
     * state to the secondary one.
     */
    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        // ColorStateList takes the first spec that matches, so the enabled spec comes first and
        // the negated -state_enabled spec catches every disabled view; btnColors must stay in the
        // same order.
        val btnStates = arrayOf(intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled))
        val btnColors = intArrayOf(ContextCompat.getColor(context, R.color.text_color_primary_violet),
                ContextCompat.getColor(context, R.color.text_color_secondary_violet))
        return ColorStateList(btnStates, btnColors)
    }

    /**
     * Selected options get a black background and unselected ones the grey background color, keyed
     * on state_checked the same first-match way as the text colors.
     */
    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        val btnStates = arrayOf(intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked))
        val btnColors = intArrayOf(ContextCompat.getColor(context, android.R.color.black),
                ContextCompat.getColor(context, R.color.grey_color_background))
        return ColorStateList(btnStates, btnColors)
    }

    /**
     * The following layout ids are read by the shared adapters to inflate ingredient,
     * about-product, discounted-product and cart-ingredient rows in the violet style.
     */
    override val productIngredientsItemLayoutId: Int = R.layout.item_ingredient_violet

    override val aboutProductItemLayoutId: Int = R.layout.item_violet_about_product_details

    override val discountedProductItemLayoutId: Int = R.layout.item_discounted_product_violet

    override val ingredientCartItemLayoutId: Int = R.layout.item_cart_ingredients_violet

    /**
     * Dimension rows reuse the Blueberry text and color holders and layouts rather than
     * violet-specific ones.
     */
    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
            BlueberryDimensionsTextViewHolder(parent.inflate(R.layout.item_blueberry_dimension_text))

    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
            BlueberryDimensionsColorViewHolder(parent.inflate(R.layout.item_blueberry_dimension_color))

    /**
     * Builds the same holder on the same layout as createDeliveryProviderViewHolder, with
     * attachToRoot false for the RecyclerView to attach the view.
     */
    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val deliveryProviderView = inflater.inflate(R.layout.item_delivery_provider_violet, parent, false)
        return VioletDeliveryProviderViewHolder(deliveryProviderView)
    }
}
