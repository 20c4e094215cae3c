/*
 * Shows a dialog listing the given strings and hands the tapped string to the listener.
 */
package com.ralvevex.app11092.util

import android.content.Context
import android.content.DialogInterface
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog

fun showAlertDialog(
        context: Context,
        stringList: List<String>,
        listener: (String) -> Unit
) {
    val adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, stringList)

    val builder = AlertDialog.Builder(context)
            .setAdapter(adapter, DialogInterface.OnClickListener { _, which ->
                val item = adapter.getItem(which)!!
                listener(item)
            })
    builder.show()
}
