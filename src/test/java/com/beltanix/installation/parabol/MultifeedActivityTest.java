/*
 * Exercises the main screen, MultifeedActivity, as the launcher starts it, with external storage
 * mounted. It covers the location modes, the dish and satellite spinners, the calculation, saving
 * and listing result files, the options menu and what survives a restart. The static helpers
 * launched, idle, enterMoscow, text and waitFor also serve the tests of the other screens, which
 * start from this screen. The values the calculation shows reappear in the saved report and in the
 * finder's intent extras.
 */
package com.beltanix.installation.parabol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MultifeedActivityTest {

	ActivityController<MultifeedActivity> controller;
	MultifeedActivity activity;

	/** the main screen as the launcher starts it, with external storage mounted as on a phone */
	static ActivityController<MultifeedActivity> launched() {
		// Set before the activity is built, so the screen sees mounted storage from its first
		// call.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup runs create, start and resume, and idle then runs what they posted to the main
		// looper.
		ActivityController<MultifeedActivity> controller = Robolectric.buildActivity(MultifeedActivity.class, launch).setup();
		idle();
		return controller;
	}

	@Before
	public void start() {
		controller = launched();
		activity = controller.get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Moscow, centre ASTRA 19.2E, left HOTBIRD 13E, right EUTELSAT W4,W7 36E, dish F=450 */
	static void enterMoscow(Activity activity) {
		// Positions 11, 7 and 21 give the filename 13.0 + 19.2 + 36.0 after a calculation.
		text(activity, R.id.shirota).setText("55.75");
		text(activity, R.id.dolgota).setText("37.62");
		((Spinner) activity.findViewById(R.id.spinner_centr)).setSelection(11);
		((Spinner) activity.findViewById(R.id.Spinner_lev)).setSelection(7);
		((Spinner) activity.findViewById(R.id.Spinner_prav)).setSelection(21);
	}

	static EditText text(Activity activity, int id) {
		return (EditText) activity.findViewById(id);
	}

	String shown(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		// Idling after each click lets posted work finish before the assertions.
		idle();
	}

	/** the location radio buttons poll every second on a timer */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 100 rounds of 50 ms, about 5 s. The real sleep lets timer threads run, and idle
		// runs what they posted; the final assert fails if the condition never held.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	File saved(String name) {
		// saved("") is the Multifeed folder itself.
		return new File(Environment.getExternalStorageDirectory(), "Multifeed/" + name);
	}

	@Test
	public void mainScreenHasTabsListsAndDefaults() {
		TabHost tabs = (TabHost) activity.findViewById(android.R.id.tabhost);
		assertEquals(3, tabs.getTabWidget().getTabCount());
		assertEquals("tag1", tabs.getCurrentTabTag());
		Spinner centre = (Spinner) activity.findViewById(R.id.spinner_centr);
		assertEquals(152, centre.getCount());
		assertEquals("HOTBIRD 6,8,9: 13E", centre.getSelectedItem());
		assertEquals("EUROBIRD 2: 25.5E", ((Spinner) activity.findViewById(R.id.Spinner_lev)).getSelectedItem());
		assertEquals("EUTELSAT W4,W7: 36.0E", ((Spinner) activity.findViewById(R.id.Spinner_prav)).getSelectedItem());
		assertEquals("Supral STV 0,9 azimuthal F=450", ((Spinner) activity.findViewById(R.id.Spinner_tarelka)).getSelectedItem());
		// The placeholder is the field's text, not a hint, so it is what a calculation or the
		// finder would read.
		assertEquals("Longitude", shown(R.id.dolgota));
	}

	@Test
	public void gpsFillsAndLocksCoordinatesAndNoneUnlocksThem() throws Exception {
		click(R.id.rb_gps);
		// GPS mode locks the coordinate fields and the hemisphere buttons.
		assertFalse(text(activity, R.id.shirota).isEnabled());
		assertFalse(activity.findViewById(R.id.West).isEnabled());
		// The wait text appears only after a timer tick, so the test polls for it.
		waitFor(() -> shown(R.id.shirota).equals("Wait…"));

		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(55.75);
		here.setLongitude(37.62);
		// The shadow hands this fix to the listeners registered for location updates.
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		waitFor(() -> shown(R.id.shirota).equals("55.75") && shown(R.id.dolgota).equals("37.62"));

		click(R.id.rb_none);
		assertTrue(text(activity, R.id.shirota).isEnabled());
		assertTrue(activity.findViewById(R.id.West).isEnabled());
		// Back in none mode, the fields get their placeholder texts again.
		waitFor(() -> shown(R.id.shirota).equals("Latitude") && shown(R.id.dolgota).equals("Longitude"));
	}

	@Test
	public void networkPositionFillsCoordinates() throws Exception {
		click(R.id.rb_ip);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(48.5);
		here.setLongitude(2.25);
		LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// Network mode writes its search text into the longitude field.
		waitFor(() -> shown(R.id.dolgota).equals("searching the position"));
		shadowOf(locations).simulateLocation(here);
		waitFor(() -> shown(R.id.shirota).equals("48.5") && shown(R.id.dolgota).equals("2.25"));
		click(R.id.rb_none);
		waitFor(() -> shown(R.id.shirota).equals("Latitude"));
	}

	@Test
	public void dishTypeSetsFocusAndFirstItemAsksForIt() {
		Spinner dish = (Spinner) activity.findViewById(R.id.Spinner_tarelka);
		dish.setSelection(12);
		idle();
		// Position 12 puts 1380.0 into editText1 but hides that field and shows the ant view.
		assertEquals("1380.0", shown(R.id.editText1));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ant).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.editText1).getVisibility());

		dish.setSelection(0);
		idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.editText1).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.ant).getVisibility());
		// The first entry brings editText1 back with 450 and a toast asking for the focal length.
		assertEquals("450", shown(R.id.editText1));
		assertEquals("Enter the focal length of the dish, mm", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void calculationGivesCentreAnglesAndOffsets() {
		enterMoscow(activity);
		click(R.id.raschet);
		// The calculation moves to the second tab.
		assertEquals("tag2", MultifeedActivity.tabHost.getCurrentTabTag());
		// The finder shows this elevation as 24.4, and its extras keep -55.3 where this screen
		// shows -55 mm.
		assertEquals("24.36Ў", shown(R.id.cen_ugol));
		assertEquals("201.95Ў", shown(R.id.cen_azimut));
		assertEquals(" - 12.14Ў", shown(R.id.pk_cen));
		assertEquals("-55 mm", shown(R.id.lev_gor));
		assertEquals("-12 mm", shown(R.id.lev_vert));
		assertEquals(" -15.84Ў", shown(R.id.pk_lev));
		assertEquals("153 mm", shown(R.id.prav_gor));
		assertEquals("16 mm", shown(R.id.prav_vert));
		assertEquals(" -1.1Ў", shown(R.id.pk_prav));
		assertEquals("13.0 + 19.2 + 36.0", shown(R.id.filename));
	}

	@Test
	public void southAndWestTurnTheAzimuthAndEchostarParses() {
		text(activity, R.id.shirota).setText("22.9");
		text(activity, R.id.dolgota).setText("43.2");
		click(R.id.South);
		click(R.id.West);
		((Spinner) activity.findViewById(R.id.spinner_centr)).setSelection(117);
		((Spinner) activity.findViewById(R.id.Spinner_lev)).setSelection(118);
		((Spinner) activity.findViewById(R.id.Spinner_prav)).setSelection(116);
		((Spinner) activity.findViewById(R.id.Spinner_tarelka)).setSelection(4);
		idle();
		click(R.id.raschet);
		assertEquals("43.67Ў", shown(R.id.cen_ugol));
		// The finder shows 300.17 for this same input, that is 360 - 59.83.
		assertEquals("-59.83Ў", shown(R.id.cen_azimut));
		assertEquals("-9 mm", shown(R.id.lev_gor));
		assertEquals("20 mm", shown(R.id.prav_gor));
		assertEquals("282.0 + 283.0 + 285.0", shown(R.id.filename));
	}

	@Test
	public void aParameterMissingOrLeftAtOneAsksForAllParameters() {
		enterMoscow(activity);
		// A comma decimal is refused: a toast appears and the results stay empty.
		text(activity, R.id.shirota).setText("55,75");
		click(R.id.raschet);
		assertEquals("‚ведите все параметры", ShadowToast.getTextOfLatestToast());
		assertEquals("", shown(R.id.cen_ugol));

		MultifeedActivity.tabHost.setCurrentTabByTag("tag1");
		text(activity, R.id.shirota).setText("1");
		// The reset lets the next assert see a new toast instead of the one from the first
		// attempt.
		ShadowToast.reset();
		click(R.id.raschet);
		assertEquals("‚ведите все параметры", ShadowToast.getTextOfLatestToast());
		assertEquals("", shown(R.id.cen_ugol));
	}

	@Test
	public void saveWritesTheResultsFile() throws Exception {
		enterMoscow(activity);
		click(R.id.raschet);
		click(R.id.save);
		// The file is named after the filename text plus .txt and is read as UTF-8.
		String report = new String(Files.readAllBytes(saved("13.0 + 19.2 + 36.0.txt").toPath()), StandardCharsets.UTF_8);
		assertTrue(report.startsWith("Results\n\nLatitude: 55.75\nLongitude: 37.62\n"));
		assertTrue(report.contains("Elevation = 24.36Ў\nAzimuth = 201.95Ў\n"));
		assertTrue(report.contains("Left satellite\nOffset from the centre LNB horizontally: -55 mm\n"));
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savesTabListsOpensAndDeletesFiles() throws Exception {
		Files.write(saved("report.txt").toPath(), "r".getBytes());
		// The third tab lists the Multifeed folder, which now holds the report.txt written
		// directly above.
		MultifeedActivity.tabHost.setCurrentTabByTag("tag3");
		ListView list = (ListView) activity.findViewById(R.id.spisok_failov);
		int position = -1;
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i).equals("report.txt")) {
				position = i;
			}
		}
		// open_with and delete act on the checked item.
		list.setItemChecked(position, true);

		click(R.id.open_with);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("text/plain", view.getType());
		assertEquals(saved("report.txt").getAbsolutePath(), view.getData().getPath());

		click(R.id.delete);
		assertFalse(saved("report.txt").exists());
		assertEquals("File deleted", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < list.getCount(); i++) {
			assertFalse(list.getItemAtPosition(i).equals("report.txt"));
		}

		// the Multifeed folder removed by hand: the list comes back empty and the folder anew
		for (File file : saved("").listFiles()) {
			file.delete();
		}
		saved("").delete();
		// With the folder gone, delete leaves an empty list and creates the folder again.
		click(R.id.delete);
		assertEquals(0, list.getCount());
		assertTrue(saved("").isDirectory());
	}

	@Test
	public void menuOpensFaqFinderAboutReviewAndExits() {
		shadowOf(activity).clickMenuItem(1);
		assertEquals(ActivityTwo.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		enterMoscow(activity);
		click(R.id.raschet);
		// Menu item 2 comes after a calculation, so the extras carry both inputs and results.
		shadowOf(activity).clickMenuItem(2);
		Intent finder = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivityThree.class.getName(), finder.getComponent().getClassName());
		assertEquals("55.75", finder.getStringExtra("shirrr"));
		assertEquals("37.62", finder.getStringExtra("dolggg"));
		assertEquals(11, finder.getIntExtra("poziciya", 0));
		assertEquals(24.36, finder.getDoubleExtra("ug_pod_cen", 0), 0);
		assertEquals(-55.3, finder.getDoubleExtra("lev_gor", 0), 0);
		assertEquals(16.47, finder.getDoubleExtra("prav_vert", 0), 0);

		shadowOf(activity).clickMenuItem(3);
		assertEquals("Multifeed\nVersion: 1.0\nAuthor:  Ivan Sample\ne-mail: author@mail.example",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		shadowOf(activity).clickMenuItem(4);
		assertEquals("market://details?id=com.beltanix.installation.parabol",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// checkActivities makes startActivity throw when no activity resolves the intent, so the
		// second store click ends in the toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		shadowOf(activity).clickMenuItem(4);
		assertEquals("Oops! No app can open the store", ShadowToast.getTextOfLatestToast());

		shadowOf(activity).clickMenuItem(6);
		// ShadowProcess records the kill instead of ending the test run.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void finderRefusesPlaceholderCoordinates() {
		shadowOf(activity).clickMenuItem(2);
		// The placeholder texts from launch are refused: a toast appears and no activity starts.
		assertEquals("‚ведите координаты местности!!!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		enterMoscow(activity);
		text(activity, R.id.shirota).setText("55,75");
		ShadowToast.reset();
		shadowOf(activity).clickMenuItem(2);
		assertEquals("‚ведите координаты местности!!!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void destroyedScreenStopsAskingForThePosition() throws Exception {
		click(R.id.rb_gps);
		waitFor(() -> shown(R.id.shirota).equals("Wait…"));
		LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// GPS mode has location listeners registered by now.
		assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());
		controller.pause().stop().destroy();
		// waitFor lets the listeners be removed after destroy has returned.
		waitFor(() -> shadowOf(locations).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void settingsAreKeptAcrossStopAndStart() {
		enterMoscow(activity);
		((Spinner) activity.findViewById(R.id.Spinner_tarelka)).setSelection(5);
		click(R.id.raschet);
		controller.pause().stop().destroy();

		// start builds a fresh activity, and the inputs, spinner positions, current tab and
		// computed elevation all come back.
		start();
		assertEquals("55.75", shown(R.id.shirota));
		assertEquals("37.62", shown(R.id.dolgota));
		assertEquals(11, ((Spinner) activity.findViewById(R.id.spinner_centr)).getSelectedItemPosition());
		assertEquals(7, ((Spinner) activity.findViewById(R.id.Spinner_lev)).getSelectedItemPosition());
		assertEquals(21, ((Spinner) activity.findViewById(R.id.Spinner_prav)).getSelectedItemPosition());
		assertEquals(5, ((Spinner) activity.findViewById(R.id.Spinner_tarelka)).getSelectedItemPosition());
		assertEquals("tag2", MultifeedActivity.tabHost.getCurrentTabTag());
		assertEquals("24.36Ў", shown(R.id.cen_ugol));
	}
}
