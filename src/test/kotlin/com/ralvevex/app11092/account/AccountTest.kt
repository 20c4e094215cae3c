/*
 * Drives the account screens end to end under Robolectric: each test starts the app through
 * AppStart against a fresh BackendStandIn, types into and taps views of the current screen,
 * advances the app with run or pause, then checks toasts, the account kept by the menu's
 * accountManager, and the requests and state the backend recorded. The helpers work as one chain:
 * find looks a view up in the current screen, type and tap act on it, and tap then pauses so that
 * delayed results are on screen before the next assertion. Tests change backend.state directly to
 * block an app, expire tokens or block a user before the step that should meet it. The last test
 * calls the field validators directly, without any screen.
 */
package com.ralvevex.app11092.account

import android.app.Activity
import android.content.Intent
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.ralvevex.app11092.AppStart
import com.ralvevex.app11092.RecreatedInOneFrame
import com.ralvevex.app11092.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuActivity
import com.ralvevex.app11092.activity.privateapp.LoginOneActivity
import com.ralvevex.app11092.activity.privateapp.LoginTwoActivity
import com.ralvevex.app11092.fragment.account.MyAccountFragment
import com.ralvevex.app11092.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app11092.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app11092.fragment.account.usernamephonesetter.BaseUserDataInputDialog
import com.ralvevex.app11092.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app11092.fragment.changepassword.SubstanceChangePasswordFragment
import com.ralvevex.app11092.model.settings.NavigationItem.MenuType
import com.ralvevex.app11092.util.validation.ConfirmPasswordValidator
import com.ralvevex.app11092.util.validation.EmailValidator
import com.ralvevex.app11092.util.validation.NothingSelectedSpinnerValidator
import com.ralvevex.app11092.util.validation.PasswordValidator
import com.ralvevex.app11092.view.cpb.CircularProgressButton
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.BackendStandIn

/** The account jobs from the app's start against the backend stand-in, and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * JUnit builds a new instance of the class for each test, so each test gets its own started
     * backend with its own state and request log.
     */
    private val backend = BackendStandIn().start()
    /**
     * The Robolectric application, used here for strings, resources, permissions and the shadow
     * package manager.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** The screens of a test stay subscribed to the shared EventBus; a later test starts without them. */
    @After
    fun tearDown() {
        // Stops the backend this instance started, so the next test instance can start its own.
        backend.shutdown()
        // Sets EventBus's private static defaultInstance field to null by reflection, so the next
        // EventBus.getDefault() builds a new bus; if the library had no field by that name,
        // getDeclaredField would throw NoSuchFieldException and every test would fail in teardown.
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    private fun text(id: Int) = app.getString(id)
    /**
     * Counts by prefix on /api/ plus the argument, so requested("Token") also counts any longer
     * path that begins with /api/Token.
     */
    private fun requested(path: String) = backend.requests.count { it.path.startsWith("/api/$path") }
    /**
     * Finds the backend user with that id; first throws NoSuchElementException when none matches,
     * which fails the test.
     */
    private fun user(id: Int) = backend.users().map { it.asJsonObject }.first { it.get("id").asInt == id }

    /** Lets real time pass too, for the screens' delayed results (PendingUIExecutor). */
    private fun AppStart.pause(ms: Long = 1600) {
        // Runs until the wall clock passes the end, each round sleeping 40 ms and then calling
        // run(50); with the default 1600 ms that is at most about 40 rounds.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            Thread.sleep(40)
            run(50)
        }
    }

    /**
     * ShadowToast keeps every toast of the test, so this is true if the text was shown at any
     * point so far, not only by the latest step.
     */
    private fun shown(id: Int) = ShadowToast.showedToast(text(id))

    /**
     * screen!! throws when no screen is shown; a missing view fails with the resource entry name
     * and the screen's class, so the broken step can be told from the message.
     */
    private fun <T : View> AppStart.find(id: Int): T = screen!!.requireView().findViewById<T>(id)
            ?: error("no ${app.resources.getResourceEntryName(id)} on ${screen?.javaClass?.simpleName}")

    /**
     * setText replaces the field's whole text, which lets a test retype a field between attempts.
     */
    private fun AppStart.type(id: Int, value: String) = find<EditText>(id).setText(value)

    private fun AppStart.tap(id: Int, ms: Long = 1600) {
        // The click goes to the view itself; the pause after it lets the request and its answer
        // come back before the caller asserts anything.
        find<View>(id).performClick()
        pause(ms)
    }

    /** My account without an account: the 401 of the profile turns into the account screen (sign-up form first). */
    private fun loginScreen(appId: Int): AppStart = AppStart(appId).apply {
        // The account entry is opened without an account, then run(1500) lets the profile request
        // fail with 401 before the screen type is checked.
        open(MenuType.MY_ACCOUNT, 8)
        run(1500)
        // The message names the screen actually shown when the account screen did not open.
        assertTrue("at ${screen?.javaClass?.simpleName}", screen is MyAccountFragment)
        // A short pause is enough here, because the tap only switches from the sign-up form to the
        // sign-in form.
        tap(R.id.goToSignInBtn, 500)
    }

    @Test
    fun signInWithEmailAndPasswordAWrongPasswordNamesItsError() {
        // The providers' list can't be had: the form stays ready, its button not marked failed.
        val app = backend.state.getAsJsonObject("apps").getAsJsonObject("11092")
        // The account screen is opened before the block is set, so only the tap that loads the
        // sign-in form meets it.
        val start = AppStart(11092).apply { open(MenuType.MY_ACCOUNT, 8) }
        // While blocked is set on app 11092, that tap ends in the internal server error toast
        // checked below; it is removed right after the tap so that the sign-in attempts get real
        // answers.
        app.addProperty("blocked", "AN_INTERNAL_SERVER_ERROR")
        start.tap(R.id.goToSignInBtn)
        app.remove("blocked")
        assertTrue(shown(R.string.ERROR_AN_INTERNAL_SERVER_ERROR))
        assertEquals(0, start.find<CircularProgressButton>(R.id.loginButton).progress)
        // Anna's address with a password other than secret1 is refused, and no account is stored.
        start.type(R.id.email_edit, "anna@mail.example")
        start.type(R.id.password_edit, "secret9")
        start.tap(R.id.loginButton)
        assertTrue(shown(R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID))
        assertFalse(start.menu.accountManager.isAccountExist())

        start.type(R.id.password_edit, "secret1")
        // The correct password; the 3000 ms pause covers the sign-in and the steps after it before
        // the stored account is read.
        start.tap(R.id.loginButton, 3000)
        // Anna is backend user 1, so the restored account must carry id 1.
        assertEquals(1, start.menu.accountManager.restoreAccount()!!.id)
        // Signing in also sends a device token to the backend.
        assertTrue(backend.deviceTokens.isNotEmpty())
        assertFalse(start.screen is MyAccountFragment)
    }

    @Test
    fun signInWithASocialAccountThroughTheProvidersPage() {
        // App 11093 is used here, unlike the email sign-in test.
        val start = loginScreen(11093)
        // The RecyclerView gets a manual measure and a 1080 by 300 layout, because without a
        // layout pass it has no view holders, findViewHolderForAdapterPosition returns null and
        // the !! in signInWithFacebook throws.
        val types = start.find<RecyclerView>(R.id.rv_login_types).apply { measure(0, 0); layout(0, 0, 1080, 300) }
        // On the account screen the web login is a child fragment of the screen, the last one
        // added.
        start.signInWithFacebook(types) { start.screen!!.childFragmentManager.fragments.last() as WebSocialLoginFragment }
    }

    /**
     * An inactive provider is coming soon; Facebook asks to agree, then its web view shows the
     * provider's page, where the person picks the account (Ben's).
     */
    private fun AppStart.signInWithFacebook(types: RecyclerView, social: () -> WebSocialLoginFragment) {
        // Row 1 is a provider that is not active, so it only shows COMING_SOON.
        types.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        run(500)
        assertTrue(shown(R.string.COMING_SOON))

        // Row 0 opens an AlertDialog, and its positive button agrees before the web login opens.
        types.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        run(500)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        run(1000)
        // social() is called only after the run, so the fragment it returns already exists.
        val web = social().requireView() as WebView
        // The page is fetched over real HTTP from the last URL given to the web view, because the
        // shadow WebView records that URL without loading it.
        val page = OkHttpClient().newCall(Request.Builder().url(shadowOf(web).lastLoadedUrl).build()).execute().body()!!.string()
        // The first href on the provider's page is the link back to the app; with no href,
        // substringAfter returns the whole page and the check below fails.
        val back = page.substringAfter("href=\"").substringBefore('"')
        // Handing that link to the app's WebViewClient acts as the redirect; true means the client
        // took the URL itself instead of letting the web view load it.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, back))
        run(2000)
        // The account that comes back is Ben's, backend user 2.
        assertEquals(2, menu.accountManager.restoreAccount()!!.id)
    }

    @Test
    fun signUpAMismatchedConfirmationAndATakenEmailAreRefused() {
        // App 11094 opens the account entry on the sign-up form, with no tap to switch forms.
        val start = AppStart(11094).apply { open(MenuType.MY_ACCOUNT, 8); run(1500) }
        start.type(R.id.sign_up_email_edit, "anna@mail.example")
        start.type(R.id.sign_up_password_edit, "secret9")
        start.type(R.id.confirm_password_edit, "secret8")
        start.tap(R.id.sign_up_btn)
        // A mismatched confirmation is refused in the app, so no register request reaches the
        // backend.
        assertEquals(0, requested("account/register"))

        // With a matching confirmation the form is sent, and the backend refuses it because Anna's
        // email is taken.
        start.type(R.id.confirm_password_edit, "secret9")
        start.tap(R.id.sign_up_btn)
        assertTrue(shown(R.string.ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS))

        start.type(R.id.sign_up_email_edit, "cara@mail.example")
        // A free email signs up; the longer pause covers the register call and the sign-in after
        // it.
        start.tap(R.id.sign_up_btn, 3000)
        assertEquals("cara@mail.example", start.menu.accountManager.restoreAccount()!!.email)
        // The new user is the last in the backend's list, and the backend keeps the password as it
        // was typed.
        assertEquals("secret9", backend.users().last().asJsonObject.get("password").asString)
    }

    @Test
    fun aForgottenPasswordIsReplacedAndMailed() {
        val start = loginScreen(11092)
        // The tap only opens the forgot-password form, so 500 is enough.
        start.tap(R.id.forgot_password_tv, 500)
        // An unknown email gets the same error text as a wrong password.
        start.type(R.id.emailEdit, "nobody@mail.example")
        start.tap(R.id.forgotPasswordButton)
        assertTrue(shown(R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID))

        start.type(R.id.emailEdit, "anna@mail.example")
        start.tap(R.id.forgotPasswordButton)
        assertTrue(shown(R.string.WE_SEND_YOU_NEW_PASSWORD))
        // The backend records mails in its state; the last one is the mail just sent.
        val mail = backend.state.getAsJsonArray("mails").last().asJsonObject
        assertNotEquals("secret1", mail.get("text").asString)
        // Signing in with the mailed text shows that it is now Anna's password.
        start.signIn("anna@mail.example", mail.get("text").asString)
    }

    /** The login popup that the menu shows a guest after 20 s. */
    private fun AppStart.loginPopup(): BaseLoginDialogFragment {
        // menu is read before the clock runs, so the 21000 run is counted from a menu that is
        // already there.
        menu
        // 21000 is one second past the popup's 20 s.
        run(21000)
        // single() fails if the menu shows no popup or more than one.
        return menu.supportFragmentManager.fragments.filterIsInstance<BaseLoginDialogFragment>().single()
    }

    @Test
    fun theLoginPopupSignsIn() {
        val start = AppStart(11092)
        val dialog = start.loginPopup()
        // Fields are looked up in the dialog's own window, not in the current screen.
        fun field(id: Int) = dialog.dialog!!.findViewById<EditText>(id)
        field(R.id.email_edit).setText("anna@mail.example")
        // Five characters, one short of the six that PasswordValidator accepts in the last test,
        // so no token request is made.
        field(R.id.password_edit).setText("short")
        dialog.dialog!!.findViewById<View>(R.id.login_button).performClick()
        start.pause()
        assertEquals(0, requested("Token"))

        // The correct password; the 3000 ms pause covers the sign-in.
        field(R.id.password_edit).setText("secret1")
        dialog.dialog!!.findViewById<View>(R.id.login_button).performClick()
        start.pause(3000)
        assertTrue(start.menu.accountManager.isAccountExist())
        // After the sign-in the popup is no longer added to the menu.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun theLoginPopupSignsInWithASocialAccountAndGoesBack() {
        val start = AppStart(11092)
        // The popup's provider list also needs a manual layout before its view holders can be
        // read.
        val types = start.loginPopup().dialog!!.findViewById<RecyclerView>(R.id.rv_login_types).apply { measure(0, 0); layout(0, 0, 1080, 300) }
        // From the popup the web login becomes the screen itself, not a child fragment.
        start.signInWithFacebook(types) { start.screen as WebSocialLoginFragment }
        // After that sign-in the app goes back to the news feed.
        assertTrue(start.screen is BaseNewsFeedFragment)
    }

    @Test
    fun editMyProfileWithAPhoto() {
        val start = AppStart(11092)
        start.signIn()
        start.open(MenuType.MY_ACCOUNT, 8)
        start.tap(R.id.edit_profile_button_label, 2000)
        val edit = start.screen as BaseEditProfileFragment
        // The camera permission is granted up front, so the photo tap offers the camera directly.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        // The device has a camera app and a gallery app; the chooser offers both, and the person takes the photo.
        for ((action, pkg) in listOf(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI) to "gallery.example", Intent(MediaStore.ACTION_IMAGE_CAPTURE) to "camera.example"))
            // Each intent gets one resolving activity, so the chooser has a gallery and a camera
            // to offer.
            shadowOf(app.packageManager).addResolveInfoForIntent(action,
                    android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = pkg; name = "Open" } })
        // Each call takes one activity started for result off the queue; draining them here makes
        // the next one read the one the photo tap starts.
        while (shadowOf(start.menu).nextStartedActivityForResult != null) Unit
        start.find<View>(R.id.photo).performClick()
        // Takes the next plainly started activity off the queue; its value is not used.
        shadowOf(start.menu).nextStartedActivity
        // The chooser the photo tap started for result.
        val picker = shadowOf(start.menu).nextStartedActivityForResult
        // EXTRA_INITIAL_INTENTS holds exactly one intent, the capture; single() fails otherwise.
        val camera = picker.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        // An 8 by 8 JPEG is written to the capture's EXTRA_OUTPUT Uri, as a camera app would, so
        // there is a file to read when the result arrives.
        app.contentResolver.openOutputStream(camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // The result carries no data intent, so the photo can only come from the file written
        // above.
        shadowOf(start.menu).receiveResult(picker.intent, Activity.RESULT_OK, null)
        start.type(R.id.first_name_et, "")
        // An empty first name blocks the save.
        start.tap(R.id.save_account, 1500)
        start.type(R.id.first_name_et, "Annie")
        start.tap(R.id.save_account, 1500)
        // With the name set, spinners still at their first item are refused with the month
        // message.
        assertTrue(shown(R.string.WRONG_MONTH_VALIDATION))
        assertEquals(0, backend.requests.count { it.method == "PUT" && it.path == "/api/Client/AppProfile" })

        // Position 2 moves each spinner off position 0, the one NothingSelectedSpinnerValidator
        // refuses.
        listOf(R.id.day_spinner, R.id.month_spinner, R.id.year_spinner, R.id.countries_spinner).forEach { start.find<Spinner>(it).setSelection(2) }
        start.type(R.id.city_et, "Springfield")
        start.type(R.id.address_et, "1 Main Street")
        start.type(R.id.zip_code_et, "12345")
        // A new password that is too short keeps the whole form from being saved.
        start.find<CompoundButton>(R.id.change_password_check).isChecked = true
        start.type(R.id.current_password, "secret1")
        // abc is three characters, below the six the password validator needs.
        start.type(R.id.new_password, "abc")
        start.type(R.id.confirm_new_password, "abc")
        start.tap(R.id.save_account, 1500)
        assertEquals(0, backend.requests.count { it.method == "PUT" && it.path == "/api/Client/AppProfile" })
        // Unchecking the box leaves the password fields out of the save, so the rest of the form
        // goes through.
        start.find<CompoundButton>(R.id.change_password_check).isChecked = false
        start.tap(R.id.save_account, 3000)
        assertTrue(shown(R.string.YOUR_PROFILE_IS_SAVED))
        assertEquals("Annie", user(1).get("first_name").asString)
        // The photo went up in exactly one upload request.
        assertEquals(1, requested("Upload"))
        // The backend serves uploads under mediaUrl plus uploads/images/ and the image_name stored
        // on the user; 200 shows the uploaded file is there.
        val photo = Request.Builder().url(backend.mediaUrl + "uploads/images/" + user(1).get("image_name").asString).build()
        assertEquals(200, OkHttpClient().newCall(photo).execute().code())
        // The edit screen stays open after the save.
        assertTrue(edit.isVisible)
    }

    @Test
    fun changeThePasswordAWrongCurrentOneIsRefused() {
        val start = AppStart(11093)
        start.signIn()
        start.open(MenuType.MY_ACCOUNT, 8)
        start.run(1500)
        // Edit, in the profile's menu on the toolbar.
        assertTrue(start.find<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_item_edit, 0))
        start.run(2000)
        assertTrue(start.screen is BaseEditProfileFragment)
        start.tap(R.id.change_password_label, 1000)
        assertTrue(start.screen is SubstanceChangePasswordFragment)
        // secret7 is not Anna's password, so the change is refused.
        start.type(R.id.current_password, "secret7")
        start.type(R.id.new_password, "secret3")
        start.type(R.id.confirm_new_password, "secret3")
        start.tap(R.id.update_account)
        assertTrue(shown(R.string.ERROR_PASSWORD_IS_INVALID))
        start.type(R.id.current_password, "secret1")
        start.tap(R.id.update_account)
        assertTrue(shown(R.string.YOUR_PASSWORD_WAS_CHANGED))
        // The backend now holds the new password for user 1.
        assertEquals("secret3", user(1).get("password").asString)
    }

    @Test
    fun aMissingNameOrPhoneIsAskedBeforeAPost() {
        val start = AppStart(11092)
        // Ben signs in; his profile lacks data the post needs.
        start.signIn("ben@mail.example", "secret2")
        start.menu.navigationController.goNewPost()
        start.run(1500)
        start.type(R.id.commentText, "Hello")
        start.tap(R.id.sendImage, 1000)
        // The send tap opens exactly one data input dialog on the menu instead of posting.
        val dialog = start.menu.supportFragmentManager.fragments.filterIsInstance<BaseUserDataInputDialog>().single()
        val edits = ArrayList<EditText>()
        // Walks the dialog's view tree depth first and collects the EditTexts in tree order, since
        // the test does not look them up by id.
        fun collect(v: View) { if (v is EditText) edits.add(v) else if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) } }
        collect(dialog.dialog!!.window!!.decorView)
        // The save button is found by its SAVE text; first throws if nothing shows that text.
        val save = ArrayList<View>().also { dialog.dialog!!.window!!.decorView.findViewsWithText(it, text(R.string.SAVE), View.FIND_VIEWS_WITH_TEXT) }.first()
        save.performClick()
        start.run(1000)
        // Saving with the fields empty sends no contact info request.
        assertEquals(0, requested("Client/ContactInfo"))
        // The third EditText in tree order takes the phone number.
        edits[2].setText("+1 555 0202")
        save.performClick()
        start.run(2000)
        assertEquals("+1 555 0202", user(2).get("phone_number").asString)
        // After the phone is saved the post is sent, exactly once.
        assertEquals(1, backend.requests.count { it.method == "POST" && it.path == "/api/v2/Feed/App" })
    }

    @Test
    @Config(shadows = [RecreatedInOneFrame::class])
    fun settingsAreSavedForTheDevice() {
        // No app id is passed here.
        val start = AppStart()
        start.open(MenuType.MY_SETTINGS, 9)
        start.run(1500)
        // The click turns notifications off, as the saved false value below shows.
        start.find<View>(R.id.notification_check).performClick()
        // Position 1 of the currency spinner is saved as currency_id 2.
        start.find<Spinner>(R.id.currency_spinner).setSelection(1)
        // Position 1 of the language spinner is the language with short name ar.
        start.find<Spinner>(R.id.language_spinner).setSelection(1)
        // The menu is kept to show below that saving replaced it with a new one.
        val menu = start.menu
        start.tap(R.id.save_account, 3000)
        assertTrue(shown(R.string.YOUR_SETTINGS_ARE_SAVED))
        // single() proves one device's settings were saved.
        val saved = backend.state.getAsJsonObject("device_settings").entrySet().single().value.asJsonObject
        assertFalse(saved.get("show_notifications").asBoolean)
        assertEquals(2, saved.get("currency_id").asInt)
        assertEquals("ar", saved.getAsJsonObject("language").get("language_short_name").asString)
        // The menu comes back in the new language, at home.
        assertNotEquals(menu, start.menu)
        // The new menu's first locale is ar.
        assertEquals("ar", start.menu.resources.configuration.locales[0].language)
        assertTrue(start.screen is BaseNewsFeedFragment)
    }

    @Test
    fun aPrivateAppOpensItsLoginAndThenTheMenu() {
        for ((appId, screen) in listOf(11092 to LoginOneActivity::class.java, 11093 to LoginTwoActivity::class.java)) {
            // is_private is set in the app's config before the app starts, so the start leads to
            // that app's login activity.
            backend.apps().getAsJsonObject(appId.toString()).getAsJsonObject("config").addProperty("is_private", true)
            val start = AppStart(appId)
            // runUntil returns the login activity once it is shown.
            val login = start.runUntil(screen)
            login.findViewById<EditText>(R.id.email_edit).setText("anna@mail.example")
            login.findViewById<EditText>(R.id.password_edit).setText("secret9")
            login.findViewById<View>(R.id.login_btn).performClick()
            // secret9 is refused by the private login as well.
            start.pause()
            assertTrue(shown(R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID))
            login.findViewById<EditText>(R.id.password_edit).setText("secret1")
            login.findViewById<View>(R.id.login_btn).performClick()
            // The correct password leads on to the menu.
            start.runUntil(MenuActivity::class.java)
            // The account is removed before the next app's round.
            start.menu.accountManager.removeAccount()
        }
    }

    @Test
    fun anExpiredTokenIsRefreshedOnTheWay() {
        val start = AppStart(11092)
        start.signIn()
        // Both tokens are kept: the access token to see it replaced, the refresh token to reuse
        // later.
        val before = start.menu.accountManager.restoreAccessToken()
        val used = start.menu.accountManager.restoreRefreshToken()
        // The backend treats every access token it issued as expired.
        backend.expireAccessTokens()
        start.open(MenuType.MY_ACCOUNT, 8)
        start.run(3000)
        // Opening the account makes exactly one refresh request.
        assertEquals(1, requested("account/App/RefreshToken"))
        assertNotEquals(before, start.menu.accountManager.restoreAccessToken())
        assertTrue(start.menu.accountManager.isAccountExist())
        start.open(MenuType.MY_SETTINGS, 9)
        // Leaving and coming back reloads the profile with the refreshed token.
        start.open(MenuType.MY_ACCOUNT, 8)
        assertEquals("Anna Smith", start.find<android.widget.TextView>(R.id.user_name).text.toString())
        // A refresh the server refuses (its refresh token spent) is reported, with a retry.
        start.menu.accountManager.storeToken(start.menu.accountManager.restoreAccessToken()!!, used)
        backend.expireAccessTokens()
        start.open(MenuType.MY_SETTINGS, 9)
        start.open(MenuType.MY_ACCOUNT, 8)
        // displayedChild counts from 0, so 1 is the flipper's second page.
        assertEquals(1, start.find<android.widget.ViewFlipper>(R.id.profile_view_flipper).displayedChild)
    }

    @Test
    fun aBlockedUserIsRefusedAndLogoutForgetsTheAccount() {
        val start = AppStart(11092)
        start.signIn()
        // The signed-in account holds a token before logging out.
        assertTrue(start.menu.accountManager.isTokenExist)
        start.menu.navigationController.goLogOut()
        start.run(1500)
        assertFalse(start.menu.accountManager.isAccountExist())
        // User 2 is blocked in the backend after the logout.
        user(2).addProperty("is_blocked", true)
        var error: String? = null
        // login is called on the repository directly with a new Job; success does nothing and the
        // error callback records the message.
        start.menu.myAccountRepository.login(11092, "ben@mail.example", "secret2", kotlinx.coroutines.Job(), {}, { _, msg -> error = msg })
        start.run(1500)
        // The error comes back as the code name, not a localized text.
        assertEquals("ERROR_USER_IS_BLOCKED", error)
    }

    @Test
    fun validatorsRefuseEmptyOrMalformedEmailsShortPasswordsMismatchesAndUnselectedSpinners() {
        val email = EditText(app)
        // TextInputLayout is built with a ContextThemeWrapper on AppTheme, since Material
        // components need such a theme.
        val layout = TextInputLayout(android.view.ContextThemeWrapper(app, R.style.AppTheme))
        val emailCheck = EmailValidator(email, layout)
        // An empty field is refused.
        assertFalse(emailCheck.isValid())
        email.setText("anna@")
        assertFalse(emailCheck.isValid())
        // A malformed address shows the same EMPTY_FIELD text as an empty one.
        assertEquals(text(R.string.EMPTY_FIELD), layout.error)
        email.setText("anna@mail.example")
        assertTrue(emailCheck.isValid())
        // A valid address clears the layout's error.
        assertNull(layout.error)

        val password = EditText(app).apply { setText("12345") }
        // 12345 is five characters and refused, 123456 is six and accepted.
        assertFalse(PasswordValidator(password, layout).isValid())
        password.setText("123456")
        assertTrue(PasswordValidator(password, layout).isValid())
        val confirm = EditText(app).apply { setText("123457") }
        // The confirmation must equal the password: 123457 is refused, 123456 accepted.
        assertFalse(ConfirmPasswordValidator(layout, password, confirm).isValid())
        confirm.setText("123456")
        assertTrue(ConfirmPasswordValidator(layout, password, confirm).isValid())

        // Three items; a new Spinner selects position 0, the dash.
        val spinner = Spinner(app).apply { adapter = android.widget.ArrayAdapter(app, android.R.layout.simple_list_item_1, listOf("-", "1", "2")) }
        // Position 0 is refused, position 1 accepted.
        assertFalse(NothingSelectedSpinnerValidator(spinner, R.string.WRONG_DAY_VALIDATION).isValid())
        spinner.setSelection(1)
        assertTrue(NothingSelectedSpinnerValidator(spinner, R.string.WRONG_DAY_VALIDATION).isValid())
    }
}
