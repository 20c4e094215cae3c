/*
 * Stand-in for the Kotlin Android Extensions' synthetic view accessors of fragment_gallery_pager
 * (the compiler plugin can't run here): each property looks its view up by id in the fragment's view.
 */
package kotlinx.android.synthetic.main.fragment_gallery_pager

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R

val Fragment.likeLayout: View get() = requireView().findViewById(R.id.likeLayout)
val Fragment.commentsLayout: View get() = requireView().findViewById(R.id.commentsLayout)
val Fragment.commentsButton: ImageView get() = requireView().findViewById(R.id.commentsButton)
val Fragment.shareText: TextView get() = requireView().findViewById(R.id.shareText)
val Fragment.shareLayout: View get() = requireView().findViewById(R.id.shareLayout)
val Fragment.recycler: RecyclerView get() = requireView().findViewById(R.id.recycler)
val Fragment.likesCount: TextView get() = requireView().findViewById(R.id.likesCount)
val Fragment.likeButton: ImageView get() = requireView().findViewById(R.id.likeButton)
val Fragment.commentsCount: TextView get() = requireView().findViewById(R.id.commentsCount)
val Fragment.animatedLike: View get() = requireView().findViewById(R.id.animatedLike)
