/*
 * Stores ring stone rows and looks them up by the id of their ring style. Every call opens the
 * database, runs one transaction, marks it successful and closes the database before returning.
 */
package com.belnevia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belnevia.model.RingStoneModel;
import com.belnevia.model.RingStyleModel;

import java.util.ArrayList;

public class RingStoneDbInstance extends DbInstanceBase {

	public RingStoneDbInstance(Context mContext) {
		super(mContext);
	}

	static RingStoneDbInstance instance;

	/**
	 * The instance is built once and returned unchanged after that.
	 */
	public static RingStoneDbInstance getInstance(Context mContext) {
		if (instance == null) {
			instance = new RingStoneDbInstance(mContext);
			return instance;
		} else
			return instance;
	}

	/**
	 * RingStoneID is not put, so the INTEGER PRIMARY KEY gets a value from SQLite and the same
	 * stone can be inserted more than once.
	 */
	public void insertRingStone(RingStoneModel ringStone) {
		openDB();
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put(DbConstant.TABLE_RING_STONE_IMAGE,
				ringStone.image);
		values.put(DbConstant.TABLE_RING_STONE_NAME,
				ringStone.name);
		values.put(DbConstant.TABLE_RING_STONE_STYLE_ID,
				ringStone.styleId);
		db.insertWithOnConflict(DbConstant.TABLE_RING_STONE, null, values,
				SQLiteDatabase.CONFLICT_ABORT);

		db.setTransactionSuccessful();
		db.endTransaction();
		closeDB();
	}

	/**
	 * Selects rows whose StyleId equals styleModel.id. For an id of 7 the clause is "StyleId=7".
	 * Each row goes through RingStoneModel's cursor constructor.
	 */
	public ArrayList<RingStoneModel> getRingStone(RingStyleModel styleModel) {
		ArrayList<RingStoneModel> ringStones = new ArrayList<RingStoneModel>();
		openDB();
		db.beginTransaction();
		Cursor cursor = db.query(DbConstant.TABLE_RING_STONE, null,
				DbConstant.TABLE_RING_STONE_STYLE_ID + "=" + styleModel.id,
				null, null, null, null);
		if (cursor != null) {
			// Skipping an empty cursor keeps the do-while from building a model out of a missing
			// row.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					RingStoneModel ringStone = new RingStoneModel(cursor);
					ringStones.add(ringStone);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		closeDB();
		return ringStones;
	}

}
