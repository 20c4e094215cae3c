/*
 * Binds view holder views by id, looked up in the holder's itemView through the shared delegates.
 */
package com.ralvevex.app11092.util.extension.android

import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.util.extension.OptionalViewFinderDelegate
import com.ralvevex.app11092.util.extension.ViewFinderDelegate
import kotlin.properties.ReadOnlyProperty

/**
 * The return type is inferred as the concrete delegate, unlike optionalView, which declares
 * ReadOnlyProperty.
 */
fun <T: View> RecyclerView.ViewHolder.view(@IdRes id: Int) = ViewFinderDelegate<T>(id)

fun <T : View> RecyclerView.ViewHolder.optionalView(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, T> {
    return OptionalViewFinderDelegate<T>(id)
}
