package com.ralvevex.app11092.fragment.account.editprofile

import androidx.annotation.StringRes
import com.ralvevex.app11092.model.account.acountmodel.Account

/**
 * Declares the callbacks that EditProfilePresenter makes into the edit-profile screen: the account
 * was loaded or saved, the password changed, the birth lists are ready, or a request failed, with
 * errorId as an optional string resource.
 */
interface EditProfileContract {

    interface View {

        fun onAccountReceived(serverAccount: Account)

        fun initBirthAdapters(days: List<CharSequence>, months: List<CharSequence>, years: List<CharSequence>)

        fun onListsFilledSuccess()

        fun onAccountSaved(account: Account)

        fun onPasswordChanged()

        fun onRequestError(@StringRes errorId: Int?, errorMsg: String?)
    }
}
