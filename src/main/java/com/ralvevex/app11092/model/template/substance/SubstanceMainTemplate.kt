/*
 * Supplies the Substance look for the app's shared main-template contract by overriding hooks from
 * AbstractMainTemplate. Most hooks return a layout, drawable, color or dimension resource for a
 * screen or list row; others build Substance fragments through their newInstance factories or
 * inflate Substance view holders into the parent they are given. The button and view hooks replace
 * backgrounds with gradients built from the brand gradient of a MenuController or BaseContract.
 * The class keeps no fields, so every hook depends only on its arguments and the hooks can be
 * called in any order and from any number of screens.
 */
package com.ralvevex.app11092.model.template.substance

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.about.aboutus.SubstanceAboutUsFragment
import com.ralvevex.app11092.fragment.account.OnLoginCompletedListener
import com.ralvevex.app11092.fragment.account.editprofile.SubstanceEditProfileFragment
import com.ralvevex.app11092.fragment.account.forgotpassword.SubstanceForgotPasswordFragment
import com.ralvevex.app11092.fragment.account.logindialog.SubstanceLoginDialogFragment
import com.ralvevex.app11092.fragment.account.signup.SubstanceSignUpFragment
import com.ralvevex.app11092.fragment.account.usernamephonesetter.SubstanceUserDataInputDialog
import com.ralvevex.app11092.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app11092.fragment.addon.SubstanceAddonFragment
import com.ralvevex.app11092.fragment.chat.history.SubstanceChatHistoryFragment
import com.ralvevex.app11092.fragment.chat.room.SubstanceChatRoomFragment
import com.ralvevex.app11092.fragment.chat.search.SubstanceChatSearchFragment
import com.ralvevex.app11092.fragment.events.calendar.SubstanceEventCalendarFragment
import com.ralvevex.app11092.fragment.events.details.SubstanceEventDetailsFragment
import com.ralvevex.app11092.fragment.events.list.SubstanceEventsFragment
import com.ralvevex.app11092.fragment.history.myappointmentinfo.SubstanceMyAppointmentInfoFragment
import com.ralvevex.app11092.fragment.history.mypurchaseinfo.SubstanceMyPurchaseInfoFragment
import com.ralvevex.app11092.fragment.profile.myprofile.substance.SubstanceMyProfileFragment
import com.ralvevex.app11092.fragment.profile.userprofile.SubstanceUserProfileFragment
import com.ralvevex.app11092.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app11092.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11092.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app11092.recycler.holder.chat.message.myfile.SubstanceMySingleFileMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.mylocation.SubstanceMyLocationMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.mymessage.SubstanceMyMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.mysingleaudio.SubstanceMySingleAudioMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.mysingleimage.SubstanceMySingleImageMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.mysinglevideo.SubstanceMySingleVideoMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.somebodyfile.SubstanceSomebodySingleFileMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.somebodylocation.SubstanceSomebodyLocationMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.somebodysingleaudio.SubstanceSomebodySingleAudioMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.somebodysingleimage.SubstanceSomebodySingleImageMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.somebodysinglevideo.SubstanceSomebodySingleVideoMessageViewHolder
import com.ralvevex.app11092.recycler.holder.event.calendar.SubstanceEventCalendarItemViewHolder
import com.ralvevex.app11092.recycler.holder.history.appointment.SubstanceMyAppointmentListViewHolder
import com.ralvevex.app11092.recycler.holder.history.purchase.purchaseinfoproduct.SubstanceMyPurchaseInfoProductViewHolder
import com.ralvevex.app11092.recycler.holder.history.purchase.purchaselist.SubstanceMyPurchaseListViewHolder
import com.ralvevex.app11092.recycler.holder.history.wish.SubstanceMyWishListViewHolder
import com.ralvevex.app11092.recycler.holder.page.itemsingle.SubstanceItemSinglePageViewHolder
import com.ralvevex.app11092.util.extension.android.inflate
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg
import com.ralvevex.app11092.util.stylefactory.substanceButtonStrokeBg

/**
 * With no fields or constructor arguments, one instance gives the same answer to a given call
 * every time, so it can be created freely or shared.
 */
class SubstanceMainTemplate : AbstractMainTemplate() {
    /**
     * Overwrites whatever background the button had, including one from its XML layout, with a
     * gradient built from the button's resources and the controller's brand gradient.
     */
    override fun initButton(button: Button, menuController: MenuController) {
        button.background = substanceButtonBg(button.resources, menuController.brandGradient)
    }

    /**
     * Same idea as initButton, but uses the stroke variant of the Substance background and also
     * sets a text color, so the label is always the template's primary text color whatever the
     * layout declared.
     */
    override fun initStrokeButton(button: Button, menuController: MenuController) {
        button.background = substanceButtonStrokeBg(button.resources, menuController.brandGradient)

        // ContextCompat.getColor turns the color resource id into an ARGB int; setTextColor
        // expects that int, so passing the R.color id straight in would be read as a raw color
        // value.
        val textColor = ContextCompat.getColor(button.context, R.color.text_color_primary_substance)
        button.setTextColor(textColor)
    }

    /**
     * Only the resource id is returned; callers load the drawable themselves.
     */
    override fun getPlaceholderImage() = R.drawable.ic_substance_placeholder

    override fun getScheduleLayoutId() = R.layout.item_substance_schedule

    override fun getTabLayoutId() = R.layout.item_my_tab_category_substance

    // Tabs of this template carry no icon
    override fun getTabIcon(categoryType: Int) = -1

    /**
     * The item id is passed to the fragment factory unchanged; nothing is checked here.
     */
    override fun createAddonFragment(itemId: Int): SubstanceAddonFragment {
        return SubstanceAddonFragment.newInstance(itemId)
    }

    override fun getItemMultiSelectionLayoutId() = R.layout.item_multi_section_layout_substance

    override fun getItemTextLinkLayoutId() = R.layout.item_section_text_link_substance

    /**
     * Inflates the Substance single-page row into the given parent and hands the holder the
     * controller.
     */
    override fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceItemSinglePageViewHolder {
        return SubstanceItemSinglePageViewHolder(parent.inflate(R.layout.item_single_page_section_substance), menuController)
    }

    /**
     * Arguments are start/left, top, end/right and bottom; 0 means no drawable, so this places the
     * share drawable on the right side only and clears any drawable on the other three sides.
     * Intrinsic bounds means the drawable is drawn at its own size.
     */
    override fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController) {
        checkedTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_share_button, 0)
    }

    override fun createEventsFragment(): SubstanceEventsFragment {
        return SubstanceEventsFragment.newInstance()
    }

    /**
     * The event id is a Long here, unlike the Int ids used by the history and profile factories
     * below, and is forwarded unchanged.
     */
    override fun createEventDetailsFragment(eventId: Long): SubstanceEventDetailsFragment {
        return SubstanceEventDetailsFragment.newInstance(eventId)
    }

    override fun createEventCalendarFragment(): SubstanceEventCalendarFragment {
        return SubstanceEventCalendarFragment.newInstance()
    }

    /**
     * Calendar rows get the controller so the holder can apply brand styling.
     */
    override fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceEventCalendarItemViewHolder {
        return SubstanceEventCalendarItemViewHolder(parent.inflate(R.layout.item_event_calendar_substance), menuController)
    }

    override fun createEditProfileFragment(): SubstanceEditProfileFragment {
        return SubstanceEditProfileFragment.newInstance()
    }

    override fun createChatHistoryFragment(): SubstanceChatHistoryFragment {
        return SubstanceChatHistoryFragment.newInstance()
    }

    override fun createChatSearchFragment(): SubstanceChatSearchFragment {
        return SubstanceChatSearchFragment.newInstance()
    }

    /**
     * The conversation data is passed to the chat room factory as received.
     */
    override fun createChatRoomFragment(conversationData: ChatConversationData): SubstanceChatRoomFragment {
        return SubstanceChatRoomFragment.newInstance(conversationData)
    }

    /**
     * Returns the same layout as getChatSearchConversationItemLayoutId, so editing
     * item_substance_search_conversation changes both the conversation list row and the search
     * result row.
     */
    override fun getConversationItemLayoutId() = R.layout.item_substance_search_conversation

    /**
     * Returns the controller's brand color value itself, a color int and not a resource id, so
     * other people's bubbles follow the app's brand color.
     */
    override fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController): Int {
        return menuController.brandColor
    }

    override fun getChatRoomDateLayoutId() = R.layout.item_chat_date_substance

    override fun getChatRoomSomebodyMessageLayoutId() = R.layout.item_somebody_message_substance

    /**
     * isMineMsg does not change the result: the photo is shown for both own and other messages. A
     * null card is skipped by the safe call, so rows without a photo view do not fail.
     */
    override fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?) {
        userPhoto?.setVisible(true)
    }

    /**
     * Holders for the user's own messages receive the MessagesActionCallback; the matching holders
     * for other people's messages below are built without it.
     */
    override fun getChatRoomMyMessageViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMyMessageViewHolder {
        return SubstanceMyMessageViewHolder(parent.inflate(R.layout.item_my_message_substance), menuController, onMessageItemClicked)
    }

    override fun getChatSearchUserItemLayoutId() = R.layout.item_search_user_substance

    override fun getChatSearchConversationItemLayoutId() = R.layout.item_substance_search_conversation

    override fun getChatSearchDelimiterLayoutId() = R.layout.item_chat_search_delimeter_substance

    override fun getChatRoomMessageEditTextBackground() = R.drawable.background_profile_edit_edittext_substance

    override fun getChatRoomAttachmentIcon() = R.drawable.ic_attachment_subsance

    /**
     * All four positions of the user's own messages (top, middle, bottom and single) return the
     * same drawable, so a grouped run of own messages looks the same at every position.
     */
    override fun getChatRoomMineTopBgDrawable() = R.drawable.chat_mine_msg_bg_substance

    override fun getChatRoomMineMiddleBgDrawable() = R.drawable.chat_mine_msg_bg_substance

    override fun getChatRoomMineBottomBgDrawable() = R.drawable.chat_mine_msg_bg_substance

    /**
     * Likewise, every position of other people's messages shares chat_other_msg_bg_substance, so
     * changing that one drawable restyles all of them.
     */
    override fun getChatRoomOtherTopBgDrawable() = R.drawable.chat_other_msg_bg_substance

    override fun getChatRoomOtherMiddleBgDrawable() = R.drawable.chat_other_msg_bg_substance

    override fun getChatRoomOtherBottomBgDrawable() = R.drawable.chat_other_msg_bg_substance

    override fun getChatRoomMineSingleBgDrawable() = R.drawable.chat_mine_msg_bg_substance

    override fun getChatRoomOtherSingleBgDrawable() = R.drawable.chat_other_msg_bg_substance

    override fun getChatRoomMicroIcon() = R.drawable.ic_microphone_substance

    /**
     * Despite the Dp in the name, Resources.getDimension returns the value already converted to
     * pixels for the current display metrics, as a Float.
     */
    override fun getChatRoomImgCornerRadiusDp(context: Context): Float {
        return context.resources.getDimension(R.dimen.chat_room_message_corner_radius_substance)
    }

    /**
     * Own image messages: same pattern as the text holder, with the Substance image layout and the
     * click callback.
     */
    override fun getChatRoomMySingleImageViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMySingleImageMessageViewHolder {
        return SubstanceMySingleImageMessageViewHolder(parent.inflate(R.layout.item_my_single_image_message_substance), menuController, onMessageItemClicked)
    }

    /**
     * Images from other people are built without the click callback, matching the other somebody
     * holders.
     */
    override fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceSomebodySingleImageMessageViewHolder {
        return SubstanceSomebodySingleImageMessageViewHolder(parent.inflate(R.layout.item_somebody_single_image_message_substance), menuController)
    }

    override fun getChatRoomMySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMySingleAudioMessageViewHolder {
        return SubstanceMySingleAudioMessageViewHolder(parent.inflate(R.layout.item_my_single_audio_message_substance), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceSomebodySingleAudioMessageViewHolder {
        return SubstanceSomebodySingleAudioMessageViewHolder(parent.inflate(R.layout.item_somebody_single_audio_message_substance), menuController)
    }

    /**
     * Location messages follow the same split: the own-message holder gets the callback, the other
     * person's holder does not.
     */
    override fun getChatRoomMyLocationViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMyLocationMessageViewHolder {
        return SubstanceMyLocationMessageViewHolder(parent.inflate(R.layout.item_my_location_message_substance), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceSomebodyLocationMessageViewHolder {
        return SubstanceSomebodyLocationMessageViewHolder(parent.inflate(R.layout.item_somebody_location_message_substance), menuController)
    }

    override fun getChatRoomMyVideoViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMySingleVideoMessageViewHolder {
        return SubstanceMySingleVideoMessageViewHolder(parent.inflate(R.layout.item_my_single_video_message_substance), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceSomebodySingleVideoMessageViewHolder {
        return SubstanceSomebodySingleVideoMessageViewHolder(parent.inflate(R.layout.item_somebody_single_video_message_substance), menuController)
    }

    /**
     * File messages complete the set of own/somebody pairs for text, image, audio, location, video
     * and file.
     */
    override fun getChatRoomMySingleFileViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMySingleFileMessageViewHolder {
        return SubstanceMySingleFileMessageViewHolder(parent.inflate(R.layout.item_my_single_file_message_substance), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceSomebodySingleFileMessageViewHolder {
        return SubstanceSomebodySingleFileMessageViewHolder(parent.inflate(R.layout.item_somebody_single_file_message_substance), menuController)
    }

    /**
     * The app id is forwarded to the about-us fragment unchanged.
     */
    override fun createAboutUsFragment(appId: Int): SubstanceAboutUsFragment {
        return SubstanceAboutUsFragment.newInstance(appId)
    }

    override fun getAppDataLayoutId() = R.layout.item_substance_about_data

    override fun createUserNamePhonePopup(): SubstanceUserDataInputDialog {
        return SubstanceUserDataInputDialog.newInstance()
    }

    /**
     * The login-completed listener is handed to the sign-up fragment, so finishing sign-up reports
     * back through the same listener the caller supplied.
     */
    override fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): SubstanceSignUpFragment {
        return SubstanceSignUpFragment.newInstance(onLoginCompletedListener)
    }

    override fun getForgotPasswordFragment(): SubstanceForgotPasswordFragment {
        return SubstanceForgotPasswordFragment.newInstance()
    }

    /**
     * The same listener goes to the web social login fragment, which has no Substance-specific
     * class and is shared by name with this template.
     */
    override fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment {
        return WebSocialLoginFragment.newInstance(onLoginCompletedListener)
    }

    /**
     * Written as an expression body, so the return type is whatever
     * SubstanceLoginDialogFragment.newInstance returns.
     */
    override fun createLoginPopupFragment() = SubstanceLoginDialogFragment.newInstance()

    /**
     * Uses the brand gradient from the BaseContract, not a MenuController, drawn top-left to
     * bottom-right (TL_BR), and passes background_social_login as a fourth argument to
     * substanceButtonBg; the result replaces the view's existing background.
     */
    override fun loadViewBackground(view: View, baseContract: BaseContract) {
        val background = substanceButtonBg(view.resources, baseContract.brandGradient, GradientDrawable.Orientation.TL_BR, R.drawable.background_social_login)
        view.background = background
    }

    /**
     * The tab index to focus is forwarded unchanged to the profile fragment.
     */
    override fun createMyProfileFragment(focusTab: Int): SubstanceMyProfileFragment {
        return SubstanceMyProfileFragment.newInstance(focusTab)
    }

    override fun createUserProfileFragment(userId: Int): SubstanceUserProfileFragment {
        return SubstanceUserProfileFragment.newInstance(userId)
    }

    override fun getMyFeedListFragmentLayoutId() = R.layout.fragment_profile_feed_layout_substance

    /**
     * ContextCompat.getDrawable returns a nullable Drawable, and it is passed to the decorator as
     * is; this feed list uses the Substance feed divider drawable.
     */
    override fun createMyFeedListItemDecoration(context: Context): LineDividerItemDecorator {
        return LineDividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.recycler_substance_feed_line_divider))
    }

    /**
     * The same recycler layout is returned for the appointments list below, so changes to
     * fragment_history_recycler_layout_substance affect both history screens.
     */
    override fun getMyPurchaseListFragmentLayoutId() = R.layout.fragment_history_recycler_layout_substance

    /**
     * Unlike most holder factories here, the purchase list holder is built from the inflated view
     * alone, without a MenuController.
     */
    override fun createPurchaseListAdapterViewHolder(parent: ViewGroup): SubstanceMyPurchaseListViewHolder {
        return SubstanceMyPurchaseListViewHolder(parent.inflate(R.layout.item_purchase_history_substance))
    }

    override fun createMyPurchaseInfoFragment(purchaseId: Int): SubstanceMyPurchaseInfoFragment {
        return SubstanceMyPurchaseInfoFragment.newInstance(purchaseId)
    }

    override fun getPurchaseInfoProductIngredientLayoutId() = R.layout.item_purchase_info_ingredient_substance

    /**
     * Product rows inside a purchase's details do get the controller, unlike the purchase list
     * rows above.
     */
    override fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceMyPurchaseInfoProductViewHolder {
        return SubstanceMyPurchaseInfoProductViewHolder(parent.inflate(R.layout.item_purchase_info_product_substance), menuController)
    }

    override fun getMyAppointmentsListFragmentLayoutId() = R.layout.fragment_history_recycler_layout_substance

    /**
     * Appointment rows are inflated from item_my_appointment_substance and receive the controller.
     */
    override fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceMyAppointmentListViewHolder {
        return SubstanceMyAppointmentListViewHolder(parent.inflate(R.layout.item_my_appointment_substance), menuController)
    }

    override fun createMyAppointmentInfoFragment(appointmentId: Int): SubstanceMyAppointmentInfoFragment {
        return SubstanceMyAppointmentInfoFragment.newInstance(appointmentId)
    }

    /**
     * Service and staff rows of an appointment's details use separate Substance layouts.
     */
    override fun getMyAppointmentInfoServiceItemLayoutId() = R.layout.item_my_appointment_info_service_substance

    override fun getMyAppointmentInfoStaffItemLayoutId() = R.layout.item_my_appointment_info_staff_substance

    override fun getMyWishListFragmentLayoutId() = R.layout.fragment_my_wish_substance

    /**
     * The return type allows null, but this override always builds a decorator, here with the
     * profile line divider, which is a different drawable from the feed divider used above.
     */
    override fun getMyWishListItemDecoration(context: Context): RecyclerView.ItemDecoration? {
        val itemDecoration = LineDividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.recycler_profile_line_divider))
        return itemDecoration
    }

    /**
     * Wish list rows are inflated from item_my_wish_substance and receive the controller like the
     * other history holders.
     */
    override fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceMyWishListViewHolder {
        return SubstanceMyWishListViewHolder(parent.inflate(R.layout.item_my_wish_substance), menuController)
    }
}
