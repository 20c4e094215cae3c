/*
 * Supplies the "Substance" visual variant of the shop for the AbstractShopTemplate contract. Shop
 * screens and adapters ask it for the fragment, view holder, adapter, colour list or resource id
 * they need. Brand colours and gradients are not stored here; each call reads them from the
 * MenuController it is given, so a brand change shows up on the next call. Row layouts are
 * inflated from fixed resource ids, and several create/get pairs build the same holder from the
 * same layout. Fonts, margins and item layout ids are constants that callers read when binding
 * views.
 */
package com.ralvevex.app11092.model.template.substance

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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.fullscreenimagegallery.EssentialFullscreenImageGalleryActivity
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app11092.fragment.account.logindialog.SubstanceLoginDialogFragment
import com.ralvevex.app11092.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app11092.fragment.shop.category.SubstanceShopCategoriesFragment
import com.ralvevex.app11092.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app11092.fragment.shop.finalize.SubstanceFinalizePurchaseFragment
import com.ralvevex.app11092.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app11092.fragment.shop.mycart.SubstanceCartFragment
import com.ralvevex.app11092.fragment.shop.productdetails.SubstanceProductDetailsFragment
import com.ralvevex.app11092.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app11092.fragment.shop.productdetails.aboutproduct.SubstanceAboutProductFragment
import com.ralvevex.app11092.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app11092.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app11092.fragment.shop.productlist.SubstanceProductListFragment
import com.ralvevex.app11092.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app11092.fragment.shop.shoppingdialog.SubstanceShoppingDialogFragment
import com.ralvevex.app11092.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app11092.fragment.shop.subproduct.SubstanceIngredientsListFragment
import com.ralvevex.app11092.model.file.geekFile.GeekFile
import com.ralvevex.app11092.model.shop.ShopCategoryModel
import com.ralvevex.app11092.model.shop.productdetails.Description
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app11092.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app11092.recycler.adapter.shop.SubstanceProductAdapter
import com.ralvevex.app11092.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app11092.recycler.holder.payment.SubstancePaymentTypeViewHolder
import com.ralvevex.app11092.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app11092.recycler.holder.shop.cart.SubstanceCartViewHolder
import com.ralvevex.app11092.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app11092.recycler.holder.shop.category.SubstanceShopImageCategoryViewHolder
import com.ralvevex.app11092.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder
import com.ralvevex.app11092.recycler.holder.shop.dimensionpicker.SubstanceDimensionColorViewHolder
import com.ralvevex.app11092.recycler.holder.shop.dimensionpicker.SubstanceDimensionTextViewHolder
import com.ralvevex.app11092.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app11092.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app11092.recycler.holder.shop.productpropose.SubstanceProposeProductViewHolder
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg

/**
 * Declares no mutable fields of its own. Each override either returns a constant resource id or
 * builds a new object on every call.
 */
class SubstanceShopTemplate : AbstractShopTemplate() {

    /**
     * Dimension options are laid out three per row. For example, seven options fill rows of 3, 3
     * and 1.
     */
    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager = GridLayoutManager(context, 3)

    /**
     * Gives a product option its brand colour when checked and a neutral grey when unchecked.
     */
    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        // ColorStateList uses the first state set that matches, so the order matters. The negated
        // entry catches every unchecked view.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked))
        val colors = intArrayOf(menuController.brandColor,
                ContextCompat.getColor(context, R.color.grey_color_background))
        return ColorStateList(states, colors)
    }

    /**
     * Enabled option text gets the primary Substance text colour, and disabled option text gets
     * the secondary one.
     */
    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled))
        val colors = intArrayOf(
                ContextCompat.getColor(context, R.color.text_color_primary_substance),
                ContextCompat.getColor(context, R.color.text_color_secondary_substance))
        return ColorStateList(states, colors)

    }

    /**
     * Inflates with attachToRoot set to false because the RecyclerView attaches the row itself.
     * Passing parent still lets the XML layout params resolve against it. onUpdateListener goes to
     * the holder unchanged.
     */
    override fun createCartViewHolder(inflater: LayoutInflater,
                                      parent: ViewGroup,
                                      menuController: MenuController,
                                      onUpdateListener: () -> Unit): BaseCartViewHolder =
            SubstanceCartViewHolder(inflater.inflate(R.layout.item_cart_substance, parent, false), menuController, onUpdateListener)

    /**
     * Returns a new adapter on each call, so adapter state is never shared between lists.
     */
    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> =
            SubstanceProductAdapter(menuController)

    /**
     * isInternalCategory is not read here, so internal and other categories get the same
     * image-based holder.
     */
    override fun createShopCategoriesViewHolder(inflater: LayoutInflater,
                                                parent: ViewGroup,
                                                menuController: MenuController,
                                                isInternalCategory: Boolean): BaseShopCategoryViewHolder =
            SubstanceShopImageCategoryViewHolder(inflater.inflate(shopCategoryLayoutItemId(), parent, false), menuController)

    override fun createProposeProductViewHolder(inflater: LayoutInflater,
                                                parent: ViewGroup,
                                                menuController: MenuController): BaseProposeProductViewHolder =
            SubstanceProposeProductViewHolder(inflater.inflate(R.layout.item_product_propose, parent, false), menuController)

    /**
     * Pairs the shared base holder class with a Substance-specific row layout.
     */
    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater,
                                                  parent: ViewGroup): BaseDeliveryProviderViewHolder =
            BaseDeliveryProviderViewHolder(inflater.inflate(R.layout.item_delivery_provider_substance, parent, false))

    /**
     * Builds the top-level categories screen without arguments. The overload below builds the
     * screen for a given category.
     */
    override fun createCategoriesFragment(): BaseShopCategoriesFragment = SubstanceShopCategoriesFragment.newInstance()

    override fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment =
            SubstanceShopCategoriesFragment.newInstance(category)

    override fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment =
            SubstanceProductListFragment.newInstance(category)

    override fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment =
            SubstanceProductDetailsFragment.newInstance(productId)

    override fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment =
            SubstanceIngredientsListFragment.newInstance(productModel)

    override fun createAboutProductFragment(aboutProductModels: List<Description>): BaseAboutProductFragment =
            SubstanceAboutProductFragment.newInstance(aboutProductModels)

    /**
     * Uses the constructor directly rather than a newInstance factory, so the cart fragment
     * receives no arguments.
     */
    override fun createCartFragment(): BaseCartFragment = SubstanceCartFragment()

    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment =
            SubstanceFinalizePurchaseFragment.newInstance(cart)

    override fun createShoppingDialogFragment(): BaseShoppingDialogFragment = SubstanceShoppingDialogFragment.newInstance()

    override fun createLoginDialogFragment(): BaseLoginDialogFragment = SubstanceLoginDialogFragment.newInstance()

    /**
     * The confirm button's background comes from the brand gradient. Its text colour is left as it
     * is.
     */
    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        confirmPickBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDimensionViewHolder =
            SubstanceDimensionTextViewHolder(inflater.inflate(R.layout.item_substance_dimension_text, parent, false))

    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDimensionViewHolder =
            SubstanceDimensionColorViewHolder(inflater.inflate(R.layout.item_substance_dimension_color, parent, false))

    /**
     * Applies the brand-gradient background and a fixed white text colour. The white does not
     * follow the brand colour, so a very light gradient would give low contrast.
     */
    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        val resources = activity.resources
        checkoutBtn.background = substanceButtonBg(resources, menuController.brandGradient)
        checkoutBtn.setTextColor(Color.WHITE)
    }

    /**
     * The continue-shopping button in the empty cart reuses the checkout styling. Changing
     * initCartCheckoutButton therefore restyles both buttons.
     */
    override fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController) {
        initCartCheckoutButton(activity, continueShoppingBtn, menuController)
    }

    override fun createPaymentTypeViewHolder(inflater: LayoutInflater,
                                             parent: ViewGroup,
                                             menuController: MenuController): BasePaymentTypeViewHolder =
            SubstancePaymentTypeViewHolder(inflater.inflate(R.layout.item_payment_type_substance, parent, false), menuController)

    /**
     * Builds the same holder from the same layout as createShopCategoriesViewHolder, and
     * internalCategory is likewise not read. Keep the two in step when either one changes.
     */
    override fun getShopCategoriesViewHolder(inflater: LayoutInflater,
                                             parent: ViewGroup,
                                             menuController: MenuController,
                                             internalCategory: Boolean): BaseShopCategoryViewHolder {
        return SubstanceShopImageCategoryViewHolder(inflater.inflate(shopCategoryLayoutItemId(), parent, false), menuController)
    }

    /**
     * Mirrors createProposeProductViewHolder, using the same layout and holder class.
     */
    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater,
                                             parent: ViewGroup,
                                             menuController: MenuController): BaseProposeProductViewHolder {
        return SubstanceProposeProductViewHolder(layoutInflater.inflate(R.layout.item_product_propose, parent, false),
                menuController)
    }

    /**
     * Delegates to EssentialFullscreenImageGalleryActivity.createIntent and passes the file list
     * and position through unchanged.
     */
    override fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>, position: Int): Intent =
            EssentialFullscreenImageGalleryActivity.createIntent(context, files, position)

    /**
     * Same construction as createDeliveryProviderViewHolder, so a layout change must be made in
     * both places.
     */
    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater,
                                               parent: ViewGroup): BaseDeliveryProviderViewHolder =
            BaseDeliveryProviderViewHolder(inflater.inflate(R.layout.item_delivery_provider_substance, parent, false))

    /**
     * This and the other layout-id properties are set once per instance. Callers inflate these ids
     * when binding discounted, ingredient, about-product and cart-ingredient rows.
     */
    override val discountedProductItemLayoutId: Int = R.layout.item_substance_discounted_product

    /**
     * Option values use the regular weight, while option titles use the heavy weight from
     * getOptionTitleFont.
     */
    override fun getTextOptionFont(): Int = R.font.avenir_roman

    override fun getOptionTitleFont(): Int = R.font.avenir_black

    /**
     * Returns zero, so option titles get no extra top margin from this template.
     */
    override fun getOptionTitleMarginTopDp(): Int = 0

    override val productIngredientsItemLayoutId: Int = R.layout.item_ingredient_substance

    override val aboutProductItemLayoutId: Int = R.layout.item_substance_about_product_details

    override val ingredientCartItemLayoutId: Int = R.layout.item_cart_ingredients_substance

    /**
     * Used by both category holder methods so that their shared layout id is defined in one place.
     */
    private fun shopCategoryLayoutItemId() = R.layout.item_shop_category_substance
}
