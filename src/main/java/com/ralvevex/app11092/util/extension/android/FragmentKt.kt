/*
 * Fragment helpers for binding views by id, showing typed toasts and casting the fragment to a
 * required type.
 */
@file:JvmName("FragmentKt")

package com.ralvevex.app11092.util.extension.android

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import android.view.View
import com.ralvevex.app11092.util.extension.OptionalViewFinderDelegate
import com.ralvevex.app11092.util.extension.ViewFinderDelegate
import com.ralvevex.app11092.util.toast.ToastType
import com.ralvevex.app11092.util.toast.showToast
import kotlin.properties.ReadOnlyProperty

/**
 * Lookups go through the fragment's view, so reads before that view exists or after it is gone
 * throw.
 */
fun <T: View> Fragment.view(@IdRes id: Int): ReadOnlyProperty<Fragment, T> = ViewFinderDelegate<T>(id)

fun <T: View> Fragment.optionalView(@IdRes id: Int): ReadOnlyProperty<Fragment, T> = OptionalViewFinderDelegate<T>(id)

fun Fragment.showInfoToast(message: String) {
    // context!! throws when the fragment is not attached to a host.
    showToast(context!!, message, ToastType.INFO)
}

fun Fragment.showSuccessToast(@StringRes messageId: Int) {
    showToast(context!!, messageId, ToastType.SUCCESS)
}

/**
 * The suppression covers the cast to the erased type T, which the compiler cannot check.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.castFragment(castType: Class<T>): T {
    return try {
        this as T
    } catch (ex: ClassCastException) {
        throw ClassCastException("Fragment $this must implement ${castType.simpleName}")
    }
}
