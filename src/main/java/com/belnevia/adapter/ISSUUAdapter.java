/*
 * Backs a list of catalog documents, with each row showing a document's title, description and a
 * snapshot image loaded from its URL. The constructor sets up the shared Universal Image Loader on
 * first use and builds the display options. getView inflates or reuses a row, keeps its views in a
 * ViewHolder tag, and hands the image load to the loader.
 */
package com.belnevia.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.R;
import com.belnevia.model.ISSUUDocumentModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class ISSUUAdapter extends BaseAdapter {

	private Activity mContext;
	/**
	 * Public and held by reference, so a caller that changes this list must call
	 * notifyDataSetChanged before the list redraws.
	 */
	public List<ISSUUDocumentModel> mItems;
	ImageLoader imageLoader;
	private DisplayImageOptions options;
	private LayoutInflater mInflater;
	
	public ISSUUAdapter(Activity context, List<ISSUUDocumentModel> items){
		mItems = items;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		
		imageLoader = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton. init runs only when nothing has initialised it
		// yet, so a configuration set up earlier elsewhere is kept.
		if (!imageLoader.isInited()) imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		
		// The default snapshot drawable is shown while loading, for a null or empty URL, and on
		// failure. RGB_565 stores two bytes per pixel instead of four for ARGB_8888, and images
		// are cached both in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.ic_snapshot_default)
		.showImageForEmptyUri(R.drawable.ic_snapshot_default)
		.showImageOnFail(R.drawable.ic_snapshot_default)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	
	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public ISSUUDocumentModel getItem(int position) {
		return mItems.get(position);
		
	}

	@Override
	public long getItemId(int position) {
		
		// The position doubles as the id, so ids change whenever items move within mItems.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
		// run only when a row is first inflated.
		if (convertView == null) {
			// inflate
			convertView = mInflater.inflate(R.layout.fragment_catalog_item, parent, false);
			holder = new ViewHolder();
			
			holder.tvDocumentTitle = (TextView)convertView.findViewById(R.id.tvDocumentTitle);
			holder.tvDocumentDescription = (TextView)convertView.findViewById(R.id.tvDocumentDescription);
			holder.imgDocumentSnapshot = (ImageView)convertView.findViewById(R.id.imgDocumentSnapshot);
			convertView.setTag(holder);
			
		} else {
			// re-use
			holder = (ViewHolder) convertView.getTag();
		}
		
		// use holder
		
		ISSUUDocumentModel issuuDocument = getItem(position);
		holder.tvDocumentTitle.setText(issuuDocument.title);
		holder.tvDocumentDescription.setText(issuuDocument.description);
		
		// Called on every bind, reused rows included, so the ImageView gets this position's URL
		// and not the image of the row it was recycled from.
		imageLoader.displayImage(issuuDocument.urlImage, holder.imgDocumentSnapshot, options);
		
		
		return convertView;
	}
	
	protected class ViewHolder {
		public TextView tvDocumentTitle;
		public TextView tvDocumentDescription;
		public ImageView imgDocumentSnapshot;
	}

}
