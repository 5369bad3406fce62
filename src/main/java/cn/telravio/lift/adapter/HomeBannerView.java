package cn.telravio.lift.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import cn.telravio.lift.models.HomeAdvModel;

/**
 * The banner at the top of the home screens: one page per HomeAdvModel, showing its bigpic, or a
 * plain coloured page when it has none.
 */
public class HomeBannerView extends ViewPager {

    /**
     * Colour under each page, seen alone when an adv has no bigpic and until its image has loaded.
     */
    private static final int PLACEHOLDER_COLOR = 0xFF4A90D9;

    public HomeBannerView(Context context) {
        super(context);
    }

    /** The banner has one look (no page indicator), so the callers' modes change nothing. */
    public void setDrawerMode(int mode) {
    }

    public void setLocationMode(int mode) {
    }

    /**
     * advs is used as given; the pager reads its size and items whenever it builds pages.
     */
    public void initAdapterData(final ArrayList<HomeAdvModel> advs) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return advs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own view, as instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view per page; destroyItem removes it again, so only the pages the pager
                // keeps exist.
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(PLACEHOLDER_COLOR);
                String pic = advs.get(position).bigpic;
                if (!TextUtils.isEmpty(pic)) {
                    Picasso.with(getContext()).load(pic).into(image);
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
