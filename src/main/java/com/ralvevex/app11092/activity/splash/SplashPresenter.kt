/*
 * Drives the splash screen: after the permission prompt it fetches the menu and app configuration
 * together, validates and stores them, downloads missing brand images, then opens the menu or the
 * private login screen. Each private step either stops with a message to the view or calls the
 * next one. The two Job fields hold the running requests so that a retry or onDestroy can cancel
 * them.
 */
package com.ralvevex.app11092.activity.splash

import android.Manifest
import android.app.Activity

import com.ralvevex.app11092.AppIdStorage
import com.ralvevex.app11092.component.AccountManager
import com.ralvevex.app11092.component.AppConfigStorage
import com.ralvevex.app11092.component.MenuConfigStorage
import com.ralvevex.app11092.component.network.repository.AppConfigRepository
import com.ralvevex.app11092.component.network.repository.FileRepository
import com.ralvevex.app11092.model.settings.appbrand.localImagePath
import com.ralvevex.app11092.model.settings.appbrand.localWatermark
import com.ralvevex.app11092.model.settings.appconfig.AppConfig
import com.ralvevex.app11092.model.settings.appconfig.isBrandValid
import com.ralvevex.app11092.model.settings.appconfig.isSettingsValid
import com.ralvevex.app11092.model.settings.menu.MenuConfig
import com.ralvevex.app11092.util.writeResponseBodyToDisk
import com.ralvevex.app11092.util.extension.zip
import com.ralvevex.app11092.util.permission.OnPermissionDeniedListener
import com.ralvevex.app11092.util.permission.OnPermissionGrantedListener
import com.ralvevex.app11092.util.permission.PermissionHelper

import java.io.File

import kotlinx.coroutines.Job

import timber.log.Timber

class SplashPresenter(val activity: SplashActivity): SplashContract.Presenter() {

    companion object {
        private val REQUIRED_PERMISSIONS = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private val view = activity as SplashContract.View

    /**
     * These dependencies are read from the activity once, when the presenter is built, so the
     * activity must have them set by then.
     */
    private val fileRepository = activity.fileRepository
    private val appConfigRepository = activity.appConfigRepository
    private val appConfigStorage = activity.appConfigStorage
    private val menuConfigStorage = activity.menuConfigStorage
    private val appIdStorage = activity.appIdStorage
    private val accountManager = activity.accountManager

    private var permissionHelper: PermissionHelper? = null
    private var appConfigJob: Job? = null
    private var imageDownloaderJob: Job? = null

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        if (imageDownloaderJob?.isCancelled != true) imageDownloaderJob?.cancel()
        if (appConfigJob?.isCancelled != true) appConfigJob?.cancel()
    }

    override fun storeAppId(appId: Int) {
        appIdStorage.store(appId)
    }

    override fun attemptRequestAppConfig(activity: Activity, appId: Int) {
        Timber.d("attemptRequestAppConfig")
        // A grant and a denial both lead to requestAppConfig; only the granted path also starts
        // the location service.
        permissionHelper = PermissionHelper(REQUIRED_PERMISSIONS, object : OnPermissionGrantedListener{
            override fun onPermissionGranted() {
                view.startUserLocationService()
                requestAppConfig(appId)
            }

        }, object : OnPermissionDeniedListener {
            override fun onPermissionDenied() {
                requestAppConfig(appId)
            }

        })
        permissionHelper?.attemptRequestPermissions(activity)
    }

    /**
     * permissionHelper stays null until attemptRequestAppConfig runs, so results that arrive
     * before then are ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        Timber.d("onRequestPermissionsResult")
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun requestAppConfig(appId: Int) {
        Timber.d("requestAppConfig")
        // Cancelling the previous request first keeps a repeated call from running two config
        // fetches whose callbacks would both drive the view.
        appConfigJob?.cancel()
        // zip hands the success callback the menu config and the possibly null app config as one
        // pair; a failure only stops the refresh indicator and shows the error.
        appConfigJob = zip(coroutineContext, appConfigRepository.getMenuConfig(),
                appConfigRepository.getAppConfig(appId), {
            handleAppConfigResponse(it)
        }, { code, error ->
            view.cancelRefreshing()
            view.showErrorMessage(code, error)
        })
    }

    private fun handleAppConfigResponse(response: Pair<MenuConfig, AppConfig?>) {
        val menuConfig = response.first
        Timber.d("handleAppConfigResponse ${menuConfig}!!")
        // A menu without navigation items ends the flow here: nothing is stored and the app config
        // is not examined.
        if (menuConfig.navigationItems.isEmpty()) {
            view.cancelRefreshing()
            view.showToastMessage("Menu config is wrong")
            return
        }
        // The menu is stored before the app config is checked, so it stays stored even if the app
        // config is rejected later.
        menuConfigStorage.store(menuConfig)
        view.updateColors(menuConfig)
        onAppConfigReceived(response.second)
    }

    private fun onAppConfigReceived(appConfig: AppConfig?) {
        if (appConfig == null) {
            view.showToastMessage("This application doesn't exist")
            view.closeView()
            return
        }
        view.cancelRefreshing()
        // Brand is checked before settings; either failure leaves the user on the splash screen
        // with a toast and stores nothing.
        if (!appConfig.isBrandValid()) {
            view.showToastMessage("The application brand wasn't set up")
            return
        }
        if (!appConfig.isSettingsValid()) {
            view.showToastMessage("The application settings is invalid")
            return
        }
        appConfigStorage.store(appConfig)
        attemptImageDownloading()
    }

    private fun attemptImageDownloading() {
        Timber.d("attemptImageDownloading")
        val appBrand = appConfigStorage.appBrand
        val logoImageName = appBrand.imageName
        // The logo is handled first, and the watermark is considered only when the logo has no
        // name or its file is already on disk. Example: the logo file is present and the watermark
        // name is set but its file is missing, so the watermark is downloaded.
        if (!logoImageName.isNullOrEmpty() && !isLocalImageExist(appBrand.localImagePath(activity))) {
            downloadImage(logoImageName)
        } else {
            val watermarkImageName = appBrand.watermark
            if (!watermarkImageName.isNullOrEmpty() && !isLocalImageExist(appBrand.localWatermark(activity))) {
                downloadImage(watermarkImageName)
            } else {
                startNextActivity()
            }
        }
    }

    private fun startNextActivity() {
        // Public apps, and private apps with a stored account, go to the menu; a private app
        // without an account goes to login.
        if (!appConfigStorage.isPrivateApp || accountManager.isAccountExist()) {
            view.startMenuActivity()
        } else {
            view.startPrivateLoginActivity()
        }
    }

    private fun isLocalImageExist(localPath: String?): Boolean {
        // A null or empty path counts as no local image, which makes the caller download it.
        return (!localPath.isNullOrEmpty() && File(localPath).exists())
    }

    private fun downloadImage(imageName: String) {
        Timber.d("downloadImage <$imageName>")
        // Without storage permission no image is downloaded, and the flow moves straight on to the
        // next screen.
        if (PermissionHelper.isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestImageDownloading(imageName)
        } else {
            startNextActivity()
        }
    }

    private fun requestImageDownloading(imageName: String) {
        Timber.d("requestImageDownloading")
        val menuConfig = menuConfigStorage.menuConfig
        view.showProgress(menuConfig.parsedColor())
        imageDownloaderJob = fileRepository.downloadImage(imageName, coroutineContext, {
            view.cancelRefreshing()
            writeResponseBodyToDisk(activity, imageName, it)
            // Re-entering attemptImageDownloading re-checks both images, so once the logo file
            // exists on disk the watermark is tried next, and after that the next screen opens.
            attemptImageDownloading()
        }, { code, error ->
            view.cancelRefreshing()
            view.showErrorMessage(code, error)
            // A failed download does not block startup; after the error is shown, the flow still
            // continues to the next screen.
            startNextActivity()
        })
    }
    
}
