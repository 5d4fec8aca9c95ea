/*
 * Shows a ViewPager of five pages, each an ImageView with the launcher icon. ImagePagerAdapter
 * creates each page's view on first request and keeps it in an array. A page removed by
 * destroyItem is later re-added as that same view.
 */
package com.mivaro.beusoft.sc;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.mivaro.beusoft.base.BaseActivity;

public class TestActivity extends BaseActivity {

    @BindView(R.id.vp)
    ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        viewPager.setAdapter(new ImagePagerAdapter(5));
    }

    public static class ImagePagerAdapter extends PagerAdapter {

        ImageView[] images = new ImageView[10];

        /**
         * size sets the page count, because getCount returns the array's length.
         */
        public ImagePagerAdapter(int size) {
            images = new ImageView[size];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(images[position]);
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Creates the view only once per position and reuses it after destroyItem has removed
            // it.
            if (images[position] == null) {
                images[position] = new ImageView(container.getContext());
                images[position].setImageResource(R.mipmap.ic_launcher);
            }
            container.addView(images[position]);
            return images[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key, so an identity check is enough.
            return view == object;
        }
    }

}
