/*
 * Contract for a collage view, which first gets the menu controller it needs and then gets the
 * attachments it shows.
 */
package com.ralvevex.app11092.view.collage;

import com.ralvevex.app11092.activity.menu.MenuController;
import com.ralvevex.app11092.model.serverattachment.ServerAttachment;

import java.util.List;

public interface BaseCollageView {
    
    void    setMenuController(MenuController menuController);
    
    void    setAttachments(List<ServerAttachment> attachments);
    
}
