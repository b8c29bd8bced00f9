/*
 * Walks the launch path with Robolectric: splash, welcome, the screen behind Get started, the
 * alarm screen and then the main screen. It also checks a later launch, which skips the welcome
 * screen because of a stored flag. Each step clicks a view, reads the intent the activity started
 * and builds the next activity from it. A break in the chain therefore fails at the step that
 * started the wrong screen.
 */
package com.ixvivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Polls because the splash may start its next screen from queued work. Each round runs the
	 * main looper's pending tasks, checks for a started intent and then sleeps 50 ms. After 100
	 * rounds, about 5 s of sleeping, it returns null.
	 */
	static Intent nextStarted(Activity activity) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) return next;
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	public void firstLaunchShowsCarouselAndContinueOpensWelcome() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ImageView image = splash.findViewById(R.id.splashimg);
		// The first carousel image must come from the sc_travelmeetdate drawable.
		assertEquals(R.drawable.sc_travelmeetdate, shadowOf(image.getDrawable()).getCreatedFromResId());

		splash.findViewById(R.id.skipRel).performClick();
		Intent next = nextStarted(splash);
		assertEquals(StartupActivity.class.getName(), next.getComponent().getClassName());

		StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, next).setup().get();
		assertTrue(((TextView) startup.findViewById(R.id.start_txt0)).getText().toString().startsWith("Welcome!"));
		// On a first launch the welcome screen starts nothing by itself. Contrast
		// laterLaunchSkipsWelcome, where it moves on at once.
		assertEquals(null, shadowOf(startup).getNextStartedActivity());
	}

	@Test
	public void getStartedLeadsToAlarmScreen() throws Exception {
		StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
		startup.findViewById(R.id.getstart).performClick();
		Intent next = shadowOf(startup).getNextStartedActivity();
		assertEquals(TransparentScreenActivity.class.getName(), next.getComponent().getClassName());

		TransparentScreenActivity trans = Robolectric.buildActivity(TransparentScreenActivity.class, next).setup().get();
		trans.findViewById(R.id.getstart2).performClick();
		Intent timer = shadowOf(trans).getNextStartedActivity();
		assertEquals(TimerScreen.class.getName(), timer.getComponent().getClassName());
		TimerScreen screen = Robolectric.buildActivity(TimerScreen.class, timer).setup().get();
		// Reached through the first-run path, the alarm screen hides its menu.
		assertEquals(View.GONE, screen.findViewById(R.id.menu).getVisibility());

		// Save, then OK on the saved dialog: the main screen reads the install date that TimerScreen stored
		screen.findViewById(R.id.save).performClick();
		// button1 is the OK button of the dialog that Save opens, and pressing it starts
		// MainActivity.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		Intent home = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		assertEquals("Quote 1: Keep going, one day at a time.", MainActivity.quotesArr.get(pager.getCurrentItem()));
	}

	@Test
	public void laterLaunchSkipsWelcome() throws Exception {
		// commit writes the flag synchronously, so it is stored before StartupActivity reads it.
		// With firstRun true, the activity starts MainActivity and finishes during setup.
		RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE)
				.edit().putBoolean("firstRun", true).commit();
		StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
		Intent next = shadowOf(startup).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(startup.isFinishing());
	}
}
