package com.belnevia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belnevia.activity.MainActivity;
import com.belnevia.activity.SplashActivity;
import com.belnevia.common.AppPreference;
import com.belnevia.common.Constant;
import com.belnevia.common.FontHelper;
import com.belnevia.common.GoogleAnalyticsHelper;
import com.belnevia.common.ImageViewHelper;
import com.belnevia.common.RequestLinkHelper;
import com.belnevia.common.StringHelper;
import com.belnevia.database.DbSQLLiteHelper;
import com.belnevia.database.RingMaterialDbInstance;
import com.belnevia.database.RingStoneDbInstance;
import com.belnevia.database.RingStyleDbInstance;
import com.belnevia.database.SaleRepresentativeDbInstance;
import com.belnevia.fragment.RepFragment;
import com.belnevia.manager.GlobalVariableManager;
import com.belnevia.manager.ScreenManager;
import com.belnevia.service.ISSUURequest;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

/**
 * The app keeps singletons and screen state in static fields, which outlive Robolectric's
 * application from one test to the next: reset() clears them. The launch helpers do the host's
 * part of a start: the launcher intent, the wait for the seeding thread and the splash delay.
 */
public final class AppState {
	/**
	 * Only these classes are cleared; a new class that keeps state in a static field must be added
	 * here or it leaks into the next test.
	 */
	private static final Class<?>[] STATIC_HOLDERS = { AppPreference.class, FontHelper.class, ImageViewHelper.class,
			GoogleAnalyticsHelper.class, RequestLinkHelper.class, StringHelper.class, DbSQLLiteHelper.class,
			RingStyleDbInstance.class, RingMaterialDbInstance.class, RingStoneDbInstance.class,
			SaleRepresentativeDbInstance.class, GlobalVariableManager.class, ScreenManager.class, ISSUURequest.class,
			GoogleAnalytics.class };

	private AppState() {
	}

	public static void reset() throws Exception {
		for (Class<?> holder : STATIC_HOLDERS) {
			for (Field field : holder.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				// Final fields can't be set, primitives can't take null, and String fields are
				// left as they are.
				if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()
						&& field.getType() != String.class) {
					// Needed for private fields.
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		// These two are set by hand because the loop skips Strings and primitives; the values
		// match a first start on the gender screen.
		Constant.TAG_CURRENT_FRAGMENT = Constant.TAG_FRAGMENT_RING_GENDER;
		RepFragment.isComeFromMenu = true;
	}

	/** Starts the splash and waits until its seeding thread has reported back to the main thread. */
	public static ActivityController<SplashActivity> startSplash(Intent launchIntent) throws InterruptedException {
		// setup() runs the activity through create, start and resume.
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launchIntent).setup();
		long deadline = System.currentTimeMillis() + 30000;
		// While the seeding thread works, the main looper stays idle; the wait ends once that
		// thread posts its result. The 30 second deadline keeps a thread that never reports from
		// hanging the test.
		while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < deadline) {
			Thread.sleep(5);
		}
		// This runs the result that was posted.
		shadowOf(Looper.getMainLooper()).idle();
		return splash;
	}

	/** Lets the splash delay pass and opens the activity the splash started. */
	public static ActivityController<MainActivity> followSplash(SplashActivity splash) {
		// 3000 ms covers the splash delay; StartTest shows that 2990 ms is too short.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		Intent next = shadowOf(splash).getNextStartedActivity();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
		// This runs what the main screen posted while it was being set up.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}
}
