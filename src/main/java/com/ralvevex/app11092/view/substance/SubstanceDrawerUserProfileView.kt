package com.ralvevex.app11092.view.substance

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.account.acountmodel.Account
import com.ralvevex.app11092.model.account.acountmodel.userName
import com.ralvevex.app11092.util.dp2px
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The profile head of the Substance drawer: the signed-in user's photo and name, or a placeholder
 * inviting to log in when nobody is signed in. The drawer opens the profile on a tap.
 */
class SubstanceDrawerUserProfileView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val avatarView: ImageView = CircleImageView(context)
    private val nameView = TextView(context)
    private var menuController: MenuController? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = dp2px(resources, 16f)
        setPadding(padding, padding, padding, padding)
        val size = dp2px(resources, 56f)
        addView(avatarView, LayoutParams(size, size))
        nameView.setTextColor(Color.WHITE)
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        addView(nameView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginStart = padding })
        setNoUserAccount()
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    fun setUserAccount(account: Account) {
        nameView.text = account.userName() ?: account.email
        // Without a menu controller (the head hidden) the placeholder stays.
        menuController?.imageDownloader?.downloadArtyGeekImage(avatarView, account.imageName, R.drawable.placeholder_user_image)
    }

    fun setNoUserAccount() {
        nameView.setText(R.string.LOG_IN_TO_YOUR_ACCOUNT)
        avatarView.setImageResource(R.drawable.placeholder_user_image)
    }
}
