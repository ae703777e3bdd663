package com.zenrimex.cyvabex.livelocation

import com.google.gson.reflect.TypeToken
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing

/**
 * 共享列表 JSON 反序列化所用的类型。
 */
class SharingListTypeToken : TypeToken<List<JTLiveLocationSharing?>?>()
