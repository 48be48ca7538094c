// Stand-in for the Cretin AutoUpdate library (not served here): checkUpdate compares the offered version code
// with the installed one and, when it is newer, opens UpdatePromptActivity (a plain prompt; "update" hands the
// download link to the system, nothing is downloaded here). The last offer shown is kept in getLastShown().
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.pm.PackageInfoCompat;

import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;

public class AppUpdateUtils {
    private static final AppUpdateUtils INSTANCE = new AppUpdateUtils();
    private static Context context;
    private static UpdateConfig config = new UpdateConfig();
    private DownloadInfo lastShown;

    public static void init(Context ctx, UpdateConfig updateConfig) {
        context = ctx.getApplicationContext();
        config = updateConfig;
    }

    public static AppUpdateUtils getInstance() {
        return INSTANCE;
    }

    public DownloadInfo getLastShown() { return lastShown; }

    public void checkUpdate(DownloadInfo info) {
        long installed;
        try {
            installed = PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            installed = 0;
        }
        if (config.isDebug()) {
            Log.d("AppUpdate", "installed " + installed + ", offered " + info.getProdVersionCode() + " " + info.getProdVersionName());
        }
        if (info.getProdVersionCode() <= installed) return;
        lastShown = info;
        context.startActivity(new Intent(context, UpdatePromptActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(UpdatePromptActivity.EXTRA_URL, info.getApkUrl())
                .putExtra(UpdatePromptActivity.EXTRA_NAME, info.getProdVersionName())
                .putExtra(UpdatePromptActivity.EXTRA_LOG, info.getUpdateLog())
                .putExtra(UpdatePromptActivity.EXTRA_FORCE, info.getForceUpdateFlag() == 1));
    }
}
