/*
 * Stand-in for the Kotlin Android Extensions' synthetic view accessors of
 * fragment_booking_confirm_blueberry (the compiler plugin can't run here): each property looks its
 * view up by id in the fragment's view.
 */
package kotlinx.android.synthetic.main.fragment_booking_confirm_blueberry

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.ralvevex.app11092.R

val Fragment.statusBar: View get() = requireView().findViewById(R.id.statusBar)
val Fragment.ivTotalTimePriceIcon: ImageView get() = requireView().findViewById(R.id.ivTotalTimePriceIcon)
