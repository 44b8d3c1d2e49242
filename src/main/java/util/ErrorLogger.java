/*
 * Writes an error-coded exception to the log under one fixed tag as "[code] message". For example,
 * code 12 with message "x" logs "[12] x".
 */
package util;

import logging.Logger;
import support.ErrorCodeException;

/**
 * Logs an SDK error with its code.
 */
public final class ErrorLogger {

	private ErrorLogger() {
	}

	public static void log(ErrorCodeException e) {
		Logger.error("CypherGuard", "[" + e.getErrorCode() + "] " + e.getMessage());
	}
}
