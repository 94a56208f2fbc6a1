package com.belnevia.model;

import android.database.Cursor;

import org.json.JSONObject;

public class RingStyleModel extends BaseModel {
    public int id;
    public String name;
    public String description;
    public String image;
    public String displayName;
    public String gender;
    public String subName;

    public RingStyleModel(JSONObject jsonOject) {
        super(jsonOject);
    }

    public RingStyleModel() {
    }

    /**
     * Reads the current cursor row, so the cursor must first be positioned on a row. All seven
     * columns must appear in the query. Unlike the JSON constructor, the column names differ from
     * the field names and must be kept in step with the schema.
     */
    public RingStyleModel(Cursor cursor) {
        this.id = cursor.getInt(cursor
                .getColumnIndex("StyleID"));
        this.name = cursor.getString(cursor
                .getColumnIndex("StyleName"));
        this.description = cursor.getString(cursor
                .getColumnIndex("StyleDescription"));
        this.image = cursor.getString(cursor
                .getColumnIndex("StyleImage"));
        this.displayName = cursor.getString(cursor
                .getColumnIndex("StyleDisplayName"));
        this.gender = cursor.getString(cursor
                .getColumnIndex("StyleGender"));
        this.subName = cursor.getString(cursor
                .getColumnIndex("StyleSubName"));
    }
}
