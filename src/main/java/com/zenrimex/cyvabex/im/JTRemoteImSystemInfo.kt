/*
 * Pairs one trigger with a list of ImSystemInfo; @Keep keeps it intact under code shrinking.
 */
package com.zenrimex.cyvabex.im

import androidx.annotation.Keep
import com.zenrimex.cyvabex.bean.ImSystemInfo

@Keep
data class JTRemoteImSystemInfo(
    val trigger: JTRemoteImSystemTriggerInfo,
    val imInfos: List<ImSystemInfo>,
)
