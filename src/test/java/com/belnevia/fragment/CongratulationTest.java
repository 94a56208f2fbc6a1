/*
 * Tests the congratulation screen reached after try-it-on. setUp draws a 1400x1000 picture and
 * saves it to external storage. It stores that path as the hand-ring photo path, marks the
 * try-it-on tag as current and asks ScreenManager to show the screen. The tests register fake apps
 * that accept a shared PNG, pick rows of the bottom share sheet, and check the started intents,
 * the missing-app alert, the resized file, the gallery copy and the buy, back and try-again
 * buttons. await sleeps for real between idles, for results that idling alone doesn't bring.
 */
package com.belnevia.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevia.AppState;
import com.belnevia.R;
import com.belnevia.activity.MainActivity;
import com.belnevia.common.Constant;
import com.belnevia.manager.GlobalVariableManager;
import com.belnevia.manager.ScreenManager;
import com.belnevia.view.BottomPopDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CongratulationTest {
	/**
	 * Compared exactly with the email and text-message share text, so any wording change fails
	 * these tests.
	 */
	static final String MAIL_TEXT = "Check out this ring I tried on from the Ringcrest Class Ring App. What do you think? "
			+ "You can download the app too at ringcrest.example/iphone for iPhone or ringcrest.example/droid for Android. "
			+ "Visit the website to create your fully customized ring at highschool.ringcrest.example";

	MainActivity main;
	File picture;
	Bitmap composed;

	<T extends View> T view(int id) {
		return (T) main.findViewById(id);
	}

	void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	void click(int id) {
		view(id).performClick();
		idle(0);
	}

	/** Another app on the phone that takes a shared image. */
	void app(String pkg, String activity) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = pkg;
		info.activityInfo.name = activity;
		// Only queries for a send intent equal to this one, with type image/png, find the entry.
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/png"), info);
	}

	Dialog sheet() {
		return ShadowDialog.getLatestDialog();
	}

	/** Picks a row of the open share sheet and lets it slide away. */
	void pick(int row) {
		((ListView) sheet().findViewById(R.id.listOption)).performItemClick(null, row, row);
		// 300 ms lets the sheet slide away before it is checked.
		idle(300);
	}

	void await(BooleanSupplier done) throws InterruptedException {
		// Gives up after 2000 rounds of 5 ms, about 10 s, without failing. The assertions that
		// follow report the timeout.
		for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
			Thread.sleep(5);
			idle(0);
		}
	}

	CongratulationFragment screen() {
		return (CongratulationFragment) main.getSupportFragmentManager().findFragmentByTag(Constant.TAG_FRAGMENT_TRY_IT_ON);
	}

	/** The try-it-on screen has saved the composed picture and moves on, as its share button does. */
	@Before
	public void setUp() throws Exception {
		AppState.reset();
		main = AppState.followSplash(AppState.startSplash(new Intent()).get()).get();
		composed = Bitmap.createBitmap(1400, 1000, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(composed);
		canvas.drawColor(Color.GREEN);
		// Only the top-left quarter turns magenta, so a rotated or flipped copy would fail sameAs.
		canvas.clipRect(0, 0, 700, 500);
		canvas.drawColor(Color.MAGENTA);
		picture = new File(Environment.getExternalStorageDirectory(), "composed.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			composed.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		GlobalVariableManager.getInstance().handRingPhotoPath = picture.getPath();
		// goToScreen gets null and the frame id. The screen it opens follows TAG_CURRENT_FRAGMENT,
		// which is set just before.
		Constant.TAG_CURRENT_FRAGMENT = Constant.TAG_FRAGMENT_TRY_IT_ON;
		ScreenManager.getInstance(main).goToScreen(null, R.id.layout_frame);
		idle(300);
	}

	@Test
	public void arrivalShowsThePictureAndTheShareSheetWhichSendsItToTheChosenApp() {
		app("com.instagram.android", "com.instagram.share.ShareHandler");
		assertEquals(main.getString(R.string.fragment_congrat_title), ((TextView) view(R.id.title)).getText().toString());
		// The shown bitmap must match the saved picture in size and in every pixel.
		assertTrue(((BitmapDrawable) ((ImageView) view(R.id.imgRingHand)).getDrawable()).getBitmap().sameAs(composed));
		Dialog sheet = sheet();
		assertTrue(sheet instanceof BottomPopDialog && sheet.isShowing());
		ListView rows = sheet.findViewById(R.id.listOption);
		String[] names = { "Instagram", "Facebook", "Twitter", "Email", "Text Message", "Save Image" };
		// Six rows in this fixed order. The row numbers passed to pick in the other tests follow
		// it.
		assertEquals(names.length, rows.getAdapter().getCount());
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], ((TextView) rows.getAdapter().getView(i, null, rows)).getText().toString());

		pick(0);
		// Row 0 starts a chooser wrapping a send intent pinned to the registered package.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.instagram.android", sent.getPackage());
		// The share sends the saved picture file itself, not a resized copy.
		assertEquals(Uri.fromFile(picture), sent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(main.getString(R.string.text_sharing_text), sent.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(sheet.isShowing());
	}

	@Test
	public void socialChoicesGoToAppsWhosePackageOrActivityMatchesElseTheMissingAppAlert() {
		app("com.instagram.android", "com.instagram.share.ShareHandler");
		app("com.example.mailer", "com.example.mailer.Compose");
		app("com.corp.office", "com.corp.office.SendMailActivity");
		pick(1);
		// Row 1 matches none of the three registered apps, so nothing starts and the missing-app
		// alert appears.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(main.getString(R.string.dialog_message_missing_app), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// The share button reopens the sheet after the alert.
		click(R.id.shareItLayout);
		pick(3);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.example.mailer", mail.getPackage());
		assertEquals(MAIL_TEXT, mail.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(main.getString(R.string.text_sharing_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		Parcelable[] more = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
		assertEquals(1, more.length);
		// Two registered apps match the email row. One becomes the chooser's main intent and the
		// other its only extra initial intent.
		assertEquals("com.corp.office", ((Intent) more[0]).getPackage());
	}

	@Test
	public void textMessageSendsAResizedFileAndSaveImageStoresAScannedCopy() throws Exception {
		pick(4);
		Intent[] sent = new Intent[1];
		// The send intent appears only after the resized file is written, so the test polls for
		// it.
		await(() -> (sent[0] = shadowOf(main).getNextStartedActivity()) != null);
		File small = new File(Environment.getExternalStorageDirectory(), "ring_share.png");
		assertEquals(Intent.ACTION_SEND, sent[0].getAction());
		assertEquals("image/png", sent[0].getType());
		assertEquals(Uri.parse("file://" + small.getAbsolutePath()), sent[0].getParcelableExtra(Intent.EXTRA_STREAM));
		// The share text goes both into sms_body and into EXTRA_TEXT.
		assertEquals(MAIL_TEXT, sent[0].getStringExtra("sms_body"));
		assertEquals(MAIL_TEXT, sent[0].getStringExtra(Intent.EXTRA_TEXT));
		// Halved until the longest side is at most 640: 1400x1000 becomes 350x250.
		Bitmap resized = BitmapFactory.decodeFile(small.getPath());
		assertEquals(350, resized.getWidth());
		assertEquals(250, resized.getHeight());

		click(R.id.shareItLayout);
		pick(5);
		Dialog progress = screen().progressDialog;
		// Save Image shows the screen's progress dialog, and the test waits for it to close.
		await(() -> !progress.isShowing());
		assertFalse(progress.isShowing());
		// The saved path was handed to the media scanner, which is how the test finds a name built
		// from the current time.
		File copy = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
		assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), copy.getParentFile());
		assertTrue(copy.getName().matches("ring_\\d+\\.png"));
		assertTrue(BitmapFactory.decodeFile(copy.getPath()).sameAs(composed));
	}

	@Test
	public void cancelClosesTheSheetBuyItOpensTheRepSearchWithBackHereAndTryAgainTheStyles() {
		Dialog sheet = sheet();
		sheet.findViewById(R.id.btnCancel).performClick();
		idle(300);
		assertFalse(sheet.isShowing());

		click(R.id.buyItLayout);
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(Constant.TAG_FRAGMENT_REPRESENTATIVE) instanceof RepFragment);
		assertEquals(main.getString(R.string.fragment_sel_rep_title), ((TextView) view(R.id.title)).getText().toString());
		assertEquals(View.VISIBLE, view(R.id.btnBack).getVisibility());
		click(R.id.btnBack);
		assertNotNull(screen());
		assertEquals(main.getString(R.string.fragment_congrat_title), ((TextView) view(R.id.title)).getText().toString());

		click(R.id.tryAgainLayout);
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(Constant.TAG_FRAGMENT_RING_STYLE) instanceof RingStyleFragment);
		// The style list shows 2 rows here.
		assertEquals(2, ((ListView) view(R.id.listRingStyle)).getAdapter().getCount());
	}
}
