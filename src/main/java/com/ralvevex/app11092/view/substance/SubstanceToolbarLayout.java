package com.ralvevex.app11092.view.substance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * The Substance header: the screen's Toolbar (its child in the layouts) on top and, under it, the
 * screen's title in large white type. Collapsed, the title moves into the toolbar row and the
 * large title goes; with the title disabled only the toolbar row stays. initSubstanceToolbar sets
 * the brand gradient behind it.
 */
public class SubstanceToolbarLayout extends LinearLayout {

    private final TextView mTitleView;
    private CharSequence mTitle;
    private boolean mCollapsed;
    private boolean mTitleDisabled;

    public SubstanceToolbarLayout(Context context) {
        this(context, null);
    }

    public SubstanceToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        mTitleView.setPadding(padding, 0, padding, padding);
        mTitleView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The large title goes under the toolbar that the layout put inside.
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        update();
    }

    /**
     * Keeps the header to the toolbar row, with the title in it.
     */
    public void collapseToolbar() {
        mCollapsed = true;
        update();
    }

    /**
     * Hides the large title; the toolbar row stays as the screen set it.
     */
    public void setTitleDisable() {
        mTitleDisabled = true;
        update();
    }

    private void update() {
        mTitleView.setText(mTitle);
        boolean large = !mCollapsed && !mTitleDisabled && !TextUtils.isEmpty(mTitle);
        mTitleView.setVisibility(large ? VISIBLE : GONE);
        if (mCollapsed && !mTitleDisabled) {
            Toolbar toolbar = findToolbar();
            if (toolbar != null) toolbar.setTitle(mTitle);
        }
    }

    private Toolbar findToolbar() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Toolbar) return (Toolbar) child;
        }
        return null;
    }
}
