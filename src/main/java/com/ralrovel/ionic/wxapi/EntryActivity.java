/*
 * Receives the WeChat SDK's callbacks inside an Activity and turns them into replies for the
 * payment plugin. On creation and on each new intent it hands the intent to the shared IWXAPI from
 * Payment. The SDK then calls back onResp or onReq. onResp answers whichever Cordova callback
 * context Payment stored last. When either the API object or that context is missing, it starts an
 * activity in this app's own package instead.
 */
package com.ralrovel.ionic.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXInvoiceAuthInsert;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

import plugin.cordova.enn.com.payment.Payment;

public class EntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getWxAPI returns null until an app id has been saved by a pay call, and then nothing
        // here can decode the intent.
        IWXAPI api = Payment.getWxAPI(this);
        if (api == null) {
            startMainActivity();
        } else {
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the one that reused this
        // activity.
        setIntent(intent);

        IWXAPI api =Payment. getWxAPI(this);
        if (api == null) {
            startMainActivity();
        } else {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Null until a plugin action in this process has stored a context, because the field is
        // static and is only set by Payment.execute.
        CallbackContext ctx = Payment.getCurrentCallbackContext();
        if(ctx == null){
            startMainActivity();
            return;
        }
        // Uses an exact class match, so a subclass of the invoice response would fall to the
        // error-code switch. The invoice branch only shows and prints its log, sends no callback
        // reply and leaves the activity open.
        if (resp.getClass().equals(WXInvoiceAuthInsert.Resp.class)) {
            WXInvoiceAuthInsert.Resp oResp = (WXInvoiceAuthInsert.Resp)resp;

            String sLog = "errcode:" + oResp.errCode + " wxorderid:" + oResp.wxOrderId;

            Toast.makeText(EntryActivity.this, "log" + sLog, Toast.LENGTH_LONG).show();
            System.out.print(sLog);
            
        } else {

            // Each non-OK code becomes an error string on the stored context. The one exception is
            // user cancel, which goes to the success callback carrying the cancel message, so the
            // JS side must inspect the success value to tell it apart.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    ctx.error(Payment.ERROR_WECHAT_RESPONSE_UNSUPPORT);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ctx.error(Payment.ERROR_WECHAT_RESPONSE_AUTH_DENIED);
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    ctx.error(Payment.ERROR_WECHAT_RESPONSE_SENT_FAILED);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ctx.success(Payment.ERROR_WECHAT_RESPONSE_USER_CANCEL);
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    ctx.error(Payment.ERROR_WECHAT_RESPONSE_COMMON);
                    break;
                case  BaseResp.ErrCode.ERR_OK:
                    // With ERR_OK, a sign-in sends no reply, a payment replies with {"code":"9000"}
                    // because errCode is 0 here, and any other type gets an empty success.
                    switch (resp.getType()){
                        case ConstantsAPI.COMMAND_SENDAUTH:
                            break;
                        case ConstantsAPI.COMMAND_PAY_BY_WX:
                            int code=resp.errCode;
                            JSONObject joResult = new JSONObject();
                            try {
                                if(code==0){
                                    joResult.put("code", "9000");}
                                else {
                                    joResult.put("code", "-2");}
                                ctx.success(joResult);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            ctx.success();
                            break;
                    }
                    break;
                default:
                    ctx.error(Payment.ERROR_WECHAT_RESPONSE_UNKNOWN);
                    break;
            }
            // Closes the activity once a reply has been sent, so that control returns to the
            // calling screen.
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled, and the activity just closes.
        finish();
    }

    /**
     * Builds an intent with no action or component, only this package. It adds NEW_TASK because it
     * is started from the application context rather than from an activity.
     */
    protected void startMainActivity() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(getApplicationContext().getPackageName());
        getApplicationContext().startActivity(intent);
    }
}
