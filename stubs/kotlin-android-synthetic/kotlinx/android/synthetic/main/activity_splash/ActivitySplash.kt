/*
 * Stand-in for the Kotlin Android Extensions' synthetic view accessors of activity_splash (the
 * compiler plugin can't run here): each property looks its view up by id.
 */
package kotlinx.android.synthetic.main.activity_splash

import android.app.Activity
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.rahatarmanahmed.cpv.CircularProgressView
import com.ralvevex.app11092.R

val Activity.swipeRefreshLayout: SwipeRefreshLayout get() = findViewById(R.id.swipeRefreshLayout)
val Activity.splashImageView: ImageView get() = findViewById(R.id.splashImageView)
val Activity.logoImageView: ImageView get() = findViewById(R.id.logoImageView)
val Activity.progressBar: CircularProgressView get() = findViewById(R.id.progressBar)
