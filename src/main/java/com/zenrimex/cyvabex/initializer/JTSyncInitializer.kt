package com.zenrimex.cyvabex.initializer

import org.json.JSONObject

/**
 * The app's service credentials (the SDKs' project ids and keys) as one JSON object, read as
 * `sCredential` (Java: JTSyncInitializerKt.getSCredential()). The first commit's loader keeps them
 * in a hidden store and is not part of it; nothing is decoded here and no keys ship, so every key
 * reads as missing (optString gives "").
 */
val sCredential: JSONObject = JSONObject()
