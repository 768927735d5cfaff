/*
 * Computes satellite-dish pointing angles and drives a live aiming aid from the device sensors.
 * onCreate reads site coordinates and offsets from the launching Intent, then builds the satellite
 * spinner, three tabs and a scaled dish diagram, and registers an orientation listener.
 * Vich_ug_pod turns the chosen satellite and the site into an elevation, an obstacle verdict and
 * an azimuth, and stores the rounded azimuth in az_cn_round. The orientation listener compares
 * that azimuth with the compass heading, and when they match it starts a ServiceWorker whose Timer
 * plays a sound until the heading drifts. Separately, accelerometer and magnetometer readings,
 * registered in onResume and dropped in onPause, become pitch and roll shown on two seek bars.
 */
package com.beltanix.installation.parabol;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VerticalSeekBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the listener for the accelerometer and magnetometer pair itself; the orientation
 * sensor is handled by the separate mySensorEventListener field, so both kinds of callback
 * coexist.
 */
public class ActivityThree extends Activity implements SensorEventListener{

	MediaPlayer aud;
    private TextView hor;
    private TextView vert;
    private SeekBar seek;
    private VerticalSeekBar seek1;
    /**
     * Static, so one player is shared by every instance. ServiceWorker creates it and onDestroy
     * stops, releases and nulls it.
     */
    public static MediaPlayer mediaplayer;

    /**
     * Used only for the accelerometer and magnetometer listeners registered in onResume and
     * removed in onPause.
     */
    private SensorManager msensorManager;
	// system rotation matrix
	private float[] rotationMatrix;

	// system accelerometer data
	private float[] accelData;

	// system magnetometer data
	private float[] magnetData;

	// output system orientation data
	private float[] OrientationData;
	
	/**
	 * Receives the heading and target azimuth on each orientation event and exposes the heading
	 * back through dirio.
	 */
	private MyCompassView myCompassView = null;
	/**
	 * Holds the orientation-sensor registration; onDestroy unregisters through it, but only when
	 * sensorrunning is true.
	 */
	private static SensorManager mySensorManager = null;
	/**
	 * True only after a listener was actually registered in onCreate, so onDestroy never
	 * unregisters one that was never added.
	 */
	private boolean sensorrunning = false;
	/**
	 * Written by the Timer thread and read on the main thread in the orientation callback;
	 * volatile so the main thread sees the reset. While true, no new ServiceWorker is started.
	 */
	private volatile boolean soundrunning = false;
	/**
	 * Last heading copied from the compass view; the TimerTask reads it once per second to decide
	 * whether to keep playing.
	 */
	private double compassDirection;
	
	  /**
	   * Back finishes the activity once contentview has been set to 1 by onCreate; otherwise the
	   * whole task is moved to the background instead. Back is always consumed (returns true), and
	   * every other key goes to the default handling.
	   */
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
		    boolean b=true; 

		    if (keyCode==KeyEvent.KEYCODE_BACK)
		    { 
		      if (contentview == 1) {
		    	  contentview=0;
		    	  this.finish();
		      }
		      else
		      { 
		        moveTaskToBack(true);

		      } 
		      
		    }
		    else b=super.onKeyDown(keyCode, event); 

		    return b;
		  }  
	  
		/**
		 * Starts at 0 and becomes 1 near the start of onCreate, which switches Back from moving
		 * the task to finishing the activity.
		 */
		int contentview=0; 
		/**
		 * Must be assigned before ShowAdMobBanner runs, because that method reads the ad-disable
		 * flag from it.
		 */
		SharedPreferences sp;
		
		private AdView adView_AdMob;
		/**
		 * Makes onAdLoaded insert the banner only on the first successful load; later loads leave
		 * the layout as it is.
		 */
		private boolean adShowed = false;
		
	  Sensor magnetic;

	  
	  
	  //МАССИВ СПУТНИКОВ
	  String[] spisoksput = new String[] { "ASTRA 1C: 2.0E", "Rascom 1: 2.8E", "EUROBIRD 4A: 4.0E", 
			"SIRIUS 4: 4.8E", "EUTELSAT W3A: 7.0E", "EUROBIRD 9A: 9.0E", "EUTELSAT W2A: 10.E", 
			"HOTBIRD 6,8,9: 13E", "EUTELSAT W2M: 15.8E", "EUROBIRD 16,EUTELSAT SESAT1: 15.8E", 									
			"Amos 5I: 17.0E", "ASTRA 1H,1KR,1L,1M: 19.2E", "EUTELSAT W6: 21.6E", "ASTRA 1E,1G,3A: 23.5E", 
			"EUROBIRD 2: 25.5E", "BADR 4,6: 26.0E", "EUROBIRD 1, ASTRA 2A,2B,2D: 28.2E", "ARABSAT 2B: 30.5E", 
			"TURKSAT 1C: 31.0E", "ASTRA 2C: 31.5E", "EUROBIRD 3, INTELSAT 802: 33.0E", "EUTELSAT W4,W7: 36.0E", 
			"PAKSAT 1: 38.0E", "HELLAS SAT 2: 39.0E", "EXPRESS AM1: 40.E", "TURKSAT 2A,3A: 42.0E", 
			"INTELSAT 12: 45.0E", "YAMAL 202: 49.0E", "GALAXY 26: 50.8E", "EXPRESS AM22: 53.0E", "INSAT 3E: 55.0E", 
			"BONUM 1: 56.0E", "NSS 12: 57.0E", "INTELSAT 904: 60.0E", "INTELSAT 902: 62.0E", "INTELSAT 906: 64.2E", 
			"INTELSAT 702: 66.0E", "INTELSAT 7,10: 68.5E", "EUTELSAT W5: 70.5E", "EDUSAT, INSAT 3C,4CR: 74.0E", 
			"EUTELSAT W75, ABS-1: 75.0E", "APSTAR 2R: 76.5E", "THAICOM 2: 78.5E", "EXPRESS AM2,MD1: 80.0E", 
			"INSAT 2E,3B,4A: 83.0E", "INTELSAT 15: 85.2E", "CHINASTAR 1: 87.5E", "ST 1: 88.0E", "YAMAL 201: 90.0E", 
			"MEASAT 3,3A: 91.5E", "CHINASAT 9: 92.2E", "INSAT 3A,4B: 93.5E", "NSS 6: 95.0E", "EXPRESS AM 33: 96.5E", 
			"ASIASAT 5: 100.5E", "EXPRESS A2: 103.0E", "ASIASAT 3S: 105.5E", "NSS 11, TELKOM 1: 108.0E", 
			"BSAT 1-3A, NSAT110, SINOSAT1: 110.0E", "KOREASAT 5, PALAPA D: 113.0E", "CHINASAT 6B: 115.5E", 
			"KOREASAT 3: 116.0E", "TELKOM 2: 118.0E", "ASIASAT 4: 122.0E", "JCSAT 4A: 124.0E", "SINOSAT 3: 125.0E", 
			"JCSAT 3A: 128.0E", "VINASAT 1, JCSAT 5A: 132.0E", "APSTAR 6: 134.0E", "TELSTAR 18: 138.0E", 
			"EXPRESS AM3: 140.0E", "SUPERBIRD C2: 144.0E", "AGILA 2: 146.0E", "JCSAT 1B: 150.0E", "OPTUS D2: 152.0E", 
			"JCSAT 2A: 154.0E", "OPTUS C1,D3: 156.0E", "OPTUS D1: 160.0E", "SUPERBIRD B2: 162.0E", "INTELSAT 8 : 166.0E", 
			"INTELSAT 2,5: 169.0E", "GE 23: 172.0E", "INTELSAT 701: 180.0E", "INTELSAT 10-02 (000.8W): 359.2E", 
			"THOR 3,5,6 (000.8W): 359.2E", "AMOS 2,3 (004.0W): 356.0E", "ATLANTIC BIRD 3 (005.0W): 355.0E", 
			"NILESAT101,102, ATLANTIC_BIRD4A (007.0W): 353.0E", "TELECOM 2D (008.0W): 352.0E", 
			"ATLANTIC_BIRD2 (008.0W): 352.0E", "EXPRESS AM44 (011.0W): 349.0E", "ATLANTIC_BIRD1 (012.5W): 347.5E", 
			"TELSTAR 12 (015.0W): 345.0E", "INTELSAT 901 (018.0W): 342.0E", "NSS 5 (020.0W): 340.0E", 
			"NSS 7 (022.0W): 338.0E", "INTELSAT 905 (024.5W): 335.5E", "INTELSAT 907 (027.5W): 332.5E", 
			"HISPASAT 1C,1D (030.0W): 330.0E", "INTELSAT 903 (034.5W): 325.5E", "NSS10, TELSTAR11N (037.5W): 322.5E", 
			"NSS 806 (040.5W): 319.5E", "INTELSAT 11,3R (043.0W): 317.0E", "INTELSAT 14 (045.0W): 315.0E", 
			"INTELSAT 1R (050.0W): 310.0E", "INTELSAT 707 (053.0W): 307.0E", "INTELSAT 805 (055.5W): 304.5E", 
			"INTELSAT 9,16 (058.0W): 302.0E", "AMAZONAS 1 (061.0W): 299.0E", "ECHOSTAR 3, 12 (061.5W): 298.5E", 
			"TELSTAR 14 (063.0W): 297.0E", "STARONE C1 (065.0W): 295.0E", "STARONE C2 (070.0W): 290.0E", 
			"AMC 6, NAHUEL1 (072.0W): 288.0E", "DIRECTV 1R, NIMIQ 5 (072.5W): 287.5E", "HORIZONS 2 (074.0W): 286.0E", 
			"BRASILSAT B3 (075.0W): 285.0E", "ECHOSTAR 4, 8 (077.0W): 283.0E", "SIMON BOLIVAR (078.0 W): 282.0E", 
			"AMC 5 (079.0W): 281.0E", "NIMIQ 4 (082.0W): 278.0E", "AMC 9 (083.0W): 277.0E", "BRASILSAT B4 (084.0W): 276.0E", 
			"AMC 16 (085.0W): 275.0E", "AMC 3 (087.0W): 273.0E", "GALAXY 28 (089.0W): 271.0E", "GALAXY 17, NIMIQ 1 (091.0W): 269.0E", 
			"GALAXY 25 (093.1W): 266.9E", "GALAXY 3C (095.0W): 265.0E", "GALAXY 19 (097.0W): 263.0E", "GALAXY 16 (099.0W): 261.0E", 
			"DIRECTV 11 (099.2W): 260.8E", "AMC 2,4, DIRECTV4S,8 (101.0W): 259.0E", "AMC 1 (103.0W): 257.0E", "AMC 15,18 (105.0W): 255.0E", 
			"ANIK F1,F1R (107.3W): 252.7E", "ECHOSTAR 10,11 (110.0W): 250.0E", "ANIK F2 (111.1W): 248.9E", "SATMEX 6 (113.0W): 247.0E", 
			"SATMEX 5 (116.8W): 243.2E", "DIRECTV 7S, ECHOSTAR 7, ANIK F3 (119.0W): 241.0E", "ECHOSTAR 9, GALAXY 23 (121.0W): 239.0E", 
			"GALAXY 18 (123.0W): 237.0E", "AMC 21, GALAXY 14 (125.0W): 235.0E", "GALAXY 13, HORIZONS 1 (127.0W): 233.0E", 
			"GALAXY 27, CIEL 2 (129.0W): 231.0E", "AMC 11 (131.0W): 229.0E", "GALAXY 15 (133.0W): 227.0E", "AMC 10 (135.0W): 225.0E", 
			"AMC 7 (137.0W): 223.0E", "AMC 8 (139.0W): 221.0E", "NSS 9 (177.0W): 183.0E" };
	
    
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    // Fixed portrait orientation keeps the pitch and roll mapping in onSensorChanged tied to one
    // screen axis layout.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	// Obtained here because onResume, which registers the two sensors, always runs after onCreate.
	msensorManager = (SensorManager) getSystemService(SENSOR_SERVICE); 

	// getRotationMatrix accepts either a 9- or a 16-element array; getOrientation reads the 4x4
	// form here and fills OrientationData with azimuth, pitch and roll in radians.
	this.rotationMatrix = new float[16];
	this.accelData = new float[3];
	this.magnetData = new float[3];
	this.OrientationData = new float[3];
    
	vert = (TextView) findViewById(R.id.vert);
    hor = (TextView) findViewById(R.id.hor);
    
    // Every findViewById from this point on resolves against the additionally layout.
    setContentView(R.layout.additionally);
    sp = PreferenceManager.getDefaultSharedPreferences(this); 
    ShowAdMobBanner();
    
    seek = (SeekBar) findViewById(R.id.horizontal_Seekbar);
    seek1 = (VerticalSeekBar) findViewById(R.id.vertical_Seekbar);
    // From here on, Back finishes the activity instead of moving the task to the background.
    contentview=1;
    
    
    myCompassView = (MyCompassView)findViewById(R.id.mycompassview);
	// Only the first orientation sensor in the list is used, at the normal delay rate.
	mySensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
	List<Sensor> mySensors = mySensorManager.getSensorList(
			Sensor.TYPE_ORIENTATION);
	
	// Without an orientation sensor a message is shown, sensorrunning stays false and the activity
	// is finished.
	if(mySensors.size() > 0){
		mySensorManager.registerListener(mySensorEventListener, mySensors.get(0),
				SensorManager.SENSOR_DELAY_NORMAL);
		sensorrunning = true;
		Toast.makeText(this, 
				"Start ORIENTATION Sensor",
				Toast.LENGTH_LONG).show();
	}else{
		Toast.makeText(this, 
				"No ORIENTATION Sensor",
				Toast.LENGTH_LONG).show();
		sensorrunning = false;
		
		finish();
	}
	
    
    sputniki = (Spinner)findViewById(R.id.sputniki); 
	textsput = (TextView)findViewById(R.id.Text_sput);
		
	final EditText et_shir = (EditText) findViewById(R.id.editText1);
	final EditText et_dolg = (EditText) findViewById(R.id.editText2);
	final EditText et_ug_pod = (EditText) findViewById(R.id.editText3);
	
	// The shirrr and dolggg strings are the site values the formulas in Vich_ug_pod use; a missing
	// numeric extra falls back to 1.0, and poziciya defaults to spinner index 1.
	Intent intent= getIntent();
	
	String shirot = intent.getStringExtra("shirrr");
	String dolgot= intent.getStringExtra("dolggg");
	
	int poziciya=intent.getIntExtra("poziciya", 1);
	double ug_pod_cen  =intent.getDoubleExtra("ug_pod_cen", 1.0);
	double lev_gor  =intent.getDoubleExtra("lev_gor", 1.0);
	double lev_vert  =intent.getDoubleExtra("lev_vert", 1.0);
	double prav_gor  =intent.getDoubleExtra("prav_gor", 1.0);
	double prav_vert  =intent.getDoubleExtra("prav_vert", 1.0);
		
	et_shir.setText(shirot);	
	et_dolg.setText(dolgot);	
	// This initial value is shown only briefly, since the Vich_ug_pod call at the end of onCreate
	// overwrites the field with the computed elevation.
	et_ug_pod.setText(Double.toString(ug_pod_cen));
	
	
	// Vich_ug_pod parses the selected text back into a longitude, so each entry must keep the form
	// "name: number" followed by exactly one trailing letter.
	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spisoksput);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    sputniki.setAdapter(adapter);
    sputniki.setSelection(poziciya);
    
	// setup() is required before addTab when the TabHost is found with findViewById rather than
	// hosted by a TabActivity.
	TabHost tabHost=(TabHost)findViewById(android.R.id.tabhost);
		
	tabHost.setup();

	TabHost.TabSpec tabSpec=tabHost.newTabSpec("tag11");
	tabSpec.setIndicator(getString(R.string.rasstdoprep),getResources().getDrawable(android.R.drawable.ic_menu_crop));
	tabSpec.setContent(R.id.tab11);
	tabHost.addTab(tabSpec);
	
	tabSpec=tabHost.newTabSpec("tag22");
    tabSpec.setIndicator(getString(R.string.app_name),getResources().getDrawable(android.R.drawable.ic_menu_slideshow));
    tabSpec.setContent(R.id.tab22);
    tabHost.addTab(tabSpec);
    
    tabSpec=tabHost.newTabSpec("tag33");
    tabSpec.setIndicator(getString(R.string.azimuthposolncu),getResources().getDrawable(android.R.drawable.ic_menu_mapmode));
    tabSpec.setContent(R.id.tab33);
    tabHost.addTab(tabSpec);

 // Текущей вкладкой будет вторая вкладка
  tabHost.setCurrentTabByTag("tag22"); 
  
  
   tabHost.setOnFocusChangeListener(new View.OnFocusChangeListener() {

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		
	}
});  
		
  tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
	 
	@Override
	public void onTabChanged(String tabId) {
		
		
	}
});
		
  
	// Any selection, including the one the spinner reports after its first layout, recomputes the
	// angles for the new satellite longitude.
	sputniki.setOnItemSelectedListener(
			  
			new android.widget.AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {	

			Vich_ug_pod();

			}
			
					
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
	// The obstacle distance and height fields have no change listeners, so this button is how
	// edited values get checked.
	Button raschet = (Button)findViewById(R.id.raschet_prep);
		
		raschet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
			Vich_ug_pod();	
				
				
			}
		});
		
		//НАЧАЛО РЕАЛИЗАЦИИ ВЫЧИСЛЕНИЯ ПОЛОЖЕНИЯ ПРИБОРОВ НА ТАРЕЛКЕ
		
        final  int width_dsp=getResources().getDisplayMetrics().widthPixels;
     	// Diagram sizes below are fractions of the screen height in pixels, so the drawing scales
     	// with the display.
     	final  int height_dsp=getResources().getDisplayMetrics().heightPixels;
     	
     	 
     	ImageView lnb1 = (ImageView)findViewById(R.id.imageView2);
  		ImageView lnb2 = (ImageView)findViewById(R.id.imageView3);
  		ImageView lnb3 = (ImageView)findViewById(R.id.imageView4);
  		
  		final ImageView tarelka = (ImageView)findViewById(R.id.imageView5);
  		
  		ImageView lnb_prav_op = (ImageView)findViewById(R.id.imageView7);
  		ImageView lnb_lev_op = (ImageView)findViewById(R.id.imageView8);
  		
  		final TextView tv_oval = (TextView)findViewById(R.id.tv_oval);
  		final TextView tv_lev_op = (TextView)findViewById(R.id.tv_lev);
  		final TextView tv_prav_op = (TextView)findViewById(R.id.tv_prav);
  		
  		// The offsets are shown with their raw values; the same numbers are used as pixel offsets
  		// for the markers further down.
  		tv_lev_op.setText(getString(R.string.left_sat)+",mm \n"+"H = "+lev_gor+" | V= "+lev_vert);
  		tv_prav_op.setText(getString(R.string.right_sat)+",mm \n"+"H = "+prav_gor+" | V= "+prav_vert);  
  		
  		
  		ShapeDrawable oval = new ShapeDrawable(new OvalShape());
  		
  		oval.getPaint().setColor(Color.GRAY);
  		tarelka.setImageDrawable(oval);
  		
  		
  		ShapeDrawable lnb_cen =new ShapeDrawable(new OvalShape());
  		// Marker diameter is one twentieth of the screen height; for example, a 1920-px-high
  		// screen gives 96-px circles.
  		lnb_cen.setIntrinsicHeight(height_dsp/20);
  		lnb_cen.setIntrinsicWidth(height_dsp/20);
  		
  		
  		lnb_cen.getPaint().setColor(Color.RED);
  		lnb1.setImageDrawable(lnb_cen);
  		
  		
  		ShapeDrawable lnb_lev =new ShapeDrawable(new OvalShape());
  		lnb_lev.setIntrinsicHeight(height_dsp/20);
  		lnb_lev.setIntrinsicWidth(height_dsp/20);
  		lnb_lev.getPaint().setColor(Color.GREEN);
  		lnb2.setImageDrawable(lnb_lev);
  		// The same drawable instance is shared by the diagram marker and the legend icon, so
  		// changing its paint affects both.
  		lnb_lev_op.setImageDrawable(lnb_lev);
  		
  		
  		ShapeDrawable lnb_prav =new ShapeDrawable(new OvalShape());
  		lnb_prav.setIntrinsicHeight(height_dsp/20);
  		lnb_prav.setIntrinsicWidth(height_dsp/20);
  		lnb_prav.getPaint().setColor(Color.BLUE);
  		lnb3.setImageDrawable(lnb_prav);
  		lnb_prav_op.setImageDrawable(lnb_prav);
  		
  		// Debug-style label showing screen height x width in pixels, followed by the dish
  		// drawable's intrinsic height x width.
  		tv_oval.setText(height_dsp+" x "+width_dsp+"\n"+oval.getIntrinsicHeight()+" x "+oval.getIntrinsicWidth());
  		
  		
  		
  		
  		// The dish is half the screen high and 25/30 of that wide; on 1080x1920 it is 960 high and
  		// 800 wide.
  		LayoutParams tarelka_par = new RelativeLayout.LayoutParams((height_dsp/2)*25/30,
                height_dsp*1/2);
  		
  		// The margins are set afterwards on the same params object, which centres the dish
  		// horizontally and puts its top a quarter screen down. On 1080x1920 that gives a left
  		// margin of 540-400 = 140 and a top margin of 480.
  		tarelka.setLayoutParams(tarelka_par);
  		
  		
  		//center - центральный прибор и на него остальные позиционируют
  		tarelka_par.setMargins(width_dsp/2-tarelka_par.width/2, tarelka_par.height/2, 0, 0);
  		
  		// The same oval is also used as the background, so the dish stays grey behind its image.
  		tarelka.setBackgroundDrawable(oval);
      
  		LayoutParams lnb1_par = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
  				LayoutParams.WRAP_CONTENT);
  		// Centre marker anchor: left = width/2 - height/30 and top = height*23/40. On 1080x1920
  		// that is 476 and 1104, which lies inside the dish span of 480 to 1440.
  		lnb1_par.setMargins(width_dsp*1/2-height_dsp/30,
  				height_dsp*23/40, 
      	  0, 0);
  		lnb1.setLayoutParams(lnb1_par);
  		
      LayoutParams lnb2_par = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
      	   LayoutParams.WRAP_CONTENT);
      // The left offsets, truncated to int, shift the green marker from the centre anchor in
      // pixels; positive values move it right and down.
      lnb2_par.setMargins(width_dsp*1/2-height_dsp/30+(int)lev_gor,
      		height_dsp*23/40+(int)lev_vert, 
      	  0, 0);
      lnb2.setLayoutParams(lnb2_par);
      
      LayoutParams lnb3_par = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
   	   LayoutParams.WRAP_CONTENT);
      // The right marker uses the same anchor with prav_gor and prav_vert; for example, prav_gor =
      // 50 places it 50 px right of the centre marker.
      lnb3_par.setMargins(width_dsp*1/2-height_dsp/30+(int)prav_gor,
    		  height_dsp*23/40+(int)prav_vert,
   	  0, 0);
      lnb3.setLayoutParams(lnb3_par);
      
      	      
    //Конец РЕАЛИЗАЦИИ
       
      Button spacer_mult = new Button(this);
      // Invisible buttons 155 px wide and as tall as the screen (height*30/30 equals height) are
      // added to the two RelativeLayouts to take up space in them.
      Button spacer_ug_pod = new Button(this);
      RelativeLayout multik=(RelativeLayout)findViewById(R.id.RelativeLayout2_mult);
      RelativeLayout ug_poddd=(RelativeLayout)findViewById(R.id.ug_poddd);
      
      
      LayoutParams spacer_mult_param = new RelativeLayout.LayoutParams(155,
              (height_dsp*30/30));
      
      LayoutParams spacer_ug_pod_param = new RelativeLayout.LayoutParams(155,
              (height_dsp*30/30));
      
      spacer_mult.setVisibility(View.INVISIBLE);
      spacer_mult.setLayoutParams(spacer_mult_param);
      
      spacer_ug_pod.setVisibility(View.INVISIBLE);
      spacer_ug_pod.setLayoutParams(spacer_ug_pod_param);
      
      multik.addView(spacer_mult);
      ug_poddd.addView(spacer_ug_pod);
      
      // The first computation runs here, so az_cn_round already holds a target before the first
      // orientation event compares against it.
      Vich_ug_pod();
        }
  
  /**
   * Re-reads the site strings from the Intent on every call and the satellite longitude from the
   * spinner, then fills the elevation field, the obstacle verdict and the azimuth label. It also
   * updates az_cn_round, which the compass listener and the timer compare against. A missing or
   * non-numeric shirrr or dolggg extra makes parseDouble throw here, because only the obstacle
   * block catches NumberFormatException.
   */
  public void Vich_ug_pod(){
	  	
	  	double cen_double2;
		double dac1;
		double dac2;
		double azimut_cen;
		double el_cn_round2;
		double Dolgota2;
		double Shirota2;
		double elevation_cen2;
		double dec2;
		double dec1;
		
		Intent intent= getIntent();
		
		String shirot1 = intent.getStringExtra("shirrr");
		String dolgot1= intent.getStringExtra("dolggg");
		
		 Spinner pozic_cen1 = (Spinner) findViewById(R.id.sputniki);
		 final EditText ug_pod_act = (EditText) findViewById(R.id.editText3);
		
		 final EditText rasst_do_prep = (EditText) findViewById(R.id.editText4);
		 final EditText vis_do_prep = (EditText) findViewById(R.id.editText5);
		 final EditText proh_ili_net = (EditText) findViewById(R.id.editText6);
		 
		String cen_child2=pozic_cen1.getSelectedItem().toString();
		// indexOf(": ")+1 lands on the space and length()-1 drops the trailing letter. "AMC 8
		// (139.0W): 221.0E" yields " 221.0", which parseDouble accepts after trimming, giving
		// 221.0; "...: 10.E" gives 10.0.
		cen_double2= Double.parseDouble(cen_child2.substring(cen_child2.indexOf(": ")+1, cen_child2.length()-1));
		
		Dolgota2= Double.parseDouble(dolgot1);
		Shirota2 = Double.parseDouble(shirot1);
		// With the zapad flag the entered value is mirrored to an east-measured longitude; for
		// example, 30 becomes 330, matching the 0–360 east values in the list.
		if (intent.getBooleanExtra("zapad", false)) Dolgota2 = 360-Dolgota2;
		
		//высчитываем углы места 
		dec1= Math.cos(Math.toRadians(cen_double2-Dolgota2) ); 
		dec2= Math.cos(Math.toRadians(Shirota2));
		 
		// The elevation is atan((c - 0.1512) / sqrt(1 - c²)) with c = cos(Δlongitude)·cos(shirrr).
		// For Δ = 0 and 60: c = 0.5, so atan(0.3488/0.8660) ≈ 21.93°. For c = 1 the divisor is 0
		// and the double result is +Infinity, giving 90°.
		elevation_cen2 = Math.toDegrees(Math.atan((dec1*dec2-0.1512)/(Math.sqrt(1-dec1*dec1*dec2*dec2)))); 	
		// Rounds to one decimal: 21.93 becomes 219.3, then Math.round gives 219, which is divided
		// back to 21.9.
		el_cn_round2= Math.round((elevation_cen2*10))/10.0;
		ug_pod_act.setText(Double.toString(el_cn_round2)+"\u00B0");
		
		// угол на верх препятствия по расстоянию до него и его высоте
		try {
			// An empty or non-numeric distance or height throws NumberFormatException, which
			// blanks the verdict field without stopping the azimuth calculation below.
			double rdp = Double.parseDouble(rasst_do_prep.getText().toString());
			double vdp = Double.parseDouble(vis_do_prep.getText().toString());
		 
			// The angle to the obstacle top is atan(height/distance), rounded to three decimals;
			// for example, height 10 and distance 20 give 26.565°. A distance of 0 raises no
			// exception in double arithmetic: a positive height gives 90° and 0/0 gives NaN.
			double pinet = Math.toDegrees(Math.atan(vdp/rdp));
			pinet=  Math.round(1000.0*pinet)/1000.0;

			// The net text is shown only when the obstacle angle exceeds the elevation; a NaN
			// comparison is false, so 0/0 falls through to the da text.
			if (pinet > el_cn_round2)  proh_ili_net.setText(getString(R.string.net)+" "+Double.toString(pinet)+"\u00B0");
			else proh_ili_net.setText(getString(R.string.da)+" "+Double.toString(pinet)+"\u00B0");
		} catch (NumberFormatException e) {
			proh_ili_net.setText("");
		}
		
		
		dac1= Math.tan(Math.toRadians(cen_double2-Dolgota2));
		dac2= Math.sin(Math.toRadians(Shirota2));
		 
		
		// The azimuth is 180 - atan(tan(Δlongitude)/sin(shirrr)), so a satellite at the site's own
		// longitude gives 180. The yug flag instead uses (360 + atan)%360, which gives 0 for the
		// same case and keeps negative angles in 0–360.
		azimut_cen = 180-Math.toDegrees(Math.atan(dac1/dac2));
		if (intent.getBooleanExtra("yug", false)) azimut_cen = (360+Math.toDegrees(Math.atan(dac1/dac2)))%360;
		 
		 // Rounds to two decimals. This field is what the orientation listener and the TimerTask
		 // compare with the heading, using integer parts only.
		 az_cn_round = (Math.round((azimut_cen*100)))/100.0;
		 
		 
		 TextView vibranniy_sputnik = (TextView) findViewById(R.id.sput_vibranniy);
		 vibranniy_sputnik.setText(": "+pozic_cen1.getSelectedItem().toString()+" \n"+"  Azimuth ="+" "+Double.toString(az_cn_round)+"\u00ba");
	  
  }
  /**
   * Rounded target azimuth written by Vich_ug_pod on the main thread and read both there and on
   * the Timer thread.
   */
  double az_cn_round;
  double shir;
  double dolg;
  double ug_pod;
  double znachsput;
  Spinner sputniki;
  TextView textsput;
	/**
	 * Replaced by each ServiceWorker run; it is cancelled either by its own task or here in
	 * onDestroy.
	 */
	private Timer timer;
	  
  
  /**
   * Undoes what onCreate and the sound worker set up: the orientation listener, the repeating
   * timer and the shared player. The player is nulled so the next ServiceWorker creates a fresh
   * one instead of releasing it twice.
   */
  @Override
protected void onDestroy() {
	  super.onDestroy();
	  if(sensorrunning){
		  mySensorManager.unregisterListener(mySensorEventListener);
	  }
	 
	  if (timer != null) {
		  timer.cancel();
	   }
	  
	  if (mediaplayer != null && mediaplayer.isPlaying())  mediaplayer.stop();
	  if (mediaplayer != null) { mediaplayer.release(); mediaplayer = null; }
}

  @Override
  protected void onResume() {
      super.onResume();
      
      // Both sensors report to this activity's onSensorChanged at UI rate; loadNewSensorData tells
      // them apart by sensor type.
      msensorManager.registerListener(this, msensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
      msensorManager.registerListener(this, msensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
  }

  @Override
  protected void onPause() {
      super.onPause();

      // A single call removes both registrations made in onResume, so no sensor events arrive
      // while the activity is paused.
      msensorManager.unregisterListener(this);
  }
  
  
  /**
   * Receives TYPE_ORIENTATION events and links the compass view to the sound worker.
   */
  private SensorEventListener mySensorEventListener = new SensorEventListener(){

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		
		// For this sensor type, values[0] is the heading in degrees.
		myCompassView.updateDirection(event.values[0]); 
		 myCompassView.az_zn= az_cn_round;
		 // The heading is taken back from the view's dirio, so the sound check uses whatever value
		 // the view derived.
		 compassDirection=myCompassView.dirio;
		 
		 
		 // A thread object is built on every event but started only when the check below passes.
		 Thread thr = new Thread(null, new ServiceWorker(), "");
	      
		  // Integer parts are compared after truncation: a heading of 180.7 and a target of 180.45
		  // both give 180, so playback starts. soundrunning blocks a second worker until the timer
		  // clears it.
		  if( (int)compassDirection==(int)(az_cn_round) && !soundrunning) { soundrunning = true; thr.start(); }
		 
	}
	  
  };
  
  /**
   * Merges the newest accelerometer or magnetometer sample, converts the pair into orientation
   * angles, and shows pitch and roll as whole degrees on the labels and on two seek bars.
   */
  @Override
  public void onSensorChanged(SensorEvent event) {
   
	loadNewSensorData(event); 
	SensorManager.getRotationMatrix(rotationMatrix, null, accelData, magnetData);
    SensorManager.getOrientation(rotationMatrix, OrientationData);

	// The labels are looked up again whenever either field is still null, so the text updates
	// below use views from the current layout.
	if(vert == null || hor == null){
		  vert = (TextView) findViewById(R.id.vert);
       hor = (TextView) findViewById(R.id.hor);
	  }
   
	hor.setText(String.valueOf((Math.round(Math.toDegrees(OrientationData[1])))+" "));
   vert.setText(String.valueOf((Math.round(Math.toDegrees(OrientationData[2])))));
   
   int pitch=(int)(Math.round(Math.toDegrees(OrientationData[1])));
   int roll=(int)(Math.round(Math.toDegrees(OrientationData[2])));
	
   // Both bars are reset on every event. Values the branches below skip, such as exactly 0, ±90 or
   // ±180, keep these defaults.
   int end = 180;
   int start_pos = 90;
   seek.setProgress(start_pos);
   seek.setMax(end);
   int start1 = 0;
   int start_pos1 = 90;
   seek1.setMax(start1);
   seek1.setProgress(start_pos1);
   
   
   // Roll between 0 and 90 maps to 90 - roll on a 0–180 scale; for example, roll 30 gives 60.
   if (roll>0 & roll<90) 
	   {
	   seek.setMax(180); 
	   seek.setProgress(90-Math.abs(roll));
	   } 
   
   // Roll between -90 and 0 maps to 90 + |roll|; for example, roll -30 gives 120.
   if ((roll<0 & roll>-90) )
	   {
	   seek.setMax(180); 
	   seek.setProgress(90+Math.abs(roll));
	   } 
   
   
   // Roll between -180 and -90 maps to 270 - |roll|; for example, roll -120 gives 150.
   if ((roll<-90 & roll>-180) )
   {
   seek.setMax(180); 
   seek.setProgress(270-Math.abs(roll));
   }
   
   // Roll between 90 and 180 switches the scale to 0–90 and uses integer division; for example,
   // roll 150 gives 150/2 - 45 = 30.
   if (roll<180 & roll>90)
   {
   seek.setMax(90); 
   seek.setProgress(Math.abs(roll)/2-45);
   }
   
   
   
   
   // Pitch drives the vertical bar with the same four range mappings used for roll.
   if ((pitch>0) & (pitch<90)) 
	   {
	   seek1.setMax(180); 
	   seek1.setProgress(90-Math.abs(pitch));
	   } 
   
   if ((pitch<0 & pitch>-90) )
	   {
	   seek1.setMax(180); 
	   seek1.setProgress(90+Math.abs(pitch));
	   } 
   
   
   if ((pitch<-90 & pitch>-180) )
   {
   seek1.setMax(180); 
   seek1.setProgress(270-Math.abs(pitch));
   }
   
   if (pitch<180 & pitch>90)
   {
   seek1.setMax(90); 
   seek1.setProgress(Math.abs(pitch)/2-45);
   }
		
  }
  
  

/**
 * The values are cloned because the framework may reuse a SensorEvent's array after the callback
 * returns. Events of any other sensor type leave both arrays unchanged.
 */
private void loadNewSensorData(SensorEvent event) {
    final int type = event.sensor.getType(); 
    
    if (type == Sensor.TYPE_ACCELEROMETER) {    	
        accelData = event.values.clone(); 
    }

    if (type == Sensor.TYPE_MAGNETIC_FIELD) {
        magnetData = event.values.clone();
    }
}
  
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}
    
    public void ShowAdMobBanner() {
		// The banner is built only on API level 9 or higher and while the FullScreenAdDisabled
		// preference is false; otherwise no AdView exists.
		if ((Build.VERSION.SDK_INT >= 9)&&!sp.getBoolean("FullScreenAdDisabled", false)){
			adView_AdMob = new AdView(this);

		
			adView_AdMob.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			adView_AdMob.setAdSize(AdSize.SMART_BANNER);
			
			// Emulators are registered as test devices, and the keywords are attached to the
			// request before it is built.
			final AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addKeyword("диета")
					.addKeyword("жир")
					.addKeyword("похудение")
	                .addKeyword("вес")
					.addKeyword("дюкана")
					.addKeyword("спорт")
					.addKeyword("здоровый")
					.addKeyword("образ")
	                .addKeyword("жизни")
	                .addKeyword("лишний вес")
	                .addKeyword("ЗОЖ")
	                .addKeyword("худеем")
	                .addKeyword("калории")
	                .addKeyword("белки")
	                .addKeyword("жиры")
	                .addKeyword("углеводы")
	                .addKeyword("идеальный вес")
	                .addKeyword("пропорции тела")
	                .addKeyword("здоровый образ жизни")
	                .addKeyword("статьи о похудении")
	                .addKeyword("мифы о похудении")
	                .addKeyword("толстый")
	                .addKeyword("толстая")
	                .addKeyword("жирный")
	                .addKeyword("жирная")
	                .addKeyword("пища")
	                .addKeyword("еда")
	                .addKeyword("витамины")
	                .addKeyword("овощи")
	                .addKeyword("фрукты") 
	                .addKeyword("упражнения")
	                .addKeyword("тренажеры")
	                .addKeyword("косметика")
	                .addKeyword("крем")
	                .addKeyword("таблетки")
	                .addKeyword("спорт")
					.build();
			
			adView_AdMob.loadAd(adRequest);
			    // On the first successful load the banner replaces everything in the
			    // ad_additionally container. Focus is turned off on both the banner and its
			    // container.
			    adView_AdMob.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						if(!adShowed) {
							LinearLayout layout = (LinearLayout) findViewById(R.id.ad_additionally); 
				            layout.removeAllViews();
				            layout.addView(adView_AdMob);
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
  
  //ТРЕД,который ожидает прицел с нужным азимутом
    
    class ServiceWorker implements Runnable {
        /**
         * Runs on the thread started by the orientation listener. It releases any previous shared
         * player, loads the R.raw.tada clip and starts a fresh Timer whose task checks the heading
         * once per second.
         */
        @Override
        public void run() {     	 	
        		if (mediaplayer != null) mediaplayer.release();
        		mediaplayer = MediaPlayer.create(getBaseContext(), R.raw.tada);
				timer = new Timer();
				class UserTask extends TimerTask {
					@Override
					public void run() {	
						// While the heading still matches, the first tick starts playback. A later
						// tick that finds the clip still playing cancels the timer and clears
						// soundrunning, so the next matching sensor event can start a new worker.
						if( (int)compassDirection==(int)(az_cn_round)){	
							if( mediaplayer.isPlaying() == false) mediaplayer.start();
							else { timer.cancel(); soundrunning = false; }
						} 
						else 
						{	
						   // Once the heading no longer matches, playback stops, the timer ends
						   // and soundrunning is cleared.
						   mediaplayer.stop();
						   timer.cancel();
						   soundrunning = false;
						}	
					}
					
				}
		    			
				// The first check runs immediately and then repeats every 1000 ms until one of the
				// branches cancels the timer.
				timer.schedule(new UserTask(), 0, 1000);
			   
       }

    }

}
