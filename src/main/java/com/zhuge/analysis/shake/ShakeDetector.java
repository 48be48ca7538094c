/*
 * Detects a sustained shake from accelerometer readings and calls a listener once it is confirmed.
 * register subscribes at the fastest sensor rate, and onSensorChanged keeps at most one sample per
 * 100 ms. It stores each sample in a 10-slot ring buffer, recomputes each axis's spread through
 * updateDeviations, then advances a three-state machine. Fourteen qualifying samples in a row fire
 * onShake and return the machine to idle. Sample history, ring position and the shake count are
 * static, so every instance shares them.
 */
package com.zhuge.analysis.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class ShakeDetector implements SensorEventListener {

    private SensorManager sensorManager;

    private Sensor accelerometer;

    private float xDeviation = 0f;

    private float yDeviation = 0f;

    private float zDeviation = 0f;

    /**
     * Starts at 0, so the first event always passes the 100 ms check.
     */
    protected long lastUpdateTime;

    // 0: idle, 1: strong movement seen, 2: counting sustained shaking
    private int state = 0;

    private static float lastX;
    private static float lastY;
    private static float lastZ;
    // ring buffer position for the last 10 samples
    private static int sampleIndex;
    private static float[] xValues = new float[10];
    private static float[] yValues = new float[10];
    private static float[] zValues = new float[10];
    private static int shakeCount;

    interface ShakeListener {
        void onShake();
    }

    private ShakeListener listener;

    ShakeDetector(ShakeListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        sensorManager.registerListener(this,
                accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
    }


    /**
     * The null check lets this run safely before register was ever called.
     */
    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this, accelerometer);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastUpdateTime;

        // sample at most every 100 ms
        if (timeInterval <= 100) {
            return;
        }

        lastUpdateTime = currentTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // Rate of change of the summed axes, scaled per 10 s; for example, a sum change of 2 over
        // 150 ms gives 2 / 150 * 10000 ≈ 133.
        float speed = Math.abs(x + y + z - lastX - lastY - lastZ) / timeInterval * 10000;

        lastX = x;
        lastY = y;
        lastZ = z;

        // Stored before updateDeviations so the newest reading counts; until ten samples arrive,
        // the zero-filled slots also pull the mean.
        xValues[sampleIndex] = event.values[0];
        yValues[sampleIndex] = event.values[1];
        zValues[sampleIndex] = event.values[2];
        sampleIndex++;
        if (sampleIndex >= 10) {
            sampleIndex = 0;
        }

        updateDeviations();

        switch (state) {

            case 0:
                // All three axes must show large spread at once to arm the detector.
                if (xDeviation > 2.5 && yDeviation > 5.0 && zDeviation > 15.0) {
                    state = 1;
                }
                break;
            case 1:
                // The sample right after arming is not tested.
                state = 2;
                break;

            case 2:
                // Any failing sample resets the count, so 14 consecutive passes are needed,
                // spanning more than 1.4 s at the 100 ms spacing.
                if (zDeviation > 18.0 && speed < 4000) {
                    shakeCount++;
                } else {
                    shakeCount = 0;
                }
                if (shakeCount >= 14) {
                    listener.onShake();
                    shakeCount = 0;
                    state = 0;
                }
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Each deviation is the square root of the summed squared differences from the 10-sample mean,
     * with no division by the count.
     */
    private void updateDeviations() {
        float xAverage = 0.0f;
        float yAverage = 0.0f;
        float zAverage = 0.0f;
        for (int i = 0; i < 10; i++) {
            xAverage += xValues[i];
            yAverage += yValues[i];
            zAverage += zValues[i];
        }
        xAverage = xAverage / 10.0f;
        yAverage = yAverage / 10.0f;
        zAverage = zAverage / 10.0f;
        xDeviation = 0.0f;
        yDeviation = 0.0f;
        zDeviation = 0.0f;
        for (int i = 0; i < 10; i++) {
            xDeviation += (xValues[i] - xAverage) * (xValues[i] - xAverage);
            yDeviation += (yValues[i] - yAverage) * (yValues[i] - yAverage);
            zDeviation += (zValues[i] - zAverage) * (zValues[i] - zAverage);
        }
        xDeviation = (float) Math.sqrt(xDeviation);
        yDeviation = (float) Math.sqrt(yDeviation);
        zDeviation = (float) Math.sqrt(zDeviation);
    }

}
