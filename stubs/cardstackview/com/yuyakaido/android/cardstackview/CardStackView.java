/*
 * Unlike the library, nothing here is animated: a card released past the threshold is replaced at
 * once, and one released short of it jumps straight back. No method here reverses a swipe, so
 * onCardReversed is never called.
 */
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

/**
 * Stand-in for yuyakaido CardStackView 1.x: a FrameLayout showing the adapter's card at the top
 * index over the next one. Dragging moves the top card; released past a third of the view it is
 * swiped away (the top index advances, then onCardSwiped), otherwise it moves back. A tap reports
 * onCardClicked(topIndex).
 */
public class CardStackView extends FrameLayout {

    public interface CardEventListener {
        void onCardDragging(float percentX, float percentY);

        void onCardSwiped(SwipeDirection direction);

        void onCardReversed();

        void onCardMovedToOrigin();

        void onCardClicked(int index);
    }

    private ArrayAdapter<?> adapter;
    private CardEventListener listener;
    private boolean swipeEnabled = true;
    private int topIndex;
    private View topView;
    private float downX, downY;
    private boolean dragging;
    private final int touchSlop;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showCards();
        }

        @Override
        public void onInvalidated() {
            showCards();
        }
    };

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(ArrayAdapter<?> adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        topIndex = 0;
        showCards();
    }

    public void setCardEventListener(CardEventListener listener) {
        this.listener = listener;
    }

    public int getTopIndex() {
        return topIndex;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    private void showCards() {
        removeAllViews();
        topView = null;
        if (adapter == null) return;
        if (topIndex + 1 < adapter.getCount()) addView(adapter.getView(topIndex + 1, null, this));
        if (topIndex < adapter.getCount()) {
            topView = adapter.getView(topIndex, null, this);
            addView(topView);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && swipeEnabled && topView != null
                && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (topView == null) return false;
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && swipeEnabled && Math.hypot(dx, dy) > touchSlop) dragging = true;
                if (dragging) {
                    topView.setTranslationX(dx);
                    topView.setTranslationY(dy);
                    if (listener != null) listener.onCardDragging(dx / Math.max(1, getWidth()), dy / Math.max(1, getHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null) listener.onCardClicked(topIndex);
                    return true;
                }
                dragging = false;
                float px = dx / Math.max(1, getWidth()), py = dy / Math.max(1, getHeight());
                if (Math.max(Math.abs(px), Math.abs(py)) > 1f / 3) {
                    SwipeDirection direction = Math.abs(px) >= Math.abs(py)
                            ? (px < 0 ? SwipeDirection.LEFT : SwipeDirection.RIGHT)
                            : (py < 0 ? SwipeDirection.TOP : SwipeDirection.BOTTOM);
                    topIndex++;
                    showCards();
                    if (listener != null) listener.onCardSwiped(direction);
                } else {
                    topView.setTranslationX(0);
                    topView.setTranslationY(0);
                    if (listener != null) listener.onCardMovedToOrigin();
                }
                return true;
        }
        return false;
    }
}
