/*
 * Kotlin extensions on View that find child views through property delegates, toggle visibility,
 * recolor backgrounds, run code once before the next draw, and reach the hosting Activity. The
 * helpers that recolor the current background cast it to GradientDrawable, while
 * colorizeGradientView installs a new one.
 */
package com.ralvevex.app11092.util.extension.android

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.ralvevex.app11092.model.settings.brandgradient.BrandGradient
import com.ralvevex.app11092.model.settings.brandgradient.colors
import com.ralvevex.app11092.util.extension.OptionalViewFinderDelegate
import com.ralvevex.app11092.util.extension.ViewFinderDelegate
import kotlin.properties.ReadOnlyProperty

/**
 * Nullable counterpart of view(), where the property type is T? rather than T.
 */
fun <T : View> View.optionalView(@IdRes id: Int): ReadOnlyProperty<View, T?> = OptionalViewFinderDelegate(id)

fun View.colorizeBackgroundStroke(color: Int) = colorizeBackgroundDrawableStroke(background, color)

var View.backgroundColorRes: Int
    @ColorRes
    get() {
        // Every read throws, so this property can only be assigned.
        throw IllegalAccessException("Can't get textColorRes")
    }
    set(@ColorRes color: Int) = setBackgroundColor(ContextCompat.getColor(context, color))

var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        // False maps to GONE, so the view gives up its layout space, and the getter also reports
        // false for INVISIBLE.
        visibility = if (value) View.VISIBLE else View.GONE
    }

/**
 * The same, for callers that ask it as a function.
 */
@JvmName("isVisibleNow")
fun View.isVisible(): Boolean = isVisible

/**
 * Runs action once with the receiver, then unregisters the listener. If the observer captured at
 * registration is no longer alive, removal goes through the view's current observer. Returning
 * true lets the pending draw proceed.
 */
inline fun <T : View> T.doOnPreDraw(crossinline action: (view: T) -> Unit) {
    val vto = viewTreeObserver
    vto.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            action(this@doOnPreDraw)
            if (vto.isAlive) {
                vto.removeOnPreDrawListener(this)
            } else {
                viewTreeObserver.removeOnPreDrawListener(this)
            }
            return true
        }
    })
}

/**
 * Property delegate that finds a view by its id.
 *
 *     val myView: View by view(R.id.my_view)
 */
fun <T : View> view(@IdRes id: Int): ReadOnlyProperty<View, T> = ViewFinderDelegate(id)
fun View.colorizeBackgroundShape(@ColorInt color: Int) {
    val drawable = background as GradientDrawable
    // mutate() keeps a drawable state shared with other views from changing with it, and the cast
    // above throws when the background is not a GradientDrawable.
    drawable.mutate()
    drawable.setColor(color)
}

fun View.colorizeGradientView(gradient: BrandGradient, orientation: GradientDrawable.Orientation) {
    val drawable = GradientDrawable()
    drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
    drawable.orientation = orientation
    drawable.colors = colors(gradient)
    drawable.setStroke(0, android.graphics.Color.TRANSPARENT)
    setBackground(drawable)
}

fun View.colorizeBackgroundGradientView(gradient: BrandGradient) {
    val drawable = background as GradientDrawable
    drawable.mutate()
    drawable.colors = colors(gradient)
}

inline val View.isRtl: Boolean
    get() {
        return ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL
    }

/**
 * Unwraps ContextWrapper layers until an Activity appears, so a wrapper around an Activity
 * resolves in one step. It throws if the chain runs out first.
 */
inline val View.activity: Activity
    get() {
        var context = context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        throw IllegalStateException("View isn't attached to the activity")
    }
