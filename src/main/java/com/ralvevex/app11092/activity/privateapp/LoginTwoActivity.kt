/*
 * Login screen variant whose button is filled with the brand color, with plain validators and a
 * horizontal row of social links taken from the app config.
 */
package com.ralvevex.app11092.activity.privateapp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.recycler.adapter.about.SocialLinkRecyclerAdapter
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.validation.BaseValidator
import com.ralvevex.app11092.util.validation.EmailValidator
import com.ralvevex.app11092.util.validation.PasswordValidator
import com.ralvevex.app11092.util.validation.ValidationHelper

class LoginTwoActivity : BasePrivateLoginActivity() {
    companion object {
        fun show(context: Context) {
            context.startActivity(Intent(context, LoginTwoActivity::class.java))
        }
    }

    override val layoutRes = R.layout.activity_login_two

    /**
     * Read through a getter, so brandColor is taken when the base onCreate asks for it, not while
     * the activity is being constructed.
     */
    override val loginButtonFilledColor: Int
        get() = brandColor
    override val loginButtonTextColor = Color.WHITE

    private val socialLinksRv: RecyclerView by view(R.id.social_links_recycler)

    /**
     * As in the other login screen, each access builds new validators; these receive only the
     * input field.
     */
    override val validationHelper: BaseValidator
        get() = ValidationHelper()
            .add(EmailValidator(emailEt))
            .add(PasswordValidator(passwordEt))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Pans the window instead of resizing it when the soft keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        socialLinksRv.setHasFixedSize(true)
        socialLinksRv.layoutManager = LinearLayoutManager(socialLinksRv.context, LinearLayoutManager.HORIZONTAL, false)
        socialLinksRv.isNestedScrollingEnabled = false

        SocialLinkRecyclerAdapter(this).also { socialLinksAdapter ->
            val links = appConfigStorage.socialLinks.filter { it.url.isNotEmpty() }
            socialLinksAdapter.addAll(links)
            socialLinksRv.adapter = socialLinksAdapter
        }
    }
}
