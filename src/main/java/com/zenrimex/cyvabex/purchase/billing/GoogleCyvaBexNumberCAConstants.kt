package com.zenrimex.cyvabex.purchase.billing

// The product ids of this pack are in no source: it has none, so the store offers it nothing and no
// purchase verifies as it. SKUS_ALL is every id of the pack; SUBS_SKUS keep the year, half-year, month slots.

@JvmField
val CYVABEX_NUMBER_CA_SKUS_ALL: Array<String> = arrayOf()

/**
 * Holds three entries, so any slot index from 0 to 2 stays in range.
 */
@JvmField
val CYVABEX_NUMBER_CA_SUBS_SKUS: Array<String> = arrayOf("", "", "")
