/*
 * Tests the splash's database seeding across launches: the first launch fills four tables before
 * its delay ends; a later launch adds nothing; and a failed seeding leaves the loaded flag false
 * so the next launch seeds. AppState.reset between launches acts as a fresh process, while the
 * database file and preferences stay. count reads through the DbSQLLiteHelper singleton that reset
 * clears.
 */
package com.belnevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import com.belnevia.AppState;
import com.belnevia.R;
import com.belnevia.common.AppPreference;
import com.belnevia.common.Constant;
import com.belnevia.database.DbConstant;
import com.belnevia.database.DbSQLLiteHelper;
import com.belnevia.database.SaleRepresentativeDbInstance;
import com.belnevia.fragment.RingGenderFragment;
import com.belnevia.model.SaleRepModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		AppState.reset();
	}

	private int count(String table) {
		SQLiteDatabase db = DbSQLLiteHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase();
		// The table name is joined into the SQL because names can't be bound as parameters. Only
		// fixed names are passed.
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
		// COUNT(*) always gives exactly one row, so the moveToFirst result needs no check.
		cursor.moveToFirst();
		int rows = cursor.getInt(0);
		cursor.close();
		return rows;
	}

	@Test
	public void firstLaunchSeedsTheTablesAndOpensTheGenderScreenAfterTheDelay() throws Exception {
		SplashActivity splash = AppState.startSplash(new Intent()).get();

		// Counted right after startSplash, which has already waited for the seeding thread to
		// report, so the tables are full before the delay ends.
		assertEquals(5, count("RingStyle"));
		assertEquals(13, count("RingMaterial"));
		assertEquals(7, count("RingStone"));
		assertEquals(5, count("RepHJ"));

		// At 2990 ms the delay has not yet passed, so nothing has started. followSplash then idles
		// 3000 ms more.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2990));
		assertNull(shadowOf(splash).getNextStartedActivity());
		MainActivity main = AppState.followSplash(splash).get();

		// The splash finishes itself once it has opened MainActivity.
		assertTrue(splash.isFinishing());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(Constant.TAG_FRAGMENT_RING_GENDER) instanceof RingGenderFragment);
		assertEquals(main.getString(R.string.fragment_gender_choose), ((TextView) main.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void laterLaunchDoesNotSeedAgain() throws Exception {
		AppState.followSplash(AppState.startSplash(new Intent()).get());
		SaleRepModel added = new SaleRepModel();
		added.mailZipCode = "55555";
		added.salesRepNBR = "R9";
		added.salesRepFirstName = "Added";
		added.salesRepLastName = "Later";
		added.email = "added@reps.example";
		added.busPhoneNBR = "5555550199";
		// A sixth rep is added after seeding. The second launch must keep it and insert no seed
		// rows, giving 6 reps and still 5 styles.
		SaleRepresentativeDbInstance.getInstance(RuntimeEnvironment.getApplication()).addSaleRep(added);

		AppState.reset();
		AppState.followSplash(AppState.startSplash(new Intent()).get());

		assertEquals(6, count("RepHJ"));
		assertEquals(5, count("RingStyle"));
	}

	@Test
	public void seedingThatFailsIsNotMarkedLoadedSoTheNextLaunchSeeds() throws Exception {
		// A folder stands where the database file goes, so no table can be written.
		File database = RuntimeEnvironment.getApplication().getDatabasePath(DbConstant.DATABASE_NAME);
		// Making a child folder turns the database path into a directory, so the database file
		// can't be written there.
		assertTrue(new File(database, "folder").mkdirs());
		AppState.startSplash(new Intent());
		// Well past the splash delay, the loaded flag must still be false because seeding failed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertFalse(AppPreference.getInstance(RuntimeEnvironment.getApplication()).getIsLoadSaleRep());

		// File.delete removes only empty directories, so the child goes first.
		new File(database, "folder").delete();
		database.delete();
		AppState.reset();
		AppState.followSplash(AppState.startSplash(new Intent()).get());
		// With the flag still false, this launch seeds the reps again.
		assertEquals(5, count("RepHJ"));
	}
}
