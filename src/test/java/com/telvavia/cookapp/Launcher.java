package com.telvavia.cookapp;

import android.content.Intent;

import com.telvavia.cookapp.models.ParameterConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app in its host, Robolectric, against the chef-service stub on a device with a
 * connected network: prints the screen the start reaches and the token it stored, then the guide's
 * start button, then a second start. Not a test: README shows the command (-Dtest=Launcher).
 */
public class Launcher extends AppTestCase {

	/**
	 * Starts from an empty token, as the first-run test does, so the token printed below is the
	 * one this start stored.
	 */
	@Test
	public void start() {
		ParameterConfig.token = "";
		Robolectric.buildActivity(SplashActivity.class).setup();
		Intent guide = next();
		System.out.println("[launcher] first start reached: " + guide.getComponent().getShortClassName());
		System.out.println("[launcher] token stored:        " + ParameterConfig.token);
		// The guide is built from the splash's own intent, so it receives the token extra.
		click(launch(GuideActivity.class, guide), R.id.btn_start);
		System.out.println("[launcher] guide's start opens: " + next().getComponent().getShortClassName());
		// The guide flag saved by the start button should send this start elsewhere than the
		// guide.
		Robolectric.buildActivity(SplashActivity.class).setup();
		System.out.println("[launcher] next start reached:  " + next().getComponent().getShortClassName());
	}
}
