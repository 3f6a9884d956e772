/*
 * Checks the splash screen's choice between the guide and login, and how the API token is fetched
 * and cached. A first run fetches a token from the service, caches the raw answer under token and
 * passes the guide the lower-cased token. A later run reads the cached answer and skips the guide
 * once its preference flag is set.
 */
package com.telvavia.cookapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.telvavia.cookapp.interfcace.AccessInterface;
import com.telvavia.cookapp.models.ParameterConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestCase {

	@Test
	public void firstRunFetchesAndCachesTokenThenShowsGuide() {
		ParameterConfig.token = "";
		Robolectric.buildActivity(SplashActivity.class).setup();
		Intent guide = next(GuideActivity.class);
		String cached = AccessInterface.analysis(AccessInterface.loadLocalNOchange("token")).getToken();
		// The service issues upper-case tokens, and the app keeps and passes them lower-cased, as
		// ABCDEF becomes abcdef in the next test.
		assertEquals(cached.toLowerCase(), ParameterConfig.token);
		assertEquals(ParameterConfig.token, guide.getStringExtra("Token"));
	}

	@Test
	public void laterRunUsesCachedTokenAndOpensLogin() {
		String saved = "{\"result\":1,\"message\":\"success！\",\"data\":{\"token\":\"ABCDEF\",\"expiresIn\":7200}}";
		AccessInterface.saveLocalNOchange(saved, "token");
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("is_user_guide_showed", true).commit();
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals("abcdef", next(MainActivity.class).getStringExtra("Token"));
	}

	@Test
	public void guideStartButtonRemembersGuideAndOpensLogin() {
		GuideActivity guide = launch(GuideActivity.class, "Token", "tok");
		assertEquals(3, ((android.support.v4.view.ViewPager) guide.findViewById(R.id.vp_guide)).getAdapter().getCount());
		click(guide, R.id.btn_start);
		assertEquals("tok", next(MainActivity.class).getStringExtra("Token"));
		assertTrue(guide.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("is_user_guide_showed", false));
		assertTrue(guide.isFinishing());
	}
}
