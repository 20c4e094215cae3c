package com.yuyakaido.android.cardstackview;

/** Stand-in for yuyakaido CardStackView 1.x: the direction a card was swiped off. */
public enum SwipeDirection {
    LEFT, RIGHT, TOP, BOTTOM
}
