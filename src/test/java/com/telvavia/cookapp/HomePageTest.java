/*
 * Checks the home screen against the stub's demo chef. It covers the figures and the badges as the
 * stub's orders change, and the header address from a simulated GPS fix, kept across launches. It
 * also covers removal of the location listener when the screen goes away, and routing of the
 * kitchen button by the "code" preference.
 */
package com.telvavia.cookapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telvavia.cookapp.interfcace.AccessInterface;
import com.telvavia.cookapp.models.ParameterConfig;
import com.telvavia.viewbadger.BadgeView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class HomePageTest extends AppTestCase {

	/** The badge drawn on top of the target (the one in the outermost frame around it), null when hidden. */
	private static String badge(HomePageActivity home, int target) {
		String shown = null;
		for (View inner = home.findViewById(target); inner.getParent() instanceof FrameLayout; inner = (View) inner.getParent()) {
			ViewGroup frame = (ViewGroup) inner.getParent();
			for (int i = 0; i < frame.getChildCount(); i++) {
				if (frame.getChildAt(i) instanceof BadgeView) {
					BadgeView badge = (BadgeView) frame.getChildAt(i);
					shown = badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
				}
			}
		}
		return shown;
	}

	@Test
	public void showsTheDemoChefsFiguresNetFigureAndBadges() {
		HomePageActivity home = launch(HomePageActivity.class, "getChefToken", DEMO);
		// Waits for the first figure, then reads the others directly, expecting them to be filled
		// at the same time.
		until(() -> text(home, R.id.tv_Sale).equals("508.0"));
		assertEquals("17", text(home, R.id.tv_Sale2));
		assertEquals("445.5", text(home, R.id.tv_Sale3));
		assertEquals("100.0", text(home, R.id.tv_Sale4));
		assertEquals("35.0", text(home, R.id.tv_Sale_pcost));
		assertEquals("107.0", text(home, R.id.tv_Sale_mcost));
		assertEquals("339.0", text(home, R.id.tv_Sale_chun));
		assertEquals("2", badge(home, R.id.ib_individual));
		assertEquals("4", badge(home, R.id.ib_order));
		assertEquals("您可以现在就预约厨房！~", text(home, R.id.tishixinxi));
		// Loading the home page also sets the shared Audit value, which setUpDevice resets to 0.
		assertEquals(1, ParameterConfig.Audit);
		stub.chef(DEMO).orders.remove(0);
		// Advancing the main looper's clock by 30 seconds lets the screen ask the stub again. The
		// order badge follows the stub: 3 after one order is removed, hidden once none are left.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		until(() -> "3".equals(badge(home, R.id.ib_order)));
		stub.chef(DEMO).orders.clear();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		until(() -> badge(home, R.id.ib_order) == null);
	}

	@Test
	public void headerShowsAndKeepsTheAddressOfAFedLocation() {
		HomePageActivity home = launch(HomePageActivity.class, "getChefToken", DEMO);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2301);
		fix.setLongitude(121.4741);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(fix);
		long start = System.currentTimeMillis();
		shadowOf(Looper.getMainLooper()).idle();
		// Handling the fix must not block the main looper for a second or more. The address
		// appears later, through until.
		assertTrue(System.currentTimeMillis() - start < 1000);
		until(() -> text(home, R.id.tv_head16).equals("黄浦区南京东路100号"));
		// The address is also saved under "GPS", so a new launch shows it before any fix arrives.
		assertEquals("黄浦区南京东路100号", AccessInterface.loadLocal("GPS"));
		HomePageActivity later = launch(HomePageActivity.class, "getChefToken", DEMO);
		assertEquals("黄浦区南京东路100号", text(later, R.id.tv_head16));
	}

	@Test
	public void leavingBeforeAFixStopsTheLocationUpdates() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class,
				new Intent().putExtra("getChefToken", DEMO)).setup();
		// Setup registers exactly one location listener, and destroy must remove it.
		assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
		home.pause().stop().destroy();
		assertEquals(0, shadowOf(lm).getLocationUpdateListeners().size());
	}

	@Test
	public void kitchenButtonFollowsTheCodePreference() {
		HomePageActivity home = launch(HomePageActivity.class, "getChefToken", DEMO);
		click(home, R.id.ib_kitchen);
		assertEquals(DEMO, next(KitchenActivity.class).getStringExtra("getChefToken"));
		// A stored code of 1 routes the kitchen button to AuditActivity instead of
		// KitchenActivity. A booking stores this code, as KitchenTest checks.
		home.getSharedPreferences("code", Context.MODE_PRIVATE).edit().putInt("code", 1).commit();
		HomePageActivity booked = launch(HomePageActivity.class, "getChefToken", DEMO);
		click(booked, R.id.ib_kitchen);
		assertEquals(DEMO, next(AuditActivity.class).getStringExtra("getChefToken"));
	}
}
