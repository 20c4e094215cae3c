package com.yarolegovich.slidingrootnav.callback;

/** Stand-in for yarolegovich SlidingRootNav: told when a menu move starts and ends. */
public interface DragStateListener {
    void onDragStart();

    void onDragEnd(boolean isMenuOpened);
}
