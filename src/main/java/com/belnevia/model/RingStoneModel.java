package com.belnevia.model;

import android.database.Cursor;

import org.json.JSONObject;

public class RingStoneModel extends BaseModel {
	public int id;
	public String name;
	public int styleId;
	public String image;

	public RingStoneModel(JSONObject jsonOject) {
		super(jsonOject);
	}

	public RingStoneModel() {
	}

	/**
	 * Reads the current cursor row. The caller must position the cursor, and each column name must
	 * exist in the query result.
	 */
	public RingStoneModel(Cursor cursor) {
		id = cursor.getInt(cursor
				.getColumnIndex("RingStoneID"));
		name = cursor.getString(cursor
				.getColumnIndex("RingStoneName"));
		styleId = cursor.getInt(cursor
				.getColumnIndex("StyleId"));
		image = cursor.getString(cursor
				.getColumnIndex("RingStoneImage"));
	}
}
