package com.telvavia.cookapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvavia.cookapp.interfcace.AccessInterface;
import com.telvavia.cookapp.manage.ThreadManager;
import com.telvavia.cookapp.models.ParameterConfig;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import chefservice.ChefServiceStub;

/**
 * Starts the chef-service stub once, reseeds it before each test, gives the device a connected
 * network and the permissions the app asks for, and fetches an interface token.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	static ChefServiceStub stub;
	static final String DEMO = ChefServiceStub.DEMO_CHEF_TOKEN;
	/** What pool tasks threw: on a device each would have ended the app. */
	static final List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();

	@Before
	public void setUpDevice() throws Exception {
		// Started once per JVM. The properties are set before ParameterConfig is first used, and
		// that class reads them only once.
		if (stub == null) {
			stub = new ChefServiceStub(0);
			System.setProperty("chefservice.url", stub.chefUrl());
			System.setProperty("mapservice.url", stub.geocoderUrl());
		}
		// Each test starts from the same seeded chefs, dishes, orders and bookings.
		stub.reset();
		crashes.clear();
		// Installed again for each test. It records what pool threads throw, so poolFinished can
		// fail the test with it.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
			e.printStackTrace();
			crashes.add(e);
		});
		connectNetwork();
		ParameterConfig.Audit = 0;
		// PostToken takes fixed test values. The token is lower-cased the same way the start
		// screen does it.
		ParameterConfig.token = AccessInterface.analysis(AccessInterface.PostToken("test", "1.0", "test", "test", "35", 480, 800))
				.getToken().toLowerCase();
	}

	/** Registers a chef with nothing yet (through the app's own calls) and returns its token. */
	static String newChef(String mobile) {
		List<String> sms = AccessInterface.getProving(mobile, 1);
		// lastCode reads from the stub the code it sent to this mobile.
		return AccessInterface.register("abc123", mobile, stub.lastCode(mobile), sms.get(4)).getChefToken();
	}

	/** The device's part: a connected network and the permissions the manifest asks for. */
	static void connectNetwork() {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/** Runs the main looper until the condition holds, while pool threads and the stub work. */
	static void until(BooleanSupplier condition) {
		// Polls every 20 ms and gives up after 15 s.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Runs the main looper each round, so callbacks that pool threads posted there can
			// run.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** How many tasks the app's pool has finished. */
	static long poolTasksDone() {
		// Gets the app's shared pool, building it if nothing has yet.
		return ThreadManager.getInstance().createLongPool().getCompletedTaskCount();
	}

	/**
	 * Waits, without running the main looper, until the pool has finished more than done tasks,
	 * and checks that none of them crashed.
	 */
	static void poolFinished(long done) throws InterruptedException {
		ThreadPoolExecutor pool = ThreadManager.getInstance().createLongPool();
		long end = System.currentTimeMillis() + 15000;
		// Strictly greater, because done is the count taken before the action being waited on.
		while (pool.getCompletedTaskCount() <= done) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for the pool");
			}
			Thread.sleep(20);
		}
		// A task that threw reaches the handler just after it counts as finished.
		Thread.sleep(100);
		assertEquals(Collections.emptyList(), crashes);
	}

	static Intent next() {
		final Application app = RuntimeEnvironment.getApplication();
		until(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	static Intent next(Class<? extends Activity> expected) {
		Intent intent = next();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static <T extends Activity> T launch(Class<T> screen, Intent intent) {
		// setup runs the screen through create, start and resume.
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	static <T extends Activity> T launch(Class<T> screen, String... extras) {
		Intent intent = new Intent();
		// extras come as key, value pairs. An odd count throws on the missing value.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return launch(screen, intent);
	}

	/** The list once its screen has set an adapter. */
	static ListView loaded(Activity screen, int listId) {
		ListView listView = (ListView) screen.findViewById(listId);
		until(() -> listView.getAdapter() != null);
		return listView;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String value) {
		((TextView) activity.findViewById(id)).setText(value);
	}

	static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull(view);
		view.performClick();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void untilToast(String expected) {
		until(() -> expected.equals(toast()));
	}
}
