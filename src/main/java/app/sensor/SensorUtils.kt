/*
 * Reports whether the device offers a step counter or a step detector sensor, looking both up
 * through the SensorManager from the application context.
 */
package app.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.elvovel.walke.MyApplication

class SensorUtils {

    //传感器帮助类
    companion object SensorHelper {
        /**
         * 判断辅助传感器是否可用
         */
        fun hasSensor(context: Context): Boolean {
            val sensorManager = MyApplication.appContext!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            val sensorCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)//计步传感器
            val sensorDetector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)//计步传感器
            // Either sensor alone is enough; the result is false only when both lookups return
            // null.
            return (sensorCounter != null || sensorDetector != null)
        }


    }
}
