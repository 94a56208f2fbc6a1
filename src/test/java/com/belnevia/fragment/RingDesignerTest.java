/*
 * Robolectric tests of the ring designer, which runs from the gender screen to the style list,
 * then the stone, material and spirit screen, then try-it-on. Helpers click and then advance the
 * main looper by one second, so delayed posts also run. They read style rows by inflating each
 * adapter item, and treat a hidden TextView as null. shownRing picks the pager page at the current
 * position. analyticsLabels reads, by reflection, the event labels the app tracker recorded. The
 * checks cover the rendered ring bitmaps against assets, the materials and spirit visible for each
 * gender and style, the tooltip count, and the choices stored in GlobalVariableManager.
 */
package com.belnevia.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevia.AppState;
import com.belnevia.R;
import com.belnevia.activity.MainActivity;
import com.belnevia.common.Constant;
import com.belnevia.common.Enum;
import com.belnevia.common.GoogleAnalyticsHelper;
import com.belnevia.manager.GlobalVariableManager;
import com.belnevia.model.RingStyleModel;
import com.belnevia.view.ecogallery.EcoGallery;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RingDesignerTest {
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		main = AppState.followSplash(AppState.startSplash(new Intent()).get()).get();
	}

	<T extends View> T view(int id) {
		// Unchecked cast: asking for the wrong view type fails with a ClassCastException where the
		// result is assigned.
		return (T) main.findViewById(id);
	}

	void click(int id) {
		view(id).performClick();
		// idleFor a second, not idle, so tasks posted with a delay of up to a second have also run
		// before the next check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	String title() {
		return ((TextView) view(R.id.title)).getText().toString();
	}

	/** The style list's rows as the list draws them. */
	List<View> rows() {
		ListView list = view(R.id.listRingStyle);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(list.getAdapter().getView(i, null, list));
		return rows;
	}

	String text(View row, int id) {
		TextView text = (TextView) row.findViewById(id);
		// Returns null for a view that is not VISIBLE, so assertNull checks that a field is
		// hidden, not that its text is empty.
		return text.getVisibility() == View.VISIBLE ? text.getText().toString() : null;
	}

	/** From the gender screen: the gender's button, then the style in that row. */
	void openStyle(int genderButton, int row) {
		click(genderButton);
		((ListView) view(R.id.listRingStyle)).performItemClick(null, row, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The ring image on the pager's current page, laid out at its place in the row of pages. */
	Bitmap shownRing() {
		ViewPager pager = view(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// ViewPager places pages side by side at multiples of its width. At item 1 with a
			// width of 480, the shown page is the child whose left edge is 480. A child list holds
			// only the pages kept alive, so the loop searches rather than indexing.
			if (page.getLeft() == pager.getCurrentItem() * pager.getWidth())
				return ((BitmapDrawable) ((ImageView) page.findViewById(R.id.image_ring_stone)).getDrawable()).getBitmap();
		}
		throw new AssertionError("no page shown");
	}

	Bitmap asset(String name) throws Exception {
		// Expected pixels come straight from the asset PNG under images/, compared with
		// Bitmap.sameAs.
		return BitmapFactory.decodeStream(main.getAssets().open("images/" + name + ".png"));
	}

	List<String> analyticsLabels() throws Exception {
		// Reads the private mTrackers field by reflection, so renaming it breaks this helper. Only
		// hits with an "&el" (event label) parameter are kept.
		Field trackers = GoogleAnalyticsHelper.class.getDeclaredField("mTrackers");
		trackers.setAccessible(true);
		Tracker tracker = ((Map<Enum.TrackerName, Tracker>) trackers.get(GoogleAnalyticsHelper.getInstance(main))).get(Enum.TrackerName.APP_TRACKER);
		List<String> labels = new ArrayList<String>();
		for (Map<String, String> hit : tracker.hits)
			if (hit.get("&el") != null)
				labels.add(hit.get("&el"));
		return labels;
	}

	int visibility(int id) {
		return view(id).getVisibility();
	}

	@Test
	public void designingARingStoresTheStoneMaterialAndSpiritShownBeforeTryingItOn() throws Exception {
		openStyle(R.id.btnMale, 0);
		assertEquals("Classic Ring", title());
		EcoGallery gallery = view(R.id.gallery);
		// Two stones in the gallery and three material pages in the pager for the Classic style.
		assertEquals(2, gallery.getCount());
		assertEquals(3, ((ViewPager) view(R.id.pager)).getAdapter().getCount());
		assertTrue(shownRing().sameAs(asset("ring_classic_silver_ruby")));

		// The ring asset name combines style, material, stone and spirit, so gold then red leads
		// to ring_classic_gold_ruby_red.
		click(R.id.ivGold);
		click(R.id.ivRed);
		assertTrue(shownRing().sameAs(asset("ring_classic_gold_ruby_red")));
		// Another stone keeps the material page that is shown.
		gallery.setSelection(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, ((ViewPager) view(R.id.pager)).getCurrentItem());
		assertTrue(shownRing().sameAs(asset("ring_classic_gold_sapphire_red")));

		// Try it on stores the shown choices in GlobalVariableManager and brings up the
		// hand-capture fragment.
		click(R.id.btn_try_it_on);
		GlobalVariableManager chosen = GlobalVariableManager.getInstance();
		assertEquals("sapphire", chosen.ringStone.name);
		assertEquals("gold", chosen.ringMaterial.name);
		assertEquals("_red", chosen.ringSpirit);
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(Constant.TAG_FRAGMENT_HAND_CAPTURE).isVisible());
		List<String> labels = analyticsLabels();
		// Labels are checked by membership, not order or count.
		for (String label : new String[] { "Gender Girl", "Style Classic", "Stone sapphire", "Material gold" })
			assertTrue(label, labels.contains(label));
	}

	@Test
	public void eachGenderListsItsOwnStylesWithSubNameImageAndIndicator() throws Exception {
		click(R.id.btnMale);
		assertEquals(main.getString(R.string.fragment_ring_style_male), title());
		List<View> rows = rows();
		assertEquals(2, rows.size());
		assertEquals("Classic", text(rows.get(0), R.id.tvRingStyleNameLeft));
		assertEquals("A timeless oval top", text(rows.get(0), R.id.tvRingStyleDescriptionLeft));
		// Classic has no sub name, so its sub-name view is hidden.
		assertNull(text(rows.get(0), R.id.tvRingStyleSubName));
		assertEquals("\"Storm\"", text(rows.get(1), R.id.tvRingStyleSubName));
		Bitmap image = ((BitmapDrawable) ((ImageView) rows.get(0).findViewById(R.id.imgRingStyleImageLeft)).getDrawable()).getBitmap();
		assertTrue(image.sameAs(asset("style_classic")));
		ImageView indicator = (ImageView) rows.get(0).findViewById(R.id.imgIndicator);
		// getCreatedFromResId shows which drawable the indicator was loaded from; the male list
		// uses fragment_ringstyle_indicator.
		assertEquals(R.drawable.fragment_ringstyle_indicator, shadowOf(indicator.getDrawable()).getCreatedFromResId());

		// Back from the style list returns to the gender screen.
		click(R.id.btnBack);
		click(R.id.btnFemale);
		assertEquals(main.getString(R.string.fragment_ring_style_female), title());
		rows = rows();
		assertEquals(3, rows.size());
		assertEquals("Conquest", text(rows.get(0), R.id.tvRingStyleNameLeft));
		assertEquals("\"Heritage\"", text(rows.get(1), R.id.tvRingStyleSubName));
		assertEquals("Victory", text(rows.get(2), R.id.tvRingStyleNameLeft));
		indicator = (ImageView) rows.get(0).findViewById(R.id.imgIndicator);
		assertEquals(R.drawable.fragment_ringstyle_indicator_guy, shadowOf(indicator.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void materialButtonsFollowTheGenderAndStyleFour() {
		openStyle(R.id.btnMale, 0);
		assertEquals(View.VISIBLE, visibility(R.id.ivCopper));
		assertEquals(View.GONE, visibility(R.id.ivStealth));
		// Two backs: stone screen to style list, then style list to gender screen.
		click(R.id.btnBack);
		click(R.id.btnBack);

		openStyle(R.id.btnFemale, 0);
		assertEquals(View.VISIBLE, visibility(R.id.ivStealth));
		assertEquals(View.GONE, visibility(R.id.ivCopper));
		click(R.id.btnBack);
		click(R.id.btnBack);

		// Row 1 of the female list is Legacy, which shows only silver and gold.
		openStyle(R.id.btnFemale, 1);
		assertEquals("Legacy Ring", title());
		assertEquals(View.VISIBLE, visibility(R.id.ivSilver));
		assertEquals(View.VISIBLE, visibility(R.id.ivGold));
		assertEquals(View.GONE, visibility(R.id.ivStealth));
		assertEquals(View.GONE, visibility(R.id.ivCopper));
		click(R.id.ivGold);
		assertTrue(view(R.id.ivGold).isSelected());
		assertFalse(view(R.id.ivSilver).isSelected());
		// Choosing gold selects its button alone and moves the pager to page 1.
		assertEquals(1, ((ViewPager) view(R.id.pager)).getCurrentItem());
	}

	@Test
	public void spiritIsHiddenForTempestConquestAndFemaleCopperWhichTriesOnWithoutIt() throws Exception {
		// Row 1 of the male list hides the spirit choices.
		openStyle(R.id.btnMale, 1);
		assertEquals(View.GONE, visibility(R.id.llSpirit));
		click(R.id.btnBack);
		click(R.id.btnBack);
		openStyle(R.id.btnFemale, 0);
		assertEquals(View.GONE, visibility(R.id.llSpirit));
		click(R.id.btnBack);

		((ListView) view(R.id.listRingStyle)).performItemClick(null, 2, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, visibility(R.id.llSpirit));
		click(R.id.ivTeal);
		assertTrue(shownRing().sameAs(asset("ring_victory_silver_ruby_teal")));
		// The third button leads to Victory's third material, copper.
		click(R.id.ivStealth);
		assertEquals(View.GONE, visibility(R.id.llSpirit));
		assertTrue(shownRing().sameAs(asset("ring_victory_copper_ruby")));
		click(R.id.btn_try_it_on);
		assertEquals("copper", GlobalVariableManager.getInstance().ringMaterial.name);
		// With the spirit row hidden, the stored spirit is the empty string.
		assertEquals("", GlobalVariableManager.getInstance().ringSpirit);
	}

	@Test
	public void spiritTooltipShowsOnTheFirstTwoVisitsOnly() {
		View tooltip = view(R.id.layout_tooltip_spirit);
		// Three visits in one test: the tooltip shows on the first two and is gone on the third,
		// so the visit count must carry over between visits.
		for (int visit = 1; visit <= 3; visit++) {
			openStyle(R.id.btnMale, 0);
			assertEquals("visit " + visit, visit <= 2 ? View.VISIBLE : View.GONE, tooltip.getVisibility());
			if (visit == 1)
				assertEquals(R.drawable.spirit_girl_tooltip, shadowOf(((ImageView) view(R.id.ivSpiritType)).getDrawable()).getCreatedFromResId());
			click(R.id.ivSpiritClose);
			assertEquals(View.GONE, tooltip.getVisibility());
			click(R.id.btnBack);
			click(R.id.btnBack);
		}
	}

	@Test
	public void styleReadFromJsonWithoutAnIdKeepsIdZeroAndReadsTheRest() throws Exception {
		// A JSON object holding only "name" leaves id at 0 and gender as "".
		RingStyleModel style = new RingStyleModel(new JSONObject("{\"name\":\"classic\"}"));
		assertEquals(0, style.id);
		assertEquals("classic", style.name);
		assertEquals("", style.gender);
	}
}
