package com.belnevia.model;

import android.database.Cursor;

import org.json.JSONObject;

public class RingMaterialModel extends BaseModel {
	public int id;
	public String name;
	public int styleId;
	public String image;

	public RingMaterialModel(JSONObject jsonOject) {
		super(jsonOject);
	}

	public RingMaterialModel() {
	}

	/**
	 * Reads the current cursor row, so the caller must first move the cursor onto a row. The
	 * column names must match the query exactly, or getColumnIndex returns -1.
	 */
	public RingMaterialModel(Cursor cursor) {
		id = cursor.getInt(cursor
				.getColumnIndex("MaterialID"));
		name = cursor.getString(cursor
				.getColumnIndex("MaterialName"));
		styleId = cursor.getInt(cursor
				.getColumnIndex("StyleId"));
		image = cursor.getString(cursor
				.getColumnIndex("MaterialImage"));
	}
}
