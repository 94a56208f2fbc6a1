/*
 * Drives the main screen on Robolectric after a full splash launch. Each test clicks drawer rows
 * and designer buttons or presses back. It then checks which tagged fragment is visible, the
 * header title, the background resource, the row highlight, the loaded page URLs and the catalog's
 * dialogs. Every click is followed by idle, which advances the clock and draws frames so drawer
 * slides and fragment changes finish before the assertions run.
 */
package com.belnevia.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevia.AppState;
import com.belnevia.R;
import com.belnevia.common.Constant;
import com.belnevia.fragment.BaseFragment;
import com.belnevia.fragment.RingGenderFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	/**
	 * Set anew in setUp for each test. The tooltip test swaps in a second activity, and view()
	 * then reads that one.
	 */
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		// Must run before the launch, because the splash and main activity read the static fields
		// that reset clears.
		AppState.reset();
		// Launches with an empty intent and waits for the seeding thread. It then lets the splash
		// delay pass and sets up the MainActivity it started.
		main = AppState.followSplash(AppState.startSplash(new Intent()).get()).get();
	}

	<T extends View> T view(int id) {
		// The cast is unchecked and targets whatever type the caller assigns, so a wrong type
		// fails at the call site.
		return (T) main.findViewById(id);
	}

	void click(int id) {
		view(id).performClick();
		idle();
	}

	/** Robolectric lays the window out but draws no frames, and the drawer slides as frames are drawn. */
	void idle() {
		// A 1x1 canvas is enough, because the frames only need to be drawn, not seen.
		Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		// 50 frames of 20 ms advance 1000 ms of simulated time, and the drawer assertions rely on
		// that.
		for (int frame = 0; frame < 50; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			main.getWindow().getDecorView().draw(canvas);
		}
	}

	String title() {
		return ((TextView) view(R.id.title)).getText().toString();
	}

	Fragment shown(String tag) {
		Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
		// A fragment that exists but is hidden counts as not shown, so null means not on screen
		// now.
		return fragment != null && fragment.isVisible() ? fragment : null;
	}

	boolean highlighted(int row) {
		// Assumes the row's background is a ColorDrawable and compares its colour with the menu
		// hover colour.
		return ((ColorDrawable) view(row).getBackground()).getColor() == main.getResources().getColor(R.color.color_menu_hover);
	}

	String loaded(int webView) {
		return shadowOf((WebView) view(webView)).getLastLoadedUrl();
	}

	@Test
	public void menuEntriesOpenTheirScreensWithTheirHeaders() throws Exception {
		// Each row holds the menu row id, the fragment tag expected on screen, the title string,
		// and the resource the background was created from. For the catalog that resource is a
		// colour.
		Object[][] entries = {
				{ R.id.layout_catalog, Constant.TAG_FRAGMENT_CATALOG, R.string.fragment_catalog_title, R.color.black },
				{ R.id.layout_contacthjrep, Constant.TAG_FRAGMENT_REPRESENTATIVE, R.string.fragment_sel_rep_title, R.drawable.fragment_sale_rep_bg },
				{ R.id.layout_help, Constant.TAG_FRAGMENT_HELP, R.string.title_menu_help, R.drawable.fragment_policy_bg },
				{ R.id.layout_terms, Constant.TAG_FRAGMENT_TERMS_OF_SERVICE, R.string.title_menu_terms, R.drawable.fragment_policy_bg },
				{ R.id.layout_privacy, Constant.TAG_FRAGMENT_POLICY_PRIVACY, R.string.fragment_privacy_policy_title, R.drawable.fragment_policy_bg },
				{ R.id.layout_ring_designer, Constant.TAG_FRAGMENT_RING_GENDER, R.string.fragment_gender_choose, R.drawable.fragment_sale_rep_bg } };
		for (Object[] entry : entries) {
			// The menu is reopened for every entry, because picking a row closes the drawer.
			click(R.id.btn_menu);
			assertTrue(main.mDrawerLayout.isDrawerOpen(main.mDrawerList));
			click((Integer) entry[0]);
			assertFalse(main.mDrawerLayout.isDrawerOpen(main.mDrawerList));
			assertTrue(highlighted((Integer) entry[0]));
			assertNotNull((String) entry[1], shown((String) entry[1]));
			assertEquals(main.getString((Integer) entry[2]), title());
			// getCreatedFromResId names the resource the background came from, so colour and image
			// backgrounds compare the same way.
			assertEquals(entry[3], shadowOf(main.imgBackground.getDrawable()).getCreatedFromResId());
			assertEquals(View.GONE, view(R.id.btnBack).getVisibility());
		}
		// The loop ends on the designer row, so the privacy row picked earlier must have lost its
		// highlight.
		assertFalse(highlighted(R.id.layout_privacy));

		// The drawer stays closed here, because performClick calls the row's listener directly.
		click(R.id.layout_help);
		assertEquals("file:///android_asset/html/help.html", loaded(R.id.webViewContent));
		click(R.id.layout_terms);
		assertEquals("file:///android_asset/html/termsofservice.htm", loaded(R.id.webViewContent));
		click(R.id.layout_privacy);
		assertEquals("file:///android_asset/html/policy.htm", loaded(R.id.webViewContent));
		// Opening each asset shows that the loaded URLs point at packaged pages. A missing page
		// throws IOException.
		for (String page : new String[] { "help.html", "termsofservice.htm", "policy.htm" })
			main.getAssets().open("html/" + page).close();
	}

	@Test
	public void settingsOnlyHighlightsItself() {
		// Captured first so the test can check that settings leaves the same fragment instance on
		// screen.
		Fragment gender = shown(Constant.TAG_FRAGMENT_RING_GENDER);
		click(R.id.btn_menu);
		click(R.id.layout_settings);
		assertTrue(highlighted(R.id.layout_settings));
		assertFalse(highlighted(R.id.layout_ring_designer));
		assertFalse(main.mDrawerLayout.isDrawerOpen(main.mDrawerList));
		assertSame(gender, shown(Constant.TAG_FRAGMENT_RING_GENDER));
	}

	@Test
	public void tooltipShowsOnTheFirstLaunchOnlyUntilGotIt() {
		assertEquals(View.VISIBLE, view(R.id.layout_tooltip).getVisibility());
		click(R.id.btn_got_it);
		assertEquals(View.GONE, view(R.id.layout_tooltip).getVisibility());

		// A second activity in the same test must keep the tooltip hidden, so the got-it choice
		// has to outlive the first activity.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.GONE, view(R.id.layout_tooltip).getVisibility());
	}

	@Test
	public void backStepsFromEachDesignerScreenToTheOneBefore() {
		// Male opens the style list, and the header back button returns to the gender screen.
		click(R.id.btnMale);
		click(R.id.btnBack);
		assertTrue(shown(Constant.TAG_FRAGMENT_RING_GENDER) instanceof RingGenderFragment);
		// The gender screen is the first: the back key leaves it as it is.
		Fragment gender = shown(Constant.TAG_FRAGMENT_RING_GENDER);
		main.onBackPressed();
		idle();
		assertSame(gender, shown(Constant.TAG_FRAGMENT_RING_GENDER));
		// The back key neither replaces the screen nor finishes the activity.
		assertFalse(main.isFinishing());

		// Walks forward through the designer: male, the first style row, then try it on, which
		// reaches hand capture with the back button visible.
		click(R.id.btnMale);
		((ListView) view(R.id.listRingStyle)).performItemClick(null, 0, 0);
		idle();
		click(R.id.btn_try_it_on);
		assertNotNull(shown(Constant.TAG_FRAGMENT_HAND_CAPTURE));
		assertEquals(View.VISIBLE, view(R.id.btnBack).getVisibility());
		main.onBackPressed();
		idle();
		assertNotNull(shown(Constant.TAG_FRAGMENT_RING_STONE));
		// The stone screen's header holds the name of the style picked from row 0.
		assertEquals("Classic Ring", title());
		click(R.id.btnBack);
		assertNotNull(shown(Constant.TAG_FRAGMENT_RING_STYLE));
		main.onBackPressed();
		idle();
		assertNotNull(shown(Constant.TAG_FRAGMENT_RING_GENDER));
	}

	@Test
	public void catalogClosesItsLoadingDialogWhenThePageFinishesAndAlertsWhenItFails() {
		click(R.id.layout_catalog);
		BaseFragment catalog = (BaseFragment) shown(Constant.TAG_FRAGMENT_CATALOG);
		WebView web = view(R.id.webDocumentViewer);
		// The catalog loads its URL and shows a loading dialog right away.
		assertEquals(Constant.ISSUU_CATALOG_URL, shadowOf(web).getLastLoadedUrl());
		assertTrue(catalog.progressDialog.isShowing());
		// The client's callbacks are called by hand to act as the page finishing or failing.
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageFinished(web, Constant.ISSUU_CATALOG_URL);
		assertFalse(catalog.progressDialog.isShowing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Back on the catalog stays on it.
		main.onBackPressed();
		idle();
		assertSame(catalog, shown(Constant.TAG_FRAGMENT_CATALOG));

		// The dialog is shown again so the error path can be seen closing it.
		catalog.progressDialog.show();
		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "unreachable", Constant.ISSUU_CATALOG_URL);
		assertFalse(catalog.progressDialog.isShowing());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		// After the error the dialog is closed and an alert with the load-failure message is
		// showing.
		assertEquals(main.getString(R.string.fragment_catalog_load_document_content_fail), shadowOf(alert).getMessage().toString());
	}
}
