/*
 * Scrollable placeholder that first shows a circular progress spinner and can then switch, one
 * way, to a brand panel with logo, text and placeholder image. Every constructor inflates the same
 * layout into this view and caches its child views, so the setters work right after construction.
 * Callers style the spinner and fill in the logo and text, then call showBrand once loading ends;
 * no method here brings the spinner back.
 */
package com.ralvevex.app11092.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.ralvevex.app11092.R;
import com.ralvevex.app11092.component.network.ImageDownloader;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.io.File;

import timber.log.Timber;

public class BrandPlaceholderView extends ScrollView {

    private CircularProgressView mProgressBar;
    private LinearLayout mBrandInfo;
    private TextView mBrandHolderText;
    private ImageView mBrandLogo;
    private ImageView mBrandPlaceholder;

    public BrandPlaceholderView(Context context) {
        super(context);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Timber.d("init");
        // Stretches the inflated content to at least the scroll view's height, so short content
        // still fills the screen.
        setFillViewport(true);
        View view = inflate(getContext(), R.layout.brand_placeholder_layout, this);
        mProgressBar = (CircularProgressView) view.findViewById(R.id.progress_view);
        mBrandInfo = (LinearLayout) view.findViewById(R.id.brand_info);
        mBrandPlaceholder = (ImageView) view.findViewById(R.id.brand_placeholder);
        mBrandHolderText = (TextView) view.findViewById(R.id.brand_holder_text);
        mBrandLogo = (ImageView) view.findViewById(R.id.drawer_brand_logo);
    }

    public void setColor(int color) {
        mProgressBar.setColor(color);
    }

    public void setLogoFile(File file, ImageDownloader imageDownloader) {
        // Hands loading of the file into the logo view to the downloader, together with a white
        // placeholder drawable.
        imageDownloader.downloadArtyGeekImage(file, R.drawable.image_placeholder_white, mBrandLogo);
    }

    public void setLogoDrawable(@DrawableRes int id) {
        mBrandLogo.setImageResource(id);
    }

    public void setText(int stringId) {
        mBrandHolderText.setText(stringId);
    }

    /**
     * Hides the spinner and reveals both the brand panel and the placeholder image; the text and
     * logo are filled only by their own setters.
     */
    public void showBrand() {
        mProgressBar.setVisibility(GONE);
        mBrandInfo.setVisibility(VISIBLE);
        mBrandPlaceholder.setVisibility(VISIBLE);
    }
}
