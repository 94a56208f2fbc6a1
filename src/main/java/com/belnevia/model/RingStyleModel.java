package com.belnevia.model;

import android.database.Cursor;

import com.belnevia.database.DbConstant;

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
     * columns must appear in the query. Unlike the JSON constructor, it reads DbConstant's column
     * names, which differ from the field names.
     */
    public RingStyleModel(Cursor cursor) {
        this.id = cursor.getInt(cursor
                .getColumnIndex(DbConstant.TABLE_RING_STYLE_ID));
        this.name = cursor.getString(cursor
                .getColumnIndex(DbConstant.TABLE_RING_STYLE_NAME));
        this.description = cursor.getString(cursor
                .getColumnIndex(DbConstant.TABLE_RING_STYLE_DESCRIPTION));
        this.image = cursor.getString(cursor
                .getColumnIndex(DbConstant.TABLE_RING_STYLE_IMAGE));
        this.displayName = cursor.getString(cursor
                .getColumnIndex(DbConstant.TABLE_RING_STYLE_DISPLAY_NAME));
        this.gender = cursor.getString(cursor
                .getColumnIndex(DbConstant.TABLE_RING_STYLE_GENDER));
        this.subName = cursor.getString(cursor
                .getColumnIndex(DbConstant.TABLE_RING_STYLE_SUB_NAME));
    }
}
