/*
 * Defines the two sides of the splash screen: a View that the presenter drives, and a Presenter
 * that the view calls. The view triggers the config requests, and the presenter calls back to show
 * progress, messages or the next screen.
 */
package com.ralvevex.app11092.activity.splash

import android.app.Activity
import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.model.settings.menu.MenuConfig

interface SplashContract {

    /**
     * The View is also the refresh listener, so the activity passes itself to
     * setOnRefreshListener.
     */
    interface View : BaseContract, SwipeRefreshLayout.OnRefreshListener {

        fun showProgress(progressColor: Int)

        fun showToastMessage(message: String)

        fun showErrorMessage(@StringRes serverErrorId: Int?, serverErrorMsg: String?)

        fun cancelRefreshing()

        fun closeView()

        fun updateColors(menuConfig: MenuConfig)

        fun startUserLocationService()

        fun startMenuActivity()

        fun startPrivateLoginActivity()
    }

    /**
     * Presenter is an abstract class because it extends BasePresenter.
     */
    abstract class Presenter : BasePresenter() {

        abstract fun attemptRequestAppConfig(activity: Activity, appId: Int)

        abstract fun storeAppId(appId: Int)

        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
    }
}
