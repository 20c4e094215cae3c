/*
 * Edit-profile screen that wires validation, a cover photo, birthday spinners, gender buttons and
 * an optional password change onto the shared edit-profile base class. saveChanges checks the
 * profile validators, and the password validators too when the change-password box is ticked,
 * before handing off to the base save. When the base reports onAccountSaved, a ticked box leads to
 * a password request through the presenter, and onPasswordChanged then clears the inputs and
 * finishes with onSaveAccountSuccess(null). Birthday spinners reserve position 0 for a "nothing
 * selected" item, so presenter indexes are shifted by one in both directions. The app bar offset
 * decides whether pull-to-refresh is enabled and whether the profile photo is scaled away, with
 * isPhotoHidden keeping each animation from restarting.
 */
package com.ralvevex.app11092.fragment.account.editprofile

import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.res.ResourcesCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.adapter.NothingSelectedSpinnerAdapter
import com.ralvevex.app11092.model.account.acountmodel.Account
import com.ralvevex.app11092.model.account.acountmodel.Gender
import com.ralvevex.app11092.model.account.acountmodel.birthdayDate
import com.ralvevex.app11092.model.account.acountmodel.setBirthday
import com.ralvevex.app11092.util.initCollapsingToolbar
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.util.extension.android.hideKeyboard
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.showSuccessToast
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.stylefactory.roundCheckbox
import com.ralvevex.app11092.util.validation.AddressContainerValidator
import com.ralvevex.app11092.util.validation.BaseValidator
import com.ralvevex.app11092.util.validation.CellPhoneValidator
import com.ralvevex.app11092.util.validation.ConfirmPasswordValidator
import com.ralvevex.app11092.util.validation.EmptyEditTextValidator
import com.ralvevex.app11092.util.validation.NothingSelectedSpinnerValidator
import com.ralvevex.app11092.util.validation.PasswordValidator
import com.ralvevex.app11092.util.validation.ValidationHelper
import com.ralvevex.app11092.view.cpb.CircularProgressButton
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputLayout

import org.joda.time.DateTime

import timber.log.Timber

class BlueberryEditProfileFragment : BaseEditProfileFragment() {

    /**
     * Assigned in onViewCreated; saveChanges and onAccountSaved consult it only while
     * changePasswordChk is checked.
     */
    private lateinit var changePasswordValidationHelper: BaseValidator
    /**
     * Records whether the shrink animation has already started, so the offset listener reacts only
     * when the threshold is crossed; onStart resets it to false.
     */
    private var isPhotoHidden = false
    /**
     * Set in onViewCreated by casting the base class's saveAccountBtn; the cast throws if the
     * layout supplies a different button type.
     */
    private lateinit var saveAccountCircularButton: CircularProgressButton
    private val appBar: AppBarLayout by view(R.id.appbar)
    private val toolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)
    private val photoFl: FrameLayout by view(R.id.photo_holder)
    private val photoBtn: ImageView by view(R.id.photo_button)
    private val coverPhotoIv: ImageView by view(R.id.cover_photo)
    private val coverCancelIv: ImageView by view(R.id.cover_cancel)
    private val captureCoverIv: ImageView by view(R.id.capture_cover)
    private val firstNameTi: TextInputLayout by view(R.id.first_name_layout)
    private val lastNameTi: TextInputLayout by view(R.id.last_name_layout)
    private val emailTi: TextInputLayout by view(R.id.email_layout)
    private val phoneTi: TextInputLayout by view(R.id.phone_layout)
    private val monthSpn: AppCompatSpinner by view(R.id.month_spinner)
    private val daySpn: AppCompatSpinner by view(R.id.day_spinner)
    private val yearSpn: AppCompatSpinner by view(R.id.year_spinner)
    private val changePasswordChk: AppCompatCheckBox by view(R.id.change_password_check)
    private val currentPasswordTi: TextInputLayout by view(R.id.current_password_layout)
    private val newPasswordTi: TextInputLayout by view(R.id.new_password_layout)
    private val confirmNewPasswordTi: TextInputLayout by view(R.id.confirm_new_password_layout)
    private val changePasswordContainer: View by view(R.id.change_password_container)
    private val currentPasswordEt: EditText by view(R.id.current_password)
    private val newPasswordEt: EditText by view(R.id.new_password)
    private val confirmNewPasswordEt: EditText by view(R.id.confirm_new_password)

    override fun getLayoutRes() = R.layout.fragment_edit_profile_blueberry

    override fun onViewCreated(root: View, savedState: Bundle?) {
        super.onViewCreated(root, savedState)
        // Profile validation covers both names, all three birthday spinners, the phone number and
        // the address container, and saveChanges runs it on every save.
        userInfoValidator = ValidationHelper().add(EmptyEditTextValidator(firstNameTi, firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(lastNameTi, lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(NothingSelectedSpinnerValidator(monthSpn, R.string.WRONG_MONTH_VALIDATION))
                .add(NothingSelectedSpinnerValidator(daySpn, R.string.WRONG_DAY_VALIDATION))
                .add(NothingSelectedSpinnerValidator(yearSpn, R.string.WRONG_YEAR_VALIDATION))
                .add(CellPhoneValidator(phoneTi, phoneNumberEt))
                .add(AddressContainerValidator(addressContainer))

        // Each password field gets its own PasswordValidator, and a final validator checks that
        // the new and confirmation entries agree.
        changePasswordValidationHelper = ValidationHelper().add(PasswordValidator(currentPasswordEt, currentPasswordTi))
                .add(PasswordValidator(newPasswordEt, newPasswordTi))
                .add(PasswordValidator(confirmNewPasswordEt, confirmNewPasswordTi))
                .add(ConfirmPasswordValidator(newPasswordTi, newPasswordEt, confirmNewPasswordEt))

        // Removing the cover clears the cover name on the in-memory account, drops any pending
        // cover bitmap and restores the placeholder together with the capture button.
        coverCancelIv.setOnClickListener {
            account.coverImageName = null
            setPendingCoverPhoto(null)
            showCoverPlaceholder()
        }
        captureCoverIv.setOnClickListener { attemptMakingPhoto(false) }

        with(changePasswordChk) {
            // The checkbox is tinted with the brand colour, and each toggle shows or hides the
            // password inputs.
            setButtonDrawable(context.roundCheckbox(menuController.brandColor))
            setOnCheckedChangeListener { _, isChecked ->
                toggleChangePasswordInputs(isChecked)
            }
        }

        with(photoBtn) {
            background.colorizeDrawable(menuController.brandColor)
        }

        // The circular button runs in indeterminate mode; startRequestAction, successRequestAction
        // and errorRequestAction drive its progress states.
        saveAccountCircularButton = saveAccountBtn as CircularProgressButton
        with(saveAccountCircularButton) {
            setIndeterminateProgressMode(true)
            setFilledStyle(menuController.brandColor)
        }

        with(maleBtn) {
            background.colorizeDrawable(menuController.brandColor)
        }

        with(femaleBtn) {
            background.colorizeDrawable(menuController.brandColor)
        }

        initPasswordsFields()
    }

    override fun onStart() {
        super.onStart()
        // Resetting here lets the next offset below the threshold shrink the photo again, even if
        // it was hidden before the fragment stopped.
        isPhotoHidden = false
    }

    private fun toggleChangePasswordInputs(isVisible: Boolean) {
        Timber.d("toggleChangePasswordInputs $isVisible")
        // The keyboard is hidden before the container changes visibility, so it does not stay open
        // over a field that is disappearing.
        activity?.hideKeyboard()
        changePasswordContainer.setVisible(isVisible)
    }

    private fun initPasswordsFields() {
        // When the fragment has no context, regularFont stays null and that null typeface is still
        // applied to all six views.
        var regularFont: Typeface? = null
        context?.let {
            regularFont = ResourcesCompat.getFont(it, R.font.montserrat_regular)
        }
        currentPasswordEt.typeface = regularFont
        newPasswordEt.typeface = regularFont
        confirmNewPasswordEt.typeface = regularFont
        currentPasswordTi.typeface = regularFont
        newPasswordTi.typeface = regularFont
        confirmNewPasswordTi.typeface = regularFont
    }

    private fun requestChangePassword() {
        Timber.d("requestChangePassword")
        val currentPassword = currentPasswordEt.text.toString()
        val newPassword = newPasswordEt.text.toString()
        // Only the current and new passwords go to the presenter; the confirmation field is used
        // solely by the validator.
        presenter.requestChangePassword(currentPassword, newPassword)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        initCollapsingToolbar(menuController, toolbarLayout, toolbar)
        initAppBarListener()
    }

    private fun initAppBarListener() {
        // An offset of 0 means the bar is fully expanded, and pull-to-refresh works only then.
        // Offsets grow more negative as the bar collapses. For example, -150 is below -100, so a
        // visible photo scales to 0; returning to -50 scales it back to 1. The flag stops every
        // further callback from restarting the same animation.
        appBar.addOnOffsetChangedListener { layout, offset ->
            refreshLayout.isEnabled = offset == 0
            when {
                offset < PROFILE_ANIMATION_OFFSET && !isPhotoHidden ->
                    photoFl.animate().scaleX(0f).scaleY(0f).start().also { isPhotoHidden = true }
                offset >= PROFILE_ANIMATION_OFFSET && isPhotoHidden ->
                    photoFl.animate().scaleX(1f).scaleY(1f).start().also { isPhotoHidden = false }
            }
        }
    }

    /**
     * Each spinner gets its own prompt title, DAY, MONTH or YEAR, shown at position 0.
     */
    override fun initBirthAdapters(days: List<CharSequence>, months: List<CharSequence>, years: List<CharSequence>) {
        Timber.d("initBirthAdapters $days $months $years")
        daySpn.adapter = createSpinnerAdapter(days, R.string.DAY)
        monthSpn.adapter = createSpinnerAdapter(months, R.string.MONTH)
        yearSpn.adapter = createSpinnerAdapter(years, R.string.YEAR)
    }

    /**
     * Returns null when there is no context, which leaves the spinner without an adapter.
     */
    private fun createSpinnerAdapter(data: List<CharSequence>, @StringRes nothingItemStringId: Int): NothingSelectedSpinnerAdapter? {
        var spinnerAdapter: NothingSelectedSpinnerAdapter? = null
        context?.let {
            val adapter: ArrayAdapter<CharSequence> = ArrayAdapter(it, android.R.layout.simple_list_item_1, data)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            val nothingItemTitle = getString(nothingItemStringId)
            // The ArrayAdapter is wrapped so that a prompt item using country_spinner_item sits
            // ahead of the real data.
            spinnerAdapter = NothingSelectedSpinnerAdapter(adapter, R.layout.country_spinner_item,
                    it, nothingItemTitle)
        }
        return spinnerAdapter
    }

    /**
     * The cover name selects between downloading the cover, with image_placeholder as its fallback
     * drawable, and showing the placeholder with the capture button.
     */
    override fun onAccountReceived(serverAccount: Account) {
        super.onAccountReceived(serverAccount)
        val coverImageName = serverAccount.coverImageName
        if (coverImageName.isNullOrEmpty()) {
            showCoverPlaceholder()
        } else {
            menuController.imageDownloader.downloadArtyGeekImage(coverPhotoIv, coverImageName, R.drawable.image_placeholder)
            showCoverPhoto()
        }

        // Birthday spinners can be selected only once the presenter's lists exist. If the account
        // arrives first, onListsFilledSuccess does the selection later, so either arrival order
        // ends with the birthday shown.
        if (presenter.isListsFilled() && serverAccount.birthday != null) {
            selectSpinnerItems(serverAccount)
        }
    }

    private fun selectSpinnerItems(account: Account) {
        val birthday = account.birthdayDate()
        if (birthday != null) {
            // The +1 skips the prompt item. For example, a presenter index of 0 for the first
            // month selects spinner position 1.
            monthSpn.setSelection(presenter.getPositionByMonth(birthday) + 1)
            daySpn.setSelection(presenter.getPositionByDay(birthday) + 1)
            yearSpn.setSelection(presenter.getPositionByYear(birthday) + 1)
        }
    }

    override fun onListsFilledSuccess() {
        // Uses the account already held by the base class, because the lists may finish filling
        // after the account has been received.
        if (account.birthday != null) {
            selectSpinnerItems(account)
        }
    }

    override fun hideEmailLayout() {
        emailTi.setVisible(false)
    }

    private fun showCoverPlaceholder() {
        coverPhotoIv.setImageResource(R.drawable.background_profile_toolbar)
        captureCoverIv.setVisible(true)
        coverCancelIv.setVisible(false)
    }

    private fun showCoverPhoto() {
        captureCoverIv.setVisible(false)
        coverCancelIv.setVisible(true)
    }

    override fun updateAccountObject() {
        super.updateAccountObject()
        // A birthday is written only when all three spinners are off the prompt item; otherwise
        // the account keeps its existing birthday.
        if (monthSpn.selectedItemPosition != 0
                && daySpn.selectedItemPosition != 0
                && yearSpn.selectedItemPosition != 0) {
            // The date starts from now, so its time-of-day fields come from the current clock, and
            // only year, month and day are replaced.
            var birthday = DateTime.now()
            // Each -1 undoes the prompt-item offset before the presenter maps the position back to
            // a value.
            val year: Int = presenter.getYearByPosition(yearSpn.selectedItemPosition - 1)
            val month: Int = presenter.getMonthByPosition(monthSpn.selectedItemPosition - 1)
            var day: Int = presenter.getDayByPosition(daySpn.selectedItemPosition - 1)
            birthday = birthday.withYear(year).withMonthOfYear(month)
            // Out-of-range days are clamped to the month's length in the chosen year. For example,
            // day 31 with month 2 in a non-leap year becomes 28, because withDayOfMonth would
            // otherwise reject the day.
            if (day > birthday.dayOfMonth().maximumValue) {
                day = birthday.dayOfMonth().maximumValue
            }
            birthday = birthday.withDayOfMonth(day)
            account.setBirthday(birthday)
        }
    }

    override fun setGender(gender: Gender) {
        // The selected gender is stored for the base class, and the matching button gets full
        // opacity while the other is dimmed to half.
        selectedGender = gender
        when (gender) {
            Gender.MALE -> {
                with(maleBtn) {
                    alpha = 1f
                }
                with(femaleBtn) {
                    alpha = .5f
                }
            }
            Gender.FEMALE -> {
                with(maleBtn) {
                    alpha = .5f
                }
                with(femaleBtn) {
                    alpha = 1f
                }
            }
        }
    }

    private fun shouldChangePassword() = changePasswordChk.isChecked

    override fun showProfilePhoto() {
        super.showProfilePhoto()
        // The photo button is shown only while the placeholder is displayed and hidden once a real
        // photo is shown.
        photoBtn.setVisible(false)
    }

    override fun showPhotoPlaceholder() {
        super.showPhotoPlaceholder()
        photoBtn.setVisible(true)
        photoIv.setImageResource(R.drawable.placeholder_user_image)
    }

    override fun setCoverPhoto(bitmap: Bitmap) {
        coverPhotoIv.setImageBitmap(bitmap)
        showCoverPhoto()
    }

    override fun startRequestAction() {
        saveAccountCircularButton.setProgressStart()
    }

    override fun successRequestAction() {
        saveAccountCircularButton.setProgressSuccess()
    }

    override fun errorRequestAction() {
        saveAccountCircularButton.setProgressError()
    }

    override fun saveChanges() {
        // Because of short-circuiting, the password validators run only when the profile fields
        // pass and the box is checked, so password errors appear only after the profile errors are
        // resolved.
        if (userInfoValidator.isValid() && (!shouldChangePassword() || changePasswordValidationHelper.isValid())) {
            super.saveChanges()
        }
    }

    /**
     * All three inputs are cleared, and unchecking the box also hides the container through its
     * listener. The flow then ends with onSaveAccountSuccess, passing null because no fresh
     * account accompanies the password change.
     */
    override fun onPasswordChanged() {
        Timber.d("onPasswordChanged")
        showSuccessToast(R.string.YOUR_PASSWORD_WAS_CHANGED)
        with(currentPasswordEt) {
            text.clear()
        }
        with(newPasswordEt) {
            text.clear()
        }
        with(confirmNewPasswordEt) {
            text.clear()
        }
        changePasswordChk.isChecked = false
        onSaveAccountSuccess(null)
    }

    override fun onAccountSaved(account: Account) {
        Timber.d("onAccountSaved")
        // The password is validated again here, and if the box is checked and valid, completion
        // waits for onPasswordChanged rather than finishing straight away.
        if (shouldChangePassword() && changePasswordValidationHelper.isValid()) {
            requestChangePassword()
        } else {
            onSaveAccountSuccess(account)
        }
    }

    companion object {
        /**
         * Threshold in app bar offset units; collapsing past it hides the profile photo.
         */
        private const val PROFILE_ANIMATION_OFFSET = -100

        fun newInstance() = BlueberryEditProfileFragment()
    }
}
