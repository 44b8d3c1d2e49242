/*
 * Empty abstract class with no members; it cannot be instantiated.
 */
package jp.co.ralbedor.android.cypherdrm;

public abstract class DrmConstants {

}
