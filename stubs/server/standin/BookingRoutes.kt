/*
 * Answers the booking calls from seed state alone: a path it does not match gives null, so
 * BackendStandIn tries the next area, and the v2 booking paths and Coupon/booking need a signed-in
 * user while the payment page does not. Free times come from three helpers used together:
 * workingPeriods turns the config's day-of-week hours (millisecond offsets from midnight, the same
 * for every staff member) into periods, busy collects the slots of BOOKED bookings, and slotTimes
 * steps through each period by booking_interval. The calendar endpoints clamp their start to now;
 * combinations places a chain's services back to back, and the dates variant scans at most 60 days
 * for the first three days that have one. confirmBooking checks each requested service against
 * those times and against the slots taken earlier in the same request, totals prices less coupon
 * discounts and deposits, and appends the booking to state, where cancelling, the payment page and
 * markBookingPaid find it by reference number.
 */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import okhttp3.mockwebserver.MockResponse

/**
 * The booking area of the backend stand-in (see BackendStandIn): categories, services, the free
 * times of the staff (the config's daily schedules less the bookings held), bookings with coupons
 * and card payments. A card payment's page (GET Payment/Booking/{reference}) answers unpaid, a
 * redirect to the fail address of the shop's payment pages, until a test's own call of [markBookingPaid].
 */
internal fun BackendStandIn.bookingRoutes(call: BackendStandIn.Call): MockResponse? {
    val s = call.segments
    val post = call.method == "POST"
    val bookingPath = s[0] == "v2" && s.getOrNull(1) in setOf("categories", "appointments", "calendar", "bookings") || call.path == "Coupon/booking"
    if (bookingPath) call.orUnauthorized?.let { return it }
    return when {
        call.method == "GET" && call.path == "v2/categories" -> json(state.getAsJsonArray("booking_categories"))
        call.method == "GET" && call.path == "v2/appointments" -> JsonArray().apply {
            bookingServices().filter { it.get("category_id")?.asInt == call.query["categoryId"]?.toIntOrNull() }.forEach { add(serviceJson(it)) }
        }.let { json(it) }
        call.method == "GET" && s.size == 3 && s[1] == "appointments" -> bookingService(s[2])?.let { service ->
            json(JsonObject().apply {
                addProperty("is_group_appointment", false)
                addProperty("service_duration", service.get("duration").asInt)
                add("staffs", JsonArray().apply { staffOf(service).forEach { add(it) } })
            })
        } ?: error(400, "ERROR_BOOKING_ID_IS_INCORRECT")
        post && s.size in 3..4 && s[1] == "calendar" -> {
            val service = bookingService(s[2]) ?: return error(400, "ERROR_BOOKING_ID_IS_INCORRECT")
            val body = JsonParser().parse(call.request.body.clone().readUtf8()).asJsonObject
            val chain = listOf(service) + body.getAsJsonArray("service_ids").map { bookingService(it.asString) ?: return error(400, "ERROR_BOOKING_ID_IS_INCORRECT") }
            val from = maxOf(time(body.get("from")), LocalDateTime.now())
            when (s.getOrNull(3)) {
                null -> json(JsonObject().apply { add("days", defaultDays(service, from, time(body.get("to")))) })
                "suggested" -> json(JsonObject().apply { add("days", suggestedDays(chain, from, time(body.get("to")))) })
                "dates" -> json(JsonArray().apply {
                    generateSequence(from.toLocalDate()) { it.plusDays(1) }.take(60)
                            .mapNotNull { day -> combinations(chain, day, from).firstOrNull()?.get("start_time") }.take(3)
                            .forEach { add(JsonObject().apply { add("date", it) }) }
                })
                else -> null
            }
        }
        post && call.path == "Coupon/booking" -> {
            val ids = JsonParser().parse(call.request.body.clone().readUtf8()).asJsonArray.map { it.asInt }
            coupon(call.query["couponCode"].orEmpty(), ids).fold({ json(it) }, { error(400, it) })
        }
        post && call.path == "v2/bookings/CreateBookingsWithInfo" -> confirmBooking(call.userId!!, call.body)
        call.method == "DELETE" && s.size == 3 && s[1] == "bookings" -> {
            val booking = bookings().firstOrNull { it.get("reference_number").asString == s[2] && it.get("user_id").asInt == call.userId }
                    ?: return error(400, "ERROR_BOOKING_ID_IS_INCORRECT")
            if (booking.get("status").asString != "BOOKED") return error(400, "ERROR_UNABLE_TO_CANCEL_BOOKING")
            booking.addProperty("status", "CANCELLED")
            booking.addProperty("is_able_to_cancel", false)
            json(JsonObject())
        }
        call.method == "GET" && s.size == 3 && call.path.startsWith("Payment/Booking/") -> {
            val booking = bookings().firstOrNull { it.get("reference_number").asString == s[2] } ?: return error(404, "ERROR_BOOKING_ID_IS_INCORRECT")
            val result = if (booking.get("is_paid").asBoolean) "success" else "fail"
            MockResponse().setResponseCode(302).setHeader("Location", "${apiUrl}Payment/$PAYMENT_RESULT/$result?reference=${s[2]}")
        }
        else -> null
    }
}

/** A test's own call: the card payment of the booking with this reference number is made. */
fun BackendStandIn.markBookingPaid(referenceNumber: String) = synchronized(this) {
    bookings().first { it.get("reference_number").asString == referenceNumber }.addProperty("is_paid", true)
}

private val isoTime: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

private fun time(element: JsonElement): LocalDateTime = LocalDateTime.parse(element.asString.take(19), isoTime)

private fun text(time: LocalDateTime) = isoTime.format(time)

internal fun BackendStandIn.bookings(): List<JsonObject> = state.getAsJsonArray("bookings").map { it.asJsonObject }

private fun BackendStandIn.bookingServices() = state.getAsJsonArray("booking_services").map { it.asJsonObject }

private fun BackendStandIn.bookingService(id: String) = bookingServices().firstOrNull { it.get("id").asString == id }

private fun BackendStandIn.staffOf(service: JsonObject) = service.getAsJsonArray("staff_ids").map { id ->
    state.getAsJsonArray("booking_staff").map { it.asJsonObject }.first { it.get("id").asInt == id.asInt }
}

/** A service as the app reads it: its additional services in full, without the stand-in's own keys. */
private fun BackendStandIn.serviceJson(service: JsonObject) = service.deepCopy().apply {
    remove("category_id")
    remove("staff_ids")
    add("additional_services", JsonArray().apply {
        remove("additional_service_ids")?.asJsonArray?.forEach { id ->
            val additional = bookingService(id.asString)!!
            add(JsonObject().apply {
                listOf("id", "duration", "prices").forEach { add(it, additional.get(it)) }
                add("name", additional.get("title"))
            })
        }
    })
}

private fun minutes(service: JsonObject) = service.get("duration").asLong

/** The staff member's working periods on the day, from the config's daily schedules. */
private fun BackendStandIn.workingPeriods(day: LocalDate): List<Pair<LocalDateTime, LocalDateTime>> =
        state.getAsJsonObject("config").getAsJsonArray("daily_schedules").map { it.asJsonObject }
                .filter { it.get("day_of_week").asInt == day.dayOfWeek.value }
                .flatMap { it.getAsJsonArray("working_hours").map { hours -> hours.asJsonObject } }
                .map { day.atStartOfDay().plus(it.get("start").asLong, ChronoUnit.MILLIS) to day.atStartOfDay().plus(it.get("end").asLong, ChronoUnit.MILLIS) }

/** The times the staff member is booked, from the bookings held. */
private fun BackendStandIn.busy(staffId: Int) = bookings().filter { it.get("status").asString == "BOOKED" }
        .flatMap { it.getAsJsonArray("slots").map { slot -> slot.asJsonObject } }
        .filter { it.get("staff_id").asInt == staffId }
        .map { time(it.get("start")) to time(it.get("end")) }

/** Whether the staff member works and is not booked from start for the minutes given. */
private fun BackendStandIn.isFree(staffId: Int, start: LocalDateTime, minutes: Long, from: LocalDateTime = LocalDateTime.now()): Boolean {
    val end = start.plusMinutes(minutes)
    return !start.isBefore(from) && workingPeriods(start.toLocalDate()).any { !start.isBefore(it.first) && !end.isAfter(it.second) } &&
            busy(staffId).none { start.isBefore(it.second) && end.isAfter(it.first) }
}

private fun days(from: LocalDateTime, to: LocalDateTime) =
        generateSequence(from.toLocalDate()) { it.plusDays(1) }.takeWhile { it.atStartOfDay().isBefore(to) }

/** The start times of the day on the config's booking interval, from the start of each working period. */
private fun BackendStandIn.slotTimes(day: LocalDate, from: LocalDateTime): List<LocalDateTime> {
    val interval = state.getAsJsonObject("config").getAsJsonObject("booking_config").get("booking_interval").asLong
    return workingPeriods(day).flatMap { (start, end) ->
        generateSequence(start) { it.plusMinutes(interval) }.takeWhile { it.isBefore(end) }.filter { !it.isBefore(from) }.toList()
    }
}

/** Per day, each staff member's free periods of the working hours (cut at from), for the service. */
private fun BackendStandIn.defaultDays(service: JsonObject, from: LocalDateTime, to: LocalDateTime) = JsonArray().apply {
    days(from, to).forEach { day ->
        val sessions = JsonArray()
        staffOf(service).forEach { staff ->
            val booked = busy(staff.get("id").asInt)
            workingPeriods(day).forEach { (start, end) ->
                var free = maxOf(start, slotTimes(day, from).firstOrNull { !it.isBefore(start) } ?: end)
                (booked.filter { it.first.isBefore(end) && it.second.isAfter(free) }.sortedBy { it.first } + (end to end)).forEach { (busyStart, busyEnd) ->
                    if (busyStart.isAfter(free)) sessions.add(JsonObject().apply {
                        addProperty("start_time", text(free))
                        addProperty("end_time", text(minOf(busyStart, end)))
                        add("staff", staff)
                        add("service", serviceJson(service))
                    })
                    free = maxOf(free, busyEnd)
                }
            }
        }
        if (sessions.size() > 0) add(JsonObject().apply {
            addProperty("date", text(day.atStartOfDay()))
            add("sessions", sessions)
        })
    }
}

/**
 * The day's combinations of the chain: the first service with one of its staff at a free start,
 * each following service right after the one before with the first of its staff who is free.
 */
private fun BackendStandIn.combinations(chain: List<JsonObject>, day: LocalDate, from: LocalDateTime): List<JsonObject> =
        slotTimes(day, from).flatMap { start ->
            staffOf(chain[0]).filter { isFree(it.get("id").asInt, start, minutes(chain[0]), from) }.mapNotNull { staff ->
                var next = start.plusMinutes(minutes(chain[0]))
                val following = chain.drop(1).map { service ->
                    val free = staffOf(service).firstOrNull { isFree(it.get("id").asInt, next, minutes(service), from) } ?: return@mapNotNull null
                    combination(next, free, service).also { next = next.plusMinutes(minutes(service)) }
                }
                combination(start, staff, chain[0]).apply { add("combinations", JsonArray().apply { following.forEach { add(it) } }) }
            }
        }

private fun BackendStandIn.combination(start: LocalDateTime, staff: JsonObject, service: JsonObject) = JsonObject().apply {
    addProperty("start_time", text(start))
    add("staff", staff)
    add("service", serviceJson(service))
}

private fun BackendStandIn.suggestedDays(chain: List<JsonObject>, from: LocalDateTime, to: LocalDateTime) = JsonArray().apply {
    days(from, to).forEach { day ->
        val combinations = combinations(chain, day, from)
        if (combinations.isNotEmpty()) add(JsonObject().apply {
            addProperty("date", text(day.atStartOfDay()))
            add("combinations", JsonArray().apply { combinations.forEach { add(it) } })
        })
    }
}

/** The coupon with this code for these services, or the error the app knows. */
private fun BackendStandIn.coupon(code: String, serviceIds: List<Int>): Result<JsonObject> {
    val coupon = state.getAsJsonArray("booking_coupons").map { it.asJsonObject }.firstOrNull { it.get("code").asString.equals(code, true) }
            ?: return Result.failure("ERROR_COUPON_CODE_IS_INVALID")
    if (coupon.get("expired")?.asBoolean == true) return Result.failure("ERROR_COUPON_IS_EXPIRED")
    val applicants = coupon.getAsJsonArray("applicant_ids").map { it.asInt }.filter { it in serviceIds }
    if (applicants.isEmpty()) return Result.failure("ERROR_COUPON_HAS_ANOTHER_DESTINATION")
    return Result.success(coupon.deepCopy().apply {
        remove("code")
        remove("expired")
        addProperty("type", "DISCOUNT")
        add("applicant_ids", JsonArray().apply { applicants.forEach { add(it) } })
    })
}

private class Result<T>(val value: T?, val error: String?) {
    inline fun <R> fold(onSuccess: (T) -> R, onFailure: (String) -> R): R = if (error == null) onSuccess(value!!) else onFailure(error)

    companion object {
        fun <T> success(value: T) = Result(value, null)
        fun <T> failure(error: String) = Result<T>(null, error)
    }
}

private fun price(prices: JsonElement?, currencyId: Int) =
        prices?.asJsonArray?.map { it.asJsonObject }?.firstOrNull { it.get("currency_id").asInt == currencyId }?.get("value")?.asDouble ?: 0.0

/** The discount of the coupon on a price of the service, in the currency. */
private fun discount(coupon: JsonObject?, serviceId: Int, price: Double, currencyId: Int): Double {
    if (coupon == null || coupon.getAsJsonArray("applicant_ids").none { it.asInt == serviceId }) return 0.0
    coupon.get("percent_discount_amount")?.let { return price * it.asInt / 100 }
    return minOf(price, price(coupon.get("discounts"), currencyId))
}

private fun BackendStandIn.confirmBooking(userId: Int, body: JsonObject): MockResponse {
    val requested = body.getAsJsonArray("services").map { it.asJsonObject }
    if (requested.isEmpty()) return error(400, "ERROR_BOOKING_ID_IS_INCORRECT")
    val payment = body.getAsJsonObject("payment_info")
    val currencyId = payment.get("currency_id").asInt
    val currency = state.getAsJsonObject("config").getAsJsonArray("currencies").firstOrNull { it.asJsonObject.get("id").asInt == currencyId }
            ?: return error(400, "ERROR_CURRENCY_IS_INCORRECT")
    val coupon = body.get("coupon")?.takeIf { !it.isJsonNull }?.let { code ->
        coupon(code.asString, requested.map { it.get("service_id").asInt }).fold({ it }, { return error(400, it) })
    }
    val slots = JsonArray()
    val services = JsonArray()
    val staffs = JsonArray()
    var price = 0.0
    var deposit = 0.0
    var discount = 0.0
    for (item in requested) {
        val service = bookingService(item.get("service_id").asString) ?: return error(400, "ERROR_BOOKING_ID_IS_INCORRECT")
        val start = time(item.get("time"))
        if (start.isBefore(LocalDateTime.now())) return error(400, "ERROR_TIME_FOR_BOOKING_IS_EXPIRED")
        val staffId = item.get("staff_id")?.takeIf { !it.isJsonNull }?.asInt
        val free = { staff: JsonObject -> isFree(staff.get("id").asInt, start, minutes(service)) &&
                slots.none { it.asJsonObject.get("staff_id").asInt == staff.get("id").asInt && start.isBefore(time(it.asJsonObject.get("end"))) &&
                        start.plusMinutes(minutes(service)).isAfter(time(it.asJsonObject.get("start"))) } }
        val staff = if (staffId == null) {
            staffOf(service).firstOrNull(free) ?: return error(400, "ERROR_BOOKING_NO_STAFF_AVAILABLE")
        } else {
            val chosen = staffOf(service).firstOrNull { it.get("id").asInt == staffId } ?: return error(400, "ERROR_STAFF_ID_IS_INCORRECT")
            if (!free(chosen)) return error(400, "ERROR_TIME_FOR_BOOKING_IS_NOT_FREE")
            chosen
        }
        val full = price(service.get("prices"), currencyId)
        val off = discount(coupon, service.get("id").asInt, full, currencyId)
        price += full - off
        discount += off
        deposit += price(service.get("deposits"), currencyId)
        slots.add(JsonObject().apply {
            addProperty("staff_id", staff.get("id").asInt)
            addProperty("start", text(start))
            addProperty("end", text(start.plusMinutes(minutes(service))))
        })
        services.add(JsonObject().apply {
            add("name", service.get("title"))
            add("duration", service.get("duration"))
            add("price", JsonObject().apply {
                addProperty("value", full - off)
                add("currency", currency)
            })
            addProperty("start_date", text(start))
            addProperty("end_date", text(start.plusMinutes(minutes(service))))
        })
        staffs.add(JsonObject().apply {
            add("name", staff.get("name"))
            add("image_name", staff.get("image"))
            add("comment", body.get("comment"))
        })
    }
    val isCard = payment.get("payment_type").asString == "CREDIT_CARD"
    val provider = if (isCard) {
        val type = listOf("NONE", "VISA", "LIQ_PAY", "PAY_PAL", "CREDIT_GUARD").getOrNull(payment.get("payment_provider").asInt)
        val configured = state.getAsJsonObject("config").getAsJsonObject("settings").getAsJsonArray("payment_providers").map { it.asJsonObject.get("type").asString }
        type?.takeIf { it in configured } ?: return error(400, "ERROR_PAYMENT_PROVIDER_IS_INCORRECT")
    } else null
    val id = (bookings().maxOfOrNull { it.get("booking_info_id").asInt } ?: 0) + 1
    val reference = "B-%04d".format(id)
    val booking = JsonObject().apply {
        addProperty("booking_info_id", id)
        addProperty("booking_id", id)
        addProperty("reference_number", reference)
        addProperty("user_id", userId)
        add("booking_date", slots[0].asJsonObject.get("start"))
        addProperty("status", "BOOKED")
        addProperty("is_able_to_cancel", true)
        add("appointment_services", services)
        add("appointment_staffs", staffs)
        addProperty("price", price)
        addProperty("deposit", deposit)
        addProperty("discount", discount)
        addProperty("duration", requested.sumOf { minutes(bookingService(it.get("service_id").asString)!!) })
        add("currency", currency)
        add("comment", body.get("comment"))
        add("payment_type", payment.get("payment_type"))
        addProperty("amount_due", if (!isCard) price else if (payment.get("is_full").asBoolean) price else deposit)
        addProperty("is_paid", false)
        add("slots", slots)
    }
    state.getAsJsonArray("bookings").add(booking)
    return json(JsonObject().apply {
        add("booking_confirm_info", booking)
        if (provider != null) add("purchase_response", JsonObject().apply {
            addProperty("redirect_url", "${apiUrl}Payment/Booking/$reference")
            addProperty("payment_provider_type", provider)
        })
    })
}
