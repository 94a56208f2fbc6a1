/*
 * Lets the user place a ring image over a photo of their hand, drag it, rotate and resize it with
 * two handle buttons, then flatten the composed layout with a watermark into a saved image.
 * initData loads the hand photo rotated by 90 and a ring asset whose name is built from the
 * material, stone and spirit held in GlobalVariableManager. The touch handlers share preX/preY,
 * curX/curY and the ring centre fields: ACTION_DOWN seeds them, and each ACTION_MOVE reads and
 * then advances them. Touching the ring shows the handles, while touching the hand or sharing
 * hides them.
 */
package com.belnevia.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belnevia.R;
import com.belnevia.common.Constant;
import com.belnevia.common.ImageUtils;
import com.belnevia.common.ImageViewHelper;
import com.belnevia.manager.GlobalVariableManager;
import com.belnevia.manager.ScreenManager;

public class TryItOnFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {
	
	private View rootView;
	private AbsoluteLayout layoutPhotoStyler;
	private RelativeLayout layoutRing;
	private Drawable drawableHand;
	private ImageView imgRing, btnShare, btnScale, imgHand, btnRotate;
	/**
	 * Gesture state shared by every touch target; preX/preY always hold the last pointer position,
	 * so each MOVE works on an incremental delta rather than the total since DOWN.
	 */
	float curX, curY, preX, preY, offsetX, offsetY;
	/**
	 * Centre of layoutRing, computed on ACTION_DOWN of the rotate or scale handle and held fixed
	 * for the rest of that gesture.
	 */
	float centerPointXLayoutRing, centerPointYLayoutRing;
	double preDegree, curDegree, offsetDegree;
	float curRingRotate = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Detaches a previously inflated root from its old parent before a new one is inflated.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
				parent.removeView(rootView);
		}
		rootView = inflater.inflate(R.layout.fragment_try_it_on, container, false);
		return rootView;
	}
	
	@Override
	protected void initControl() {
		super.initControl();
		
		btnShare = (ImageView) getView().findViewById(R.id.btnShare);
		btnShare.setOnClickListener(this);
		imgRing = (ImageView) getView().findViewById(R.id.imgRing);
		imgRing.setOnTouchListener(this);
		imgHand = (ImageView) getView().findViewById(R.id.imgHand);
		imgHand.setOnTouchListener(this);
		layoutPhotoStyler = (AbsoluteLayout) getView().findViewById(R.id.layoutPhotoStyler);
		// Needed so onClick can read the composed hand and ring pixels through getDrawingCache.
		layoutPhotoStyler.setDrawingCacheEnabled(true);
		layoutRing =  (RelativeLayout) getView().findViewById(R.id.layoutRing);
		btnScale = (ImageView) getView().findViewById(R.id.btnScale);
		btnScale.setOnTouchListener(this);
		btnRotate = (ImageView) getView().findViewById(R.id.btnRotate);
		btnRotate.setOnTouchListener(this);
		
		// Runs after the lookups because it reads the layout params of both layoutRing and
		// imgRing.
		adjustRingPosition();
	}
	
	private void adjustRingPosition() {
		DisplayMetrics displayMetric = getActivity().getResources().getDisplayMetrics();
		// Half the screen width (integer division) minus the full layout width puts the right edge
		// at the centre, e.g. 1080 wide and 300 wide gives x = 540 - 300 = 240.
		layoutRing.setX(displayMetric.widthPixels / 2 - layoutRing.getLayoutParams().width);
		// Offsets the stored top margin by twice the gap between the frame and ring heights, e.g.
		// 500 - (200 - 160) * 2 = 420.
		layoutRing.setY(GlobalVariableManager.getInstance().ringMarginTop - (layoutRing.getLayoutParams().height - imgRing.getLayoutParams().height) * 2);
	}
	
	@Override
	protected void initFont() {
		super.initFont();
		
	}
	
	@Override
	protected void initData() {
		super.initData();
		
		Constant.TAG_CURRENT_FRAGMENT = Constant.TAG_FRAGMENT_TRY_IT_ON;
		
		// An empty path skips loading, so imgHand keeps whatever the layout gives it.
		if (!GlobalVariableManager.getInstance().handPhotoPath.equals("")) {
			drawableHand = new ImageUtils().convertBitmapToDrawable(new ImageUtils().rotateImage(GlobalVariableManager.getInstance().handPhotoPath, getActivity(), 90), getActivity());
			imgHand.setImageDrawable(drawableHand);
		}
		if (!GlobalVariableManager.getInstance().ringMaterial.image.equals("") && !GlobalVariableManager.getInstance().ringStone.image.equals("")) {
			// Asset name is the material image, an underscore, the stone name and the spirit value
			// joined with no separator.
			String ringImageName = GlobalVariableManager.getInstance().ringMaterial.image + "_" + GlobalVariableManager.getInstance().ringStone.name + GlobalVariableManager.getInstance().ringSpirit;
			ImageViewHelper.getInstance(getActivity()).setImageForImageViewFromAsset(imgRing, ringImageName);
		}
		
	}

	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.btnShare:
			// Handles and the orange border are hidden first so they are not part of the captured
			// image.
			selectRing(false);
			ImageUtils imageUtil = new ImageUtils();
			Bitmap finalDesignBitmap = layoutPhotoStyler.getDrawingCache();
			Bitmap waterMarkOverlay = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_watermark));
			Paint paint = new Paint();
			Canvas canvas = new Canvas(finalDesignBitmap);
			// Watermark sits 10 px from the left and flush with the bottom, e.g. 1200 - 100 puts
			// its top at y = 1100.
			canvas.drawBitmap(waterMarkOverlay, 10, finalDesignBitmap.getHeight() - waterMarkOverlay.getHeight(), paint);
			
			// Saved path is kept in GlobalVariableManager before the frame is switched.
			GlobalVariableManager.getInstance().handRingPhotoPath = imageUtil.saveBitmapToPhone(finalDesignBitmap);
			ScreenManager.getInstance(getActivity()).goToScreen(null, R.id.layout_frame);
			break;
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId()) {
		case R.id.imgRing:
			switch (event.getAction()) {
	        	case MotionEvent.ACTION_DOWN:
	        		selectRing(true);
	        		// Raw screen coordinates are used because the view itself moves during the
	        		// drag, which would shift view-local coordinates.
	        		preX = event.getRawX(); preY = event.getRawY();
	        		break;
	        	case MotionEvent.ACTION_MOVE:
	        		curX = event.getRawX(); curY = event.getRawY();
	        		offsetX = curX - preX; offsetY = curY - preY;
	        		// Example: pre (100, 200) and cur (110, 195) give an offset of (10, -5),
	        		// moving the frame right 10 and up 5.
	        		layoutRing.setX(layoutRing.getX() + offsetX);
	        		layoutRing.setY(layoutRing.getY() + offsetY);
	        		preX = curX; preY = curY;
	        		break;
			}
			break;
		case R.id.imgHand:
			// Any touch on the hand deselects the ring.
			selectRing(false);
			break;
		case R.id.btnRotate:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				AbsoluteLayout.LayoutParams paramsLayoutRing = (AbsoluteLayout.LayoutParams)layoutRing.getLayoutParams();
				// Centre in layout coordinates, with the width and height halved by integer
				// division.
				centerPointXLayoutRing = layoutRing.getX() + paramsLayoutRing.width / 2;
				centerPointYLayoutRing = layoutRing.getY() + paramsLayoutRing.height / 2;
				// Raw Y is shifted by navigationBarHeight before it is compared with the centre;
				// the MOVE branch and the scale handle apply the same shift.
				preX = event.getRawX(); preY = event.getRawY() - GlobalVariableManager.getInstance().navigationBarHeight;
				break;
			case MotionEvent.ACTION_MOVE:
				curX = event.getRawX(); curY = event.getRawY() - GlobalVariableManager.getInstance().navigationBarHeight;
				
				// angle swept around the ring centre since the last move, worked out per quadrant
				double alpha = 0;
				
				// Branch chosen by the quadrant of the current point around the centre (y grows
				// downward). teta is the previous point's angle from the horizontal axis and beta
				// the current point's angle from the vertical axis, so 90 - (teta + beta) is the
				// angle between the two radii. Example: centre (100, 100), pre (50, 150) gives
				// teta 45, cur (60, 160) gives beta 33.69, so alpha is 11.31 and the rotation
				// drops by that.
				if (curX <= centerPointXLayoutRing && curY >= centerPointYLayoutRing) {
					double teta = Math.atan((preY - centerPointYLayoutRing) / (centerPointXLayoutRing - preX)) * 180 / Math.PI;
					double beta = Math.atan((centerPointXLayoutRing - curX) / (curY - centerPointYLayoutRing)) * 180 / Math.PI;
					if (teta < 0) teta *= -1;
					if (beta < 0) beta *= -1;
					alpha = 90 - (teta + beta);
					layoutRing.setRotation((float)(layoutRing.getRotation() - alpha));
				}else if (curX < centerPointXLayoutRing && curY < centerPointYLayoutRing) {
					double teta = Math.atan((centerPointYLayoutRing - preY) / (centerPointXLayoutRing - preX)) * 180 / Math.PI;
					double beta = Math.atan((centerPointXLayoutRing - curX) / (centerPointYLayoutRing - curY)) * 180 / Math.PI;		
					if (teta < 0) teta *= -1;
					if (beta < 0) beta *= -1;
					alpha = 90 - (teta + beta);
					layoutRing.setRotation((float)(layoutRing.getRotation() + alpha));
					
				}else if (curX >= centerPointXLayoutRing && curY <= centerPointYLayoutRing) {
					double teta = Math.atan((centerPointYLayoutRing - preY) / (preX - centerPointXLayoutRing)) * 180 / Math.PI;
					double beta = Math.atan((curX - centerPointXLayoutRing) / (centerPointYLayoutRing - curY)) * 180 / Math.PI;	
					if (teta < 0) teta *= -1;
					if (beta < 0) beta *= -1;
					alpha = 90 - (teta + beta);
					layoutRing.setRotation((float)(layoutRing.getRotation() - alpha));
				} else if (curX > centerPointXLayoutRing && curY > centerPointYLayoutRing) {
					double teta = Math.atan((preY - centerPointYLayoutRing) / (preX - centerPointXLayoutRing)) * 180 / Math.PI;
					double beta = Math.atan((curX - centerPointXLayoutRing) / (curY - centerPointYLayoutRing)) * 180 / Math.PI;		
					if (teta < 0) teta *= -1;
					if (beta < 0) beta *= -1;
					alpha = 90 - (teta + beta);
					layoutRing.setRotation((float)(layoutRing.getRotation() + alpha));
				}
				// Advancing the previous point makes the next MOVE measure only the new sweep.
				preX = curX; preY = curY;
				break;
	        }
			break;
		case R.id.btnScale:
			switch (event.getAction()) {
	        	case MotionEvent.ACTION_DOWN:
	        		// Same seeding as the rotate handle, so the quadrant test in MOVE uses a
	        		// centre fixed at touch-down.
	        		preX = event.getRawX(); preY = event.getRawY() - GlobalVariableManager.getInstance().navigationBarHeight;
	        		AbsoluteLayout.LayoutParams paramsLayoutRing = (AbsoluteLayout.LayoutParams)layoutRing.getLayoutParams();
					centerPointXLayoutRing = layoutRing.getX() + paramsLayoutRing.width / 2;
					centerPointYLayoutRing = layoutRing.getY() + paramsLayoutRing.height / 2;
	        		break;
	        	case MotionEvent.ACTION_MOVE:
	        		curX = event.getRawX(); curY = event.getRawY() - GlobalVariableManager.getInstance().navigationBarHeight;
	        		offsetX = curX - preX; offsetY = curY - preY;
	        		paramsLayoutRing = (AbsoluteLayout.LayoutParams)layoutRing.getLayoutParams();
	        		RelativeLayout.LayoutParams paramsRing = (RelativeLayout.LayoutParams) imgRing.getLayoutParams();
	        		// In the left quadrants, moving left (negative offsetX) grows the width, and
	        		// the height is rebuilt from the new width, e.g. width 200, offsetX -10,
	        		// offsetY 5 gives width 210 and height 205.
	        		if (curX <= centerPointXLayoutRing && curY >= centerPointYLayoutRing) {
		        		paramsLayoutRing.width -= offsetX;
		        		paramsLayoutRing.height = (int) (paramsLayoutRing.width - offsetY);
		        		paramsRing.width -= offsetX;
		        		paramsRing.height = (int) (paramsRing.width - offsetY);
	        		} else if (curX < centerPointXLayoutRing && curY < centerPointYLayoutRing) {
	        			paramsLayoutRing.width -= offsetX;
		        		paramsLayoutRing.height = (int) (paramsLayoutRing.width - offsetY);
		        		paramsRing.width -= offsetX;
		        		paramsRing.height = (int) (paramsRing.width - offsetY);
	        		} else if (curX >= centerPointXLayoutRing && curY <= centerPointYLayoutRing) {
	        			// In the right quadrants the signs flip, e.g. width 200, offsetX 10,
	        			// offsetY -4 gives width 210 and height 206.
	        			paramsLayoutRing.width += offsetX;
		        		paramsLayoutRing.height = (int) (paramsLayoutRing.width + offsetY);
		        		paramsRing.width += offsetX;
		        		paramsRing.height = (int) (paramsRing.width + offsetY);
	        		} else if (curX > centerPointXLayoutRing && curY > centerPointYLayoutRing) {
	        			paramsLayoutRing.width += offsetX;
		        		paramsLayoutRing.height = (int) (paramsLayoutRing.width + offsetY);
		        		paramsRing.width += offsetX;
		        		paramsRing.height = (int) (paramsRing.width + offsetY);
	        		}
	        		// Params are set back on both views so the size change is laid out.
	        		layoutRing.setLayoutParams(paramsLayoutRing);
	        		imgRing.setLayoutParams(paramsRing);
	        		preX = curX; preY = curY;
	        		break;
			}
			break;
		}
		// Consuming every event keeps the DOWN and MOVE stream coming to the touched view.
		return true;
	}
	
	/**
	 * Shows both handles with an orange circular border when true, and hides them and clears the
	 * background when false.
	 */
	private void selectRing(boolean isSelect) {
		if (isSelect) {
			btnScale.setVisibility(View.VISIBLE);
			btnRotate.setVisibility(View.VISIBLE);
			layoutRing.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_orange_border_circle));
		} else {
			btnScale.setVisibility(View.GONE);
			btnRotate.setVisibility(View.GONE);
			layoutRing.setBackgroundDrawable(null);
		}
	}
}
