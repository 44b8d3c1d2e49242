/*
 * Abstracts an openable content file by its path and a validity check.
 */
package jp.co.ralbedor.android.cypherdrm;

/**
 * A content file the SDK opens (a local file or a content Uri).
 */
public interface FileHandle {

	String getPath();

	boolean isValid();
}
