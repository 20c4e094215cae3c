package com.ralvevex.app11092.recycler.holder.chat.message.somebodyfile

import android.view.View
import com.ralvevex.app11092.activity.menu.MenuController

/**
 * Substance file message of another member: the base binding on the Substance layout.
 */
class SubstanceSomebodySingleFileMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodySingleFileMessageViewHolder(root, menuController)
