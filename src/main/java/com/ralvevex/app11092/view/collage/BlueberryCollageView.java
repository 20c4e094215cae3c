/*
 * Lays out two to four attachment tiles in weighted rows and columns inside this LinearLayout.
 * setAttachments checks the list, removes every existing child, and builds new tiles through
 * createTile. createTile makes a video tile (thumbnail with a play icon) or a plain image tile.
 * Every tile opens the full-screen gallery at its own index. setMenuController must be called
 * before setAttachments, because building a tile uses the controller to download images and to
 * navigate.
 */
package com.ralvevex.app11092.view.collage;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.ralvevex.app11092.R;
import com.ralvevex.app11092.activity.menu.MenuController;
import com.ralvevex.app11092.model.adapter.ToGeekFileConverter;
import com.ralvevex.app11092.model.file.ServerAttachmentType;
import com.ralvevex.app11092.model.serverattachment.ServerAttachment;
import com.ralvevex.app11092.util.MeasureUtilsKt;

import java.util.List;

public class BlueberryCollageView extends LinearLayout implements BaseCollageView {

	/**
	 * One LayoutParams instance is shared by every tile and nested row, so they all get weight 1
	 * and split the space equally. For three attachments, the top tile and the row each take half
	 * the height, and each tile in the row takes half the width.
	 */
	private LayoutParams mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f);
	private MenuController mMenuController;
	private List<ServerAttachment> mAttachments;

	public BlueberryCollageView(Context context) {
		super(context);
	}

	public BlueberryCollageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BlueberryCollageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private ImageView createImage(final int position, String imageUrl) {
		final ImageView imageView = new ImageView(getContext());
		imageView.setLayoutParams(mLayoutParams);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Loads the URL into the view and shows the placeholder drawable until the image arrives;
		// a null mMenuController fails here.
		mMenuController.getImageDownloader().downloadArtyGeekImage(imageView, imageUrl, R.drawable.image_placeholder, null, null);

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Converts the full attachment list on each click, so the gallery receives every
				// attachment and starts at this tile's index.
				mMenuController.getNavigationController().goFullScreenGallery(imageView, 
						new ToGeekFileConverter().convert(mAttachments), position);
			}
		});
		return imageView;
	}
	
	private FrameLayout createVideo(final int position, String videoUrl) {
		FrameLayout videoThumbLayout = new FrameLayout(getContext());
		videoThumbLayout.setLayoutParams(mLayoutParams);
		
		// The thumbnail is built by createImage, so it carries the same gallery click listener as
		// an image tile. FrameLayout draws children in the order they are added, so the 48dp play
		// icon sits centred on top of it.
		ImageView videoThumb = createImage(position, videoUrl);
		videoThumbLayout.addView(videoThumb);
		
		ImageView playIcon = new ImageView(getContext());
		Resources res = getResources();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(MeasureUtilsKt.dp2px(res, 48f),
				MeasureUtilsKt.dp2px(res, 48f), Gravity.CENTER);
		playIcon.setLayoutParams(lp);
		playIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_play_video));
		videoThumbLayout.addView(playIcon);
		
		return videoThumbLayout;
	}
	
	private View createTile(int position) {
		ServerAttachment attachment = mAttachments.get(position);
		// VIDEO and YOUTUBE attachments show their thumbnail URL; every other type loads its file
		// name as the image URL.
		if (attachment.getType() == ServerAttachmentType.VIDEO ||
				attachment.getType() == ServerAttachmentType.YOUTUBE) {
			return createVideo(position, attachment.getThumbnail());
		}
		
		return createImage(position, attachment.getFileName());
	}
	
	private LinearLayout createHorizontalLinearLayout() {
		LinearLayout horizontalLayout = new LinearLayout(getContext());
		horizontalLayout.setOrientation(HORIZONTAL);
		horizontalLayout.setLayoutParams(mLayoutParams);
		return horizontalLayout;
	}
	
	@Override
	public void setMenuController(MenuController menuController) {
		mMenuController = menuController;
	}

	@Override
	public void setAttachments(List<ServerAttachment> attachments) {
		// Rejects null lists and lists with fewer than two items, because no layout below handles
		// a single tile.
		if (attachments == null || attachments.size() <= 1) {
			throw new IllegalArgumentException("images must be not null and more than 1");
		}

		mAttachments = attachments;

		// Clearing first makes a repeated call replace the collage instead of appending to it.
		removeAllViews();

		switch (mAttachments.size()) {
			case 2: {
				setOrientation(HORIZONTAL);
				addView(createTile(0));
				addView(createTile(1));
				break;
			}

			case 3: {
				setOrientation(VERTICAL);
				addView(createTile(0));

				LinearLayout horizontalLayout = createHorizontalLinearLayout();
				horizontalLayout.addView(createTile(1));
				horizontalLayout.addView(createTile(2));
				addView(horizontalLayout);
				break;
			}

			// Case 4 falls through into default, so a list of five or more shows only its first
			// four attachments: one large tile on top and three in a row beneath.
			case 4:
			default: {
				setOrientation(VERTICAL);
				addView(createTile(0));

				LinearLayout horizontalLayout = createHorizontalLinearLayout();
				horizontalLayout.addView(createTile(1));
				horizontalLayout.addView(createTile(2));
				horizontalLayout.addView(createTile(3));
				addView(horizontalLayout);

				break;
			}
		}
	}


}
