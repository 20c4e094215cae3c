/*
 * Row showing one liker's avatar and name, plus a view profile button for clients only. The row
 * sets its own horizontal orientation, 15 dp side padding and a full-width 60 dp height before
 * inflating its children. setData fills the row for one liker and can be called again on the same
 * row. Set the image downloader first; otherwise a non-empty avatar name leaves the avatar
 * unchanged.
 */
package com.ralvevex.app11092.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app11092.R;
import com.ralvevex.app11092.component.network.ImageDownloader;
import com.ralvevex.app11092.model.feed.LikeModel;
import com.ralvevex.app11092.util.Utils;
import com.ralvevex.app11092.util.extension.model.feed.LikeModelXKt;

import de.hdodenhof.circleimageview.CircleImageView;

public class LikerView extends LinearLayout {

    private static final int HEIGHT_DP = 60;
    private static final int SIDE_PADDINGS_DP = 15;

    public interface OnProfileClickedListener {
        void onProfileClicked(LikeModel likeModel);
    }

    private CircleImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mViewProfileButton;
    private ImageDownloader mImageDownloader;

    public LikerView(Context context) {
        super(context);
        init();
    }

    public LikerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        int sidePaddings = dp2px(SIDE_PADDINGS_DP);
        setPadding(sidePaddings, 0, sidePaddings, 0);
        // Full width and 60 dp high; at density 2.625 that is 60 * 2.625 + 0.5 = 158 px.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(HEIGHT_DP)));
        View view = inflate(getContext(), R.layout.liker_layout, this);
        mUserLogoView = (CircleImageView) view.findViewById(R.id.user_logo);
        mUserNameView = (TextView) view.findViewById(R.id.user_name);
        mViewProfileButton = (TextView) view.findViewById(R.id.view_profile_button);
    }

    public void setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    public void setData(final LikeModel liker, final OnProfileClickedListener onProfileClickedListener) {
        if (Utils.isEmptyOrNullString(LikeModelXKt.ownerImageName(liker))) {
            // An empty or null image name shows the local user placeholder without touching the
            // downloader.
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else if (mImageDownloader != null) {
            final String userImageName = LikeModelXKt.ownerImageName(liker);
            mImageDownloader.downloadArtyGeekImage(mUserLogoView, userImageName, R.drawable.image_placeholder, null, null);
        }
        // Falls back to the literal text Unknown when the owner name is empty or null.
        mUserNameView.setText(Utils.isEmptyOrNullString(LikeModelXKt.ownerName(liker)) ? "Unknown" : LikeModelXKt.ownerName(liker));
        mViewProfileButton.setVisibility(LikeModelXKt.isClient(liker) ? VISIBLE : GONE);
        // Click listeners are set for clients and cleared otherwise, so a reused row never opens
        // the previous liker.
        if (LikeModelXKt.isClient(liker)) {
            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener passed to setData is called on click, so it must be non-null
                    // for client likers.
                    onProfileClickedListener.onProfileClicked(liker);
                }
            };
            mUserLogoView.setOnClickListener(onClickListener);
            mUserNameView.setOnClickListener(onClickListener);
            mViewProfileButton.setOnClickListener(onClickListener);
        } else {
            mUserLogoView.setOnClickListener(null);
            mUserNameView.setOnClickListener(null);
        }
    }

    private int dp2px(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 15 dp at density 2.625 is
        // 39.375, which gives 39.
        return (int) (dp * scale + 0.5f);
    }
}
