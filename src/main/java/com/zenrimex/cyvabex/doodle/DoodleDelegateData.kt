/*
 * Holds a list of JSON objects with shared, own and peer doodle lists plus two cursors; these
 * default to empty lists and -1.
 */
package com.zenrimex.cyvabex.doodle

import org.json.JSONObject

class DoodleDelegateData(
    val jsonList: List<JSONObject>,
    val dataList: List<List<DoodleData>> = ArrayList(),
    val myDataList: List<List<DoodleData>> = ArrayList(),
    val peerDataList: List<List<DoodleData>> = ArrayList(),
    val myDataCursor: Int = -1,
    val peerDataCursor: Int = -1,
)
