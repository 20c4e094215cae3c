package com.ralvevex.app11092.view.questions

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.ralvevex.app11092.R
import com.ralvevex.app11092.component.network.ImageDownloader

/**
 * A question answered by tapping one of a row of images; the picked image's name is the answer.
 * The picked one shows in full, the others faded.
 */
class EmojiQuestionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseQuestionView(context, attrs, defStyleAttr) {

    private val emojiRow = LinearLayout(context)
    private var answer: String? = null

    init {
        addView(emojiRow)
    }

    fun setAnswers(variants: List<String>, imageDownloader: ImageDownloader) {
        emojiRow.removeAllViews()
        answer = null
        val size = (48 * resources.displayMetrics.density).toInt()
        variants.forEach { variant ->
            val emoji = ImageView(context)
            emojiRow.addView(emoji, LayoutParams(size, size, 1f))
            imageDownloader.downloadArtyGeekImage(emoji, variant, R.drawable.image_placeholder)
            emoji.setOnClickListener {
                answer = variant
                for (i in 0 until emojiRow.childCount) emojiRow.getChildAt(i).alpha = if (emojiRow.getChildAt(i) == emoji) 1f else .4f
            }
        }
    }

    override fun getAnswer(): String? = answer
}
