/*
 * Negative result codes for URI formatting, telling incomplete, invalid and empty input apart.
 */
package com.cyvabex.cloud.lemon;

public interface MtcUriConstants
{
    // URI format results.
    int MTC_URI_FMT_NOT_COMPLTE                         = -1;
    int MTC_URI_FMT_INVAL_URI                           = -2;
    int MTC_URI_FMT_EMPTY_URI                           = -3;
}
