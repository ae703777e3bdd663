/*
 * Holds the VIP platinum family price text and page URLs; the promotion text and both introduction
 * page URLs may be null.
 */
package com.zenrimex.cyvabex.vip.model

import androidx.annotation.Keep

@Keep
data class JTVipPlatinumFamilyInfo(
    val pricePerMonth: String,
    val promoteDescription: String?,
    val introductionPageUrl: String?,
    val purchasePageUrl: String,
    val talkiePodsRewardPageUrl: String,
    val preSignupIntroductionPageUrl: String?,
    val preSignupPurchasePageUrl: String
)
