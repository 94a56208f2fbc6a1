/*
 * Loads a PNG from the assets images folder and shows it in an ImageView. The single instance
 * keeps the first Context given to getInstance.
 */
package com.belnevia.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class ImageViewHelper {
	static ImageViewHelper instance;
	Context mContext;

	public static ImageViewHelper getInstance(Context context) {
		if(instance == null){
			instance = new ImageViewHelper();
			instance.mContext = context;
		}
		return instance;
	}

	public void setImageForImageViewFromAsset(ImageView imageView, String assetImageName) {
		AssetManager mngr = mContext.getAssets();
		InputStream istr = null;
		try {
			istr = mngr.open(Constant.IMAGE_VIEW_HELPER_ASSET_ROOT_PATH + assetImageName +
					Constant.IMAGE_VIEW_HELPER_IMAGE_TYPE);
		} catch (IOException e) {
			// On failure the trace is printed and decoding still runs, with istr left null.
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		imageView.setImageBitmap(bitmap);
		try {
			// The stream is closed only after decodeStream has read it.
			if (istr != null)
				istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
