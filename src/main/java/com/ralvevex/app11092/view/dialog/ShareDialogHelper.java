/*
 * Share prompt built on BaseMarketingDialog. Accepting records that the user shared and starts a
 * share intent carrying the stored URL text. Declining or cancelling doubles the share time
 * threshold in the popup config.
 */
package com.ralvevex.app11092.view.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralvevex.app11092.R;
import com.ralvevex.app11092.component.stat.MarketingPopupConfig;
import com.ralvevex.app11092.util.IntentUtilsKt;

public class ShareDialogHelper extends BaseMarketingDialog {

    private static final String TAG = "ShareDialogHelper";

    @NonNull
    private final String mShareUrl;

    public ShareDialogHelper(@NonNull Context context, @NonNull MarketingPopupConfig marketingPopupConfig, int brandColor,
                             @NonNull String shareUrl) {
        super(context, marketingPopupConfig, brandColor, TAG, R.string.SHARE_DIALOG_MESSAGE, R.string.SHARE_DIALOG_OK, R.string.SHARE_DIALOG_CANCEL);
        // Kept so the positive handler, which runs after construction, can pass it to the share
        // intent.
        mShareUrl = shareUrl;
    }

    @Override
    protected void onPositiveButtonClicked(@NonNull Context context, @NonNull MarketingPopupConfig marketingPopupConfig) {
        marketingPopupConfig.setIsSharedTrue();
        IntentUtilsKt.startShareTextIntent(context, mShareUrl);
    }

    @Override
    protected void onNegativeButtonClicked(@NonNull Context context, @NonNull MarketingPopupConfig marketingPopupConfig) {
        // Runs on each decline or cancel, so the threshold keeps doubling with every refusal.
        marketingPopupConfig.doubleShareTimeThreshold();
    }
}
