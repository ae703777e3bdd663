/*
 * Decides whether a contact can be reached by a parent out-call. This is allowed only in kids
 * channel builds that are not CnPro, for relationship "parent", when at least one number is
 * present and the chosen number does not start with "+86".
 */
package com.zenrimex.cyvabex.outcall

import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.utils.ChannelHelper

fun supportParentOutCall(person: Person): Boolean {
    return supportParentOutCall(person.phone, person.outPhone, person.relationship)
}

fun supportParentOutCall(phone: String?, outPhone: String?, relationship: String?): Boolean {
    if (ChannelHelper.isKids() && !ChannelHelper.isCnPro() && relationship == "parent"
        && (!phone.isNullOrBlank() || !outPhone.isNullOrBlank())
    ) {
        // Prefer the out-call number; only numbers outside +86 qualify
        val number = if (!outPhone.isNullOrBlank()) outPhone else phone
        // The !! cannot fail here because the guard requires one of the two numbers to be
        // non-blank. A number with no "+" prefix also passes this check.
        return !number!!.startsWith("+86")
    }
    return false
}
