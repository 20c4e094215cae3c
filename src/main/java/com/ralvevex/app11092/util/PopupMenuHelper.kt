/*
 * Shows anchored menus in two ways: a platform PopupMenu built from a menu resource, or a
 * PopupWindow wrapping a caller-supplied content view. Both take optional triples of an id, a
 * visibility flag and a click action, applied after inflation or after showing.
 */
package com.ralvevex.app11092.util

import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.PopupWindow
import androidx.annotation.MenuRes
import androidx.core.content.ContextCompat
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.extension.android.setVisible

@JvmOverloads
fun showPopup(
    @MenuRes menuRes: Int,
    anchorView: View,
    listener: PopupMenu.OnMenuItemClickListener,
    menuItemsVisibility: List<Triple<Int, Boolean, (() -> Unit)?>>? = null
) {
    PopupMenu(anchorView.context, anchorView).apply {
        inflate(menuRes)
        // Only the id and the flag are used here; clicks go through the single listener. An id
        // missing from the menu makes findItem return null and throws.
        menuItemsVisibility?.forEach { (id, visible, _) ->
            menu.findItem(id).isVisible = visible
        }
        setOnMenuItemClickListener(listener)
        show()
    }
}

fun showPopupWindow(
    anchorView: View,
    contentView: View,
    menuItemsVisibility: List<Triple<Int, Boolean, (() -> Unit)?>>? = null
) {
    PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        // Together with the background drawable set next, this lets a touch outside the window
        // dismiss it.
        isOutsideTouchable = true
        setBackgroundDrawable(ContextCompat.getDrawable(contentView.context, R.drawable.background_feed_menu_violet))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elevation = anchorView.resources.getDimension(R.dimen.violet_menu_elevation)
        }
        // Top-left corner of the anchor in window coordinates, so the popup opens over the anchor
        // rather than below it.
        val location = intArrayOf(0, 0).apply(anchorView::getLocationInWindow)
        showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1])
        menuItemsVisibility?.forEach { (viewId, isViewVisible, listener) ->
            contentView.findViewById<View>(viewId).apply {
                setVisible(isViewVisible)
                // Runs the optional action before dismissing. A null action only dismisses.
                setOnClickListener { listener?.invoke(); dismiss() }
            }
        }
    }
}
