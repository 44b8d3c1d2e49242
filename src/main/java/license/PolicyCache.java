/*
 * Caches Policy objects per license key, both in memory and on disk as policy files. getPolicy
 * answers from the map and falls back to loadPolicy, which reads the file for the current service
 * id. savePolicies creates and saves a file for each new license. setServiceInfo must be called
 * first, since both paths read the service id.
 */
package license;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.ralbedor.android.cypherdrm.license.licenseFolder.CypherFile;
import jp.co.ralbedor.android.cypherdrm.license.model.Policy;

import auth2.LicenseResult;
import context.ServiceContext;
import filetype.FileType;
import support.ErrorCodeException;

public class PolicyCache {
	
	private ServiceContext serviceInfo;
	private Map policies = new HashMap();
	
	public PolicyCache() {
	}
	
	/**
	 * Only a successful read is cached. A failed read returns false and leaves the map unchanged,
	 * so the next getPolicy for that key tries the file again.
	 */
	private boolean loadPolicy(String licenseKey) {
		
		Policy inPolicy = new Policy();
		inPolicy.setServiceId(serviceInfo.getServiceId());
		inPolicy.setPolicyId(licenseKey);
		
		CypherFile policyFile = new CypherFile(FileType.POLICY_FILE);
		policyFile.setDataSource(inPolicy);
		
		boolean readRes = policyFile.readFile();
		if (readRes) {
			policies.put(licenseKey, (Policy)policyFile.getDataSource());
		}
		
		return readRes;
	}
	
	public void setServiceInfo(ServiceContext service) {
		this.serviceInfo = service;
	}

	public boolean savePolicies(List licenses) throws ErrorCodeException {
		if (licenses == null ||	licenses.size() == 0) {
			return true;
		}
		
		for (Iterator iter = licenses.iterator(); iter.hasNext();) {
			LicenseResult result = (LicenseResult) iter.next();
			
			// Keys already cached are skipped, so a duplicate license neither replaces the cached
			// policy nor writes its file again.
			if (policies.containsKey(result.getLicenseKey())) {
				continue;
			}

			Policy inPolicy = new Policy(serviceInfo.getServiceId(), result);
			policies.put(result.getLicenseKey(), inPolicy);
			
			CypherFile policyFile = new CypherFile(FileType.POLICY_FILE);
			policyFile.setNewFile();
			policyFile.setDataSource(inPolicy);
			
			policyFile.saveFile();
		}
		
		return true;
	}
	
	public Policy getPolicy(String licenseKey) {
		if (policies.containsKey(licenseKey)) {
			return (Policy) policies.get(licenseKey);
		}
		
		if (loadPolicy(licenseKey)) {
			return (Policy) policies.get(licenseKey);
		}
		
		return null;
	}
}
