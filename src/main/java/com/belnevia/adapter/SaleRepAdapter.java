/*
 * Backs a list of sales representatives, showing each SaleRepModel's first name, last name,
 * business phone and email in one row. Tapping the phone or email area asks for confirmation
 * through the host BaseActivity's showYesNoDialog, then places a call or opens an email-app
 * chooser. getView inflates a row only when none is recycled and caches its views in a ViewHolder
 * stored as the row's tag. Every bind resets the texts, fonts and both click listeners. The
 * handlers look up mItems at the captured position only when tapped, and they cast the Activity to
 * BaseActivity, so the host must be one.
 */
package com.belnevia.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevia.R;
import com.belnevia.activity.BaseActivity;
import com.belnevia.common.Constant;
import com.belnevia.common.Enum;
import com.belnevia.common.FontHelper;
import com.belnevia.model.SaleRepModel;

import java.util.ArrayList;
import java.util.List;

public class SaleRepAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	/**
	 * Public and read again by the click handlers when a row is tapped, so changing its contents
	 * after binding changes which number or address a tap uses.
	 */
	public List<SaleRepModel> mItems;
	private Activity mContext;

	public SaleRepAdapter(Activity context, List<SaleRepModel> items){
		mItems = items;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public SaleRepModel getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item when the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled row is available; otherwise the holder saved by
		// setTag is reused and no lookup is repeated.
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.fragment_rep_item, parent, false);
			holder = new ViewHolder();
			holder.tvFirstName = (TextView)convertView.findViewById(R.id.tv_first_name);
			holder.tvLastName = (TextView)convertView.findViewById(R.id.tv_last_name);
			holder.tvBusPhoneNBR = (TextView)convertView.findViewById(R.id.tv_bus_phone_nbr);
			holder.tvEmail = (TextView)convertView.findViewById(R.id.tv_email);

			holder.layoutPhone = (LinearLayout)convertView.findViewById(R.id.layout_phone);
			holder.layoutEmail = (LinearLayout)convertView.findViewById(R.id.layout_email);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		final SaleRepModel item = mItems.get(position);
		// toString on each field throws NullPointerException when that field is null, so every
		// model field shown here must be non-null.
		holder.tvFirstName.setText(item.salesRepFirstName.toString());
		holder.tvLastName.setText(item.salesRepLastName.toString());
		holder.tvBusPhoneNBR.setText(item.busPhoneNBR.toString());
		holder.tvEmail.setText(item.email.toString());

		setFont(holder);

		// Listeners are set again on every bind so that a recycled row does not keep the position
		// of the item it showed before.
		holder.layoutPhone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A blank or whitespace-only number such as "  " trims to "", so the tap does
				// nothing.
				if(!mItems.get(position).busPhoneNBR.trim().equals("")) {
					BaseActivity baseActivity = (BaseActivity)mContext;
					AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
					DialogInterface.OnClickListener yes = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// ACTION_CALL dials at once with no dialer screen, which is why the
							// yes/no dialog comes first; on Android it needs the CALL_PHONE
							// permission.
							Intent callIntent = new Intent(Intent.ACTION_CALL);
							// The untrimmed number goes into the tel: URI, while the check above
							// used the trimmed value.
							callIntent.setData(Uri.parse("tel:" + mItems.get(position).busPhoneNBR));
							mContext.startActivity(callIntent);
						}
					};
					DialogInterface.OnClickListener no = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					};

					baseActivity.showYesNoDialog(alertDialog, mContext,
							mContext.getString(R.string.dialog_title_warning),
							mContext.getString(R.string.dialog_message_warning_call_phone, mItems.get(position).busPhoneNBR),
							mContext.getString(R.string.dialog_yes_button),
							mContext.getString(R.string.dialog_no_button),
							yes, no);
				}
			}
		});

		holder.layoutEmail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!mItems.get(position).email.trim().equals("")) {
					BaseActivity baseActivity = (BaseActivity)mContext;
					AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
					DialogInterface.OnClickListener yes = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							List<Intent> targetedShareIntents = new ArrayList<Intent>();
							Intent share = new Intent(Intent.ACTION_SEND);
							share.setType("message/rfc822");
							// Lists every installed activity that accepts ACTION_SEND with the
							// message/rfc822 type; if none do, the tap ends here with no message.
							List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(share, 0);
							if (!resInfo.isEmpty()){
								for (ResolveInfo info : resInfo) {
									Intent targetedShare = new Intent(Intent.ACTION_SEND);
									targetedShare.setType("message/rfc822");

									// Keeps only apps whose lowercased package or activity name
									// contains NAME_APP_EMAIL; for example com.example.mail
									// matches but com.example.sms does not.
									if((info.activityInfo.packageName.toLowerCase().contains(Constant.NAME_APP_EMAIL)
											|| info.activityInfo.name.toLowerCase().contains(Constant.NAME_APP_EMAIL))) {
										targetedShare.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { mItems.get(position).email.trim() });
										targetedShare.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
										targetedShare.putExtra(android.content.Intent.EXTRA_TEXT, "");

										// Pins each intent to one app, so the chooser offers
										// exactly the filtered apps.
										targetedShare.setPackage(info.activityInfo.packageName);
										targetedShareIntents.add(targetedShare);
									}
								}
								try {
									// The first filtered intent becomes the chooser's base and the
									// rest go in EXTRA_INITIAL_INTENTS; if no app passed the
									// filter, remove(0) throws and the catch below shows the
									// missing-app alert.
									Intent chooserIntent =
											Intent.createChooser(targetedShareIntents.remove(0),
													mContext.getString(R.string.dialog_message_choose_email_app));
									chooserIntent.putExtra(
											Intent.EXTRA_INITIAL_INTENTS,
											targetedShareIntents.toArray(new Parcelable[0]));
									mContext.startActivity(chooserIntent);
								} catch (Exception ex) {
									showAlertDialog(mContext.getString(R.string.dialog_title_warning),
											mContext.getString(R.string.dialog_message_missing_app),
											mContext.getString(R.string.dialog_ok_button));
								}

							}
						}
					};
					DialogInterface.OnClickListener no = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					};

					baseActivity.showYesNoDialog(alertDialog, mContext,
							mContext.getString(R.string.dialog_title_warning),
							mContext.getString(R.string.dialog_message_warning_send_mail, mItems.get(position).email),
							mContext.getString(R.string.dialog_yes_button),
							mContext.getString(R.string.dialog_no_button),
							yes, no);
				}
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's view lookups so findViewById runs only when a row is inflated.
	 */
	protected class ViewHolder {
		public TextView tvFirstName;
		public TextView tvLastName;
		public TextView tvBusPhoneNBR;
		public TextView tvEmail;
		public LinearLayout layoutPhone;
		public LinearLayout layoutEmail;
	}

	/**
	 * Builds a dialog with a single negative button that only dismisses it.
	 */
	private void showAlertDialog(String title, String message, String cancelButtonTitle) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
		dialogBuilder.setMessage(message);
		dialogBuilder.setTitle(title);
		dialogBuilder.setNegativeButton(cancelButtonTitle, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog alertDialog = dialogBuilder.create();
		if (!alertDialog.isShowing())
			alertDialog.show();
	}

	/**
	 * Phone and email get the bold face and the names the heavy face; FontHelper loads each face
	 * from assets on every call, so this runs once per bind.
	 */
	private void setFont(ViewHolder holder) {
		FontHelper.getInstance(mContext).setFontForView(holder.tvBusPhoneNBR, Enum.FONT_HELPER.CEICILIALTSTD_BOLD, Enum.FONT_HELPER_VIEW_TYPE.TEXTVIEW);
		FontHelper.getInstance(mContext).setFontForView(holder.tvEmail, Enum.FONT_HELPER.CEICILIALTSTD_BOLD, Enum.FONT_HELPER_VIEW_TYPE.TEXTVIEW);
		FontHelper.getInstance(mContext).setFontForView(holder.tvFirstName, Enum.FONT_HELPER.CEICILIALTSTD_HEAVY, Enum.FONT_HELPER_VIEW_TYPE.TEXTVIEW);
		FontHelper.getInstance(mContext).setFontForView(holder.tvLastName, Enum.FONT_HELPER.CEICILIALTSTD_HEAVY, Enum.FONT_HELPER_VIEW_TYPE.TEXTVIEW);
	}
}
