/*
 * Represents one ring material, built either from JSON through BaseModel's matching of keys to
 * field names or from the current row of a database cursor. The cursor path reads DbConstant's
 * column names, and the cursor must already be positioned on a row.
 */
package com.belnevia.model;

import android.database.Cursor;

import com.belnevia.database.DbConstant;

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

	public RingMaterialModel(Cursor cursor) {
		id = cursor.getInt(cursor
				.getColumnIndex(DbConstant.TABLE_RING_MATERIAL_ID));
		name = cursor.getString(cursor
				.getColumnIndex(DbConstant.TABLE_RING_MATERIAL_NAME));
		styleId = cursor.getInt(cursor
				.getColumnIndex(DbConstant.TABLE_RING_MATERIAL_STYLEID));
		image = cursor.getString(cursor
				.getColumnIndex(DbConstant.TABLE_RING_MATERIAL_IMAGE));
	}
}
