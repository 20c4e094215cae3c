/*
 * Abstract feed item for a product post. init() looks up the photo, name, price and buy button,
 * and registers the view itself as the click handler for the photo and the buy button. bindModel
 * lets the subclass set up the buy button. It then shows the price using the current currency and
 * the prices-hidden setting, sets the name, loads the first file's image and hides the buy button
 * for deleted products. onClick sends both clickable views to product details unless the product
 * is deleted.
 */
package com.ralvevex.app11092.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import android.widget.TextView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.recycler.util.getValidCurrency
import com.ralvevex.app11092.recycler.util.showListProductPrices

abstract class BaseFeedProductView @JvmOverloads constructor(context: Context,
                                                              attrs: AttributeSet? = null,
                                                              defStyleAttr: Int = 0) :

        BaseFeedView(context, attrs, defStyleAttr), View.OnClickListener {

    private lateinit var photoView: ImageView
    private lateinit var productName: TextView
    private lateinit var productPrice: TextView
    private lateinit var buyProductButton: TextView

    /**
     * Resource id passed to the image downloader for the product photo.
     */
    protected abstract fun getPlaceholderId() : Int

    /**
     * Called on every bind before the visibility is set from the deletion flag, so any visibility
     * this method sets is overwritten.
     */
    protected abstract fun initBuyButton(buyButton: TextView)

    public override fun init() {
        super.init()
        photoView = findViewById(R.id.photo)
        productName = findViewById(R.id.product_name)
        productPrice = findViewById(R.id.product_price)
        buyProductButton = findViewById(R.id.product_buy)

        // One handler serves both views, and onClick tells them apart by view id.
        buyProductButton.setOnClickListener(this)
        photoView.setOnClickListener(this)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        initBuyButton(buyProductButton)

        val currency = getValidCurrency(menuController)
        // Read again on every bind, so a changed setting shows up the next time the item binds.
        val pricesHidden = menuController.appConfigStorage.appSettings.isPricesHidden

        // A product view needs a product model; null throws a NullPointerException.
        val product = model.productModel!!
        showListProductPrices(pricesHidden, product, currency, null, productPrice, null)

        productName.text = product.name

        // A product with no files gets "", which also selects FIT_CENTER at the end of this
        // method.
        val imageName = product.files.firstOrNull()?.imageName ?: ""

        menuController.imageDownloader.downloadArtyGeekImage(photoView, imageName, getPlaceholderId())

        val isDeleted = product.isDeleted
        // INVISIBLE keeps the button's layout space, so the row keeps its size.
        buyProductButton.visibility = if (isDeleted) INVISIBLE else VISIBLE

        photoView.scaleType = if (imageName.isEmpty()) ScaleType.FIT_CENTER else ScaleType.CENTER_CROP
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.photo,
            R.id.product_buy -> {
                // Checked again at click time, so tapping the photo or the buy button of a deleted
                // product does nothing.
                if (!feedModel.productModel!!.isDeleted) {
                    menuController.navigationController.goProductDetails(feedModel.productModel!!.id)
                }
            }
        }
    }
}
