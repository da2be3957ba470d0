package com.selteria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Shows the title of the pager's current page, taken from its TitleProvider adapter, and follows
 * page changes.
 */
public class TitlePageIndicator extends TextView {

	public TitlePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(final ViewPager pager) {
		final TitleProvider titles = (TitleProvider) pager.getAdapter();
		setText(titles.getTitle(pager.getCurrentItem()));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setText(titles.getTitle(position));
			}
		});
	}
}
