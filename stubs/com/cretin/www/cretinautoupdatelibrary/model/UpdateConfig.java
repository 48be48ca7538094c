// Stand-in for the Cretin AutoUpdate library (not served here): its settings. The stand-in downloads nothing,
// so only the debug switch (logging) is kept.
package com.cretin.www.cretinautoupdatelibrary.model;

public class UpdateConfig {
    private boolean debug;

    public UpdateConfig setDebug(boolean debug) { this.debug = debug; return this; }
    public UpdateConfig setDataSourceType(int type) { return this; }
    public UpdateConfig setShowNotification(boolean show) { return this; }
    public UpdateConfig setNotificationIconRes(int res) { return this; }
    public UpdateConfig setUiThemeType(int type) { return this; }
    public UpdateConfig setAutoDownloadBackground(boolean auto) { return this; }
    public UpdateConfig setNeedFileMD5Check(boolean check) { return this; }

    public boolean isDebug() { return debug; }
}
