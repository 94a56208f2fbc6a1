/*
 * Shows the finished hand-and-ring photo and offers three actions. Buy opens a new RepFragment,
 * try again opens a new RingStyleFragment, and share opens a bottom dialog. The dialog's six
 * positions route to shareSocial, to ShareMessageTask or to a gallery save thread. Every share
 * path reads the photo from handRingPhotoPath in the GlobalVariableManager singleton, so that path
 * must be set before this screen is shown. Screen changes replace whatever is in layout_frame.
 */
package com.belnevia.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevia.R;
import com.belnevia.common.Constant;
import com.belnevia.common.FontHelper;
import com.belnevia.common.ImageUtils;
import com.belnevia.manager.GlobalVariableManager;
import com.belnevia.view.BottomPopDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class CongratulationFragment extends BaseFragment implements View.OnClickListener, BottomPopDialog.BottomPopDialogListener {
	private View rootView;

	private RelativeLayout layoutBuyIt;
	private RelativeLayout layoutShareIt;
	private RelativeLayout layoutTryAgain;

	private TextView txtBuyIt;
	private TextView txtShareIt;
	private TextView txtTryAgain;
	private TextView txtWouldYouLike;

	/**
	 * When this is set true before the view is built, initControl taps the share layout at the end
	 * of setup, so the screen opens with the share dialog already showing.
	 */
	public Boolean isFirst = false;

	private ImageView imgRingHand;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Marks this screen as current in a global tag. It is set on every view creation,
		// including a return from the back stack.
		Constant.TAG_CURRENT_FRAGMENT = Constant.TAG_FRAGMENT_CONGRAT;
		// A view kept from an earlier call is detached from its old parent first, and the field is
		// then overwritten by a newly inflated view.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
				parent.removeView(rootView);
		}
		rootView = inflater.inflate(R.layout.fragment_congrat, container, false);
		return rootView;
	}

	/**
	 * Finds the views, wires the three option layouts to onClick, and applies backgrounds and
	 * fonts. It must run before initData, which draws into the imgRingHand found here.
	 */
	protected void initControl() {
		super.initControl();
		txtBuyIt = (TextView) getView().findViewById(R.id.txtBuyIt);
		txtShareIt = (TextView) getView().findViewById(R.id.txtShareIt);
		txtTryAgain = (TextView) getView().findViewById(R.id.txtTryAgain);
		txtWouldYouLike = (TextView) getView().findViewById(R.id.txtWouldYouLike);

		imgRingHand = (ImageView) getView().findViewById(R.id.imgRingHand);

		layoutBuyIt = (RelativeLayout) getView().findViewById(R.id.buyItLayout);
		layoutBuyIt.setOnClickListener(this);
		layoutShareIt = (RelativeLayout) getView().findViewById(R.id.shareItLayout);
		layoutShareIt.setOnClickListener(this);
		layoutTryAgain = (RelativeLayout) getView().findViewById(R.id.tryAgainLayout);
		layoutTryAgain.setOnClickListener(this);

		// The ring gender picks one of two sets of selector backgrounds for the three option
		// buttons. Any value other than GENDER_FEMALE takes the second branch.
		if (GlobalVariableManager.getInstance().ringGender == com.belnevia.common.Enum.RING_GENDER.GENDER_FEMALE) {
			layoutBuyIt.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_fragment_congrat_male_buyit));
			layoutShareIt.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_fragment_congrat_male_shareit));
			layoutTryAgain.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_fragment_congrat_male_tryagain));
		} else {
			layoutBuyIt.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_fragment_congrat_female_buyit));
			layoutShareIt.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_fragment_congrat_female_shareit));
			layoutTryAgain.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_fragment_congrat_female_tryagain));
		}

		// Set font for view
		FontHelper.getInstance(getActivity()).setFontForView(txtBuyIt, com.belnevia.common.Enum.FONT_HELPER.CEICILIALTSTD_HEAVY, com.belnevia.common.Enum.FONT_HELPER_VIEW_TYPE.TEXTVIEW);
		FontHelper.getInstance(getActivity()).setFontForView(txtShareIt, com.belnevia.common.Enum.FONT_HELPER.CEICILIALTSTD_HEAVY, com.belnevia.common.Enum.FONT_HELPER_VIEW_TYPE.TEXTVIEW);
		FontHelper.getInstance(getActivity()).setFontForView(txtTryAgain, com.belnevia.common.Enum.FONT_HELPER.CEICILIALTSTD_HEAVY, com.belnevia.common.Enum.FONT_HELPER_VIEW_TYPE.TEXTVIEW);
		FontHelper.getInstance(getActivity()).setFontForView(txtWouldYouLike, com.belnevia.common.Enum.FONT_HELPER.WHITNEY_SEMIBOLD, com.belnevia.common.Enum.FONT_HELPER_VIEW_TYPE.TEXTVIEW);

		// This runs last so every listener and background is in place before the simulated tap
		// opens the share dialog.
		if (isFirst) {
			getView().findViewById(R.id.shareItLayout).performClick();
		}

	}

	@Override
	protected void initData() {
		super.initData();

		// Decodes the full-size photo on the calling thread. If the file cannot be decoded,
		// decodeFile returns null and the image view is left empty.
		imgRingHand.setImageBitmap(BitmapFactory.decodeFile(GlobalVariableManager.getInstance().handRingPhotoPath));

	}

	@Override
	public void onClick(View v) {
		// Buy and try again each replace the content of layout_frame with a new fragment and
		// commit. Share only opens a dialog, whose item positions are handled in
		// OnBottomPopDialogItemClick.
		switch (v.getId()) {
		case R.id.buyItLayout:
			RepFragment repFragment = new RepFragment();
			// RepFragment's static flag is cleared before the commit, so the new screen sees the
			// value false.
			RepFragment.isComeFromMenu = false;
			getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, repFragment, Constant.TAG_FRAGMENT_REPRESENTATIVE).commit();
			break;
		case R.id.shareItLayout:
			// The order of these labels fixes positions 0 to 5, which OnBottomPopDialogItemClick
			// switches on. Reordering one requires changing the other.
			BottomPopDialog dialog = new BottomPopDialog(getActivity(), new String[] { "Instagram", "Facebook", "Twitter", "Email", "Text Message",
					"Save Image" });
			dialog.setBottomPopDialogListener(this);
			dialog.show();
			break;
		case R.id.tryAgainLayout:
			RingStyleFragment ringStyleFragment = new RingStyleFragment();
			// Hands the current data object to the ring style screen, so that screen starts with
			// the same data.
			ringStyleFragment.data = this.data;
			getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.layout_frame, ringStyleFragment, Constant.TAG_FRAGMENT_RING_STYLE).commit();
			break;

		default:
			break;
		}
	}

	@Override
	public void OnBottomPopDialogItemClick(int position) {
		// Positions 0 to 3 share through a filtered chooser built by shareSocial. Position 4
		// prepares a resized copy in the background for messaging, and 5 saves the photo to the
		// gallery. Any other position does nothing.
		switch (position) {
		case 0:
			// Instagram
			shareSocial(Constant.NAME_APP_INSTAGRAM);
			break;
		case 1:
			// Facebook
			shareSocial(Constant.NAME_APP_FACEBOOK);
			break;
		case 2:
			// Twitter
			shareSocial(Constant.NAME_APP_TWITTER);
			break;
		case 3:
			// Mail
			shareSocial(Constant.NAME_APP_EMAIL);
			break;
		case 4:
			// Message
			new ShareMessageTask().execute();
			break;
		case 5:
			// Save Image
			showProgressDialog("Saving to Gallery", 400);
			Thread thread = new Thread(new Runnable() {
				// Created on the UI thread so the dialog is closed there
				@SuppressLint("HandlerLeak")
				Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						closeProgressDialog();
					}
				};

				@Override
				public void run() {
					ImageUtils imageUtil = new ImageUtils();
					// Decoding and writing the bitmap run off the UI thread, so a large photo does
					// not block the screen.
					File imageFile = imageUtil.saveBitmapToGallery(BitmapFactory.decodeFile(GlobalVariableManager.getInstance().handRingPhotoPath));

					// Asks the media scanner to index the new file so it shows up in gallery apps.
					// No completion callback is passed.
					MediaScannerConnection.scanFile(CongratulationFragment.this.getActivity(), new String[] { imageFile.getPath() }, new String[] { "image/*" },
							null);

					// The message content is ignored; any message closes the dialog.
					handler.sendEmptyMessage(0);
				}
			});
			thread.start();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds one ACTION_SEND intent for each installed image/png share activity whose package or
	 * class name, lowercased, contains nameApp. It then opens a chooser limited to those. For
	 * example, with two matching activities the first becomes the chooser's main intent and the
	 * second is added through EXTRA_INITIAL_INTENTS. If the query returns no activities at all,
	 * the method does nothing.
	 */
	@SuppressLint("DefaultLocale")
	private void shareSocial(String nameApp) {
		File f = new File(GlobalVariableManager.getInstance().handRingPhotoPath);

		List<Intent> targetedShareIntents = new ArrayList<Intent>();
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("image/png");

		List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(share, 0);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {
				Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);

				targetedShare.setType("image/png");

				// Only the package and class names are lowercased, so a match needs nameApp itself
				// to hold no uppercase letters.
				if (info.activityInfo.packageName.toLowerCase().contains(nameApp) || info.activityInfo.name.toLowerCase().contains(nameApp)) {
					// Email targets get the long promotional body and an email-specific subject.
					// All other targets get the shared text and subject from resources.
					if (nameApp.equals(Constant.NAME_APP_EMAIL)) {
						targetedShare.putExtra(Intent.EXTRA_TEXT,
								"Check out this ring I tried on from the Ringcrest Class Ring App. What do you think? "
										+ "You can download the app too at ringcrest.example/iphone for iPhone or ringcrest.example/droid for Android. "
										+ "Visit the website to create your fully customized ring at highschool.ringcrest.example");
						targetedShare.putExtra(Intent.EXTRA_TITLE, getString(R.string.text_sharing_title));
						targetedShare.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.text_sharing_email_subject));
					} else {
						targetedShare.putExtra(Intent.EXTRA_TEXT, getString(R.string.text_sharing_text));
						targetedShare.putExtra(Intent.EXTRA_TITLE, getString(R.string.text_sharing_title));
						targetedShare.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.text_sharing_subject));
					}

					// The image is attached only when the photo file exists; otherwise the share
					// carries text alone.
					if (f.exists()) {
						targetedShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
					}

					// Pinning the package makes each intent open exactly that app rather than
					// offering every share target.
					targetedShare.setPackage(info.activityInfo.packageName);

					targetedShareIntents.add(targetedShare);

				}
			}

			try {
				// remove(0) throws when nothing matched, which lands in the catch and shows the
				// missing-app alert. The same alert covers a failure of startActivity.
				Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), getString(R.string.title_choose_app_to_share));
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));

				startActivity(chooserIntent);
			} catch (Exception e) {
				showAlertDialog(getString(R.string.dialog_title_warning), getString(R.string.dialog_message_missing_app), getString(R.string.dialog_ok_button));
			}

		}
	}

	public void sendHangout(String message) {
		Intent hangouts = new Intent(Intent.ACTION_SEND);
		File f = new File(GlobalVariableManager.getInstance().handRingPhotoPath);
		hangouts.setType("image/*");
		hangouts.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + f.getAbsolutePath()));
		hangouts.setPackage(Constant.NAME_APP_MESSAGE);
		hangouts.setType("text/plain");
		hangouts.putExtra(Intent.EXTRA_TEXT, message);
		getActivity().startActivity(Intent.createChooser(hangouts, "Hangouts is not installed."));
	}

	/**
	 * Prepares a resized copy of the photo in the background. It then starts a send intent on the
	 * UI thread in onPostExecute, with the promotional text in both the sms_body extra and
	 * EXTRA_TEXT.
	 */
	class ShareMessageTask extends AsyncTask<Void, Void, Void> {
		File fileToShare = null;

		@Override
		protected Void doInBackground(Void... params) {
			ImageUtils imageUtil = new ImageUtils();
			// Reads from the same global photo path as the other share paths. The file reference
			// it produces is the only state passed on to onPostExecute.
			fileToShare = imageUtil.generateFileBitmap(ImageUtils.resizeImage(GlobalVariableManager.getInstance().handRingPhotoPath));

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Nothing is sent unless a file was produced and still exists on disk.
			if (fileToShare != null)
				if (fileToShare.exists()) {
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.putExtra("sms_body",
							"Check out this ring I tried on from the Ringcrest Class Ring App. What do you think? "
									+ "You can download the app too at ringcrest.example/iphone for iPhone or ringcrest.example/droid for Android. "
									+ "Visit the website to create your fully customized ring at highschool.ringcrest.example");
					sendIntent
							.putExtra(
									Intent.EXTRA_TEXT,
									"Check out this ring I tried on from the Ringcrest Class Ring App. What do you think? "
											+ "You can download the app too at ringcrest.example/iphone for iPhone or ringcrest.example/droid for Android. "
											+ "Visit the website to create your fully customized ring at highschool.ringcrest.example");
					sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fileToShare.getAbsolutePath()));
					sendIntent.setType("image/png");
					startActivity(sendIntent);
				}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
