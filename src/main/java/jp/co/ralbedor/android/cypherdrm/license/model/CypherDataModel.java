/*
 * Describes a licence-store record by its service, content, licence and policy ids and its file
 * name.
 */
package jp.co.ralbedor.android.cypherdrm.license.model;

/**
 * One record of the licence store; its ids place its file (service / content / name).
 */
public interface CypherDataModel {

	String getContentId();

	String getFileName();

	String getLicenseId();

	String getPolicyId();

	String getServiceId();
}
