/*
 * Lazily creates one process-wide settings object, built on the inherited c with the name
 * "app_c_v3.prop". Per-client getters form keys by appending a suffix to the client id and pass a
 * default to the inherited a. The global getters use fixed keys and clamp the value they get back.
 */
package com.fennomex.camera.lite.v;

import android.content.Context;

import org.d.a.a.c;

public class AppConfig extends c {

	/**
	 * volatile lets a thread that skips the lock still see a fully built instance in
	 * double-checked locking.
	 */
	private static volatile AppConfig instance;

	/**
	 * Only the first caller's context is used; it is reduced to the application context so no
	 * Activity is kept alive.
	 */
	public static AppConfig getInstance(Context context) {
		if (instance == null) {
			synchronized (AppConfig.class) {
				if (instance == null) {
					instance = new AppConfig(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	private AppConfig(Context context) {
		super(context, "app_c_v3.prop");
	}

	public String getDeString(String clientId) {
		return a(clientId + "_de_str", "");
	}

	public int getSlotIndex(String clientId) {
		return a(clientId + "_i", 1);
	}

	public int getPageCount(String clientId) {
		return a(clientId + "_pc", 1);
	}

	public int getPriority(String clientId) {
		return a(clientId + "_priority", 1);
	}

	/**
	 * Only an int of exactly 1 counts as true, so 2 reads as false. isMuted and isBreak pass 1 as
	 * their default, and the other flags pass 0.
	 */
	public boolean isMuted(String clientId) {
		return a(clientId + "_mute", 1) == 1;
	}

	public boolean isBanner(String clientId) {
		return a(clientId + "_banner", 0) == 1;
	}

	public boolean isIcon(String clientId) {
		return a(clientId + "_ikon", 0) == 1;
	}

	public boolean isBreak(String clientId) {
		return a(clientId + "_break", 1) == 1;
	}

	public boolean isPrefetch(String clientId) {
		return a(clientId + "_pre", 0) == 1;
	}

	/**
	 * A value outside 0 to 86400 seconds falls back to 3600, and the result is in milliseconds.
	 * For example, 7200 gives 7,200,000 and -5 gives 3,600,000.
	 */
	public long getIntervalMillis() {
		long original = a("ho.pr.l.c.i.t", 3600L);
		long result = 3600;
		if (original >= 0 && original <= 24 * 3600) {
			result = original;
		}
		return result * 1000L;
	}

	/**
	 * The string is returned unchecked; the default shows the HH:mm:ss-HH:mm:ss form.
	 */
	public String getTimeWindow() {
		return a("ho.p.l.c.p.t", "08:00:00-20:00:00");
	}

	/**
	 * Any value other than 0 or 1 is forced to 0, so it reads as disabled.
	 */
	public boolean isPreloadCaptureEnabled() {
		int result = a("ho.a.pre.lo.ca.p.n.e", 0);
		if (result < 0 || result > 1) {
			result = 0;
		}
		return result == 1;
	}

	public boolean isPreloadSecondEnabled() {
		int result = a("ho.a.pre.lo.ca.s.o.e", 0);
		if (result < 0 || result > 1) {
			result = 0;
		}
		return result == 1;
	}
}
