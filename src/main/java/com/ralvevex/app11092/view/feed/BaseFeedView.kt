/*
 * Base for vertical feed item views that inflate a subclass layout and pass a feed model on to
 * optional child views. Construction inflates the layout, picks up the user info and open-graph
 * views if the layout has them, and then calls the init hook. bindModel shares the model and
 * menuController with the user info, social options and open-graph children. The social options
 * view is never looked up from the layout and binds only after it has been set from outside.
 */
package com.ralvevex.app11092.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.feed.FeedModel

/**
 * Base for feed item views. Call setMenuController, and optionally set likeAnimation, before
 * bindModel, which passes both on to the child views.
 */
abstract class BaseFeedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    /**
     * This runs from the base init block, before subclass properties exist, so it must not depend
     * on subclass state.
     */
    @LayoutRes
    protected abstract fun getLayoutId(): Int

    /**
     * Set through setSocialOptionsView (the feed row holder does it). While null, bindModel skips it.
     */
    var socialOptionsView: BaseFeedSocialOptionsView? = null
        private set

    var likeAnimation: Animation? = null
    protected lateinit var menuController: MenuController
        private set
    protected var userInfoView: BaseFeedUserInfoView? = null
    protected var ogiView: BaseOgiView? = null
        private set
    protected lateinit var feedModel: FeedModel

    init {
        orientation = VERTICAL
        LinearLayout.inflate(context, getLayoutId(), this)

        userInfoView = findViewById(R.id.user_info)
        ogiView = findViewById(R.id.ogi_view)

        // This hook also runs before subclass property initializers, so anything it sets can be
        // overwritten by them.
        init()
    }

    protected open fun init() {
        //overridden if needed
    }

    fun setMenuController(menuController: MenuController): BaseFeedView {
        this.menuController = menuController
        return this
    }

    fun setSocialOptionsView(view: BaseFeedSocialOptionsView?) {
        socialOptionsView = view
    }

    /**
     * This lets a subclass swap in an open-graph view that is not at the default id, and it must
     * be set before bindModel to be bound.
     */
    protected fun setOgiView(view: BaseOgiView?) {
        ogiView = view
    }

    fun withLikeAnimation(likeAnimation: Animation): BaseFeedView {
        this.likeAnimation = likeAnimation
        return this
    }

    /**
     * Every child receives menuController before its own bindModel, because their bindings read
     * it.
     */
    @CallSuper
    open fun bindModel(model: FeedModel) {
        feedModel = model
        userInfoView?.let { view ->
            view.withMenuController(menuController)
            view.bindModel(model)
        }
        socialOptionsView?.let { view ->
            view.likeAnimation = likeAnimation
            view.menuController = menuController
            // Only an explicit false setting shows comments and likes.
            view.setCommentsAndLikeVisibility(menuController.appConfigStorage.appSettings.hideCommentsAndLikes == false)
            view.bindModel(model)
        }
        ogiView?.let { view ->
            view.bindModel(model.openGraph)
            // The listener reads feedModel when clicked, so after a rebind it uses the current
            // model's image. When there is no image it does nothing.
            view.setOnPhotoClickedListener {
                val image = feedModel.openGraph?.image ?: return@setOnPhotoClickedListener
                menuController.navigationController.goImageFullScreen(it as ImageView,
                        image)
            }
        }
    }
}
