// Stand-in for the Cretin AutoUpdate library (not served here): the update prompt. "立即更新" opens the download
// link with ACTION_VIEW (the system handles it); a forced update offers no way to skip.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UpdatePromptActivity extends Activity {
    static final String EXTRA_URL = "apkUrl";
    static final String EXTRA_NAME = "versionName";
    static final String EXTRA_LOG = "updateLog";
    static final String EXTRA_FORCE = "force";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPrompt();
    }

    private void showPrompt() {
        Intent in = getIntent();
        boolean force = in.getBooleanExtra(EXTRA_FORCE, false);
        AlertDialog.Builder b = new AlertDialog.Builder(this)
                .setTitle("发现新版本 " + in.getStringExtra(EXTRA_NAME))
                .setMessage(in.getStringExtra(EXTRA_LOG))
                .setCancelable(!force)
                .setPositiveButton("立即更新", (d, w) -> {
                    String url = in.getStringExtra(EXTRA_URL);
                    try {
                        // The real library downloads and installs the APK itself; this stub only
                        // hands the link to another app, and when no app can open it, nothing
                        // happens.
                        if (url != null) startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                    if (force) showPrompt(); else finish();
                });
        if (!force) b.setNegativeButton("以后再说", (d, w) -> finish()).setOnCancelListener(d -> finish());
        b.show();
    }
}
