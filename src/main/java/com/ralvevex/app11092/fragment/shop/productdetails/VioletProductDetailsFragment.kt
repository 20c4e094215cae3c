/*
 * Shows one shop product in a swipeable card stack of photos, with a page indicator, description,
 * category, recommendation count and an options card. onViewCreated creates the photo adapter and
 * styles the toolbar and add-to-cart button, and onProductReceived later fills the views from
 * productModel. The stack and the indicator share the adapter's count and the stack's top index:
 * the card listener moves the indicator on each drag, swipe or return, and reloads the stack once
 * every card has been swiped. The adapter must be created before anything that adds photos or
 * counts them.
 */
package com.ralvevex.app11092.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app11092.model.shop.productdetails.Description
import com.ralvevex.app11092.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app11092.model.shop.productdetails.product.listFormattedDescription
import com.ralvevex.app11092.recycler.adapter.shop.VioletProductPhotoAdapter
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.extension.isEmptyOrNullCollection
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.view.DrawablePagerNavigator
import com.ralvevex.app11092.view.ReverseExpandableTextView
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.SwipeDirection

import net.lucode.hackware.magicindicator.MagicIndicator

class VioletProductDetailsFragment : BaseProductDetailsFragment() {

    companion object {
        val TAG = VioletProductDetailsFragment::class.java.simpleName

        /**
         * Builds the arguments with the base class's getArgumentsBundle, so the product id is
         * stored the way the base fragment expects to read it.
         */
        fun newInstance(productId: Int): VioletProductDetailsFragment {
            val fragment = VioletProductDetailsFragment()
            fragment.arguments = fragment.getArgumentsBundle(productId)
            return fragment
        }
    }

    /**
     * Set in setupCardStackView; it is lateinit, so reading it before onViewCreated throws.
     */
    private lateinit var adapter: VioletProductPhotoAdapter

    private var isPickerVisible = false

    override fun isPickerVisible(): Boolean = isPickerVisible
    override fun setCurrentItem(position: Int) {
        // not implemented in Violet design
    }

    /**
     * Loaded on first access with context!!, so the first read must happen while the fragment is
     * attached or it throws.
     */
    override val wishIcon: Drawable? by lazy { ContextCompat.getDrawable(context!!, R.drawable.ic_violet_product_like_not_pressed) }
    override val wishPressedIcon: Drawable? by lazy { ContextCompat.getDrawable(context!!, R.drawable.ic_violet_product_like_pressed) }

    override fun getLayoutId(): Int = R.layout.fragment_product_details_violet
    override fun getMenuLayoutId(): Int = R.menu.menu_blueberry_cart

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // Runs before the base setup so that the lateinit adapter and the card listener exist
        // before any later step uses them.
        setupCardStackView()

        super.onViewCreated(root, savedInstanceState)

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        // The button's background drawable is tinted in place with the brand colour.
        val addToCartBtnDrawable: Drawable = addToCartBtn.getBackground()
        colorizeDrawable(addToCartBtnDrawable, menuController.brandColor)
    }

    private fun setupCardStackView() {
        adapter = VioletProductPhotoAdapter(context!!, menuController)
        val stackView: CardStackView = requireView().findViewById<CardStackView>(R.id.stackView)
        stackView.setAdapter(adapter)
        stackView.setCardEventListener(cardEventListener)
    }

    /**
     * Called from onCardSwiped once the top index passes the last photo; it gives the stack the
     * same adapter again, with its photos, so they can be swiped through again.
     */
    fun resetStackView() {
        val stackView: CardStackView = requireView().findViewById(R.id.stackView)
        stackView.setAdapter(adapter)
    }

    override fun setTitle(title: String) {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = productModel.categoryName
    }

    override fun onProductReceived() {
        super.onProductReceived()

        // Photos go first, because the indicator set up below takes its item count from the
        // adapter that addProductPhotos fills.
        addProductPhotos()
        setupProductDetailsText()

        val categoryNameTextView: TextView = requireView().findViewById(R.id.categoryNameTv)
        categoryNameTextView.text = getString(R.string.CATEGORY_LABEL, productModel.categoryName)
        initAdditionalProductCount()
        initOptionsPickerCard()

        val context = context!!

        val drawable: Drawable = ContextCompat.getDrawable(context, R.drawable.page_indicator_thumb)!!
        // The drawable is mutated so the grey tint applies only to this copy, not to other
        // drawables loaded from the same resource.
        drawable.mutate()
        val wrappedDrawable: Drawable = DrawableCompat.wrap(drawable)

        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, R.color.battleship_grey_text))

        val indicator = requireView().findViewById<MagicIndicator>(R.id.indicator)
        val navigator = DrawablePagerNavigator(indicator.context, drawable)
        navigator.setItemsCount(adapter.getCount())

        val stackView: CardStackView = requireView().findViewById(R.id.stackView)

        navigator.setPosition(stackView.getTopIndex())
        indicator.setNavigator(navigator)
        // The thumb is synced only after the indicator has been laid out; see
        // updateThumbPositionListener.
        indicator.getViewTreeObserver().addOnGlobalLayoutListener(updateThumbPositionListener)
    }

    private fun initOptionsPickerCard() {
        val chooseOptionsCard = requireView().findViewById<CardView>(R.id.chooseOptionsCardView)
        // The card shows only when the product has at least one dimension and is in stock.
        val shouldShowOptionsPicker: Boolean = productModel.hasAnyDimension && !isOutOfStock(productModel)
        chooseOptionsCard.setVisible(shouldShowOptionsPicker)
        chooseOptionsCard.setOnClickListener { view -> itemPickerView.showPicker(childFragmentManager) }
    }

    private fun initAdditionalProductCount() {
        val productsForAdditional = productModel.additionalProducts
        val productsForSet = productModel.productsForSet
        if (!productsForAdditional.isEmptyOrNullCollection() || !productsForSet.isEmptyOrNullCollection()) {
            // Set products win over additional ones: with 2 set products and 5 additional the
            // count is 2; with no set products and 3 additional it is 3. If both are empty or
            // null, the text view is left unchanged.
            val count = if (productsForSet.isEmptyOrNullCollection()) productsForAdditional.size else productsForSet.size
            val recommendedProductsTextView = requireView().findViewById<TextView>(R.id.recomendedProductsCountTv)
            val resources = resources
            recommendedProductsTextView.text = getString(R.string.PROPOSAL_COUNT, count,
                    resources.getQuantityText(R.plurals.ITEM_ARROW, count))
        }
    }

    private fun setupProductDetailsText() {
        val description: MutableCollection<Description>? = productModel.descriptions
        val descriptionExpandableTextView = requireView().findViewById<ReverseExpandableTextView>(R.id.descriptionExpandableTv)
        val descriptionLabelTextView = requireView().findViewById<TextView>(R.id.descriptionLabel)

        // hideMinigallery is null when there is no description and Unit after setText, so the
        // elvis below hides both views only in the empty or null case.
        val hideMinigallery: Unit? = if (description == null || description.isEmpty()) null else {
            descriptionExpandableTextView.setText(listFormattedDescription(productModel))
        }

        hideMinigallery ?: run {
            descriptionExpandableTextView.setVisible(false)
            descriptionLabelTextView.setVisible(false)
        }
    }

    private fun addProductPhotos() {
        val photosUrls = productModel.files
        adapter.addAll(photosUrls)
        // Swiping and the indicator are enabled only for two or more photos, and the placeholder
        // only for none. One photo gives a fixed card with neither indicator nor placeholder.
        requireView().findViewById<CardStackView>(R.id.stackView).setSwipeEnabled(photosUrls.size > 1)
        val indicator = requireView().findViewById<MagicIndicator>(R.id.indicator)
        indicator.setVisible(photosUrls.size > 1)
        val placeholder = requireView().findViewById<ImageView>(R.id.productPhotoPlaceholder)
        placeholder.setVisible(photosUrls.size == 0)
    }

    /**
     * Removes itself on its first callback, so the navigator syncs once per registration. The cast
     * holds because onProductReceived sets a DrawablePagerNavigator before it adds this listener.
     */
    private val updateThumbPositionListener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val indicator = requireView().findViewById<MagicIndicator>(R.id.indicator)
            indicator.getViewTreeObserver().removeOnGlobalLayoutListener(this)
            val indicator1 = requireView().findViewById<MagicIndicator>(R.id.indicator)
            val navigator: DrawablePagerNavigator = indicator1.navigator as DrawablePagerNavigator
            navigator.syncUi()
        }
    }

    private val cardEventListener: CardStackView.CardEventListener = object : CardStackView.CardEventListener {
        override fun onCardDragging(percentX: Float, percentY: Float) {
            // Drag progress is the larger axis: percentX -0.4 with percentY 0.1 gives 0.4,
            // reported as scroll progress away from the current top card.
            val percentForUi: Float = maxOf(Math.abs(percentX), Math.abs(percentY))
            val indicator = requireView().findViewById<MagicIndicator>(R.id.indicator)
            val stackView: CardStackView = requireView().findViewById(R.id.stackView)
            indicator.onPageScrolled(stackView.getTopIndex(), percentForUi, -1)
        }

        override fun onCardSwiped(direction: SwipeDirection?) {
            val stackView: CardStackView = requireView().findViewById(R.id.stackView)
            val position = stackView.getTopIndex()
            // With 3 photos the last index is 2. After the third card is swiped the top index is
            // 3, which is past it, so the stack is reset.
            val lastItemPosition = adapter.getCount() - 1

            // The indicator is told the new top index before any reset.
            requireView().findViewById<MagicIndicator>(R.id.indicator).onPageSelected(position)

            if (position > lastItemPosition) {
                resetStackView()
            }
        }

        // Undoing a swipe changes the top index, so the indicator is moved back to match it.
        override fun onCardReversed() {
            val indicator = requireView().findViewById<MagicIndicator>(R.id.indicator)
            val stackView: CardStackView = requireView().findViewById(R.id.stackView)
            indicator.onPageSelected(stackView.getTopIndex())
        }

        // A card released without a swipe leaves the top index unchanged; this puts the indicator
        // back after the partial scroll from onCardDragging.
        override fun onCardMovedToOrigin() {
            val indicator = requireView().findViewById<MagicIndicator>(R.id.indicator)
            val stackView: CardStackView = requireView().findViewById(R.id.stackView)
            indicator.onPageSelected(stackView.getTopIndex())
        }

        override fun onCardClicked(index: Int) {
            // getView may return null, so the shared image can be null. The full-screen gallery
            // still gets every file and opens at the clicked index.
            val topView = adapter.getView(index)
            val sharedView = topView?.findViewById<ImageView>(R.id.productPhotoImage)
            menuController.navigationController.goFullScreenGallery(sharedView, productModel.files, index)
        }
    }
}
