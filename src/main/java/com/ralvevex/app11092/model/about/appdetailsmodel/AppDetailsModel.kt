/*
 * Describes a business: its name, contact data, images, locations, social links, weekly schedule,
 * timeOffsetInHours and terms of use. Every field has a default, so a missing value becomes an
 * empty string or list, zero, or null. termsOfUseText returns null when there are no terms or the
 * terms have no text.
 */
package com.ralvevex.app11092.model.about.appdetailsmodel

import com.ralvevex.app11092.model.Location
import com.ralvevex.app11092.model.about.DailySchedule
import com.ralvevex.app11092.model.about.SocialLink
import com.ralvevex.app11092.model.about.TermsOfUse

class AppDetailsModel(
        val name: String = "",
        val description: String? = null,
        val email: String = "",
        val imageName: String? = null,
        val imageIconName: String? = null,
        val coverPhoto: String? = null,
        val locations: List<Location> = emptyList(),
        val phoneNumbers: List<PhoneNumber> = emptyList(),
        val socialLinks: List<SocialLink> = emptyList(),
        val dailySchedules: List<DailySchedule> = emptyList(),
        val timeOffsetInHours: Int = 0,
        val termsOfUse: TermsOfUse? = null) {

    /**
     * Wraps one phone number string, which is empty by default.
     */
    class PhoneNumber(val phoneNumber: String = "")
}

/**
 * The business's own title for its terms of use, if it gave one.
 */
fun AppDetailsModel.termsOfUseText(): String? = termsOfUse?.text
