/*
 * Holds one license's identifiers, counters, dates and limits, plus a usage controller built
 * around it. Every constructor runs the default one, so the LicenseUsageController exists from the
 * start; use, end, cancel, invalidate, isUsing and checkAndInvalidate only forward to it. Status
 * is a plain int meant to hold one of the three constants. Ids exposed through getLicenseId and
 * getFileName have their hyphens removed, so Content's map key and the file name use that stripped
 * form.
 */
package jp.co.ralbedor.android.cypherdrm.license.model;

import auth2.LicenseParams;

import util.StringUtils2;

public class License implements CypherDataModel {
    /**
     * getStatus and setStatus take plain ints, so nothing checks that a value is one of these
     * three.
     */
    public static final int STATUS_INVALID = 0;
    public static final int STATUS_VALID = 1;
    public static final int STATUS_HOLD = 2;
    /**
     * ライセンス情報の別名を格納します。
     */
    private String alias = "";
    
    /**
     * サービスIDを格納します。
     */
    private String serviceId;
    
    /**
     * ライセンスIDを格納します。
     */
    private String licenseId;

    /**
     * コンテンツIDを格納します。
     */
    private String contentId;

    /**
     * ポリシーIDを格納します。
     */
    private String policyId;
    
    /**
     * 商品IDを格納します。
     */
    private String commodityId;
    
    /**
     * 販売IDを格納します。
     */
    private int salesId;
    
    /**
     * Final and built with this in the default constructor, so it stays bound to this license; a
     * copy gets its own new controller, not the base's.
     */
    private final LicenseUsageController licensibility;
    
    /**
     * ライセンスの状態を格納します。
     */
    private int status;
    
    /**
     * ライセンスの本来の有効使用回数を格納します。
     */
    private int totalUseCnt;
    
    /**
     * 残クレジットを格納します。
     */
    private int creaditsLeft;
    
    /**
     * ライセンスの初回発行日時を格納します。
     */
    private long firstIssueDate;
    
    /**
     * ライセンスの最終発行日時を格納します。
     */
    private long lastIssueDate;
    
    /**
     * ライセンスの初回使用日時を格納します。
     */
    private long firstUsedDate;
    
    /**
     * 再発行したライセンスの初回使用時を格納します。
     */
    private long firstUsedDateAfterReIssue;
    
    /**
     * ライセンスの最終開始日時を格納します。
     */
    private long lastStartDate;
    
    /**
     * ライセンスの最終終了日時を格納します。
     */
    private long lastEndDate;
    
    /**
     * ライセンスの使用開始日時。
     */
    private long startDate;
    
    /**
     * ライセンス契約の終了日時を格納します。
     */
    private long endContractDate;

    /**
     * Both start as empty strings rather than null.
     */
    private String machineNo = "";
    /**
     * Public, so direct writes skip the empty-to-"" normalisation that setDeviceId applies.
     */
    public String deviceId = "";
    /**
     *  ライセンスの発行可能最大PC数を格納します。
     */
    private Integer licensiblePC;

    /**
     * ライセンスの発行可能最大回数を格納します。
     */
    private Integer licensibleIssue;

    
    /**
     * No constructor sets it; it stays null until setPolicy.
     */
    private Policy policy;

    /**
     * デフォルトコンストラクタです。
     */
    public License() {
        super();
        licensibility = new LicenseUsageController(this);
    }

    /**
     * ライセンスリクエストレスポンスに応じて、ライセンス情報を生成します。
     * @param serviceId
     * @param result ライセンスリクエストレスポンス
     */
    public License(String serviceId, LicenseParams result) {
        // Each field takes the LicenseParams getter on its line, even where the names differ;
        // status, totalUseCnt, and the issue, use, start and end tracking dates are not given and
        // stay 0.
        this();
        this.serviceId = serviceId;
        this.licenseId = result.getDeviceId();
        this.contentId = result.getUserId();
        this.policyId = result.getProductId();
        this.commodityId = result.getAppName();
        // Integer.parseInt throws NumberFormatException for null or non-integer text such as 1.2,
        // failing the whole constructor.
        this.salesId = Integer.parseInt(result.getAppVersion());
        this.creaditsLeft = result.getDurationType();
        
        // A missing start or end date leaves the field at 0.
        if (result.getStartDate() != null) {
            this.startDate = result.getStartDate().getTime();
        }
        if (result.getEndDate() != null) {
            this.endContractDate = result.getEndDate().getTime();
        }
        // Routed through the setters so null or empty values become empty strings.
        this.setDeviceId(result.getDescription());
        this.setAlias(result.getNotes());
        // Boxed values copied as given, so these may be null, unlike the int counters.
        this.licensiblePC = result.getMaxCredits();
        this.licensibleIssue = result.getCredits();
    }
    
    /**
     * コピーコンストラクタです。
     * 別ライセンスの情報を移行します。
     * @param base 対象ライセンス
     */
    public License(License base) {
        // Copies most fields through the getters. alias, machineNo, salesId and policy are not
        // copied and keep their defaults of empty, empty, 0 and null. licenseId comes from
        // getLicenseId and is therefore stored without hyphens.
        this();
        this.serviceId = base.getServiceId();
        this.licenseId = base.getLicenseId();
        this.contentId = base.getContentId();
        this.policyId = base.getPolicyId();
        this.commodityId = base.getCommodityId();
        this.status = base.getStatus();
        this.totalUseCnt = base.getTotalUseCnt();
        this.creaditsLeft = base.getCreaditsLeft();
        this.firstIssueDate = base.getFirstIssueDate();
        this.lastIssueDate = base.getLastIssueDate();
        this.firstUsedDate = base.getFirstUsedDate();
        this.firstUsedDateAfterReIssue = base.getFirstUseDateAfterReIssue();
        this.lastStartDate = base.getLastStartDate();
        this.lastEndDate = base.getLastEndDate();
        this.startDate = base.getStartDate();
        this.endContractDate = base.getEndContractDate();
        this.deviceId = base.getDeviceId();
        this.licensiblePC = base.getLicensiblePC();
        this.licensibleIssue = base.getLicensibleIssue();
    }

    /**
     * Removes every hyphen, e.g. AB-12-C becomes AB12C; a null id stays null.
     */
    private String getLicenseIdNoHyphen() {
        if (licenseId == null) {
            return null;
        }
        return licenseId.replace("-", "");
    }

    /**
     * ライセンスの使用をキャンセルします。
     */
    public void cancel() {
        licensibility.resetState();
    }
    
    /**
     * ライセンスの状態を確認します。
     * 
     * 状況によってはライセンス状態を更新します。
     * @return ライセンス状態
     */
    public LicenseUsageController.LicenseStatus checkAndInvalidate() {
        // Delegates entirely; any state update happens inside the controller's getLicenseStatus.
        return licensibility.getLicenseStatus();
    }
    
    /**
     * ライセンスの再生を終了します。
     */
    public void end() {
        licensibility.endUse();
    }
    
    /**
     * @return alias
     */
    public String getAlias() {
        return alias;
    }
    
    /**
     * @return 商品IDを取得する
     */
    public String getCommodityId() {
        return commodityId;
    }
    
    /**
     * @return 商品IDを数値型で取得する
     */
    public long getCommodityIdNum() {
        // Throws NumberFormatException when commodityId is null or not a decimal long.
        return Long.parseLong(commodityId);
    }
    
    /**
     * @return コンテンツIDを取得する。
     */
    @Override
    public String getContentId() {
        return contentId;
    }
    
    /**
     * @return 残クレジットを取得する。
     */
    public int getCreaditsLeft() {
        return creaditsLeft;
    }
    
    /**
     * @return デバイスIDを取得する
     */
    public String getDeviceId() {
        return deviceId;
    }
    
    /**
     * @return 契約の終了日時を取得する。
     */
    public long getEndContractDate() {
        return endContractDate;
    }
    
    /**
     * @return ファイルの識別名を取得する。
     */
    @Override
    public String getFileName() {
        // For licenseId AB-12 and deviceId dev9 the name is AB12-dev9; an empty deviceId gives
        // AB12, and a null licenseId appends the text null.
        StringBuilder builder = new StringBuilder();
        builder.append(getLicenseIdNoHyphen());
        if (!StringUtils2.isEmpty(deviceId)) {
            builder.append("-");
            builder.append(deviceId);
        }
        return builder.toString();
    }
    
    /**
     * @return ライセンスの初回発行日を取得する。
     */
    public long getFirstIssueDate() {
        return firstIssueDate;
    }
    
    /**
     * ライセンスを再発行した場合の初回ライセンス使用日時を取得する。
     * @return ライセンスを変更してから初めて再生した日時
     */
    public long getFirstUseDateAfterReIssue() {
        return firstUsedDateAfterReIssue;
    }
    
    /**
     * @return ライセンスの初回使用日時を取得する。
     */
    public long getFirstUsedDate() {
        return firstUsedDate;
    }
    
    /**
     * @return ライセンスの最終終了日時を取得する。
     */
    public long getLastEndDate() {
        return lastEndDate;
    }
    
    /**
     * @return ライセンスの最終発行日を取得する。
     */
    public long getLastIssueDate() {
        return lastIssueDate;
    }
    
    /**
     * @return ライセンスの最終開始日を取得する。
     */
    public long getLastStartDate() {
        return lastStartDate;
    }
    
    /**
     * setLicenseId stores the raw id, but callers always get it back without hyphens.
     */
    @Override
    public String getLicenseId() {
        return getLicenseIdNoHyphen();
    }
    
    public LicenseUsageController getLicensibility() {
        return licensibility;
    }
    
    /**
     * @return 発行可能最大回数を取得する。
     */
    public Integer getLicensibleIssue() {
        return licensibleIssue;
    }

    /**
     * @return 発行可能最大PC数を取得する。
     */
    public Integer getLicensiblePC() {
        return licensiblePC;
    }

    /**
     * @return マシンIDを取得
     */
    public String getMachineNo() {
        return machineNo;
    }
    
    /**
     * @return ポリシー情報を取得する。
     */
    public Policy getPolicy() {
        return policy;
    }

    @Override
    public String getPolicyId() {
        return policyId;
    }

    /**
     * @return 販売IDを取得する。
     */
    public int getSalesId() {
        return salesId;
    }
    
    /**
     * @return サービスIDを取得する。
     */
    @Override
    public String getServiceId() {
        return serviceId;
    }
    
    /**
     * @return ライセンスの使用開始日時を取得する。
     */
    public long getStartDate() {
        return startDate;
    }
    
    /**
     * @return ライセンスの状態を取得
     */
    public int getStatus() {
        return status;
    }
    
    /**
     * @return 本来の有効使用回数を取得する。
     */
    public int getTotalUseCnt() {
        return totalUseCnt;
    }
    
    
    /**
     * ライセンスを無効化します。
     */
    public void invalidate() {
        licensibility.resetLicense();
    }
    
    /**
     * @return 使用中であるかを取得する。
     */
    public boolean isUsing() {
        return licensibility.isUsing();
    }
            
    /**
     * @param alias 設定する alias
     */
    public void setAlias(String alias) {
        // StringUtils2.isEmpty decides; null or empty input is stored as an empty string.
        if (StringUtils2.isEmpty(alias)) {
            this.alias = "";
        } else {
            this.alias = alias;
        }
    }
    
    /**
     * @param commodityId 商品IDを設定
     */
    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }
    
    /**
     * 数値型の商品IDを設定する。
     * @param commodityId
     */
    public void setCommodityIdNum(long commodityId) {
        // Stores the decimal text, so getCommodityIdNum reads it back unchanged: 42 is stored as
        // 42 and parsed back to 42.
        this.commodityId = String.valueOf(commodityId);
    }
    
    /**
     * @param contentId コンテンツIDを設定する。
     */
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
    
    /**
     * @param creaditsLeft クレジット残を設定する。
     */
    public void setCreaditsLeft(int creaditsLeft) {
        this.creaditsLeft = creaditsLeft;
    }
    
    /**
     * デバイスIDを設定する。
     * @param deviceId 設定するデバイスID
     */
    public void setDeviceId(String deviceId) {
        // An empty string here keeps getFileName from adding the hyphen separator.
        if (StringUtils2.isEmpty(deviceId)) {
            this.deviceId = "";
        } else {
            this.deviceId = deviceId;
        }
    }
    
    /**
     * @param endContractDate ライセンスの契約が終了する日を設定する
     */
    public void setEndContractDate(long endContractDate) {
        this.endContractDate = endContractDate;
    }
    
    /**
     * @param firstIssueDate ライセンスの初回発行を設定する。
     */
    public void setFirstIssueDate(long firstIssueDate) {
        this.firstIssueDate = firstIssueDate;
    }
    
    /**
     * ライセンスを再発行した場合の初回ライセンス使用日時を保存する。
     * @param firstUseDateAfterReIssue ライセンスを変更してから初めて再生した日時
     */
    public void setFirstUseDateAfterReIssue(long firstUseDateAfterReIssue) {
        this.firstUsedDateAfterReIssue = firstUseDateAfterReIssue;
    }
    
    /**
     * @param firstUsedDate 初回使用日時を設定する。
     */
    public void setFirstUsedDate(long firstUsedDate) {
        this.firstUsedDate = firstUsedDate;
    }
    
    /**
     * 最終終了日時を設定します。
     * @param lastEndDate
     */
    public void setLastEndDate(long lastEndDate) {
        this.lastEndDate = lastEndDate;
    }
    
    /**
     * @param lastIssueDate 最終発行日時を設定する
     */
    public void setLastIssueDate(long lastIssueDate) {
        this.lastIssueDate = lastIssueDate;
    }
    
    /**
     *  最終開始日時を設定します。
     * @param lastStartDate
     */
    public void setLastStartDate(long lastStartDate) {
        this.lastStartDate = lastStartDate;
    }
    
    /**
     * @param licenseId ライセンスIDを設定。
     */
    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }
    
    /**
     * @param licensibleIssue ライセンス発行可能最大回数を設定する。
     */
    public void setLicensibleIssue(Integer licensibleIssue) {
        this.licensibleIssue = licensibleIssue;
    }

    /**
     * @param licensiblePC ライセンス発行可能最大PC数を設定する。
     */
    public void setLicensiblePC(Integer licensiblePC) {
        this.licensiblePC = licensiblePC;
    }

    /**
     * @param machineNo マシンIDを保存。
     */
    public void setMachineNo(String machineNo) {
        this.machineNo = machineNo;
    }
    
    /**
     * @param policy ポリシー情報を設定する。
     */
    public void setPolicy(Policy policy) {
        this.policy = policy;
    }

    /**
     * ポリシーIDを保存します。
     * @param policyId
     */
    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }
    /**
     * @param salesId 販売IDを設定する。
     */
    public void setSalesId(int salesId) {
        this.salesId = salesId;
    }
    
    /**
     * @param serviceId サービスIDを設定する。
     */
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * 使用開始日時を設定します。
     * @param startDate
     */
    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }
    
    /**
     * @param status 状態を設定する。
     */
    public void setStatus(int status) {
        this.status = status;
    }
    
    /**
     * @param totalUseCnt 総回数設定する。
     */
    public void setTotalUseCnt(int totalUseCnt) {
        this.totalUseCnt = totalUseCnt;
    }
    
    /**
     * ライセンスを使用中にします。
     */
    public void use() {
        licensibility.startUse();
    }
}
