/*
 * Holds one service's id, name, key and content cipher settings, stored under the fixed file name
 * info. Both constructors set lastCheckDate to 1 rather than the default 0. The ProductInfo
 * constructor upper-cases the service id and records the key's length.
 */
package jp.co.ralbedor.android.cypherdrm.license.model;

import java.util.Locale;

import auth2.ProductInfo;

public class Service implements CypherDataModel {
    private final String SERVICE_FILE_NAME = "info";
    private String serviceId;
    private String serviceName;
    private String serviceKey;
    private int keyLength;
    private long lastCheckDate;
    /**
     * Neither constructor sets contAlgorithm or contMode; they change only through their setters
     * and start as empty strings.
     */
    private String contAlgorithm = "";
    private String contMode = "";

    public Service() {
        super();
        // Starts at 1 instead of the default 0, the same as in the other constructor.
        lastCheckDate = 1;
    }

    public Service(ProductInfo res) {
        super();
        lastCheckDate = 1;
        // Fields take the ProductInfo getter on each line, even where the names differ.
        this.serviceId = res.getProductName();
        // Locale.ENGLISH keeps upper-casing free of locale rules such as Turkish dotted i; a null
        // id is left null.
        if( serviceId != null )
            this.serviceId = serviceId.toUpperCase(Locale.ENGLISH);
        this.serviceName = res.getCommodityId();
        this.serviceKey = res.getProductId();
        // Counts the key string's chars, not bytes, and throws NullPointerException when the
        // product id is null.
        this.keyLength = serviceKey.length();
    }

    public String getContAlgorithm() {
        return contAlgorithm;
    }

    public String getContMode() {
        return contMode;
    }

    @Override
    public String getContentId() {
        return null;
    }

    @Override
    public String getFileName() {
        return SERVICE_FILE_NAME;
    }

    @Override
    public String getLicenseId() {
        return null;
    }

    public int getKeyLength() {
        return keyLength;
    }

    public long getLastCheckDate() {
        return lastCheckDate;
    }

    @Override
    public String getPolicyId() {
        return null;
    }

    @Override
    public String getServiceId() {
        return serviceId;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setContAlgorithm( String contAlgorithm ) {
        this.contAlgorithm = contAlgorithm;
    }

    public void setContMode( String contMode ) {
        this.contMode = contMode;
    }

    public void setKeyLength(int keyLength) {
        this.keyLength = keyLength;
    }

    public void setLastCheckDate(long lastCheckDate) {
        this.lastCheckDate = lastCheckDate;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
    
    public void setServiceKey(String serviceKey) {
        // keyLength keeps its old value here; it is changed separately through setKeyLength.
        this.serviceKey = serviceKey;
    }
    
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
