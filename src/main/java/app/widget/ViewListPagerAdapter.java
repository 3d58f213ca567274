/*
 * Pages through a fixed array of views, each view serving as its own page key. The count comes
 * from titles, so views needs at least as many entries.
 */
package app.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import log.Logger;

public class ViewListPagerAdapter extends PagerAdapter {

    String titles[];
    View[] views;

    public ViewListPagerAdapter(String[] titles, View[] views) {
        this.titles = titles;
        this.views = views;
    }

    @Override
    public int getCount() {
        return titles.length;
    }


    /**
     * 返回一个固定对象，用来充当key值
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = views[position];
        Logger.log("RecyclerViewPageAdapter", "add" + position);
        // A null entry is not added, and null is returned as its key.
        if (v != null) {
            Logger.log("RecyclerViewPageAdapter", "add" + position + "done");
            container.addView(v);
        }
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger.log("RecyclerViewPageAdapter", "remove" + position);
        // Removes by position from the array, not by the object passed in.
        container.removeView(views[position]);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the view itself.
        return arg0 == arg1;
    }

}
