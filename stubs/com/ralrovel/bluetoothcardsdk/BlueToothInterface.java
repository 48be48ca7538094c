// Stand-in for the card-reader Bluetooth SDK (the maker's own, not available here): the result listener.
package com.ralrovel.bluetoothcardsdk;

public interface BlueToothInterface {
    void onSuccess(int resultCode, String result);

    void onFail(int resultCode, String result);
}
