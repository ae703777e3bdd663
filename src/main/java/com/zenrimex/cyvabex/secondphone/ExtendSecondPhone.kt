/*
 * Treats a second-phone or out-call plan as active only while isVip holds and expireTime is
 * strictly later than ApiTimestamp.timestamp, so equal times count as expired.
 */
package com.zenrimex.cyvabex.secondphone

import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.http.model.OutCallBean
import com.zenrimex.cyvabex.http.model.SecondPhoneBean

inline val SecondPhoneBean.isActive get() = isVip && expireTime > ApiTimestamp.timestamp

inline val OutCallBean.isActive get() = isVip && expireTime > ApiTimestamp.timestamp
