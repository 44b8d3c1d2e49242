package jp.co.ralbedor.android.cypherdrm.license.model;

/**
 * Header block of a licence-store file (written and read by the native file crypto).
 */
public class CypherHeader {
}
