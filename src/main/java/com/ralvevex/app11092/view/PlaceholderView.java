/*
 * Scrollable placeholder that switches between three states: a message, a loading spinner and an
 * empty search results panel. Each show method makes exactly one of the three visible and hides
 * the other two, so the states never overlap once any of them has been called. Before that, the
 * visibility set in the inflated layout applies.
 */
package com.ralvevex.app11092.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvevex.app11092.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import timber.log.Timber;

public class PlaceholderView extends ScrollView {

    private TextView mTextView;
    private CircularProgressView mProgressBar;
    private LinearLayout mEmptySearchResults;

    public PlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlaceholderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        Timber.d("init");
        View view = inflate(getContext(), R.layout.placeholder_layout, this);
        mProgressBar = (CircularProgressView) view.findViewById(R.id.progress_view);
        mTextView = (TextView) view.findViewById(R.id.no_items_holder);
        mEmptySearchResults = (LinearLayout) view.findViewById(R.id.content_no_results);
        // Lets the inflated content fill at least the scroll view's height, so short content stays
        // stretched.
        setFillViewport(true);
    }

    public void setColor(int color) {
        // Only tints the spinner; it does not change which state is showing.
        mProgressBar.setColor(color);
    }

    public void showText() {
        mTextView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mEmptySearchResults.setVisibility(GONE);
    }

    public void showLoading() {
        mTextView.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
        mEmptySearchResults.setVisibility(GONE);
    }

    public void showEmptySearchResults() {
        mTextView.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        mEmptySearchResults.setVisibility(VISIBLE);
    }
}
