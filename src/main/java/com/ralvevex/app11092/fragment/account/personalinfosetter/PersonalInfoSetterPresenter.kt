/*
 * Checks only the contact fields the view shows and flags every invalid one. It then sends a full
 * ClientContactInfo in which hidden fields carry the stored account's values. On success the same
 * values are written into the stored account before the view is told.
 */
package com.ralvevex.app11092.fragment.account.personalinfosetter

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.account.ClientContactInfo
import com.ralvevex.app11092.util.validation.isValidCellPhone
import com.ralvevex.app11092.util.validation.isValidEmail
import timber.log.Timber

/**
 * Validates the shown fields, sends them with the account's other contact data
 * (PUT Client/ContactInfo) and stores them in the account.
 */
class PersonalInfoSetterPresenter(private val view: PersonalInfoSetterContract.View,
                                  menuController: MenuController) : PersonalInfoSetterContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val accountManager = menuController.accountManager

    override fun attemptSetInfo(firstName: String, lastName: String, phone: String, email: String) {
        Timber.d("attemptSetInfo")
        // With contact editing turned off the call does nothing and shows no error.
        if (!view.isContactInfoEnabled()) return
        // Checks don't stop at the first failure, so every invalid visible field is flagged in one
        // pass; a name of only spaces passes, since only emptiness is checked.
        var valid = true
        if (view.isUserNameVisible()) {
            if (firstName.isEmpty()) {
                view.showFirstNameInvalid()
                valid = false
            }
            if (lastName.isEmpty()) {
                view.showLastNameInvalid()
                valid = false
            }
        }
        if (view.isPhoneVisible() && !isValidCellPhone(phone)) {
            view.showPhoneInvalid()
            valid = false
        }
        if (view.isEmailVisible() && !isValidEmail(email)) {
            view.showEmailInvalid()
            valid = false
        }
        if (!valid) return
        // Hidden fields were already set, so the account's values are sent for them.
        val account = accountManager.restoreAccount()
        // For example, with the phone hidden and the account's phone set, that stored phone is
        // sent unchanged; with no stored account, hidden fields go as null.
        val info = ClientContactInfo(
                if (view.isUserNameVisible()) firstName else account?.firstName,
                if (view.isUserNameVisible()) lastName else account?.lastName,
                if (view.isPhoneVisible()) phone else account?.phoneNumber,
                if (view.isEmailVisible()) email else account?.email)
        // The account manager receives exactly what was sent, hidden fields included.
        myAccountRepository.changeContactInfo(info, coroutineContext, {
            accountManager.setAccountUserName(info.firstName, info.lastName)
            accountManager.setAccountPhoneNumber(info.phoneNumber)
            accountManager.setAccountEmail(info.email)
            view.onChangeContactInfoSuccess()
        }, view::showErrorMessage)
    }
}
