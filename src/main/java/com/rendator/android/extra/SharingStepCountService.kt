package com.rendator.android.extra

import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.IBinder
import com.rendator.android.extra.stepcount.bean.StepData
import com.rendator.android.utils.DbUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Counts the user's steps with the step-counter sensor and keeps today's total in the
 * "SharingGoDb" database (one StepData row per yyyy-MM-dd date), where SharingGoActivity reads it.
 */
class SharingStepCountService : Service(), SensorEventListener {

    private var sensorManager: SensorManager? = null
    /** Last value of the sensor, which counts from the device's boot; -1 before the first one. */
    private var lastSensorSteps = -1
    private var stepData: StepData? = null

    override fun onCreate() {
        super.onCreate()
        DbUtils.createDb(this, "SharingGoDb")
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        sensorManager?.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)?.let {
            sensorManager?.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onSensorChanged(event: SensorEvent) {
        val sensorSteps = event.values[0].toInt()
        // A smaller value means the device restarted its count; only the steps since the last
        // value are added, so today's total survives restarts of this service.
        if (lastSensorSteps >= 0 && sensorSteps > lastSensorSteps) {
            val data = today()
            data.step = ((data.step?.toIntOrNull() ?: 0) + sensorSteps - lastSensorSteps).toString()
            DbUtils.save(data)
        }
        lastSensorSteps = sensorSteps
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onDestroy() {
        sensorManager?.unregisterListener(this)
        super.onDestroy()
    }

    /**
     * Today's row, read from the database on the first step of each day.
     */
    private fun today(): StepData {
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        stepData?.takeIf { it.today == date }?.let { return it }
        val data = DbUtils.getQueryByWhere(StepData::class.java, "today", arrayOf(date)).firstOrNull()
                ?: StepData().apply { today = date; step = "0" }
        stepData = data
        return data
    }
}
