/*
 * Shows and edits the account settings for notifications, app language and currency. onViewCreated
 * binds the views, builds a MySettingsPresenter and asks it to load settings for this device id.
 * The success callback fills the checkbox and spinners, and pull-to-refresh repeats the load. Save
 * builds a new AccountSettings from the widgets and sends it only if it differs from the stored
 * account's settings, or from the loaded settings when there is no stored account. Save results
 * run through a delayed executor; a waiting result is cancelled in onPause and scheduled again in
 * onResume.
 */
package com.ralvevex.app11092.fragment.account.mysettings;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvevex.app11092.R;
import com.ralvevex.app11092.activity.menu.MenuController;
import com.ralvevex.app11092.base.fragment.BaseFragment;
import com.ralvevex.app11092.base.fragment.BasePresenter;
import com.ralvevex.app11092.model.account.AccountSettings;
import com.ralvevex.app11092.model.account.acountmodel.Account;
import com.ralvevex.app11092.model.settings.AccountLanguage;
import com.ralvevex.app11092.util.LanguageUtilsKt;
import com.ralvevex.app11092.util.PendingUIExecutor;
import com.ralvevex.app11092.util.ToolbarInitializerKt;
import com.ralvevex.app11092.util.UniqueDeviceIdentifierProviderKt;
import com.ralvevex.app11092.util.Utils;
import com.ralvevex.app11092.util.extension.android.ActivityKt;
import com.ralvevex.app11092.util.stylefactory.CheckboxStyleFactoryKt;
import com.ralvevex.app11092.util.toast.ShowToastHelperKt;
import com.ralvevex.app11092.util.toast.ToastType;
import com.ralvevex.app11092.view.cpb.CircularProgressButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public class MySettingsFragment extends BaseFragment implements MySettingsContract.View {

    public static final String TAG = MySettingsFragment.class.getSimpleName();

    private Spinner mLanguageSpinner;
    private Spinner mCurrencySpinner;
    private View mChooseLanguageLabel;
    private View mLanguageDivider;
    private View mCurrencyLabel;
    private SwipeRefreshLayout mRefreshLayout;
    private LinearLayout mContentContainer;
    private AppCompatCheckBox mNotificationCheck;
    private Toolbar mToolbar;
    private CircularProgressButton mSaveAccountButton;
    private Account mAccount;
    private AccountSettings mSettings;
    private AccountSettings mEditedSettings;
    private AccountLanguage mInitialLanguage;
    private MenuController mMenuController;
    /**
     * Holds save-result actions back until the executor runs them; it is constructed with 1100.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100);
    /**
     * The save-result action waiting in the executor. A non-null value means the result has not
     * been handled yet: onResume schedules it again and onPause cancels it. Each action clears
     * this field when it runs.
     */
    private Function0<Unit> mPendingRunnable;

    private String mTitle;
    private String mDeviceId;

    /**
     * initLanguages replaces this list with the full language list. The language adapter and the
     * default-language lookup both read it.
     */
    private List<AccountLanguage> mLanguages = new ArrayList<>();

    private MySettingsContract.Presenter mPresenter;

    public static MySettingsFragment newInstance() {
        MySettingsFragment fragment = new MySettingsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Timber.d("onAttach");
        // The host activity supplies the account manager, brand color and navigation controller
        // used throughout this fragment.
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        return inflater.inflate(R.layout.fragment_my_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");
        View statusBarView = view.findViewById(R.id.status_bar);
        mToolbar = view.findViewById(R.id.toolbar);
        mContentContainer = view.findViewById(R.id.content_container);
        mNotificationCheck = view.findViewById(R.id.notification_check);
        mChooseLanguageLabel = view.findViewById(R.id.choose_language_label);
        mLanguageSpinner = view.findViewById(R.id.language_spinner);
        mLanguageDivider = view.findViewById(R.id.language_divider);
        mCurrencyLabel = view.findViewById(R.id.currency_label);
        mCurrencySpinner = view.findViewById(R.id.currency_spinner);
        mRefreshLayout = view.findViewById(R.id.settings_swipe_refresh);
        mSaveAccountButton = view.findViewById(R.id.save_account);
        mTitle = getResources().getString(R.string.MY_SETTINGS);
        mSaveAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Timber.d("onSaveAccountClicked");
                requestSaveAccount();
            }
        });
        ToolbarInitializerKt.initEssentialStyleToolbarAndStatusBar(mMenuController, mToolbar, statusBarView);
        // The presenter is created with the view, so getPresenter returns null before this line
        // runs.
        mPresenter = new MySettingsPresenter(this, mMenuController);
        // This can be null. requestSaveAccount then compares against the settings loaded from the
        // server instead.
        mAccount = mMenuController.getAccountManager().restoreAccount();

        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        mSaveAccountButton.setIndeterminateProgressMode(true);
        mSaveAccountButton.setFilledStyle(mMenuController.getBrandColor());

        StateListDrawable drawable = CheckboxStyleFactoryKt.roundCheckbox(getContext(), mMenuController.getBrandColor());
        mNotificationCheck.setButtonDrawable(drawable);
        mDeviceId = UniqueDeviceIdentifierProviderKt.getDeviceId(getContext());
        // The language list must be filled before settings arrive, because onGetAccountSuccess
        // resolves the default language from it.
        initLanguages();
        mPresenter.requestGetAccountSettings(mDeviceId);
    }

    private void initLanguages() {
        mLanguages = LanguageUtilsKt.getLanguageCodes();
    }

    @Override
    public void onGetAccountSuccess(AccountSettings settings, boolean currencyHidden, boolean currencyIsLocked) {
        Timber.d("onGetAccountSuccess, " + settings);
        mRefreshLayout.setRefreshing(false);
        mContentContainer.setVisibility(View.VISIBLE);
        mSettings = settings;
        initView(currencyHidden, currencyIsLocked);
    }

    @Override
    public void onGetAccountError(Integer errorId, String message) {
        Timber.e("onGetAccountError");
        mRefreshLayout.setRefreshing(false);
        ShowToastHelperKt.showErrorToast(getContext(), errorId, message);
    }

    private void initView(boolean isCurrencyHidden, boolean isCurrencyLocked) {
        // Runs on every successful load, including after pull-to-refresh, so the form is reset and
        // both spinner adapters are rebuilt each time.
        mNotificationCheck.setChecked(mSettings.getShowNotifications());

        mInitialLanguage = mSettings.getLanguage();
        // The language shown always follows the device locale rather than the server value. For
        // example, a server value of German on an English device is replaced with the English
        // entry, so mSettings matches what the spinner will show.
        AccountLanguage defaultLanguage = getDefaultLanguage();
        if (!mInitialLanguage.equals(defaultLanguage)) {
            mInitialLanguage = defaultLanguage;
            mSettings.setLanguage(mInitialLanguage);
        }
        initLanguageSpinner();

        // The views are hidden, but the spinner is still filled below, so updateAccountSettings
        // can read a selected position from it.
        if (isCurrencyHidden || isCurrencyLocked) {
            mCurrencySpinner.setVisibility(View.GONE);
            mCurrencyLabel.setVisibility(View.GONE);
        }

        initCurrencySpinner(mSettings.getCurrencyId());
    }

    private AccountLanguage getDefaultLanguage() {
        // Finds the entry in mLanguages whose short name matches the device locale's language
        // code, such as "en".
        return LanguageUtilsKt.getLanguageByShortName(Locale.getDefault().getLanguage(), mLanguages);
    }

    @Override
    public void onSaveAccountSuccess() {
        Timber.d("onSaveAccountSuccess");
        // Also called directly when nothing changed, so the same toast and navigation home happen
        // without a network request.
        mSaveAccountButton.setProgressSuccess();

        mPendingRunnable = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ShowToastHelperKt.showToast(getContext(), R.string.YOUR_SETTINGS_ARE_SAVED, ToastType.SUCCESS);
                // Recreates the activity only when the language actually changed, which reapplies
                // resources for the new locale.
                if (!mInitialLanguage.equals(mEditedSettings.getLanguage())) {
                    getActivity().recreate();
                }
                mMenuController.getNavigationController().goHomePage();
                // Clearing the field stops onResume from scheduling this action again.
                mPendingRunnable = null;
                return Unit.INSTANCE;
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onSaveAccountError(Integer errorId, String message) {
        Timber.e("onSaveAccountError");

        mPendingRunnable = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // On this path the button shows its error state inside the deferred action,
                // whereas on success the button state is set at once.
                mSaveAccountButton.setProgressError();
                ShowToastHelperKt.showErrorToast(getContext(), errorId, message);

                mPendingRunnable = null;
                return Unit.INSTANCE;
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        String serverScreenTitle = mPresenter.serverScreenTitle();
        // Falls back to the local MY_SETTINGS string when the presenter's title is null or empty.
        mToolbar.setTitle(Utils.isEmptyOrNullString(serverScreenTitle) ? mTitle : serverScreenTitle);

        // Schedules again a save result that onPause cancelled, so it is not lost if the user left
        // during the delay.
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.cancel();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private void initSpinnerAdapter(Spinner spinner, List<String> data, int startPosition) {
        spinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, data));
        // The currency caller passes a start position taken from the presenter's toSpinnerId
        // mapping.
        spinner.setSelection(startPosition);
    }

    private void initLanguageSpinner() {
        // When the locale cannot change, no adapter is set and the language views keep their
        // layout visibility. updateAccountSettings then keeps mInitialLanguage.
        if (mPresenter.canChangeAppLocale()) {
            // set visible spinner
            mChooseLanguageLabel.setVisibility(View.VISIBLE);
            mLanguageSpinner.setVisibility(View.VISIBLE);
            mLanguageDivider.setVisibility(View.VISIBLE);
            AccountLanguageAdapter adapter = new AccountLanguageAdapter(getActivity(), android.R.layout.simple_list_item_1,
                    mLanguages);

            mLanguageSpinner.setAdapter(adapter);
            // Uses AccountLanguage equality to find mInitialLanguage in the list.
            mLanguageSpinner.setSelection(mLanguages.indexOf(mInitialLanguage));
        }
    }

    private void initCurrencySpinner(int currencyId) {
        initSpinnerAdapter(mCurrencySpinner, mPresenter.currencyCodes(), mPresenter.toSpinnerId(currencyId));
    }

    private void updateAccountSettings() {
        Timber.d("updateAccountObject");
        // Builds a new object from the widgets instead of editing mSettings, so mSettings stays as
        // loaded.
        mEditedSettings = new AccountSettings();

        AccountLanguage updatedLanguage = mPresenter.canChangeAppLocale() ? (AccountLanguage) mLanguageSpinner.getSelectedItem() : mInitialLanguage;
        mEditedSettings.setShowNotifications(mNotificationCheck.isChecked());
        mEditedSettings.setLanguage(updatedLanguage);
        // Passes the current id along with the chosen position so the presenter can map the
        // position back to a currency id. The spinner is read even when it is hidden.
        int currencyId = mPresenter.toCurrencyId(mSettings.getCurrencyId(), mCurrencySpinner.getSelectedItemPosition());
        mEditedSettings.setCurrencyId(currencyId);
    }

    private void requestSaveAccount() {
        Timber.d("requestSaveAccount");
        updateAccountSettings();
        mSaveAccountButton.setProgressStart();
        // Uses the stored account's settings when an account was restored, otherwise the settings
        // last loaded from the server.
        requestUpdateAccountSettingsIfNeed(mAccount != null ? mAccount.getAccountSettings() : mSettings);
    }

    private void requestUpdateAccountSettingsIfNeed(AccountSettings initialSettings) {
        // Equal settings, for example after pressing save without touching any field, skip the
        // request and go straight to the success path.
        if (!initialSettings.equals(mEditedSettings)) {
            mPresenter.requestSaveAccountSettings(mEditedSettings, mDeviceId);
        } else {
            onSaveAccountSuccess();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    /**
     * Displays each language's full name while the spinner items stay AccountLanguage objects, so
     * getSelectedItem can be cast back.
     */
    private static class AccountLanguageAdapter extends ArrayAdapter<AccountLanguage> {

        private final LayoutInflater mInflater;
        private final int mResource;
        private final List<AccountLanguage> mItems;

        AccountLanguageAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<AccountLanguage> objects) {
            super(context, resource, 0, objects);
            mInflater = LayoutInflater.from(context);
            mResource = resource;
            mItems = objects;
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        @Override
        @NonNull
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        private View createItemView(int position, ViewGroup parent) {
            // Inflates a new view on every call and ignores convertView, for both the closed
            // spinner and the dropdown rows.
            View view = mInflater.inflate(mResource, parent, false);
            AccountLanguage item = mItems.get(position);
            TextView name = view.findViewById(android.R.id.text1);
            name.setText(item.getLanguageFullName());
            return view;
        }
    }

    /**
     * Pull-to-refresh reloads the settings, and the success handler then resets the form,
     * discarding unsaved edits.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPresenter.requestGetAccountSettings(mDeviceId);
        }
    };
}
