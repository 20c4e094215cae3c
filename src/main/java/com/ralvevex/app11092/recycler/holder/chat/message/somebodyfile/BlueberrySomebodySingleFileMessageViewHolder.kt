package com.ralvevex.app11092.recycler.holder.chat.message.somebodyfile

import android.view.View
import com.ralvevex.app11092.activity.menu.MenuController

/**
 * Blueberry file message of another member: the base binding on the Blueberry layout.
 */
class BlueberrySomebodySingleFileMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodySingleFileMessageViewHolder(root, menuController)
