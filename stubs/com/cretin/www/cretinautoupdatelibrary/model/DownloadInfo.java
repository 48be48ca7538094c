// Stand-in for the Cretin AutoUpdate library (not served here): the offered version, as the app fills it in.
package com.cretin.www.cretinautoupdatelibrary.model;

public class DownloadInfo {
    private String apkUrl;
    private int prodVersionCode;
    private String prodVersionName;
    private int forceUpdateFlag;
    private String updateLog;

    public DownloadInfo setApkUrl(String apkUrl) { this.apkUrl = apkUrl; return this; }
    public DownloadInfo setProdVersionCode(int code) { this.prodVersionCode = code; return this; }
    public DownloadInfo setProdVersionName(String name) { this.prodVersionName = name; return this; }
    /** 1 = the user may not skip this version. */
    public DownloadInfo setForceUpdateFlag(int flag) { this.forceUpdateFlag = flag; return this; }
    public DownloadInfo setUpdateLog(String log) { this.updateLog = log; return this; }

    public String getApkUrl() { return apkUrl; }
    public int getProdVersionCode() { return prodVersionCode; }
    public String getProdVersionName() { return prodVersionName; }
    public int getForceUpdateFlag() { return forceUpdateFlag; }
    public String getUpdateLog() { return updateLog; }
}
