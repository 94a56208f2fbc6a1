/*
 * Lists ring stones as image cells and marks one of them as selected. getView loads each stone's
 * asset image and shows the status image only on the row whose position equals selectionIndex.
 * changeSelectionIndex moves that mark and redraws the list.
 */
package com.belnevia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belnevia.R;
import com.belnevia.common.ImageViewHelper;
import com.belnevia.model.RingStoneModel;

import java.util.ArrayList;

public class RingStoneAdapter extends BaseAdapter {

	private Activity _activity;
	private ArrayList<RingStoneModel> _arrayStone;
	private LayoutInflater mInflater;
	/**
	 * Position of the marked stone. It starts at 0, so the first stone is marked before any choice
	 * is made; a value outside 0 to count-1 marks no row.
	 */
	private int selectionIndex;
	
	public RingStoneAdapter(Activity activity, ArrayList<RingStoneModel> ringStones){
		_activity = activity;
		_arrayStone = ringStones;		
		mInflater = LayoutInflater.from(_activity);
		selectionIndex=0;		
	}

	@Override
	public int getCount() {
		return _arrayStone.size();
	}

	@Override
	public Object getItem(int position) {
		return _arrayStone.get(position);

	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;

		if (convertView == null) {
			// inflate
			convertView = mInflater.inflate(R.layout.fragment_ring_stone_item, parent, false);
			holder = new ViewHolder();

			holder.imageRing = (ImageView)convertView.findViewById(R.id.image_ring_stone);
			holder.imageStatus = (ImageView)convertView.findViewById(R.id.image_ring_status);
			convertView.setTag(holder);

		} else {
			// re-use viewHolder
			holder = (ViewHolder) convertView.getTag();
		}
	
		//get posotion item

		RingStoneModel ringStone = _arrayStone.get(position);
		//set data for view

		ImageViewHelper.getInstance(_activity).setImageForImageViewFromAsset(holder.imageRing, ringStone.image);
		
		// Visibility is set in both branches because a recycled view may still show the status
		// image from its previous position.
		if (position == selectionIndex){
			holder.imageStatus.setVisibility(View.VISIBLE);
		}
		else{
			holder.imageStatus.setVisibility(View.GONE);
		}		
		return convertView;
	}

	/**
	 * Only the position is stored, not the stone, so the mark stays on the same position if the
	 * list changes. notifyDataSetChanged makes the list rebind its visible rows, which clears the
	 * old mark.
	 */
	public void changeSelectionIndex(int selectItem){
		selectionIndex=selectItem;
		notifyDataSetChanged();	
	}
		
	protected class ViewHolder {
		public ImageView imageRing;
		public ImageView imageStatus;
	}

}
