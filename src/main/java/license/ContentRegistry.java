/*
 * Collects Content records for the current service, one per AuthRequest, and keys them by content
 * ID. It attaches licenses to contents whose content IDs match, and writes selected contents out
 * as content files. The service inherited from LicenseHolder must be set before contents are
 * added, because each new Content takes its service ID from it.
 */
package license;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import auth2.AuthRequest;
import filetype.FileType;
import jp.co.ralbedor.android.cypherdrm.license.licenseFolder.CypherFile;
import jp.co.ralbedor.android.cypherdrm.license.model.Content;
import jp.co.ralbedor.android.cypherdrm.license.model.License;
import support.ErrorCodeException;
import util.Messages;

public class ContentRegistry extends LicenseHolder {
	/**
	 * Raw map from content ID to Content; a later put with the same ID replaces the earlier entry.
	 */
	private Map              contents;

	public ContentRegistry() {
		super();
		contents = new HashMap();
	}
	
	public void attachLicenses(Map licenses){
		// With no contents or no licenses there is nothing to pair, so the method returns before
		// the nested scan.
		if(contents.size() == 0 || licenses.size() == 0){
			return;
		}
		for(Iterator it = contents.values().iterator();it.hasNext();){
			Content c = (Content)it.next();
			for(Iterator mit = licenses.values().iterator();mit.hasNext();){
				License m = (License)mit.next();
				// Each license is compared with every content, so one license may attach to more
				// than one content that shares its ID.
				if(c.getContentId().equals(m.getContentId())){
					c.addLicenseMap(m);
				}
			}
		}
	}
	
	public boolean saveContentFile(String userId) throws ErrorCodeException{
		boolean ok = false;
		for(Iterator it = contents.values().iterator();it.hasNext();){
			Content c = (Content)it.next();
			// Only contents whose content ID equals the given userId are written; when none match,
			// ok stays false and false is returned.
			if(!c.getContentId().equals(userId)){
				continue;
			}
			
			CypherFile file = new CypherFile(FileType.CONTENT_FILE);
			file.setNewFile();
			file.setDataSource(c);
			ok = file.saveFile();
			if(!ok){
				// The first failed save stops the loop with error 1214, so later matching contents
				// are not written.
				throw new ErrorCodeException(1214,
		    			                 Messages.get("LI_FILE_CONTENT_CREATION_FAILED"));
			}
		}
		return ok;
	}

	public void addContent(AuthRequest authReq) {
		// Reads this.service, so setService must have been called first or this throws
		// NullPointerException.
		Content populatedContent = new Content(this.service.getServiceId(), authReq);
		this.contents.put(populatedContent.getContentId(), populatedContent);
	}
	
	public void addContents(List requests) {
		for(Iterator it = requests.iterator();it.hasNext();){
			AuthRequest req = (AuthRequest)it.next();
			// A request is skipped when its userId is already a key of the map; otherwise
			// addContent builds and stores a new Content.
			if(this.contents.containsKey(req.getUserId())){
				continue;
			}
			addContent(req);
		}
	}
}
