/*
 * Bridges JS calls into Alipay and WeChat payments and WeChat invoice authorization as a Cordova
 * plugin. execute stores the caller's CallbackContext in a static field that EntryActivity reads
 * later. Alipay runs on a new thread, and its result map is posted to mHandler, which answers the
 * stored context. The WeChat pay action saves the app id to SharedPreferences, builds and
 * registers the shared IWXAPI, and sends a PayReq. Its outcome only arrives afterwards, through
 * EntryActivity.onResp. The invoice action sends its request through the same lazily built API
 * object.
 */
package plugin.cordova.enn.com.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbiz.WXInvoiceAuthInsert;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Payment extends CordovaPlugin {

    /**
     * Action names the JS side passes to execute. Any other name makes execute return false.
     */
    private static final String ACTION_ALIPAY_EVENT = "callAliPay";
    private static final String ACTION_WXPAY_EVENT = "callWeixinPay";
    private static final String ACTION_WXBILL_EVENT = "callWeixinBill";

    /**
     * Public so that EntryActivity replies with the same message texts as this plugin.
     */
    public static final String ERROR_WECHAT_NOT_INSTALLED = "uninstalled weixin";
    public static final String ERROR_WECHAT_RESPONSE_UNSUPPORT = "weixin not support";
    public static final String ERROR_WECHAT_RESPONSE_AUTH_DENIED = "auth faield";
    public static final String ERROR_WECHAT_RESPONSE_SENT_FAILED = "failed to send";
    public static final String ERROR_WECHAT_RESPONSE_USER_CANCEL = "cancel and back";
    public static final String ERROR_WECHAT_RESPONSE_COMMON = "common error";
    public static final String ERROR_WECHAT_RESPONSE_UNKNOWN = "unknown mistake";

    public static final String ERROR_SEND_REQUEST_FAILED = "failed to send request";
    public static final String ERROR_INVALID_PARAMETERS = "parameter format error";

    private static final String WXAPPID_PROPERTY_KEY = "wechatappid";
    private static final String PREFS_NAME = "Cordova.Plugin.Wechat";

    /**
     * Built at most once per process by getWxAPI and shared with EntryActivity.
     */
    private static IWXAPI wxAPI;

    /**
     * A single slot for every action. Each call overwrites it, so only the most recent pending
     * call receives a later asynchronous result.
     */
    private static CallbackContext currentCallbackContext;

    /**
     * Marks messages that carry an Alipay result map, and the handler ignores any other what
     * value.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // 将收到的callback塞到PayResult类中,方便读取数据
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    //结果码
                    String resultStatus = payResult.getResultStatus();
                    JSONObject joResult = new JSONObject();
                    try {
                        // The JS side receives an object whose only key is resultStatus, copied
                        // from the SDK's result map.
                        joResult.put("resultStatus", resultStatus);
                        currentCallbackContext.success(joResult);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Read by EntryActivity to answer the call that started a WeChat request.
     */
    public static CallbackContext getCurrentCallbackContext() {
        return currentCallbackContext;
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        try {
            switch (action) {
                case ACTION_ALIPAY_EVENT:
                    // Stored before the thread starts so that mHandler finds it when the result
                    // arrives.
                    currentCallbackContext = callbackContext;
                    final String orderInfo = args.getString(0);   // 订单信息
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(cordova.getActivity());
                            // payV2 blocks until the payment flow returns its result map, which is
                            // why it runs on a separate thread.
                            Map<String, String> result = alipay.payV2(orderInfo, true);

                            Log.i("msp", result.toString());

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            // Hands the result to mHandler's thread rather than replying from this
                            // worker thread.
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                    break;
                case ACTION_WXPAY_EVENT:
                    // Any exception in this branch, such as a missing field, is caught below and
                    // answered as a parameter error.
                    try {
                        currentCallbackContext = callbackContext;
                        JSONObject options = new JSONObject(args.getString(0));
                        // Saved before getWxAPI so that a first-ever call finds an id and gets a
                        // non-null API.
                        saveAppId(cordova.getActivity(), options.getString("appid"));
                        IWXAPI wxapi = getWxAPI(cordova.getActivity());
                        if (wxapi != null) {
                            // Registers the app id from this call on the shared API object.
                            wxapi.registerApp(options.getString("appid"));
                        }
                        PayReq req = new PayReq();
                        req.appId = options.getString("appid");
                        req.partnerId = options.getString("partnerid");
                        req.prepayId = options.getString("prepayid");
                        req.nonceStr = options.getString("noncestr");
                        req.timeStamp = options.getString("timestamp");
                        req.packageValue = options.getString("package");
                        req.sign = options.getString("sign");
                        req.extData = "app data";
                        // A successful send sends no reply here. The result reaches the stored
                        // context later, through EntryActivity.onResp.
                        if (!wxapi.sendReq(req)) {
                            callbackContext.error(ERROR_SEND_REQUEST_FAILED);
                        }
                    } catch (Exception ex) {
                        callbackContext.error(ERROR_INVALID_PARAMETERS);
                    }
                    break;
                case ACTION_WXBILL_EVENT:

                    currentCallbackContext = callbackContext;

                    JSONObject options = new JSONObject(args.getString(0));
                    WXInvoiceAuthInsert.Req oReq = new WXInvoiceAuthInsert.Req();
                    // A missing auth_url throws JSONException, which the outer catch answers as a
                    // parameter error.
                    oReq.url = options.getString("auth_url");
                    // Built from the saved app id when no pay call has created it in this process.
                    IWXAPI billApi = getWxAPI(cordova.getActivity());
                    if (billApi == null) {
                        callbackContext.error(ERROR_SEND_REQUEST_FAILED);
                    } else {
                        // Any response comes back through EntryActivity, whose invoice branch only
                        // logs it.
                        billApi.sendReq(oReq);
                    }
                    break;
                default:
                    return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.error(ERROR_INVALID_PARAMETERS);
        }
        return true;
    }

    /**
     * An empty id is skipped, which keeps any earlier saved id, and a null id throws when isEmpty
     * is called. commit writes synchronously, so a read made right after sees the new value.
     */
    public static void saveAppId(Context ctx, String id) {
        if (!id.isEmpty()) {
            SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(WXAPPID_PROPERTY_KEY, id);
            editor.commit();
        }
    }

    /**
     * Creates the API at most once. After it is non-null, the saved id is not read again, so a
     * later pay call with another appid still gets the first instance. Returns null while no id
     * has been saved.
     */
    public static IWXAPI getWxAPI(Context ctx) {
        if (wxAPI == null) {
            String appId = getSavedAppId(ctx);
            if (!appId.isEmpty()) {
                wxAPI = WXAPIFactory.createWXAPI(ctx, appId);
            }
        }
        return wxAPI;
    }

    public static String getSavedAppId(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns an empty string when nothing is stored, and getWxAPI treats that as no id.
        return settings.getString(WXAPPID_PROPERTY_KEY, "");
    }

}
