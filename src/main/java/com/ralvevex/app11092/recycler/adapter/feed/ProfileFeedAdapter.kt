/*
 * Specialises BaseFeedAdapter by returning the MenuController's profile feed template from
 * getFeedTemplate.
 */
package com.ralvevex.app11092.recycler.adapter.feed

import android.content.Context

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractFeedTemplate

class ProfileFeedAdapter(context: Context, menuController: MenuController)
    : BaseFeedAdapter(context, menuController) {

    override fun getFeedTemplate(): AbstractFeedTemplate {
        return menuController.profileFeedTemplate
    }
}
