package com.ralvevex.app11092.util.builder

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController

/**
 * A yes/no dialog whose buttons take the brand colour. Each button action gets the dialog, and
 * closes it itself when it should.
 */
class ConfirmationDialogBuilder(private val context: Context, private val menuController: MenuController) {

    private val builder = AlertDialog.Builder(context)
    private var positiveAction: ((DialogInterface) -> Unit)? = null
    private var negativeAction: ((DialogInterface) -> Unit)? = null

    fun setTitle(@StringRes titleId: Int) = apply { builder.setTitle(titleId) }

    fun setDescription(@StringRes descriptionId: Int) = apply { builder.setMessage(descriptionId) }

    fun setPositiveButton(@StringRes textId: Int, action: (DialogInterface) -> Unit) = apply {
        positiveAction = action
        builder.setPositiveButton(textId, null)
    }

    fun setNegativeButton(@StringRes textId: Int, action: (DialogInterface) -> Unit) = apply {
        negativeAction = action
        builder.setNegativeButton(textId, null)
    }

    fun show(): AlertDialog {
        val dialog = builder.create()
        dialog.setOnShowListener {
            val brandColor = menuController.brandColor
            // Set here rather than through the builder, so tapping does not close the dialog
            // unless the action does.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
                setTextColor(brandColor)
                setOnClickListener { positiveAction?.invoke(dialog) }
            }
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.apply {
                setTextColor(brandColor)
                setOnClickListener { negativeAction?.invoke(dialog) }
            }
        }
        dialog.show()
        return dialog
    }
}

/**
 * Asks before deleting a feed post; onDelete runs after the dialog closes on "Delete".
 */
fun showDeleteFeedConfirmationDialog(context: Context, menuController: MenuController, onDelete: () -> Unit) {
    ConfirmationDialogBuilder(context, menuController)
            .setTitle(R.string.CONFIRMATION)
            .setDescription(R.string.WOULD_YOU_LIKE_TO_DELETE_FEED)
            .setNegativeButton(R.string.CANCEL) { it.dismiss() }
            .setPositiveButton(R.string.DELETE) {
                it.dismiss()
                onDelete()
            }
            .show()
}

@JvmName("contextShowDeleteFeedConfirmationDialog")
fun Context.showDeleteFeedConfirmationDialog(menuController: MenuController, onDelete: () -> Unit) =
        showDeleteFeedConfirmationDialog(this, menuController, onDelete)
