package com.yarolegovich.slidingrootnav;

/** Stand-in for yarolegovich SlidingRootNav: the side the menu lies on. */
public enum SlideGravity {
    LEFT, RIGHT
}
