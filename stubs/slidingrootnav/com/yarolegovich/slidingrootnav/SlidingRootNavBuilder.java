package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for yarolegovich SlidingRootNav: inject() moves the activity's content view into a
 * SlidingRootNavLayout, over the inflated menu layout, and puts that layout in its place.
 */
public class SlidingRootNavBuilder {

    private final Activity activity;
    private int menuLayoutRes;
    private boolean contentClickable = true;
    private SlideGravity gravity = SlideGravity.LEFT;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withMenuLayout(int layoutRes) {
        menuLayoutRes = layoutRes;
        return this;
    }

    public SlidingRootNavBuilder withContentClickableWhenMenuOpened(boolean clickable) {
        contentClickable = clickable;
        return this;
    }

    public SlidingRootNavBuilder withGravity(SlideGravity gravity) {
        this.gravity = gravity;
        return this;
    }

    public SlidingRootNav inject() {
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        contentParent.removeView(content);
        SlidingRootNavLayout layout = new SlidingRootNavLayout(activity, gravity, contentClickable);
        // Without withMenuLayout the id stays 0 and this stub inflates it anyway, while the
        // library throws IllegalStateException asking for a menu layout or view.
        LayoutInflater.from(activity).inflate(menuLayoutRes, layout, true);
        layout.addView(content);
        layout.setRootView(content);
        contentParent.addView(layout);
        return layout;
    }
}
