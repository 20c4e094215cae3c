/*
 * Small badge that shows a number in a text view whose background drawable is tinted to a chosen
 * color. Each setter works on the same inflated text view, so count, badge color and text color
 * can be set in any order after construction.
 */
package com.ralvevex.app11092.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralvevex.app11092.R;
import com.ralvevex.app11092.util.extension.android.DrawableKt;

public class NotificationBadgeView extends FrameLayout {

    private TextView mNotificationBadge;

    public NotificationBadgeView(Context context) {
        super(context);
        init();
    }

    public NotificationBadgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotificationBadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.content_badge_text, this);
        mNotificationBadge = (TextView) view.findViewById(R.id.notification_counter_tv);
    }

    public void setNotificationCount(int count) {
        // The count is shown as written, with no cap; zero and negative values appear as plain
        // text.
        mNotificationBadge.setText(String.valueOf(count));
    }

    public void setBadgeColor(int backgroundColor) {
        Drawable background = mNotificationBadge.getBackground();
        // The tint goes through the drawable helper to whatever background the layout gave the
        // text view.
        DrawableKt.colorizeDrawable(background, backgroundColor);
    }

    public void setTextColor(int textColor) {
        mNotificationBadge.setTextColor(textColor);
    }
}
