/*
 * Computes pointing data for a dish carrying three feeds: from the user's latitude and longitude,
 * a focal length and three satellites picked from built-in lists, it derives elevation, azimuth
 * and polarization turn for the central satellite and horizontal and vertical feed offsets in
 * millimetres for the side ones. onCreate wires three tabs (input, results, saved files), and
 * switching to the results tab runs the calculation and fills the result views. writeFileSD reads
 * those views back into a UTF-8 text report under the Multifeed folder on external storage.
 * Coordinates are typed in or polled once a second from a location listener while the GPS or
 * network radio button is on. Inputs are saved to activity preferences in onStop and restored at
 * the end of onCreate, and the options menu passes the latest results to ActivityThree.
 */
package com.beltanix.installation.parabol;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity that also registers itself as a network-provider LocationListener in onCreate; its own
 * listener callbacks are empty, and the coordinates actually shown come from the separate
 * anonymous listener built in onCreate.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class MultifeedActivity extends Activity implements LocationListener {

	private AdView adView_AdMob;
	/**
	 * Set on the first successful banner load so the banner view is added to the layout once only.
	 */
	private boolean adShowed = false;
	public boolean isDiary = false;
	/**
	 * Guards the interstitial so it is shown on its first load only, even if the load callback
	 * fires again.
	 */
	public boolean isFullScreenAdShowed = false;

	private InterstitialAd interstitial;
	AdRequest adRequest;
	Tracker t;

	/**
	 * File names shown in the saved-files list; rebuilt on each visit to the third tab and after
	 * each delete, and indexed by list position in the open and delete handlers.
	 */
	String[] imena_failov;
	/**
	 * Name picked from imena_failov by the open and delete buttons; it is reused as-is on the next
	 * click.
	 */
	String vibranniy_fail;
	String LOG_TAG;
	Dialog dialog;
	List<String> spisochekfailov;
	private LocationManager myManager;
	/**
	 * Last fix received by the anonymous listener in onCreate; 0 in either field is taken by the
	 * polling timers as "no fix yet".
	 */
	private double latit;
	private double longit;
	EditText shirota;
	EditText dolgota;
	/**
	 * Parsed inputs for the calculation; Dolgota is replaced by 360 minus the typed value when the
	 * West button is on, so later formulas always see an east longitude in 0..360.
	 */
	double Shirota;
	double Dolgota;
	double Fokus;
	Spinner centr;
	Spinner tarelka;
	/**
	 * Rounded feed offsets in millimetres from the last successful results-tab calculation; the
	 * options menu sends them to ActivityThree, so they keep their previous values until a
	 * calculation succeeds.
	 */
	double a_lv_ug;
	double a_lv_az;
	double a_pv_ug;
	double a_pv_az;
	SharedPreferences sp;
	int pozcen;
	String ant_child;
	String lev_child;
	String prav_child;
	String cen_child;
	/**
	 * Orbital positions in degrees east parsed from the three satellite spinners on each
	 * results-tab calculation, also written into the saved report.
	 */
	double lev_double;
	double prav_double;
	double cen_double;
	/**
	 * Central azimuth rounded to two decimals, kept as a field so the options menu can forward it.
	 */
	double az_cn_round;
	int pozcen1;
	/**
	 * Set in onDestroy; the polling timers check it so a tick queued after destruction does not
	 * request new location updates.
	 */
	boolean destroyed = false;

	/**
	 * Static so other code can reach the tabs; the tags "tag1", "tag2" and "tag3" chosen in
	 * onCreate are what every handler compares against.
	 */
	public static TabHost tabHost;

	/**
	 * Satellite choices shared by all three satellite spinners. Each entry must end in ":
	 * <degrees>E" because the parser takes the text after ": " and drops the last character;
	 * western positions are given as 360 minus the west value, so "NSS 9 (177.0W): 183.0E" parses
	 * to 183.0.
	 */
	String[] spisoksput = { "ASTRA 1C: 2.0E", "Rascom 1: 2.8E",
			"EUROBIRD 4A: 4.0E", "SIRIUS 4: 4.8E", "EUTELSAT W3A: 7.0E",
			"EUROBIRD 9A: 9.0E", "EUTELSAT W2A: 10.E", "HOTBIRD 6,8,9: 13E",
			"EUTELSAT W2M: 15.8E", "EUROBIRD 16,EUTELSAT SESAT1: 15.8E",
			"Amos 5I: 17.0E", "ASTRA 1H,1KR,1L,1M: 19.2E",
			"EUTELSAT W6: 21.6E", "ASTRA 1E,1G,3A: 23.5E", "EUROBIRD 2: 25.5E",
			"BADR 4,6: 26.0E", "EUROBIRD 1, ASTRA 2A,2B,2D: 28.2E",
			"ARABSAT 2B: 30.5E", "TURKSAT 1C: 31.0E", "ASTRA 2C: 31.5E",
			"EUROBIRD 3, INTELSAT 802: 33.0E", "EUTELSAT W4,W7: 36.0E",
			"PAKSAT 1: 38.0E", "HELLAS SAT 2: 39.0E", "EXPRESS AM1: 40.E",
			"TURKSAT 2A,3A: 42.0E", "INTELSAT 12: 45.0E", "YAMAL 202: 49.0E",
			"GALAXY 26: 50.8E", "EXPRESS AM22: 53.0E", "INSAT 3E: 55.0E",
			"BONUM 1: 56.0E", "NSS 12: 57.0E", "INTELSAT 904: 60.0E",
			"INTELSAT 902: 62.0E", "INTELSAT 906: 64.2E",
			"INTELSAT 702: 66.0E", "INTELSAT 7,10: 68.5E", "EUTELSAT W5: 70.5E",
			"EDUSAT, INSAT 3C,4CR: 74.0E", "EUTELSAT W75, ABS-1: 75.0E",
			"APSTAR 2R: 76.5E", "THAICOM 2: 78.5E", "EXPRESS AM2,MD1: 80.0E",
			"INSAT 2E,3B,4A: 83.0E", "INTELSAT 15: 85.2E",
			"CHINASTAR 1: 87.5E", "ST 1: 88.0E", "YAMAL 201: 90.0E",
			"MEASAT 3,3A: 91.5E", "CHINASAT 9: 92.2E", "INSAT 3A,4B: 93.5E",
			"NSS 6: 95.0E", "EXPRESS AM 33: 96.5E", "ASIASAT 5: 100.5E",
			"EXPRESS A2: 103.0E", "ASIASAT 3S: 105.5E",
			"NSS 11, TELKOM 1: 108.0E", "BSAT 1-3A, NSAT110, SINOSAT1: 110.0E",
			"KOREASAT 5, PALAPA D: 113.0E", "CHINASAT 6B: 115.5E",
			"KOREASAT 3: 116.0E", "TELKOM 2: 118.0E", "ASIASAT 4: 122.0E",
			"JCSAT 4A: 124.0E", "SINOSAT 3: 125.0E", "JCSAT 3A: 128.0E",
			"VINASAT 1, JCSAT 5A: 132.0E", "APSTAR 6: 134.0E",
			"TELSTAR 18: 138.0E", "EXPRESS AM3: 140.0E", "SUPERBIRD C2: 144.0E",
			"AGILA 2: 146.0E", "JCSAT 1B: 150.0E", "OPTUS D2: 152.0E",
			"JCSAT 2A: 154.0E", "OPTUS C1,D3: 156.0E", "OPTUS D1: 160.0E",
			"SUPERBIRD B2: 162.0E", "INTELSAT 8 : 166.0E",
			"INTELSAT 2,5: 169.0E", "GE 23: 172.0E", "INTELSAT 701: 180.0E",
			"INTELSAT 10-02 (000.8W): 359.2E", "THOR 3,5,6 (000.8W): 359.2E",
			"AMOS 2,3 (004.0W): 356.0E", "ATLANTIC BIRD 3 (005.0W): 355.0E",
			"NILESAT101,102, ATLANTIC_BIRD4A (007.0W): 353.0E",
			"TELECOM 2D (008.0W): 352.0E", "ATLANTIC_BIRD2 (008.0W): 352.0E",
			"EXPRESS AM44 (011.0W): 349.0E", "ATLANTIC_BIRD1 (012.5W): 347.5E",
			"TELSTAR 12 (015.0W): 345.0E", "INTELSAT 901 (018.0W): 342.0E",
			"NSS 5 (020.0W): 340.0E", "NSS 7 (022.0W): 338.0E",
			"INTELSAT 905 (024.5W): 335.5E", "INTELSAT 907 (027.5W): 332.5E",
			"HISPASAT 1C,1D (030.0W): 330.0E", "INTELSAT 903 (034.5W): 325.5E",
			"NSS10, TELSTAR11N (037.5W): 322.5E",
			"NSS 806 (040.5W): 319.5E", "INTELSAT 11,3R (043.0W): 317.0E",
			"INTELSAT 14 (045.0W): 315.0E", "INTELSAT 1R (050.0W): 310.0E",
			"INTELSAT 707 (053.0W): 307.0E", "INTELSAT 805 (055.5W): 304.5E",
			"INTELSAT 9,16 (058.0W): 302.0E", "AMAZONAS 1 (061.0W): 299.0E",
			"ECHOSTAR 3, 12 (061.5W): 298.5E", "TELSTAR 14 (063.0W): 297.0E",
			"STARONE C1 (065.0W): 295.0E", "STARONE C2 (070.0W): 290.0E",
			"AMC 6, NAHUEL1 (072.0W): 288.0E",
			"DIRECTV 1R, NIMIQ 5 (072.5W): 287.5E",
			"HORIZONS 2 (074.0W): 286.0E", "BRASILSAT B3 (075.0W): 285.0E",
			"ECHOSTAR 4, 8 (077.0W): 283.0E",
			"SIMON BOLIVAR (078.0 W): 282.0E", "AMC 5 (079.0W): 281.0E",
			"NIMIQ 4 (082.0W): 278.0E", "AMC 9 (083.0W): 277.0E",
			"BRASILSAT B4 (084.0W): 276.0E", "AMC 16 (085.0W): 275.0E",
			"AMC 3 (087.0W): 273.0E", "GALAXY 28 (089.0W): 271.0E",
			"GALAXY 17, NIMIQ 1 (091.0W): 269.0E",
			"GALAXY 25 (093.1W): 266.9E", "GALAXY 3C (095.0W): 265.0E",
			"GALAXY 19 (097.0W): 263.0E", "GALAXY 16 (099.0W): 261.0E",
			"DIRECTV 11 (099.2W): 260.8E",
			"AMC 2,4, DIRECTV4S,8 (101.0W): 259.0E", "AMC 1 (103.0W): 257.0E",
			"AMC 15,18 (105.0W): 255.0E", "ANIK F1,F1R (107.3W): 252.7E",
			"ECHOSTAR 10,11 (110.0W): 250.0E", "ANIK F2 (111.1W): 248.9E",
			"SATMEX 6 (113.0W): 247.0E", "SATMEX 5 (116.8W): 243.2E",
			"DIRECTV 7S, ECHOSTAR 7, ANIK F3 (119.0W): 241.0E",
			"ECHOSTAR 9, GALAXY 23 (121.0W): 239.0E",
			"GALAXY 18 (123.0W): 237.0E", "AMC 21, GALAXY 14 (125.0W): 235.0E",
			"GALAXY 13, HORIZONS 1 (127.0W): 233.0E",
			"GALAXY 27, CIEL 2 (129.0W): 231.0E", "AMC 11 (131.0W): 229.0E",
			"GALAXY 15 (133.0W): 227.0E", "AMC 10 (135.0W): 225.0E",
			"AMC 7 (137.0W): 223.0E", "AMC 8 (139.0W): 221.0E",
			"NSS 9 (177.0W): 183.0E" };

	/**
	 * Dish choices in English; entry 0 means the user types the focal length, and every other
	 * entry must end in "F=<mm>", which the spinner listener parses. The Cyrillic list below has
	 * the same order, so a saved spinner index means the same dish in either language.
	 */
	String[] spisoktar_eng = { "I do not know, I will bring the focal length",
			"Supral STV 0,55 azimuthal F=367",
			"Supral STV 0,6 azimuthal F=300",
			"Supral STV 0,9 azimuthal F=450",
			"Supral STV 1,2 azimuthal F=600", "Supral STV 1,2 polar F=600",
			"Supral STV 1,65 azimuthal F=660", "Supral STV 1,65 polar F=660",
			"Supral STV 2,0 azimuthal F=780", "Supral STV 2,0 polar F=780",
			"Supral STV 1,8 azimuthal F=1035", "Supral STV 1,8 polar F=1035",
			"Supral STV 2,4 azimuthal F=1380", "Supral STV 2,4 polar F=1380",
			"СА-500 F=292", "СА-600 F=370", "CA-901 F=490", "CA-902 F=560",
			"СА-1000 F=457", "СА-1200 F=622", "СА-1400 F=742",
			"СА-1600 F=790", "RUSSAT 0,55 F=368", "RUSSAT 0,7 F=460",
			"RUSSAT 0,9 F=590" };

	String[] spisoktar_rus = { "Эе знаю, введу фокусное расстоЯние",
			"Супрал‚ 0,55 азимут. F=367", "Супрал‚ 0,6 азимут. F=300",
			"Супрал‚ 0,9 азимут. F=450", "Супрал‚ 1,2 азимут. F=600",
			"Супрал‚ 1,2 полЯрнаЯ. F=600",
			"Супрал‚ 1,65 азимут. со стойкой F=660",
			"Супрал‚ 1,65 полЯрнаЯ F=660",
			"Супрал‚ 2,0 азимут. со стойкой F=780",
			"Супрал‚ 2,0 полЯрнаЯ F=780",
			"Супрал‚ 1,8 азимут. со стойкой F=1035",
			"Супрал‚ 1,8 полЯрнаЯ F=1035",
			"Супрал‚ 2,4 азимут. со стойкой F=1380",
			"Супрал‚ 2,4 полЯрнаЯ F=1380", "СА-500 F=292", "СА-600 F=370",
			"CA-901 F=490", "CA-902 F=560", "СА-1000 F=457", "СА-1200 F=622",
			"СА-1400 F=742", "СА-1600 F=790", "RUSSAT 0,55 F=368",
			"RUSSAT 0,7 F=460", "RUSSAT 0,9 F=590" };
	/**
	 * Folder under external storage that writeFileSD creates and writes into; the open and delete
	 * handlers build the same folder path themselves.
	 */
	public String DIR_SD = "Multifeed";
	/**
	 * Report file name without extension, refreshed from the filename field on every save.
	 */
	String FILENAME_SD = "fileSD";
	String FILE_CONTENT = "Џустой файл";
	/**
	 * When 1, Back reloads the main layout instead of sending the task to the background.
	 */
	int contentview = 0;
	/**
	 * Becomes 1 once the focal field's text has been shrunk for a focal length above 900, so the
	 * shrink is applied only once.
	 */
	int schetchik1 = 0;
	int kood = 0;
	final int MENU_OPEN_WITH = 1;
	final int MENU_DELETE = 2;
	final int DIALOG_EXIT = 1;
	final int DIALOG = 1;
	public static final int IDM_OPEN = 101;
	public static final int IDM_SAVE = 102;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here in both branches; other keys go to the default handling and return
		// its result.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (contentview == 1) {
				contentview = 0;
				setContentView(R.layout.main);
				// A freshly set layout needs its TabHost set up again before tabs can be used.
				tabHost.setup();
			} else {
				// Keeps the activity alive in the background instead of finishing it, so a later
				// return sees the same state.
				moveTaskToBack(true);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Keys for the tracker cache; getTracker builds every key from the same global_tracker
	 * configuration.
	 */
	public enum TrackerName {

		APP_TRACKER, 
		GLOBAL_TRACKER, 
		ECOMMERCE_TRACKER, 
	}

	/**
	 * Cache of created trackers, filled lazily by getTracker.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Synchronized so two callers cannot both miss the cache and create two trackers for the same
	 * key; the first call per key builds the tracker and later calls return the cached one.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t = analytics.newTracker(R.xml.global_tracker);
			mTrackers.put(trackerId, t);

		}
		return mTrackers.get(trackerId);
	}

	/**
	 * Sends a screen-view hit. The SDK check matches onCreate, which assigns t only on API 10 and
	 * up, so on older devices t stays null and nothing is sent.
	 */
	public void sendScreenToAnalytics(String screenName) {
		if (Build.VERSION.SDK_INT >= 10) {
			t.setScreenName(null);
			t.setScreenName(screenName);
			t.send(new HitBuilders.AppViewBuilder().build());
		}
	}

	/**
	 * Sends a category/action/label event under the same API 10 guard as screen hits, because t is
	 * null below it.
	 */
	public void SendEventToAnalytics(String CategoryId, String ActionId,
			String LabelId) {
		if (Build.VERSION.SDK_INT >= 10) {
			t.send(new HitBuilders.EventBuilder().setCategory(CategoryId)
					.setAction(ActionId).setLabel(LabelId).build());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	/**
	 * Sets the flag before removing updates so any timer tick still queued sees it and stops
	 * requesting location.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// Removes the activity itself as a listener; the anonymous GPS/network listener is removed
		// by the polling timers.
		myManager.removeUpdates(this);
	}

	/**
	 * Saves the input tab's state to activity-private preferences so onCreate can restore it; the
	 * keys written here must match those read near the end of onCreate.
	 */
	@Override
	protected void onStop() {
		super.onStop();

		EditText shirota = (EditText) findViewById(R.id.shirota);
		EditText dolgota = (EditText) findViewById(R.id.dolgota);
		EditText fokus = (EditText) findViewById(R.id.editText1);
		RadioButton rb_gps = (RadioButton) findViewById(R.id.rb_gps);
		RadioButton rb_ip = (RadioButton) findViewById(R.id.rb_ip);
		RadioButton rb_none = (RadioButton) findViewById(R.id.rb_none);
		Spinner centr = (Spinner) findViewById(R.id.spinner_centr);
		Spinner lev = (Spinner) findViewById(R.id.Spinner_lev);
		Spinner prav = (Spinner) findViewById(R.id.Spinner_prav);
		tarelka = (Spinner) findViewById(R.id.Spinner_tarelka);

		String shirota_pref = shirota.getText().toString().trim();
		String dolgota_pref = dolgota.getText().toString().trim();
		String fokus_pref = fokus.getText().toString().trim();
		// Encodes the coordinate source as "1" GPS, "2" network, "3" manual; it stays null if no
		// button is checked, and onCreate then checks none of the three.
		String rb_gps_param = null;
		if (rb_gps.isChecked() == true) {
			rb_gps_param = "1";
		}
		if (rb_ip.isChecked() == true) {
			rb_gps_param = "2";
		}
		if (rb_none.isChecked() == true) {
			rb_gps_param = "3";
		}
		int sp_centr_pref = centr.getSelectedItemPosition();
		int sp_lev_pref = lev.getSelectedItemPosition();
		int sp_prav_pref = prav.getSelectedItemPosition();
		int sp_tarelka_pref = tarelka.getSelectedItemPosition();
		// The current tab tag is saved too, so the app reopens on the tab last shown.
		String tabhost_sel_item = tabHost.getCurrentTabTag();

		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("shirota_pref", shirota_pref);
		editor.putString("dolgota_pref", dolgota_pref);
		editor.putString("fokus_pref", fokus_pref);
		editor.putString("rb_gps_pref", rb_gps_param);
		editor.putInt("sp_cen_pref", sp_centr_pref);
		editor.putInt("sp_lev_pref", sp_lev_pref);
		editor.putInt("sp_prav_pref", sp_prav_pref);
		editor.putInt("sp_tarelka_pref", sp_tarelka_pref);
		editor.putString("tabhost_sel_item_pref", tabhost_sel_item);
		// commit writes synchronously, so the values are on disk before the activity goes further
		// into the background.
		editor.commit();

	}

	/**
	 * Builds the UI and its listeners in a fixed order: analytics and preferences first, then view
	 * lookups and location setup, listeners, spinner adapters, ads, tabs, and finally restoring
	 * saved state, which must come after the tabs and spinners exist.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Portrait is forced, so a rotation does not recreate the activity and lose the running
		// timers.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.main);
		if (Build.VERSION.SDK_INT >= 10) {
			// t is only assigned from API 10, which is why the analytics helpers repeat that
			// check.
			t = getTracker(TrackerName.APP_TRACKER);
		}

		sendScreenToAnalytics("ѓлавный экран");
		SendEventToAnalytics("Экраны", "Џереходы", "‚вод параметров");

		// Must be set before ShowAdMobBanner and ShowAdmobFullScreenBanner, which read the
		// ad-disable flag from it.
		sp = PreferenceManager.getDefaultSharedPreferences(this);

		// Writes a report at startup from the layout's current text, before any calculation, so it
		// holds zero coordinates and the views' default text.
		writeFileSD();

		shirota = (EditText) findViewById(R.id.shirota);
		dolgota = (EditText) findViewById(R.id.dolgota);
		ListView spisokfailov = (ListView) findViewById(R.id.spisok_failov);
		centr = (Spinner) findViewById(R.id.spinner_centr);
		Spinner left = (Spinner) findViewById(R.id.Spinner_lev);
		Spinner right = (Spinner) findViewById(R.id.Spinner_prav);
		Spinner tarelka = (Spinner) findViewById(R.id.Spinner_tarelka);
		RadioButton rb_gps = (RadioButton) findViewById(R.id.rb_gps);
		RadioButton rb_ip = (RadioButton) findViewById(R.id.rb_ip);
		RadioButton rb_none = (RadioButton) findViewById(R.id.rb_none);
		RadioGroup rg_gr_gps = (RadioGroup) findViewById(R.id.rg_gps);
		RadioButton rb_south = (RadioButton) findViewById(R.id.South);
		RadioButton rb_north = (RadioButton) findViewById(R.id.North);
		RadioButton rb_east = (RadioButton) findViewById(R.id.East);
		RadioButton rb_west = (RadioButton) findViewById(R.id.West);
		final TextView ant = (TextView) findViewById(R.id.ant);
		final EditText fokus = (EditText) findViewById(R.id.editText1);
		Button save = (Button) findViewById(R.id.save);
		Button openwith = (Button) findViewById(R.id.open_with);
		Button delete = (Button) findViewById(R.id.delete);
		Button raschet = (Button) findViewById(R.id.raschet);
		TextView primechanie = (TextView) findViewById(R.id.primechanie);
		String minus = getString(R.string.znak_minus);
		String plus = getString(R.string.znak_plus);
		primechanie.setText(minus + "\n" + plus);

		try {
			// Registers the activity for network updates with no minimum time or distance; if the
			// service or provider cannot be used, a toast is shown and the app carries on with
			// manual entry.
			myManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			myManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
					0, 0, this);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Эе удаетсЯ инициализировать службу определениЯ координат",
					Toast.LENGTH_LONG).show();
		}

		// This listener feeds latit and longit, which the polling timers below copy into the
		// coordinate fields; the timers register and remove it as the radio buttons change.
		final LocationListener myLL = new LocationListener() {

			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {

			}

			@Override
			public void onProviderEnabled(String provider) {

			}

			@Override
			public void onProviderDisabled(String provider) {

			}

			@Override
			public void onLocationChanged(Location location) {
				latit = location.getLatitude();
				longit = location.getLongitude();
			}
		};

		// The calculate button only switches to the results tab; the calculation itself runs in
		// the tab-change listener.
		raschet.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				tabHost.setCurrentTabByTag("tag2");
			}
		});

		// Fires both when GPS is checked and when it is unchecked. Each call starts a one-second
		// Timer whose ticks run on the UI thread: while GPS stays checked and the activity lives,
		// they re-request GPS updates and show the latest fix; otherwise they cancel the timer,
		// remove updates and restore the field placeholders.
		rb_gps.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(shirota.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(dolgota.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(fokus.getWindowToken(), 0);

				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {

								if (rb_gps.isChecked() && !destroyed) {
									try {
										// Removing before requesting keeps one registration for
										// myLL instead of piling up another each second.
										myManager.removeUpdates(myLL);
										myManager.requestLocationUpdates(
												LocationManager.GPS_PROVIDER,
												1000, 0, myLL);
									} catch (Exception e) {
										Toast.makeText(
												getApplicationContext(),
												"Эе удаетсЯ инициализировать службу определениЯ координат",
												Toast.LENGTH_LONG).show();
									}
									// kood is set on every tick with a live source.
									kood = 1;
									// A latitude or longitude of exactly 0 is read as "no fix
									// yet", so the fields show the waiting text until a fix
									// arrives.
									if (latit == 0 | longit == 0) {
										shirota.setText(R.string.wait);
										dolgota.setText(R.string.gps);
									} else {
										shirota.setText(Double
												.toString(latit));
										dolgota.setText(Double.toString(longit));
									}
								} else {
									// Unchecked or destroyed: this tick stops its own timer and
									// puts the placeholder labels back in place of the
									// coordinates.
									timer.cancel();
									myManager.removeUpdates(myLL);
									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

									imm.hideSoftInputFromWindow(shirota.getWindowToken(), 0);
									imm.hideSoftInputFromWindow(dolgota.getWindowToken(), 0);

									shirota.setText(R.string.shirota);

									dolgota.setText(R.string.dolgota);
								}
								// Extra stop when the button is no longer checked, matching the
								// else branch above.
								if (!rb_gps.isChecked()) {
									timer.cancel();
								}
							}
						});
					}
				}, 0, 1000);
			}
		});

		// Same polling scheme as the GPS button, but registering the network provider; both
		// listeners share myLL and the coordinate fields.
		rb_ip.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(shirota.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(dolgota.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(fokus.getWindowToken(), 0);

				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Only the tick of the timer whose button is still checked keeps
								// updating the fields; the other button's timer stops on its next
								// tick.
								if (rb_ip.isChecked() && !destroyed) {
									try {
										myManager.removeUpdates(myLL);
										myManager
												.requestLocationUpdates(
														LocationManager.NETWORK_PROVIDER,
														1000, 0, myLL);
									} catch (Exception e) {
										Toast.makeText(
												getApplicationContext(),
												"Эе удаетсЯ инициализировать службу определениЯ координат",
												Toast.LENGTH_LONG).show();
									}
									kood = 1;
									// Same zero-means-no-fix rule as the GPS timer.
									if (latit == 0 | longit == 0) {
										shirota.setText(R.string.wait);
										dolgota.setText(R.string.gps);
									} else {
										shirota.setText(Double
												.toString(latit));
										dolgota.setText(Double.toString(longit));
									}
								} else {
									timer.cancel();

									myManager.removeUpdates(myLL);

									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											shirota.getWindowToken(), 0);
									imm.hideSoftInputFromWindow(
											dolgota.getWindowToken(), 0);

									shirota.setText(R.string.shirota);

									dolgota.setText(R.string.dolgota);
								}
								if (!rb_ip.isChecked()) {
									timer.cancel();
								}
							}
						});
					}
				}, 0, 1000);
			}
		});

		rg_gr_gps.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (rb_none.isChecked()) {
				}
			}
		});

		// Opens the chosen saved report in an external viewer. Every key in the checked-positions
		// array assigns vibranniy_fail, so the last key wins whatever its checked value.
		openwith.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Log.d(LOG_TAG, "checked: ");
				SparseBooleanArray sbArray = spisokfailov
						.getCheckedItemPositions();
				for (int i = 0; i < sbArray.size(); i++) {
					int key = sbArray.keyAt(i);
					if (sbArray.get(key))
						Log.d(LOG_TAG, imena_failov[key]);
					vibranniy_fail = imena_failov[key];
				}

				// The path must match writeFileSD's folder, since that is where the listed files
				// are written.
				File sdPath = Environment.getExternalStorageDirectory();
				sdPath = new File(sdPath.getAbsolutePath() + "/Multifeed/");
				File sdFile = new File(sdPath, vibranniy_fail);
				String path = sdFile.getAbsolutePath();
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				File file = new File(path);
				// Sent as text/plain so any text viewer can handle it; startActivity is not
				// wrapped here, so a device without such a viewer raises an exception.
				intent.setDataAndType(Uri.fromFile(file), "text/plain");
				startActivity(intent);
			}
		});

		// Deletes the chosen report, then rebuilds the list so the removed name disappears and the
		// first row is checked again.
		delete.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Log.d(LOG_TAG, "checked: ");
				try {
					SparseBooleanArray sbArray = spisokfailov
							.getCheckedItemPositions();
					for (int i = 0; i < sbArray.size(); i++) {
						int key = sbArray.keyAt(i);
						if (sbArray.get(key))
							Log.d(LOG_TAG, imena_failov[key]);
						vibranniy_fail = imena_failov[key];
					}

					// Deletion is attempted at both paths built here; File.delete signals failure
					// by returning false, which is not checked, so the "deleted" toast follows
					// whenever no exception is thrown.
					File udalenie = new File(Environment
							.getExternalStorageDirectory().toString()
							+ "/Multifeeed/" + vibranniy_fail);

					udalenie.delete();

					File sdPath = Environment.getExternalStorageDirectory();
					sdPath = new File(sdPath.getAbsolutePath() + "/Multifeed/");
					File sdFile = new File(sdPath, vibranniy_fail);
					sdFile.delete();
					Toast.makeText(getApplicationContext(),
							getString(R.string.filedeleted), Toast.LENGTH_SHORT)
							.show();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.nofile), Toast.LENGTH_SHORT)
							.show();
				}
				// The list is rebuilt from the File array that FileManager.fill returns, keeping
				// only the names.
				FileManager fm = new FileManager();
				// get a file list
				File[] files = fm.fill();
				imena_failov = new String[files.length];
				for (int i = 0; i < files.length; i++) {
					imena_failov[i] = files[i].getName();
				}

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getApplicationContext(),
						android.R.layout.simple_list_item_single_choice,
						imena_failov);
				spisokfailov.setAdapter(adapter);
				spisokfailov
						.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				// Re-checks row 0 so the open and delete buttons have a selection even right after
				// a delete.
				spisokfailov.setItemChecked(0, true);

			}

		});

		// The latitude field shows its resource label as a placeholder: gaining focus clears the
		// text only if it still equals the label, and losing focus with empty text restores it.
		shirota.setOnFocusChangeListener(new OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (v instanceof EditText) {
					EditText focusedEditText = (EditText) v;
					if (hasFocus) {
						if (focusedEditText.getText().toString()
								.equals(getString(R.string.shirota)))
							focusedEditText.setText("");
					} else {
						if (focusedEditText.getText().toString().equals(""))
							focusedEditText.setText(getString(R.string.shirota));
					}
				}
			}
		});

		// A click clears the field even when it holds a real value, so the user always starts from
		// empty.
		shirota.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				shirota.setText("");
			}
		});

		// Same placeholder handling as the latitude field, using the longitude label.
		dolgota.setOnFocusChangeListener(new OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (v instanceof EditText) {
					EditText focusedEditText = (EditText) v;
					if (hasFocus) {
						if (focusedEditText.getText().toString()
								.equals(getString(R.string.dolgota)))
							focusedEditText.setText("");
					} else {
						if (focusedEditText.getText().toString().equals(""))
							focusedEditText.setText(getString(R.string.dolgota));
					}
				}
			}
		});

		dolgota.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dolgota.setText("");
			}
		});

		// Manual entry and East are the defaults; the restore step at the end of onCreate can
		// override the coordinate source.
		rb_none.setChecked(true);
		rb_east.setChecked(true);

		// Choosing GPS or network locks the coordinate fields and hemisphere buttons, since the
		// timers then write the values.
		rb_gps.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				shirota.setEnabled(false);
				dolgota.setEnabled(false);
				rb_east.setEnabled(false);
				rb_west.setEnabled(false);
				rb_south.setEnabled(false);
				rb_north.setEnabled(false);
			}
		});

		rb_ip.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				shirota.setEnabled(false);
				dolgota.setEnabled(false);
				rb_east.setEnabled(false);
				rb_west.setEnabled(false);
				rb_south.setEnabled(false);
				rb_north.setEnabled(false);
			}
		});

		// Manual mode re-enables everything the GPS and network clicks disabled.
		rb_none.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				shirota.setEnabled(true);
				dolgota.setEnabled(true);
				rb_east.setEnabled(true);
				rb_west.setEnabled(true);
				rb_south.setEnabled(true);
				rb_north.setEnabled(true);

			}
		});

		// One adapter is shared by all three satellite spinners, so their positions index the same
		// list.
		ArrayAdapter<String> adapter_sput = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, spisoksput);
		adapter_sput
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> adapter_tar_eng = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, spisoktar_eng);

		ArrayAdapter<String> adapter_tar_rus = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, spisoktar_rus);

		adapter_tar_eng
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		adapter_tar_rus
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// The Cyrillic dish list is used when the localized exit string contains that word;
		// otherwise the English list. Both lists share order, so saved positions stay valid.
		if (getString(R.string.vihod).contains("Выход")) {
			tarelka.setAdapter(adapter_tar_rus);
		} else {
			tarelka.setAdapter(adapter_tar_eng);
		}

		tarelka.setPrompt("‚ыберите тип тарелки");
		// Default dish until the saved position is restored later in onCreate.
		tarelka.setSelection(3);

		// Sets Fokus from the dish choice. Entry 0 puts "450" in the editable field; since it has
		// no "F=", indexOf gives -1, the substring starts at 0 and Fokus becomes 450. Another
		// entry such as "CA-901 F=490" parses the text after "F=" to 490.0, which is then shown in
		// the hidden field as "490.0".
		tarelka.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					ant.setVisibility(View.INVISIBLE);
					fokus.setVisibility(View.VISIBLE);
					fokus.setText("");
					fokus.setText("450");
					ant_child = fokus.getText().toString();
					Fokus = Double.parseDouble(ant_child.substring(
							ant_child.indexOf("F=") + 1, ant_child.length()));

					Toast.makeText(getBaseContext(),
							getString(R.string.fokus_rasst), Toast.LENGTH_SHORT)
							.show();
				}
				if (position != 0) {
					ant.setVisibility(View.VISIBLE);
					fokus.setVisibility(View.INVISIBLE);

					fokus.setText(tarelka.getSelectedItem().toString());
					ant_child = fokus.getText().toString();
					Fokus = Double.parseDouble(ant_child.substring(
							ant_child.indexOf("F=") + 2, ant_child.length()));
					fokus.setText(Double.toString(Fokus));
					// Long values such as 1035.0 get a smaller text size once, tracked by
					// schetchik1 so repeated selections do not keep shrinking it.
					if (Fokus > 900) {
						if (schetchik1 == 0) {
							fokus.setTextSize(fokus.getTextSize() - 2);
							schetchik1 = 1;
						}
					}
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		centr.setAdapter(adapter_sput);
		centr.setPrompt("–ентральный спутник");
		// Default satellites until the saved positions are restored near the end of onCreate.
		centr.setSelection(14);

		left.setAdapter(adapter_sput);
		left.setPrompt("‹евый спутник");
		left.setSelection(7);

		right.setAdapter(adapter_sput);
		right.setPrompt("Џравый спутник");
		right.setSelection(21);

		ShowAdMobBanner();
		ShowAdmobFullScreenBanner();

		// Tags tag1, tag2 and tag3 are the input, results and saved-files tabs; all listeners and
		// saved preferences refer to them by these strings.
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("tag1");

		tabSpec.setIndicator(getString(R.string.vvod_parametrov), getResources()
				.getDrawable(android.R.drawable.ic_menu_edit));

		tabSpec.setContent(R.id.tab1);
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("tag2");
		tabSpec.setIndicator(getString(R.string.rez_raschetov),
				getResources().getDrawable(android.R.drawable.ic_menu_compass));
		tabSpec.setContent(R.id.tab2);
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("tag3");
		tabSpec.setIndicator(getString(R.string.saves),
				getResources().getDrawable(android.R.drawable.ic_menu_save));
		tabSpec.setContent(R.id.tab3);
		tabHost.addTab(tabSpec);

		tabHost.setCurrentTabByTag("tag1");

		tabHost.setOnFocusChangeListener(new OnFocusChangeListener() { // автоматическое
			// скрытие
			// клавиатуры

			public void onFocusChange(View v, boolean hasFocus) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(shirota.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(dolgota.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(fokus.getWindowToken(), 0);
			}
		});

		// Runs on every tab switch: hides the keyboard, sends an Analytics event, reloads the file
		// list for tag3, and for tag2 runs the full pointing calculation into the result views.
		tabHost.setOnTabChangedListener(new OnTabChangeListener() { // автоматическое
			// скрытие
			// клавиатуры

			public void onTabChanged(String tabId) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(shirota.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(dolgota.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(fokus.getWindowToken(), 0);

				// Errors while listing saved files are swallowed, so a missing folder leaves the
				// list unchanged instead of stopping the activity.
				try {
					if (tabId == "tag3") {
						SendEventToAnalytics("Экраны", "Џереходы",
								"‘охраненные файлы");
						FileManager fm = new FileManager();
						// get a file list
						File[] files = fm.fill();
						imena_failov = new String[files.length];
						for (int i = 0; i < files.length; i++) {
							imena_failov[i] = files[i].getName();
						}

						ArrayAdapter<String> adapter = new ArrayAdapter<String>(
								getApplicationContext(),
								android.R.layout.simple_list_item_single_choice,
								imena_failov);
						spisokfailov
								.setAdapter(adapter);

						LayoutAnimationController animaciya = AnimationUtils
								.loadLayoutAnimation(getApplicationContext(),
										R.anim.list_layout_controller);
						spisokfailov
								.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
						spisokfailov.setItemChecked(0, true);
						// The layout animation plays the list rows in as they are loaded.
						spisokfailov.setLayoutAnimation(animaciya);
					}
				} catch (Exception e) {

				}
				// Results tab: parses the three satellites and the inputs, computes elevation and
				// azimuth for each satellite, then the feed offsets and polarization turns, and
				// fills the result views only if all inputs are present.
				if (tabId == "tag2") {
					SendEventToAnalytics("Экраны", "Џереходы",
							"ђезультаты расчетов");

					EditText filename1 = (EditText) findViewById(R.id.filename);
					TextView centr_ugol = (TextView) findViewById(R.id.cen_ugol);
					TextView centr_azimut = (TextView) findViewById(R.id.cen_azimut);
					TextView centr_povorot = (TextView) findViewById(R.id.pk_cen);
					TextView lev_gor = (TextView) findViewById(R.id.lev_gor);
					TextView lev_vert = (TextView) findViewById(R.id.lev_vert);
					TextView pk_lev = (TextView) findViewById(R.id.pk_lev);
					TextView prav_gor = (TextView) findViewById(R.id.prav_gor);
					TextView prav_vert = (TextView) findViewById(R.id.prav_vert);
					TextView pk_prav = (TextView) findViewById(R.id.pk_prav);
					TextView pov_na_lev_prav = (TextView) findViewById(R.id.textView11);

					Spinner sp_cen = (Spinner) findViewById(R.id.spinner_centr);
					Spinner sp_lev = (Spinner) findViewById(R.id.Spinner_lev);
					Spinner sp_prav = (Spinner) findViewById(R.id.Spinner_prav);
					RadioButton CB_zd = (RadioButton) findViewById(R.id.West);
					RadioButton CB_ush = (RadioButton) findViewById(R.id.South);

					pov_na_lev_prav.setText(getString(R.string.povernut_na_mal));

					// "HOTBIRD 6,8,9: 13E" gives the substring " 13" (from the space after the
					// colon up to, but excluding, the final "E"); parseDouble ignores the leading
					// space, giving 13.0.
					lev_child = sp_lev.getSelectedItem().toString();
					lev_double = Double.parseDouble(lev_child.substring(
							lev_child.indexOf(": ") + 1,
							lev_child.length() - 1));

					prav_child = sp_prav.getSelectedItem().toString();
					prav_double = Double.parseDouble(prav_child.substring(
							prav_child.indexOf(": ") + 1,
							prav_child.length() - 1));

					cen_child = sp_cen.getSelectedItem().toString();
					cen_double = Double.parseDouble(cen_child.substring(
							cen_child.indexOf(": ") + 1,
							cen_child.length() - 1));

					// Set to 1 when any parse fails or, below, when a value is exactly 1; in that
					// case only a toast is shown and the result views keep their previous text.
					int ne_vse_parametry = 0;

					try {
						String shirota_text = shirota.getText().toString();
						Shirota = Double.parseDouble(shirota_text);

						String dolgota_text = dolgota.getText().toString();
						Dolgota = Double.parseDouble(dolgota_text);

						String fokus_text = fokus.getText().toString();
						Fokus = Double.parseDouble(fokus_text);

					} catch (Exception e) {
						ne_vse_parametry = 1;
					}

					// West longitudes become east-based: 30 W becomes 330, which compares directly
					// with satellite positions such as 330.0E.
					if (CB_zd.isChecked() == true) {
						Dolgota = 360 - Dolgota;
					}
					double dep1, dep2, elevation_prav, az1, az2, azimut_prav;
					dep1 = Math.cos(Math.toRadians(prav_double - Dolgota));
					dep2 = Math.cos(Math.toRadians(Shirota));
					// Elevation = atan((cos Δλ·cos φ − 0.1512) / √(1 − cos²Δλ·cos²φ)), where Δλ is
					// satellite minus site longitude. For φ = 55, site 37, satellite 36: cos Δλ ≈
					// 0.99985, cos φ ≈ 0.5736, product ≈ 0.5735, numerator ≈ 0.4223, denominator ≈
					// 0.8192, giving about 27.3°.
					elevation_prav = Math.toDegrees(Math.atan((dep1 * dep2 - 0.1512)
							/ Math.sqrt(1 - dep1 * dep1 * dep2 * dep2)));

					// Azimuth uses atan(tan Δλ / sin φ). Same example: tan(−1°) ≈ −0.01746 over
					// sin 55 ≈ 0.8192 gives −0.0213, atan ≈ −1.22°, so the northern-hemisphere
					// azimuth is 180 − (−1.22) ≈ 181.22°.
					az1 = Math.tan(Math.toRadians(prav_double - Dolgota));
					az2 = Math.sin(Math.toRadians(Shirota));
					// With South checked the angle is taken as 360 plus the atan term instead of
					// 180 minus it.
					if (CB_ush.isChecked() == true) {
						azimut_prav = 180 + Math.toDegrees(Math.atan(az1 / az2))
								+ 180;
					} else {
						azimut_prav = 180 - Math.toDegrees(Math.atan(az1 / az2));
					}
					// With West checked 360 is subtracted, undoing the earlier 360 − longitude
					// shift on the azimuth scale.
					if (CB_zd.isChecked() == true) {
						azimut_prav = azimut_prav - 360;
					}

					// Same elevation and azimuth formulas as for the right satellite, applied to
					// the central one.
					double dec1, dec2, elevation_cen, ac1, ac2, azimut_cen;
					dec1 = Math.cos(Math.toRadians(cen_double - Dolgota));
					dec2 = Math.cos(Math.toRadians(Shirota));
					elevation_cen = Math.toDegrees(Math.atan((dec1 * dec2 - 0.1512)
							/ Math.sqrt(1 - dec1 * dec1 * dec2 * dec2)));

					ac1 = Math.tan(Math.toRadians(cen_double - Dolgota));
					ac2 = Math.sin(Math.toRadians(Shirota));
					if (CB_ush.isChecked() == true) {
						azimut_cen = 180 + Math.toDegrees(Math.atan(ac1 / ac2)) + 180;
					} else {
						azimut_cen = 180 - Math.toDegrees(Math.atan(ac1 / ac2));
					}
					if (CB_zd.isChecked() == true) {
						azimut_cen = azimut_cen - 360;
					}

					// Same formulas again for the left satellite.
					double del1, del2, elevation_lev, al1, al2, azimut_lev;
					del1 = Math.cos(Math.toRadians(lev_double - Dolgota));
					del2 = Math.cos(Math.toRadians(Shirota));
					elevation_lev = Math.toDegrees(Math.atan((del1 * del2 - 0.1512)
							/ Math.sqrt(1 - del1 * del1 * del2 * del2)));

					al1 = Math.tan(Math.toRadians(lev_double - Dolgota));
					al2 = Math.sin(Math.toRadians(Shirota));
					if (CB_ush.isChecked() == true) {
						azimut_lev = 180 + Math.toDegrees(Math.atan(al1 / al2)) + 180;
					} else {
						azimut_lev = 180 - Math.toDegrees(Math.atan(al1 / al2));
					}
					if (CB_zd.isChecked() == true) {
						azimut_lev = azimut_lev - 360;
					}

					// Each offset is the focal length times the sine of the angle between that
					// satellite and the centre one. With Fokus 450 and a 5° azimuth gap: 450·sin
					// 5° ≈ 39.2 mm, shown as "39 mm" after rounding and the int cast.
					double a_lev_az = Fokus
							* Math.sin(Math.toRadians(Math.abs(azimut_lev
									- azimut_cen)));
					double a_lev_ug = Fokus
							* Math.sin(Math.toRadians(Math.abs(elevation_lev
									- elevation_cen)));
					double a_prav_az = Fokus
							* Math.sin(Math.toRadians(Math.abs(azimut_prav
									- azimut_cen)));
					double a_prav_ug = Fokus
							* Math.sin(Math.toRadians(Math.abs(elevation_prav
									- elevation_cen)));

					// An exact value of 1 for any of these inputs is treated the same as a missing
					// one.
					if (prav_double == 1) {
						ne_vse_parametry = 1;
					}
					if (lev_double == 1) {
						ne_vse_parametry = 1;
					}
					if (Shirota == 1) {
						ne_vse_parametry = 1;
					}
					if (Dolgota == 1) {
						ne_vse_parametry = 1;
					}
					if (Fokus == 1) {
						ne_vse_parametry = 1;
					}
					if (ne_vse_parametry == 1) {
						Toast.makeText(getBaseContext(),
								"‚ведите все параметры", Toast.LENGTH_SHORT)
								.show();
					} else {
						// Two-decimal rounding: 27.2734 × 100 = 2727.34, rounded to 2727, then
						// divided by 100.0 gives 27.27.
						double el_cn_round = Math.round(elevation_cen * 100) / 100.0;
						az_cn_round = Math.round(azimut_cen * 100) / 100.0;
						a_pv_az = Math.round(a_prav_az * 100) / 100.0;
						a_pv_ug = Math.round(a_prav_ug * 100) / 100.0;
						a_lv_az = Math.round(a_lev_az * 100) / 100.0;
						a_lv_ug = Math.round(a_lev_ug * 100) / 100.0;

						// Polarization turn = atan(sin(site − satellite longitude) / tan φ). For
						// site 37, satellite 36, φ 55: sin 1° ≈ 0.01745 over tan 55 ≈ 1.428 gives
						// ≈ 0.0122, about 0.70°.
						double aaa_lev = Math.sin(Math.toRadians(Dolgota
								- lev_double));
						double bbb_lev = Math.tan(Math.toRadians(Shirota));
						double PK_lev = Math.toDegrees(Math.atan(aaa_lev
								/ bbb_lev));

						double aaa_cen = Math.sin(Math.toRadians(Dolgota
								- cen_double));
						double bbb_cen = Math.tan(Math.toRadians(Shirota));
						double PK_cen = Math.toDegrees(Math.atan(aaa_cen
								/ bbb_cen));

						double aaa_prav = Math.sin(Math.toRadians(Dolgota
								- prav_double));
						double bbb_prav = Math.tan(Math.toRadians(Shirota));
						double PK_prav = Math.toDegrees(Math.atan(aaa_prav
								/ bbb_prav));

						// A positive angle keeps its value and is labelled " -"; a negative one is
						// made positive and labelled " +". An angle of exactly 0 gives 0/0 = NaN,
						// which is not 1, so it also gets " +".
						String chasstrelka_lev = " +";
						if (PK_lev / Math.abs(PK_lev) == 1) {
							chasstrelka_lev = " -";
						} else {
							PK_lev = Math.abs(PK_lev);
						}

						PK_lev = Math.round(PK_lev * 100) / 100.0;

						String chasstrelka_cen = " +";
						if (PK_cen / Math.abs(PK_cen) == 1) {
							chasstrelka_cen = " -";
						} else {
							PK_cen = Math.abs(PK_cen);
						}

						PK_cen = Math.round(PK_cen * 100) / 100.0;

						String chasstrelka_prav = " +";
						if (PK_prav / Math.abs(PK_prav) == 1) {
							chasstrelka_prav = " -";
						} else {
							PK_prav = Math.abs(PK_prav);
						}

						PK_prav = Math.round(PK_prav * 100) / 100.0;

						// A side satellite west of the centre one (smaller east longitude) gets
						// negative offsets, so the sign tells which side of the central feed it
						// sits on.
						if (lev_double < cen_double) {
							a_lv_az = a_lv_az * -1;
							a_lv_ug = a_lv_ug * -1;
						}
						if (prav_double < cen_double) {
							a_pv_az = a_pv_az * -1;
							a_pv_ug = a_pv_ug * -1;
						}
						centr_ugol.setText(el_cn_round + "Ў");
						centr_azimut.setText(az_cn_round + "Ў");
						centr_povorot.setText(chasstrelka_cen + " " + PK_cen
								+ "Ў");
						// The int cast truncates the rounded millimetres toward zero, so −39.2
						// shows as "-39 mm".
						lev_gor.setText((int) a_lv_az + " mm");
						lev_vert.setText((int) a_lv_ug + " mm");
						prav_gor.setText((int) a_pv_az + " mm");
						prav_vert.setText((int) a_pv_ug + " mm");
						pk_lev.setText(chasstrelka_lev + PK_lev + "Ў");
						pk_prav.setText(chasstrelka_prav + PK_prav + "Ў");
						// This text becomes the report file name on save, e.g. "9.0 + 13.0 +
						// 19.2", saved as "9.0 + 13.0 + 19.2.txt".
						filename1.setText(lev_double + " + " + cen_double
								+ " + " + prav_double);
					}
				}
				if (tabId == "tag1") {
					SendEventToAnalytics("Экраны", "Џереходы",
							"‚вод параметров");
				}
			}
		});

		// Restores what onStop saved; the defaults here apply on first launch. These selections
		// replace the ones set earlier in onCreate, so they decide the starting spinner positions
		// and tab.
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		String shirota_pref = settings.getString("shirota_pref", getString(R.string.shirota));
		String dolgota_pref = settings.getString("dolgota_pref", getString(R.string.dolgota));
		String fokus_pref = settings.getString("fokus_pref", "”окус");
		String rb_gps_param = settings.getString("rb_gps_pref", "3");
		int sp_cen_param = settings.getInt("sp_cen_pref", 7);
		int sp_lev_param = settings.getInt("sp_lev_pref", 14);
		int sp_prav_param = settings.getInt("sp_prav_pref", 21);
		int sp_tarelka_param = settings.getInt("sp_tarelka_pref", 3);
		String tabhost_sel_item_pref = settings.getString(
				"tabhost_sel_item_pref", "tag1");

		shirota.setText(shirota_pref);
		dolgota.setText(dolgota_pref);
		fokus.setText(fokus_pref);
		centr.setSelection(sp_cen_param);
		left.setSelection(sp_lev_param);
		right.setSelection(sp_prav_param);
		tarelka.setSelection(sp_tarelka_param);
		// Restoring the tab goes through the tab-change listener, so a saved "tag2" runs the
		// calculation on the restored inputs as the activity opens.
		tabHost.setCurrentTabByTag(tabhost_sel_item_pref);

		// Matches the dish spinner rule: only entry 0 shows the editable focal field.
		if (tarelka.getSelectedItemPosition() == 0) {
			ant.setVisibility(View.INVISIBLE);
			fokus.setVisibility(View.VISIBLE);
		} else {
			ant.setVisibility(View.VISIBLE);
			fokus.setVisibility(View.INVISIBLE);
		}
		// The saved source decides which button is checked and whether the coordinate fields are
		// editable, repeating the effect of the click handlers; checking GPS or network here also
		// fires its change listener, which starts polling.
		if ("1".equals(rb_gps_param)) {
			rb_gps.setChecked(true);
			shirota.setEnabled(false);
			dolgota.setEnabled(false);
			rb_east.setEnabled(false);
			rb_west.setEnabled(false);
			rb_south.setEnabled(false);
			rb_north.setEnabled(false);
		}
		if ("2".equals(rb_gps_param)) {
			rb_ip.setChecked(true);
			shirota.setEnabled(false);
			dolgota.setEnabled(false);
			rb_east.setEnabled(false);
			rb_west.setEnabled(false);
			rb_south.setEnabled(false);
			rb_north.setEnabled(false);
		}
		if ("3".equals(rb_gps_param)) {
			rb_none.setChecked(true);
			shirota.setEnabled(true);
			dolgota.setEnabled(true);
			rb_east.setEnabled(true);
			rb_west.setEnabled(true);
			rb_south.setEnabled(true);
			rb_north.setEnabled(true);
		}

		// Saves the report from whatever the result views currently show; the toast follows even
		// when storage is unavailable or the write fails, since writeFileSD only logs those cases.
		save.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				writeFileSD();
				Toast.makeText(getApplicationContext(),
						getString(R.string.saveddd), Toast.LENGTH_SHORT)
						.show();
			}
		});

	}

	// /////////////////OPTIONS_menu//////////////////////////
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids are what onOptionsItemSelected switches on: 1 help, 2 ActivityThree, 3 about
		// dialog, 4 store page, 6 exit.
		menu.add(0, 1, 1, "Mini FAQ");
		menu.add(0, 2, 2, getString(R.string.title_activity_activity_three));
		menu.add(0, 3, 3, getString(R.string.about));
		menu.add(0, 4, 4, getString(R.string.otziv));
		menu.add(0, 6, 6, getString(R.string.vihod));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			Intent intent = new Intent(this, ActivityTwo.class);
			startActivity(intent);
		}
		// Needs real coordinates: placeholder text still in either field, or text that does not
		// parse, gives a toast and no navigation.
		if (item.getItemId() == 2) {
			if (shirota.getText().toString().contains(getString(R.string.shirota))
					| dolgota.getText().toString().contains(getString(R.string.dolgota))) {
				Toast.makeText(getApplicationContext(),
						"‚ведите координаты местности!!!", Toast.LENGTH_SHORT).show();
			} else {
				Spinner pozic_cen = (Spinner) findViewById(R.id.spinner_centr);
				pozcen1 = pozic_cen.getSelectedItemPosition();

				EditText dolgota1 = (EditText) findViewById(R.id.dolgota);
				EditText shirota1 = (EditText) findViewById(R.id.shirota);

				double Dolgota1;
				double Shirota1;
				try {
					Dolgota1 = Double.parseDouble(dolgota1.getText()
							.toString());
					Shirota1 = Double.parseDouble(shirota1.getText()
							.toString());
				} catch (NumberFormatException e) {
					Toast.makeText(getApplicationContext(),
							"‚ведите координаты местности!!!", Toast.LENGTH_SHORT).show();
					return true;
				}

				// Same ": " parsing as the results tab, giving the central satellite's east
				// position.
				String cen_child1 = pozic_cen.getSelectedItem().toString();
				double cen_double1 = Double
						.parseDouble(cen_child1.substring(cen_child1.indexOf(": ") + 1,
								cen_child1.length() - 1));

				// Recomputes the central elevation from the fields as typed; unlike the results
				// tab, no West shift is applied here, and the West and South flags are sent as
				// extras instead.
				double dec1;
				double dec2;
				double elevation_cen1;

				dec1 = Math.cos(Math.toRadians(cen_double1 - Dolgota1));
				dec2 = Math.cos(Math.toRadians(Shirota1));
				elevation_cen1 = Math.toDegrees(Math.atan((dec1 * dec2 - 0.1512)
						/ Math.sqrt(1 - dec1 * dec1 * dec2 * dec2)));

				double el_cn_round1 = Math.round(elevation_cen1 * 100) / 100.0;

				// Switching to the results tab runs its calculation when it is not already shown,
				// refreshing the offset fields that are sent below.
				tabHost.setCurrentTabByTag("tag2");
				Intent intent = new Intent(this, ActivityThree.class);
				intent.putExtra("shirrr", shirota.getText().toString());
				intent.putExtra("dolggg", dolgota.getText().toString());
				intent.putExtra("poziciya", pozcen1);
				intent.putExtra("ug_pod_cen", el_cn_round1);
				intent.putExtra("lev_gor", a_lv_az);
				intent.putExtra("lev_vert", a_lv_ug);
				intent.putExtra("prav_gor", a_pv_az);
				intent.putExtra("prav_vert", a_pv_ug);
				intent.putExtra("cen_az", az_cn_round);
				intent.putExtra("zapad", ((RadioButton) findViewById(R.id.West)).isChecked());
				intent.putExtra("yug", ((RadioButton) findViewById(R.id.South)).isChecked());
				startActivity(intent);

			}
		}
		if (item.getItemId() == 3) {
			// showDialog builds the dialog through onCreateDialog on first use and reuses it
			// afterwards.
			showDialog(DIALOG_EXIT);
		}
		// Opens the store page; the catch covers devices with no app that handles market links.
		if (item.getItemId() == 4) {
			try {
				Intent browseIntent = new Intent("android.intent.action.VIEW",
						Uri.parse("market://details?id=com.beltanix.installation.parabol"));
				startActivity(browseIntent);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
						R.string.ooops, Toast.LENGTH_SHORT).show();
			}
		}
		if (item.getItemId() == 5) {
			try {
				Intent browseIntent = new Intent("android.intent.action.VIEW",
						Uri.parse("market://details?id=com.beltanix.installation.parabol"));
				startActivity(browseIntent);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
						R.string.ooops, Toast.LENGTH_SHORT).show();
			}
		}

		// Kills the whole process at once, so onStop and onDestroy do not run and the current
		// inputs are not saved.
		if (item.getItemId() == 6) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		// Handled items still fall through to the default handling, which returns false for these
		// ids.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds a plain-text report from the calculated fields and the result views' current text,
	 * then writes it as <filename>.txt under DIR_SD. When external storage is not mounted it only
	 * logs and writes nothing.
	 */
	public void writeFileSD() {

		EditText filename1 = (EditText) findViewById(R.id.filename);
		TextView centr_ugol = (TextView) findViewById(R.id.cen_ugol);
		TextView centr_azimut = (TextView) findViewById(R.id.cen_azimut);
		TextView centr_povorot = (TextView) findViewById(R.id.pk_cen);
		TextView lev_gor = (TextView) findViewById(R.id.lev_gor);
		TextView lev_vert = (TextView) findViewById(R.id.lev_vert);
		TextView pk_lev = (TextView) findViewById(R.id.pk_lev);
		TextView prav_gor = (TextView) findViewById(R.id.prav_gor);
		TextView prav_vert = (TextView) findViewById(R.id.prav_vert);
		TextView pk_prav = (TextView) findViewById(R.id.pk_prav);

		// The report name is the filename field's text, which the results tab fills with the three
		// satellite positions.
		FILENAME_SD = filename1.getText().toString();
		DIR_SD = "Multifeed";

		// Built before the storage check, so the text is assembled even when it cannot be written.
		FILE_CONTENT = getString(R.string.rez_raschetov) + "\n\n"
				+ getString(R.string.shirota) + ": " + Shirota + "\n"
				+ getString(R.string.dolgota) + ": " + Dolgota + "\n\n"
				+ getString(R.string.sputnik) + ": " + "\n"
				+ getString(R.string.left) + " " + lev_double + "E \n"
				+ getString(R.string.center) + " " + cen_double + "E \n"
				+ getString(R.string.right) + " " + prav_double + "E "

				+ "\n\n\n" + getString(R.string.dlya_cen_sput) + "\n\n"

				+ getString(R.string.cen_ug_pod) + " = "
				+ centr_ugol.getText().toString() + "\n"
				+ getString(R.string.cen_azimut) + " = "
				+ centr_azimut.getText().toString() + "\n"
				+ getString(R.string.povernut_na) + ": "
				+ centr_povorot.getText().toString() + "\n\n\n"

				+ getString(R.string.dlya_levprav_sput)
				+ "\n\n"

				+ getString(R.string.left_sat)
				+ "\n"
				+ getString(R.string.otklonenie_po)
				+ " "
				+ getString(R.string.po_gor)
				+ ""
				+ ": "
				+ lev_gor.getText().toString()
				+ "\n"
				+ getString(R.string.otklonenie_po)
				+ " "
				+ getString(R.string.po_vert) + ": "
				+ lev_vert.getText().toString() + "\n"
				+ getString(R.string.povernut_na) + ": "
				+ pk_lev.getText().toString() + "\n\n"

				+ getString(R.string.right_sat) + "\n"
				+ getString(R.string.otklonenie_po) + " "
				+ getString(R.string.po_gor) + ": "
				+ prav_gor.getText().toString() + "\n"
				+ getString(R.string.otklonenie_po) + " "
				+ getString(R.string.po_vert) + ": "
				+ prav_vert.getText().toString() + "\n"
				+ getString(R.string.povernut_na) + ": "
				+ pk_prav.getText().toString() + "\n\n\n\n\n"
				+ getString(R.string.znak_minus) + "\n"
				+ getString(R.string.znak_plus);

		// проверяем доступность SD
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Log.d(LOG_TAG,
					"SD-карта не доступна: "
							+ Environment.getExternalStorageState());
		} else {
			// получаем путь к SD
			FILENAME_SD = filename1.getText().toString();
			// mkdirs creates the folder on first use and does nothing if it already exists.
			File sdPath = Environment.getExternalStorageDirectory();
			// добавляем свой каталог к пути
			sdPath = new File(sdPath.getAbsolutePath() + "/" + DIR_SD);
			// создаем каталог
			sdPath.mkdirs();
			// формируем объект File, который содержит путь к файлу

			File sdFile = new File(sdPath, FILENAME_SD + ".txt");

			try {

				// The text is encoded explicitly as UTF-8 so the localized labels keep the same
				// bytes whatever the device's default charset.
				BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(sdFile), "UTF-8"));

				out.write(FILE_CONTENT);
				out.close();
				Log.d(LOG_TAG,
						"”айл записан на SD: " + sdFile.getAbsolutePath());

			} catch (IOException e) {
				// A failed write is only printed, so callers such as the save button cannot tell
				// it failed.
				e.printStackTrace();
			}
		}

	}

	/**
	 * Empty callbacks of the activity's own network registration; coordinates come only from the
	 * anonymous listener in onCreate.
	 */
	public void onLocationChanged(Location location) {

	}

	public void onProviderDisabled(String provider) {

	}

	public void onProviderEnabled(String provider) {

	}

	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * Builds the about dialog for DIALOG_EXIT, showing the app name and the installed version
	 * name; if the package lookup fails the version text is "null". Other ids go to the default
	 * implementation.
	 */
	protected Dialog onCreateDialog(int id) {
		if (id == DIALOG_EXIT) {
			Log.d(LOG_TAG, "Create");
			String versionName = null;
			try {
				versionName = getPackageManager().getPackageInfo(
						getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle(getString(R.string.about));
			adb.setMessage(getString(R.string.app_name) + "\n"
					+ getString(R.string.versiya) + ": " + versionName + "\n"
					+ getString(R.string.avtor) + ": " + " Ivan Sample"
					+ "\n" + "e-mail: " + "author@mail.example");
			adb.setIcon(R.drawable.icon);
			adb.setPositiveButton("OK", null);
			dialog = adb.create();

			// The show, cancel and dismiss listeners only log, to trace the dialog's lifecycle.
			dialog.setOnShowListener(new OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					Log.d(LOG_TAG, "Show");
				}
			});

			dialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					Log.d(LOG_TAG, "Cancel");
				}
			});

			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					Log.d(LOG_TAG, "Dismiss");
				}
			});
			return dialog;
		}
		return super.onCreateDialog(id);
	}

	/**
	 * Creates a smart banner unless the FullScreenAdDisabled preference is true, and puts it into
	 * the ll_adv layout once the first ad loads. The emulator is registered as a test device.
	 */
	public void ShowAdMobBanner() {
		if (Build.VERSION.SDK_INT >= 9) {
			if (sp.getBoolean("FullScreenAdDisabled", false)) {
			} else {
				if (Build.VERSION.SDK_INT >= 9) {
					adView_AdMob = new AdView(this);
					adView_AdMob.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
					adView_AdMob.setAdSize(AdSize.SMART_BANNER);

					AdRequest adRequest = new AdRequest.Builder()
							.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
							// эмулятор
							.build();

					adView_AdMob.loadAd(adRequest);

					adView_AdMob.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							if (adShowed == false) {
								LinearLayout layout = (LinearLayout) findViewById(R.id.ll_adv);
								// Existing children of the ad container are cleared first, so only
								// the banner remains.
								layout.removeAllViews();
								layout.addView(adView_AdMob);
								// Both banner and container are made non-focusable so they do not
								// take focus from the input fields.
								adView_AdMob.setFocusable(false);
								layout.setFocusable(false);
								adShowed = true;
							}
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
							super.onAdFailedToLoad(errorCode);
						}
					});
				}
			}

		}
	}

	/**
	 * Loads an interstitial, gated by the same preference as the banner, and shows it as soon as
	 * its first ad arrives.
	 */
	public void ShowAdmobFullScreenBanner() {
		if (Build.VERSION.SDK_INT >= 9) {

			if (sp.getBoolean("FullScreenAdDisabled", false) == false) {

				if (Build.VERSION.SDK_INT >= 9) {
					interstitial = new InterstitialAd(this);
					interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

					adRequest = new AdRequest.Builder().build();
					interstitial.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							// The flag makes sure the interstitial appears once per activity
							// instance even if the load callback fires again.
							if (isFullScreenAdShowed == false) {
								isFullScreenAdShowed = true;
								interstitial.show();
							}
						}

						@Override
						public void onAdClosed() {
							super.onAdClosed();
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
							super.onAdFailedToLoad(errorCode);
						}
					});

					interstitial.loadAd(adRequest);
				}
			}
		}

	}

}
