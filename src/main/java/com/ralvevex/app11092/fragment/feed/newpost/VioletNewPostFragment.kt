/*
 * Builds the violet-styled new-post screen on top of BaseEssentialStyleNewPostFragment, supplying
 * its layout resource and a VioletNewPostOgView. After the base setup in onViewCreated, it tints
 * the send icon grey and shows the restored account's user name, or the UNKNOWN string when
 * restoreAccount returns null. initSendImageColor switches that tint between grey and green
 * depending on the description text.
 */
package com.ralvevex.app11092.fragment.feed.newpost

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.account.acountmodel.userName
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.view.feed.BaseNewPostOgView
import com.ralvevex.app11092.view.feed.violet.VioletNewPostOgView

class VioletNewPostFragment : BaseEssentialStyleNewPostFragment() {

    private val userNameView: TextView by view(R.id.userName)

    override val layoutRes = R.layout.fragment_new_post_violet

    override fun getOgView(): BaseNewPostOgView {
        // The non-null assertion on context throws if this is called while the fragment is not
        // attached.
        return VioletNewPostOgView(context!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts with the same grey that initSendImageColor uses for an empty description.
        sendImage.drawable.colorizeDrawable(ContextCompat.getColor(context!!, R.color.violet_grey))

        val account = menuController.accountManager.restoreAccount()
        val userName = account?.userName() ?: getString(R.string.UNKNOWN)
        userNameView.text = userName
    }

    override fun initSendImageColor(desc: String) {
        // Uses isEmpty, so "" gives violet_grey while a whitespace-only " " already gives
        // violet_green.
        val color = if (desc.isEmpty())
            ContextCompat.getColor(context!!, R.color.violet_grey)
        else
            ContextCompat.getColor(context!!, R.color.violet_green)
        sendImage.drawable.colorizeDrawable(color)
    }

    companion object {
        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): VioletNewPostFragment {
            val fragment = VioletNewPostFragment()
            val args = Bundle()
            // A null editingFeed is stored under the key as it is.
            args.putParcelable(EDITING_FEED_EXTRA, editingFeed)
            fragment.arguments = args
            return fragment
        }
    }
}
