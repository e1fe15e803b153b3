/*
 * Checks how StepService turns step-sensor events into today's count, using Robolectric's shadow
 * sensor manager. `start` first registers a shadow sensor of the given type, then creates the
 * service and waits until the service listens to that sensor. `walk` sends one event with a single
 * value to every listener. `storeSensorValue` seeds the preferences with an earlier counter
 * reading and its date, so each test can set the state a previous run would have left behind.
 * Results are read from `StepService.Companion.getSteps()` and from StepDataStore's record for the
 * date.
 */
package com.elvovel.walke.step.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.await;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import app.ad.UserManager;
import app.ads.SpUtils;
import app.sensor.DateHelper;
import app.step.core.data.model.StepRecord;
import app.step.core.data.store.StepDataStore;

import com.elvovel.walke.model.bean.UserBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** How the service turns the step sensor's values into today's count. */
@RunWith(RobolectricTestRunner.class)
public class StepServiceTest {
    private Application app;
    private ShadowSensorManager sensors;
    /**
     * Controller of the service under test. It is null until `start`, and a test that destroys the
     * service itself sets it back to null.
     */
    private ServiceController<StepService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
    }

    @After
    public void tearDown() {
        // The service is destroyed after each test so its sensor listener does not remain into the
        // next test.
        if (service != null) service.destroy();
    }

    private StepService start(int sensorType) {
        Sensor sensor = ShadowSensor.newInstance(sensorType);
        // The sensor is added before the service is created so it already exists when the service
        // looks for it. Registration is then awaited rather than assumed.
        sensors.addSensor(sensor);
        service = Robolectric.buildService(StepService.class).create();
        await("the sensor listener", () -> sensors.hasListener(service.get(), sensor));
        return service.get();
    }

    private void walk(int sensorType, float value) {
        // The event carries a new sensor instance of the same type, and
        // `sendSensorEventToListeners` delivers it to every registered listener.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(sensorType)).setValues(new float[] {value}).build());
    }

    private void storeSensorValue(String date, int value) {
        // Stands for a reading stored by an earlier run: the date it was taken, and the counter's
        // total at that time.
        SpUtils.putString(app, "last_date_step", date);
        SpUtils.putInt(app, "last_total_step", value);
    }

    @Test
    public void theCounterAddsWhatWasWalkedWhileTheServiceWasNotRunning() {
        storeSensorValue(DateHelper.getToday(), 5000);
        start(Sensor.TYPE_STEP_COUNTER);
        walk(Sensor.TYPE_STEP_COUNTER, 5200);
        walk(Sensor.TYPE_STEP_COUNTER, 5250);
        // The count is measured from the stored total, not from the first event: 5250 − 5000 =
        // 250. The same value is saved as today's record.
        assertEquals(250, StepService.Companion.getSteps());
        assertEquals("250", new StepDataStore(app).findByDate(DateHelper.getToday()).getSteps());
    }

    @Test
    public void afterARebootTheCounterStartsAgainFromZero() {
        storeSensorValue(DateHelper.getToday(), 5000);
        start(Sensor.TYPE_STEP_COUNTER);
        // A reading of 300 is below the stored 5000, so it counts from zero and the expected total
        // is 300.
        walk(Sensor.TYPE_STEP_COUNTER, 300);
        assertEquals(300, StepService.Companion.getSteps());
    }

    @Test
    public void aNewDayStartsFromZeroAndKeepsYesterday() {
        // Yesterday as a `yyyy-MM-dd` string, 24 hours before now, used both for the stored record
        // and for the stored reading's date.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
        StepRecord record = new StepRecord();
        record.setDate(yesterday);
        record.setSteps("4000");
        new StepDataStore(app).insert(record);
        storeSensorValue(yesterday, 5000);

        start(Sensor.TYPE_STEP_COUNTER);
        walk(Sensor.TYPE_STEP_COUNTER, 5200);
        walk(Sensor.TYPE_STEP_COUNTER, 5260);

        // The stored reading belongs to yesterday, so today's base is the first reading of the
        // day: 5260 − 5200 = 60. Yesterday's record keeps its 4000.
        assertEquals(60, StepService.Companion.getSteps());
        assertEquals("60", new StepDataStore(app).findByDate(DateHelper.getToday()).getSteps());
        assertEquals("4000", new StepDataStore(app).findByDate(yesterday).getSteps());
    }

    @Test
    public void aMinuteKeepsTheUsersStepNumberAndAStoppedServiceNoLongerListens() {
        UserBean user = new UserBean();
        user.stepNumber = 1200;
        UserManager.saveUser(user);
        StepService running = start(Sensor.TYPE_STEP_COUNTER);

        // The time-tick broadcast is delivered once the main looper idles. After it, the saved
        // user's step number is still 1200.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertEquals(1200, UserManager.getUser().stepNumber);

        // The service is destroyed here and the field is nulled, so tearDown does not destroy it a
        // second time.
        service.destroy();
        service = null;
        assertFalse(sensors.hasListener(running));
    }

    @Test
    public void withoutACounterEachDetectedStepCountsOne() {
        // Only a step detector is registered. Each detector event adds one step, so two events
        // give 2.
        start(Sensor.TYPE_STEP_DETECTOR);
        walk(Sensor.TYPE_STEP_DETECTOR, 1f);
        walk(Sensor.TYPE_STEP_DETECTOR, 1f);
        assertEquals(2, StepService.Companion.getSteps());
    }
}
