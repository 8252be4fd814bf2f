/*
 * Shows a looping slideshow of images loaded from URL strings, with a row of dot indicators and a
 * click callback for each image. initData must be called before anything else: it stores the URLs,
 * builds the image and dot views in initUI, wires up the pager adapter and page listener, and
 * starts a background timer. The timer thread advances the shared currentItem and posts to a
 * main-thread Handler, which moves the pager. User swipes update currentItem through the page
 * listener, so the timer resumes from the page on screen. Detaching from the window shuts the
 * timer down, and attaching again restarts it.
 */
package com.base.library.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.library.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import view.CImageView;

public class BaseSlideShowViewPager extends FrameLayout {

    public BaseSlideShowViewPager(Context context) {
        this(context, null);
    }

    public BaseSlideShowViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSlideShowViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


    }

    /**
     * URL strings handed to initData; one page is built per entry, plus one dot per entry when
     * there are two or more.
     */
    private List<String> imagesResIds = new ArrayList<>();
    /**
     * Page views in URL order; the adapter serves these same instances, so a list index equals a
     * pager position.
     */
    private List<CImageView> imageViewsList;
    /**
     * Stays empty when there is only one image, which is why onPageSelected checks its size.
     */
    private List<View> dotViewsList;

    private ViewPager viewPager;          // 显示图片的viewPager
    /**
     * Written by the timer thread and by onPageSelected on the UI thread; the handler reads it to
     * choose the page.
     */
    private int currentItem;              // 当前图片的索引号

    // 定时器线程池
    private ScheduledExecutorService scheduledExecutorService;

    // 安卓定时器，切换图片
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(currentItem);
        }
    };

    private static final boolean isAutoPlay = true;
    private static final int TIME_INTERVAL = 5; // 切换图片时间间隔，(秒)
    private static final int IMAGE_COUNT = 5;

    /**
     * 自动切换图片
     */
    private void startPlay() {
        // Any previous executor is shut down before a new one is made, so repeated initData calls
        // do not leave two timers advancing pages.
        if (scheduledExecutorService != null) {
            stopPlay();
        }
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first advance comes one second after starting, then every TIME_INTERVAL - 1 seconds,
        // which with TIME_INTERVAL = 5 is every 4 seconds.
        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 1, TIME_INTERVAL - 1, TimeUnit.SECONDS);
    }

    /**
     * 停止自动切换图片
     */
    private void stopPlay() {
        scheduledExecutorService.shutdown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only an executor that once ran and was shut down by onDetachedFromWindow;
        // before initData the field is null and nothing starts.
        if (scheduledExecutorService != null && scheduledExecutorService.isShutdown()) {
            startPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scheduledExecutorService != null) {
            stopPlay();
        }
        // Drops page-change messages the timer has already queued, so none reach the pager after
        // detachment.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void initData(Context context, List<String> imagesResIds) {
        this.imagesResIds = imagesResIds;

        imageViewsList = new ArrayList<CImageView>();
        dotViewsList = new ArrayList<View>();
        // Must run before startPlay, since the timer task divides by the size of imageViewsList.
        initUI(context);

        if (isAutoPlay) {
            startPlay(); // 自动切换图片
        }
    }

    public void initUI(Context context) {
        // Inflated straight into this FrameLayout; the dot container and the pager are then looked
        // up in that layout.
        LayoutInflater.from(context).inflate(R.layout.slide_show_view_pager, this, true);

        // 切换圆点布局
        LinearLayout lyoutDot = (LinearLayout) findViewById(R.id.lyo_layout_dot);
        lyoutDot.removeAllViews();
        for (int i = 0; i < imagesResIds.size(); i++) {

            // Copied into a final local so each click listener reports its own index.
            final int fi = i;
            String imgUrl = imagesResIds.get(i);

            // 图片
            View itemView = LayoutInflater.from(context).inflate(R.layout.img_layout, null);
            CImageView imgview = (CImageView) itemView.findViewById(R.id.iv_um_advertisement);
            imgview.loadFromUrl(imgUrl);
            imageViewsList.add(imgview);

            // The listener field is read at click time, so setOnItemClickListener may be called
            // after initData.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, fi);
                    }
                }
            });

            // 圆点
            if (imagesResIds.size() > 1) {
                View dotView = new View(context);
                // Layout params are in raw pixels, so each dot is 15 by 15 px with 15 px of margin
                // on every side.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                params.setMargins(15, 15, 15, 15);
                dotView.setLayoutParams(params);

                // The first dot starts highlighted to match the pager's initial page 0.
                if (i == 0) {
                    dotView.setBackgroundResource(R.drawable.dot_white);
                } else {
                    dotView.setBackgroundResource(R.drawable.dot_black);
                }
                lyoutDot.addView(dotView);
                dotViewsList.add(dotView);
            }
        }

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setFocusable(true);
        viewPager.setAdapter(new MyPagerAdapter());
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    private class MyPagerAdapter extends PagerAdapter {

        /**
         * Pages are prebuilt, so destroying a page only detaches its view; the view stays in
         * imageViewsList for reuse.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(imageViewsList.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(imageViewsList.get(position));
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity.
            return imageViewsList.get(position);
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public int getCount() {
            return imageViewsList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Shadows the static constant; here it records whether the last scroll went through the
         * settling phase (true) or was only a drag (false).
         */
        boolean isAutoPlay = false;

        @Override
        public void onPageScrollStateChanged(int state) {
            // The cases match ViewPager's scroll states: 1 is dragging, 2 is settling and 0 is
            // idle.
            switch (state) {
                case 1:// 手势滑动
                    isAutoPlay = false;
                    break;
                case 2:// 界面切换中
                    isAutoPlay = true;
                    break;
                case 0:// 滑动结束，即切换完毕或者加载完毕
                    // 当前为最后一张，此时从右向左滑，则切换到第一张
                    if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !isAutoPlay) {
                        viewPager.setCurrentItem(0);
                    }
                    // 当前为第一张，此时从左向右滑，则切换到最后一张
                    else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
                        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                    }
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {

            // Keeps the timer in step with the user, so the next automatic advance goes to pos +
            // 1.
            currentItem = pos;

            if (dotViewsList.size() > 0) {
                for (int i = 0; i < dotViewsList.size(); i++) {
                    // Only the dot at pos turns white; every other dot is reset to black.
                    if (i == pos) {
                        ((View) dotViewsList.get(pos)).setBackgroundResource(R.drawable.dot_white);
                    } else {
                        ((View) dotViewsList.get(i)).setBackgroundResource(R.drawable.dot_black);
                    }
                }
            }
        }
    }

    /**
     * position is the index into the URL list passed to initData.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 销毁已经载入的图片列表
     */
    private void destoryBitmaps() {
        for (int i = 0; i < IMAGE_COUNT; i++) {
            ImageView imageView = (ImageView) imageViewsList.get(i);

            Drawable drawable = imageView.getDrawable();

            if (drawable != null) {
                //解除drawable对view的引用
                drawable.setCallback(null);
            }
        }
    }

    /**
     * 执行轮播图切换任务
     */
    private class SlideShowTask implements Runnable {
        @Override
        public void run() {
            synchronized (viewPager) {
                // Wraps at the end: with 3 images, currentItem 2 becomes (2 + 1) % 3 = 0.
                currentItem = (currentItem + 1) % imageViewsList.size();
                // The message carries no data; the handler reads currentItem when it runs.
                handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
            }
        }

    }

}
