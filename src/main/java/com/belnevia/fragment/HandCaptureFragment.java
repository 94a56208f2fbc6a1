/*
 * Runs a live camera preview under a ring overlay image so the user can photograph their hand
 * wearing the chosen ring. initData prepares the surface and picture callbacks and shows a camera
 * init dialog. surfaceCreated then opens the camera and closes that dialog, and surfaceDestroyed
 * or onDestroyView releases it. A tap on the capture button takes a JPEG and writes it to external
 * storage. It then records the path globally, moves to the next screen and logs an analytics event
 * naming the ring.
 */
package com.belnevia.fragment;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.belnevia.R;
import com.belnevia.common.Constant;
import com.belnevia.common.GoogleAnalyticsHelper;
import com.belnevia.common.ImageViewHelper;
import com.belnevia.manager.GlobalVariableManager;
import com.belnevia.manager.ScreenManager;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("SdCardPath")
public class HandCaptureFragment extends BaseFragment implements View.OnClickListener, SurfaceHolder.Callback {
	private View rootView;

	private ImageView btnCapture;

	private SurfaceView surfacePreview;

	private ImageView imgRing;

	private final String tag = "VideoServer";
	Camera camera;
	SurfaceHolder surfaceHolder;
	Camera.PictureCallback rawCallback;
	Camera.ShutterCallback shutterCallback;
	Camera.PictureCallback jpegCallback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
				parent.removeView(rootView);
		}
		rootView = inflater.inflate(R.layout.fragment_hand_capture, container, false);
		return rootView;
	}

	@Override
	protected void initControl() {
		super.initControl();

		surfacePreview = (SurfaceView) getView().findViewById(R.id.surfacePreview);
		btnCapture = (ImageView) getView().findViewById(R.id.btnCapture);
		btnCapture.setOnClickListener(this);

		imgRing = (ImageView) getView().findViewById(R.id.imgRing);

	}

	@Override
	protected void initFont() {
		super.initFont();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		stop_camera();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Tracks whether the last tap took a picture, so the next tap knows to restart the preview
	 * instead.
	 */
	boolean isCaptured = false;

	@Override
	protected void initData() {
		super.initData();
		Constant.TAG_CURRENT_FRAGMENT = Constant.TAG_FRAGMENT_HAND_CAPTURE;
		// If either the material or stone image name is empty, the overlay keeps its laid-out
		// image. Otherwise the asset name is the material image, an underscore, the stone name and
		// the spirit value; for example, gold and ruby give gold_ruby followed by the spirit.
		if (GlobalVariableManager.getInstance().ringMaterial.image.equals("") || GlobalVariableManager.getInstance().ringStone.image.equals("")) {

		} else {
			System.out.println();
			String ringImageName = GlobalVariableManager.getInstance().ringMaterial.image + "_" + GlobalVariableManager.getInstance().ringStone.name
					+ (GlobalVariableManager.getInstance().ringSpirit);
			System.out.println(ringImageName);
			ImageViewHelper.getInstance(getActivity()).setImageForImageViewFromAsset(imgRing, ringImageName);
		}

		surfaceHolder = surfacePreview.getHolder();
		surfaceHolder.addCallback(this);
		// Push buffers are required for a camera preview surface on older Android releases; newer
		// releases set this type automatically.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// The raw and shutter callbacks only log.
		rawCallback = new Camera.PictureCallback() {

			@Override
			public void onPictureTaken(byte[] args, android.hardware.Camera arg1) {
				Log.d("Log", "onPictureTaken - raw");
			}
		};
		shutterCallback = new Camera.ShutterCallback() {

			@Override
			public void onShutter() {
				Log.i("Log", "onShutter'd");
			}
		};
		jpegCallback = new Camera.PictureCallback() {

			@Override
			public void onPictureTaken(byte[] data, android.hardware.Camera arg1) {
				// Names the file by the current time in milliseconds at the root of external
				// storage, for example 1234567890123.jpg. Each shot gets its own name unless two
				// land in the same millisecond.
				String filePath = String.format("%s/%d.jpg", Environment.getExternalStorageDirectory(), System.currentTimeMillis());
				FileOutputStream outStream = null;
				try {
					outStream = new FileOutputStream(filePath);
					outStream.write(data);
					outStream.close();
					// The path is stored only after a successful write; on failure handPhotoPath
					// keeps its earlier value and the screen stays, so the next tap resumes the
					// preview.
					GlobalVariableManager.getInstance().handPhotoPath = filePath;
					Log.d("Log", "onPictureTaken - wrote bytes: " + data.length);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					return;
				} finally {
					try {
						if (outStream != null)
							outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// Navigation happens only after a successful write. goToScreen gets a null first
				// argument, so ScreenManager decides which screen follows.
				ScreenManager.getInstance(getActivity()).goToScreen(null, R.id.layout_frame);

				// The analytics label joins style gender, style name, material name and stone name
				// with underscores and appends the spirit value. dispatchLocalHits then sends
				// queued hits right away instead of waiting for the next scheduled dispatch.
				String ringImageName = GlobalVariableManager.getInstance().ringStyle.gender + "_" + GlobalVariableManager.getInstance().ringStyle.name + "_"
						+ GlobalVariableManager.getInstance().ringMaterial.name + "_" + GlobalVariableManager.getInstance().ringStone.name
						+ (GlobalVariableManager.getInstance().ringSpirit);
				GoogleAnalyticsHelper.getInstance(getActivity()).sendEventToAnalytics(getString(R.string.google_analytics_category_final_view),
						getString(R.string.google_analytics_action_final_view), ringImageName);
				GoogleAnalytics.getInstance(getActivity().getApplicationContext()).dispatchLocalHits();

			}
		};
		// Closed in surfaceCreated once the camera has been opened.
		showProgressDialog(getString(R.string.fragment_hand_dialog_init_camera), 350);

		// Copies the overlay's top margin into the global manager. The cast holds only while
		// imgRing sits in a RelativeLayout.
		GlobalVariableManager.getInstance().ringMarginTop = ((RelativeLayout.LayoutParams) imgRing.getLayoutParams()).topMargin;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCapture:
			captureImage();
			break;

		default:
			break;
		}
	}

	// First press takes a picture, the next one resumes the preview
	private void captureImage() {
		// A tap before the camera opens, or after opening failed, is ignored.
		if (camera == null)
			return;
		if (!isCaptured) {
			// The camera stops its preview after takePicture, which is why the second tap must
			// call startPreview.
			camera.takePicture(shutterCallback, rawCallback, jpegCallback);

			isCaptured = true;
		} else {
			camera.startPreview();
			isCaptured = false;
		}
	}

	private void start_camera() {
		try {
			// Opens the first back-facing camera. A RuntimeException here, such as when another
			// app holds the camera, is logged and leaves the preview blank.
			camera = Camera.open();
			Camera.Parameters params = camera.getParameters();
			// Continuous picture focus is used only when the device lists it; otherwise the
			// default focus mode stays.
			if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			camera.setParameters(params);
			// Rotates the preview 90 degrees for the portrait layout. This call does not rotate
			// the saved JPEG bytes.
			camera.setDisplayOrientation(90);

		} catch (RuntimeException e) {
			Log.e(tag, "init_camera: " + e);
			return;
		}
		try {
			// The preview can start only once the surface exists, which is why this runs from
			// surfaceCreated.
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (Exception e) {
			Log.e(tag, "init_camera: " + e);
			return;
		}
	}

	/**
	 * Called from surfaceDestroyed and onDestroyView so the camera is released for other apps;
	 * surfaceCreated opens it again.
	 */
	private void stop_camera() {
		if (camera == null)
			return;
		// Nulling the field after release makes a second call do nothing and lets captureImage see
		// that no camera is open.
		camera.stopPreview();

		camera.release();
		camera = null;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		start_camera();
		closeProgressDialog();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stop_camera();
	}
}
