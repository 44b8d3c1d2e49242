/*
 * Read-only view of a registration answer exposing only the service key.
 */
package model;

/**
 * A service-registration answer as the licence store reads it.
 */
public interface CommodityResponse {

	String getServiceKey();
}
