package com.ralvevex.app11092.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.ralvevex.app11092.R
import androidx.appcompat.app.AppCompatActivity

/**
 * Shown instead of the app while the server reports it stopped, or its trial or monthly fee
 * expired.
 */
class BlockScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            setText(R.string.ERROR_APPLICATION_IS_STOPPED)
        })
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BlockScreenActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }
}
