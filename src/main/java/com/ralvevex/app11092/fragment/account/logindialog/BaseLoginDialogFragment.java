/*
 * A sign-up, login and forgot-password dialog whose three pages share one ViewFlipper, with each
 * page's input checked by its own validator chain before the credentials go to a presenter.
 * onCreateDialog builds the whole thing, and it fixes an order: the host contract from onAttach
 * comes first, then the subclass wires its buttons in initSignInButton, and only after that are
 * the buttons read back through the abstract getters. Presenter results come back through the View
 * callbacks, and most of them are deferred by a PendingUIExecutor so the button morph can play
 * first. Social login and completion close the dialog and swap the fragment in R.id.container.
 */
package com.ralvevex.app11092.fragment.account.logindialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app11092.R;
import com.ralvevex.app11092.activity.base.BaseContract;
import com.ralvevex.app11092.base.fragment.BasePresenter;
import com.ralvevex.app11092.fragment.account.websociallogin.WebSocialLoginFragment;
import com.ralvevex.app11092.model.about.TermsOfUse;
import com.ralvevex.app11092.model.eventbus.login.LogInEvent;
import com.ralvevex.app11092.model.network.LoginTypeModel;
import com.ralvevex.app11092.recycler.adapter.login.LoginTypesAdapter;
import com.ralvevex.app11092.util.PendingUIExecutor;
import com.ralvevex.app11092.util.PrivacyPolicyHelperKt;
import com.ralvevex.app11092.util.TextMandatoryUtilsKt;
import com.ralvevex.app11092.util.UniqueDeviceIdentifierProviderKt;
import com.ralvevex.app11092.util.extension.android.ActivityKt;
import com.ralvevex.app11092.util.toast.ShowToastHelperKt;
import com.ralvevex.app11092.util.toast.ToastType;
import com.ralvevex.app11092.util.validation.BaseValidator;
import com.ralvevex.app11092.util.validation.ConfirmPasswordValidator;
import com.ralvevex.app11092.util.validation.EmailValidator;
import com.ralvevex.app11092.util.validation.PasswordValidator;
import com.ralvevex.app11092.util.validation.ValidationHelper;
import com.ralvevex.app11092.view.AnimatedDialogFragment;
import com.ralvevex.app11092.view.cpb.CircularProgressButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public abstract class BaseLoginDialogFragment extends AnimatedDialogFragment implements LoginDialogContact.View {

    public static final String TAG = BaseLoginDialogFragment.class.getSimpleName();

    /**
     * Indexes passed to setDisplayedChild, so the layout's ViewFlipper must hold the sign-up page
     * first, the login page second and the forgot-password page third, or each link opens the
     * wrong page.
     */
    public static final int SIGN_UP_CHILD = 0;
    public static final int LOGIN_CHILD = 1;
    public static final int FORGOT_PASSWORD_CHILD = 2;

    /**
     * Set in onAttach from the host activity and read throughout onCreateDialog for the presenter,
     * brand colour, terms config and adapter, so it must be in place before the dialog is built.
     */
    protected BaseContract mBaseContract;

    private LoginDialogContact.Presenter mPresenter;

    /**
     * One validator chain per page, built in onCreateDialog; a submit only reaches the presenter
     * when its chain's isValid passes.
     */
    private BaseValidator mLoginValidationHelper;
    private BaseValidator mSignUpValidationHelper;
    private BaseValidator mEmailValidationHelper;

    private ViewFlipper mViewFlipper;

    private TextView mTitleTv;
    private TextInputLayout mEmailLayout;
    private EditText mEmailEdit;
    private TextInputLayout mPasswordLayout;
    private EditText mPasswordEdit;
    private TextInputLayout mSignUpEmailLayout;
    private EditText mSignUpEmailEdit;
    private TextInputLayout mSignUpPasswordLayout;
    private EditText mSignUpPasswordEdit;
    private TextInputLayout mConfirmPasswordLayout;
    private EditText mConfirmPasswordEt;
    private LinearLayout goToSignUpBtn;
    private LinearLayout goToSignInBtn;
    private TextView mLoginOrText;
    private TextView mTermsTv;

    private TextView mGoToSignInPrefixTv;
    private TextView mGoToSignInSuffixTv;
    private TextView mGoToSignUpTvPrefix;
    private TextView mGoToSignUpTvSuffix;
    private TextView mForgotToSignInSuffixTv;

    private TextInputLayout mForgotPasswordLayout;
    private TextInputEditText mForgotPasswordEt;

    /**
     * Copied from the subclass getters after initSignInButton has run; any of them may be null, so
     * every progress change checks first.
     */
    private CircularProgressButton mLoginButton;
    private CircularProgressButton mSignUpButton;
    private CircularProgressButton mForgotPasswordBtn;
    private RecyclerView rvSocialLogin;

    private LoginTypesAdapter loginTypesAdapter;

    /**
     * Whatever occupied R.id.container when the dialog was built. backToPreviousFragment
     * puts it back. It is null if the container was empty.
     */
    private Fragment mCurrentFragment;
    /**
     * Kept so goToFragment can still replace the container after the dialog has been cancelled.
     */
    private FragmentManager mFragmentManager;

    /**
     * The dialog returned by onCreateDialog; it is cancelled before every fragment switch and
     * after a successful login.
     */
    private AlertDialog mAlertDialog;

    // Delays pending UI actions until the button morphing animation has finished
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every later setup step reads from this contract, so a host activity that does not
        // provide it cannot build the dialog.
        mBaseContract = ActivityKt.castActivity(activity, BaseContract.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the view is handed to AlertDialog.Builder.setView rather
        // than attached here.
        View contentView = getActivity().getLayoutInflater().inflate(getLayoutResId(),null);
        initViews(contentView);
        mPresenter = new LoginDialogFragmentPresenter(this, mBaseContract);
        mLoginValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mEmailEdit, mEmailLayout))
                .add(new PasswordValidator(mPasswordEdit, mPasswordLayout));
        // The confirm validator is given the sign-up password field, so the confirmation is
        // compared against what was typed on this page, not the login page.
        mSignUpValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mSignUpEmailEdit, mSignUpEmailLayout))
                .add(new PasswordValidator(mSignUpPasswordEdit, mSignUpPasswordLayout))
                .add(new ConfirmPasswordValidator(mConfirmPasswordLayout, mSignUpPasswordEdit, mConfirmPasswordEt));
        mEmailValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mForgotPasswordEt, mForgotPasswordLayout));
        mFragmentManager = getFragmentManager();
        // Records whatever fragment holds the container before any social login replaces it, so
        // backToPreviousFragment can put it back.
        mCurrentFragment = mFragmentManager.findFragmentById(R.id.container);
        initGoToSingInUpBtn();
        // Must come before getResetButton, getSignUpButton and getSignInButton below, since a
        // subclass's getters return fields that this call fills; calling them earlier would store
        // nulls.
        initSignInButton(contentView);
        initRecycler();
        // The answer arrives in onGetLoginTypesSuccess, which fills the adapter that initRecycler
        // has just created.
        mPresenter.requestLoginTypes();
        TextMandatoryUtilsKt.showInputsLayoutAsMandatory(mForgotPasswordLayout,mEmailLayout,mSignUpEmailLayout,mPasswordLayout,mSignUpPasswordLayout,mConfirmPasswordLayout);
        mForgotPasswordBtn = getResetButton();
        mSignUpButton = getSignUpButton();
        mLoginButton = getSignInButton();
        initTermsText();
        setupViewFlipper();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(contentView);
        mAlertDialog = builder.create();
        // Called after create() but before the dialog is shown, because a window feature has to be
        // requested before the window's content is installed.
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return mAlertDialog;
    }
    /**
     * The subclass finds its login, sign-up and reset buttons in the inflated view and routes
     * their clicks to onLoginButtonClicked, onSignUpButtonClicked and onForgotPasswordClicked.
     */
    abstract void initSignInButton(View view);

    private void initViews(View contentView) {
        mViewFlipper = contentView.findViewById(R.id.dialog_login_view_flipper);
        mTitleTv = contentView.findViewById(R.id.popup_title_tv);

        mEmailLayout = contentView.findViewById(R.id.email_layout);
        mEmailEdit = contentView.findViewById(R.id.email_edit);
        mPasswordLayout = contentView.findViewById(R.id.password_layout);
        mPasswordEdit = contentView.findViewById(R.id.password_edit);
        mLoginOrText = contentView.findViewById(R.id.login_or_text);
        goToSignUpBtn = contentView.findViewById(R.id.go_to_sign_up_btn);
        mGoToSignUpTvPrefix = contentView.findViewById(R.id.tv_go_to_sign_up_prefix);
        mGoToSignUpTvSuffix = contentView.findViewById(R.id.tv_go_to_sign_up_suffix);
        rvSocialLogin = contentView.findViewById(R.id.rv_login_types);

        mSignUpEmailLayout = contentView.findViewById(R.id.sign_up_email_layout);
        mSignUpEmailEdit = contentView.findViewById(R.id.sign_up_email_edit);
        mSignUpPasswordLayout = contentView.findViewById(R.id.sign_up_password_layout);
        mSignUpPasswordEdit = contentView.findViewById(R.id.sign_up_password_edit);
        mConfirmPasswordLayout = contentView.findViewById(R.id.confirm_password_layout);
        mConfirmPasswordEt = contentView.findViewById(R.id.confirm_password_edit);
        mTermsTv = contentView.findViewById(R.id.terms_tv);
        goToSignInBtn = contentView.findViewById(R.id.go_to_sign_in_btn);
        mGoToSignInPrefixTv = contentView.findViewById(R.id.tv_go_to_sign_in_prefix);
        mGoToSignInSuffixTv = contentView.findViewById(R.id.tv_go_to_sign_in_suffix);

        mForgotPasswordLayout = contentView.findViewById(R.id.forgot_email_layout);
        mForgotPasswordEt = contentView.findViewById(R.id.forgot_email_edit);
        mForgotToSignInSuffixTv = contentView.findViewById(R.id.go_to_sign_in_dialog_suffix_tv);

        // This link and goToSignInBtn both lead back to the login page, and each resets the title
        // to match it.
        contentView.findViewById(R.id.go_to_sign_in_btn_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
                mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
            }
        });

        contentView.findViewById(R.id.close_login_dialog_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Switches to the reset page; onForgotRequestSuccess later returns to the login page by
        // itself.
        contentView.findViewById(R.id.forgot_password_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(FORGOT_PASSWORD_CHILD);
                mTitleTv.setText(mTitleTv.getContext().getString(R.string.FORGOT_PASSWORD));
            }
        });

        goToSignInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
                mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
            }
        });

        goToSignUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.setDisplayedChild(SIGN_UP_CHILD);
                mTitleTv.setText(R.string.SIGNUP_DIALOG_TITLE);
            }
        });
    }
    abstract CircularProgressButton getSignInButton();
    abstract CircularProgressButton getSignUpButton();
    abstract CircularProgressButton getResetButton();

    private void initRecycler(){
        // Taps on a provider go to socialClickHandler; the method reference works as a Kotlin
        // function, which is why that handler returns Unit.
        loginTypesAdapter = new LoginTypesAdapter(mBaseContract, this::socialClickHandler);
        rvSocialLogin.setHasFixedSize(true);
        rvSocialLogin.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvSocialLogin.setAdapter(loginTypesAdapter);
        rvSocialLogin.setNestedScrollingEnabled(false);
    }

    /**
     * An active provider cancels this dialog, puts a web login fragment into the container and
     * starts that provider's login there. An inactive provider only shows a coming-soon toast and
     * leaves the dialog open.
     */
    private Unit socialClickHandler(LoginTypeModel model) {
        if(model.isActive()) {
            WebSocialLoginFragment fragment = WebSocialLoginFragment.Companion.newInstance(this);
            setToolbarTitle(R.string.SIGN_IN);
            goToFragment(fragment);
            fragment.loadSocialLogin(model.getProvider());
        }else {
            ShowToastHelperKt.showToast(getContext(), R.string.COMING_SOON, ToastType.INFO);
        }
        return Unit.INSTANCE;
    }

    /**
     * Fills the link texts and paints the tappable suffixes in the contract's brand colour; the
     * prefixes keep their layout colour.
     */
    private void initGoToSingInUpBtn(){
        goToSignInBtn.setVisibility(View.VISIBLE);
        goToSignUpBtn.setVisibility(View.VISIBLE);

        mTermsTv.setText(mTermsTv.getContext().getString(R.string.SUBMIT_AGREE));
        mGoToSignInPrefixTv.setText(mGoToSignInPrefixTv.getContext().getString(R.string.HAVE_ACCOUNT_SIMPLE_PREFIX));
        mGoToSignInSuffixTv.setText(mGoToSignInSuffixTv.getContext().getString(R.string.HAVE_ACCOUNT_SIMPLE_SUFFIX));

        mGoToSignInSuffixTv.setTextColor(mBaseContract.getBrandColor());
        mGoToSignUpTvPrefix.setText(mGoToSignUpTvPrefix.getContext().getString(R.string.DONT_HAVE_ACCOUNT_PREFIX));
        mGoToSignUpTvSuffix.setText(mGoToSignUpTvPrefix.getContext().getString(R.string.DONT_HAVE_ACCOUNT_SUFFIX));
        mGoToSignUpTvSuffix.setTextColor(mBaseContract.getBrandColor());
        mForgotToSignInSuffixTv.setTextColor(mBaseContract.getBrandColor());
    }

    private void initTermsText(){
        TermsOfUse termsOfUse = mBaseContract.getAppConfigStorage().getTermsOfUse();
        // Turns the terms text into a spannable with the configured file name and text, using the
        // business terms colour.
        PrivacyPolicyHelperKt.setPrivacySpannable(mTermsTv, getActivity().getSupportFragmentManager(), ContextCompat.getColor(getContext(), R.color.text_business_terms), termsOfUse.getFileName(),termsOfUse.getText(), null);
    }

    private void setupViewFlipper() {
        // Only an in-animation is set, so on a page switch the new page fades in while the old one
        // just disappears.
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
    }

    @LayoutRes
    abstract int getLayoutResId();

    /**
     * Starts the spinner and logs in only when both email and password pass; otherwise the
     * validators leave the button as it is.
     */
    public void onLoginButtonClicked() {
        if(mLoginValidationHelper.isValid()){
            if(mLoginButton != null) {
                mLoginButton.setProgressStart();
            }
            login();
        }
    }

    public void onSignUpButtonClicked() {
        if(mSignUpValidationHelper.isValid()){
            if(mSignUpButton != null) {
                mSignUpButton.setProgressStart();
            }
            registerUser();
        }
    }

    /**
     * The reset request sends only the email from the forgot-password field, once it passes the
     * email validator.
     */
    public void onForgotPasswordClicked() {
        Timber.d("onForgotPasswordClicked");
        if(mEmailValidationHelper.isValid()){
            if(mForgotPasswordBtn != null) {
                mForgotPasswordBtn.setProgressStart();
            }
            String email = mForgotPasswordEt.getText().toString();
            mPresenter.requestForgotPassword(email);
        }
    }

    private void registerUser() {
        ActivityKt.hideKeyboard(getActivity());
        String email = mSignUpEmailEdit.getText().toString();
        String password = mSignUpPasswordEdit.getText().toString();
        mSignUpEmailEdit.clearFocus();
        mSignUpPasswordEdit.clearFocus();
        // The device id is sent with the credentials, so sign-up differs from login, which sends
        // only email and password.
        String deviceId = UniqueDeviceIdentifierProviderKt.getDeviceId(getContext());
        mPresenter.registerUser(email, password, deviceId);
    }

    /**
     * Hides the keyboard before changing the activity title, because the dialog is about to give
     * way to a full fragment.
     */
    private void setToolbarTitle(@StringRes int title){
        ActivityKt.hideKeyboard(getActivity());
        getActivity().setTitle(title);
    }

    /**
     * Clearing focus after hiding the keyboard stops the fields from asking for it again before
     * the presenter answers.
     */
    private void login() {
        ActivityKt.hideKeyboard(getActivity());
        String email = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        mEmailEdit.clearFocus();
        mPasswordEdit.clearFocus();
        mPresenter.requestLogin(email, password);
    }

    /**
     * Cancels the dialog and then swaps the container. fragment.getTag() is null for a fragment
     * that has not been added, so a new web login fragment goes in without a tag, while a restored
     * fragment keeps the tag it had.
     */
    private void goToFragment(Fragment fragment) {
        mAlertDialog.cancel();
        mFragmentManager.beginTransaction().replace(R.id.container, fragment, fragment.getTag()).commit();
    }

    /**
     * Both buttons morph to success only when both exist, and closing the dialog and posting
     * LogInEvent wait until the morph has had its time.
     */
    @Override
    public void onLoginSuccess() {
        if(mLoginButton != null && mSignUpButton != null) {
            mLoginButton.setProgressSuccess();
            mSignUpButton.setProgressSuccess();
        }
        // With the executor built for 1100, the cancel and the event come after that delay rather
        // than in the same frame as the success morph.
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mAlertDialog.cancel();
                EventBus.getDefault().post(new LogInEvent());
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * The error morph and the toast both run inside the deferred block, so they follow any morph
     * already started by setProgressStart.
     */
    @Override
    public void onLoginError(@StringRes Integer errorResId, String errorMessage) {
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if(mLoginButton != null && mSignUpButton != null) {
                    mLoginButton.setProgressError();
                    mSignUpButton.setProgressError();
                }

                ShowToastHelperKt.showErrorToast(getContext(), errorResId, errorMessage);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Once the morph is done, a success toast appears and the user is sent back to the login page
     * to use the new password.
     */
    @Override
    public void onForgotRequestSuccess() {
        if(mForgotPasswordBtn != null) {
            mForgotPasswordBtn.setProgressSuccess();
        }
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ShowToastHelperKt.showToast(getContext(), R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS);
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
                mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onForgotRequestError(Integer errorResId, String errorMessage) {
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if(mForgotPasswordBtn != null) {
                    mForgotPasswordBtn.setProgressError();
                }
                ShowToastHelperKt.showErrorToast(getContext(), errorResId, errorMessage);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Only the cancel is deferred. backToPreviousFragment runs at once, and goToFragment cancels
     * the dialog right away, so the container switch does not wait for the executor.
     */
    @Override
    public void onLoginCompleted() {
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mAlertDialog.cancel();
                return Unit.INSTANCE;
            }
        });
        backToPreviousFragment();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard on every dismissal path, including the close button and cancels from
        // goToFragment.
        ActivityKt.hideKeyboard(getActivity());
        super.onDismiss(dialog);
    }

    /**
     * Restores the fragment recorded when the dialog was built. If the container was empty then, a
     * new feed fragment from the contract's feed template goes in instead.
     */
    private void backToPreviousFragment() {
        if (mCurrentFragment != null) {
            goToFragment(mCurrentFragment);
        } else {
            goToFragment(mBaseContract.getFeedTemplate().createFeedFragment());
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onGetLoginTypesSuccess(List<LoginTypeModel> list) {
        Timber.d(": LoginTypes = %s", list);
        // Login types are appended to the adapter each time they arrive, which fills the
        // horizontal row of social buttons.
        loginTypesAdapter.addAll(list);
    }

    @Override
    public void onGetLoginTypesError(Integer errorResId, String errorMessage) {
        Timber.e(": onGetLoginTypesError");
        ShowToastHelperKt.showErrorToast(getContext(), errorResId, errorMessage);
    }
}
