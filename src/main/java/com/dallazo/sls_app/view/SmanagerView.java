/*
 * Registers an accelerometer listener at game rate and later removes it. A null SensorManager is
 * ignored in both calls, and a device without an accelerometer gets no registration.
 */
package com.dallazo.sls_app.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：加速度传感器监听的注册与注销
 */
public class SmanagerView {

	public static void registerSensorManager(SensorManager manager, Context context,
			SensorEventListener listener) {
		if (manager == null) {
			return;
		}
		Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public static void unregisterSmanager(SensorManager manager, SensorEventListener listener) {
		if (manager != null) {
			manager.unregisterListener(listener);
		}
	}
}
