package com.yarolegovich.slidingrootnav;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for yarolegovich SlidingRootNav: a FrameLayout with the menu behind the content view.
 * Opening moves the content 180dp aside (right for LEFT gravity) to show the menu; a horizontal
 * drag moves it too unless locked, and settles open or closed at half way. A tap on the content of
 * an open menu closes it when the content is not clickable then.
 */
public class SlidingRootNavLayout extends FrameLayout implements SlidingRootNav {

    private final List<DragStateListener> listeners = new ArrayList<>();
    private final boolean contentClickable;
    private final int distance;
    private final int touchSlop;
    private View rootView;
    private boolean opened, locked, dragging;
    private float downX, downY, startShift;

    public SlidingRootNavLayout(Context context, SlideGravity gravity, boolean contentClickable) {
        super(context);
        this.contentClickable = contentClickable;
        int d = Math.round(180 * context.getResources().getDisplayMetrics().density);
        distance = gravity == SlideGravity.RIGHT ? -d : d;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void addDragStateListener(DragStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean isMenuOpened() {
        return opened;
    }

    @Override
    public boolean isMenuClosed() {
        return !opened;
    }

    @Override
    public void openMenu() {
        settle(true);
    }

    @Override
    public void closeMenu() {
        settle(false);
    }

    @Override
    public void setMenuLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public SlidingRootNavLayout getLayout() {
        return this;
    }

    private void settle(boolean open) {
        if (!dragging && opened == open) return; // nothing moves, as the library's settle to where it is
        if (!dragging) for (DragStateListener l : listeners) l.onDragStart();
        dragging = false;
        opened = open;
        rootView.setTranslationX(open ? distance : 0);
        for (DragStateListener l : listeners) l.onDragEnd(open);
    }

    private boolean onContent(MotionEvent ev) {
        return ev.getX() >= rootView.getLeft() + rootView.getTranslationX()
                && ev.getX() <= rootView.getRight() + rootView.getTranslationX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (rootView == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startShift = rootView.getTranslationX();
                return opened && !contentClickable && onContent(ev);
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float wanted = opened ? -distance : distance;
                if (!locked && !dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                        && Math.signum(dx) == Math.signum(wanted)) {
                    dragging = true;
                    for (DragStateListener l : listeners) l.onDragStart();
                }
                return dragging;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (rootView == null) return false;
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !locked && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    for (DragStateListener l : listeners) l.onDragStart();
                }
                if (dragging) {
                    float shift = startShift + dx;
                    rootView.setTranslationX(distance > 0 ? Math.max(0, Math.min(distance, shift))
                            : Math.min(0, Math.max(distance, shift)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) settle(Math.abs(rootView.getTranslationX()) * 2 > Math.abs(distance));
                else if (opened && ev.getActionMasked() == MotionEvent.ACTION_UP) closeMenu();
                return true;
        }
        return false;
    }
}
