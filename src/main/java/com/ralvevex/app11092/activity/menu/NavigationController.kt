/*
 * Declares the navigation targets the menu screen offers: drawer entries, media viewers, web
 * payment, shop, feed, profile, settings, booking, chat, events and the home page. Callers such as
 * the payment helper only name the target and pass its data. Several targets are overloaded by the
 * kind of data at hand. Comments, for example, can be opened for a feed post or a gallery file,
 * and an initial chat room for a user or a search result.
 */
package com.ralvevex.app11092.activity.menu

import android.widget.ImageView
import com.ralvevex.app11092.model.account.usermodel.User
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import com.ralvevex.app11092.model.chat.ChatInitialMessage
import com.ralvevex.app11092.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11092.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.file.geekFile.GeekFile
import com.ralvevex.app11092.model.gallery.Album
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.model.shop.ShopCategoryModel
import com.ralvevex.app11092.model.shop.productdetails.Description
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel

interface NavigationController {

    /**
     * Returns a Runnable instead of navigating at once, so the caller decides when the drawer
     * choice takes effect; addToBackStack is passed along with the menu type and item id.
     */
    fun getDrawerRunnables(type: NavigationItem.MenuType, itemId: Int, addToBackStack: Boolean): Runnable

    fun goBack()

    fun goImageFullScreen(sharedImage: ImageView, imageName: String)

    fun goWebPayment(url: String, fromShop: Boolean)

    fun goWebPaymentApproved(fromShop: Boolean)

    fun goPdfView(pdfFileName: String, title: String)

    fun goTermsOfUse(title: String)

    fun goVideoFullScreen(sharedImage: ImageView, imageName: String?, videoName: String)

    fun goGalleryAlbum(album: Album)

    fun goGalleryItem(sharedImage: ImageView, items: MutableList<AlbumFile>, position: Int)

    /**
     * Unlike goGalleryItem, the shared image may be null here, so a caller without a source view
     * can still open the gallery at a position.
     */
    fun goFullScreenGallery(sharedImage: ImageView?, files: MutableList<GeekFile>,
                            position: Int)

    fun goShopCategory()

    fun goShopCategory(category: ShopCategoryModel)

    fun goSubProducts(product: ProductModel)

    fun goProductDetails(id: Int)

    fun goMyCart()

    fun goLoginSignIn()

    fun goFinalize()

    fun goFeedLikes(feedId: Int)

    fun goProfileWithTransition(userPhoto: ImageView, profileId: Int)

    fun goProfile(profileId: Int)

    fun goComments(feedModel: FeedModel)

    fun goEditPost(feed: FeedModel)

    fun goNewPost()

    fun goFeedReport(feedId: Int)

    fun goLogOut()

    fun goMySettings()

    fun goMySettingsAfterLogin()

    fun goEditProfileAfterLogin()

    fun goChangePassword()

    fun goBookingAdditionalServices(bookingService: BookingService)

    fun goBookingServices(categoryId: Int, categoryName: String)

    /**
     * The additional service ids arrive as a list and travel together with the category name and
     * the description.
     */
    fun goBookingCalendar(serviceId: Int, categoryName: String,
                          description: String, additionalServiceIds: MutableList<Int>)

    fun goBookingConfirm(calendarItem: CalendarItem, selectedStaffId: Int)

    fun goAppointmentInfo(id: Int)

    fun goPurchaseInfo(id: Int)

    fun goComments(galleryItem: AlbumFile)

    fun goHomePage()

    fun goInitialChatRoom(user: User)

    fun goInitialChatRoom(user: NewUserConversationModel)

    fun goExistedChatRoom(conversation: ChatConversationModel)

    /**
     * The initial message is nullable, and the no-argument overload below opens the admin chat
     * without passing one.
     */
    fun goAdminChatRoom(initialMessage: ChatInitialMessage?)

    fun goAdminChatRoom()

    fun goEventDetails(eventId: Long?)

    fun goAboutProduct(aboutProductModelList: List<Description>)

    fun goEventsCalendar()

    fun goChatSearch()

    fun goEditProfile()

    /**
     * Returns nothing, so callers cannot tell whether a rate dialog appeared;
     * PaymentCompletionHelper calls it right after goHomePage.
     */
    fun attemptShowRateDialog()
}
