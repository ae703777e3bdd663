/*
 * Builds the product list from two JSON sources: a bundled asset, chosen by whether the build
 * channel is Amazon, and the remote config key "inappPurchaseList". Each source is parsed once and
 * cached in its field, so later calls return the same objects. A source that fails to load or is
 * empty caches an empty list. toH5PayInfo turns one entry into the web payment payload unless the
 * build flag disables it.
 */
package com.zenrimex.cyvabex.purchase

import android.content.Context

import com.zenrimex.cyvabex.JApplication

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenrimex.cyvabex.config.firebase.FirebaseConfig
import com.zenrimex.cyvabex.utils.ChannelHelper
import unnamed.BuildFlags

class JTIAPProductInfoManager {
    private var localProductInfos: List<JTIAPProductInfo>? = null
    private var remoteProductInfos: List<JTIAPProductInfo>? = null

    fun getAllProductInfos(): List<JTIAPProductInfo> {
        val infos = arrayListOf<JTIAPProductInfo>()

        val fileName = if (ChannelHelper.isAmazon()) "amazonProductInfo.json" else "googleProductInfo.json"
        val localInfos = localProductInfos ?: loadLocalProductInfoList(JApplication.instance, fileName).apply {
            localProductInfos = this
        }
        // remote entries without a price take it from the matching bundled entry
        val remoteInfos = remoteProductInfos ?: loadRemoteIapInfoList().onEach { new ->
            if (new.amountMicros != 0L) return@onEach

            // first throws NoSuchElementException when no bundled entry has the same type, months
            // and subscription flag, for example a remote 6-month plan with no bundled 6-month
            // plan.
            val old = localInfos.first { it.type == new.type && it.months == new.months && it.isSubscription == new.isSubscription }
            new.amountMicros = old.amountMicros
            new.currencyCode = old.currencyCode
        }.apply {
            remoteProductInfos = this
        }

        // Remote entries come first, so a caller that scans in order meets them before bundled
        // entries with the same type and months.
        infos.addAll(remoteInfos)
        infos.addAll(localInfos)
        return infos
    }

    fun toH5PayInfo(productInfo: JTIAPProductInfo): H5PayInfo? {
        if (BuildFlags.h5PayDisabled) return null

        return H5PayInfo(H5PayProduct(
                type = productInfo.type,
                months = productInfo.months.toString(),
                isSubscription = productInfo.isSubscription.toString(),
                isDiscount = productInfo.isDiscount.toString()
        ))
    }

    private fun loadLocalProductInfoList(context: Context, fileName: String): List<JTIAPProductInfo> {
        try {
            return context.assets.open(fileName).bufferedReader().use { it.readText() }.run {
                // An empty asset gives an empty list. A missing asset or bad JSON throws, is
                // caught, and also gives an empty list.
                if (isNotEmpty()) Gson().fromJson<List<JTIAPProductInfo>>(this, object : TypeToken<List<JTIAPProductInfo>>() {}.type) else null
            } ?: listOf()
        } catch (e: Exception) {
        }
        return listOf()
    }

    private fun loadRemoteIapInfoList(): List<JTIAPProductInfo> {
        val cacheInfo = FirebaseConfig.getString("inappPurchaseList")
        if (cacheInfo != null) {
            val infos = cacheInfo.let { if (it.isNotEmpty()) Gson().fromJson<List<JTIAPProductInfo>>(it, object : TypeToken<List<JTIAPProductInfo>>() {}.type) else null }
            if (infos != null) return infos
        }
        return listOf()
    }
}
