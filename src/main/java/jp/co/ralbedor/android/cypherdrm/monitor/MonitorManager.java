/*
 * Gates monitoring reports on a process-wide flag: nothing is logged until start() runs, and the
 * shown code never clears the flag.
 */
package jp.co.ralbedor.android.cypherdrm.monitor;

import logging.Logger;

/**
 * Tamper/monitoring reports (CONFIG_ENABLED_TAMPER_RESISTANCE): once started, each reported
 * error is written to the log with its monitoring data.
 */
public final class MonitorManager {

	/**
	 * volatile so that a start() on one thread is seen by report() on other threads.
	 */
	private static volatile boolean started = false;

	private MonitorManager() {
	}

	public static void start() {
		started = true;
	}

	public static void report(int code, MonitorData data) {
		if (started) {
			Logger.error("CypherGuardMonitor", "error " + code + ": " + data);
		}
	}
}
