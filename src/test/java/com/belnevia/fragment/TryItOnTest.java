/*
 * Robolectric tests of the hand-capture and try-it-on screens. They use native graphics and a
 * Camera shadow that returns a fixed JPEG and enforces supported focus modes. setUp draws a
 * 400x300 photo, sets the focus modes, and walks from the gender screen to the hand-capture
 * screen. The camera only works after surfaceCreated fires the preview's holder callbacks. Tests
 * cover capture, the saved and turned photo, and composing with a watermark on share. They also
 * cover dragging, turning and resizing the ring, releasing the camera when the surface goes, and
 * back navigation.
 */
package com.belnevia.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.belnevia.AppState;
import com.belnevia.R;
import com.belnevia.activity.MainActivity;
import com.belnevia.common.Constant;
import com.belnevia.manager.GlobalVariableManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TryItOnTest.JpegCamera.class)
public class TryItOnTest {

	/** The device's camera: it hands the jpeg callback a real JPEG and refuses a focus mode it lacks. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		/**
		 * Static because Robolectric creates the shadow instances itself; setUp fills both before
		 * any camera is opened.
		 */
		static byte[] jpeg;
		static String[] focusModes;

		@Implementation
		protected Camera.Parameters getParameters() {
			Camera.Parameters parameters = super.getParameters();
			// Applies focusModes on every getParameters, so a test can change them before
			// surfaceCreated opens the camera.
			shadowOf(parameters).setSupportedFocusModes(focusModes);
			return parameters;
		}

		@Implementation
		protected void setParameters(Camera.Parameters parameters) {
			// Rejects parameters asking for a focus mode missing from the supported list, while a
			// null focus mode passes. A preview that insisted on continuous focus would fail in
			// the auto-only test.
			if (parameters.getFocusMode() != null && !parameters.getSupportedFocusModes().contains(parameters.getFocusMode()))
				throw new RuntimeException("setParameters failed");
			super.setParameters(parameters);
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback jpg) {
			// Calls the jpeg callback at once with the stored bytes and a null camera. The shutter
			// and raw callbacks are never called.
			jpg.onPictureTaken(jpeg, null);
		}
	}

	MainActivity main;

	<T extends View> T view(int id) {
		return (T) main.findViewById(id);
	}

	void click(int id) {
		view(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void touch(int id, int action, double x, double y) {
		// Event with down and event time 0 and meta state 0; x and y are given in the view's own
		// coordinates.
		view(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (float) x, (float) y, 0));
	}

	Bitmap bitmap(int id) {
		return ((BitmapDrawable) ((ImageView) view(id)).getDrawable()).getBitmap();
	}

	/** Gender, first style, first stone and material, "try it on": the hand-capture screen. */
	@Before
	public void setUp() throws Exception {
		AppState.reset();
		// The camera's photo: 400x300, red above, blue below.
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(photo);
		canvas.drawColor(Color.BLUE);
		canvas.clipRect(0, 0, 400, 150);
		canvas.drawColor(Color.RED);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG at quality 95 changes colours slightly, which is why later pixel checks use
		// thresholds, not exact values.
		photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
		JpegCamera.jpeg = out.toByteArray();
		// Both continuous-picture and auto focus are supported unless a test narrows the list.
		JpegCamera.focusModes = new String[] { Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, Camera.Parameters.FOCUS_MODE_AUTO };
		main = AppState.followSplash(AppState.startSplash(new Intent()).get()).get();
		click(R.id.btnMale);
		((ListView) view(R.id.listRingStyle)).performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		click(R.id.btn_try_it_on);
	}

	/** The device announces the preview surface. */
	void surfaceCreated() {
		SurfaceView preview = view(R.id.surfacePreview);
		// Fires surfaceCreated on every callback the fragment registered, which is what opens the
		// camera and starts the preview here.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(preview.getHolder());
	}

	@Test
	public void captureTryOnAndShareShowTheComposedPictureOnTheCongratulationScreen() throws Exception {
		HandCaptureFragment hand = (HandCaptureFragment) main.getSupportFragmentManager().findFragmentByTag(Constant.TAG_FRAGMENT_HAND_CAPTURE);
		Bitmap ring = BitmapFactory.decodeStream(main.getAssets().open("images/ring_classic_silver_ruby.png"));
		assertTrue(bitmap(R.id.imgRing).sameAs(ring));
		// The progress dialog stays up until the preview surface exists.
		assertTrue(hand.progressDialog.isShowing());
		surfaceCreated();
		assertFalse(hand.progressDialog.isShowing());

		click(R.id.btnCapture);
		// The 400x300 photo turned a quarter turn is 300 wide.
		assertEquals(300, bitmap(R.id.imgHand).getWidth());
		assertTrue(bitmap(R.id.imgRing).sameAs(ring));
		click(R.id.btnShare);

		assertTrue(main.getSupportFragmentManager().findFragmentByTag(Constant.TAG_FRAGMENT_TRY_IT_ON) instanceof CongratulationFragment);
		assertTrue(bitmap(R.id.imgRingHand).sameAs(BitmapFactory.decodeFile(GlobalVariableManager.getInstance().handRingPhotoPath)));
	}

	@Test
	public void photoIsSavedAndTurnedAndTheComposedPictureSavedWithTheWatermarkBottomLeft() throws Exception {
		// Before the surface exists the camera is not open: capture does nothing.
		click(R.id.btnCapture);
		// Capture before the surface exists leaves the current-fragment tag on hand capture.
		assertEquals(Constant.TAG_FRAGMENT_HAND_CAPTURE, Constant.TAG_CURRENT_FRAGMENT);
		surfaceCreated();
		click(R.id.btnCapture);

		File photo = new File(GlobalVariableManager.getInstance().handPhotoPath);
		assertEquals(Environment.getExternalStorageDirectory(), photo.getParentFile());
		assertTrue(photo.getName().matches("\\d+\\.jpg"));
		// The JPEG is written unchanged, byte for byte, to a digits-only .jpg name in external
		// storage.
		assertArrayEquals(JpegCamera.jpeg, Files.readAllBytes(photo.toPath()));
		// Turned 90 degrees clockwise: the top (red) is now on the right.
		Bitmap hand = bitmap(R.id.imgHand);
		assertEquals(400, hand.getHeight());
		// After the clockwise turn, the red top of the photo lies on the right (x 290) and the
		// blue bottom on the left (x 10).
		assertTrue(Color.red(hand.getPixel(290, 200)) > 200 && Color.blue(hand.getPixel(10, 200)) > 200);

		View styler = view(R.id.layoutPhotoStyler);
		click(R.id.btnShare);
		File composed = new File(GlobalVariableManager.getInstance().handRingPhotoPath);
		assertEquals(Environment.getExternalStorageDirectory(), composed.getParentFile());
		assertTrue(composed.getName().matches("\\d+\\.png"));
		Bitmap saved = BitmapFactory.decodeFile(composed.getPath());
		// The composed PNG has exactly the size of layoutPhotoStyler.
		assertEquals(styler.getWidth(), saved.getWidth());
		int height = saved.getHeight();
		assertEquals(styler.getHeight(), height);
		Bitmap mark = BitmapFactory.decodeResource(main.getResources(), R.drawable.ic_watermark);
		// The watermark must match pixel for pixel, 10 px from the left and flush with the bottom.
		// With a 40 px mark and a 600 px picture, it fills rows 560–599.
		for (int x = 0; x < mark.getWidth(); x++)
			for (int y = 0; y < mark.getHeight(); y++)
				assertEquals(mark.getPixel(x, y), saved.getPixel(10 + x, height - mark.getHeight() + y));
	}

	@Test
	public void previewStartsWithoutContinuousFocusAndTheCameraIsLetGoWhileTheSurfaceIsGone() {
		// Only auto focus is supported, yet the preview still starts, because setParameters would
		// throw on an unsupported mode.
		JpegCamera.focusModes = new String[] { Camera.Parameters.FOCUS_MODE_AUTO };
		HandCaptureFragment hand = (HandCaptureFragment) main.getSupportFragmentManager().findFragmentByTag(Constant.TAG_FRAGMENT_HAND_CAPTURE);
		surfaceCreated();
		Camera first = hand.camera;
		assertTrue(shadowOf(first).isPreviewing());
		// Sent to the background and back: the surface goes and returns.
		SurfaceView preview = view(R.id.surfacePreview);
		// surfaceDestroyed must release the camera, and a later surfaceCreated opens a new one
		// that previews.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceDestroyed(preview.getHolder());
		assertTrue(shadowOf(first).isReleased());
		surfaceCreated();
		assertTrue(shadowOf(hand.camera).isPreviewing());
	}

	@Test
	public void aPhotoThatCannotBeSavedKeepsTheCaptureScreen() {
		// Points external storage at a directory that does not exist, so saving the photo fails.
		// The screen stays put and handPhotoPath stays "".
		ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStorageDirectory().toPath().resolve("missing"));
		surfaceCreated();
		click(R.id.btnCapture);
		assertEquals(Constant.TAG_FRAGMENT_HAND_CAPTURE, Constant.TAG_CURRENT_FRAGMENT);
		assertEquals("", GlobalVariableManager.getInstance().handPhotoPath);
	}

	@Test
	public void touchingTheRingShowsHandlesToDragTurnAndResizeItAndTouchingTheHandHidesThem() throws Exception {
		surfaceCreated();
		click(R.id.btnCapture);
		View ring = view(R.id.layoutRing), scale = view(R.id.btnScale), rotate = view(R.id.btnRotate);
		assertEquals(View.GONE, scale.getVisibility());

		float x = ring.getX(), y = ring.getY();
		// The down event on the ring shows the scale and rotate handles and gives the ring box a
		// background.
		touch(R.id.imgRing, MotionEvent.ACTION_DOWN, 100, 100);
		assertEquals(View.VISIBLE, scale.getVisibility());
		assertEquals(View.VISIBLE, rotate.getVisibility());
		assertNotNull(ring.getBackground());
		// Each move shifts the ring by its own step.
		touch(R.id.imgRing, MotionEvent.ACTION_MOVE, 120, 90);
		// Deltas are taken from the previous event: (20, −10), then (10, 5), for a total of (30,
		// −5).
		touch(R.id.imgRing, MotionEvent.ACTION_MOVE, 130, 95);
		assertEquals(x + 30, ring.getX(), 0.01);
		assertEquals(y - 5, ring.getY(), 0.01);

		// From 45 to 60 degrees below the right of the ring's centre: a 15 degree clockwise turn.
		ViewGroup.LayoutParams box = ring.getLayoutParams(), img = view(R.id.imgRing).getLayoutParams();
		int size = box.width, imgSize = img.width;
		// size / 2 is integer division. Touch y values add navigationBarHeight to the centre's y.
		double cx = ring.getX() + size / 2, cy = ring.getY() + box.height / 2, bar = GlobalVariableManager.getInstance().navigationBarHeight;
		touch(R.id.btnRotate, MotionEvent.ACTION_DOWN, cx + 100, cy + 100 + bar);
		// From (100, 100) to (100, 173.2) relative to the centre, atan2 goes from 45° to 60°. With
		// y pointing down, that is 15° clockwise.
		touch(R.id.btnRotate, MotionEvent.ACTION_MOVE, cx + 100, cy + 100 * Math.sqrt(3) + bar);
		assertEquals(15, ring.getRotation(), 0.01);

		// Pulled 10 right and 5 down from the lower right: 10 wider, the height the new width plus 5.
		touch(R.id.btnScale, MotionEvent.ACTION_DOWN, cx + 50, cy + 50 + bar);
		// dx 10 and dy 5: width grows by 10 and height by 15. The ring box and its image grow by
		// the same amounts.
		touch(R.id.btnScale, MotionEvent.ACTION_MOVE, cx + 60, cy + 55 + bar);
		assertEquals(size + 10, box.width);
		assertEquals(size + 15, box.height);
		assertEquals(imgSize + 10, img.width);
		assertEquals(imgSize + 15, img.height);

		// Touching the hand hides both handles and removes the ring's background.
		touch(R.id.imgHand, MotionEvent.ACTION_DOWN, 10, 10);
		assertEquals(View.GONE, scale.getVisibility());
		assertEquals(View.GONE, rotate.getVisibility());
		assertNull(ring.getBackground());
		// Share hides them too, so they are left out of the picture.
		touch(R.id.imgRing, MotionEvent.ACTION_DOWN, 100, 100);
		// Share hides the handles again after they were reshown.
		click(R.id.btnShare);
		assertEquals(View.GONE, scale.getVisibility());
		assertNull(ring.getBackground());
	}

	@Test
	public void backFromTheCongratulationScreenReturnsToTryItOnAndFromThereToTheStoneScreen() {
		surfaceCreated();
		click(R.id.btnCapture);
		click(R.id.btnShare);
		// Back from congratulation shows TryItOnFragment under the try-it-on tag, still holding
		// the 300-wide hand photo.
		click(R.id.btnBack);
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(Constant.TAG_FRAGMENT_TRY_IT_ON) instanceof TryItOnFragment);
		assertEquals(300, bitmap(R.id.imgHand).getWidth());
		// A further back leads to the ring-stone screen.
		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(Constant.TAG_FRAGMENT_RING_STONE).isVisible());
	}
}
