/*
 * Serves a fixed list of ListView pages to a ViewPager, adding a page's view when it is
 * instantiated and removing it when it is destroyed. Each page object is the view itself, so
 * isViewFromObject compares by identity. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged makes the pager rebuild every page.
 */
package com.lanlevio.youneed.contact.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

public class GroupViewPagerAdaper extends PagerAdapter
{
    private List<ListView> pages;
    
    public GroupViewPagerAdaper(List<ListView> pages){
        this.pages = pages;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        ViewPager pViewPager = ((ViewPager)container);
        // Removes the same view instance that instantiateItem added for this position.
        pViewPager.removeView(pages.get(position));
    }
    
    @Override
    public Object instantiateItem(View container, int position)
    {
        ViewPager pViewPager = ((ViewPager)container);
        pViewPager.addView(pages.get(position));
        
        return pages.get(position);
    }
    
    @Override
    public int getCount()
    {
        return pages.size();
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
    
    @Override
    public int getItemPosition(Object object)
    {
        return POSITION_NONE;
    }
}
