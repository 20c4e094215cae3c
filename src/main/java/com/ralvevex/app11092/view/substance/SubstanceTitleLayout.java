/*
 * Lays out a centred, vertical page head in code: a round image, a bold title and a
 * secondary-coloured location line. Whether the image and the location show is decided only in
 * update(), from mCollapsed and from whether the location text is empty. setLocation and
 * setCollapsible call it; setTitle does not, since nothing hides the title. Callers load the
 * picture through getImageView, and a placeholder shows until they do.
 */
package com.ralvevex.app11092.view.substance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvevex.app11092.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The Substance page head: a round picture, a large title and a location line under it (hidden
 * while empty). When collapsible, a tap folds it to the title alone and a second tap unfolds it.
 */
public class SubstanceTitleLayout extends LinearLayout {

    private final ImageView mImageView;
    private final TextView mTitleView;
    private final TextView mLocationView;
    /**
     * Starts false, so the head begins unfolded.
     */
    private boolean mCollapsed;

    public SubstanceTitleLayout(Context context) {
        this(context, null);
    }

    public SubstanceTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        // 16dp is converted to pixels with rounding; at density 2.75, for example, this gives
        // 44px.
        int padding = Math.round(16 * density);
        setPadding(padding, padding, padding, padding);

        mImageView = new CircleImageView(context);
        mImageView.setImageResource(R.drawable.placeholder_user_image);
        int size = Math.round(96 * density);
        addView(mImageView, new LayoutParams(size, size));

        mTitleView = new TextView(context);
        mTitleView.setTextColor(ContextCompat.getColor(context, R.color.text_color_primary_substance));
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setGravity(Gravity.CENTER);
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mLocationView = new TextView(context);
        mLocationView.setTextColor(ContextCompat.getColor(context, R.color.text_color_secondary_substance));
        mLocationView.setGravity(Gravity.CENTER);
        // Starts hidden and stays so until setLocation gives it non-empty text.
        mLocationView.setVisibility(GONE);
        addView(mLocationView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setLocation(CharSequence location) {
        mLocationView.setText(location);
        // Re-evaluates visibility, so an empty or null location keeps the line gone even while the
        // head is unfolded.
        update();
    }

    public void setCollapsible(boolean collapsible) {
        if (collapsible) {
            // Each tap flips the flag. While folded, update() hides both the image and the
            // location, leaving only the title.
            setOnClickListener(v -> {
                mCollapsed = !mCollapsed;
                update();
            });
        } else {
            setOnClickListener(null);
            // Setting a click listener makes the view clickable, and clearing the listener does
            // not undo that, so clickability is cleared here explicitly.
            setClickable(false);
            // Resetting the flag makes a head that was folded before collapsing was turned off
            // show unfolded again.
            mCollapsed = false;
            update();
        }
    }

    private void update() {
        mImageView.setVisibility(mCollapsed ? GONE : VISIBLE);
        // For example, an unfolded head with the location "" hides the line, and a folded head
        // hides it whatever its text.
        mLocationView.setVisibility(mCollapsed || TextUtils.isEmpty(mLocationView.getText()) ? GONE : VISIBLE);
    }
}
