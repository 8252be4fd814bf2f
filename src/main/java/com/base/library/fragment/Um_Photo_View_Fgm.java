/*
 * Shows a full-screen, swipeable preview of images taken from a list of URLs, a list of local
 * paths, or a list of OSS file entities, depending on the type. onCreate finishes when the list
 * that matches the type is missing; otherwise it builds the matching pager adapter and posts
 * "notify_create", which notifyUpdate answers by calling loadPhoto to fill the pager and show the
 * starting page. Each page shows a progress bar while loading, the image on success, or a retry
 * panel on failure, and tapping the page closes the preview. aliveOssImgArr tracks the live image
 * views by position so their PhotoViewAttacher can be cleared when a page or the fragment is
 * destroyed. All setters must be called before onCreate runs.
 */
package com.base.library.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.base.library.R;
import com.base.library.application.BaseApplication;
import com.base.library.entities.OssFileEntity;
import com.base.library.view.OSSImageView;
import com.base.library.view.Um_Dot_View;

import entities.NotifyUpdateEntity;

import java.util.ArrayList;

import obj.CPagerAdapter;
import obj.CustomAttrs;

import uk.co.senab.photoview.PhotoViewAttacher;

import view.CImageView;
import view.CRelativeLayout;

public class Um_Photo_View_Fgm extends BaseFragment {
    private ViewPager mVpPhoto;
    private Um_Dot_View mLyoDot;
    private ArrayList<String> previewList;
    private ArrayList<OssFileEntity> previewOssList;
    /**
     * Starting page, applied by loadPhoto once the pager is filled.
     */
    public int index = 0;
    /**
     * Url and Disk read previewList, while Oss reads previewOssList.
     */
    private Type type = Type.Url;
    private CPagerAdapter<View> adapter;
    /**
     * Image views keyed by pager position; both adapters register here, not only the OSS one.
     */
    private SparseArray<CImageView> aliveOssImgArr = new SparseArray<>();
    /**
     * These flags are copied into the adapter right after it is built, so changing them later has
     * no effect.
     */
    private boolean keepOne = true;
    private boolean autoClear = true;
    private boolean isShowDot = false;

    public void setIsShowDot(boolean isShowDot) {
        this.isShowDot = isShowDot;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Checks only the list that matches the type: for example, type Oss with only previewList
        // set counts as having no list.
        boolean noList = (type == Type.Oss) ? previewOssList == null : previewList == null;
        if (noList) {
            finish(); // 如果没有给预览集合，则自动摧毁本Fragment
        }

        setContentView(R.layout.um_photo_view_layout); // 设置本Fragment的View

        super.onCreate(savedInstanceState);

        // When there is no list, the base setup still runs, but no views or adapter are created.
        if (noList) {
            return;
        }

        initView(); // 初始化控件

        if (type == Type.Disk || type == Type.Url) {
            initDiskOrNetAdapter();
        } else if (type == Type.Oss) {
            initOssAdapter();
        }

        // Loading is started through notifyUpdate rather than by calling loadPhoto directly.
        sendNotifyUpdate(getClass(), "notify_create");
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mVpPhoto = (ViewPager) findViewById(R.id.vp_photo_view);
        mLyoDot = (Um_Dot_View) findViewById(R.id.lyo_photo_view_dot);

        if(isShowDot){
            mLyoDot.setVisibility(View.VISIBLE);
        }else{
            mLyoDot.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化本地和非阿里云的 ViewPager适配器
     */
    private void initDiskOrNetAdapter() {
        adapter = new CPagerAdapter<View>(BaseApplication.getGolbalContext()) {
            @Override
            public View instanceItem(ViewGroup container, ArrayList<View> list, int position) {
                CImageView.clearThreadQueues(); // 清除多线程队列，以防堵死线程队列
                View cellView = LayoutInflater.from(BaseApplication.getGolbalContext()).inflate(R.layout.um_photo_cell, null);
                final OSSImageView civ = (OSSImageView) cellView.findViewById(R.id.iv_um_photo_view);
                final ProgressBar mPb = (ProgressBar) cellView.findViewById(R.id.pb_um_photo_view);
                final CRelativeLayout mLyo = (CRelativeLayout) cellView.findViewById(R.id.lyo_um_photo_view);
                // Depending on the type, the string is either a URL or a local file path.
                final String url = (String) previewList.get(position);
                // Images are scaled against the screen width.
                civ.getImageAttrs().setAutoScalePx(CustomAttrs.getScreenWidth());
                civ.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        finish();
                    }
                });
                cellView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Tapping the retry panel reloads the image through the same Url or Disk branch
                // used for the first load.
                mLyo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setLoadingNet(true);
                        if (type == Type.Url) {
                            civ.loadFromUrl(url);
                        } else if (type == Type.Disk) {
                            civ.loadLocalBitmap(url);
                        }
                    }
                });
                // The callback switches between the progress bar, the image and the retry panel;
                // on success it also refreshes the attacher so zooming fits the new bitmap.
                civ.setLoadImageCallback(new CImageView.LoadImageCallback() {
                    @Override
                    public void onBefore() {
                        mPb.setVisibility(View.VISIBLE);
                        civ.setVisibility(View.GONE);
                        mLyo.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(Bitmap bm) {
                        mPb.setVisibility(View.GONE);
                        civ.setVisibility(View.VISIBLE);
                        mLyo.setVisibility(View.GONE);
                        civ.getPhotoViewAttacher().update();
                        setLoadingNet(false);
                        logi("success");
                    }

                    @Override
                    public void onFail() {
                        mPb.setVisibility(View.GONE);
                        civ.setVisibility(View.GONE);
                        mLyo.setVisibility(View.VISIBLE);
                        setLoadingNet(false);
                        logi("fail");
                    }
                });
                // The loading flag is raised before each load and cleared in both onSuccess and
                // onFail.
                setLoadingNet(true);
                if (type == Type.Url) {
                    civ.loadFromUrl(url);
                } else if (type == Type.Disk) {
                    civ.loadLocalBitmap(url);
                }
                // Registering the page here lets the destroy listener clear its attacher later.
                aliveOssImgArr.append(position, civ);
                container.addView(cellView, 0);
                return cellView;
            }
        };
        adapter.setKeepOne(keepOne);
        adapter.setAutoClear(autoClear);
        initDestroyItemListener(adapter);
        mVpPhoto.setAdapter(adapter);
    }

    /**
     * 初始化阿里云的ViewPager适配器
     */
    private void initOssAdapter() {
        adapter = new CPagerAdapter<View>(BaseApplication.getGolbalContext()) {
            @Override
            public View instanceItem(ViewGroup container, ArrayList<View> list, int position) {
                View cellView = LayoutInflater.from(BaseApplication.getGolbalContext()).inflate(R.layout.um_photo_cell, null);
                final OSSImageView civ = (OSSImageView) cellView.findViewById(R.id.iv_um_photo_view);
                final ProgressBar mPb = (ProgressBar) cellView.findViewById(R.id.pb_um_photo_view);
                final CRelativeLayout mLyo = (CRelativeLayout) cellView.findViewById(R.id.lyo_um_photo_view);
                final OssFileEntity entity = previewOssList.get(position);
                civ.getImageAttrs().setAutoScalePx(CustomAttrs.getScreenWidth()); // 设置图片的最大宽度
                civ.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        // An OSS tap clears the attacher before finishing.
                        civ.clearPhotoViewAttacher();
                        finish();
                    }
                });
                cellView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                mLyo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retrying reloads the same file and bucket; the OSS adapter never touches
                        // the loading flag.
                        civ.loadFromOss(entity.getFile(), entity.getBucket());
                    }
                });
                civ.setLoadImageCallback(new CImageView.LoadImageCallback() {
                    @Override
                    public void onBefore() {
                        mPb.setVisibility(View.VISIBLE);
                        civ.setVisibility(View.GONE);
                        mLyo.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(Bitmap bm) {
                        mPb.setVisibility(View.GONE);
                        civ.setVisibility(View.VISIBLE);
                        mLyo.setVisibility(View.GONE);
                        civ.getPhotoViewAttacher().update();
                    }

                    @Override
                    public void onFail() {
                        mPb.setVisibility(View.GONE);
                        civ.setVisibility(View.GONE);
                        mLyo.setVisibility(View.VISIBLE);
                        logi("fail");
                    }
                });
                aliveOssImgArr.append(position, civ);
                civ.loadFromOss(entity.getFile(), entity.getBucket());
                container.addView(cellView, 0);
                // The cell's tag holds its image view.
                cellView.setTag(civ);
                return cellView;
            }
        };
        adapter.setKeepOne(keepOne);
        adapter.setAutoClear(autoClear);
        initDestroyItemListener(adapter);
        mVpPhoto.setAdapter(adapter);
    }

    /**
     * 初始化监听摧毁的方法
     */
    private void initDestroyItemListener(CPagerAdapter<View> adapter) {
        adapter.setDestroyItemListener(new CPagerAdapter.OnDestroyItemListener() {
            @Override
            public void onDestroy(int position, Object object) {
                // Only positions that were registered are cleaned up: their attacher is cleared
                // and the entry removed, so onDestroy does not clear it a second time.
                if (aliveOssImgArr.indexOfKey(position) > -1) {
                    aliveOssImgArr.get(position).clearPhotoViewAttacher(); // 清理PhotoViewAttacher
                    aliveOssImgArr.remove(position); // 移除索引
                }
            }
        });
    }

    /**
     * 为ViewPager加载图片
     */
    private void loadPhoto() {
        // Adds one placeholder view per image so the adapter has an entry for each; instanceItem
        // ignores these views and builds every page from the preview list by position.
        if (type == Type.Disk || type == Type.Url) {
            int length = previewList.size();
            for (int i = 0; i < length; i++) {
                adapter.add(new OSSImageView(BaseApplication.getGolbalContext()));
            }
            mLyoDot.setSize(previewList.size());
        } else if (type == Type.Oss) {
            int length = previewOssList.size();
            for (int i = 0; i < length; i++) {
                adapter.add(new OSSImageView(BaseApplication.getGolbalContext()));
            }
            mLyoDot.setSize(previewOssList.size());
        }
        // With an empty list, the pager is never notified, no page is selected and no dots are
        // linked.
        if (adapter.getCount() != 0) {
            adapter.notifyDataSetChanged();
            // Jumps to the starting page without animation; for example, index 2 opens the third
            // image.
            mVpPhoto.setCurrentItem(index, false);
            mLyoDot.setViewPager(mVpPhoto);
        }
    }

    /**
     * 设置预览的图片地址集合
     */
    public void setPreviewList(ArrayList<String> previewList) {
        this.previewList = previewList;
    }

    /**
     * 设置预览的Oss图片地址集合
     */
    public void setPreviewOssList(ArrayList<OssFileEntity> previewOssList) {
        this.previewOssList = previewOssList;
    }

    /**
     * 设置图片的类型
     */
    public void setType(Type type) {
        this.type = type;
    }

    /**
     * 设置初始索引
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 设置适配器的keepOne选项
     */
    public void setKeepOne(boolean keepOne) {
        this.keepOne = keepOne;
    }

    /**
     * 设置适配器的autoClear选项
     */
    public void setAutoClear(boolean autoClear) {
        this.autoClear = autoClear;
    }

    @Override
    public void onDestroy() {
        //移除所有PhotoViewAttacher的引用关系，以防内存泄漏
        for (int i = 0; i < aliveOssImgArr.size(); i++) {
            aliveOssImgArr.get(aliveOssImgArr.keyAt(i)).clearPhotoViewAttacher();
        }
        aliveOssImgArr.clear();

        // Asks the VM for garbage collection and finalization once the attachers have been
        // released.
        System.gc();
        System.runFinalization();
        super.onDestroy();
    }

    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);
        // Only "notify_create" is acted on here; any other tag is left to the base class.
        switch (notifyUpdateEntity.getNotifyTag()) {
            case "notify_create":
                loadPhoto();
                break;
        }
    }

    /**
     * Picks both the source list and the loading call: Url uses loadFromUrl, Disk uses
     * loadLocalBitmap, and Oss uses loadFromOss.
     */
    public enum Type {
        Url, Disk, Oss
    }
}
