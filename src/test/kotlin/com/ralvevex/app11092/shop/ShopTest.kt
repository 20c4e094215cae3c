/*
 * Robolectric tests of the shop flows, each driven from AppStart for a given app id against a
 * backend whose JSON state the tests edit before starting and read afterwards. They cover
 * categories, paged product lists and search, product details, cart, ingredients, options, wishes,
 * product chat, checkout rules, coupons, web payment and the purchase questionnaire. Small
 * AppStart extensions find views on the current screen, lay out lists so their rows exist, tap and
 * then let the app run, and chain to reach a product; checkout builds on product and the cart.
 * stop() shuts the backend and clears both the Realm table map and every EventBus subscriber.
 */
package com.ralvevex.app11092.shop

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.gson.JsonObject
import com.ralvevex.app11092.AppStart
import com.ralvevex.app11092.R
import com.ralvevex.app11092.RecreatedInOneFrame
import com.ralvevex.app11092.activity.menu.LoggedUserSessionHelper
import com.google.android.material.textfield.TextInputLayout
import com.ralvevex.app11092.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app11092.fragment.account.MyAccountFragment
import com.ralvevex.app11092.fragment.shop.WebPaymentApprovedFragment
import com.ralvevex.app11092.fragment.shop.WebPaymentFragment
import com.ralvevex.app11092.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app11092.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app11092.fragment.shop.finalize.deliveryprovider.DeliveryProviderDialogFragment
import com.ralvevex.app11092.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app11092.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app11092.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app11092.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.model.shop.productdetails.option.Option
import com.ralvevex.app11092.model.shop.productdetails.option.OptionType
import com.ralvevex.app11092.util.formatPrice
import com.ralvevex.app11092.view.ItemPickerView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import standin.BackendStandIn
import standin.setPaid

/** The shop jobs from the app's start against the backend stand-in, and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class ShopTest {
    /**
     * Started when the test instance is built, so each test method gets its own backend state.
     */
    private val backend = BackendStandIn().start()

    @After
    fun stop() {
        backend.shutdown()
        // The stand-in database lives as long as the JVM; each test starts on a new device.
        (Realm::class.java.getDeclaredField("TABLES").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Screens of this test's activity stay subscribed to the app's event bus otherwise.
        val bus = EventBus.getDefault()
        (EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus) as Map<*, *>).keys.toList().forEach { bus.unregister(it) }
    }

    /** The app's start, then the side menu's shop entry, as a person taps it. */
    private fun shop(app: Int, signIn: Boolean = false, email: String = "anna@mail.example", password: String = "secret1"): AppStart = AppStart(app).apply {
        // When signIn is false, the shop opens without an account and the credentials are ignored.
        if (signIn) signIn(email, password)
        open(NavigationItem.MenuType.SHOP, 2)
    }

    /**
     * Looks up a view on the current screen. screen!! throws if no screen is shown.
     */
    private fun <T : View> AppStart.find(id: Int): T = screen!!.requireView().findViewById(id)

    /**
     * RecyclerView creates view holders only once it is laid out. The list is therefore measured
     * exactly at 1080×4000 px and laid out before any holder is looked up, and rows beyond that
     * height have no holder.
     */
    private fun AppStart.list(id: Int): RecyclerView = find<RecyclerView>(id).also {
        it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        it.layout(0, 0, 1080, 4000)
    }

    /** Taps the row at the position (or the view with the id in it) and lets the app answer. */
    private fun AppStart.tapRow(list: Int, position: Int, child: Int? = null) {
        // A row that has no view holder makes !! throw instead of tapping the wrong view.
        val row = list(list).findViewHolderForAdapterPosition(position)!!.itemView
        (child?.let { row.findViewById<View>(it) } ?: row).performClick()
        // Gives the app 1500 ms to react to the tap.
        run(1500)
    }

    /**
     * ms is how long the app runs after the click. Tests raise it for steps that wait on several
     * requests.
     */
    private fun AppStart.tap(id: Int, ms: Long = 1500) {
        find<View>(id).performClick()
        run(ms)
    }

    /**
     * Resolves a string resource, so toasts and errors are compared with the app's own text.
     */
    private fun text(id: Int) = InstrumentationRegistry.getInstrumentation().targetContext.getString(id)

    /** From the shop's start to the given product of Clothes › Shirts (0 Shirt, 1 Cap; paged: 2 Socks). */
    private fun AppStart.shirts(): AppStart = apply {
        // Row 0 of the categories, then row 0 of its sub-categories. Both lists use R.id.recycler.
        tapRow(R.id.recycler, 0)
        tapRow(R.id.recycler, 0)
    }

    private fun AppStart.product(position: Int): BaseProductDetailsFragment {
        shirts()
        // The tap goes to productRoot inside the row, not to the row itself.
        tapRow(R.id.recycler_view, position, R.id.productRoot)
        return screen as BaseProductDetailsFragment
    }

    /**
     * The purchases the backend has stored, read straight from its JSON state.
     */
    private fun purchases() = backend.state.getAsJsonArray("purchases").map { it.asJsonObject }

    /** Categories, a sub-category, its products page by page, the search filter in any case (Blueberry). */
    @Test
    fun browseCategoriesAndProducts() {
        val start = shop(11092)
        assertTrue(start.screen is BaseShopCategoriesFragment)
        // Two top-level categories, and one sub-category below the first.
        assertEquals(2, start.list(R.id.recycler).adapter!!.itemCount)
        start.tapRow(R.id.recycler, 0)
        assertEquals(1, start.list(R.id.recycler).adapter!!.itemCount)
        start.tapRow(R.id.recycler, 0)
        val products = start.screen as BaseProductListFragment
        val rv = start.list(R.id.recycler_view)
        // After the first page has loaded, the simulated scroll makes the list ask for the next
        // page.
        scrolled(rv)
        start.run(1500)
        assertEquals(3, rv.adapter!!.itemCount)
        val pages = backend.requests.filter { it.path.contains("ByCategory") }.map { it.requestUrl.queryParameter("id") }
        // The first page request has no id parameter and the second has "11". A third product only
        // arrives through that second request.
        assertEquals(listOf(null, "11"), pages)
        fun row(i: Int) = rv.findViewHolderForAdapterPosition(i)!!.itemView
        // The first row shows the start-from label, the second a price containing 8, and the third
        // the out-of-stock mark.
        assertTrue(row(0).findViewById<View>(R.id.startFromLabel).isShown)
        assertTrue(row(1).findViewById<TextView>(R.id.productPrice).text.contains("8"))
        assertTrue(row(2).findViewById<View>(R.id.outOfStock).isShown)
        products.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_search))
        val query = (start.find<ViewGroup>(R.id.animated_search_view)).getChildAt(0) as EditText
        // Upper case still matches the one product, so the filter ignores case. A query that
        // matches nothing empties the list and shows the no-results stub.
        query.setText("CAP")
        assertEquals(1, start.list(R.id.recycler_view).adapter!!.itemCount)
        query.setText("no such thing")
        assertEquals(0, start.list(R.id.recycler_view).adapter!!.itemCount)
        assertTrue(start.find<View>(R.id.no_results_found_stub).isShown)
    }

    /** A product's price, discount badge, options, proposed products; out of stock hides the add button (Substance). */
    @Test
    fun productDetails() {
        val start = shop(11093)
        start.product(0)
        assertEquals("Shirt", start.find<TextView>(R.id.product_title).text.toString())
        assertTrue(start.find<TextView>(R.id.product_price).text.contains("18"))
        assertTrue(start.find<View>(R.id.discountBadgeTv).isShown)
        assertTrue(start.find<View>(R.id.add_to_car_button).isShown)
        // One proposed product. Tapping it opens that product's details in place.
        assertEquals(1, start.list(R.id.propositions_recycler).adapter!!.itemCount)
        start.tapRow(R.id.propositions_recycler, 0)
        assertEquals("Cap", start.find<TextView>(R.id.product_title).text.toString())
        // Navigation by product id: id 12 shows as out of stock with no add button, and id 999
        // ends in the incorrect-id error toast.
        start.menu.navigationController.goProductDetails(12)
        start.run(1500)
        assertTrue(start.find<View>(R.id.out_of_stock_tv).isShown)
        assertFalse(start.find<View>(R.id.add_to_car_button).isShown)
        start.menu.navigationController.goProductDetails(999)
        start.run(1500)
        assertTrue(ShadowToast.showedToast(text(R.string.ERROR_PRODUCT_ID_IS_INCORRECT)))
    }

    /** The add button is hidden while the shop runs as a catalog (Violet). */
    @Test
    fun catalogMode() {
        // Changed before shop() starts the app, so the app reads the catalog setting with its
        // config.
        backend.state.getAsJsonObject("config").getAsJsonObject("settings").addProperty("is_shop_as_catalog", true)
        val start = shop(11094)
        start.product(1)
        assertEquals("Cap", start.find<TextView>(R.id.product_title).text.toString())
        assertFalse(start.find<View>(R.id.add_to_car_button).isShown)
    }

    /** The shopping dialog puts a product in the cart; the cart shows the total and survives a restart (Violet). */
    @Test
    fun addToCartAndKeepTheCart() {
        val start = shop(11094)
        start.product(1)
        start.tap(R.id.add_to_car_button)
        // The dialog shown after adding, whose button leads to the cart.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.go_to_cart_btn).performClick()
        start.run(1500)
        assertTrue(start.screen is BaseCartFragment)
        assertEquals(1, start.menu.productCartManager.cart().size)
        assertTrue(start.find<TextView>(R.id.summary_total_price).text.contains("8"))
        // Three taps on the row's + button, found as the TextView whose text is "+", each followed
        // by 300 ms of running.
        repeat(3) {
            allViews(start.list(R.id.my_cart_recycler).findViewHolderForAdapterPosition(0)!!.itemView)
                    .filterIsInstance<TextView>().first { it.text == "+" }.performClick()
            start.run(300)
        }
        assertEquals(3, start.menu.productCartManager.cart()[0].quantityInCart)
        // With a quantity of 3, the total contains 24, three times the 8 shown for one.
        assertTrue(start.find<TextView>(R.id.summary_total_price).text.contains("24"))
        // Triggers onSaveInstanceState, then empties the in-memory cart. The new AppStart must
        // still find product 11 in its cart.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(start.menu, Bundle())
        start.menu.productCartManager.clear()
        val restarted = AppStart(11094)
        assertEquals(listOf(11), restarted.menu.productCartManager.cart().map { it.id })
    }

    /** A pizza's ingredients, one of them free within its allowance; the cart total counts the paid one (Blueberry). */
    @Test
    fun ingredients() {
        val start = shop(11092)
        // Second category, then its first product.
        start.tapRow(R.id.recycler, 1)
        start.tapRow(R.id.recycler_view, 0, R.id.productRoot)
        start.tap(R.id.add_to_car_button)
        assertTrue(start.screen is BaseIngredientsListFragment)
        // The free counter is shown while the free allowance is not used up.
        assertTrue(start.find<View>(R.id.free_counter_text).isShown)
        fun plus(row: Int) {
            allViews(start.list(R.id.sub_product_recycler).findViewHolderForAdapterPosition(row)!!.itemView)
                    .filterIsInstance<TextView>().first { it.text == "+" }.performClick()
            start.run(500)
        }
        plus(0)
        // The first added ingredient uses the allowance, so the counter disappears.
        assertFalse(start.find<View>(R.id.free_counter_text).isShown)
        plus(1)
        start.tap(R.id.add_to_cart_btn)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.go_to_cart_btn).performClick()
        start.run(1500)
        assertTrue(start.screen is BaseCartFragment)
        // The total contains 10, counting the second, paid ingredient.
        assertTrue(start.find<TextView>(R.id.summary_total_price).text.contains("10"))
    }

    /**
     * A product's options: an out-of-stock variant is refused, a variant in stock goes to the cart;
     * once its line is removed, the row of the line without a variant shows no options (Substance).
     */
    @Test
    fun options() {
        val start = shop(11093)
        start.product(0)
        fun addVariant(size: String) {
            // Sets the picked values directly on the picker, a size plus a red colour, instead of
            // tapping them.
            start.find<ItemPickerView>(R.id.item_picker).updateAvailableValue(listOf(Option("Size", size, OptionType.SIZE), Option("Colour", "#FF0000", OptionType.COLOR)))
            start.tap(R.id.add_to_car_button)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.go_to_cart_btn).performClick()
            start.run(1500)
        }
        addVariant("L")
        // Size L is out of stock, so the add is refused with a toast and the cart stays empty.
        assertTrue(ShadowToast.showedToast(text(R.string.OUT_OF_STOCK)))
        assertTrue(start.menu.productCartManager.cart().isEmpty())
        // Without an account, the chat button leads to MyAccountFragment. Back returns to the
        // product.
        start.tap(R.id.chat_btn)
        assertTrue(start.screen is MyAccountFragment)
        start.menu.onBackPressed()
        start.run(1000)
        addVariant("M")
        // The cart line keeps the dimension it was added with, id 101, and the total contains 18.
        assertEquals(listOf(101), start.menu.productCartManager.cart().map { it.pickedDimension?.id })
        assertTrue(start.find<TextView>(R.id.summary_total_price).text.contains("18"))
        start.menu.navigationController.goProductDetails(11)
        start.run(1500)
        start.tap(R.id.add_to_car_button)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.go_to_cart_btn).performClick()
        start.run(1500)
        fun row(i: Int) = start.list(R.id.my_cart_recycler).findViewHolderForAdapterPosition(i)!!.itemView
        fun options(i: Int) = row(i).findViewById<RecyclerView>(R.id.options_recycler_view).adapter!!.itemCount
        // The variant line lists two options, and the plain product's line lists none.
        assertEquals(listOf(2, 0), listOf(options(0), options(1)))
        row(0).findViewById<View>(R.id.delete_option_iv).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Fires the popup's delete item through its listener, as choosing it would.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.delete_product_item))
        start.run(500)
        assertEquals(listOf(11), start.menu.productCartManager.cart().map { it.id })
        // After the removal, position 0 holds the plain line. Its row must not keep the removed
        // line's two options.
        assertEquals(0, options(0))
    }

    /** The wish heart toggles on the product page and on the server; without an account the server refuses. */
    @Test
    fun wishToggle() {
        val start = shop(11093, signIn = true)
        start.product(1)
        start.tap(R.id.product_details_wish_btn)
        // The first tap stores a wish for product 11, and the second removes it.
        assertEquals(listOf(11), backend.state.getAsJsonArray("wishes").map { it.asJsonObject.get("product_id").asInt })
        start.tap(R.id.product_details_wish_btn)
        assertEquals(0, backend.state.getAsJsonArray("wishes").size())
        LoggedUserSessionHelper.logOutUser(start.menu.accountManager)
        start.tap(R.id.product_details_wish_btn)
        // All three taps reached /api/Wish, the third one after logout, yet the server kept no
        // wish.
        assertEquals(3, backend.requests.count { it.path.startsWith("/api/Wish") })
        assertEquals(0, backend.state.getAsJsonArray("wishes").size())
    }

    /**
     * The chat button opens the chat with the shop and sends the product, also as the first message of a
     * user who never wrote to the shop (Ben); without an account it asks to sign in.
     */
    @Test
    fun askAboutProduct() {
        val start = shop(11092, signIn = true, email = "ben@mail.example", password = "secret2")
        start.product(1)
        start.tap(R.id.chat_btn)
        assertTrue(start.screen is BaseChatRoomFragment)
        // The last message in the backend's chat state is the one the chat button sent.
        val sent = backend.state.getAsJsonArray("chat_messages").last().asJsonObject
        assertEquals("support-2", sent.get("conversation_id").asString)
        // The body begins with the product's title, "Cap".
        assertTrue(sent.get("body").asString.startsWith("Cap "))
        LoggedUserSessionHelper.logOutUser(start.menu.accountManager)
        // Back to the product page, now without an account, so the chat button must lead to the
        // account screen.
        start.menu.onBackPressed()
        start.run(1000)
        start.tap(R.id.chat_btn)
        assertTrue(start.screen is MyAccountFragment)
    }

    /** Fills the checkout form of the cart's products. */
    private fun AppStart.checkout(app: Int, terms: Boolean = true): AppStart = apply {
        product(1)
        tap(R.id.add_to_car_button)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.go_to_cart_btn).performClick()
        run(1500)
        // The checkout button leads to the finalize screen. The contact fields and pick-up from
        // the store are then filled in.
        tap(R.id.checkout)
        assertTrue(screen is BaseFinalizePurchaseFragment)
        find<EditText>(R.id.first_name_et).setText("Anna")
        find<EditText>(R.id.last_name_et).setText("Berg")
        find<EditText>(R.id.phone_et).setText("+15417543010")
        find<EditText>(R.id.email_et).setText("anna@mail.example")
        tap(R.id.pick_from_store_btn)
        // Set last, so a test can leave the terms unchecked.
        find<CheckBox>(R.id.agree_with_terms_cb).isChecked = terms
    }

    /** Pick up and cash, by a buyer paying in EUR: the order is stored with the total shown, in EUR, the cart cleared; unchecked terms stop it. */
    @Test
    fun checkOut() {
        val start = shop(11092, signIn = true, email = "ben@mail.example", password = "secret2").checkout(11092, terms = false)
        start.tap(R.id.pay_cash_btn)
        start.tap(R.id.confirm_purchase_btn)
        // With the terms unchecked, confirming stores no purchase.
        assertEquals(0, purchases().size)
        // The total shown before confirming, later compared with the stored price formatted in the
        // menu's currency.
        val shown = start.find<TextView>(R.id.total_price_tv).text.toString()
        start.find<CheckBox>(R.id.agree_with_terms_cb).isChecked = true
        // 8000 ms, so that the order and its follow-up finish.
        start.tap(R.id.confirm_purchase_btn, 8000)
        assertEquals(1, purchases().size)
        assertEquals("EUR", purchases()[0].getAsJsonObject("currency").get("code").asString)
        assertEquals(shown, formatPrice(start.menu.currency, purchases()[0].get("price").asDouble))
        assertTrue(ShadowToast.showedToast(text(R.string.PURCHASE_COMPLETED)))
        assertTrue(start.menu.productCartManager.cart().isEmpty())
        start.menu.navigationController.goMyCart()
        start.run(1500)
        // With the cart emptied, the cart screen hides the checkout button.
        assertFalse(start.find<View>(R.id.checkout).isShown)
    }

    /** Checkout rules (Violet): each contact field's validator, then the shop closed by its schedule; nothing is ordered. The courier list outlives a recreation. */
    @Test
    @Config(shadows = [RecreatedInOneFrame::class])
    fun checkoutRules() {
        // The shop is no longer always open and has no daily schedules, so a confirmed order is
        // refused on time.
        backend.state.getAsJsonObject("config").getAsJsonObject("settings").addProperty("is_shop_available_all_time", false)
        backend.state.getAsJsonObject("config").add("daily_schedules", com.google.gson.JsonArray())
        val start = shop(11094).checkout(11094)
        start.tap(R.id.pay_cash_btn)
        // Each field in turn gets a bad value: "12" for the phone, an incomplete address for the
        // email, or a blank name. Confirming must set an error on its layout, and the good value
        // is then put back so that only the next field is wrong.
        for ((field, layout, good) in listOf(Triple(R.id.phone_et, R.id.phone_input_layout, "+15417543010"),
                Triple(R.id.first_name_et, R.id.first_name_input_layout, "Anna"), Triple(R.id.last_name_et, R.id.last_name_input_layout, "Berg"),
                Triple(R.id.email_et, R.id.email_input_layout, "anna@mail.example"))) {
            start.find<EditText>(field).setText(if (field == R.id.phone_et) "12" else if (field == R.id.email_et) "anna@" else " ")
            start.tap(R.id.confirm_purchase_btn)
            assertTrue(start.find<TextInputLayout>(layout).error != null)
            start.find<EditText>(field).setText(good)
        }
        start.find<CheckBox>(R.id.agree_with_terms_cb).isChecked = false
        start.tap(R.id.confirm_purchase_btn)
        // With every field valid, unchecked terms show the need-to-be-checked message.
        assertTrue(start.find<TextView>(R.id.tv_with_error_msg).text.contains(text(R.string.THIS_CHECKBOX_NEED_TO_BE_CHECKED)))
        start.find<CheckBox>(R.id.agree_with_terms_cb).isChecked = true
        start.tap(R.id.confirm_purchase_btn)
        assertTrue(ShadowToast.showedToast(text(R.string.SHOP_IS_NOT_WORKING_BECAUSE_TIME)))
        assertEquals(0, purchases().size)
        // Delivery opens the courier list; turned with the screen, the list still takes a pick and closes.
        start.tap(R.id.deliver_to_home_btn)
        // recreate() runs under the RecreatedInOneFrame shadow from @Config. The courier dialog is
        // then found by its tag in the screen's child manager.
        start.menu.recreate()
        start.run(1500)
        val couriers = start.screen!!.childFragmentManager.findFragmentByTag(DeliveryProviderDialogFragment.TAG)!!
        couriers.requireView().findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        start.run(1500)
        // Picking a courier dismisses the dialog and leaves the finalize screen in place.
        assertFalse(couriers.isAdded)
        assertTrue(start.screen is BaseFinalizePurchaseFragment)
    }

    /** A coupon lowers the total; an unknown, expired or empty code is refused, after a valid one too (Substance). */
    @Test
    fun coupon() {
        // No payment providers, so confirming a card payment is refused with the
        // choose-credit-system toast.
        backend.state.getAsJsonObject("config").getAsJsonObject("settings").add("payment_providers", com.google.gson.JsonArray())
        // Marks SHIPFREE as already used by user_id 1.
        backend.state.getAsJsonArray("used_coupons").add(JsonObject().apply { addProperty("user_id", 1); addProperty("code", "SHIPFREE") })
        val start = shop(11093, signIn = true).checkout(11093)
        start.tap(R.id.pay_card_btn)
        start.tap(R.id.confirm_purchase_btn)
        assertTrue(ShadowToast.showedToast(text(R.string.CHOOSE_CREDIT_SYSTEM_LABEL)))
        assertEquals(0, purchases().size)
        start.tap(R.id.enter_coupon)
        val code = start.find<EditText>(R.id.promocode)
        code.setText("OLD")
        start.tap(R.id.confirm_button)
        assertTrue(ShadowToast.showedToast(text(R.string.ERROR_COUPON_IS_EXPIRED)))
        code.setText("")
        start.tap(R.id.confirm_button)
        assertTrue(ShadowToast.showedToast(text(R.string.ERROR_COUPON_CODE_IS_INVALID)))
        // Only one Coupon request so far, for "OLD". The empty code was refused without asking the
        // server.
        assertEquals(1, backend.requests.count { it.path.startsWith("/api/Coupon") })
        for ((given, error) in listOf("SPA5" to R.string.ERROR_COUPON_HAS_ANOTHER_DESTINATION, "SHIPFREE" to R.string.ERROR_COUPON_HAS_BEEN_USED)) {
            code.setText(given)
            start.tap(R.id.confirm_button)
            assertTrue(ShadowToast.showedToast(text(error)))
        }
        code.setText("SAVE10")
        start.tap(R.id.confirm_button)
        // SAVE10 takes the total of 8.0 shown for the product down to 7.2.
        assertTrue(start.find<TextView>(R.id.total_price_tv).text.contains("7.2"))
        code.setText("NOPE")
        start.tap(R.id.confirm_button)
        // An unknown code entered after a valid one drops the discount: the total is back to 8.0
        // and the discount price is hidden.
        assertEquals(formatPrice(start.menu.currency, 8.0), start.find<TextView>(R.id.total_price_tv).text.toString())
        assertFalse(start.find<View>(R.id.discount_price_tv).isShown)
    }

    /** Card with a provider opens the payment page; it fails until the order is paid, then thanks (Blueberry). */
    @Test
    fun webPayment() {
        val start = shop(11092).checkout(11092)
        start.tap(R.id.pay_card_btn)
        // Taps the first payment provider's button.
        start.tapRow(R.id.rv_payment_types, 0, R.id.payment_type_btn)
        start.tap(R.id.confirm_purchase_btn, 8000)
        val page = start.screen as WebPaymentFragment
        val web = page.requireView().findViewById<WebView>(R.id.webView)
        val url = shadowOf(web).lastLoadedUrl
        // Redirects are not followed, so the Location of each response to the payment URL can be
        // handed to the WebViewClient as the page's next navigation.
        val browser = OkHttpClient.Builder().followRedirects(false).build()
        fun next() = browser.newCall(Request.Builder().url(url).build()).execute().use { it.header("Location")!! }
        // Before the order is paid, the redirect keeps the payment page open.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, next())
        start.run(500)
        assertTrue(start.screen is WebPaymentFragment)
        // Marks the stored purchase as paid. The next redirect for the same URL must lead to the
        // approved screen.
        backend.setPaid(purchases()[0].get("id").asInt)
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, next())
        start.run(1500)
        assertTrue(start.screen is WebPaymentApprovedFragment)
    }

    /** With purchase feedback on, the AFTER questionnaire follows the purchase; answers reach the server. */
    @Test
    fun questionnaire() {
        backend.state.getAsJsonObject("config").getAsJsonObject("settings").addProperty("has_purchase_feedback", true)
        val start = shop(11092, signIn = true).checkout(11092)
        start.tap(R.id.pay_cash_btn)
        start.tap(R.id.confirm_purchase_btn, 4000)
        val dialog = ShadowDialog.getLatestDialog()
        // Types into the first text question, then moves to the next question.
        dialog.findViewById<ViewGroup>(R.id.simple_question_view).let { v -> allViews(v).filterIsInstance<EditText>().first().setText("Quick") }
        dialog.findViewById<View>(R.id.next_question_btn).performClick()
        start.run(500)
        // The first radio option, whose answer the server later stores as "Fast".
        allViews(dialog.findViewById(R.id.radio_button_question_view)).filterIsInstance<RadioButton>().first().performClick()
        val done = dialog.findViewById<View>(R.id.done_btn)
        val app = backend.state.getAsJsonObject("apps").getAsJsonObject("11092")
        // While the app is blocked, submitting the answers fails. The done button must stay shown
        // and enabled so the answers can be sent again.
        app.addProperty("blocked", "AN_INTERNAL_SERVER_ERROR")
        done.performClick()
        start.run(1500)
        app.remove("blocked")
        assertTrue(done.isShown && done.isEnabled)
        done.performClick()
        start.run(8000)
        // Both answers reach the server, in question order, after the retry.
        assertEquals(listOf("Quick", "Fast"), backend.state.getAsJsonArray("answers").map { (it as JsonObject).get("answer").asString })
        assertTrue(ShadowToast.showedToast(text(R.string.PURCHASE_COMPLETED)))
        assertTrue(start.menu.productCartManager.cart().isEmpty())
    }

    /** The list's scroll listeners told of a scroll, as a swipe to its end does. */
    @Suppress("UNCHECKED_CAST")
    private fun scrolled(rv: RecyclerView) = (RecyclerView::class.java.getDeclaredField("mScrollListeners").apply { isAccessible = true }
            .get(rv) as List<RecyclerView.OnScrollListener>).toList().forEach { it.onScrolled(rv, 0, 10) }

    /**
     * Depth-first: the view itself, then each child's subtree in child order.
     */
    private fun allViews(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())
}
