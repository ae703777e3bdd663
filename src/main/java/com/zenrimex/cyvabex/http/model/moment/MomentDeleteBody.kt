/*
 * Wraps the id of one moment to delete; the field stays private.
 */
package com.zenrimex.cyvabex.http.model.moment

data class MomentDeleteBody(private val momentId: String)
