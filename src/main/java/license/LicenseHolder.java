/*
 * Tracks one content file and finds a usable license for it. loadLicense reads the stored content
 * file for the service, replaces its licenses with their latest state from the service's license
 * store, and attaches each license's policy. It then validates the licenses in turn and activates
 * the first valid one. When every candidate fails, the highest-priority validation error is
 * thrown. setService must be called before any method that reads the service. fileSetup swaps in a
 * new file when a different content ID is requested.
 */
package license;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import filetype.FileType;
import jp.co.ralbedor.android.cypherdrm.license.licenseFolder.CypherFile;
import jp.co.ralbedor.android.cypherdrm.license.licenseFolder.FileManager;
import jp.co.ralbedor.android.cypherdrm.license.model.Content;
import jp.co.ralbedor.android.cypherdrm.license.model.CypherDataModel;
import jp.co.ralbedor.android.cypherdrm.license.model.License;
import jp.co.ralbedor.android.cypherdrm.license.model.Policy;
import lombok.SneakyThrows;
import service.ServiceContext;
import support.ErrorCodeException;
import util.StringUtils2;

public class LicenseHolder {
	protected ServiceContext service;
	protected CypherFile     file;	

	public LicenseHolder(){
		// loadLicense takes the file name from the current data source, so that data source must
		// already be set; fileSetup sets one only in removeLicense.
		file = new CypherFile(FileType.CONTENT_FILE);
	}
	
    /**
     * サービス情報設定
     * 
     * @param service
     */
    public void setService(ServiceContext service){
    	this.service = service;
    }
	
	public boolean removeLicense(String contentId){
		boolean ok = false;
		// Repoints file at this content if it currently holds another, so the file-name lookup
		// below uses the right data source.
		fileSetup(contentId);
		
		
		FileManager fileManager = FileManager.getInstance();
		// Returns the result of the file manager's isFileComplete check for this content file,
		// under the current service ID.
		ok = fileManager.isFileComplete(
				this.file.getDataSource().getFileName(),
				this.service.getServiceId(),
				contentId,
				this.file.getType()
				);
		return ok;
	}
	
	public byte[] getContentKeyBytes(){
		byte[] keyBytes = null;
		// The data source must be a Content; with no key string the result is null instead of an
		// empty array.
		String keyString = ((Content)this.file.getDataSource()).getContentKey();
		if(keyString != null){
			keyBytes = StringUtils2.toByteArray(keyString);
		}
		
		return keyBytes;
	}
	
	@SneakyThrows
	public boolean loadLicense(String contentId, List policyList, boolean contentUsualValidation){
		boolean ok = false;
		FileManager fileManager = FileManager.getInstance();
		ok = fileManager.fileExists(this.file.getDataSource().getFileName(),
				this.service.getServiceId(),
				contentId,
				this.file.getType());
		// A missing content file gives false without reading or validating anything.
		if(!ok){
			return false;
        }
		// The data source is replaced with the content read from storage, dropping any in-memory
		// state held before.
		this.file.setDataSource(fileManager.readFile(this.file.getDataSource().getFileName(),
				this.service.getServiceId(), 
				contentId, 
				this.file.getType()));
		/* refresh licenses as status could have been changed */
		refreshLicenses();
		/* get full data for licenses for validation */
		ErrorCodeException cause = null;
		// With no policy filter, every license whose policy is known is validated in map order,
		// and the first valid one is activated and returned.
		if(policyList==null || policyList.size()==0){
			for(Iterator lit = ((Content)this.file.getDataSource()).getLicenses().values().iterator();lit.hasNext();){
				License l = (License)lit.next();
				Policy p = this.service.policies.getPolicy(l.getPolicyId());
				if(p == null){
					continue;
				}
				l.setPolicy(p);
				try{
					// A license that fails validation without throwing is skipped silently and
					// adds nothing to the error kept for the end.
					if(LicenseValidator.validate(l, contentUsualValidation)){
						this.service.licenses.activate(l);
						return true;
					}
				}catch(ErrorCodeException e){
					cause = pickException(cause, e);
				}
			}
		}else{
			// With a filter, licenses are the outer loop and policy IDs the inner one, so license
			// order, not list order, decides which valid license is activated.
			for(Iterator lit = ((Content)this.file.getDataSource()).getLicenses().values().iterator();lit.hasNext();){
				License l = (License)lit.next();
				for(Iterator pit = policyList.iterator();pit.hasNext();){
					String policyId = (String)pit.next();
					if(l.getPolicyId().equals(policyId)){
						Policy p = this.service.policies.getPolicy(policyId);
						if(p == null){
							continue;
						}
						l.setPolicy(p);
						try{
							if(LicenseValidator.validate(l, contentUsualValidation)){
								this.service.licenses.activate(l);
								return true;
							}
						}catch(ErrorCodeException e){
							cause = pickException(cause, e);
						}
					}
				}
			}
		}
		// Reached only when no license was activated; a recorded error wins over a plain false,
		// and @SneakyThrows lets it escape undeclared.
		if(cause != null){
			/* no valid license, throw top priority exception  */
			throw cause;
		}	
		return false;
	}
	
	/**
	 * reload the latest status of the licenses
	 *
	 */
	public void refreshLicenses(){
		// The refreshed licenses are collected first and the map is cleared afterwards, so the map
		// is not changed while it is being iterated.
		List licenseList = new ArrayList();
		/* get the latest status of the licenses */
		for(Iterator mit = ((Content)this.file.getDataSource()).getLicenses().values().iterator();mit.hasNext();){
			License l = (License)mit.next();
			License rl = this.service.licenses.getLatest(l);
			// Licenses for which the store returns no latest version are dropped from the content
			// entirely.
			if(rl != null){
				licenseList.add(rl);
			}
		}
		((Content)this.file.getDataSource()).getLicenses().clear();
		/* replace saved licenses with the refreshed ones for validation */
		for(Iterator mit = licenseList.iterator();mit.hasNext();){
			License l = (License)mit.next();
			((Content)this.file.getDataSource()).addLicenseMap(l);
		}
	}	
	
	/**
	 * Keeps the higher-priority of two errors, e1 being the earlier one. Examples: e1=1241 and
	 * e2=1240 gives 1240; e1=1243 and e2=1240 gives 1243; e1=500 and e2=600 gives 600; e1=1240 and
	 * e2=600 gives 1240.
	 */
	private ErrorCodeException pickException(ErrorCodeException e1, ErrorCodeException e2){
		ErrorCodeException ret = null;
		if(e1 == null){
			ret = e2;
		}else{
			/* priority 1243 > 1240 > 1241 > others, the later one wins at equal priority */
			switch(e2.getErrorCode()){
			case 1240:
				if(e1.getErrorCode() != 1243){
					ret = e2;
				}else{
					ret = e1;
				}
				break;
			case 1241:
				if(e1.getErrorCode() != 1240 &&
				   e1.getErrorCode() != 1243){
					ret = e2;
				}else{
					ret = e1;
				}				
				break;
			case 1243:
				ret = e2;
				break;
			default:
				if(e1.getErrorCode() != 1243 &&
				   e1.getErrorCode() != 1240 &&
				   e1.getErrorCode() != 1241){
					ret = e2;
				}else{
					ret = e1;
				}
				break;
			}
		}
		return ret;
	}
	    
	private void fileSetup(String contentId){
		CypherDataModel model = this.file.getDataSource();
		// The current file is kept when its data source already belongs to this content ID,
		// avoiding a rebuild.
		if(model != null && model.getContentId() != null){
			if(model.getContentId().equals(contentId)){
				return;
			}
		}
		/* No data source for this content yet */
		this.file = new CypherFile(FileType.CONTENT_FILE);
		Content content = new Content();
		content.setServiceId(this.service.getServiceId());
		content.setContentId(contentId);
		this.file.setDataSource(content);
	}	    
}
