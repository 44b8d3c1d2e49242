/*
 * Wraps Firebase Remote Config: init chains the settings, the in-app defaults from
 * remote_config_defaults and a fetch-and-activate, starting each step after the previous task
 * completes, and getLong reads the active value.
 */
package com.galratix.app.dmmbooks.infra.preference

import com.galratix.app.dmmbooks.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig

class RemoteConfigClient {
    private val remoteConfig = Firebase.remoteConfig
    fun init() {
        val configSettings = FirebaseRemoteConfigSettings.Builder().build()
        remoteConfig.setConfigSettingsAsync(configSettings)
            .addOnCompleteListener {
                remoteConfig.run {
                    setDefaultsAsync(R.xml.remote_config_defaults)
                        .addOnCompleteListener {
                            // addOnCompleteListener fires on failure too, so the fetch runs even
                            // if an earlier step failed.
                            remoteConfig.fetchAndActivate()
                        }
                }
            }
    }

    fun getLong(key: String): Long = remoteConfig.getLong(key)

    companion object {
        const val REMOTE_CONFIG_MIN_SDK_VERSION = "min_sdk_version"
    }
}
