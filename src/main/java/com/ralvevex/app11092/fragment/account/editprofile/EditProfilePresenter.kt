package com.ralvevex.app11092.fragment.account.editprofile

import android.net.Uri
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.model.account.acountmodel.Account
import org.joda.time.DateTime
import timber.log.Timber
import java.io.File

/**
 * Loads and saves the signed-in account, uploads picked photos first, changes the password, and
 * holds the day, month and year lists the birth pickers show (positions index these lists).
 */
class EditProfilePresenter(private val view: EditProfileContract.View, menuController: MenuController) : BasePresenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val fileRepository = menuController.fileRepository

    private val days = (1..31).toList()
    private val months = (1..12).toList()
    private val years = DateTime.now().year.let { (it downTo it - 100).toList() }
    private var listsFilled = false

    fun requestAccount() {
        myAccountRepository.getAccount(coroutineContext, view::onAccountReceived, view::onRequestError)
    }

    fun fillBirthLists() {
        view.initBirthAdapters(getDayList(), getMonthList(), getYearList())
        listsFilled = true
        view.onListsFilledSuccess()
    }

    fun isListsFilled() = listsFilled

    // ArrayLists, since the Substance birth panel puts them in a Bundle as they are.
    fun getDayList(): List<CharSequence> = days.mapTo(ArrayList()) { it.toString() }

    fun getMonthList(): List<CharSequence> =
            months.mapTo(ArrayList()) { DateTime.now().withDayOfMonth(1).withMonthOfYear(it).monthOfYear().asShortText }

    fun getYearList(): List<CharSequence> = years.mapTo(ArrayList()) { it.toString() }

    fun getDayByPosition(position: Int) = days[position]

    fun getMonthByPosition(position: Int) = months[position]

    fun getYearByPosition(position: Int) = years[position]

    fun getPositionByDay(date: DateTime) = days.indexOf(date.dayOfMonth)

    fun getPositionByMonth(date: DateTime) = months.indexOf(date.monthOfYear)

    fun getPositionByYear(date: DateTime) = years.indexOf(date.year)

    /**
     * Picked photos (local file paths) are uploaded one after the other and their server names put
     * into the account before it is saved.
     */
    fun saveAccount(account: Account, photoPath: String?, coverPath: String?) {
        when {
            photoPath != null -> upload(photoPath) {
                account.imageName = it
                saveAccount(account, null, coverPath)
            }
            coverPath != null -> upload(coverPath) {
                account.coverImageName = it
                saveAccount(account, null, null)
            }
            else -> myAccountRepository.saveAccount(account, coroutineContext,
                    { view.onAccountSaved(it ?: account) }, view::onRequestError)
        }
    }

    private fun upload(path: String, onUploaded: (String?) -> Unit) {
        Timber.d("upload $path")
        fileRepository.uploadImage(Uri.fromFile(File(path)), coroutineContext,
                { onUploaded(it.firstOrNull()?.fileName) }, view::onRequestError)
    }

    fun requestChangePassword(currentPassword: String, newPassword: String) {
        myAccountRepository.changePassword(currentPassword, newPassword, coroutineContext,
                view::onPasswordChanged, view::onRequestError)
    }
}
