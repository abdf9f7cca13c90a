/*
 * Shows a swipeable gallery of images whose URL list and starting index come from the launching
 * intent. onCreate reads both extras, wires the ViewPager and label, then calls setViewInfo, which
 * turns each non-null URL into an ImageLoadFragment and hands the list to a FragmentPagerAdapter.
 * The label shows "current/total", and onPageSelected keeps it in step as the user swipes.
 */
package com.quavadex.zhuawawa.support.imagegalley;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageLoadActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private TextView textView;

    private List<ImageLoadFragment> imageLoadFragments;
    private List<String> urlList;
    private ImageViewPagerAdapter viewPagerAdapter;
    /**
     * Index of the first page to show; it is 0 when the intent carries no "image_position" extra.
     */
    private int imagePosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_details);

        urlList = getIntent().getStringArrayListExtra("urlList");
        imagePosition = getIntent().getIntExtra("image_position", 0);
        viewPager = (ViewPager) findViewById(R.id.image_view_load_view_pager);
        //设置ViewPager之間的间距
        int space = getResources().getDimensionPixelSize(R.dimen.space_item);
        viewPager.setPageMargin(space);
        viewPager.addOnPageChangeListener(this);

        textView = (TextView) findViewById(R.id.image_view_load_page_text);
        // Must run after viewPager and textView are assigned, because setViewInfo writes to both.
        setViewInfo();
    }


    private void setViewInfo() {
        int startIndex = imagePosition;
        if (null != urlList) {
            if (imageLoadFragments == null) {
                imageLoadFragments = new ArrayList<>();
            }
            // Clearing first means a repeated call rebuilds the list instead of appending
            // duplicate pages.
            imageLoadFragments.clear();

            int index = 0;
            for (String url : urlList) {
                // Null entries get no page, so the start index and label total skip them.
                if (url != null) {
                    ImageLoadFragment fragment = ImageLoadFragment.newInstance(url);
                    imageLoadFragments.add(fragment);
                } else if (index < imagePosition) {
                    startIndex--;
                }
                index++;
            }
            // The label is 1-based: start index 2 with five pages shows "3/5".
            textView.setText((startIndex + 1) + "/" + imageLoadFragments.size());
        }
        viewPagerAdapter = new ImageViewPagerAdapter(getSupportFragmentManager(), imageLoadFragments);
        viewPager.setAdapter(viewPagerAdapter);
        // The page is selected only after the adapter is set, so the index refers to the new
        // fragment list.
        viewPager.setCurrentItem(startIndex);
    }

    /**
     * Serves pages straight from the given fragment list, so page order matches URL order;
     * FragmentPagerAdapter keeps created fragments attached in memory.
     */
    class ImageViewPagerAdapter extends FragmentPagerAdapter {
        private List<ImageLoadFragment> fragmentList = new ArrayList<>();

        public ImageViewPagerAdapter(FragmentManager fm, List<ImageLoadFragment> fragmentList) {
            super(fm);
            // Keeps the caller's list reference, so the empty list from the field initializer is
            // replaced.
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    //页面滚动时调用
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    //新的页面被选中时调用
    @Override
    public void onPageSelected(int position) {
        // ViewPager positions are 0-based, so one is added for the label.
        textView.setText((position + 1) + "/" + imageLoadFragments.size());
    }


    //页滚动状态改变时调用
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
