/*
 * Serves a fixed array of views to a ViewPager. The page at each position is that view, added to
 * the container when instantiated and removed when destroyed, and the view itself serves as the
 * page key, so a view cannot belong to two pages.
 */
package com.privilia.moneymanage;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

class MyViewPagerAdapter extends PagerAdapter {
    private       View[] mListViews;

    public MyViewPagerAdapter(View[] mListViews)
    {
        this.mListViews = mListViews;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        container.addView(mListViews[position]);

        return mListViews[position];
    }

    @Override
    public int getCount()
    {
        return mListViews.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
}
