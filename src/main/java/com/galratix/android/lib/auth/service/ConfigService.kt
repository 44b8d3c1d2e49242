/*
 * Holds the process-wide Config, and reading config before initConfig throws
 * IllegalStateException.
 */
package com.galratix.android.lib.auth.service

import com.galratix.android.lib.auth.Config

internal object ConfigService {
    private var configInstance: Config? = null

    val config: Config
        get() = configInstance ?: throw IllegalStateException(
            "Config is not initialized. " +
                    "Make sure to call DmmAuthSdk.init(Config) first."
        )

    fun initConfig(config: Config) {
        // Replacing is allowed only while the current config has isDebug true; with none set, null
        // == false is false, so the first call passes.
        if (configInstance?.isDebug == false) {
            throw IllegalStateException("Config is already initialized.")
        }
        configInstance = config
    }
}
