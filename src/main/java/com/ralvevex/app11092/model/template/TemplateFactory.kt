/*
 * Maps a style number to a new template for each screen area, and a MenuType to a menu template.
 * Each call returns a new instance. Any number other than 1 or 2 gets Blueberry, including 0,
 * negatives and unknown values, so an unknown style never throws. The main and login factories
 * test only for 1, so both 0 and 2 get Blueberry there.
 */
package com.ralvevex.app11092.model.template

import com.ralvevex.app11092.model.settings.menu.MenuType
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractLoginTemplate
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractPrivateLoginTemplate
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app11092.model.template.blueberry.BlueberryBookingTemplate
import com.ralvevex.app11092.model.template.blueberry.BlueberryFeedTemplate
import com.ralvevex.app11092.model.template.blueberry.BlueberryGalleryTemplate
import com.ralvevex.app11092.model.template.blueberry.BlueberryMainTemplate
import com.ralvevex.app11092.model.template.blueberry.BlueberryMenuTemplate
import com.ralvevex.app11092.model.template.blueberry.BlueberryShopTemplate
import com.ralvevex.app11092.model.template.login.BlueberryLoginTemplate
import com.ralvevex.app11092.model.template.login.SubstanceLoginTemplate
import com.ralvevex.app11092.model.template.privatelogin.LoginOneTemplate
import com.ralvevex.app11092.model.template.privatelogin.LoginTwoTemplate
import com.ralvevex.app11092.model.template.substance.SubstanceBookingTemplate
import com.ralvevex.app11092.model.template.substance.SubstanceFeedTemplate
import com.ralvevex.app11092.model.template.substance.SubstanceGalleryTemplate
import com.ralvevex.app11092.model.template.substance.SubstanceMainTemplate
import com.ralvevex.app11092.model.template.substance.SubstanceMenuTemplate
import com.ralvevex.app11092.model.template.substance.SubstanceShopTemplate
import com.ralvevex.app11092.model.template.violet.VioletBookingTemplate
import com.ralvevex.app11092.model.template.violet.VioletFeedTemplate
import com.ralvevex.app11092.model.template.violet.VioletGalleryTemplate
import com.ralvevex.app11092.model.template.violet.VioletMenuTemplate
import com.ralvevex.app11092.model.template.violet.VioletShopTemplate

/**
 * Builds each area's template from its style value in AppStyle (0 Blueberry, 1 Substance,
 * 2 Violet; a private app's login: 0 LoginOne, 1 LoginTwo) and the menu from the menu type.
 * Violet has no main or login template: its apps get the Blueberry ones, whose Essential screens
 * Violet shares.
 */
object TemplateFactory {
    /**
     * Named style numbers. Blueberry has no constant because it is the else branch of each
     * factory.
     */
    private const val SUBSTANCE = 1
    private const val VIOLET = 2

    /**
     * For example, type 2 gives VioletFeedTemplate, and type 7 falls through to
     * BlueberryFeedTemplate.
     */
    fun createFeedTemplate(type: Int): AbstractFeedTemplate = when (type) {
        SUBSTANCE -> SubstanceFeedTemplate()
        VIOLET -> VioletFeedTemplate()
        else -> BlueberryFeedTemplate()
    }

    fun createShopTemplate(type: Int): AbstractShopTemplate = when (type) {
        SUBSTANCE -> SubstanceShopTemplate()
        VIOLET -> VioletShopTemplate()
        else -> BlueberryShopTemplate()
    }

    fun createGalleryTemplate(type: Int): AbstractGalleryTemplate = when (type) {
        SUBSTANCE -> SubstanceGalleryTemplate()
        VIOLET -> VioletGalleryTemplate()
        else -> BlueberryGalleryTemplate()
    }

    fun createBookingTemplate(type: Int): AbstractBookingTemplate = when (type) {
        SUBSTANCE -> SubstanceBookingTemplate()
        VIOLET -> VioletBookingTemplate()
        else -> BlueberryBookingTemplate()
    }

    /**
     * Only Substance has its own main template; 2 takes the else branch, the same as 0.
     */
    fun createMainTemplate(type: Int): AbstractMainTemplate =
            if (type == SUBSTANCE) SubstanceMainTemplate() else BlueberryMainTemplate()

    /**
     * As with main, only 1 gets a template of its own; 0, 2 and other values get Blueberry.
     */
    fun createLoginTemplate(type: Int): AbstractLoginTemplate =
            if (type == SUBSTANCE) SubstanceLoginTemplate() else BlueberryLoginTemplate()

    /**
     * Uses the private-login numbering, not the style constants. 1 gives LoginTwo and any other
     * value gives LoginOne, even though 1 is also SUBSTANCE's number.
     */
    fun createPrivateLoginTemplate(type: Int): AbstractPrivateLoginTemplate =
            if (type == 1) LoginTwoTemplate() else LoginOneTemplate()

    /**
     * A when over the enum with no else, so it must list every MenuType constant. A new constant
     * will not compile until it is mapped here.
     */
    fun createMenuTemplate(menuType: MenuType): AbstractMenuTemplate = when (menuType) {
        MenuType.SUBSTANCE -> SubstanceMenuTemplate()
        MenuType.VIOLET_DREAMS -> VioletMenuTemplate()
        MenuType.ESSENTIAL -> BlueberryMenuTemplate()
    }
}
