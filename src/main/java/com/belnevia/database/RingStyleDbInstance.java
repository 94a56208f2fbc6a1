/*
 * Stores ring styles and lists them by gender. Each method opens the database, wraps its work in a
 * transaction that is always marked successful, and closes the database afterwards. The styles
 * read here supply the ids that the material and stone lookups filter on.
 */
package com.belnevia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belnevia.common.Enum.RING_GENDER;
import com.belnevia.model.RingStyleModel;

import java.util.ArrayList;

public class RingStyleDbInstance extends DbInstanceBase {

	public RingStyleDbInstance(Context mContext) {
		super(mContext);
	}

	static RingStyleDbInstance instance;

	/**
	 * Creates the shared instance on the first call and reuses it after that.
	 */
	public static RingStyleDbInstance getInstance(Context mContext) {
		if (instance == null) {
			instance = new RingStyleDbInstance(mContext);
			return instance;
		} else
			return instance;
	}

	/**
	 * Unlike the material and stone inserts, this one supplies the StyleID key from the model.
	 * Under CONFLICT_ABORT, inserting an id that already exists aborts that insert.
	 */
	public void insertRingStyle(RingStyleModel ringStyle) {
		System.out.println("insert ring style");
		openDB();
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put(DbConstant.TABLE_RING_STYLE_ID,
				ringStyle.id);
		values.put(DbConstant.TABLE_RING_STYLE_DESCRIPTION,
				ringStyle.description);
		values.put(DbConstant.TABLE_RING_STYLE_DISPLAY_NAME,
				ringStyle.displayName);
		values.put(DbConstant.TABLE_RING_STYLE_IMAGE,
				ringStyle.image);
		values.put(DbConstant.TABLE_RING_STYLE_GENDER,
				ringStyle.gender);
		values.put(DbConstant.TABLE_RING_STYLE_NAME,
				ringStyle.name);
		values.put(DbConstant.TABLE_RING_STYLE_SUB_NAME,
				ringStyle.subName);
		db.insertWithOnConflict(DbConstant.TABLE_RING_STYLE, null, values,
				SQLiteDatabase.CONFLICT_ABORT);

		db.setTransactionSuccessful();
		db.endTransaction();
		closeDB();
	}

	/**
	 * GENDER_MALE selects rows stored as "girl" and GENDER_FEMALE selects "guy". Any other value,
	 * including null, leaves the string empty, so only rows with an empty gender match.
	 */
	public ArrayList<RingStyleModel> getRingStyle(RING_GENDER gender) {
		ArrayList<RingStyleModel> ringStyles = new ArrayList<RingStyleModel>();

		openDB();
		db.beginTransaction();
		String genderString = "";
		if (gender == RING_GENDER.GENDER_MALE)
			genderString = "girl";
		else if (gender == RING_GENDER.GENDER_FEMALE)
			genderString = "guy";
		// The value is wrapped in double quotes, giving for example StyleGender="girl".
		Cursor cursor = db.query(DbConstant.TABLE_RING_STYLE, null,
				DbConstant.TABLE_RING_STYLE_GENDER + "=" + "\"" + genderString
						+ "\"", null, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					// Each matching row is turned into a model by RingStyleModel's cursor
					// constructor.
					RingStyleModel ringStyle = new RingStyleModel(cursor);
					ringStyles.add(ringStyle);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		closeDB();
		return ringStyles;
	}
}
