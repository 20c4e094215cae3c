/*
 * Rate prompt built on BaseMarketingDialog. Accepting marks the app as rated in the config and
 * opens the rating page. Declining or cancelling resets the counter that controls when the prompt
 * returns.
 */
package com.ralvevex.app11092.view.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralvevex.app11092.R;
import com.ralvevex.app11092.component.stat.MarketingPopupConfig;
import com.ralvevex.app11092.util.IntentUtilsKt;

public class RateDialogHelper extends BaseMarketingDialog {

    private static final String TAG = "RateDialogHelper";

    public RateDialogHelper(@NonNull Context context, @NonNull MarketingPopupConfig marketingPopupConfig, int brandColor) {
        // Uses the RATE_DIALOG strings for the message, accept text and decline text, and TAG for
        // logging.
        super(context, marketingPopupConfig, brandColor, TAG, R.string.RATE_DIALOG_MESSAGE, R.string.RATE_DIALOG_OK, R.string.RATE_DIALOG_CANCEL);
    }

    @Override
    protected void onPositiveButtonClicked(@NonNull Context context, @NonNull MarketingPopupConfig marketingPopupConfig) {
        marketingPopupConfig.setIsRatedTrue();
        IntentUtilsKt.openRateApp(context);
    }

    @Override
    protected void onNegativeButtonClicked(@NonNull Context context, @NonNull MarketingPopupConfig marketingPopupConfig) {
        marketingPopupConfig.clearTillRateCounter();
    }
}
