/*
 * Supplies the license server's public key, fetching the server status record once per server URL
 * and caching it. A fetched record is cached only after verifySignature accepts it: its version
 * must read megalodon, ignoring case, and native RSA-SHA256 verification over its other fields
 * must return 1. The key text is decoded again on each call, including cached ones. The cache is a
 * static map created in the private constructor, which runs when the class initialises its
 * singleton.
 */
package jp.co.ralbedor.android.cypherdrm.license.manager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import jp.co.ralbedor.android.cypherdrm.CypherDrmManager;

import auth2.LicenseClient;
import auth2.LicenseException;

import status.PublicKeyRecord;

import util.Messages;
import util.StringUtils2;

/**
 * 公開鍵情報を取得するための管理クラス
 */
public class PublicKeyManager {
    
    /**
     * Maps a server URL to its verified PublicKeyRecord; reset whenever the private constructor
     * runs, which in the shown code happens only for the static instance.
     */
    private static Map cache;
    private static PublicKeyManager instance = new PublicKeyManager();
    
    private PublicKeyManager() {
        cache = new HashMap();
    }
    
    public static PublicKeyManager getInstance() {
        return instance;
    }
    
    /**
     * 公開鍵情報を取得します。
     * すでにRecordが存在する場合はそこから公開鍵を取り出します。
     * 
     * Recordが存在しない場合はステータス情報を取り出し、
     * シグネチャの検証に成功したのち、ステータスのレコードとしてキャッシュします。
     * また、取得した公開鍵を返します。
     * 
     * @return 公開鍵。取得できない場合は null
     * @throws LicenseException
     */
    public byte []  getPublicKey() throws LicenseException {
        // Stays null when nothing is fetched or the record has no key, so callers must handle a
        // null result.
        byte[] publicKey = null;
        LicenseClient lic = LicenseClient.getInstance();
        // The URL is read on every call, so switching LicenseClient's server leads to a fresh
        // fetch for the new URL while the old entry remains.
        if (cache.containsKey(lic.getServerUrl())) {
            PublicKeyRecord record = (PublicKeyRecord) cache.get(lic.getServerUrl());
            publicKey = StringUtils2.decode(record.getPublicKey());
        } else {
            PublicKeyRecord record = lic.fetchStatus();
            
            // Without a record or key, nothing is cached, so the next call fetches again.
            if (record != null && record.getPublicKey() != null) {
                // Throws before the put, so a record that fails verification is never cached.
                verifySignature(record);
                cache.put(lic.getServerUrl(), record);
                publicKey = StringUtils2.decode(record.getPublicKey());
            }
        }
        return publicKey;
    }
    
    /**
     * シグネチャ検証の実行メソッドです。
     * 
     * 取得した情報（公開鍵・ステータス情報）中のシグネチャを除く全ての情報をSignatureDataとし、
     * このデータと取得したデータ中のシグネチャに対して検証処理を行います。
     * 
     * @param record
     * @throws LicenseException
     */
    private static void verifySignature(PublicKeyRecord record) throws LicenseException {
        // Holds the native result; 1 is the only accepted value.
        int ret = 0; 

        String constVersion = record.getVersion(); 
        String errMsg;
        
        if( !"megalodon".equalsIgnoreCase( constVersion ) ) 
        {
            errMsg = Messages.getMessage("CA_ERROR", CypherDrmManager.
                    getApplicationName(),
                    String.valueOf(212));
            throw new LicenseException(212, errMsg);
        }

        StringBuilder sb = new StringBuilder();
        // The signed data is these ten fields in this fixed order, joined by NUL characters with
        // no trailing separator; e.g. status 0 and message OK start the data as 0, NUL, OK, NUL.
        // Reordering or adding a field breaks verification, and a null field is appended as the
        // text null.
        sb.append( record.getStatusCode() ).append( '\0' )
          .append( record.getMessage() ).append( '\0' )
          .append( record.getServerTime() ).append( '\0' )
          .append( record.getPublicKey() ).append( '\0' )
          .append( record.getKeyId() ).append( '\0' )
          .append( record.getIssueDate() ).append( '\0' )
          .append( record.getExpiryDate() ).append( '\0' )
          .append( record.getSerialNumber() ).append( '\0' )
          .append( record.getAlgorithm() ).append( '\0' )
          .append( record.getVersion() );

        try {
            // The signature text is decoded by StringUtils2 before being passed, while the data is
            // the raw UTF-8 of the joined string.
            ret = verifyRsaSha256SignatureJni( sb.toString().getBytes("UTF-8"),
                                               StringUtils2.decode(record.getSignature()) );
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is reported as code 603.
            throw new LicenseException(
                    603,
                    Messages.getMessage("LI_LICSVR_INET_ERROR"), e);
        }

        // Any value other than 1, including native error codes, is treated as a bad signature and
        // raises 213.
        if( ret != 1 )
        {
            errMsg = Messages.getMessage("CA_ERROR", CypherDrmManager.
                    getApplicationName(),
                    String.valueOf(213));
            throw new LicenseException(213, errMsg);
        }
    }
    
    private static native int verifyRsaSha256SignatureJni(byte[] data, byte[] signature);
}
