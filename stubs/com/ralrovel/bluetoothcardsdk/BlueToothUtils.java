// Stand-in for the card-reader Bluetooth SDK (the maker's own, not available here): a phone with no card reader
// in range, so every operation answers onFail with a reason. A test puts a reader in range with
// `BlueToothUtils.reader = (deviceNo, command, data) -> frame`: "connect" answered non-null gives
// onSuccess(CODE_CONNECTED, deviceNo); every later command (the method name, e.g. "readDeviceData",
// "writeKeyData15", "writeCardData_Card") answered with a hex frame gives onSuccess(CODE_FRAME, frame),
// null gives onFail. Results arrive on the main thread, as the reader's replies would.
package com.ralrovel.bluetoothcardsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BlueToothUtils {
    /** A card reader in range: answers a command with a reply frame, or null when it does not answer. */
    public interface Reader {
        String answer(String deviceNo, String command, String data);
    }

    /** Test hook: the reader in range; null = none. */
    public static volatile Reader reader;

    public static final int CODE_CONNECTED = 1;
    public static final int CODE_FRAME = 2;
    public static final int FAIL_NO_READER = -1;
    public static final int FAIL_NOT_CONNECTED = -2;
    public static final int FAIL_NO_ANSWER = -3;

    private final Handler main = new Handler(Looper.getMainLooper());
    private BlueToothInterface listener;
    private String deviceNo;
    private volatile boolean connected;

    public void clearDeviceAddress() {
        deviceNo = null;
    }

    public void setBlueToothLister(BlueToothInterface listener, Context context) {
        this.listener = listener;
    }

    public void connectBluetooth(String deviceNo, String pin) {
        Reader r = reader;
        if (r == null || r.answer(deviceNo, "connect", pin) == null) {
            result(false, FAIL_NO_READER, "no card reader found: " + deviceNo);
            return;
        }
        this.deviceNo = deviceNo;
        connected = true;
        result(true, CODE_CONNECTED, deviceNo);
    }

    public void readDeviceData() { send("readDeviceData", null); }

    public void getKeyData() { send("getKeyData", null); }

    public void readFeatureData() { send("readFeatureData", null); }

    public void readCiphertextData() { send("readCiphertextData", null); }

    public void writeKeyData(byte cmd, String data) { send(String.format("writeKeyData%02X", cmd), data); }

    public void writeCardData_Card(String data) { send("writeCardData_Card", data); }

    public void queryNetwork() { send("queryNetwork", null); }

    public void disconnect() {
        connected = false;
    }

    private void send(String command, String data) {
        Reader r = reader;
        if (!connected || r == null) {
            result(false, FAIL_NOT_CONNECTED, "card reader not connected: " + command);
            return;
        }
        String frame = r.answer(deviceNo, command, data);
        if (frame == null) result(false, FAIL_NO_ANSWER, "no answer from card reader: " + command);
        else result(true, CODE_FRAME, frame);
    }

    private void result(boolean ok, int code, String text) {
        BlueToothInterface l = listener;
        if (l == null) return;
        main.post(() -> {
            if (ok) l.onSuccess(code, text);
            else l.onFail(code, text);
        });
    }
}
