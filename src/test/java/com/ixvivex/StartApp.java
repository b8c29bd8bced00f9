/*
 * Starts LocalServer on a free loopback port and points the app at it through the ixvivex.server
 * system property. It then builds SplashActivity and prints the visible view tree, one line per
 * view, indented two spaces per level. The server is stopped in the finally block even if building
 * the activity throws.
 */
package com.ixvivex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.LocalServer;

/**
 * Starts the app as its launcher does, with Robolectric as the host, and prints what the splash
 * screen shows. Not part of the test run: README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		LocalServer server = LocalServer.start(0);
		System.setProperty("ixvivex.server", "http://127.0.0.1:" + server.port());
		try {
			Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			System.out.println("== " + splash.getClass().getSimpleName() + " (server at "
					+ System.getProperty("ixvivex.server") + ")");
			print(splash, splash.getWindow().getDecorView(), "");
		} finally {
			server.stop();
		}
	}

	static void print(Activity activity, View view, String indent) {
		// Returning before the recursion drops a hidden view together with all of its children.
		if (view.getVisibility() != View.VISIBLE) return;
		String line = indent + view.getClass().getSimpleName();
		// Views with no positive id print without a name. An id that is not a resource makes
		// getResourceEntryName throw, and that view also prints without a name.
		if (view.getId() > 0) {
			try {
				line += " #" + activity.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException ignored) {
			}
		}
		if (view instanceof TextView) line += " \"" + ((TextView) view).getText() + "\"";
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			// getCreatedFromResId is 0 for a drawable that was not loaded from a resource, so only
			// resource-backed images print a bracketed name.
			int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			if (res > 0) line += " [" + activity.getResources().getResourceEntryName(res) + "]";
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(activity, ((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
