/*
 * Implements ConfigInterface on top of FirebaseConfig. Fetching starts a fetch and, on success,
 * has ConfigManager notify its listeners; values are read as strings by key.
 */
package com.zenrimex.cyvabex.config

import com.zenrimex.cyvabex.config.firebase.FirebaseConfig

class ConfigFirebase : ConfigInterface {

    override fun initConfig() {

    }

    override fun fetchConfig() {
        FirebaseConfig.tryFetch()
        FirebaseConfig.setFetchSuccessListener {
            ConfigManager.getInstance().updateListener()
        }
    }

    override fun getConfigVersion(): Int {
        return try {
            // A missing or non-numeric configVersion throws, and the catch turns that into version
            // 0.
            getStringParams("configVersion").toInt()
        } catch (ignored: Throwable) {
            0
        }
    }

    override fun getStringParams(key: String): String {
        val value = FirebaseConfig.getString(key)
        return value
    }

}
