/*
 * Holds one premium plan's duration, icon and the prices of its subscription and one-time
 * variants, and turns them into display strings. Each text method takes an isSubs flag that
 * selects which variant's discount and trial fields apply. getPriority adds 100 for plans that
 * have a free trial.
 */
package com.zenrimex.cyvabex.vip

import android.content.Context

import com.cyvabex.R

import java.util.Locale

class JTPremium constructor(
        val months: Int,
        val uiIconResId: Int,
        var subsSku: String,
        var subsDiscount: Int = 0,
        var subsPrice: String,
        var subsPriceAmountMicros: Long,
        var subsPriceCurrencyCode: String,
        var subsFreeTrial: Int = 0,
        var inappSku: String,
        var inappDiscount: Int = 0,
        var inappPrice: String,
        var inappPriceAmountMicros: Long,
        var inappPriceCurrencyCode: String
) {
    fun getTitle(context: Context, isSubs: Boolean): String {
        // A subscription with a positive trial count replaces the duration title with the trial
        // title; the one-time variant never shows the trial.
        if (isSubs && subsFreeTrial > 0) {
            return context.getString(R.string.Premium_Free_Trial_Title, subsFreeTrial)
        }

        // 1 月或 1 年
        val unit = if (months == 1) context.getString(R.string.vip_type_1_Month) else context.getString(R.string.vip_type_1_Year)
        return unit
    }

    fun getSummary(context: Context, isSubs: Boolean): String {
        if (!isSubs) {
            return ""
        }

        val month = if (months == 1) context.getString(R.string.vip_type_1_Month).lowercase(Locale.getDefault()) else context.getString(R.string.vip_type_1_Year).lowercase(Locale.getDefault())
        return context.getString(R.string.Premium_Free_Trial_Summary, subsPrice, month)
    }

    fun getLabel(context: Context, isSubs: Boolean): String {
        // A positive discount takes precedence over the best-value badge, and a one-time item with
        // no discount gets an empty label.
        val discount = if (isSubs) subsDiscount else inappDiscount
        if (discount > 0) {
            return context.getString(R.string.Save_percent_format, discount.toString())
        } else if (isSubs) {
            return context.getString(R.string.Best_value).uppercase(Locale.getDefault())
        }
        return ""
    }

    fun getPriority(): Int {
        // For example, 12 months with a trial gives 112, and 1 month without a trial gives 1.
        return months + if (subsFreeTrial > 0) 100 else 0
    }

    override fun toString(): String {
        return "JTPremium(months=$months, subsSku='$subsSku', subsDiscount=$subsDiscount, subsPrice='$subsPrice', subsFreeTrial=$subsFreeTrial, inappSku='$inappSku', inappDiscount=$inappDiscount, inappPrice='$inappPrice')"
    }
}
