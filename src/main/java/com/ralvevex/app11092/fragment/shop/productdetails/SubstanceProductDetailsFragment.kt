/*
 * Shows a product's details in the substance style on top of BaseProductDetailsFragment.
 * onViewCreated colours the toolbar, add-to-cart button, discount badge and description container
 * from the menu controller's brand settings, then wires the click listeners. When the base reports
 * a loaded product, onProductReceived fills the photo area with a collage or a single image. It
 * also hides the dimension and description sections when they do not apply. Tapping the photo
 * opens the full-screen gallery, the options label and filter icon open the item picker, and the
 * description container opens the about-product screen.
 */
package com.ralvevex.app11092.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app11092.model.adapter.ToServerAttachmentConverter
import com.ralvevex.app11092.model.file.geekFile.GeekFile
import com.ralvevex.app11092.model.settings.brandgradient.colors
import com.ralvevex.app11092.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg
import com.ralvevex.app11092.view.collage.SubstanceCollageView
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout

class SubstanceProductDetailsFragment : BaseProductDetailsFragment() {

    companion object {
        @JvmStatic
        fun newInstance(productId: Int): SubstanceProductDetailsFragment {
            val fragment = SubstanceProductDetailsFragment()
            val args = fragment.getArgumentsBundle(productId)
            fragment.arguments = args
            return fragment
        }
    }

    private var isPickerVisible = false

    override fun isPickerVisible() = isPickerVisible

    override fun setCurrentItem(position: Int) {
    }

    override fun setTitle(title: String) {
    }

    /**
     * The icon is resolved on first access, so the fragment must be attached by then or context!!
     * throws.
     */
    override val wishIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance)
    }

    override val wishPressedIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance_pressed)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        val menuController = menuController
        initSubstanceToolbar(
            menuController,
            requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar),
            requireView().findViewById<Toolbar>(R.id.toolbar)
        )
        // The picker's own title is hidden.
        itemPickerView.setTitleVisibility(false)

        addToCartBtn.background =
            substanceButtonBg(resources, menuController.brandGradient)

        // The stroke takes the first colour of the brand gradient, so an empty colour list throws
        // here.
        requireView().findViewById<FrameLayout>(R.id.productDetailsContainer).colorizeBackgroundStroke(
            menuController.brandGradient.colors()[0]
        )
        // The title is switched off in both the substance toolbar and the standard toolbar.
        with(requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)) {
            setTitleDisable()
        }
        with(requireView().findViewById<Toolbar>(R.id.toolbar)) {
            title = null
        }
        discountBadgeTv.setBackgroundColor(menuController.brandColor)
        initClickListener()
    }

    private fun initClickListener() {
        requireView().findViewById<CardView>(R.id.productPhotoCv).setOnClickListener {
            onPhotoClicked()
        }

        requireView().findViewById<TextView>(R.id.optionsLabel).setOnClickListener {
            onPickerClicked()
        }

        requireView().findViewById<ImageView>(R.id.filterImageIv).setOnClickListener {
            onPickerClicked()
        }

        requireView().findViewById<FrameLayout>(R.id.productDetailsContainer).setOnClickListener {
            // descriptions!! throws on null. onProductReceived shows this container only when
            // descriptions is neither null nor empty.
            menuController.navigationController.goAboutProduct(productModel.descriptions!!)
        }
    }

    /**
     * The gallery opens at index 0, using the photo view as the source. An empty file list does
     * nothing, and a null one throws.
     */
    private fun onPhotoClicked() = productModel.files!!
        .takeIf { it.isNotEmpty() }
        ?.let {
            menuController.navigationController.goFullScreenGallery(
                requireView().findViewById<ImageView>(R.id.productPhotoIv),
                it,
                0
            )
        }

    private fun onPickerClicked() = itemPickerView.showPicker(childFragmentManager)

    /**
     * The dimension container is hidden when the product has no dimension or is out of stock. The
     * description container is shown only when there are descriptions and the stock check passes.
     */
    override fun onProductReceived() {
        super.onProductReceived()
        initProductPhotos()
        if (!productModel.hasAnyDimension || productModel.isOutOfStock) {
            requireView().findViewById<LinearLayout>(R.id.dimensionPickedContainer).setVisible(false)
        }
        requireView().findViewById<FrameLayout>(R.id.productDetailsContainer)
            .setVisible(!productModel.descriptions.isNullOrEmpty() && !isOutOfStock)
    }

    private fun initProductPhotos() {
        // The cast fails if files is null or is not a list of GeekFile.
        val productMediaSet = ToServerAttachmentConverter()
            .convert(productModel.files as List<GeekFile>)

        // A collage is shown only for more than one attachment, otherwise a single photo
        (if (productMediaSet.size > 1) productMediaSet else null)?.let {
            val collageView = requireView().findViewById<SubstanceCollageView>(R.id.substanceCollageView)
            collageView.setMenuController(menuController)
            collageView.setAttachments(it)
        } ?: run {
            requireView().findViewById<SubstanceCollageView>(R.id.substanceCollageView).setVisible(false)
            requireView().findViewById<CardView>(R.id.productPhotoCv).setVisible(true)

            // For example, three attachments fill the collage. One attachment loads its fileName
            // into the single photo view. None shows the placeholder.
            if (productMediaSet.isNotEmpty()) {
                val productPhotos = productMediaSet
                // The image downloader shows the substance placeholder for the first attachment's
                // file.
                menuController.imageDownloader.downloadArtyGeekImage(
                    requireView().findViewById<ImageView>(R.id.productPhotoIv),
                    productPhotos.first().fileName,
                    R.drawable.ic_substance_placeholder
                )
            } else {
                // With no media, the placeholder is scaled to fit and centred.
                with(requireView().findViewById<ImageView>(R.id.productPhotoIv)) {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_substance_placeholder)
                    )
                }
            }
        }
    }

    /**
     * These are the layout and menu resources this fragment supplies to the base.
     */
    override fun getLayoutId() = R.layout.fragment_product_details_substance

    override fun getMenuLayoutId() = R.menu.menu_substance_cart
}
