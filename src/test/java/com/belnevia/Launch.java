package com.belnevia;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.belnevia.activity.MainActivity;
import com.belnevia.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app on Robolectric, its host here, as Android's launcher would: the manifest's
 * launcher activity, then the activity it opens. Prints the screen's title and writes a
 * screenshot of the window to target/screenshot.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The package filter keeps activities of other apps out of the match.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// The first launcher activity is taken; a manifest without one makes get(0) throw.
		ResolveInfo home = context.getPackageManager().queryIntentActivities(launcher, 0).get(0);
		// An explicit component lets buildActivity start it as the launcher would.
		launcher.setClassName(context, home.activityInfo.name);
		System.out.println("Launching " + home.activityInfo.name);

		SplashActivity splash = AppState.startSplash(launcher).get();
		MainActivity main = AppState.followSplash(splash).get();

		System.out.println("Screen: " + ((TextView) main.findViewById(R.id.title)).getText());
		View window = main.getWindow().getDecorView();
		// The window is already laid out here; a zero size would make createBitmap throw. NATIVE
		// graphics mode gives real pixels.
		Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screenshot));
		// The path is relative to the working directory, and the target folder must exist.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
	}
}
