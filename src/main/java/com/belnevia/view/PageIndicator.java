/*
 * Contract for a ViewPager page indicator that listens to page changes, binds to a pager, jumps to
 * items and refreshes.
 */
package com.belnevia.view;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener  {

  public void setViewPager(ViewPager view);
  
  public void setViewPager(ViewPager view, int initialPosition);

  public void setCurrentItem(int item);
  
  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
  
  public void notifyDataSetChanged();
}
