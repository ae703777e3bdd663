/*
 * Turns a cached JSON string into a list of sharings, returning an empty list for an empty string
 * instead of parsing it.
 */
package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import java.util.ArrayList
import v7.e_2

/**
 * 共享列表缓存入口：从本地 JSON 恢复共享列表。
 */
object JsonSharingParser : Function1<String, List<JTLiveLocationSharing?>?> {
    /**
     * 解析本地缓存中的共享列表 JSON。
     */
    private fun parseSharings(json: String): List<JTLiveLocationSharing?> {
        // Only a zero-length string skips parsing; a string of spaces still reaches the parser.
        return if (json.length > 0) {
            e_2().j(json, SharingListTypeToken().e())
        } else {
            ArrayList()
        }
    }

    override fun invoke(json: String): List<JTLiveLocationSharing?>? {
        return parseSharings(json)
    }
}
