/*
 * Wraps one family id string, and its toString puts the id in single quotes.
 */
package com.zenrimex.cyvabex.http.model

data class JTFamilyIdResponseData(
    val familyId: String
) {
    override fun toString(): String = "JTFamilyIdResponseData(familyId='$familyId')"
}
