package com.telvavia.cookapp;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * On a device SystemClock.sleep lets real time pass, so other threads (the main looper among
 * them) run meanwhile; Robolectric's clock only jumps. The login screen's pool task sleeps so
 * that its progress dialog is up before it closes it: this sleep waits for real as well.
 */
@Implements(SystemClock.class)
public class RealSleepClock extends ShadowPausedSystemClock {

	@Implementation
	protected static void sleep(long millis) {
		try {
			// Blocks for real time so the main looper and other threads run, as on a device.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag, so the caller can still see the interruption.
			Thread.currentThread().interrupt();
		}
		// Still advances Robolectric's clock by the same amount, so clock readings move too.
		ShadowPausedSystemClock.sleep(millis);
	}
}
