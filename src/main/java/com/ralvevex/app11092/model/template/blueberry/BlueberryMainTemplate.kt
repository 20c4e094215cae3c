/*
 * Provides the Blueberry look by overriding AbstractMainTemplate with Blueberry-specific
 * fragments, view holders and resource ids. Screen hooks create a new fragment through its
 * newInstance factory and pass along the id, listener or conversation data they receive. List
 * hooks inflate a Blueberry layout into the given parent and wrap it in the matching holder. A few
 * hooks apply the brand color from MenuController or BaseContract to buttons, a checkbox or a
 * background. The class has no fields, so its methods can be called in any order and repeated
 * calls return fresh objects or the same ids.
 */
package com.ralvevex.app11092.model.template.blueberry

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import androidx.cardview.widget.CardView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.about.aboutus.BlueberryAboutUsFragment
import com.ralvevex.app11092.fragment.account.OnLoginCompletedListener
import com.ralvevex.app11092.fragment.account.editprofile.BlueberryEditProfileFragment
import com.ralvevex.app11092.fragment.account.forgotpassword.BlueberryForgotPasswordFragment
import com.ralvevex.app11092.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app11092.fragment.account.signup.BlueberrySignUpFragment
import com.ralvevex.app11092.fragment.account.usernamephonesetter.BlueberryUserDataInputDialog
import com.ralvevex.app11092.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app11092.fragment.addon.BlueberryAddonFragment
import com.ralvevex.app11092.fragment.chat.history.BlueberryChatHistoryFragment
import com.ralvevex.app11092.fragment.chat.room.BlueberryChatRoomFragment
import com.ralvevex.app11092.fragment.chat.search.BlueberryChatSearchFragment
import com.ralvevex.app11092.fragment.events.calendar.BlueberryEventCalendarFragment
import com.ralvevex.app11092.fragment.events.details.BlueberryEventDetailsFragment
import com.ralvevex.app11092.fragment.events.list.BlueberryEventsFragment
import com.ralvevex.app11092.fragment.history.myappointmentinfo.BlueberryMyAppointmentInfoFragment
import com.ralvevex.app11092.fragment.history.mypurchaseinfo.BlueberryMyPurchaseInfoFragment
import com.ralvevex.app11092.fragment.profile.myprofile.blueberry.BlueberryMyProfileFragment
import com.ralvevex.app11092.fragment.profile.userprofile.BlueberryUserProfileFragment
import com.ralvevex.app11092.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app11092.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11092.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app11092.recycler.holder.chat.message.myfile.BlueberryMySingleFileMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.mylocation.BlueberryMyLocationMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.mymessage.BlueberryMyMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.mysingleaudio.BlueberryMySingleAudioMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.mysingleimage.BlueberryMySingleImageMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.mysinglevideo.BlueberryMySingleVideoMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.somebodyfile.BlueberrySomebodySingleFileMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.somebodylocation.BlueberrySomebodyLocationMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.somebodysingleaudio.BlueberrySomebodySingleAudioMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.somebodysingleimage.BlueberrySomebodySingleImageMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.somebodysinglevideo.BlueberrySomebodySingleVideoMessageViewHolder
import com.ralvevex.app11092.recycler.holder.event.calendar.BlueberryEventCalendarItemViewHolder
import com.ralvevex.app11092.recycler.holder.history.appointment.BlueberryMyAppointmentListViewHolder
import com.ralvevex.app11092.recycler.holder.history.purchase.purchaseinfoproduct.BlueberryMyPurchaseInfoProductViewHolder
import com.ralvevex.app11092.recycler.holder.history.purchase.purchaselist.BlueberryMyPurchaseListViewHolder
import com.ralvevex.app11092.recycler.holder.history.wish.BlueberryMyWishListViewHolder
import com.ralvevex.app11092.recycler.holder.page.itemsingle.BlueberryItemSinglePageViewHolder
import com.ralvevex.app11092.util.colorizeButtons
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app11092.util.extension.android.inflate
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.stylefactory.roundCheckbox

/**
 * Stateless template whose overrides act as factories. Changing the layout or drawable that a
 * method returns changes that screen everywhere the template is used.
 */
class BlueberryMainTemplate : AbstractMainTemplate() {

    /**
     * The round background is set before colorizeButtons runs with the brand color. If
     * setBackgroundResource ran later, it would replace whatever background colorizeButtons had
     * just styled.
     */
    override fun initButton(button: Button, menuController: MenuController) {
        button.setBackgroundResource(R.drawable.background_round_btn)
        colorizeButtons(menuController.brandColor, button)
    }

    /**
     * Empty override, so stroke buttons keep whatever look their layout gives them.
     */
    override fun initStrokeButton(button: Button, menuController: MenuController) {}

    /**
     * Each call builds a new fragment, so callers should not expect to get back an instance they
     * already hold.
     */
    override fun createEventsFragment(): BlueberryEventsFragment {
        return BlueberryEventsFragment.newInstance()
    }

    /**
     * The event id goes into the fragment through its newInstance factory, which is the only place
     * this template passes it on.
     */
    override fun createEventDetailsFragment(eventId: Long): BlueberryEventDetailsFragment {
        return BlueberryEventDetailsFragment.newInstance(eventId)
    }

    override fun createEventCalendarFragment(): BlueberryEventCalendarFragment {
        return BlueberryEventCalendarFragment.newInstance()
    }

    /**
     * The item layout is inflated through the inflate extension on the parent ViewGroup. The
     * holder also gets menuController, which it can use for styling.
     */
    override fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup): BlueberryEventCalendarItemViewHolder {
        return BlueberryEventCalendarItemViewHolder(parent.inflate(R.layout.item_event_calendar_blueberry), menuController)
    }

    override fun createEditProfileFragment(): BlueberryEditProfileFragment {
        return BlueberryEditProfileFragment.newInstance()
    }

    override fun createChatHistoryFragment(): BlueberryChatHistoryFragment {
        return BlueberryChatHistoryFragment.newInstance()
    }

    override fun createChatSearchFragment(): BlueberryChatSearchFragment {
        return BlueberryChatSearchFragment.newInstance()
    }

    /**
     * The whole ChatConversationData object is handed to the room fragment's factory rather than
     * an id.
     */
    override fun createChatRoomFragment(conversationData: ChatConversationData): BlueberryChatRoomFragment {
        return BlueberryChatRoomFragment.newInstance(conversationData)
    }

    /**
     * The photo card's visibility follows isMineMsg directly. A null card view is skipped by the
     * ?. call, so messages whose layout has no photo card do not crash.
     */
    override fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?) {
        userPhoto?.setVisible(isMineMsg)
    }

    /**
     * Holders for the user's own messages take the MessagesActionCallback. The matching somebody
     * holders below are built without a callback.
     */
    override fun getChatRoomMyMessageViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMyMessageViewHolder {
        return BlueberryMyMessageViewHolder(parent.inflate(R.layout.item_my_message_blueberry), menuController, onMessageItemClicked)
    }

    /**
     * Resources.getDimension returns the value converted to pixels for the current display as a
     * Float. For example, a 10dp dimension on a density-3 screen gives 30f.
     */
    override fun getChatRoomImgCornerRadiusDp(context: Context): Float {
        return context.resources.getDimension(R.dimen.chat_room_message_corner_radius_blueberry)
    }

    /**
     * The layout for other users' text messages is returned as a raw id rather than as a holder,
     * so the caller inflates it.
     */
    override fun getChatRoomSomebodyMessageLayoutId(): Int {
        return R.layout.item_somebody_message_blueberry
    }

    /**
     * Always white. The menuController argument is not read, so the brand color has no effect on
     * other users' bubbles.
     */
    override fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController): Int {
        return Color.WHITE
    }

    /**
     * Like the other chat holders, this inflates its own Blueberry item layout. The parent's
     * layout params apply, and the view is not attached here.
     */
    override fun getChatRoomMySingleImageViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMySingleImageMessageViewHolder {
        return BlueberryMySingleImageMessageViewHolder(parent.inflate(R.layout.item_my_single_image_message_blueberry), menuController, onMessageItemClicked)
    }

    /**
     * The somebody image holder takes no callback, unlike the own-image holder above.
     */
    override fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController, parent: ViewGroup): BlueberrySomebodySingleImageMessageViewHolder {
        return BlueberrySomebodySingleImageMessageViewHolder(parent.inflate(R.layout.item_somebody_single_image_message_blueberry), menuController)
    }

    override fun getChatRoomMySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMySingleAudioMessageViewHolder {
        return BlueberryMySingleAudioMessageViewHolder(parent.inflate(R.layout.item_my_single_audio_message_blueberry), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup): BlueberrySomebodySingleAudioMessageViewHolder {
        return BlueberrySomebodySingleAudioMessageViewHolder(parent.inflate(R.layout.item_somebody_single_audio_message_blueberry), menuController)
    }

    override fun getChatRoomMyLocationViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMyLocationMessageViewHolder {
        return BlueberryMyLocationMessageViewHolder(parent.inflate(R.layout.item_my_location_message_blueberry), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController, parent: ViewGroup): BlueberrySomebodyLocationMessageViewHolder {
        return BlueberrySomebodyLocationMessageViewHolder(parent.inflate(R.layout.item_somebody_location_message_blueberry), menuController)
    }

    override fun getChatRoomMyVideoViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMySingleVideoMessageViewHolder {
        return BlueberryMySingleVideoMessageViewHolder(parent.inflate(R.layout.item_my_single_video_message_blueberry), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup): BlueberrySomebodySingleVideoMessageViewHolder {
        return BlueberrySomebodySingleVideoMessageViewHolder(parent.inflate(R.layout.item_somebody_single_video_message_blueberry), menuController)
    }

    /**
     * File messages follow the same split: the own-message holder gets the action callback and the
     * other user's holder does not.
     */
    override fun getChatRoomMySingleFileViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMySingleFileMessageViewHolder {
        return BlueberryMySingleFileMessageViewHolder(parent.inflate(R.layout.item_my_single_file_message_blueberry), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController, parent: ViewGroup): BlueberrySomebodySingleFileMessageViewHolder {
        return BlueberrySomebodySingleFileMessageViewHolder(parent.inflate(R.layout.item_somebody_single_file_message_blueberry), menuController)
    }

    /**
     * Resource id of the delimiter row in chat search results. The layout name is kept exactly as
     * spelled in resources.
     */
    override fun getChatSearchDelimiterLayoutId(): Int {
        return R.layout.item_chat_search_delimeter_blueberry
    }

    override fun getChatSearchUserItemLayoutId(): Int {
        return R.layout.item_search_user_blueberry
    }

    /**
     * The getChatRoomMine and getChatRoomOther methods return drawable ids for the top, middle,
     * bottom and single variants of a message bubble. The caller chooses which variant to use.
     */
    override fun getChatRoomMineTopBgDrawable(): Int {
        return R.drawable.chat_mine_top_msg_bg
    }

    override fun getChatRoomMineMiddleBgDrawable(): Int {
        return R.drawable.chat_mine_middle_msg_bg
    }

    override fun getChatRoomMineBottomBgDrawable(): Int {
        return R.drawable.chat_mine_bottom_msg_bg
    }

    override fun getChatRoomMineSingleBgDrawable(): Int {
        return R.drawable.chat_mine_single_msg_bg
    }

    override fun getChatRoomOtherTopBgDrawable(): Int {
        return R.drawable.chat_other_top_msg_bg
    }

    override fun getChatRoomOtherMiddleBgDrawable(): Int {
        return R.drawable.chat_other_middle_msg_bg
    }

    override fun getChatRoomOtherBottomBgDrawable(): Int {
        return R.drawable.chat_other_bottom_msg_bg
    }

    override fun getChatRoomOtherSingleBgDrawable(): Int {
        return R.drawable.chat_mine_single_msg_bg
    }

    /**
     * Returns the same layout as getChatSearchConversationItemLayoutId. Editing that layout
     * changes both the conversation list and the search results.
     */
    override fun getConversationItemLayoutId(): Int {
        return R.layout.item_blueberry_search_conversation
    }

    override fun getChatSearchConversationItemLayoutId(): Int {
        return R.layout.item_blueberry_search_conversation
    }

    /**
     * Placeholder drawable id for this template. Callers decide when to show it.
     */
    override fun getPlaceholderImage(): Int {
        return R.drawable.ic_blueberry_placeholder
    }

    override fun getChatRoomMicroIcon(): Int {
        return R.drawable.ic_record_mic
    }

    override fun getChatRoomAttachmentIcon(): Int {
        return R.drawable.ic_plus_circle
    }

    override fun getChatRoomDateLayoutId(): Int {
        return R.layout.item_chat_date_blueberry
    }

    // No custom background for the message input
    override fun getChatRoomMessageEditTextBackground(): Int {
        // Returning 0 gives the caller no drawable id. In Android, resource id 0 never refers to a
        // real resource.
        return 0
    }

    /**
     * The appId is forwarded unchanged to the About Us fragment factory.
     */
    override fun createAboutUsFragment(appId: Int): BlueberryAboutUsFragment {
        return BlueberryAboutUsFragment.newInstance(appId)
    }

    override fun getItemMultiSelectionLayoutId(): Int {
        return R.layout.item_multi_section_layout_blueberry
    }

    override fun getItemTextLinkLayoutId(): Int {
        return R.layout.item_section_text_link_blueberry
    }

    /**
     * The item id is passed to the addon fragment so it can load that item's addons.
     */
    override fun createAddonFragment(itemId: Int): BlueberryAddonFragment {
        return BlueberryAddonFragment.newInstance(itemId)
    }

    /**
     * The single-page section holder gets the inflated Blueberry layout and menuController,
     * following the pattern of the other section holders.
     */
    override fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup): BlueberryItemSinglePageViewHolder {
        return BlueberryItemSinglePageViewHolder(parent.inflate(R.layout.item_single_page_section_blueberry), menuController)
    }

    /**
     * The context is taken from the view itself, so no separate Context parameter is needed.
     */
    override fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController) {
        val context = checkedTextView.context
        // The relative setter takes its arguments in start, top, end, bottom order, so the
        // brand-colored round checkbox appears at the end of the text. That is the right side in
        // left-to-right layouts and the left side in right-to-left layouts. Any other compound
        // drawables are cleared. Intrinsic bounds size the drawable to its natural size.
        checkedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                null,
                roundCheckbox(context, menuController.brandColor),
                null)
    }

    override fun createUserNamePhonePopup(): BlueberryUserDataInputDialog {
        return BlueberryUserDataInputDialog.newInstance()
    }

    /**
     * The login listener is passed into the sign-up fragment so it can report a completed login
     * back to the caller.
     */
    override fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): BlueberrySignUpFragment {
        return BlueberrySignUpFragment.newInstance(onLoginCompletedListener)
    }

    override fun getForgotPasswordFragment(): BlueberryForgotPasswordFragment {
        return BlueberryForgotPasswordFragment.newInstance()
    }

    /**
     * Returns the shared WebSocialLoginFragment rather than a Blueberry subclass, while still
     * forwarding the listener.
     */
    override fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment {
        return WebSocialLoginFragment.newInstance(onLoginCompletedListener)
    }

    override fun createLoginPopupFragment(): BlueberryLoginDialogFragment {
        return BlueberryLoginDialogFragment.newInstance()
    }

    /**
     * Here the brand color comes from BaseContract instead of MenuController, so this can be used
     * wherever a BaseContract is available.
     */
    override fun loadViewBackground(view: View, baseContract: BaseContract) {
        view.colorizeBackgroundShape(baseContract.brandColor)
    }

    /**
     * focusTab is handed to the profile fragment factory. The tab numbers are interpreted there,
     * not here.
     */
    override fun createMyProfileFragment(focusTab: Int): BlueberryMyProfileFragment {
        return BlueberryMyProfileFragment.newInstance(focusTab)
    }

    override fun getTabLayoutId(): Int {
        return R.layout.item_my_tab_category_blueberry
    }

    // Category types: 0 posts, 1 purchases, 2 appointments, 3 wishes
    override fun getTabIcon(categoryType: Int): Int {
        // Any categoryType outside 0 to 3 throws. For example, getTabIcon(4) or getTabIcon(-1)
        // raises IllegalArgumentException instead of returning an icon, so a new category needs a
        // new branch here.
        return when (categoryType) {
            0 -> R.drawable.ic_profile_my_posts
            1 -> R.drawable.ic_profile_purchases
            2 -> R.drawable.ic_profile_appointments
            3 -> R.drawable.ic_profile_wishes
            else -> throw IllegalArgumentException("CategoryType is not supported")
        }
    }

    override fun createUserProfileFragment(userId: Int): BlueberryUserProfileFragment {
        return BlueberryUserProfileFragment.newInstance(userId)
    }

    /**
     * The feed list and the wish list both use this swipable layout, so changes to it affect both
     * screens.
     */
    override fun getMyFeedListFragmentLayoutId(): Int {
        return R.layout.fragment_swipable_layout_blueberry
    }

    /**
     * A new decoration is created on every call. A caller that adds it to the same RecyclerView
     * more than once would stack the spacing.
     */
    override fun createMyFeedListItemDecoration(context: Context): VerticalSpaceItemDecoration {
        return VerticalSpaceItemDecoration(context)
    }

    /**
     * The purchase list and appointment list fragments share this history recycler layout.
     */
    override fun getMyPurchaseListFragmentLayoutId(): Int {
        return R.layout.fragment_history_recycler_layout_blueberry
    }

    /**
     * Unlike most holders here, the purchase list holder is built without a MenuController.
     */
    override fun createPurchaseListAdapterViewHolder(parent: ViewGroup): BlueberryMyPurchaseListViewHolder {
        return BlueberryMyPurchaseListViewHolder(parent.inflate(R.layout.item_purchase_history_blueberry))
    }

    override fun getAppDataLayoutId(): Int {
        return R.layout.item_blueberry_about_data
    }

    override fun getScheduleLayoutId(): Int {
        return R.layout.item_blueberry_schedule
    }

    /**
     * The purchase id is forwarded to the info fragment factory, which receives no other data.
     */
    override fun createMyPurchaseInfoFragment(purchaseId: Int): BlueberryMyPurchaseInfoFragment {
        return BlueberryMyPurchaseInfoFragment.newInstance(purchaseId)
    }

    /**
     * Layout id for ingredient rows in the purchase info screen. The caller inflates it.
     */
    override fun getPurchaseInfoProductIngredientLayoutId(): Int {
        return R.layout.item_purchase_info_ingredient_blueberry
    }

    /**
     * Product rows in the purchase info screen get menuController, whereas the purchase list rows
     * above do not.
     */
    override fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryMyPurchaseInfoProductViewHolder {
        return BlueberryMyPurchaseInfoProductViewHolder(parent.inflate(R.layout.item_purchase_info_product_blueberry), menuController)
    }

    override fun getMyAppointmentsListFragmentLayoutId(): Int {
        return R.layout.fragment_history_recycler_layout_blueberry
    }

    /**
     * Appointment list holders receive menuController, as the product and wish holders do.
     */
    override fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryMyAppointmentListViewHolder {
        return BlueberryMyAppointmentListViewHolder(parent.inflate(R.layout.item_my_appointment_blueberry), menuController)
    }

    /**
     * The appointment id is forwarded unchanged to the appointment info fragment factory.
     */
    override fun createMyAppointmentInfoFragment(appointmentId: Int): BlueberryMyAppointmentInfoFragment {
        return BlueberryMyAppointmentInfoFragment.newInstance(appointmentId)
    }

    /**
     * The staff and service rows of the appointment info screen each have their own Blueberry
     * layout, returned as raw ids.
     */
    override fun getMyAppointmentInfoStaffItemLayoutId(): Int {
        return R.layout.item_my_appointment_info_staff_blueberry
    }

    override fun getMyAppointmentInfoServiceItemLayoutId(): Int {
        return R.layout.item_my_appointment_info_service_blueberry
    }

    override fun getMyWishListFragmentLayoutId(): Int {
        return R.layout.fragment_swipable_layout_blueberry
    }

    // The wish list uses no item decoration
    override fun getMyWishListItemDecoration(context: Context): Nothing? {
        // The declared return type Nothing? allows only null, so callers that use this template
        // always get no decoration from this method.
        return null
    }

    /**
     * Wish list rows inflate their own Blueberry item layout inside the shared swipable list
     * layout returned by getMyWishListFragmentLayoutId.
     */
    override fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryMyWishListViewHolder {
        return BlueberryMyWishListViewHolder(parent.inflate(R.layout.item_my_wish_blueberry), menuController)
    }
}
