/*
 * Stores ring material rows and reads back the ones that belong to a given ring style through
 * StyleId. Each method opens the database, works inside a transaction, marks it successful, ends
 * it and closes the database, so every call stands on its own.
 */
package com.belnevia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belnevia.model.RingMaterialModel;
import com.belnevia.model.RingStyleModel;

import java.util.ArrayList;

public class RingMaterialDbInstance extends DbInstanceBase {

	public RingMaterialDbInstance(Context mContext) {
		super(mContext);
	}

	static RingMaterialDbInstance instance;

	/**
	 * The cached instance keeps the context given on the first call.
	 */
	public static RingMaterialDbInstance getInstance(Context mContext) {
		if (instance == null) {
			instance = new RingMaterialDbInstance(mContext);
			return instance;
		} else
			return instance;
	}

	/**
	 * MaterialID is left out, so SQLite assigns a new key and repeated materials are stored as
	 * separate rows.
	 */
	public void insertRingMaterial(RingMaterialModel ringMaterial) {
		openDB();
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put(DbConstant.TABLE_RING_MATERIAL_IMAGE,
				ringMaterial.image);
		values.put(DbConstant.TABLE_RING_MATERIAL_NAME,
				ringMaterial.name);
		values.put(DbConstant.TABLE_RING_MATERIAL_STYLEID,
				ringMaterial.styleId);
		db.insertWithOnConflict(DbConstant.TABLE_RING_MATERIAL, null, values,
				SQLiteDatabase.CONFLICT_ABORT);

		db.setTransactionSuccessful();
		db.endTransaction();
		closeDB();
	}

	/**
	 * The filter is built by concatenation. A style id of 3 gives "StyleId=3". The result is an
	 * empty list when no rows match.
	 */
	public ArrayList<RingMaterialModel> getRingMaterial(RingStyleModel styleModel) {
		ArrayList<RingMaterialModel> ringMaterials = new ArrayList<RingMaterialModel>();
		openDB();
		db.beginTransaction();
		Cursor cursor = db.query(DbConstant.TABLE_RING_MATERIAL, null,
				DbConstant.TABLE_RING_MATERIAL_STYLEID + "=" + styleModel.id,
				null, null, null, null);
		if (cursor != null) {
			// The count check is needed because the do-while reads the current row before calling
			// moveToNext.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					RingMaterialModel ringMaterial = new RingMaterialModel(cursor);
					ringMaterials.add(ringMaterial);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		closeDB();
		return ringMaterials;
	}
}
