/*
 * Shows a dialog that asks only for the contact details the stored account lacks, and forwards
 * what the user types to a PersonalInfoSetterPresenter. onAttach must run first, because
 * onCreateDialog reads the brand color and the account from the attached MenuController and also
 * hands that controller to the presenter. The presenter calls back through the contract methods to
 * mark invalid fields, to ask which blocks are visible and enabled, to show error toasts, or to
 * report success. Success closes the dialog and posts a FinalizePurchaseEvent on the default
 * EventBus.
 */
package com.ralvevex.app11092.fragment.account.personalinfosetter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.ralvevex.app11092.R;
import com.ralvevex.app11092.activity.menu.MenuController;
import com.ralvevex.app11092.base.fragment.BasePresenter;
import com.ralvevex.app11092.model.account.acountmodel.Account;
import com.ralvevex.app11092.model.eventbus.shop.FinalizePurchaseEvent;
import com.ralvevex.app11092.util.Utils;
import com.ralvevex.app11092.util.extension.android.ActivityKt;
import com.ralvevex.app11092.util.extension.android.EditTextKt;
import com.ralvevex.app11092.util.toast.ShowToastHelperKt;
import com.ralvevex.app11092.view.AnimatedDialogFragment;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class PersonalInfoSetterDialogFragment extends AnimatedDialogFragment implements PersonalInfoSetterContract.View {

    public static final String TAG = PersonalInfoSetterDialogFragment.class.getSimpleName();

    /**
     * Set in onAttach and read throughout onCreateDialog, so it must be non-null before the dialog
     * is built.
     */
    private MenuController mMenuController;

    /**
     * Created in onCreateDialog, so getPresenter returns null until then.
     */
    private PersonalInfoSetterContract.Presenter mPresenter;

    private View mUserNameBlock;
    private View mFirstNameInput;
    private EditText mFirstNameEdit;
    private View mLastNameInput;
    private EditText mLastNameEdit;

    private View mEmailBlock;
    private EditText mEmailEdit;

    private View mPhoneBlock;
    private EditText mPhoneEdit;

    private TextView mCancelView;
    private TextView mDoneView;

    /**
     * The arguments bundle stays empty, and the fragment takes all its data from the host
     * activity.
     */
    public static PersonalInfoSetterDialogFragment newInstance() {
        PersonalInfoSetterDialogFragment fragment = new PersonalInfoSetterDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * castActivity gives the host as a MenuController, and everything in onCreateDialog depends on
     * it.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        Timber.d("onAttach");
        mMenuController = ActivityKt.castActivity(context, MenuController.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Timber.d("onCreateDialog");
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_personal_info_setter, null);
        mCancelView = view.findViewById(R.id.cancel);
        mDoneView = view.findViewById(R.id.done);
        mUserNameBlock = view.findViewById(R.id.user_name_block);
        mFirstNameInput = view.findViewById(R.id.first_name_input);
        mFirstNameEdit = view.findViewById(R.id.first_name_edit);
        mLastNameInput = view.findViewById(R.id.last_name_input);
        mLastNameEdit = view.findViewById(R.id.last_name_edit);
        mEmailBlock = view.findViewById(R.id.email_block);
        mEmailEdit = view.findViewById(R.id.email_edit);
        mPhoneBlock = view.findViewById(R.id.phone_block);
        mPhoneEdit = view.findViewById(R.id.phone_edit);
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("onCancelClicked");
                closeDialog();
            }
        });
        mDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("onDoneClicked");
                mPresenter.attemptSetInfo(firstName(), lastName(), phoneNumber(), email());
            }
        });
        // The presenter is built before the dialog is returned, so it exists by the time either
        // click listener can fire.
        mPresenter = new PersonalInfoSetterPresenter(this, mMenuController);
        int brandColor = mMenuController.getBrandColor();
        mCancelView.setTextColor(brandColor);
        mDoneView.setTextColor(brandColor);
        Account account = mMenuController.getAccountManager().restoreAccount();
        // Each block is shown only when its stored value is null or empty. The name block appears
        // if either name is missing, so an account that has a first name but no last name still
        // sees both name fields.
        boolean showUserName = Utils.isEmptyOrNullString(account.getFirstName())
                || Utils.isEmptyOrNullString(account.getLastName());
        boolean showPhone = Utils.isEmptyOrNullString(account.getPhoneNumber());
        boolean showEmail = Utils.isEmptyOrNullString(account.getEmail());
        setViewVisibility(mUserNameBlock, showUserName);
        setViewVisibility(mPhoneBlock, showPhone);
        setViewVisibility(mEmailBlock, showEmail);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setView(view);
        AlertDialog dialog = alert.create();
        // requestFeature must come before the window content is set, so it runs here on the
        // freshly created dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }
    
    /**
     * GONE is used instead of INVISIBLE, so a hidden block takes no space and isViewVisible
     * reports it as hidden.
     */
    private void setViewVisibility(View view, boolean visible) {
        int viewVisibility = visible ? View.VISIBLE : View.GONE;
        view.setVisibility(viewVisibility);
    }

    private boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
    
    /**
     * Names are read through trimmedText, while phoneNumber and email below take the field text
     * unchanged.
     */
    private String firstName() {
        return EditTextKt.trimmedText(mFirstNameEdit);
    }

    private String lastName() {
        return EditTextKt.trimmedText(mLastNameEdit);
    }

    private String phoneNumber() {
        return mPhoneEdit.getText().toString();
    }

    private String email() {
        return mEmailEdit.getText().toString();
    }

    /**
     * getDialog is the AlertDialog built in onCreateDialog. Both Cancel and the success callback
     * close it through this method.
     */
    @Override
    public void closeDialog() {
        Timber.d("closeDialog");
        getDialog().dismiss();
    }

    @Override
    public void showFirstNameInvalid() {
        showEditTextError(mFirstNameEdit, R.string.WRONG_FIRST_NAME_VALIDATION);
    }

    @Override
    public void showLastNameInvalid() {
        showEditTextError(mLastNameEdit, R.string.WRONG_LAST_NAME_VALIDATION);
    }

    @Override
    public void showPhoneInvalid() {
        showEditTextError(mPhoneEdit, R.string.WRONG_PHONE_NUMBER_VALIDATION);
    }

    @Override
    public void showEmailInvalid() {
        showEditTextError(mEmailEdit, R.string.WRONG_EMAIL_VALIDATION);
    }

    /**
     * Returns true only when all three blocks are enabled. One disabled block makes it false, even
     * if that block is hidden.
     */
    @Override
    public boolean isContactInfoEnabled() {
        return mUserNameBlock.isEnabled()
                && mPhoneBlock.isEnabled()
                && mEmailBlock.isEnabled();
    }

    /**
     * These visibility checks report the state set in onCreateDialog, so a field hidden because
     * the account already holds its value reads as false.
     */
    @Override
    public boolean isUserNameVisible() {
        return isViewVisible(mUserNameBlock);
    }

    @Override
    public boolean isPhoneVisible() {
        return isViewVisible(mPhoneBlock);
    }

    @Override
    public boolean isEmailVisible() {
        return isViewVisible(mEmailBlock);
    }

    /**
     * Sets the message and moves focus to the field. If several fields are flagged one after
     * another, the last one flagged keeps the focus.
     */
    private void showEditTextError(EditText field, @StringRes int validationRes) {
        field.setError(getResources().getString(validationRes));
        field.requestFocus();
    }

    /**
     * The dialog is dismissed before the event is posted.
     */
    @Override
    public void onChangeContactInfoSuccess() {
        closeDialog();
        EventBus.getDefault().post(new FinalizePurchaseEvent());
    }

    /**
     * status is a nullable string resource id, and it goes to showErrorToast together with the
     * message.
     */
    @Override
    public void showErrorMessage(@StringRes Integer status, String message) {
        ShowToastHelperKt.showErrorToast(getActivity(), status, message);
    }
}
