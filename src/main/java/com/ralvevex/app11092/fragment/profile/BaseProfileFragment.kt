/*
 * Base class for profile screens. It inflates the subclass layout with the enter transition
 * postponed. It then runs subclass hooks that read arguments, set up the toolbar and presenter,
 * and request the profile. On each resume it refreshes the toolbar title through getTitle, which
 * must fill the title field. A ViewFlipper shows the outcome: subclasses switch to the content
 * child, while a request error switches to the no-data child, releases the transition and shows a
 * snackbar.
 */
package com.ralvevex.app11092.fragment.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.showSnackbar
import com.google.android.material.appbar.CollapsingToolbarLayout
import timber.log.Timber

abstract class BaseProfileFragment : BaseFragment(), BaseProfileView {

    companion object {
        //Views are placed in ViewFlipper in specific order
        private const val NO_DATA_CHILD = 1
        private const val CONTENT_CHILD = 2
    }

    private val contentContainer: CoordinatorLayout by view(R.id.content_container)
    private val viewFlipper: ViewFlipper by view(R.id.profile_view_flipper)

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val collapsingToolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)

    protected lateinit var menuController: MenuController
    protected lateinit var title: String

    @LayoutRes
    abstract fun getLayoutId(): Int
    protected abstract fun initPresenter()
    protected abstract fun initToolbar()
    protected abstract fun setToolbarTitle(title: String)
    protected abstract fun requestProfileData()
    protected abstract fun getBundleData()
    protected abstract fun getTitle()

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host context must implement MenuController, or this cast throws ClassCastException.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The enter transition waits for the avatar. The callback in initUserAvatar restarts it,
        // and so does a failed profile request.
        postponeEnterTransition()
        return inflater.inflate(getLayoutId(), container, false)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // The hooks run in this fixed order on every view creation: arguments, toolbar, presenter,
        // then the profile request.
        getBundleData()
        initToolbar()
        initPresenter()
        requestProfileData()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        // getTitle must assign the lateinit title before the next line reads it, or Kotlin throws
        // UninitializedPropertyAccessException.
        getTitle()
        setToolbarTitle(title)
    }

    override fun onProfileRequestError(errorId: Int?,
                              errorMsg: String?) {
        displayViewFlipperNoDataChild()
        startPostponedEnterTransition()
        // The snackbar lambda calls requestProfileData again, so a retry goes through the same
        // subclass request path.
        showSnackbar(contentContainer, errorId, errorMsg) { requestProfileData() }
    }

    protected fun displayViewFlipperContentChild() {
        // This shows flipper child index 2, so the layout must place the content view third.
        viewFlipper.displayedChild = CONTENT_CHILD
    }

    private fun displayViewFlipperNoDataChild() {
        viewFlipper.displayedChild = NO_DATA_CHILD
    }

    protected fun initUserAvatar(imageView: ImageView, imageName: String?) {
        // This needs menuController, which onAttach sets. The two drawables are passed to the
        // downloader as the user and round placeholders.
        menuController.imageDownloader
                .downloadArtyGeekImage(imageView, imageName, R.drawable.placeholder_user_image,
                        R.drawable.round_image_placeholder) { startPostponedEnterTransition()}
    }
}
