/*
 * Shows a portrait-locked FAQ screen with an optional AdMob banner. The WebView loads one of two
 * bundled HTML pages, chosen by the app's localized string resource. onCreate sets the layout and
 * reads the default shared preferences before it requests the banner. The banner is placed into
 * the ad container only after it loads. The back key finishes the screen once onCreate has
 * completed, and otherwise moves the task to the background.
 */
package com.beltanix.installation.parabol;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ActivityTwo extends Activity {
	private AdView adView_AdMob;
	SharedPreferences sp;
	/**
	 * Set once the banner is attached, so a later onAdLoaded call does not re-insert the view.
	 */
	private boolean adShowed=false;
	/**
	 * Set to 1 at the end of onCreate; the back-key handler uses it to choose between finishing
	 * and backgrounding.
	 */
	int contentview=0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
	    boolean result = true;
        
	    // Back is consumed in both branches because result stays true; any other key falls through
	    // to the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(contentview==1){
				contentview=0;
				finish();
				}
			else{moveTaskToBack(true);}
	        
	    } else {
	        result = super.onKeyDown(keyCode, event);
	    }
	    return result;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.faq);
		
		// Must be assigned before ShowAdMobBanner, which reads the FullScreenAdDisabled flag
		// through it.
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		ShowAdMobBanner();
		
		WebView faq=(WebView) findViewById(R.id.webView_faq);
		 faq.getSettings().setJavaScriptEnabled(true); 
		// Any locale whose string resource lacks this word gets the English page.
		if (getString(R.string.vihod).contains("Выход")) {
		faq.loadUrl("file:///android_asset/FAQ/minifaq.html");
		 }else{faq.loadUrl("file:///android_asset/FAQ/minifaq_en.html");}
		faq.getSettings().setDefaultTextEncodingName("UTF-8");
		faq.getSettings().setGeolocationEnabled(true);
		faq.setBackgroundColor(Color.BLACK);
contentview=1;
	}
	public void ShowAdMobBanner()
	{
		// The banner is skipped below API 9 or when FullScreenAdDisabled is true; an unset flag
		// defaults to false, so ads show.
		if((Build.VERSION.SDK_INT >= 9)&&!sp.getBoolean("FullScreenAdDisabled", false))
		{
			adView_AdMob=new AdView(this);
			adView_AdMob.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			adView_AdMob.setAdSize(AdSize.SMART_BANNER);
			AdRequest adRequest = new AdRequest.Builder()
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
    		.addKeyword("‡Ћ†")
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
    		.addKeyword("толстаЯ")
    		.addKeyword("жирный")
    		.addKeyword("жирнаЯ")
    		.addKeyword("пища")
    		.addKeyword("еда")
    		.addKeyword("витамины")
    		.addKeyword("овощи")
    		.addKeyword("фрукты")
    		.addKeyword("упражнениЯ")
    		.addKeyword("тренажеры")
    		.addKeyword("косметика")
    		.addKeyword("крем")
    		.addKeyword("таблетки")
    		.addKeyword("спорт")
			.build();
			adView_AdMob.loadAd(adRequest);
			adView_AdMob.setAdListener(new AdListener(){
				@Override
				public void onAdLoaded()
				{
					if(!adShowed)
					{
						// The container is cleared first so that it holds only the banner.
						LinearLayout layout = (LinearLayout)findViewById(R.id.ad_faq);
						layout.removeAllViews();
						layout.addView(adView_AdMob);
						adView_AdMob.setFocusable(false);
						layout.setFocusable(false);
						adShowed=true;
	                    
					}

				}
				@Override
				public void onAdFailedToLoad(int errorCode)
				{
					// On failure the call only delegates, so the container keeps its layout
					// content and adShowed stays false.
					super.onAdFailedToLoad(errorCode);
				}
			});
		}
	}
}
