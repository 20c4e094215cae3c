/*
 * Declares the contract a concrete main template fills in for shared screens: about-us, account,
 * profile, purchase, wish and appointment history, events, chat and chat search. It holds no state
 * and every member is abstract. Most members are factories that build fragments from ids or data,
 * factories that build RecyclerView view holders from a parent ViewGroup and often a
 * MenuController, or getters for layout, drawable and other resource values. A few instead style
 * views the caller already owns.
 */
package com.ralvevex.app11092.model.template.abstracttemplate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app11092.fragment.account.OnLoginCompletedListener
import com.ralvevex.app11092.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app11092.fragment.account.forgotpassword.BaseForgotPasswordFragment
import com.ralvevex.app11092.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app11092.fragment.account.signup.BaseSignUpFragment
import com.ralvevex.app11092.fragment.account.usernamephonesetter.BaseUserDataInputDialog
import com.ralvevex.app11092.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app11092.fragment.addon.BaseAddonFragment
import com.ralvevex.app11092.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app11092.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app11092.fragment.chat.search.BaseChatSearchFragment
import com.ralvevex.app11092.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app11092.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app11092.fragment.events.list.BaseEventsFragment
import com.ralvevex.app11092.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app11092.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app11092.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app11092.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app11092.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app11092.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app11092.recycler.holder.chat.message.myfile.BaseMySingleFileMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.mylocation.BaseMyLocationMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.mymessage.BaseMyMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.mysingleaudio.BaseMySingleAudioMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.mysingleimage.BaseMySingleImageMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.mysinglevideo.BaseMySingleVideoMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.somebodyfile.BaseSomebodySingleFileMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.somebodylocation.BaseSomebodyLocationMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.somebodysingleaudio.BaseSomebodySingleAudioMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.somebodysingleimage.BaseSomebodySingleImageMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.somebodysinglevideo.BaseSomebodySingleVideoMessageViewHolder
import com.ralvevex.app11092.recycler.holder.event.calendar.BaseEventCalendarItemViewHolder
import com.ralvevex.app11092.recycler.holder.history.appointment.BaseMyAppointmentListViewHolder
import com.ralvevex.app11092.recycler.holder.history.purchase.purchaseinfoproduct.BaseMyPurchaseInfoProductViewHolder
import com.ralvevex.app11092.recycler.holder.history.purchase.purchaselist.BaseMyPurchaseListViewHolder
import com.ralvevex.app11092.recycler.holder.history.wish.BaseMyWishListViewHolder
import com.ralvevex.app11092.recycler.holder.page.itemsingle.BaseItemSinglePageViewHolder

abstract class AbstractMainTemplate {
    @LayoutRes
    abstract fun getScheduleLayoutId(): Int

    @LayoutRes
    abstract fun getMyAppointmentsListFragmentLayoutId(): Int

    @LayoutRes
    abstract fun getMyFeedListFragmentLayoutId(): Int

    /**
     * Unlike getMyWishListItemDecoration, this never returns null, so the feed list always
     * receives a decoration.
     */
    abstract fun createMyFeedListItemDecoration(context: Context): RecyclerView.ItemDecoration

    abstract fun createAboutUsFragment(appId: Int): BaseAboutUsFragment

    /**
     * Receives the message side and a nullable CardView, so an implementation must handle a
     * missing photo view and may show or hide it per side.
     */
    abstract fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?)

    /**
     * Applies a background to a view the caller supplies; the BaseContract gives the
     * implementation access to whatever it needs for loading.
     */
    abstract fun loadViewBackground(view: View, baseContract: BaseContract)

    /**
     * These init methods configure widgets the caller already holds and return nothing; the
     * MenuController is passed so styling can follow it.
     */
    abstract fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController)

    abstract fun initStrokeButton(button: Button, menuController: MenuController)

    abstract fun initButton(button: Button, menuController: MenuController)

    abstract fun createPurchaseListAdapterViewHolder(parent: ViewGroup): BaseMyPurchaseListViewHolder

    abstract fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BaseMyPurchaseInfoProductViewHolder

    @DrawableRes
    abstract fun getPlaceholderImage(): Int

    abstract fun getForgotPasswordFragment(): BaseForgotPasswordFragment

    /**
     * These listeners are non-null, while AbstractLoginTemplate.getSignInFragment takes a nullable
     * one, so these fragments always get a completion callback.
     */
    abstract fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment

    abstract fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): BaseSignUpFragment

    @LayoutRes
    abstract fun getMyPurchaseListFragmentLayoutId(): Int

    abstract fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BaseMyWishListViewHolder

    @LayoutRes
    abstract fun getTabLayoutId(): Int

    @LayoutRes
    abstract fun getConversationItemLayoutId(): Int

    abstract fun createEventsFragment(): BaseEventsFragment

    abstract fun createMyPurchaseInfoFragment(purchaseId: Int): BaseMyPurchaseInfoFragment

    /**
     * eventId is a Long while other ids here are Int, so callers must not pass an Int event id
     * through an Int-typed path.
     */
    abstract fun createEventDetailsFragment(eventId: Long): BaseEventDetailsFragment

    abstract fun createAddonFragment(itemId: Int): BaseAddonFragment

    @LayoutRes
    abstract fun getItemTextLinkLayoutId(): Int

    @LayoutRes
    abstract fun getItemMultiSelectionLayoutId(): Int

    @LayoutRes
    abstract fun getMyWishListFragmentLayoutId(): Int

    /**
     * Nullable, so a template may give the wish list no decoration, and callers must skip adding
     * one on null.
     */
    abstract fun getMyWishListItemDecoration(context: Context): RecyclerView.ItemDecoration?

    abstract fun createEventCalendarFragment(): BaseEventCalendarFragment

    /**
     * In Kotlin an override cannot redeclare a default value, so every implementation inherits
     * focusTab = 0 and calls may omit it.
     */
    abstract fun createMyProfileFragment(focusTab: Int = 0): BaseMyProfileFragment

    abstract fun createUserProfileFragment(userId: Int): BaseUserProfileFragment

    @LayoutRes
    abstract fun getMyAppointmentInfoStaffItemLayoutId(): Int

    @LayoutRes
    abstract fun getMyAppointmentInfoServiceItemLayoutId(): Int

    @LayoutRes
    abstract fun getPurchaseInfoProductIngredientLayoutId(): Int

    /**
     * categoryType has no range set here; each implementation decides which icon, if any, an
     * unlisted type maps to.
     */
    abstract fun getTabIcon(categoryType: Int): Int

    abstract fun createMyAppointmentInfoFragment(appointmentId: Int): BaseMyAppointmentInfoFragment

    abstract fun createUserNamePhonePopup(): BaseUserDataInputDialog

    @LayoutRes
    abstract fun getAppDataLayoutId(): Int

    abstract fun createChatRoomFragment(conversationData: ChatConversationData): BaseChatRoomFragment

    /**
     * Four backgrounds for other people's messages, one for each of single, top, middle and
     * bottom, matched by the four for the user's own messages below: eight drawables in all.
     */
    @DrawableRes
    abstract fun getChatRoomOtherSingleBgDrawable(): Int

    @DrawableRes
    abstract fun getChatRoomOtherTopBgDrawable(): Int

    @DrawableRes
    abstract fun getChatRoomOtherMiddleBgDrawable(): Int

    @DrawableRes
    abstract fun getChatRoomOtherBottomBgDrawable(): Int

    @DrawableRes
    abstract fun getChatRoomMineSingleBgDrawable(): Int

    @DrawableRes
    abstract fun getChatRoomMineTopBgDrawable(): Int

    @DrawableRes
    abstract fun getChatRoomMineMiddleBgDrawable(): Int

    @DrawableRes
    abstract fun getChatRoomMineBottomBgDrawable(): Int

    @DrawableRes
    abstract fun getChatRoomAttachmentIcon(): Int

    @DrawableRes
    abstract fun getChatRoomMicroIcon(): Int

    /**
     * Each of the six "My" view holder factories takes a MessagesActionCallback, while the five
     * "Somebody" factories take none, so only the user's own messages get action callbacks here.
     */
    abstract fun getChatRoomMyMessageViewHolder(menuController: MenuController,
            parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMyMessageViewHolder

    abstract fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleImageMessageViewHolder

    abstract fun getChatRoomMySingleImageViewHolder(menuController: MenuController,
            parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleImageMessageViewHolder

    abstract fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleVideoMessageViewHolder

    abstract fun getChatRoomMyVideoViewHolder(menuController: MenuController,
            parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleVideoMessageViewHolder

    abstract fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodyLocationMessageViewHolder

    abstract fun getChatRoomMyLocationViewHolder(menuController: MenuController,
            parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMyLocationMessageViewHolder

    abstract fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleAudioMessageViewHolder

    abstract fun getChatRoomMySingleAudioViewHolder(menuController: MenuController,
            parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleAudioMessageViewHolder

    abstract fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodySingleFileMessageViewHolder

    abstract fun getChatRoomMySingleFileViewHolder(menuController: MenuController,
            parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleFileMessageViewHolder

    /**
     * Plain text from other people has no view holder factory; it uses this layout together with
     * the background color below.
     */
    @LayoutRes
    abstract fun getChatRoomSomebodyMessageLayoutId(): Int

    /**
     * The color comes from the MenuController at runtime rather than a fixed resource.
     */
    abstract fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController): Int

    @DrawableRes
    abstract fun getChatRoomMessageEditTextBackground(): Int

    @LayoutRes
    abstract fun getChatRoomDateLayoutId(): Int

    /**
     * Returns a value, not a resource id; the Context lets an implementation read resources or
     * display metrics to produce it.
     */
    abstract fun getChatRoomImgCornerRadiusDp(context: Context): Float

    abstract fun createChatSearchFragment(): BaseChatSearchFragment

    /**
     * Three layout ids, one for each row kind the names give: users, conversations and delimiters.
     */
    abstract fun getChatSearchUserItemLayoutId(): Int

    abstract fun getChatSearchConversationItemLayoutId(): Int

    abstract fun getChatSearchDelimiterLayoutId(): Int

    /**
     * These two take the MenuController before the parent, the reverse of
     * createMyAppointmentListAdapterViewHolder, so named arguments help avoid swapping them.
     */
    abstract fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup): BaseEventCalendarItemViewHolder

    abstract fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup): BaseItemSinglePageViewHolder

    abstract fun createChatHistoryFragment(): BaseChatHistoryFragment

    abstract fun createEditProfileFragment(): BaseEditProfileFragment

    abstract fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BaseMyAppointmentListViewHolder

    /**
     * Takes no OnLoginCompletedListener, unlike the sign-up and web social login factories.
     */
    abstract fun createLoginPopupFragment(): BaseLoginDialogFragment
}
