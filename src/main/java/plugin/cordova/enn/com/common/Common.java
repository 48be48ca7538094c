/*
 * A Cordova plugin that answers four JavaScript actions. It clears the app's internal and external
 * cache directories on a background thread, opens a barcode capture screen once camera permission
 * is held, asks for fine location permission, and hands a route to an installed map app or offers
 * a download page when that app is absent. Results that arrive later come back through
 * onRequestPermissionResult and onActivityResult, which reply on the static callback set in
 * execute. Request codes tell those results apart. Map routing replies with a code object: "1"
 * when the app was launched, and "01" or "02" from the download dialog's buttons.
 */
package plugin.cordova.enn.com.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity2;

import java.io.File;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Common extends CordovaPlugin {


  private static final String ACTION_CLEAR = "clearCache";
  private static final String ACTION_SCAN = "scanTitle";
  private static final String ACTION_SHOWALERTWHENUSELOCATION = "showAlertWhenUseLocation";
  private static final String ACTION_OPENTHEMAPNAVIGATION = "openTheMapNavigation";
  /**
   * These three request codes differ so that doNext and onActivityResult can tell a scan result
   * from each permission answer.
   */
  private static final int SCAN_REQUEST_CODE = 100;
  private static final int MY_PERMISSIONS_REQUEST_CAMERA = 105;
  private static final int MY_PERMISSIONS_REQUEST_LOCATION = 106;
  private static CallbackContext currentCallbackContext;
  /**
   * A new builder is made each time turnToBrow runs, so this field only holds the most recent
   * dialog.
   */
  private AlertDialog.Builder builder;

  @Override
  public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) {
    // Held in a static field, so any later asynchronous result (scan, permission dialog) goes to
    // the most recent caller, even if that was a different action.
    currentCallbackContext = callbackContext;
    switch (action) {
      case ACTION_CLEAR:
        // The recursive file deletion runs on Cordova's thread pool rather than the calling
        // thread. Success is sent whatever deleteDir returns.
        cordova.getThreadPool().execute(new Runnable() {
          @Override
          public void run() {
            // deleteDir also removes the cache directory itself, not just its contents.
            deleteDir(cordova.getContext().getCacheDir());
            // The external cache is only touched while external storage reports mounted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
              deleteDir(cordova.getContext().getExternalCacheDir());
            }
            callbackContext.success();
          }
        });
        break;
      case ACTION_SCAN:
        // Runtime permissions exist from API 23 onward, which is every level above LOLLIPOP_MR1
        // (22). Older devices hold the camera permission from install.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
          if (!cordova.hasPermission(Manifest.permission.CAMERA)) {
            // The scan is deferred. doNext starts it only after the grant arrives under
            // MY_PERMISSIONS_REQUEST_CAMERA.
            cordova.requestPermissions(this, MY_PERMISSIONS_REQUEST_CAMERA, new String[]{Manifest.permission.CAMERA});
          } else {
            startScanActivity();
          }
        } else {
          startScanActivity();
        }
        break;
        case ACTION_SHOWALERTWHENUSELOCATION:
          currentCallbackContext = callbackContext;
        // If the permission is already held, nothing further happens for this action.
        if (!cordova.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
          requestLocation();
        }
        break;
        case ACTION_OPENTHEMAPNAVIGATION:
          currentCallbackContext = callbackContext;
          try {
            // 获得参数对象
            JSONObject json = new JSONObject(args.getString(0));
            String mapType = json.getString("mapType");
            if("0".equals(mapType)) {
              // 调用高德地图
              if (isInstalled("com.autonavi.minimap")) {
                // Success with code "1" is sent once the intent is started, so a key missing below
                // is answered as an error instead.
                JSONObject joResult = new JSONObject();
                try {
                  // code=1
                  joResult.put("code", "1");
                } catch (JSONException e) {
                  e.printStackTrace();
                }
                // Only the start and end names are URI-encoded, since they may hold spaces or
                // non-ASCII text. Coordinates and the route type are appended exactly as passed.
                StringBuffer stringBuffer = new StringBuffer()
                  .append("amapuri://route/plan/?")
                  .append("sourceApplication= 慧用能")
                  .append("&sname=" + Uri.encode(json.getString("sName")))
                  .append("&dname=" + Uri.encode(json.getString("dName")))
                  .append("&slat=" + json.getString("slat"))
                  .append("&slon=" + json.getString("slon"))
                  .append("&dlat=" + json.getString("dlat"))
                  .append("&dlon=" + json.getString("dlon"))
                  .append("&t=" + json.getString("type"))
                  .append("&dev=" + 0);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
                // Limiting the intent to the checked package makes it open in that app instead of
                // a chooser.
                intent.setPackage("com.autonavi.minimap");
                cordova.getActivity().startActivity(intent);
                currentCallbackContext.success(joResult);
              } else {
                // When the app is not installed, the callback is answered later by one of the
                // dialog's buttons.
                turnToBrow(currentCallbackContext, "https://www.amap.com/");
              }
            } else if ("1".equals(mapType)) {
              // 调用百度地图
              if (isInstalled("com.baidu.BaiduMap")) {
                JSONObject joResult = new JSONObject();
                try {
                  // code=1
                  joResult.put("code", "1");
                } catch (JSONException e) {
                  e.printStackTrace();
                }
                // Each endpoint is sent as "name:<encoded name>|latlng:<lat>,<lon>". For example,
                // slat "39.9" and slon "116.4" give "latlng:39.9,116.4".
                Intent intent = new Intent(Intent.ACTION_VIEW,
                  Uri.parse("baidumap://map/direction?" +
                    "origin=" + "name:" + Uri.encode(json.getString("sName")) + "|latlng:" + json.getString("slat") + "," +json.getString("slon") +
                    "&destination=" + "name:" + Uri.encode(json.getString("dName")) + "|latlng:" + json.getString("dlat") + "," + json.getString("dlon") +
                    "&mode=" + json.getString("type") +
                    "&coord_type=" + "gcj02" +
                    "&sy=" + 0 +
                    "&src=" + "com.ralrovel.ionic"));
                cordova.getActivity().startActivity(intent);
                currentCallbackContext.success(joResult);
              } else {
                turnToBrow(currentCallbackContext, "https://www.baidu.com/");
              }
            }
          } catch (JSONException e) {
            e.printStackTrace();
            currentCallbackContext.error("parameter format error");
          }

          break;
      default:
        // Unknown actions return false, so Cordova answers them as invalid.
        return false;
    }
    return true;
  }

  /**
   * 申请权限
   */
  private void requestLocation() {
    cordova.requestPermissions(this, MY_PERMISSIONS_REQUEST_LOCATION, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
  }

  /**
   * Deletion is depth-first: the children go before the directory itself. For cache/a/b.txt the
   * order is b.txt, then a, then cache. It stops and returns false at the first child that cannot
   * be deleted. A null argument returns false, and a plain file is deleted directly.
   */
  private static boolean deleteDir(File dir) {
    if (dir != null && dir.isDirectory()) {
      String[] children = dir.list();
      if (children != null) {
        for (String aChildren : children) {
          boolean success = deleteDir(new File(dir, aChildren));
          if (!success) {
            return false;
          }
        }
      }
    }
    return dir != null && dir.delete();
  }
  private void startScanActivity() {
    // The extra sent to the capture screen is passed under its key as spelled.
    Intent intent = new Intent(cordova.getActivity(), CaptureActivity2.class);
    intent.putExtra("use_defualt_isbn_activity", true);
    // Registering this plugin with SCAN_REQUEST_CODE routes the scan's outcome back to
    // onActivityResult below.
    cordova.startActivityForResult(this, intent, SCAN_REQUEST_CODE);
  }

  @Override
  public void onRequestPermissionResult(int requestCode, String[] permissions,
                                        int[] grantResults) throws JSONException
  {
    super.onRequestPermissionResult(requestCode, permissions, grantResults);
    // The permission answer is handed to doNext after the base class has handled it.
    doNext(requestCode, grantResults);
  }
  /**
   * Reads only the first result, because each request code asks for exactly one permission. An
   * empty result counts as refused. A refused camera grant gives a toast and an error.
   */
  private void doNext(int requestCode, int[] grantResults) {
    if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        startScanActivity();
      } else {
        Toast.makeText(cordova.getActivity(), "请开启相机权限", Toast.LENGTH_SHORT).show();
        currentCallbackContext.error("请开启相机权限");
      }
    } else if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
      // A refused location grant only shows a toast. No callback is answered here.
      if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
        Toast.makeText(cordova.getActivity(), "请开启定位权限", Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any non-OK result for the scan request counts as a cancellation. Results for other request
    // codes are ignored.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == SCAN_REQUEST_CODE) {
        // The scanned text is read from the "CaptureIsbn" extra. It is returned to JavaScript as
        // {"content": value}.
        String isbn = data.getStringExtra("CaptureIsbn");
        // An empty or absent scan result leaves the callback unanswered.
        if (!TextUtils.isEmpty(isbn)) {
          JSONObject joResult = new JSONObject();
          try {
            joResult.put("content", isbn);
            Log.d("Common", "joResult" + joResult.toString());
            currentCallbackContext.success(joResult);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    } else if (requestCode == SCAN_REQUEST_CODE) {
      currentCallbackContext.error("scan cancelled");
    }
  }

  /**
   * 地图判断
   */
  private boolean isInstalled(String packageName) {
    Context context = cordova.getActivity();
    PackageManager pm = context.getPackageManager();
    // Flag 0 lists packages without extra details. A linear scan then compares each package name
    // exactly.
    List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
    if (packageInfos != null) {
      for (PackageInfo tempInfo : packageInfos) {
        if (tempInfo.packageName.equals(packageName)){
          return true;
        }
      }
    }
    return false;
  }

  /**
   * 提示如未安装地图去下载
   */
  private void turnToBrow(final CallbackContext callbackContext, final String url) {
    // Each button answers the callback passed in, not the static one, with a code object.
    builder = new AlertDialog.Builder(cordova.getActivity())
      .setTitle("提示")
      .setMessage("是否前往下载地图？")
      .setPositiveButton("确定", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          JSONObject joResult = new JSONObject();
          try {
            // code=01
            joResult.put("code", "01");
            // Code "01" is sent before the browser is opened, so JavaScript learns of the choice
            // even if the browser is slow to open.
            callbackContext.success(joResult);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          Uri uri = Uri.parse(url);
          // A plain ACTION_VIEW on the https URL lets the system pick a browser to show the
          // download page.
          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
          cordova.getActivity().startActivity(intent);
        }
      }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          JSONObject joResult = new JSONObject();
          try {
            // code=02
            joResult.put("code", "02");
            // Code "02" reports that the user declined the download.
            callbackContext.success(joResult);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          dialog.dismiss();
        }
      });
    builder.create().show();
  }

}
