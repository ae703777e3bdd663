/*
 * Contract for a config source: setup, fetching, version lookup and string lookup by key.
 */
package com.zenrimex.cyvabex.config

interface ConfigInterface {
    fun initConfig()
    fun getConfigVersion(): Int
    fun fetchConfig()
    fun getStringParams(key: String): String
}
