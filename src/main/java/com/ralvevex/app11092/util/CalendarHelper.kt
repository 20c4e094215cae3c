/*
 * Both public entry points go through requestCalendarPermission, which wraps a calendar action in
 * granted and denied listeners. The PermissionHelper is kept in permissionHelper until the
 * fragment forwards the permission result. On a grant the action runs with the fragment's current
 * context: insertEvents writes Events rows into the first visible calendar, and deleteEvents
 * removes rows by reference number.
 */
package com.ralvevex.app11092.util

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import androidx.fragment.app.Fragment
import com.ralvevex.app11092.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app11092.util.permission.OnPermissionDeniedListener
import com.ralvevex.app11092.util.permission.OnPermissionGrantedListener
import com.ralvevex.app11092.util.permission.PermissionHelper
import timber.log.Timber
import java.util.TimeZone

/**
 * Mirrors bookings in the device calendar: one event per booked service, tagged with the
 * booking's reference number so a declined booking's events can be found and removed. The
 * calendar permission is asked for first; without it, or without a calendar, the calendar is left
 * alone. Either way onComplete runs afterwards. The fragment must forward its permission results
 * to onRequestCalendarPermissionsResult.
 */
class CalendarHelper(private val fragment: Fragment) {

    /**
     * Set by requestCalendarPermission and cleared when its result arrives, so it is null whenever
     * no request is pending.
     */
    private var permissionHelper: PermissionHelper? = null

    /**
     * A null appointment still asks for permission and still runs onComplete, but inserts nothing.
     */
    fun requestPermissionAndInsertToAndroidCalendar(appointment: AppointmentModel?, onComplete: () -> Unit) =
            requestCalendarPermission(onComplete) { context -> appointment?.let { insertEvents(context, it) } }

    fun requestPermissionAndDeleteFromAndroidCalendar(appointment: AppointmentModel, onComplete: () -> Unit) =
            requestCalendarPermission(onComplete) { deleteEvents(it, appointment) }

    fun onRequestCalendarPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.let {
            // Cleared before delivering, so a second forwarded result is ignored. A new request
            // started from onComplete also stays pending instead of being wiped.
            permissionHelper = null
            it.onRequestPermissionsResult(requestCode, grantResults)
        }
    }

    /**
     * Starting a request replaces any pending helper, so the replaced one gets no forwarded
     * result.
     */
    private fun requestCalendarPermission(onComplete: () -> Unit, calendarAction: (Context) -> Unit) {
        val onGranted = object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                // With the fragment detached the context is null: the calendar is untouched, but
                // onComplete still runs.
                fragment.context?.let(calendarAction)
                onComplete()
            }
        }
        val onDenied = object : OnPermissionDeniedListener {
            override fun onPermissionDenied() = onComplete()
        }
        permissionHelper = PermissionHelper(CALENDAR_PERMISSIONS, onGranted, onDenied).also {
            it.attemptRequestPermissions(fragment)
        }
    }

    private fun insertEvents(context: Context, appointment: AppointmentModel) {
        // With no visible calendar, nothing is inserted and no error is reported.
        val calendarId = findCalendarId(context) ?: return
        val timeZone = TimeZone.getDefault().id
        appointment.appointmentServices.orEmpty().forEach { service ->
            val values = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                put(CalendarContract.Events.TITLE, service.name)
                put(CalendarContract.Events.DTSTART, service.startDate.toDate().time)
                put(CalendarContract.Events.DTEND, service.endDate.toDate().time)
                put(CalendarContract.Events.EVENT_TIMEZONE, timeZone)
                // Every event of one booking carries the same reference number, which is the only
                // key deleteEvents matches on.
                put(CalendarContract.Events.UID_2445, appointment.referenceNumber)
            }
            context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
        }
        Timber.d("insertEvents, ${appointment.referenceNumber}")
    }

    private fun deleteEvents(context: Context, appointment: AppointmentModel) {
        // The selection matches only on UID_2445, so same-tagged events in any calendar are
        // removed; the count is only logged.
        val deleted = context.contentResolver.delete(CalendarContract.Events.CONTENT_URI,
                "${CalendarContract.Events.UID_2445} = ?", arrayOf(appointment.referenceNumber))
        Timber.d("deleteEvents, ${appointment.referenceNumber}: $deleted")
    }

    /**
     * The first visible calendar on the device, or null when there is none.
     */
    private fun findCalendarId(context: Context): Long? =
            context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI,
                    arrayOf(CalendarContract.Calendars._ID),
                    "${CalendarContract.Calendars.VISIBLE} = 1", null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getLong(0) else null
            }

    companion object {
        /**
         * Read access is needed to query the calendar list, and write access to insert and delete
         * events.
         */
        private val CALENDAR_PERMISSIONS = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    }
}
