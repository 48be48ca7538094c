/*
 * Checks the installed version against one supplied by the JS side, then downloads and installs an
 * APK as a Cordova plugin. The version-check action answers with isUpdate and isforcedUpdate flags
 * and stores the download address in a static field. The auto-update action checks storage and
 * permission, then starts downFile. downFile streams the body to a fixed file on external storage
 * and posts progress messages to updateHandler, which drives a ProgressDialog. On success the
 * handler makes sure installs are allowed on Android O and later, then calls installApk.
 * installApk only launches the installer for an archive with this app's package name and
 * signatures. The version check must run first, because it sets the URL that the download uses.
 */
package plugin.cordova.enn.com.update;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import androidx.core.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Update extends CordovaPlugin {

    private static final String ACTION_CHECKVERSION = "testGetToCharge";
    private static final String ACTION_AUTOUPDATE = "autoUpdate";
    /**
     * Request codes that let onRequestPermissionResult and onActivityResult recognize this
     * plugin's own requests.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXT = 102;
    private static final int REQUEST_CODE_APP_INSTALL = 108;
    /**
     * Only written and read by the version-check action.
     */
    private static CallbackContext currentCallbackContext;
    /**
     * Static and null until a version check has run, and the download reads it later.
     */
    private static String apkUrl;
    /**
     * Codes for updateHandler messages, which are handled in the order they were sent.
     */
    private static final int APK_INITDIALOG = 1;
    private static final int APK_MAXDIALOG = 2;
    private static final int APK_LOADINGDIALOG = 3;
    private static final int APK_SUCESSDIALOG = 4;
    private static final int APK_FAILDIALOG = 5;
    /**
     * Created only by APK_INITDIALOG. The MAX and LOADING cases use it without a null check, so
     * they rely on INIT having arrived first, which downFile ensures by sending INIT before the
     * request.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK return from the unknown-sources settings screen retries the install.
        // Any other result does nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_APP_INSTALL) {
                installApk();
            }
        }
    }

    private void installApk() {
        // This is the same path that downFile writes to.
        File apkFile = new File(Environment.getExternalStorageDirectory(), "eshare.apk");
        // Returns without any message unless the archive matches this app's package and signing
        // certificates.
        if (!isSignedLikeThisApp(apkFile)) {
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 如果在Android7.0以上,使用FileProvider获取Uri
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // FileProvider.getUriForFile throws IllegalArgumentException unless this authority
            // matches a provider declared for the app. The read-grant flag above lets the
            // installer open the content URI.
            Uri contentUri = FileProvider.getUriForFile(cordova.getActivity(), "com.ralrovel.ionic.hyn.fileProvider", apkFile);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            // setFlags replaces all flags, so this branch carries NEW_TASK only.
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        cordova.getActivity().startActivity(install);
    }

    private boolean isSignedLikeThisApp(File apkFile) {
        PackageManager pm = cordova.getActivity().getPackageManager();
        String packageName = cordova.getActivity().getPackageName();
        // Returns null when the file is missing or cannot be parsed as a package.
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !packageName.equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the certificates element by element in order. The length
            // check rejects an empty installed list, so two empty arrays can never pass.
            return installed.signatures != null && installed.signatures.length > 0
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case APK_INITDIALOG:
                    progressDialog = new ProgressDialog(cordova.getActivity());
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setProgress(0);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    break;
                case APK_MAXDIALOG:
                    // The boxed Integer put in obj by downFile is unboxed by this cast.
                    int max = (int) msg.obj;
                    progressDialog.setMax(max);
                    break;
                case APK_LOADINGDIALOG:
                    int loading = (int) msg.obj;
                    progressDialog.setProgress(loading);
                    break;
                case APK_SUCESSDIALOG:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // From Android O, installing requires the user to allow unknown sources. In
                    // that case the settings page for this package opens, and its result returns
                    // to onActivityResult because this plugin is passed as the receiver.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (!cordova.getActivity().getPackageManager().canRequestPackageInstalls()) {
                            Toast.makeText(cordova.getActivity(), "请开启安装权限", Toast.LENGTH_SHORT).show();
                            Uri packageURI = Uri.parse("package:" + cordova.getActivity().getPackageName());
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                            cordova.startActivityForResult(Update.this, intent, REQUEST_CODE_APP_INSTALL);
                        } else {
                            installApk();
                        }
                    } else {
                        installApk();
                    }
                    break;
                case APK_FAILDIALOG:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        try {
            switch (action) {
                case ACTION_CHECKVERSION:
                    currentCallbackContext = callbackContext;
                    // The first argument is a JSON string in which address, num and forcedUpdate
                    // are all required. A missing key throws JSONException and is answered as a
                    // parameter error.
                    JSONObject options = new JSONObject(args.getString(0));
                    apkUrl = options.getString("address");
                    String newVersion = options.getString("num");
                    String isForce = options.getString("forcedUpdate");
                    checkVersion(newVersion, isForce);
                    break;
                case ACTION_AUTOUPDATE:
                    // When external storage is not mounted, nothing happens and no download
                    // starts.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Without the permission, this only requests it, and doNext starts the
                            // download if it is granted.
                            if (!cordova.hasPermission(permission.WRITE_EXTERNAL_STORAGE)) {
                                request();
                            } else {
                                downFile(apkUrl);
                            }
                        } else {
                            downFile(apkUrl);
                        }
                    }
                    break;
                default:
                    return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.error("parameter format error");
        }
        return true;
    }

    private void request() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cordova.requestPermissions(this, MY_PERMISSIONS_REQUEST_WRITE_EXT, new String[]{permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // Forwards every result, and doNext filters it by request code.
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXT) {//对应申请的权限代码
            // An empty grantResults array, as on an interrupted request, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//PERMISSION_GRANTED 是系统内置的常量，值为0，如果为0即授权了
                downFile(apkUrl);
            } else {
                Toast.makeText(cordova.getActivity(), "请开启存储卡权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void checkVersion(String newVersion, String isForce) {
        String now_version = "";
        try {
            PackageManager packageManager = cordova.getActivity().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(cordova.getActivity().getPackageName(), 0);
            // If the lookup fails, now_version stays empty, so any non-empty server version counts
            // as an update.
            now_version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Checks equality only, not ordering. For example, installed 1.2.0 against 1.2.0 gives 0,
        // while against 1.3.0 or 1.1.0 it gives 1.
        int isUpdate = (now_version.equalsIgnoreCase(newVersion) ? 0 : 1);
        // Only the string "1" marks a forced update. Any other value, such as "true" or "0", gives
        // 0.
        int isforcedUpdate = (isForce.equalsIgnoreCase("1") ? 1 : 0);

        JSONObject joResult = new JSONObject();
        try {
            joResult.put("isUpdate", isUpdate);
            joResult.put("isforcedUpdate", isforcedUpdate);
            currentCallbackContext.success(joResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void downFile(final String apkUrl) {
        // This thread only posts INIT and queues the call. enqueue runs the callbacks on OkHttp's
        // own threads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msginit = new Message();
                msginit.what = APK_INITDIALOG;
                // Sent first so that the dialog exists before any MAX or LOADING message reaches
                // the handler.
                updateHandler.sendMessage(msginit);
                //1,实例化okhttp
                OkHttpClient okhttpClient = new OkHttpClient();
                //2,实例化formBody
                FormBody.Builder formBody = new FormBody.Builder();
                //3,创建请求体，必须加 .build()
                RequestBody requestBody = formBody.build();
                // 4,创建url+发起请求
                // A missing or malformed address fails the download, which closes the dialog.
                Request request;
                try {
                    request = new Request.Builder().url(apkUrl).build();
                } catch (Exception e) {
                    Message msgfail = new Message();
                    msgfail.what = APK_FAILDIALOG;
                    updateHandler.sendMessage(msgfail);
                    return;
                }
                Call call = okhttpClient.newCall(request);
                // 入队+回调
                call.enqueue(new Callback() {
                    // 失败
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Message msgfail = new Message();
                        msgfail.what = APK_FAILDIALOG;
                        updateHandler.sendMessage(msgfail);
                    }

                    // 响应
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        InputStream is = null;
                        FileOutputStream fos = null;
                        // The body stream is taken before the status check so that the finally
                        // block closes it on error responses too.
                        try {
                            is = response.body().byteStream();
                            // An error status fails the download instead of saving its body.
                            if (!response.isSuccessful()) {
                                throw new IOException("HTTP " + response.code());
                            }
                            // contentLength is -1 when the server sends no length, and that -1 is
                            // passed on as the dialog maximum.
                            int max = (int) response.body().contentLength();
                            Message msgmax = new Message();
                            msgmax.what = APK_MAXDIALOG;
                            msgmax.obj = max;
                            updateHandler.sendMessage(msgmax);
                            if (is != null) {
                                // Overwrites any earlier download at the same path.
                                File file = new File(Environment.getExternalStorageDirectory(), "eshare.apk");
                                fos = new FileOutputStream(file);
                                byte[] b = new byte[1024];
                                int ch = 0;
                                int process = 0;
                                // Progress is the running byte total. For example, reads of 1024,
                                // 1024 and 452 bytes post 1024, 2048 and 2500.
                                while ((ch = is.read(b)) != -1) {
                                    fos.write(b, 0, ch);
                                    process += ch;
                                    Message msging = new Message();
                                    msging.what = APK_LOADINGDIALOG;
                                    msging.obj = process;
                                    updateHandler.sendMessage(msging);
                                }
                            }

                            fos.flush();
                            // The field is cleared after closing so that the finally block does
                            // not close it a second time.
                            if (fos != null) {
                                fos.close();
                                fos = null;
                            }
                            // Posted only after the file is written and closed, so the installer
                            // and the signature check read the complete file.
                            Message msgsucess = new Message();
                            msgsucess.what = APK_SUCESSDIALOG;
                            updateHandler.sendMessage(msgsucess);

                        } catch (Exception e) {
                            e.printStackTrace();
                            Message msgfail = new Message();
                            msgfail.what = APK_FAILDIALOG;
                            updateHandler.sendMessage(msgfail);
                        } finally {
                            // Close failures are ignored because the outcome message has already
                            // been posted.
                            try {
                                if (is != null)
                                    is.close();
                            } catch (IOException e) {
                            }
                            try {
                                if (fos != null)
                                    fos.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
