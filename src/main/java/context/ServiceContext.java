/*
 * Supplies only a service id, which callers use to pick that service's licence-store records.
 */
package context;

/**
 * The service (by id) whose licence-store records are being handled.
 */
public interface ServiceContext {

	String getServiceId();
}
