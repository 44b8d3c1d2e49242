/*
 * Holds a license policy: ids, name, validity dates, term and limit values, and two flag ints
 * wrapped in UseCondition and InvalidCondition for native checks. The LicenseResult constructor
 * fills most fields from response getters and leaves the two interval fields at 0. The default
 * constructor leaves both flag wrappers null until a setter runs. getFileName derives the stored
 * name from the numeric policy id.
 */
package jp.co.ralbedor.android.cypherdrm.license.model;

import auth2.LicenseResult;

public class Policy implements CypherDataModel {
    /**
     * ポリシーIDを格納します。
     */
    private String policyId;

    /**
     * サービスIDを格納します。
     */
    private String serviceId;
    
    /**
     * ポリシー名称を格納します。
     */
    private String policyName;
    
    /**
     * ポリシーの有効開始日付を格納します。
     */
    private long effectiveDate;
    
    /**
     * ポリシーの有効期限を格納します。
     */
    private long expiryDate;
    
    /**
     * ポリシーフラグの条件を格納します。
     */
    private UseCondition policyFlag;
    
    /**
     * ポリシー無効条件（フラグ）を格納します。
     */
    private InvalidCondition invalidFlag;
    
    /**
     * ポリシー有効日数を格納します。
     */
    private int validTerm;
    
    /**
     * ポリシーアクセス制限を格納します。
     */
    private int accessLimit;

    /**
     * Neither this nor resubleInterval is set by a constructor; both change only through their
     * setters and start at 0.
     */
    private int timeCHeckIntervals;

    private int resubleInterval;
    /**
     * デフォルトコンストラクタです。
     */
    public Policy() {
        super();
    }
    
    /**
     * ライセンスリクエスト結果よりポリシーを生成します。
     * @param serviceId サービスID
     * @param res ライセンスリクエストレスポンス
     */
    public Policy(String serviceId, LicenseResult res) {
        super();
        this.serviceId = serviceId;
        // Fields take the LicenseResult getter on each line, even where the getter's name differs
        // from the field's.
        this.policyId = res.getLicenseKey();
        this.policyName = res.getMessage();
        // The raw ints are wrapped at once, and are read back later through getPolicyFlagValue and
        // getInvalidFlagValue.
        this.policyFlag = new UseCondition(res.getResultCode());
        this.invalidFlag = new InvalidCondition(res.getCount());
        this.validTerm = res.getExpireDays();
        this.accessLimit = res.getStatus();
        // A missing start or end date leaves the field at 0.
        if (res.getStartDate() != null) {
            this.effectiveDate = res.getStartDate().getTime();
        }
        if (res.getEndDate() != null) {
            this.expiryDate = res.getEndDate().getTime();
        }
    }


    public int getAccessLimit() {
        return accessLimit;
    }


    public long getEffectiveDate() {
        return effectiveDate;
    }


    public long getExpiryDate() {
        return expiryDate;
    }


    /**
     * Parses policyId as a decimal int and writes P followed by eight upper-case hex digits: 255
     * gives P000000FF and -1 gives PFFFFFFFF. A null, non-numeric or out-of-int-range id throws
     * NumberFormatException.
     */
    @Override
    public String getFileName() {
        return String.format("P%08X", Integer.parseInt(policyId));
    }


    /**
     * A policy belongs to neither one content item nor one license, so both ids are null.
     */
    @Override
    public String getContentId() {
        return null;
    }


    @Override
    public String getLicenseId() {
        return null;
    }


    public InvalidCondition getInvalidFlag() {
        return invalidFlag;
    }
    
    /**
     * 無効条件フラグをビットフィールド形式で取得します。
     * @return 無効条件フラグ
     */
    public int getInvalidFlagValue() {
        // Throws NullPointerException while invalidFlag is null, as it is after the default
        // constructor.
        return invalidFlag.getValue();
    }
    

    public UseCondition getPolicyFlag() {
        return policyFlag;
    }

    /**
     * ポリシーフラグをビットフィールド形式で取得します。
     * @return ポリシービットフィールド
     */
    public int getPolicyFlagValue() {
        // Throws NullPointerException while policyFlag is null, as it is after the default
        // constructor.
        return policyFlag.getValue();
    }


    @Override
    public String getPolicyId() {
        return policyId;
    }

    public String getPolicyName() {
        return policyName;
    }


    /**
     * @return ライセンスの再発行間隔日数（レジューム)
     */
    public int getResubleInterval() {
        return resubleInterval;
    }

    @Override
    public String getServiceId() {
        return serviceId;
    }


    /**
     * @return ライセンスの確認間隔(レジューム)
     */
    public int getTimeCHeckIntervals() {
        return timeCHeckIntervals;
    }


    public int getValidTerm() {
        return validTerm;
    }


    public void setAccessLimit(int accessLimit) {
        this.accessLimit = accessLimit;
    }


    public void setEffectiveDate(long effectiveDate) {
        this.effectiveDate = effectiveDate;
    }


    public void setExpiryDate(long expiryDate) {
        this.expiryDate = expiryDate;
    }


    public void setInvalidFlag(InvalidCondition invalidFlag) {
        this.invalidFlag = invalidFlag;
    }


    /**
     * Builds a new wrapper because InvalidCondition's value is final; anything still holding the
     * old wrapper keeps the old flags.
     */
    public void setInvalidFlagValue(int flag) {
        this.invalidFlag = new InvalidCondition(flag);
    }

    public void setPolicyFlag(UseCondition policyFlag) {
        this.policyFlag = policyFlag;
    }


    /**
     * Replaces the wrapper in the same way as setInvalidFlagValue, since UseCondition's value is
     * also final.
     */
    public void setPolicyFlagValue(int flag) {
        this.policyFlag = new UseCondition(flag);

    }


    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }


    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    /**
     * ライセンスの再発行間隔日数（レジューム)
     * @param resubleInterval 設定値
     */
    public void setResubleInterval(int resubleInterval) {
        this.resubleInterval = resubleInterval;
    }


    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * ライセンスの確認間隔(レジューム)
     * @param timeCHeckIntervals 設定値
     */
    public void setTimeCHeckIntervals(int timeCHeckIntervals) {
        this.timeCHeckIntervals = timeCHeckIntervals;
    }


    public void setValidTerm(int validTerm) {
        this.validTerm = validTerm;
    }
}
