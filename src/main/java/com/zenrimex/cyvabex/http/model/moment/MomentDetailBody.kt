/*
 * Carries a list of moment ids whose details are requested together.
 */
package com.zenrimex.cyvabex.http.model.moment

data class MomentDetailBody(private val momentIdList: List<String>)
