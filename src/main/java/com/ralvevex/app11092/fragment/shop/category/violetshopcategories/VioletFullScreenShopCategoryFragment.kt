/*
 * Shows a single shop category full screen: its name and image fill a header, and the shared
 * category fragment supplies the rest. In onCreate the hosting activity is cast to MenuActivity
 * and kept as the menu controller. onViewCreated then uses it to set up the action bar and to
 * download the category image. The toolbar title is cleared on every resume, so the name appears
 * only in the header.
 */
package com.ralvevex.app11092.fragment.shop.category.violetshopcategories

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuActivity
import com.ralvevex.app11092.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app11092.model.shop.ShopCategoryModel
import com.ralvevex.app11092.util.initActionBar
import timber.log.Timber

class VioletFullScreenShopCategoryFragment : BaseShopCategoriesFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if any other activity hosts this fragment, so it must only be shown
        // inside MenuActivity.
        this.menuController = activity as MenuActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initActionBar(this.menuController, view.findViewById(R.id.toolbar))
        this.initCategories()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
    }

    private fun initCategories() {
        // With no parent category, nothing is set, and the title and image views keep whatever the
        // layout gives them.
        this.parentCategory?.let { category ->
            val title = requireView().findViewById<TextView>(R.id.categoryTitle)
            title.text = category.name
            this.menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(
                    category.imageName, R.drawable.ic_violet_big_placeholder,
                    requireView().findViewById<ImageView>(R.id.categoryImage))
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_violet_full_screen_shop_category
    override fun getMenuLayoutId(): Int = R.menu.menu_blueberry_cart

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(shopCategoryModel: ShopCategoryModel? = null) = VioletFullScreenShopCategoryFragment().apply {
            arguments = getArgumentsBundle(shopCategoryModel)
        }
    }
}
