/*
 * Feeds a list view one text row per string in a fixed options array. Recycled rows are reused,
 * and each row's id is its position.
 */
package com.belnevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevia.R;

/**
 * One text row per option of a BottomPopDialog.
 */
public class DialogOptionAdapter extends BaseAdapter {

	/**
	 * The array is stored by reference, and every method indexes it directly, so a null array
	 * fails on the first getCount call.
	 */
	private String[] options;
	private LayoutInflater mInflater;

	public DialogOptionAdapter(Context context, String[] options) {
		this.options = options;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return options.length;
	}

	@Override
	public String getItem(int position) {
		return options[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated without being attached, because the list attaches it itself. The
			// cast below needs the layout's root view to be a TextView.
			convertView = mInflater.inflate(R.layout.view_dialog_option_item, parent, false);
		}
		((TextView) convertView).setText(options[position]);
		return convertView;
	}
}
