/*
 * Models one content item with its identifiers, key and the licenses attached to it. Licenses sit
 * in a map keyed by each license's getLicenseId, duplicates being ignored. getFileName is the
 * fixed name info, and the license and policy ids are null because the object is not tied to one
 * license.
 */
package jp.co.ralbedor.android.cypherdrm.license.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import auth2.AuthRequest;

public class Content implements CypherDataModel {
    private final String CONTENT_FILE_NAME = "info";
    private String serviceId;
    private String contentId;
    private String contentName;
    private String venderName;
    private String contentKey;
    
    /**
     * Keys come from License.getLicenseId, which strips hyphens, so lookups must use the
     * hyphen-free id.
     */
    private Map<String, License> licenses = new HashMap<String, License>();

    /**
     * Returns the license at position in the values' iteration order, which for a HashMap is not
     * insertion order; with two licenses, position 2 returns null.
     */
    private License getLicensesValue(int position)
    {
    	int size = licenses.size();
    	if (size <= position)
    	{
    		return null;
    	}
    	
    	Collection<License> col = licenses.values();
    	return (License)col.toArray()[position];
    }
    
    
    /**
     * デフォルトコンストラクタです。
     */
    public Content() {
        super();
    }

    /**
     * ライセンスサーバからの取得レスポンスに基づいて、コンテンツ情報を初期化します。
     * 
     * @param serviceId サービスID
     * @param result ライセンスサーバーレスポンス
     */
    public Content(String serviceId, AuthRequest result) {
        // Each field takes the AuthRequest getter on its line, even where the getter's name
        // differs from the field's.
        super();
        this.serviceId = serviceId;
        this.contentId = result.getUserId();
        this.contentName = result.getContentId();
        this.venderName = result.getPolicyId();
        this.contentKey = result.getPassword();
    }
    
    
    /**
     * ライセンス情報を追加します。
     * @param license 追加するライセンス情報
     */
    public void addLicenseMap(License license) {
        // The first license with a given id wins; a later one with the same id is dropped rather
        // than replacing it.
        if (licenses.containsKey(license.getLicenseId())) {
            return;
        }
        licenses.put(license.getLicenseId(), license);
    }
    
    @Override
    public String getContentId() {
        return contentId;
    }

    public String getContentKey() {
        return contentKey;
    }

    public String getContentName() {
        return contentName;
    }

    @Override
    public String getFileName() {
        return CONTENT_FILE_NAME;
    }

    /**
     * ライセンスリストを取得します。
     * @return ライセンスリスト
     */
    public Map<String, License> getLicenses() {
        // Returns the live map, so changes made by callers alter this content.
        return licenses;
    }

    /**
     * Content spans several licenses, so there is no single id to return.
     */
    @Override
    public String getLicenseId() {
        return null;
    }

    @Override
    public String getPolicyId() {
        return null;
    }

    @Override
    public String getServiceId() {
        return serviceId;
    }

    public String getVenderName() {
        return venderName;
    }
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentKey(String contentKey) {
        this.contentKey = contentKey;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    /**
     * ライセンスリストを設定します。
     * @param licenses ライセンスリスト
     */
    public void setLicenses(Map<String, License> licenses) {
        // Replaces the reference; a null map makes a later addLicenseMap throw
        // NullPointerException.
        this.licenses = licenses;
    }
    
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
    
    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }
}
