package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for rambler SwipeLayout: a FrameLayout whose children with android:layout_gravity
 * left/start and right/end are side views, kept just outside the centre child. A horizontal drag
 * moves all of them; on release it snaps open when past half a side view, else closed.
 */
public class SwipeLayout extends FrameLayout {

    private boolean swipeEnabled = true;
    private boolean leftSwipeEnabled = true;
    private boolean rightSwipeEnabled = true;
    private int offset;
    private float downX, downY, lastX;
    private boolean dragging;
    private final int touchSlop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    /** Allows revealing the left view. */
    public void setLeftSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
    }

    /** Allows revealing the right view. */
    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
    }

    /** Closes the layout: the centre view back in place, the side views hidden. */
    public void reset() {
        setOffset(0);
    }

    private int side(View child) {
        int g = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        return g == Gravity.LEFT ? -1 : g == Gravity.RIGHT ? 1 : 0;
    }

    private int sideWidth(int side) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (side(c) == side && c.getVisibility() != GONE) return c.getWidth();
        }
        return 0;
    }

    private void setOffset(int value) {
        int max = swipeEnabled && leftSwipeEnabled ? sideWidth(-1) : 0;
        int min = swipeEnabled && rightSwipeEnabled ? -sideWidth(1) : 0;
        offset = value == 0 ? 0 : Math.max(min, Math.min(max, value));
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            int s = side(c);
            c.setTranslationX(offset + s * c.getWidth());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setOffset(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setOffset(offset + (int) (ev.getX() - lastX));
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                int w = sideWidth(offset > 0 ? -1 : 1);
                // The side views jump straight to open or closed here, while the library animates
                // the layout into place after the finger lifts.
                setOffset(w > 0 && Math.abs(offset) * 2 >= w ? (offset > 0 ? w : -w) : 0);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
