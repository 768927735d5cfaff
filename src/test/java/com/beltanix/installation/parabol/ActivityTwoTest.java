/*
 * Opens the FAQ screen through the main screen's menu item 1. It checks which asset page the
 * WebView loads under the default and the ru locale, that back finishes the screen, and the
 * Russian dish list.
 */
package com.beltanix.installation.parabol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Spinner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ActivityTwoTest {

	MultifeedActivity main;

	ActivityTwo openFaq() {
		main = MultifeedActivityTest.launched().get();
		shadowOf(main).clickMenuItem(1);
		Intent faq = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(ActivityTwo.class, faq).setup().get();
	}

	static String page(ActivityTwo faq) throws Exception {
		String url = shadowOf((WebView) faq.findViewById(R.id.webView_faq)).getLastLoadedUrl();
		// Stripping the asset prefix turns the loaded URL into a path that getAssets can open.
		try (InputStream in = faq.getAssets().open(url.substring("file:///android_asset/".length()))) {
			// URL and page come back as one string, so one startsWith checks the file and contains
			// checks its text.
			return url + "\n" + new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void englishFaqShowsAndBackFinishes() throws Exception {
		ActivityTwo faq = openFaq();
		String page = page(faq);
		assertTrue(page.startsWith("file:///android_asset/FAQ/minifaq_en.html\n"));
		assertTrue(page.contains("Dish type and focus"));
		faq.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(faq.isFinishing());
	}

	@Test
	@Config(qualifiers = "ru")
	public void russianFaqAndRussianDishList() throws Exception {
		String page = page(openFaq());
		assertTrue(page.startsWith("file:///android_asset/FAQ/minifaq.html\n"));
		assertTrue(page.contains("Тип тарелки и фокус"));
		// main is the screen openFaq launched, so the ru qualifier applies to it as well.
		assertEquals("Супрал‚ 0,9 азимут. F=450", ((Spinner) main.findViewById(R.id.Spinner_tarelka)).getSelectedItem());
	}
}
