/*
 * Drives the satellite finder screen, ActivityThree, under Robolectric. Each test opens the main
 * screen and lets it calculate. It then starts the finder from the intent that menu item 2 queues,
 * so the finder gets the main screen's extras. Sensor events go through the shadow SensorManager,
 * and the tests check the finder's texts, image margins, compass view, seek bars and static media
 * player. Tests add the orientation sensor themselves, so a test that leaves it out sees the
 * finder close.
 */
package com.beltanix.installation.parabol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ActivityThreeTest {

	ActivityController<ActivityThree> controller;
	ActivityThree finder;
	ShadowSensorManager sensors;
	Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
	Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);

	@Before
	public void phoneSensors() {
		// Sensors added to this shadow are the ones the finder finds, and events sent through it
		// reach the finder's listeners.
		sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(accelerometer);
		sensors.addSensor(magnetometer);
		// The player is a static field, so it is cleared before each test; the compass test's
		// first assertNull relies on this.
		ActivityThree.mediaplayer = null;
	}

	/** the finder as the main screen's menu starts it, after a calculation for Moscow */
	void openFinder() {
		openFinder(MultifeedActivityTest::enterMoscow);
	}

	void openFinder(Consumer<MultifeedActivity> place) {
		// Each call launches a fresh main screen, and place fills its fields before calculate is
		// pressed, because the finder's intent carries the calculated results.
		MultifeedActivity main = MultifeedActivityTest.launched().get();
		place.accept(main);
		main.findViewById(R.id.raschet).performClick();
		shadowOf(main).clickMenuItem(2);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Menu item 2 only queues the intent; setup then runs the finder's create, start and
		// resume.
		controller = Robolectric.buildActivity(ActivityThree.class, intent).setup();
		finder = controller.get();
		MultifeedActivityTest.idle();
	}

	String shown(int id) {
		return ((TextView) finder.findViewById(id)).getText().toString();
	}

	void send(Sensor sensor, float... values) {
		// Builds a SensorEvent for this sensor and delivers it only to listeners registered for
		// that sensor.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build(), sensor);
	}

	@Test
	public void elevationObstacleAzimuthAndDrawing() {
		sensors.addSensor(orientation);
		openFinder();
		assertEquals("ASTRA 1H,1KR,1L,1M: 19.2E", ((Spinner) finder.findViewById(R.id.sputniki)).getSelectedItem());
		assertEquals("24.4°", shown(R.id.editText3));
		assertEquals("Yes, the signal clears it: 11.31°", shown(R.id.editText6));
		assertEquals(": ASTRA 1H,1KR,1L,1M: 19.2E \n  Azimuth = 201.95º", shown(R.id.sput_vibranniy));
		assertEquals("Left satellite,mm \nH = -55.3 | V= -12.55", shown(R.id.tv_lev));
		assertEquals("Right satellite,mm \nH = 153.8 | V= 16.47", shown(R.id.tv_prav));
		RelativeLayout.LayoutParams centre = (RelativeLayout.LayoutParams) finder.findViewById(R.id.imageView2).getLayoutParams();
		RelativeLayout.LayoutParams left = (RelativeLayout.LayoutParams) finder.findViewById(R.id.imageView3).getLayoutParams();
		RelativeLayout.LayoutParams right = (RelativeLayout.LayoutParams) finder.findViewById(R.id.imageView4).getLayoutParams();
		// Each offset is a side image's margin minus the centre's, and it matches the millimetre
		// value cut toward zero: -55.3 gives -55, -12.55 gives -12 (not -13), 153.8 gives 153 and
		// 16.47 gives 16.
		assertEquals(-55, left.leftMargin - centre.leftMargin);
		assertEquals(-12, left.topMargin - centre.topMargin);
		assertEquals(153, right.leftMargin - centre.leftMargin);
		assertEquals(16, right.topMargin - centre.topMargin);

		((TextView) finder.findViewById(R.id.editText5)).setText("20");
		// With 20 in editText5, the obstacle's angle of 63.435° is above the 24.4° elevation, so
		// the verdict turns to blocked.
		finder.findViewById(R.id.raschet_prep).performClick();
		assertEquals("No, the obstacle blocks it: 63.435°", shown(R.id.editText6));

		// a satellite in the west, below the horizon from Moscow
		((Spinner) finder.findViewById(R.id.sputniki)).setSelection(117);
		finder.findViewById(R.id.raschet_prep).performClick();
		assertEquals("-21.6°", shown(R.id.editText3));
		assertEquals(": ECHOSTAR 4, 8 (077.0W): 283.0E \n  Azimuth = 110.75º", shown(R.id.sput_vibranniy));

		// the obstacle's distance cleared: no verdict, the rest still worked out
		((TextView) finder.findViewById(R.id.editText4)).setText("");
		((Spinner) finder.findViewById(R.id.sputniki)).setSelection(11);
		finder.findViewById(R.id.raschet_prep).performClick();
		// An empty distance gives an empty verdict, and the azimuth line still updates for
		// position 11.
		assertEquals("", shown(R.id.editText6));
		assertEquals(": ASTRA 1H,1KR,1L,1M: 19.2E \n  Azimuth = 201.95º", shown(R.id.sput_vibranniy));
	}

	@Test
	public void southAndWestTurnTheFinderNorth() {
		sensors.addSensor(orientation);
		openFinder(main -> {
			MultifeedActivityTest.text(main, R.id.shirota).setText("22.9");
			MultifeedActivityTest.text(main, R.id.dolgota).setText("43.2");
			main.findViewById(R.id.South).performClick();
			main.findViewById(R.id.West).performClick();
			((Spinner) main.findViewById(R.id.spinner_centr)).setSelection(117);
		});
		// The main screen shows -59.83 for this input, and the finder gives 360 - 59.83 = 300.17;
		// 43.67 shows here as 43.7.
		assertEquals("43.7°", shown(R.id.editText3));
		assertEquals(": ECHOSTAR 4, 8 (077.0W): 283.0E \n  Azimuth = 300.17º", shown(R.id.sput_vibranniy));
	}

	@Test
	public void compassTurnsAndSoundsAtTheSatelliteAzimuth() throws Exception {
		// Every media source reports 200 ms, so each 300 ms wait below outlasts one play of the
		// sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		sensors.addSensor(orientation);
		openFinder();
		MyCompassView compass = (MyCompassView) finder.findViewById(R.id.mycompassview);

		send(orientation, 150f, 0f, 0f);
		assertEquals(150f, compass.dirio, 0);
		Thread.sleep(300);
		assertNull(ActivityThree.mediaplayer);

		// 150° left the player null; 201.5 lies 0.45° from 201.95 and counts as on target, so the
		// sound starts.
		send(orientation, 201.5f, 0f, 0f);
		assertEquals(201.95, compass.az_zn, 0);
		MultifeedActivityTest.waitFor(() -> ActivityThree.mediaplayer != null && ActivityThree.mediaplayer.isPlaying());
		assertEquals(DataSource.toDataSource("android.resource://" + finder.getPackageName() + "/" + R.raw.tada), shadowOf(ActivityThree.mediaplayer).getDataSource());

		// held there, the events keep coming: the one sound goes on, and is released with the screen
		MediaPlayer sound = ActivityThree.mediaplayer;
		send(orientation, 201.5f, 0f, 0f);
		send(orientation, 201.7f, 0f, 0f);
		Thread.sleep(300);
		// More events near the azimuth, after a wait longer than the sound, leave the same player
		// object in place.
		assertSame(sound, ActivityThree.mediaplayer);
		controller.pause().stop().destroy();
		// END is a released MediaPlayer's state, so destroying the finder releases the sound.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
	}

	@Test
	public void withoutOrientationSensorItSaysSoAndCloses() {
		openFinder();
		// phoneSensors added only the accelerometer and the magnetometer.
		assertEquals("No ORIENTATION Sensor", ShadowToast.getTextOfLatestToast());
		assertTrue(finder.isFinishing());
	}

	@Test
	public void tiltShowsAnglesAndBothBars() {
		sensors.addSensor(orientation);
		openFinder();
		// pitch -20°, roll 30°
		float g = SensorManager.GRAVITY_EARTH;
		// The vector is g·(-cos20°·sin30°, sin20°, cos20°·cos30°), that is 0.9397·0.5 = 0.4698,
		// 0.3420 and 0.9397·0.8660 = 0.8138.
		send(accelerometer, -0.4698f * g, 0.3420f * g, 0.8138f * g);
		send(magnetometer, 0f, 30f, -30f);
		assertEquals("-20 ", shown(R.id.hor));
		assertEquals("30", shown(R.id.vert));
		SeekBar horizontal = (SeekBar) finder.findViewById(R.id.horizontal_Seekbar);
		SeekBar vertical = (SeekBar) finder.findViewById(R.id.vertical_Seekbar);
		assertEquals(180, horizontal.getMax());
		// Both progress values fit 90 minus an angle: 90 - 30 = 60 here, and 90 - (-20) = 110 for
		// the vertical bar.
		assertEquals(60, horizontal.getProgress());
		assertEquals(180, vertical.getMax());
		assertEquals(110, vertical.getProgress());

		// dragged a quarter of its height from the top
		long now = SystemClock.uptimeMillis();
		// VerticalSeekBar maps a touch at y to round(max·(height - y)/height), and at a quarter of
		// the height that gives round(180·0.75) = 135.
		vertical.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, vertical.getHeight() / 4f, 0));
		assertEquals(135, vertical.getProgress());
	}
}
