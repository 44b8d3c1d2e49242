/*
 * Callback for a load result: an error object and, only on success, the licence information.
 */
package jp.co.ralbedor.android.cypherdrm;

/**
 * Receives the result of {@link jp.co.ralbedor.android.cypherdrm.capsule.ContentFacade#load}.
 * The licence info is non-null only when a licence was loaded (error code 0).
 */
public interface CypherDrmHandlerIF {

	void handle(CypherDrmError err, CypherDrmLicenseInfo info);
}
