/*
 * Represents one ring stone, built either from JSON through BaseModel's key-to-field matching or
 * from the current cursor row using DbConstant's column names. All four columns must appear in the
 * query.
 */
package com.belnevia.model;

import android.database.Cursor;

import com.belnevia.database.DbConstant;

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

	public RingStoneModel(Cursor cursor) {
		id = cursor.getInt(cursor
				.getColumnIndex(DbConstant.TABLE_RING_STONE_ID));
		name = cursor.getString(cursor
				.getColumnIndex(DbConstant.TABLE_RING_STONE_NAME));
		styleId = cursor.getInt(cursor
				.getColumnIndex(DbConstant.TABLE_RING_STONE_STYLE_ID));
		image = cursor.getString(cursor
				.getColumnIndex(DbConstant.TABLE_RING_STONE_IMAGE));
	}
}
