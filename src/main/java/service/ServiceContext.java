/*
 * Per-service state: a policy cache bound to this context and a Licenses registry whose methods
 * share one lock per registry. The constructor hands this to the cache after assigning serviceId,
 * so the id is already set when the cache receives the context.
 */
package service;

import java.util.HashMap;
import java.util.Map;

import jp.co.ralbedor.android.cypherdrm.license.model.License;
import license.PolicyCache;

/**
 * A service with its policies and the licences already read for it in this process.
 */
public class ServiceContext implements context.ServiceContext {

	private final String serviceId;

	public final PolicyCache policies = new PolicyCache();

	public final Licenses licenses = new Licenses();

	public ServiceContext(String serviceId) {
		this.serviceId = serviceId;
		policies.setServiceInfo(this);
	}

	@Override
	public String getServiceId() {
		return serviceId;
	}

	/** Licences by licence id; the one held here is the latest state of that licence. */
	public static class Licenses {

		private final Map<String, License> byId = new HashMap<>();
		private License active;

		/** Makes the licence the one in use and the latest state under its id. */
		public synchronized void activate(License license) {
			// A licence replaces any earlier one with the same id. For example, after activate(L1)
			// with id "a", getLatest(L0) with id "a" returns L1. getActive returns null until the
			// first activate call.
			byId.put(license.getLicenseId(), license);
			active = license;
		}

		/** The state held for that licence's id, or the licence itself when none is held. */
		public synchronized License getLatest(License license) {
			License latest = byId.get(license.getLicenseId());
			return (latest == null) ? license : latest;
		}

		public synchronized License getActive() {
			return active;
		}
	}
}
