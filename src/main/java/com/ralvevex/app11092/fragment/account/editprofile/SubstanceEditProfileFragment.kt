/*
 * Edits the signed-in user's profile, with the birthday chosen from a bottom panel of month, day
 * and year lists instead of being typed. Setup in onViewCreated installs the validators and click
 * listeners. A tap on a date field records which part is being edited and opens the one shared
 * panel with the presenter's list for that part. The panel's click callback stores the chosen list
 * position and shows its text. When the account is updated, updateAccountObject turns the stored
 * positions into a DateTime on the account, while the request callbacks turn the save button's
 * clickability off and on.
 */
package com.ralvevex.app11092.fragment.account.editprofile

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.account.acountmodel.Account
import com.ralvevex.app11092.model.account.acountmodel.Gender
import com.ralvevex.app11092.model.account.acountmodel.birthdayDate
import com.ralvevex.app11092.model.account.acountmodel.setBirthday
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundGradientView
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg
import com.ralvevex.app11092.util.validation.AddressContainerValidator
import com.ralvevex.app11092.util.validation.CellPhoneValidator
import com.ralvevex.app11092.util.validation.EmptyEditTextValidator
import com.ralvevex.app11092.util.validation.ValidationHelper
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout
import org.joda.time.DateTime
import timber.log.Timber

class SubstanceEditProfileFragment : BaseEditProfileFragment() {
    /**
     * Records which date field opened the panel, so one panel instance can serve all three fields
     * and onPanelItemClick knows where a picked position belongs.
     */
    private enum class PanelEntity {
        MONTH, DAY, YEAR
    }

    private val substanceTb: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val emailTv: TextView by view(R.id.email_label)

    private val monthEt: EditText by view(R.id.month)
    private val dayEt: EditText by view(R.id.day)
    private val yearEt: EditText by view(R.id.year)

    private val maleRadio: View by view(R.id.male_radio)
    private val femaleRadio: View by view(R.id.female_radio)

    private val changePasswordTv: View by view(R.id.change_password_label)

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bottomPanel: SubstanceProfileEditBirthPanel

    /**
     * Indexes into the presenter's month, day and year lists. They stay null until the user picks
     * from the panel, and null means that part of the stored birthday is kept when saving.
     */
    private var lastMonthPosition: Int? = null
    private var lastDayPosition: Int? = null
    private var lastYearPosition: Int? = null
    private var panelEntity: PanelEntity? = null

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        getSaveAccountBtn().background = substanceButtonBg(resources, getMenuController().brandGradient)

        // The date fields are only checked for being non-empty here; turning them into a valid
        // calendar day happens in updateAccountObject.
        setUserInfoValidator(ValidationHelper()
                .add(EmptyEditTextValidator(null, getFirstNameEt(), R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(null, getLastNameEt(), R.string.WRONG_LAST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(null, monthEt, R.string.WRONG_MONTH_VALIDATION))
                .add(EmptyEditTextValidator(null, dayEt, R.string.WRONG_DAY_VALIDATION))
                .add(EmptyEditTextValidator(null, yearEt, R.string.WRONG_YEAR_VALIDATION))
                .add(CellPhoneValidator(null, getPhoneNumberEt()))
                .add(AddressContainerValidator(getAddressContainer())))

        // Created once per view, then reused for every date field with different data.
        bottomPanel = SubstanceProfileEditBirthPanel.newInstance()
        bottomPanel.setOnPanelItemClickListener(this::onPanelItemClick)

        changePasswordTv.setOnClickListener { onChangePasswordClicked(it) }
        dayEt.setOnClickListener { onDayEditClicked(it) }
        monthEt.setOnClickListener { onMonthEditClicked(it) }
        yearEt.setOnClickListener { onYearEditClicked(it) }
    }

    private fun onChangePasswordClicked(view: View) {
        Timber.d("onChangePasswordClicked $view")
        getMenuController().navigationController.goChangePassword()
    }

    private fun onDayEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        panelEntity = PanelEntity.DAY
        showDialog(getPresenter().getDayList())
    }

    private fun onMonthEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        panelEntity = PanelEntity.MONTH
        showDialog(getPresenter().getMonthList())
    }

    private fun onYearEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        panelEntity = PanelEntity.YEAR
        showDialog(getPresenter().getYearList())
    }

    /**
     * Nothing is shown when the fragment has no fragment manager, although the caller has already
     * set panelEntity.
     */
    private fun showDialog(dateList: List<CharSequence>) {
        fragmentManager?.let {
            bottomPanel.show(it, SubstanceProfileEditBirthPanel.TAG)
            bottomPanel.setData(dateList)
        }
    }

    override fun setToolbarTitle(title: String) {
        substanceTb.setTitle(title)
    }

    override fun initToolbar() {
        initSubstanceToolbar(getMenuController(), substanceTb, getToolbar())
    }

    /**
     * Both buttons are first reset to transparent so the earlier choice disappears. The chosen one
     * then gets the brand gradient and the other gets a fixed stroke color. Any other Gender value
     * leaves both buttons blank.
     */
    override fun setGender(gender: Gender) {
        setSelectedGender(gender)

        maleRadio.colorizeBackgroundShape(Color.TRANSPARENT)
        maleRadio.colorizeBackgroundStroke(Color.TRANSPARENT)
        femaleRadio.colorizeBackgroundStroke(Color.TRANSPARENT)
        femaleRadio.colorizeBackgroundShape(Color.TRANSPARENT)

        when (gender) {
            Gender.MALE -> {
                maleRadio.colorizeBackgroundGradientView(getMenuController().brandGradient)
                femaleRadio.colorizeBackgroundStroke(Color.parseColor("#919db5"))
            }
            Gender.FEMALE -> {
                femaleRadio.colorizeBackgroundGradientView(getMenuController().brandGradient)
                maleRadio.colorizeBackgroundStroke(Color.parseColor("#919db5"))
            }
            else -> {
            }
        }
    }

    override fun setCoverPhoto(bitmap: Bitmap) {
    }

    /**
     * After the base behavior runs, the photo view shows a plain placeholder color resource.
     */
    override fun showPhotoPlaceholder() {
        super.showPhotoPlaceholder()
        getPhotoIv().setImageResource(R.color.image_placeholder)
    }

    override fun hideEmailLayout() {
        getEmailEt().setVisible(false)
        emailTv.setVisible(false)
    }

    /**
     * Shows the stored birthday, with the month as short text in the same format onPanelItemClick
     * uses. The position fields are not set here, so saving without new picks keeps the stored
     * parts. When there is no birthday, the fields are left unchanged.
     */
    override fun onListsFilledSuccess() {
        getAccount().birthdayDate()?.let {
            monthEt.setText(it.monthOfYear().asShortText)
            dayEt.setText(it.dayOfMonth().asText)
            yearEt.setText(it.year().asText)
        }
    }

    override fun updateAccountObject() {
        super.updateAccountObject()
        if (monthEt.text.isNotEmpty()
                && dayEt.text.isNotEmpty()
                && yearEt.text.isNotEmpty()) {

            // With no stored birthday this starts from the current moment, so any part not picked
            // in the panel keeps today's value, including the time of day.
            var newBirthdayDate = getAccount().birthdayDate() ?: DateTime.now()

            // Year and month are applied before the day so the clamp below checks the final month.
            // Example: year 2020, February, day 31 picked gives a maximum of 29, so the day
            // becomes 29.
            lastYearPosition?.let {
                newBirthdayDate = newBirthdayDate.withYear(getPresenter().getYearByPosition(it))
            }

            lastMonthPosition?.let {
                newBirthdayDate = newBirthdayDate.withMonthOfYear(getPresenter().getMonthByPosition(it))
            }

            lastDayPosition?.let {
                val dayByPosition = getPresenter().getDayByPosition(it)
                // The maximum of dayOfMonth is the number of days in the month and year set so
                // far, for example 30 for April.
                val maxAvailableDay = newBirthdayDate.dayOfMonth().maximumValue

                // clamp to the last day of the chosen month
                val day = if (dayByPosition > maxAvailableDay) { maxAvailableDay } else { dayByPosition }
                newBirthdayDate = newBirthdayDate.withDayOfMonth(day)
            }

            getAccount().setBirthday(newBirthdayDate)
        }
    }

    /**
     * Keeps the position for updateAccountObject and writes readable text into the field. For a
     * month, the number is turned into its short name through the current date; only the month
     * name is used.
     */
    private fun onPanelItemClick(position: Int) {
        when (panelEntity) {
            PanelEntity.MONTH -> {
                lastMonthPosition = position

                val monthByPosition = getPresenter().getMonthByPosition(position)
                val monthName = DateTime.now().withMonthOfYear(monthByPosition).monthOfYear().asShortText
                monthEt.setText(monthName)
            }
            PanelEntity.DAY -> {
                lastDayPosition = position
                dayEt.setText(getPresenter().getDayByPosition(position).toString())
            }
            PanelEntity.YEAR -> {
                lastYearPosition = position
                yearEt.setText(getPresenter().getYearByPosition(position).toString())
            }
            else -> {
            }
        }
    }

    /**
     * Passes the saved account on to the base class's success handling.
     */
    override fun onAccountSaved(account: Account) {
        Timber.d("onAccountSaved")
        onSaveAccountSuccess(account)
    }

    /**
     * Disables the button so repeated taps can't start another save while a request is running.
     */
    override fun startRequestAction() {
        getSaveAccountBtn().isClickable = false
    }

    override fun successRequestAction() {
        val btn = getSaveAccountBtn()
        // After a success, the button becomes clickable again only after 2000 ms. After an error
        // it is re-enabled at once.
        btn.postDelayed({ btn.isClickable = true }, 2000)
    }

    override fun errorRequestAction() {
        getSaveAccountBtn().isClickable = true
    }

    override fun getLayoutRes() = R.layout.fragment_edit_profile_substance

    companion object {
        fun newInstance() = SubstanceEditProfileFragment()
    }
}
