/*
 * prepare has an empty body, so callers can invoke it on any API level without checks.
 */
package compat

/**
 * Compat hook run before a notification channel is built (API 26+); the platform needs no setup.
 */
object ChannelHelper {
    @JvmStatic
    fun prepare() {
    }
}
