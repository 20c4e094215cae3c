package com.ralvevex.app11092.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.MaterialCalendarView

/**
 * The events month calendar: a MaterialCalendarView whose header (month title) and day texts take
 * the given fonts. A font path such as "fonts/avenir_black.ttf" names the app font of that file
 * name (res/font/avenir_black.ttf).
 */
class EventCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MaterialCalendarView(context, attrs) {

    private var headerTypeface: Typeface? = null
    private var textTypeface: Typeface? = null

    fun setHeaderTextTypeFace(fontPath: String) {
        headerTypeface = loadFont(fontPath)
        requestLayout()
    }

    fun setTextTypeFace(fontPath: String) {
        textTypeface = loadFont(fontPath)
        requestLayout()
    }

    /**
     * A null decorator (the screen has no today icon) adds nothing.
     */
    override fun addDecorator(decorator: DayViewDecorator?) {
        if (decorator != null) super.addDecorator(decorator)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Month pages are built as the user pages, so the fonts are applied after each layout.
        applyTypefaces(this, false)
    }

    private fun applyTypefaces(view: View, isInPager: Boolean) {
        when (view) {
            is TextView -> (if (isInPager) textTypeface else headerTypeface)?.let {
                if (view.typeface != it) view.typeface = it
            }
            is ViewGroup -> for (i in 0 until view.childCount) {
                applyTypefaces(view.getChildAt(i), isInPager || isPager(view))
            }
        }
    }

    /**
     * The library's day pager is a (support) ViewPager subclass.
     */
    private fun isPager(view: View) = generateSequence<Class<*>>(view.javaClass) { it.superclass }.any { it.simpleName == "ViewPager" }

    private fun loadFont(fontPath: String): Typeface? {
        val name = fontPath.substringAfterLast('/').substringBeforeLast('.')
        val id = resources.getIdentifier(name, "font", context.packageName)
        return if (id == 0) null else ResourcesCompat.getFont(context, id)
    }
}
