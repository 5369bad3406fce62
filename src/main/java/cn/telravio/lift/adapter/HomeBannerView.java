package cn.telravio.lift.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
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

    private static final int PLACEHOLDER_COLOR = 0xFF4A90D9;
    private ArrayList<HomeAdvModel> mAdvs = new ArrayList<HomeAdvModel>();
    /** 1: dots for the pages are drawn over the banner; 0: none. */
    private int mDrawerMode;
    /** 1: the dots sit at the bottom centre; otherwise at the bottom right. */
    private int mLocationMode;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HomeBannerView(Context context) {
        super(context);
    }

    public void setDrawerMode(int mode) {
        mDrawerMode = mode;
    }

    public void setLocationMode(int mode) {
        mLocationMode = mode;
    }

    public void initAdapterData(ArrayList<HomeAdvModel> advs) {
        mAdvs = advs;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mAdvs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(PLACEHOLDER_COLOR);
                String pic = mAdvs.get(position).bigpic;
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

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDrawerMode != 1 || mAdvs.size() < 2) {
            return;
        }
        float r = 3 * getResources().getDisplayMetrics().density;
        float width = (mAdvs.size() - 1) * 4 * r;
        float left = mLocationMode == 1 ? (getWidth() - width) / 2 : getWidth() - width - 4 * r;
        for (int i = 0; i < mAdvs.size(); i++) {
            mPaint.setColor(i == getCurrentItem() ? 0xFFFFFFFF : 0x88FFFFFF);
            // the pager scrolls its content, so the dots follow its scroll to stay in place
            canvas.drawCircle(getScrollX() + left + i * 4 * r, getHeight() - 3 * r, r, mPaint);
        }
    }
}
