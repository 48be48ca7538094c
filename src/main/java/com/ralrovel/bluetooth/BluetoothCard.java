/*
 * A Cordova plugin that runs a card recharge between a Bluetooth card reader and a remote server.
 * The recharge action stores the card id, server URL and token, then connects to the reader, first
 * asking for coarse location permission if it is missing. Reader replies come into the listener in
 * connectBluetooth. reserveData dispatches them on a two-character command code, either by asking
 * the reader for its next step or by handing the reply to getData or getDatas. Those methods make
 * a GET request on their own thread and write the server's answer back to the card. uuid, sign and
 * keyCode are captured at earlier steps and sent in later URLs, and every ending is reported
 * through bluetoothrechargeReturn on the shared static callback context.
 */
package com.ralrovel.bluetooth;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.ralrovel.bluetoothcardsdk.BlueToothInterface;
import com.ralrovel.bluetoothcardsdk.BlueToothUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothCard extends CordovaPlugin {

    /**
     * Action names matched against the action string in execute.
     */
    private static final String ACTION_OPEN_BLUETOOTH = "detectionOfBluetooth";
    private static final String ACTION_RECHARGE_BLUETOOTH = "getToCharge";
    /**
     * Request code passed to requestPermissions and checked again in doNext, so that only this
     * plugin's permission result continues the recharge.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 100;
    /**
     * Static, so it is shared by every instance and replaced by each call to either action; a
     * later call takes over the results of a recharge that is still running.
     */
    private static CallbackContext currentCallbackContext;
    private BlueToothUtils blueToothUtils;
    private OkHttpClient client;
    /**
     * cardId from the JavaScript arguments; it is used as the reader address in connectBluetooth
     * and sent as bcardid in getDatas.
     */
    private String deviceno = "";
    private String rootUrl = "";
    private String token = "";
    /**
     * 32 characters taken from a reply with code 10; getData and the type 03 request of getDatas
     * send it as uuid.
     */
    private String uuid = "";
    /**
     * Two characters taken from a reply with code 16; the type 03 request sends it as index.
     */
    private String sign = "";
    /**
     * Reset to "0" at the start of each recharge and raised to "1" after the first mark 3 answer;
     * sent as isRecharge.
     */
    private String keyCode = "0";

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext){
        try {
            switch (action){
                case ACTION_OPEN_BLUETOOTH:
                    //打开蓝牙
                    currentCallbackContext = callbackContext;
                    // This action does not touch the Bluetooth adapter; it answers success right
                    // away with code 5 and a reminder text.
                    JSONObject ja = new JSONObject();
                    ja.put("show","please sure bluetooth open");
                    ja.put("code","5");
                    currentCallbackContext.success(ja);
                    break;
                case ACTION_RECHARGE_BLUETOOTH:
                    currentCallbackContext = callbackContext;
                    // args[0] must be a JSON string holding cardId, SERVER_URL and token. A
                    // missing key throws JSONException, which is answered as an error.
                    JSONObject args_object = new JSONObject(args.getString(0));
                    deviceno = args_object.getString("cardId");
                    rootUrl = args_object.getString("SERVER_URL");
                    token =  args_object.getString("token");
                    //充值
                    blueToothUtils = new BlueToothUtils();
                    client = new OkHttpClient();
                    keyCode = "0";
                    // Without the permission, the connection waits until onRequestPermissionResult
                    // hands the grant result to doNext.
                    if (!cordova.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        requestBlueblePre();
                    }else{
                        connectBluetooth();
                    }
                    break;
                default:
                    return false;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.error("parameter format error");
        }
        // Unknown actions return false, so Cordova answers them as invalid. Known ones, and ones
        // that threw JSONException, return true.
        return true;
    }

    private void requestBlueblePre(){
        // The answer arrives asynchronously in onRequestPermissionResult with this request code.
        cordova.requestPermissions(BluetoothCard.this,
                MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION,
                new String[] { Manifest.permission.ACCESS_COARSE_LOCATION });
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions,
                                          int[] grantResults) throws JSONException
    {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        //call methods which may require permissions
        doNext(requestCode,grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION) {
            // An empty grantResults counts as denied. Denial shows a toast and ends the session
            // with key 04.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                connectBluetooth();
            } else {
                // Permission Denied
                Toast.makeText(cordova.getActivity(), "请开启权限", Toast.LENGTH_SHORT)
                        .show();
                bluetoothrechargeReturn("04", "请开启权限");
            }
        }
    }

    //连接蓝牙
    private void connectBluetooth() {
        blueToothUtils.clearDeviceAddress();
        // The listener must be registered before connectBluetooth is called, so that the reader's
        // first reply reaches onSuccess or onFail.
        blueToothUtils.setBlueToothLister(new BlueToothInterface() {
            @Override
            public void onSuccess(int resultCode, String result) {
                log(resultCode+"=success="+result);
                // Result code 1 triggers a device data read; any other success code means result
                // holds a reply string, which reserveData parses.
                if(resultCode==1){
                    blueToothUtils.readDeviceData();
                }else{
                    reserveData(result);
                }
            }//onSuccess

            @Override
            public void onFail(int resultCode, String result) {
                // A failure ends the session with key 04 and the reader's reason.
                log(resultCode+"=fail="+result);
                bluetoothrechargeReturn("04", result);
                blueToothUtils.disconnect();
            }
        },cordova.getActivity());
        // Connects by the cardId address, with an empty string as the second argument.
        blueToothUtils.connectBluetooth(deviceno,"");
    }//connectBluetooth

    /**
     * Parses the reply by fixed character offsets: characters 4 to 5 give the command code and 22
     * to 23 a status, where "01" means failure. A reply shorter than 24 characters makes substring
     * throw, and codes 10, 12 and 16 read further, up to 56, 30 and 32 characters. For example, a
     * reply whose characters 4 to 5 are "14" is sent to the server as cmd14 through getData type
     * 01.
     */
    private void reserveData(String reserveData) {
        String origal = reserveData.substring(4, 6);
        String datal = reserveData.substring(22, 24);
        String stataStr;
        switch (origal) {
            case "10":
                // Characters 24 to 55, exactly 32, become uuid before the key data is requested.
                uuid = reserveData.substring(24,56);
                log("uuid="+uuid);
                log("blueToothUtils.getKeyData()");
                blueToothUtils.getKeyData();
                break;
            // A status other than "01" goes on to read feature data from the reader.
            case "02":
                if (datal.equals("01")) {
                    log("write tabel fail");
                    bluetoothrechargeReturn("04", "write tabel fail");
                    blueToothUtils.disconnect();
                } else {
                    //getFeatureData
                    log("blueToothUtils.readFeatureData()");
                    blueToothUtils.readFeatureData();
                }
                break;
            case "12":
                log("handshake sucess");
                // Issued before the status checks below, so it runs whichever branch follows.
                blueToothUtils.readDeviceData();
                if (datal.equals("01")) {
                    log("write tabel fail disconnect");
                    bluetoothrechargeReturn("04", "write tabel fail");
                    blueToothUtils.disconnect();
                    break;
                }
                // Characters 28 to 29 hold the card state: 10, 11 and 13 end the session as a card
                // error, 03 ends it as a battery fault, and any other value lets the session go
                // on.
                stataStr = reserveData.substring(28, 30);
                switch (stataStr) {
                    case "11": //卡屏蔽
                    case "10": //卡屏蔽
                        log("card error");
                        bluetoothrechargeReturn("04", "card error");
                        blueToothUtils.disconnect();
                        break;
                    case "13": //卡无表号
                        log("card error");
                        bluetoothrechargeReturn("04", "card error");
                        blueToothUtils.disconnect();
                        break;
                    case "03": //电池老化
                        log("Please replace the battery");
                        bluetoothrechargeReturn("04", "Please replace the battery");
                        blueToothUtils.disconnect();
                        break;
                    default:
                        // State 01 only logs a battery warning; the recharge goes on.
                        if (stataStr.equals("01")) {
                            log("Please replace the battery");
                        }
                        break;
                }//switch(stataStr)
                break;
            // The whole reply goes to the server for getCmd15, whose answer is written to the card
            // with command 0x15.
            case "14"://0x14 请求 P2
                log("post getData(type=01)");
                getData(reserveData, "01");
                break;
            case "16"://0x16 请求 p2
                // Characters 30 to 31 are kept as sign before the reply goes to getCmd17.
                sign = reserveData.substring(30, 32);
                log("sign="+sign);
                log("post getData(type=02)");
                getData(reserveData, "02");
                break;
            case "18"://读密文数据
                log("blueToothUtils.readCiphertextData()");
                blueToothUtils.readCiphertextData();
                break;
            // From code 04 on, getDatas decides from the server's mark whether to write card data,
            // finish or start the table write.
            case "04"://卡认证
                log("post getDatas(type=03)");
                getDatas(reserveData, "03");
                break;
            case "06":
                //密文认证
                log("post getDatas(type=04)");
                getDatas(reserveData, "04");
                break;
            // Code 08 and unknown codes are ignored, so the session waits for the reader's next
            // reply.
            case "08":
                break;
            default:
                break;
        }
    }

    //充值 返回
    private void bluetoothrechargeReturn(String key ,String code){
        // The key tells JavaScript how the recharge ended: 02 after mark 1, 03 for server or HTTP
        // failures, 04 for card or reader faults and a refused location permission. Every ending
        // goes through success(), never error().
        JSONObject ja = new JSONObject();
        try {
            ja.put("key",key);
            ja.put("code",code);
            currentCallbackContext.success(ja);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * OkHttp's execute() blocks, so the request runs on a new thread; the callback and the reader
     * calls below are made from that thread. Type 01 asks getCmd15 and type 02 asks getCmd17; any
     * other type returns without ending the session.
     */
    private void getData(final String reserveData, final String type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Request request;
                    String requestUrl = rootUrl;
                    if(type.equals("01")){
                        // reserveData and uuid are appended to the query as they are, without URL
                        // encoding.
                        requestUrl += "/api/csrRechargeMgr/getCmd15?cmd14=" + reserveData + "&uuid=" + uuid;
                    }else if(type.equals("02")){
                        requestUrl += "/api/csrRechargeMgr/getCmd17?cmd16=" + reserveData + "&uuid=" + uuid;
                    }else{
                        return;
                    }
                    request = new Request.Builder()
                            .url(requestUrl)
                            .addHeader("Authorization", token)
                            .build();
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        // string() reads the whole body and closes it, so the response needs no
                        // separate close on this path.
                        String responseData = response.body().string();
                        if(type.equals("01")){
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                log(responseData);
                                // The answer must be JSON whose code is "00" and whose result is a
                                // string; that string is written to the card under command byte
                                // 0x15.
                                if (jsonObject.getString("code").equals("00")) {
                                    String result = jsonObject.getString("result");
                                    log("writeKeyData(0x15)");
                                    //0x15 写密钥到 卡内
                                    blueToothUtils.writeKeyData((byte) 0x15, result);
                                } else {
                                    // Any other code ends the session with key 03 and the server's
                                    // message; if message is missing, the JSONException below
                                    // reports "http failed" instead.
                                    bluetoothrechargeReturn("03", jsonObject.getString("message"));
                                    blueToothUtils.disconnect();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                bluetoothrechargeReturn("03","http failed");
                                blueToothUtils.disconnect();
                            }//try
                        }else{
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                log(responseData);
                                // Same handling as type 01, except the result is written under
                                // command byte 0x17.
                                if (jsonObject.getString("code").equals("00")) {
                                    String result = jsonObject.getString("result");
                                    log("writeKeyData(0x17)");
                                    //0x17 写密钥到 卡内
                                    blueToothUtils.writeKeyData((byte) 0x17, result);
                                } else {
                                    bluetoothrechargeReturn("03", jsonObject.getString("message"));
                                    blueToothUtils.disconnect();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                bluetoothrechargeReturn("03","http failed");
                                blueToothUtils.disconnect();
                            }//try
                        }
                    } else {
                        // A non-2xx HTTP reply ends the session with key 03, and so does an
                        // exception thrown by the call.
                        response.close();
                        bluetoothrechargeReturn("03","http failed");
                        blueToothUtils.disconnect();
                    }//if
                } catch (Exception e) {
                    e.printStackTrace();
                    bluetoothrechargeReturn("03","http failed");
                    blueToothUtils.disconnect();
                }//try
            }//run
        }).start();
    }//getData

    /**
     * Handles the card authentication (type 03, getCmd07) and ciphertext authentication (type 04,
     * getCmd) steps on a new thread, in the same way as getData. Any other type returns without
     * ending the session.
     */
    private void getDatas(final String reserveData, final String type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Request request;
                    String requestUrl = rootUrl;
                    if(type.equals("03")){
                        // This URL carries all the session state: uuid, sign as index, the card id
                        // and keyCode as isRecharge.
                        requestUrl += "/api/csrRechargeMgr/getCmd07?cmd04=" + reserveData + "&uuid=" + uuid + "&index=" + sign + "&bcardid=" + deviceno + "&isRecharge=" + keyCode;
                    }else if(type.equals("04")){
                        requestUrl += "/api/csrRechargeMgr/getCmd?cmd06=" + reserveData + "&bcardid=" + deviceno;
                    }else{
                        return;
                    }
                    request = new Request.Builder()
                            .url(requestUrl)
                            .addHeader("Authorization", token)
                            .build();
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        String responseData = response.body().string();
                        if(type.equals("03")){
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                log(responseData);
                                if (jsonObject.getString("code").equals("00")) {
                                    // Here result must be an object with a mark string: 2 writes
                                    // its data to the card, 1 ends the recharge with key 02, 3
                                    // starts the table write through queryNetwork, and any other
                                    // mark ends it with key 03.
                                    JSONObject result = jsonObject.getJSONObject("result");
                                    if (result.getString("mark").equals("2")) {
                                        String data = result.getString("data");
                                        log("writeCardData_Card(data)");
                                        blueToothUtils.writeCardData_Card(data);
                                    } else if (result.getString("mark").equals("1")) {
                                        log("disconnect");
                                        bluetoothrechargeReturn("02","");
                                        blueToothUtils.disconnect();
                                    } else if (result.getString("mark").equals("3")) {
                                        log("start write table");
                                        // keyCode flips only from 0 to 1, so every getCmd07
                                        // request after the first mark 3 in this recharge sends
                                        // isRecharge=1.
                                        if (keyCode.equals("0")) {
                                            keyCode = "1";
                                        }
                                        blueToothUtils.queryNetwork();
                                    } else {
                                        bluetoothrechargeReturn("03","");
                                        blueToothUtils.disconnect();
                                    }
                                } else {
                                    bluetoothrechargeReturn("03",jsonObject.getString("message"));
                                    blueToothUtils.disconnect();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                bluetoothrechargeReturn("03","http failed");
                                blueToothUtils.disconnect();
                            }//try
                        }else{//type.equals("04")
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                log(responseData);
                                if (jsonObject.getString("code").equals("00")) {
                                    JSONObject result = jsonObject.getJSONObject("result");
                                    // After ciphertext authentication only mark 3 goes on, to
                                    // queryNetwork; marks 1 and 2 end the session with key 03.
                                    if (result.getString("mark").equals("3")) {
                                        log("start write table");
                                        blueToothUtils.queryNetwork();
                                    }else{
                                        bluetoothrechargeReturn("03","");
                                        blueToothUtils.disconnect();
                                    }
                                } else {
                                    bluetoothrechargeReturn("03",jsonObject.getString("message"));
                                    blueToothUtils.disconnect();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                bluetoothrechargeReturn("03","http failed");
                                blueToothUtils.disconnect();
                            }//try
                        }//if
                    } else {
                        // The body is never read on this path, so the response is closed here to
                        // release it.
                        response.close();
                        bluetoothrechargeReturn("03","http failed");
                        blueToothUtils.disconnect();
                    }
                } catch (Exception e) {
                    // Catches IOException from the network call and runtime failures such as a
                    // malformed URL, ending the session with key 03.
                    e.printStackTrace();
                    bluetoothrechargeReturn("03","http failed");
                    blueToothUtils.disconnect();
                }
            }
        }).start();
    }//getDatas

    /**
     * Writes to logcat under the tag EnnBlueTooth.
     */
    private void log(String str){
        // The leading newline puts each message on its own line in logcat.
        Log.i("EnnBlueTooth","\n"+str);
    }//log

}
