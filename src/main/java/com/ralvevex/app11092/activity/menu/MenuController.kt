/*
 * Gives the helpers and the presenter one handle on the menu screen: its navigation, host
 * activity, popup service, device-token hooks, toolbar setup and permission requests, on top of
 * BaseContract.
 */
package com.ralvevex.app11092.activity.menu

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.util.permission.PermissionHelper
import com.ralvevex.app11092.util.popup.PopupService

interface MenuController : BaseContract {

    val navigationController: NavigationController

    val activity: AppCompatActivity

    val popupService: PopupService

    fun onRegisterDeviceToken()

    fun onUnregisterDeviceToken()

    fun initActionBar(toolbar: Toolbar)

    fun requestPermission(permissionHelper: PermissionHelper)
}
