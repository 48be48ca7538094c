// Stand-in for the app's copy of the ZXing Android scanner screen (never published): a device without a camera
// scan. It finishes at once with RESULT_CANCELED, or, when a test has put a text in `CaptureActivity2.nextScan`,
// with RESULT_OK and that text (used once) in the extra "CaptureIsbn".
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity2 extends Activity {
    /** Test hook: the text the next scan reads; null = nothing scanned. */
    public static volatile String nextScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = nextScan;
        nextScan = null;
        if (text == null) setResult(RESULT_CANCELED);
        else setResult(RESULT_OK, new Intent().putExtra("CaptureIsbn", text));
        finish();
    }
}
