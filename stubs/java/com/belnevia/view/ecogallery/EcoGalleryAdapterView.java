/*
 * Stand-in for the third-party EcoGallery's adapter view, which no registry serves: here only the
 * type that EcoGallery reports itself as, with its item-selected listener.
 */
package com.belnevia.view.ecogallery;

import android.view.View;
import android.widget.Adapter;

public interface EcoGalleryAdapterView<T extends Adapter> {

	public interface OnItemSelectedListener {
		void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(EcoGalleryAdapterView<?> parent);
	}
}
