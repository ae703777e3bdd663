package com.zenrimex.cyvabex.http.model

/**
 * test true requests a test purchase instead of a real one.
 */
data class SecondPhoneCyvaBexNumberBody(
    // 购买类型
    val vipType: String,
    // 购买的号码
    val phoneNumber: String,
    // true 是测试  false 是真实购买
    val test: Boolean
)
