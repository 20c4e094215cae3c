/*
 * Builds the marketing dialog body as a padded vertical stack. The stack holds the inflated
 * message layout, then a positive button filled with the brand colour, then a negative button
 * filled with a fixed grey. The setters fill in text and click listeners afterward and rely on
 * init having already created the views in the constructor.
 */
package com.ralvevex.app11092.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.ralvevex.app11092.R;

import timber.log.Timber;

public class MarketingDialogView extends LinearLayout {

    /**
     * Applied to all four sides, converted to pixels for the screen density.
     */
    private static final int SIDE_PADDING_DP = 15;
    
    private final int mBrandColor;

    private TextView mMessageView;
    private TextView mPositiveButton;
    private TextView mNegativeButton;

    public MarketingDialogView(Context context, int brandColor) {
        super(context);
        mBrandColor = brandColor;
        init();
    }
    
    private void init() {
        Timber.d("init");
        setOrientation(LinearLayout.VERTICAL);
        int sidePaddingPx = dp2px(SIDE_PADDING_DP);
        setPadding(sidePaddingPx, sidePaddingPx, sidePaddingPx, sidePaddingPx);
        
        // Passing this as the root attaches the layout's views to this view and returns this, so
        // findViewById searches the new subtree.
        View messageLayoutContainer = inflate(getContext(), R.layout.marketing_dialog_layout, this);
        mMessageView = (TextView) messageLayoutContainer.findViewById(R.id.message);
        mPositiveButton = createMarketingDialogPositiveButton(getContext(), this, mBrandColor);
        addView(mPositiveButton);
        mNegativeButton = createMarketingDialogNegativeButton(getContext(), this);
        addView(mNegativeButton);
    }

    private TextView createMarketingDialogPositiveButton(Context context, ViewGroup root, int brandColor) {
        return createMarketingDialogButton(context, root, brandColor, R.layout.content_marketing_dialog_positive_button);
    }

    private TextView createMarketingDialogNegativeButton(Context context, ViewGroup root) {
        // The negative button ignores the brand colour and always uses this fixed fill.
        int neutralDarkGrey = Color.parseColor("#f6f6f6");
        return createMarketingDialogButton(context, root, neutralDarkGrey, R.layout.content_marketing_dialog_negative_button);
    }

    private TextView createMarketingDialogButton(Context context, ViewGroup root, int backgroundColor, @LayoutRes int layoutId) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false, so the button gets LinearLayout params from root but is added
        // explicitly by init, which keeps the order message, positive, negative.
        TextView textView = (TextView) layoutInflater.inflate(layoutId, root, false);
        // The cast requires the button layout's background to be a shape drawable; any other
        // background type throws ClassCastException. A stroke width of 0 removes the border.
        GradientDrawable background = (GradientDrawable) textView.getBackground();
        background.setColor(backgroundColor);
        background.setStroke(0, 0);
        return textView;
    }

    public void setMessage(@StringRes int textId) {
        mMessageView.setText(textId);
    }

    public void setPositiveButton(@StringRes int textId, OnClickListener onClickListener) {
        mPositiveButton.setText(textId);
        mPositiveButton.setOnClickListener(onClickListener);
    }

    public void setNegativeButton(@StringRes int textId, OnClickListener onClickListener) {
        mNegativeButton.setText(textId);
        mNegativeButton.setOnClickListener(onClickListener);
    }
    
    private int dp2px(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 15dp at density 1.5 gives 22.5
        // + 0.5, which becomes 23px; at density 2.0 it gives 30.
        return (int) ((dp * getResources().getDisplayMetrics().density) + 0.5f);
    }
}
