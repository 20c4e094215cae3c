/*
 * Lists every factory and styling hook a shop template must implement, so shop code can build
 * fragments, view holders, adapters, colors and intents without knowing the concrete template.
 * Each fragment factory takes the data its screen shows, such as a category, a cart list, a
 * product id or a whole ProductModel. View holders are built from an inflater and a parent, and
 * several of them also take the MenuController. Layout ids, fonts and margins are returned as
 * plain Ints, and the init methods style a Button passed in rather than returning anything.
 */
package com.ralvevex.app11092.model.template.abstracttemplate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app11092.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app11092.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app11092.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app11092.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app11092.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app11092.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app11092.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app11092.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app11092.model.file.geekFile.GeekFile
import com.ralvevex.app11092.model.shop.ShopCategoryModel
import com.ralvevex.app11092.model.shop.productdetails.Description
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app11092.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app11092.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app11092.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app11092.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app11092.recycler.holder.shop.productpropose.BaseProposeProductViewHolder

/**
 * Every member is abstract, so a concrete shop template must provide all of them.
 */
abstract class AbstractShopTemplate {

    abstract fun createCategoriesFragment(): BaseShopCategoriesFragment
    abstract fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment
    /**
     * Overload of createCategoriesFragment. This form builds the categories screen for a given
     * ShopCategoryModel, while the no-argument form takes no category.
     */
    abstract fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment
    abstract fun createShoppingDialogFragment(): BaseShoppingDialogFragment
    abstract fun createLoginDialogFragment(): BaseLoginDialogFragment
    /**
     * The cart is handed over at creation as a List<ProductModel>, so the fragment receives its
     * products directly.
     */
    abstract fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment
    abstract fun createCartFragment(): BaseCartFragment
    /**
     * Takes only the product id, whereas the ingredients and about-product factories receive full
     * model objects.
     */
    abstract fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment

    abstract fun createProposeProductViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        menuController: MenuController
    ): BaseProposeProductViewHolder

    /**
     * The onUpdateListener takes no arguments and returns Unit. The holder can call it to tell its
     * owner that something changed.
     */
    abstract fun createCartViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        menuController: MenuController,
        onUpdateListener: () -> Unit
    ): BaseCartViewHolder

    /**
     * Has the same parameters and return type as getDeliveryProviderViewHolder. Both are abstract,
     * so a template implements each one separately.
     */
    abstract fun createDeliveryProviderViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BaseDeliveryProviderViewHolder

    abstract fun createPaymentTypeViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        menuController: MenuController
    ): BasePaymentTypeViewHolder

    /**
     * Mirrors getShopCategoriesViewHolder, which takes the same arguments, with internalCategory
     * in place of isInternalCategory.
     */
    abstract fun createShopCategoriesViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        menuController: MenuController,
        isInternalCategory: Boolean
    ): BaseShopCategoryViewHolder

    abstract fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment
    abstract fun createAboutProductFragment(aboutProductModels: List<Description>): BaseAboutProductFragment

    /**
     * Returns a ColorStateList, so the option background color can follow the view's state instead
     * of being a single color.
     */
    abstract fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList

    abstract fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList

    /**
     * These fonts are plain Ints with no resource annotation, so their meaning is defined by each
     * implementing template.
     */
    abstract fun getTextOptionFont(): Int
    abstract fun getOptionTitleFont(): Int

    abstract fun getDeliveryProviderViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BaseDeliveryProviderViewHolder

    abstract fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager
    /**
     * Same parameters and return type as createProposeProductViewHolder, and it must be
     * implemented separately.
     */
    abstract fun getProposeProductViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        menuController: MenuController
    ): BaseProposeProductViewHolder

    abstract fun getShopCategoriesViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        menuController: MenuController,
        internalCategory: Boolean
    ): BaseShopCategoryViewHolder

    @get:LayoutRes
    abstract val ingredientCartItemLayoutId: Int

    @get:LayoutRes
    abstract val aboutProductItemLayoutId: Int

    @get:LayoutRes
    abstract val productIngredientsItemLayoutId: Int

    @get:LayoutRes
    abstract val discountedProductItemLayoutId: Int

    /**
     * Returns a plain RecyclerView.ViewHolder rather than a Base holder type, so callers get no
     * template-specific API from it.
     */
    abstract fun getDimensionTextViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder

    abstract fun getDimensionColorViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder

    /**
     * The star projection hides the adapter's item type, so callers can use only its
     * type-independent members.
     */
    abstract fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*>

    /**
     * Returns an Intent rather than starting an activity, so the caller decides how to launch it.
     * The file list and position are passed together.
     */
    abstract fun createFullscreenImageGalleryIntent(
        context: Context,
        files: List<GeekFile>,
        position: Int
    ): Intent

    /**
     * The name says this value is in dp, so a caller that needs pixels must convert it.
     */
    abstract fun getOptionTitleMarginTopDp(): Int

    /**
     * The init methods return Unit and act only by side effects on the Button they receive.
     */
    abstract fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController)

    abstract fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController)

    abstract fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources)
}
