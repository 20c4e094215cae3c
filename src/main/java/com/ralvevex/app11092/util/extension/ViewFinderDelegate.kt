/*
 * Provides read-only view properties that look up a view by id in whatever owner holds the
 * property, and fail loudly when the view is missing. Each read of the property calls findViewById
 * again, so the result follows the owner's current view tree.
 */
package com.ralvevex.app11092.util.extension

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewFinderDelegate<T : View>(@param:IdRes private val id: Int) : ReadOnlyProperty<Any, T> {

    private var currentView: T? = null

    /**
     * A fragment with no view yet yields null here and ends in the NullPointerException below; an
     * owner of any other type throws IllegalArgumentException.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>) : T = when (thisRef) {
        is View -> thisRef.findViewById<T>(id)
        is Fragment -> thisRef.view?.findViewById<T>(id)
        is Activity -> thisRef.findViewById<T>(id)
        is Dialog -> thisRef.findViewById<T>(id)
        is RecyclerView.ViewHolder -> thisRef.itemView.findViewById<T>(id)
        else -> throw IllegalArgumentException("Can't find view. 'ThisRef' has unsupported type")
    }.also {
        currentView = it
    } ?: throw NullPointerException(getErrorMessage(thisRef))

    private fun getErrorMessage(thisRef: Any) : String {
        val resources = when (thisRef) {
            is View -> thisRef.resources
            is Fragment -> thisRef.view?.resources
            is Activity -> thisRef.resources
            is Dialog -> thisRef.context.resources
            is RecyclerView.ViewHolder -> thisRef.itemView.resources
            else -> null
        }
        // With no resources to reach, as for a fragment whose view is null, the message carries
        // only the raw integer id.
        val idString = when (resources) {
            null -> {
                "id = $id"
            }
            else -> {
                "R.id.${resources.getResourceName(id)}"
            }
        }
        return "View not found, $idString"
    }
}
