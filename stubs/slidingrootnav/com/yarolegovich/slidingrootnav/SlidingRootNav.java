package com.yarolegovich.slidingrootnav;

/** Stand-in for yarolegovich SlidingRootNav: the handle inject() returns. */
public interface SlidingRootNav {
    boolean isMenuOpened();

    boolean isMenuClosed();

    void openMenu();

    void closeMenu();

    void setMenuLocked(boolean locked);

    SlidingRootNavLayout getLayout();
}
