/*
 * Concrete holder that reuses the shared main-style binding unchanged, adding no behavior of its
 * own.
 */
package com.ralvevex.app11092.recycler.holder.booking.confirmservice

import android.view.View

import com.ralvevex.app11092.activity.menu.MenuController

class BlueberryBookingConfirmServiceViewHolder(root: View, menuController: MenuController)
    : MainStylesBookingConfirmServiceViewHolder(root, menuController)
