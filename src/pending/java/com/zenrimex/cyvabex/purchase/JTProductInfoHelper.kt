/*
 * Parses the remote config entry inappPurchaseList into product records on first access, falling
 * back to an empty list when the entry is empty or does not parse.
 */
package com.zenrimex.cyvabex.purchase

import com.google.gson.reflect.TypeToken

import config.RemoteConfig

import json.JsonUtils

object JTProductInfoHelper {

    /**
     * The value is computed once and kept, so config values fetched later are not reflected.
     */
    val remoteProductInfoList: List<JTProductInfo> by lazy {
        val json = RemoteConfig.getString("inappPurchaseList")
        if (!json.isNullOrEmpty()) {
            val list =
                JsonUtils.fromJson(json, object : TypeToken<List<JTProductInfo>>() {}.type) as List<JTProductInfo>?
            if (list != null) {
                return@lazy list
            }
        }
        emptyList()
    }

}
