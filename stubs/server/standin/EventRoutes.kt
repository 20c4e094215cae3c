/*
 * Serves the event listings and subscribe or unsubscribe requests, all as GET, for the events in
 * state "events". On every request the events are sorted by a start time worked out from
 * LocalDate.now() plus "in_days" at the "at" time, so dates follow the clock. The plain list gives
 * three events per page, starting after the given appEventId. ByDate and ByMonthDay turn dateStamp
 * into a day in the system time zone. Subscribing twice adds the user only once.
 */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import okhttp3.mockwebserver.MockResponse

/**
 * The event area of the backend stand-in (see BackendStandIn). The seed gives each event its day
 * as days from today ("in_days") and its time ("at"); its attendees are the user ids in
 * "subscribers". Lists are public; attending needs a signed-in user.
 */
internal fun BackendStandIn.eventRoutes(call: BackendStandIn.Call): MockResponse? {
    val s = call.segments
    if (s[0] != "AppEvent" || call.method != "GET") return null
    val events = state.getAsJsonArray("events").map { it.asJsonObject }.sortedBy { start(it) }
    return when {
        s.size == 1 -> {
            val after = call.query["appEventId"]?.toLongOrNull()?.let { id -> events.indexOfFirst { it.get("id").asLong == id } + 1 } ?: 0
            val page = events.drop(after).take(EVENTS_PAGE_SIZE)
            json(JsonObject().apply {
                add("data", JsonArray().apply { page.forEach { add(eventJson(it, call.userId)) } })
                addProperty("is_last", after + page.size >= events.size)
            })
        }
        s.size == 2 && s[1] in setOf("ByDate", "ByMonthDay") -> {
            val day = call.query["dateStamp"]?.toLongOrNull()?.let { Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDate() }
                    ?: return error(400, "ERROR_DATE_IS_INCORRECT")
            if (s[1] == "ByDate") json(JsonArray().apply {
                events.filter { start(it).toLocalDate() == day }.forEach { add(eventJson(it, call.userId)) }
            }) else json(JsonArray().apply {
                generateSequence(day.withDayOfMonth(1)) { it.plusDays(1) }.takeWhile { it.month == day.month }.forEach { date ->
                    add(JsonObject().apply {
                        addProperty("day", eventTime.format(date.atStartOfDay()))
                        addProperty("is_events_exists", events.any { start(it).toLocalDate() == date })
                    })
                }
            })
        }
        else -> {
            val event = events.firstOrNull { it.get("id").asString == s[1] } ?: return error(404, "ERROR_EVENT_ID_IS_INCORRECT")
            val subscribers = event.getAsJsonArray("subscribers")
            when (s.getOrNull(2)) {
                null -> json(eventJson(event, call.userId))
                "Subscribe", "Unsubscribe" -> call.orUnauthorized ?: run {
                    val subscribed = subscribers.any { it.asInt == call.userId }
                    if (s[2] == "Subscribe" && !subscribed) subscribers.add(call.userId!!)
                    if (s[2] == "Unsubscribe") subscribers.removeAll { it.asInt == call.userId }
                    json(JsonObject())
                }
                else -> null
            }
        }
    }
}

private const val EVENTS_PAGE_SIZE = 3

private val eventTime: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

private fun start(event: JsonObject): LocalDateTime =
        LocalDate.now().plusDays(event.get("in_days").asLong).atTime(LocalTime.parse(event.get("at").asString))

/** An event as the app reads it; the user may attend an event that has not started yet. */
private fun eventJson(event: JsonObject, userId: Int?) = JsonObject().apply {
    listOf("id", "name", "description", "image", "location").forEach { event.get(it)?.let { value -> add(it, value) } }
    addProperty("start_date", eventTime.format(start(event)))
    addProperty("end_date", eventTime.format(start(event).plusHours(event.get("hours").asLong)))
    val subscribed = userId != null && event.getAsJsonArray("subscribers").any { it.asInt == userId }
    addProperty("is_subscribed", subscribed)
    addProperty("can_subscribe", userId != null && !subscribed && start(event).isAfter(LocalDateTime.now()))
}
