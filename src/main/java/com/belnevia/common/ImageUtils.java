package com.belnevia.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns, scales and saves the hand and ring pictures.
 */
public class ImageUtils {
	/**
	 * The longest side of a picture sent by text message.
	 */
	public static final int MESSAGE_IMAGE_MAX_SIDE = 640;

	/**
	 * Decodes the picture at path and turns it clockwise by degrees.
	 */
	public Bitmap rotateImage(String path, Context context, int degrees) {
		// A path that can't be decoded gives a null bitmap, and the next line then throws.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// With filter set the turned pixels are smoothed; at 90 or 270 degrees width and height
		// swap.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public Drawable convertBitmapToDrawable(Bitmap bitmap, Context context) {
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * Saves bitmap as a PNG named after the current time in the external storage root, like the
	 * hand photo, and returns its path.
	 */
	public String saveBitmapToPhone(Bitmap bitmap) {
		File file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png");
		// The empty string stands for a failed write, since no path exists then.
		return writePng(bitmap, file) ? file.getPath() : "";
	}

	/**
	 * Saves bitmap as a PNG into the public pictures folder, which the gallery shows once it is
	 * scanned.
	 */
	public File saveBitmapToGallery(Bitmap bitmap) {
		File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// mkdirs returns false when the folder already exists, so its result is not a sign of
		// failure.
		folder.mkdirs();
		File file = new File(folder, "ring_" + System.currentTimeMillis() + ".png");
		writePng(bitmap, file);
		return file;
	}

	/**
	 * Decodes the picture at path scaled down by a power of two until its longest side is at most
	 * MESSAGE_IMAGE_MAX_SIDE.
	 */
	public static Bitmap resizeImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the size into outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Halves until the longest side fits, e.g. 1400x1000: 1400, then 700, then 350, so
		// sampleSize is 4 and the result is 350x250. An unreadable size stops the loop at 1.
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > MESSAGE_IMAGE_MAX_SIDE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		// The loop only yields powers of two, which the decoder applies exactly.
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Writes bitmap to a PNG file in the external storage root for sharing, or returns null when it
	 * can't be written.
	 */
	public File generateFileBitmap(Bitmap bitmap) {
		// The fixed name means each call overwrites the previous share file.
		File file = new File(Environment.getExternalStorageDirectory(), "ring_share.png");
		return writePng(bitmap, file) ? file : null;
	}

	private boolean writePng(Bitmap bitmap, File file) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
