/*
 * Shows the brand logo in a placeholder view, preferring a locally stored image and falling back
 * to the bundled logo drawable.
 */
package com.ralvevex.app11092.util

import android.Manifest
import android.content.Context
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.settings.appbrand.localImagePath
import com.ralvevex.app11092.util.permission.PermissionHelper
import com.ralvevex.app11092.view.BrandPlaceholderView
import java.io.File

private fun logoFile(context: Context, menuController: MenuController): File? {
    val appBrand = menuController.appConfigStorage.appBrand
    val storageFolderPath = appBrand.localImagePath(context)
    val imageName = appBrand.imageName
    // Both the image name and the storage folder path must be non-empty, or null is returned.
    if (!(imageName.isNullOrEmpty() || storageFolderPath.isNullOrEmpty())) {
        return File(storageFolderPath)
    }
    return null
}

fun initLogo(placeholderView: BrandPlaceholderView, menuController: MenuController) {
    val context = placeholderView.context
    val logoFile = logoFile(context, menuController)
    // The local file is used only if it exists and external-storage write permission is granted.
    if (logoFile != null
            && logoFile.exists() && PermissionHelper.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        placeholderView.setLogoFile(logoFile, menuController.imageDownloader)
    } else {
        placeholderView.setLogoDrawable(R.drawable.logo)
    }
}
