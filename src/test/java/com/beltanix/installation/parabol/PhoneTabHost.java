package com.beltanix.installation.parabol;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part: lets the framework's own TabHost run, with its tab bar and hidden tabs,
 * as on a phone, instead of Robolectric's model of it (robolectric.properties names these).
 */
@Implements(TabHost.class)
public class PhoneTabHost extends ShadowViewGroup {

	/**
	 * Empty: every TabSpec method runs the framework's own code.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
