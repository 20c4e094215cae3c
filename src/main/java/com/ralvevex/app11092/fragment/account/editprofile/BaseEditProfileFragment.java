/*
 * The screen works with EditProfilePresenter through EditProfileContract.View. onViewCreated shows
 * the stored account at once and asks the presenter for the server's copy, which arrives through
 * onAccountReceived. saveChanges copies the inputs into the shared account object and hands it to
 * the presenter together with any pending photo paths, and the presenter uploads those photos
 * before saving. Picked photos stay as local paths until a save succeeds. cameraUri survives
 * recreation through the saved state. Subclasses supply the layout, the toolbar, the gender and
 * cover display and the request-state hooks. They also implement onAccountSaved and
 * onListsFilledSuccess, which this class leaves open, and may set a validator that gates saving.
 */
package com.ralvevex.app11092.fragment.account.editprofile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvevex.app11092.Configuration;
import com.ralvevex.app11092.R;
import com.ralvevex.app11092.activity.menu.MenuController;
import com.ralvevex.app11092.base.fragment.BaseFragment;
import com.ralvevex.app11092.model.account.AccountAddress;
import com.ralvevex.app11092.model.account.acountmodel.Account;
import com.ralvevex.app11092.model.account.acountmodel.Gender;
import com.ralvevex.app11092.model.eventbus.profile.ProfileEditEvent;
import com.ralvevex.app11092.util.extension.android.ActivityKt;
import com.ralvevex.app11092.util.extension.android.FragmentKt;
import com.ralvevex.app11092.util.permission.PermissionHelper;
import com.ralvevex.app11092.util.picker.ImagePickerKt;
import com.ralvevex.app11092.util.toast.ShowToastHelperKt;
import com.ralvevex.app11092.util.validation.BaseValidator;
import com.ralvevex.app11092.view.deliveryaddress.BaseAddressContainer;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import timber.log.Timber;

/**
 * Edit-profile screen: shows the signed-in account (stored copy first, then the server's), lets
 * the user change names, phone, gender, birthday, address, profile and cover photo, and saves it.
 * The templates supply the layout, the toolbar, the birthday inputs and the request states.
 */
public abstract class BaseEditProfileFragment extends BaseFragment implements EditProfileContract.View {

    public static final String TAG = BaseEditProfileFragment.class.getSimpleName();

    /**
     * These request codes tell onActivityResult which image a result is for; results with any
     * other code are ignored.
     */
    private static final int REQUEST_PROFILE_PHOTO = 21;
    private static final int REQUEST_COVER_PHOTO = 22;
    /**
     * This key keeps cameraUri in the saved state. The fragment can be recreated while the camera
     * runs, and without the restored Uri the shot could not be found.
     */
    private static final String KEY_CAMERA_URI = "camera_uri";

    private MenuController menuController;
    private EditProfilePresenter presenter;
    /**
     * The account being edited. After onViewCreated it always holds an object. Each server reply
     * and each successful save replaces it, and saveChanges changes it in place.
     */
    private Account account;
    /**
     * Stays null until a subclass calls setSelectedGender. While it is null, updateAccountObject
     * leaves the account's gender unchanged.
     */
    private Gender selectedGender;
    /**
     * Optional; when it is null, saveChanges saves without validating.
     */
    private BaseValidator userInfoValidator;
    /**
     * Local paths of picked images that have not been uploaded yet, which the presenter uploads
     * before saving.
     */
    private String pendingPhotoPath;
    private String pendingCoverPhotoPath;
    private Uri cameraUri;

    private Toolbar toolbar;
    private SwipeRefreshLayout refreshLayout;
    private ImageView photoIv;
    private EditText firstNameEt;
    private EditText lastNameEt;
    private EditText emailEt;
    private EditText phoneNumberEt;
    private View maleBtn;
    private View femaleBtn;
    private BaseAddressContainer addressContainer;
    private View saveAccountBtn;

    protected abstract int getLayoutRes();

    protected abstract void setToolbarTitle(String title);

    protected abstract void initToolbar();

    protected abstract void setGender(@NonNull Gender gender);

    protected abstract void hideEmailLayout();

    protected abstract void setCoverPhoto(@NonNull Bitmap bitmap);

    protected abstract void startRequestAction();

    protected abstract void successRequestAction();

    protected abstract void errorRequestAction();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // This is a plain cast, so a host activity that does not implement MenuController makes
        // attaching throw ClassCastException.
        menuController = (MenuController) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable(KEY_CAMERA_URI);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_CAMERA_URI, cameraUri);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        photoIv = view.findViewById(R.id.photo);
        firstNameEt = view.findViewById(R.id.first_name_et);
        lastNameEt = view.findViewById(R.id.last_name_et);
        emailEt = view.findViewById(R.id.email_et);
        phoneNumberEt = view.findViewById(R.id.phone_et);
        maleBtn = view.findViewById(R.id.male_radio);
        femaleBtn = view.findViewById(R.id.female_radio);
        addressContainer = view.findViewById(R.id.address_container);
        saveAccountBtn = view.findViewById(R.id.save_account);
        // Each new view gets a new presenter, with this fragment as its View.
        presenter = new EditProfilePresenter(this, menuController);

        initToolbar();
        setToolbarTitle(getString(R.string.EDIT_PROFILE));
        maleBtn.setOnClickListener(v -> setGender(Gender.MALE));
        femaleBtn.setOnClickListener(v -> setGender(Gender.FEMALE));
        photoIv.setOnClickListener(v -> attemptMakingPhoto(true));
        saveAccountBtn.setOnClickListener(v -> saveChanges());
        // Pull to refresh reloads the account from the server, which overwrites unsaved edits in
        // the inputs.
        refreshLayout.setOnRefreshListener(presenter::requestAccount);

        // The stored copy fills the form at once. If there is none, an empty Account is shown
        // until the server replies.
        Account stored = menuController.getAccountManager().restoreAccount();
        account = stored != null ? stored : new Account();
        // fillBirthLists calls initBirthAdapters and then onListsFilledSuccess synchronously,
        // before the account is shown.
        presenter.fillBirthLists();
        onAccountReceived(account);
        // The spinner stays on until onAccountReceived or onRequestError turns it off.
        refreshLayout.setRefreshing(true);
        presenter.requestAccount();
    }

    @Override
    public void onAccountReceived(@NonNull Account serverAccount) {
        Timber.d("onAccountReceived");
        // Replacing the object drops edits that were copied into the old one; the pending photo
        // paths are kept.
        account = serverAccount;
        refreshLayout.setRefreshing(false);
        firstNameEt.setText(serverAccount.getFirstName());
        lastNameEt.setText(serverAccount.getLastName());
        emailEt.setText(serverAccount.getEmail());
        // Accounts made through a social network may have no email to show.
        if (TextUtils.isEmpty(serverAccount.getEmail())) {
            hideEmailLayout();
        }
        phoneNumberEt.setText(serverAccount.getPhoneNumber());
        // A null gender leaves the current gender display as it is.
        if (serverAccount.getGender() != null) {
            setGender(serverAccount.getGender());
        }
        AccountAddress address = serverAccount.getAccountAddress();
        // With no address, the address inputs keep what they already show.
        if (address != null) {
            addressContainer.setCountry(address.getCountry());
            addressContainer.setCity(address.getCity());
            addressContainer.setAddress(address.getAddress());
            addressContainer.setZipCode(address.getZipCode());
        }
        // pendingPhotoPath is checked too, so a refresh after picking a photo does not fall back
        // to the placeholder.
        if (pendingPhotoPath != null || !TextUtils.isEmpty(serverAccount.getImageName())) {
            showProfilePhoto();
        } else {
            showPhotoPlaceholder();
        }
    }

    @Override
    public void initBirthAdapters(@NonNull java.util.List<? extends CharSequence> days,
                                  @NonNull java.util.List<? extends CharSequence> months,
                                  @NonNull java.util.List<? extends CharSequence> years) {
        // Templates whose birthday inputs take the lists on demand (from the presenter) skip this.
    }

    /**
     * A picked photo waiting to be uploaded wins over the account's one.
     */
    protected void showProfilePhoto() {
        if (pendingPhotoPath != null) {
            // decodeFile returns null for an unreadable file, and setting a null bitmap clears the
            // view.
            photoIv.setImageBitmap(BitmapFactory.decodeFile(pendingPhotoPath));
        } else {
            menuController.getImageDownloader().downloadArtyGeekImage(photoIv, account.getImageName(),
                    R.drawable.placeholder_user_image, null, null);
        }
    }

    protected void showPhotoPlaceholder() {
        photoIv.setImageResource(R.drawable.placeholder_user_image);
    }

    /**
     * Copies the inputs into the account object that saveChanges sends.
     */
    protected void updateAccountObject() {
        // Inputs are trimmed, so an empty field becomes an empty string, not null.
        account.setFirstName(firstNameEt.getText().toString().trim());
        account.setLastName(lastNameEt.getText().toString().trim());
        account.setPhoneNumber(phoneNumberEt.getText().toString().trim());
        if (selectedGender != null) {
            account.setGender(selectedGender);
        }
        // The account's address object is reused if there is one, otherwise a new one is made.
        // After this step the account always has an address.
        AccountAddress address = account.getAccountAddress() != null ? account.getAccountAddress() : new AccountAddress();
        address.setCountry(addressContainer.getCountry());
        address.setCity(addressContainer.getCity());
        address.setAddress(addressContainer.getAddress());
        address.setZipCode(addressContainer.getZipCode());
        account.setAccountAddress(address);
    }

    protected void saveChanges() {
        Timber.d("saveChanges");
        // getActivity is null once the fragment is detached, so the keyboard is only hidden while
        // attached.
        if (getActivity() != null) {
            ActivityKt.hideKeyboard(getActivity());
        }
        // An invalid form stops here and sends nothing.
        if (userInfoValidator == null || userInfoValidator.isValid()) {
            updateAccountObject();
            // The request hook runs before the presenter call. The presenter uploads the profile
            // photo, then the cover, then saves the account.
            startRequestAction();
            presenter.saveAccount(account, pendingPhotoPath, pendingCoverPhotoPath);
        }
    }

    /**
     * A null account (after a password change) keeps the one saved just before.
     */
    protected void onSaveAccountSuccess(@Nullable Account savedAccount) {
        Timber.d("onSaveAccountSuccess");
        if (savedAccount != null) {
            account = savedAccount;
        }
        // The paths are cleared only after success, so a failed save uploads them again on the
        // next try.
        pendingPhotoPath = null;
        pendingCoverPhotoPath = null;
        // The stored copy is what onViewCreated shows first the next time.
        menuController.getAccountManager().storeAccount(account);
        successRequestAction();
        FragmentKt.showSuccessToast(this, R.string.YOUR_PROFILE_IS_SAVED);
        // Posted on the default EventBus after the stored copy has been updated.
        EventBus.getDefault().post(new ProfileEditEvent());
    }

    @Override
    public void onPasswordChanged() {
        // A password change also clears the pending photo paths, stores the current account again
        // and runs the success hook and toast.
        onSaveAccountSuccess(null);
    }

    @Override
    public void onRequestError(@Nullable Integer errorId, @Nullable String errorMsg) {
        Timber.e("onRequestError %s", errorMsg);
        // Stops the refresh spinner whichever request failed, the load or the save.
        refreshLayout.setRefreshing(false);
        errorRequestAction();
        ShowToastHelperKt.showErrorToast(requireContext(), errorId, errorMsg);
    }

    /**
     * Asks for the camera and storage, then opens a chooser of camera and gallery; the result
     * becomes the profile photo or, for false, the cover photo.
     */
    protected void attemptMakingPhoto(boolean isProfilePhoto) {
        // Both permissions are asked for together. The picker opens only from the grant callback,
        // and no action is passed for a denial.
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        menuController.requestPermission(new PermissionHelper(permissions, () -> openImagePicker(isProfilePhoto), null));
    }

    private void openImagePicker(boolean isProfilePhoto) {
        // The names are fixed, so each camera shot overwrites the previous one of the same kind.
        File cameraFile = new File(Configuration.PROJECT_CAMERA_DIR, isProfilePhoto ? "profile.jpeg" : "cover.jpeg");
        // Makes sure the camera folder exists before the camera writes into it.
        cameraFile.getParentFile().mkdirs();
        // Set before the picker starts so that onActivityResult can read the shot. It is kept
        // across recreation by onSaveInstanceState.
        cameraUri = Uri.fromFile(cameraFile);
        // The camera writes through the app's FileProvider; the photo is read back from cameraUri.
        Intent intent = ImagePickerKt.getPickImageIntent(requireContext(), ImagePickerKt.cameraOutputUri(requireContext(), cameraFile));
        // If the intent is null, nothing opens and cameraUri stays set.
        if (intent != null) {
            startActivityForResult(intent, isProfilePhoto ? REQUEST_PROFILE_PHOTO : REQUEST_COVER_PHOTO);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are passed over.
        if (resultCode != Activity.RESULT_OK
                || (requestCode != REQUEST_PROFILE_PHOTO && requestCode != REQUEST_COVER_PHOTO)) {
            return;
        }
        // The gallery returns the picked image's Uri; the camera writes to cameraUri.
        Uri picked = data != null && data.getData() != null ? data.getData() : cameraUri;
        boolean isProfilePhoto = requestCode == REQUEST_PROFILE_PHOTO;
        // The returned path, not the picked Uri, is what gets shown and later uploaded. Profile
        // and cover results use separate target paths.
        String path = ImagePickerKt.getCompressedImageFromResultEditProfile(requireContext(), picked.toString(),
                isProfilePhoto ? Configuration.PICKED_USER_PIC_PATH : Configuration.PICKED_USER_COVER_PATH, null);
        // A profile path is kept even if it cannot be decoded, while a cover path is kept only
        // when it decodes to a bitmap.
        if (isProfilePhoto) {
            pendingPhotoPath = path;
            showProfilePhoto();
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                setPendingCoverPhoto(path);
                setCoverPhoto(bitmap);
            }
        }
    }

    /**
     * Lets subclasses set or clear the cover path that saveChanges hands to the presenter.
     */
    protected void setPendingCoverPhoto(@Nullable String path) {
        pendingCoverPhotoPath = path;
    }

    @Override
    protected EditProfilePresenter getPresenter() {
        return presenter;
    }

    protected MenuController getMenuController() {
        return menuController;
    }

    protected Account getAccount() {
        return account;
    }

    protected Gender getSelectedGender() {
        return selectedGender;
    }

    /**
     * The base class never writes selectedGender itself; only this setter does. A gender reaches
     * the account only if a subclass calls it.
     */
    protected void setSelectedGender(Gender selectedGender) {
        this.selectedGender = selectedGender;
    }

    protected BaseValidator getUserInfoValidator() {
        return userInfoValidator;
    }

    protected void setUserInfoValidator(BaseValidator userInfoValidator) {
        this.userInfoValidator = userInfoValidator;
    }

    protected Toolbar getToolbar() {
        return toolbar;
    }

    protected SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    protected ImageView getPhotoIv() {
        return photoIv;
    }

    protected EditText getFirstNameEt() {
        return firstNameEt;
    }

    protected EditText getLastNameEt() {
        return lastNameEt;
    }

    protected EditText getEmailEt() {
        return emailEt;
    }

    protected EditText getPhoneNumberEt() {
        return phoneNumberEt;
    }

    protected View getMaleBtn() {
        return maleBtn;
    }

    protected View getFemaleBtn() {
        return femaleBtn;
    }

    protected BaseAddressContainer getAddressContainer() {
        return addressContainer;
    }

    protected View getSaveAccountBtn() {
        return saveAccountBtn;
    }
}
