/*
 * Supplies the blueberry layout and og view for the essential-style new-post screen. It tints the
 * send icon with the brand color once the view is built, then recolors it when the description
 * text is reported.
 */
package com.ralvevex.app11092.fragment.feed.newpost

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.view.feed.BaseNewPostOgView
import com.ralvevex.app11092.view.feed.blueberry.BlueberryNewPostOgView

class BlueberryNewPostFragment : BaseEssentialStyleNewPostFragment() {

    @LayoutRes
    override val layoutRes: Int = R.layout.fragment_new_post_blueberry

    /**
     * Each call builds a new og view. context!! throws if the fragment is not attached.
     */
    override fun getOgView(): BaseNewPostOgView = BlueberryNewPostOgView(context!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The super call must come first because it sets the grey send drawable, which is then
        // tinted with the brand color.
        super.onViewCreated(view, savedInstanceState)
        colorizeDrawable(sendImage.drawable, menuController.brandColor)
    }

    /**
     * An empty desc keeps the brand color, while any text such as "hi" switches to blueberry blue.
     * context!! throws if the fragment is detached.
     */
    override fun initSendImageColor(desc: String) {
        val color = if (desc.isEmpty()) menuController.brandColor
        else ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
        colorizeDrawable(sendImage.drawable, color)
    }

    companion object {
        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): BlueberryNewPostFragment {
            val fragment = BlueberryNewPostFragment()
            val args = Bundle()
            args.putParcelable(EDITING_FEED_EXTRA, editingFeed)
            fragment.arguments = args
            return fragment
        }
    }
}
