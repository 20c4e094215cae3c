/*
 * Base comment row: it inflates the layout id given by a subclass into a vertical LinearLayout and
 * binds a CommentModel to the avatar, name, date and text views. The image downloader and menu
 * controller arrive through setters and should be set before setData. Without a downloader, a
 * named avatar is simply not requested. Without a menu controller, tapping the name or avatar of a
 * client comment throws. Subclasses that override setData must call super.
 */
package com.ralvevex.app11092.view.comment

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.component.network.ImageDownloader
import com.ralvevex.app11092.model.comment.commentmodel.CommentModel
import com.ralvevex.app11092.model.comment.commentmodel.isClient
import com.ralvevex.app11092.util.getFullSpaceDateTime
import com.ralvevex.app11092.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app11092.util.extension.android.view

import de.hdodenhof.circleimageview.CircleImageView

/**
 * The lint check is suppressed because the first constructor parameter is a layout id, so the
 * standard view constructor signatures are absent.
 */
@SuppressLint("ViewConstructor")
open class BaseCommentView(
        @LayoutRes val layoutId: Int,
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttrs: Int = 0) : LinearLayout(context, attrs, defStyleAttrs) {

    protected val userLogoView: CircleImageView by view(R.id.user_logo)
    protected val userNameView: TextView by view(R.id.user_name)
    protected val dateView: TextView by view(R.id.date)
    protected val commentView: TextView by view(R.id.user_comment)

    private var imageDownloader: ImageDownloader? = null
    private var menuController: MenuController? = null

    init {
        orientation = VERTICAL
        View.inflate(context, layoutId, this)
    }

    fun setImageDownloader(imageDownloader: ImageDownloader) {
        this.imageDownloader = imageDownloader
    }

    fun setMenuView(menuController: MenuController) {
        this.menuController = menuController
    }

    @CallSuper
    open fun setData(model: CommentModel) {
        // let is called without ?., so the block also runs when the owner or imageName is null; a
        // null or empty name gets the user placeholder.
        model.commentOwner?.imageName.let {
            if (it.isNullOrEmpty()) {
                userLogoView.setImageResource(R.drawable.placeholder_user_image)
            } else {
                imageDownloader?.downloadArtyGeekImage(
                        userLogoView, model.commentOwner?.imageName, R.drawable.image_placeholder)
            }
        }
        // In the other branch both listeners are cleared, so a listener set by an earlier setData
        // call does not remain.
        if (model.isClient) {
            val onNameClick = OnClickListener {
                // Both !! operators are evaluated at tap time, and they throw if no menu
                // controller was set or the owner id is null.
                menuController!!.navigationController.goProfile(model.commentOwner?.id!!)
            }
            userNameView.setOnClickListener(onNameClick)
            userLogoView.setOnClickListener(onNameClick)
        } else {
            userNameView.setOnClickListener(null)
            userLogoView.setOnClickListener(null)
        }
        // A missing owner or user name falls back to the UNKNOWN string resource.
        userNameView.text = model.commentOwner?.userName ?: context.getText(R.string.UNKNOWN)
        dateView.text = getFullSpaceDateTime(model.createdOn)
        commentView.text = model.text
        // Hyperlink handling is applied after the text is set.
        commentView.makeTextViewWithHyperlink()
    }
}
