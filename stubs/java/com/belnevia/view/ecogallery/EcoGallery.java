/*
 * Stand-in for the third-party EcoGallery horizontal gallery, which no registry serves: the
 * framework's android.widget.Gallery, reporting selections to an EcoGalleryAdapterView listener.
 */
package com.belnevia.view.ecogallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

public class EcoGallery extends Gallery implements EcoGalleryAdapterView<SpinnerAdapter> {

	public EcoGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemSelectedListener(final EcoGalleryAdapterView.OnItemSelectedListener listener) {
		super.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemSelected(EcoGallery.this, view, position, id);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				listener.onNothingSelected(EcoGallery.this);
			}
		});
	}
}
