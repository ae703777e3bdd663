/*
 * Exception in the oss package that passes a message, with or without an error code, to
 * MtcException.
 */
package com.zenrimex.cyvabex.oss

import com.zenrimex.cyvabex.exception.MtcException

class OSSException : MtcException {

    constructor(errorCode: Int, msg: String) : super(errorCode, msg) {}

    constructor(msg: String) : super(msg) {}
}
