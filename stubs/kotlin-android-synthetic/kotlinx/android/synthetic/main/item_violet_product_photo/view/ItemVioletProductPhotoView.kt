/*
 * Stand-in for the Kotlin Android Extensions' synthetic view accessors of item_violet_product_photo
 * (the compiler plugin can't run here): each property looks its view up by id under the view.
 */
package kotlinx.android.synthetic.main.item_violet_product_photo.view

import android.view.View
import android.widget.ImageView
import com.ralvevex.app11092.R

val View.playOverlayView: View get() = findViewById(R.id.playOverlayView)
val View.violetProductPhotoIv: ImageView get() = findViewById(R.id.violetProductPhotoIv)
