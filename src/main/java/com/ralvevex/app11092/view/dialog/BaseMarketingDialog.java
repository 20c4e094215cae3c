/*
 * Shows a marketing prompt as an AlertDialog whose content is a MarketingDialogView with a message
 * and two buttons. The subclass supplies the string ids and the two abstract handlers. Pressing
 * positive calls onPositiveButtonClicked. Pressing negative or cancelling the dialog calls
 * onNegativeButtonClicked. Both handlers receive the stored context and popup config.
 */
package com.ralvevex.app11092.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.ralvevex.app11092.R;
import com.ralvevex.app11092.component.stat.MarketingPopupConfig;

import timber.log.Timber;

public abstract class BaseMarketingDialog {

    @NonNull
    private final Context mContext;
    @NonNull
    private final MarketingPopupConfig mMarketingPopupConfig;
    private final int mBrandColor;
    @NonNull
    private final String mLogTag;
    @StringRes
    private final int mDialogMessageId;
    @StringRes
    private final int mPositiveButtonTextId;
    @StringRes
    private final int mNegativeButtonTextId;

    public BaseMarketingDialog(@NonNull Context context, @NonNull MarketingPopupConfig marketingPopupConfig,
                               int brandColor, @NonNull String logTag,
                               @StringRes int messageId, @StringRes int positiveButtonId, @StringRes int negativeButtonId) {
        mContext = context;
        mMarketingPopupConfig = marketingPopupConfig;
        mBrandColor = brandColor;
        mLogTag = logTag;

        mDialogMessageId = messageId;
        mPositiveButtonTextId = positiveButtonId;
        mNegativeButtonTextId = negativeButtonId;
    }

    /**
     * Each call builds and shows a new dialog and view, so calling it twice stacks two dialogs.
     */
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final MarketingDialogView dialogView = new MarketingDialogView(mContext, mBrandColor);
        dialogView.setMessage(mDialogMessageId);
        builder.setView(dialogView);

        // Cancelling, for example with the back key, counts as declining. The dismiss() calls in
        // the button listeners do not fire this listener, so a button press runs its handler only
        // once.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Timber.d(mLogTag, "onCancel");

                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
            }
        });

        final AlertDialog dialog = builder.create();
        // Sets the enter and exit animation on the window's attributes before show(), so the
        // dialog's appearance uses that style.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

        // The buttons are wired after show(); each listener runs the subclass handler first and
        // then dismisses the dialog.
        dialogView.setPositiveButton(mPositiveButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d(mLogTag, "onClick, positive");

                onPositiveButtonClicked(mContext, mMarketingPopupConfig);
                dialog.dismiss();
            }
        });

        dialogView.setNegativeButton(mNegativeButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d(mLogTag, "onClick, negative");

                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
                dialog.dismiss();
            }
        });
    }

    /**
     * Called on the main thread when the user accepts; implementations record the choice and start
     * the follow-up action.
     */
    protected abstract void onPositiveButtonClicked(@NonNull Context context, @NonNull MarketingPopupConfig marketingPopupConfig);

    /**
     * Called both for the negative button and for cancellation, so it must handle either path.
     */
    protected abstract void onNegativeButtonClicked(@NonNull Context context, @NonNull MarketingPopupConfig marketingPopupConfig);
}
