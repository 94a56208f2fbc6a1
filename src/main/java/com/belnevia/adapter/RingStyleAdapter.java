/*
 * Lists ring styles with a display name, description, optional quoted sub-name and asset image,
 * plus an indicator image chosen from the global ring gender. Fonts are applied once per inflated
 * row and kept through the ViewHolder tag. The adapter also stores a selected style for callers,
 * which getView itself never reads.
 */
package com.belnevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevia.R;
import com.belnevia.common.Enum;
import com.belnevia.common.FontHelper;
import com.belnevia.common.ImageViewHelper;
import com.belnevia.manager.GlobalVariableManager;
import com.belnevia.model.RingStyleModel;

import java.util.ArrayList;

public class RingStyleAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Kept as a field but reset and reassigned on every getView call, so it only refers to the row
	 * currently being bound.
	 */
	private ViewHolder holder;
	private ArrayList<RingStyleModel> ringStyles;
	private LayoutInflater mInflater;
	
	private RingStyleModel currentSelectRingStyle;
	
	public RingStyleAdapter(Context context, ArrayList<RingStyleModel> items){
		mContext = context;
		ringStyles = items;
		mInflater = LayoutInflater.from(mContext);
		
	}
	
	@Override
	public int getCount() {
		return ringStyles.size();
	}

	@Override
	public RingStyleModel getItem(int position) {
		return ringStyles.get(position);
		
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell styles apart; use the position or
		// getItem instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		// Fonts are set only when a row is inflated, and a reused row keeps the typefaces it was
		// given then.
		if (convertView == null) {
			// inflate
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.fragment_ring_style_item, parent, false);
			
			holder.tvRingStyleNameLeft = (TextView)convertView.findViewById(R.id.tvRingStyleNameLeft);
			FontHelper.getInstance(mContext).setFontForView(holder.tvRingStyleNameLeft, Enum.FONT_HELPER.CEICILIALTSTD_HEAVY, Enum.FONT_HELPER_VIEW_TYPE.TEXTVIEW);
			holder.tvRingStyleDescriptionLeft = (TextView)convertView.findViewById(R.id.tvRingStyleDescriptionLeft);
			FontHelper.getInstance(mContext).setFontForView(holder.tvRingStyleDescriptionLeft, Enum.FONT_HELPER.CEICILIALTSTD_ROMAN, Enum.FONT_HELPER_VIEW_TYPE.TEXTVIEW);
			holder.imgRingStyleImageLeft = (ImageView)convertView.findViewById(R.id.imgRingStyleImageLeft);
			holder.layoutImageLeft = (RelativeLayout)convertView.findViewById(R.id.layoutImageLeft);
			holder.imgIndicator = (ImageView)convertView.findViewById(R.id.imgIndicator);
			holder.tvRingStyleSubName = (TextView)convertView.findViewById(R.id.tvRingStyleSubName);
			FontHelper.getInstance(mContext).setFontForView(holder.tvRingStyleSubName, Enum.FONT_HELPER.CEICILIALTSTD_LIGHT_ITALIC, Enum.FONT_HELPER_VIEW_TYPE.TEXTVIEW);
			
			convertView.setTag(holder);
			
		} else {
			// re-use
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tvRingStyleNameLeft.setText(ringStyles.get(position).displayName);
		holder.tvRingStyleDescriptionLeft.setText(ringStyles.get(position).description);
		// An empty sub-name hides the line; any other value is wrapped in double quotes, so
		// Classic shows as "Classic". subName must not be null here.
		if(ringStyles.get(position).subName.equals("")){
			holder.tvRingStyleSubName.setVisibility(View.GONE);
		}else{
			holder.tvRingStyleSubName.setVisibility(View.VISIBLE);
			holder.tvRingStyleSubName.setText("\"" + ringStyles.get(position).subName + "\"");
		}
		
		
		ImageViewHelper.getInstance(mContext).setImageForImageViewFromAsset(holder.imgRingStyleImageLeft, ringStyles.get(position).image);
		
		// The indicator depends only on the shared gender setting, not on the row, so every row
		// shows the same indicator at any given time.
		if(GlobalVariableManager.getInstance().ringGender == Enum.RING_GENDER.GENDER_MALE){
			holder.imgIndicator.setImageResource(R.drawable.fragment_ringstyle_indicator);
		}else{
			holder.imgIndicator.setImageResource(R.drawable.fragment_ringstyle_indicator_guy);
		}
		
		return convertView;
	}
	
	protected class ViewHolder {
		public TextView tvRingStyleNameLeft;
		public TextView tvRingStyleDescriptionLeft;
		public ImageView imgRingStyleImageLeft;
		public RelativeLayout layoutImageLeft;
		public ImageView imgIndicator;
		public TextView tvRingStyleSubName;
	}

	/**
	 * Holds the selection for callers only. getView does not read it, so changing it does not
	 * redraw the list.
	 */
	public RingStyleModel getCurrentSelectRingStyle() {
		return currentSelectRingStyle;
	}

	public void setCurrentSelectRingStyle(RingStyleModel currentSelectRingStyle) {
		this.currentSelectRingStyle = currentSelectRingStyle;
	}
	
}
