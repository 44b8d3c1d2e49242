/*
 * Manages the service file for one service. setServiceInfo stamps the service id into the file's
 * data, and readService and isServiceFileExist work on the existing file. registerService asks
 * LicenseClient for a service key and saves a new file holding it, and getServiceKey2 decodes the
 * stored key into bytes.
 */
package license;

import jp.co.ralbedor.android.cypherdrm.crypto.CryptoJni;
import jp.co.ralbedor.android.cypherdrm.license.licenseFolder.CypherFile;
import jp.co.ralbedor.android.cypherdrm.license.model.Service;

import auth2.LicenseClient;
import context.ServiceContext;
import filetype.FileType;
import model.CommodityResponse;
import support.ErrorCodeException;
import util.StringUtils2;

public class ServiceStore {
	
	private ServiceContext serviceInfo;
	private CypherFile serviceFile = new CypherFile(FileType.SERVICE_FILE);
		
	private boolean saveService() throws ErrorCodeException {
		serviceFile.setNewFile();
		return serviceFile.saveFile();		
	}
	
	public void setServiceInfo(ServiceContext service) {
		this.serviceInfo = service;
		((Service)serviceFile.getDataSource()).setServiceId(serviceInfo.getServiceId());
	}
	
	public byte[] getServiceKey2() {
		// Returns null when no data source is attached, rather than failing on the cast.
		if (serviceFile.getDataSource() == null) {
			return null;
		}
		
		return StringUtils2.decode(((Service)serviceFile.getDataSource()).getServiceKey());
	}
	
	public boolean isServiceFileExist() {
		return serviceFile.isExist();
	}
	
	public boolean readService() {
		return serviceFile.readFile();
	}
	
	public boolean registerService() throws ErrorCodeException {
		LicenseClient licenseClient = LicenseClient.getInstance();
		byte[] key2 = new CryptoJni().a(16); 
		
		CommodityResponse clientCommodity = licenseClient.sendSimpleRequest(serviceInfo.getServiceId(), key2);
		// A null reply leaves the file's data source untouched and reports false without saving.
		if (clientCommodity == null) {
			return false;
		}	
			
		Service inService = new Service();
		inService.setServiceId(serviceInfo.getServiceId());
		inService.setServiceKey(clientCommodity.getServiceKey());
		serviceFile.setDataSource(inService);  
		
		return saveService();
	}
}
