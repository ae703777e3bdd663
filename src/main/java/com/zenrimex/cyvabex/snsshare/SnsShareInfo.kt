/*
 * Pairs an integer id with an SnsShareConfig as one immutable value.
 */
package com.zenrimex.cyvabex.snsshare

class SnsShareInfo(
        val id: Int,
        val config: SnsShareConfig
)
