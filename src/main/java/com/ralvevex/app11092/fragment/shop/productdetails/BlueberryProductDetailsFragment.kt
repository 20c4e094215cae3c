/*
 * Product details screen variant that adds a characteristic picker, a photo pager with a dot
 * indicator, and tappable description and ingredients rows to the base details fragment.
 * onViewCreated styles the toolbar, picker and cart button and installs the row click handlers.
 * Once the base class signals the product through onProductReceived, the photo pager and the row
 * visibility are filled from productModel. The wishlist icons are supplied here for the base
 * class, with the pressed one tinted in the brand color.
 */
package com.ralvevex.app11092.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.ralvevex.app11092.R
import com.ralvevex.app11092.adapter.PhotosAdapter
import com.ralvevex.app11092.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.preventMultipleClick
import com.ralvevex.app11092.util.extension.android.setVisible
import com.duolingo.open.rtlviewpager.RtlViewPager
import me.relex.circleindicator.CircleIndicator
import timber.log.Timber

class BlueberryProductDetailsFragment : BaseProductDetailsFragment() {

    override fun isPickerVisible() = true

    /**
     * Loaded once on first access and then reused.
     */
    override val wishIcon by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance)
    }

    /**
     * Unlike wishIcon, this is a getter, so each read loads a new drawable and tints it with the
     * brand color.
     */
    override val wishPressedIcon: Drawable? get() {
        return ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_pressed)?.apply {
            colorizeDrawable(this, menuController.brandColor)
        }
    }

    override fun setCurrentItem(position: Int) {
        requireView().findViewById<RtlViewPager>(R.id.productsViewPager).setCurrentItem(position)
    }

    override fun setTitle(title: String) {
        requireView().findViewById<Toolbar>(R.id.toolbar).setTitle(title)
    }

    override fun getMenuLayoutId(): Int = R.menu.menu_blueberry_cart

    override fun onProductReceived() {
        // Base handling runs before the views below read productModel.
        super.onProductReceived()

        initIngredients()
        initProductPhotosViewPager()

        // The description row is shown only for a non-null, non-empty description list, and the
        // click handler's non-null assertion relies on that.
        requireView().findViewById<LinearLayout>(R.id.productDetailsContainer).setVisible(
            !productModel.descriptions.isNullOrEmpty()
        )
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(
            menuController,
            requireView().findViewById<Toolbar>(R.id.toolbar),
            requireView().findViewById<View>(R.id.statusBar)
        )

        // The picker title is shown, matching isPickerVisible returning true.
        with(itemPickerView) {
            setTitle(R.string.CHOOSE_CHARACTERISTIC)
            setTitleVisibility(true)
        }

        colorizeDrawable(addToCartBtn.background, menuController.brandColor)

        requireView().findViewById<LinearLayout>(R.id.productDetailsContainer).setOnClickListener {
            menuController.navigationController.goAboutProduct(productModel.descriptions!!)
        }

        colorizeDrawable(addToCartBtn.background, menuController.brandColor)

        requireView().findViewById<LinearLayout>(R.id.ingredientsContainer).setOnClickListener {
            onGoToIngredientsClicked()
        }
    }

    private fun initProductPhotosViewPager() {
        Timber.d("initProductPhotosViewPager")

        val files = productModel.files
        // Without photos, the flipper stays on its first child and no adapter is set.
        if (files.isNullOrEmpty()) return

        requireView().findViewById<ViewFlipper>(R.id.photoViewFlipper).showNext()

        val photosAdapter =
            PhotosAdapter(requireView().findViewById<RtlViewPager>(R.id.productsViewPager), files, this, menuController)

        requireView().findViewById<RtlViewPager>(R.id.productsViewPager).apply {
            setCurrentItem(0)
            adapter = photosAdapter
        }

        requireView().findViewById<CircleIndicator>(R.id.indicatorProduct).apply {
            // Dots appear only when there is more than one photo: one file hides them, three show
            // them.
            setVisible(files.size > 1)
            setViewPager(requireView().findViewById<RtlViewPager>(R.id.productsViewPager))
        }

        photosAdapter.showPlayButtonAnimation()
        // Lets the indicator redraw its dots when the adapter's data set changes.
        photosAdapter.registerDataSetObserver(
            requireView().findViewById<CircleIndicator>(R.id.indicatorProduct).dataSetObserver
        )
    }

    private fun onGoToIngredientsClicked() {
        Timber.d("onGoToIngredientsClicked")

        // Applies preventMultipleClick to the row before navigating to the ingredients.
        requireView().findViewById<LinearLayout>(R.id.ingredientsContainer).preventMultipleClick()
        goToIngredients()
    }

    private fun initIngredients() {
        // The ingredients row shows only when the product has components and is not out of stock.
        // An in-stock product with no components keeps it hidden.
        requireView().findViewById<LinearLayout>(R.id.ingredientsContainer).setVisible(
            productModel.components.isNotEmpty() && !isOutOfStock
        )
    }

    override fun getLayoutId(): Int = R.layout.fragment_product_details_blueberry

    companion object {

        /**
         * Builds the fragment with arguments from getArgumentsBundle for the given product id.
         */
        @JvmStatic fun newInstance(productId: Int): BlueberryProductDetailsFragment {
            return BlueberryProductDetailsFragment().apply {
                arguments = getArgumentsBundle(productId)
            }
        }

        val TAG = BlueberryProductDetailsFragment::class.java.simpleName
    }
}
