/*
 * Wraps the booking endpoints of BookingApi so callers can load categories, services, appointments
 * and calendars, confirm or decline a booking, and apply a coupon. Most methods pass four things
 * to runAsync or runWithoutResultAsync: the API call, the caller's CoroutineContext, both
 * callbacks and the shared TokenErrorHandler. Results and failures then come back through
 * onSuccess and onFailed. getRecommendedDates and the single-form getCalendar and
 * getSuggestedCalendar instead return the raw Deferred, which the caller must await itself. The
 * class holds no state beyond its two constructor dependencies.
 */
package com.ralvevex.app11092.component.network.repository

import com.ralvevex.app11092.component.network.TokenErrorHandler
import com.ralvevex.app11092.component.network.api.BookingApi
import com.ralvevex.app11092.model.booking.Appointment
import com.ralvevex.app11092.model.booking.BookingCategory
import com.ralvevex.app11092.model.booking.BookingConfirmResponse
import com.ralvevex.app11092.model.booking.RecommendedDate
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import com.ralvevex.app11092.model.booking.requestmodel.BookingConfirmRequestModel
import com.ralvevex.app11092.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app11092.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app11092.model.booking.single.DefaultCalendar
import com.ralvevex.app11092.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app11092.model.shop.coupon.CouponModel
import com.ralvevex.app11092.util.extension.runAsync
import com.ralvevex.app11092.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred

/**
 * tokenErrorHandler goes to every callback-style method here and to none of the Deferred-returning
 * ones, so only the callback path involves it.
 */
class BookingRepository(private val bookingApi: BookingApi,
                        private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * onSuccess takes no arguments, so the call goes through runWithoutResultAsync. The
     * bookingApi.declineBooking argument is evaluated here, on the caller's thread, before the
     * helper receives it.
     */
    fun declineBooking(referenceNumber: String, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (Int?, String?) -> Unit) {
        runWithoutResultAsync(bookingApi.declineBooking(referenceNumber), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The API call is evaluated immediately as an argument; runAsync gets it together with the
     * context and callbacks, and the typed list comes back through onSuccess.
     */
    fun getBookingCategories(coroutineContext: CoroutineContext, onSuccess: (List<BookingCategory>) -> Unit, onFailed: (code: Int?, response: String?) -> Unit) {
        runAsync(bookingApi.bookingCategories(), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getBookingServices(categoryId: Int, coroutineContext: CoroutineContext, onSuccess: (List<BookingService>) -> Unit, onFailed: (code: Int?, response: String?) -> Unit) {
        runAsync(bookingApi.getBookingServices(categoryId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getAppointment(serviceId: Int, coroutineContext: CoroutineContext, onSuccess: (Appointment) -> Unit, onFailed: (code: Int?, response: String?) -> Unit) {
        runAsync(bookingApi.getAppointment(serviceId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Returns the API's Deferred unchanged. The caller awaits it in its own scope and catches its
     * errors, because no onFailed callback and no tokenErrorHandler are attached.
     */
    fun getRecommendedDates(serviceId: Int, requestModel: SuggestedDatesRequestModel): Deferred<List<RecommendedDate>> {
        return bookingApi.getRecommendedDates(serviceId, requestModel)
    }

    fun getCalendar(serviceId: Int, calendarRequestModel: CalendarRequestModel): Deferred<DefaultCalendar> {
        return bookingApi.getCalendar(serviceId, calendarRequestModel)
    }

    /**
     * This callback overload issues the same bookingApi.getCalendar request as the Deferred form
     * above, but routes it through runAsync so that errors reach onFailed and tokenErrorHandler.
     */
    fun getCalendar(serviceId: Int, calendarRequestModel: CalendarRequestModel,
                    coroutineContext: CoroutineContext, onSuccess: (DefaultCalendar) -> Unit, onFailed: (code: Int?, response: String?) -> Unit) {
        runAsync(bookingApi.getCalendar(serviceId, calendarRequestModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Like getCalendar, this comes in a Deferred form and a callback form that share the same API
     * call and arguments.
     */
    fun getSuggestedCalendar(serviceId: Int, calendarRequestModel: CalendarRequestModel): Deferred<SuggestedCalendar> {
        return bookingApi.getSuggestedCalendar(serviceId, calendarRequestModel)
    }

    fun getSuggestedCalendar(serviceId: Int, calendarRequestModel: CalendarRequestModel,
                             coroutineContext: CoroutineContext, onSuccess: (SuggestedCalendar) -> Unit, onFailed: (code: Int?, response: String?) -> Unit) {
        runAsync(bookingApi.getSuggestedCalendar(serviceId, calendarRequestModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The request model goes to the API as given, and the BookingConfirmResponse is handed back
     * only through onSuccess.
     */
    fun confirmBooking(bookingConfirmRequestModel: BookingConfirmRequestModel,
                       coroutineContext: CoroutineContext, onSuccess: (BookingConfirmResponse) -> Unit, onFailed: (code: Int?, response: String?) -> Unit) {
        runAsync(bookingApi.confirmBooking(bookingConfirmRequestModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * servicesIds is forwarded as given, whether empty or not, together with the coupon code; the
     * resulting CouponModel arrives through onSuccess.
     */
    fun applyBookingCoupon(couponCode: String, servicesIds: List<Int>,
                           coroutineContext: CoroutineContext, onSuccess: (CouponModel) -> Unit, onFailed: (code: Int?, response: String?) -> Unit) {
        runAsync(bookingApi.applyBookingCoupon(couponCode, servicesIds), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
