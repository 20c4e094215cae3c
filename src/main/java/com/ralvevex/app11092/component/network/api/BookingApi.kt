/*
 * Declares Retrofit calls for the booking flow: listing categories, the services of a category and
 * one appointment, then fetching its calendars and dates. It also confirms or deletes a booking
 * and prices a coupon against chosen services. The calendar calls are POSTs carrying a request
 * model body, and all three share the v2/calendar/{appointmentId} route prefix.
 */
package com.ralvevex.app11092.component.network.api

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
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BookingApi {

    @GET("v2/categories")
    fun bookingCategories(): Deferred<List<BookingCategory>>

    @GET("v2/appointments")
    fun getBookingServices(@Query("categoryId") categoryId: Int): Deferred<List<BookingService>>

    /**
     * The service id argument fills the {appointmentId} segment, and getCalendar,
     * getSuggestedCalendar and getRecommendedDates bind it the same way.
     */
    @GET("v2/appointments/{appointmentId}")
    fun getAppointment(@Path("appointmentId") serviceId: Int): Deferred<Appointment>

    @POST("v2/calendar/{appointmentId}")
    fun getCalendar(@Path("appointmentId") serviceId: Int, @Body calendarRequestModel: CalendarRequestModel):
            Deferred<DefaultCalendar>

    @POST("v2/bookings/CreateBookingsWithInfo")
    fun confirmBooking(@Body bookingConfirmRequestModel: BookingConfirmRequestModel): Deferred<BookingConfirmResponse>

    /**
     * referenceNumber is a free-form String, so Retrofit URL-encodes it before placing it in the
     * path.
     */
    @DELETE("v2/bookings/{referenceNumber}")
    fun declineBooking(@Path("referenceNumber") referenceNumber: String): Deferred<ResponseBody>

    @POST("v2/calendar/{appointmentId}/suggested")
    fun getSuggestedCalendar(
        @Path("appointmentId") serviceId: Int, @Body calendarRequestModel: CalendarRequestModel
    ): Deferred<SuggestedCalendar>

    @POST("v2/calendar/{appointmentId}/dates")
    fun getRecommendedDates(
        @Path("appointmentId") serviceId: Int,
        @Body suggestedDatesRequestModel: SuggestedDatesRequestModel
    ): Deferred<List<RecommendedDate>>

    /**
     * The coupon code travels in the query string and the selected service ids as the request
     * body, so both must be known before a CouponModel can be requested.
     */
    @POST("Coupon/booking")
    fun applyBookingCoupon(
        @Query("couponCode") couponCode: String, @Body servicesIds: List<Int>
    ): Deferred<CouponModel>
}
