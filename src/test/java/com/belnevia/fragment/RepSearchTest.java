/*
 * Robolectric tests of the sales-rep search screen. They open it from MainActivity after the
 * splash flow. The search helper types a zip, starts the search with the button or the keyboard
 * action, and polls until the list gets a new adapter. It then inflates each result row fresh, so
 * the checks read rows the same way every time. Tests cover partial-zip matching, the default rep
 * shown when nothing matches, and the blank-zip alert. They also cover the confirm dialogs that
 * lead to a call intent or a mail chooser, and the rep lookup by id in the database.
 */
package com.belnevia.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevia.AppState;
import com.belnevia.R;
import com.belnevia.activity.MainActivity;
import com.belnevia.common.Constant;
import com.belnevia.database.SaleRepresentativeDbInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RepSearchTest {
	private MainActivity main;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		// startSplash yields a future whose result followSplash needs, and the second get() waits
		// for MainActivity itself, so the test begins on a fully created main screen.
		main = AppState.followSplash(AppState.startSplash(new Intent()).get()).get();
		main.findViewById(R.id.layout_contacthjrep).performClick();
		// Runs the work the click posted to the main looper, such as the fragment change, before
		// the list is looked up, so findViewById can see the new screen.
		shadowOf(Looper.getMainLooper()).idle();
		list = (ListView) main.findViewById(R.id.list_sale_rep);
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Searches zip with the button or the keyboard's search action; returns every row once listed. */
	private List<View> search(String zip, boolean keyboard) throws Exception {
		// The search counts as finished only when the list holds a different adapter object. If
		// none arrives within 10 seconds, the loop gives up and the old rows are read.
		ListAdapter before = list.getAdapter();
		EditText field = (EditText) main.findViewById(R.id.txt_search);
		field.setText(zip);
		if (keyboard) {
			field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		} else {
			main.findViewById(R.id.layout_search).performClick();
		}
		long deadline = System.currentTimeMillis() + 10000;
		// Each pass sleeps so the background search can progress, then idles the main looper so
		// any result it posted is applied.
		while (list.getAdapter() == before && System.currentTimeMillis() < deadline) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<View> rows = new ArrayList<View>();
		// Stops one short of getCount(), so the adapter's last item is never returned as a row.
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
			// A null convertView makes the adapter inflate a new row each time, independent of
			// what is on screen.
			rows.add(list.getAdapter().getView(i, null, list));
		}
		return rows;
	}

	private String names(List<View> rows) {
		List<String> names = new ArrayList<String>();
		for (View row : rows) {
			// Joins first name, last name, phone and email with single spaces, so an empty last
			// name leaves a double space, as in "Example Company, Inc  5555550100 …".
			names.add(text(row, R.id.tv_first_name) + " " + text(row, R.id.tv_last_name) + " " + text(row, R.id.tv_bus_phone_nbr) + " "
					+ text(row, R.id.tv_email));
		}
		return names.toString();
	}

	/**
	 * Precondition: clicking the view must show an AlertDialog, otherwise getLatestAlertDialog has
	 * nothing to press. The final idle lets the button's result, such as a started activity or a
	 * new dialog, be observed.
	 */
	private AlertDialog answer(View clicked, int button) {
		clicked.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void zipSearchListsItsRepsAndConfirmedCallDialsTheRep() throws Exception {
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(Constant.TAG_FRAGMENT_REPRESENTATIVE) instanceof RepFragment);
		List<View> rows = search("100", false);
		// The header names the zip that was searched.
		assertEquals("Results for 100", text(main.getWindow().getDecorView(), R.id.tv_result_search));
		assertEquals("[Adam Baker 2125550102 adam.baker@reps.example, Maria Lopez 2125550101 maria.lopez@reps.example]", names(rows));

		// getChildAt(0) is the first laid-out row, here Adam Baker's, whose phone area asks before
		// dialling.
		AlertDialog ask = answer(list.getChildAt(0).findViewById(R.id.layout_phone), DialogInterface.BUTTON_POSITIVE);
		assertEquals("Warning|Call 2125550102?|Yes|No", shadowOf(ask).getTitle() + "|" + shadowOf(ask).getMessage() + "|"
				+ ask.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "|" + ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		// Yes on the warning starts ACTION_CALL with a tel: URI holding the rep's business number.
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:2125550102", call.getDataString());
	}

	@Test
	public void searchMatchesPartOfZipOneRowPerRepByNameElseDefaultRepAndBlankZipAsks() throws Exception {
		// "0" occurs in several zips; each of the four reps appears once, in the order shown.
		assertEquals("[Adam Allen 2025550104 adam.allen@reps.example, Adam Baker 2125550102 adam.baker@reps.example, "
				+ "Maria Lopez 2125550101 maria.lopez@reps.example, Zoe Clark 2025550103 zoe.clark@reps.example]", names(search("0", true)));
		// A zip with no match still gives one row: the default rep.
		assertEquals("[Example Company, Inc  5555550100 ringapp@company.example]", names(search("999", false)));

		// Kept so the test can show that a blank search leaves the previous results in place.
		ListAdapter shown = list.getAdapter();
		((EditText) main.findViewById(R.id.txt_search)).setText(" ");
		main.findViewById(R.id.layout_search).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A zip of only a space counts as blank: an alert appears while the header and adapter
		// stay at the "999" results.
		assertEquals("Please enter a zip code.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("Results for 999", text(main.getWindow().getDecorView(), R.id.tv_result_search));
		assertSame(shown, list.getAdapter());
	}

	/**
	 * Registers an activity under packageName, named packageName + ".Send", that answers
	 * ACTION_SEND for message/rfc822. Each call adds one more candidate.
	 */
	private void addShareApp(String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Send";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("message/rfc822"), info);
	}

	@Test
	public void mailAsksFirstThenOffersOnlyMailAppsOrTheMissingAppAlert() throws Exception {
		search("100", false);
		View email = list.getChildAt(0).findViewById(R.id.layout_email);
		// No closes the dialog, and no activity is started.
		AlertDialog ask = answer(email, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Send an email to adam.baker@reps.example?", shadowOf(ask).getMessage());
		assertFalse(ask.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());

		// With only this package registered, Yes ends in the missing-app alert rather than a
		// chooser.
		addShareApp("com.example.notes");
		answer(email, DialogInterface.BUTTON_POSITIVE);
		AlertDialog missing = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No app on this phone can do that.", shadowOf(missing).getMessage());
		assertTrue(missing.isShowing());

		// Once the mailer package is present, the chooser's target is pinned to it and carries the
		// address in EXTRA_EMAIL. No extra initial intents are offered.
		addShareApp("com.example.mailer");
		answer(email, DialogInterface.BUTTON_POSITIVE);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.example.mailer", target.getPackage());
		assertArrayEquals(new String[] { "adam.baker@reps.example" }, target.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(0, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
	}

	@Test
	public void repByIdReadsItsRowAndAnUnknownIdGivesNull() {
		// Id 2 reads an existing row; id 99 matches none and gives null.
		SaleRepresentativeDbInstance reps = SaleRepresentativeDbInstance.getInstance(main);
		assertEquals("10002", reps.getSaleRepById(2).mailZipCode);
		assertNull(reps.getSaleRepById(99));
	}
}
