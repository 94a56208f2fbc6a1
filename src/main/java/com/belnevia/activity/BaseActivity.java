package com.belnevia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's activities, with the shared yes/no question dialog.
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Shows alertDialog with the title, the message and a yes and a no button that call the given
	 * listeners.
	 */
	public void showYesNoDialog(AlertDialog alertDialog, Activity activity, String title, String message,
			String yesText, String noText, DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no) {
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// The positive and negative slots set where each button sits on screen; a null listener
		// still lets its button close the dialog.
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, yesText, yes);
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, noText, no);
		alertDialog.show();
	}
}
