/*
 * Lets the user pick up to a set number of photos from the device's photo directories and hands
 * the chosen file paths back to the caller. onCreate wires the views, then a Handler message loads
 * the directories into a slide-in list and shows the first directory's photos in a three-column
 * grid. The paths picked so far live in filelist, which is shared by the grid cells, the checkbox
 * listeners and the confirm button. Confirming stores the paths under PHOTO_PATHS in the arguments
 * bundle and returns RESULT_OK. onResume enlarges CImageView's static cache, and onPause restores
 * the saved values.
 */
package com.base.library.fragment;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.base.library.R;
import com.base.library.application.BaseApplication;
import com.base.library.view.BaseListView;

import entities.PhotoDirectory;

import java.util.ArrayList;
import java.util.List;

import obj.CBaseAdapter;
import obj.CRecyclerAdapter;
import obj.CellView;
import obj.CustomAttrs;

import utils.PhotoUtil;

import view.CButton;
import view.CFragment;
import view.CImageView;
import view.CRecyclerView;
import view.CTextView;

public class Um_Photo_Choice_Fgm extends BaseFragment {

	/**
	 * ****************************UI变量操作区*****************************
	 */
	BaseListView mLvDirectory;
	CButton btnChoice;
	CTextView tvAmount;
	private CRecyclerView mLvPhotoes;
	/**
	 * ****************************公共变量区*********************************
	 */
	ArrayList<String> filelist;
	private List<PhotoDirectory> directoryList;

	public static final String PHOTOCOUNT = "photocount";
	public static final String PHOTO_PATHS = "photo_paths";

	/**
	 * ****************************自定义变量区*********************************
	 */
	private CBaseAdapter<PhotoDirectory> dirAdapter;
	private CRecyclerAdapter<String> photoAdapter;

	public static final int REQUEST_CODE = 12000;
	/**
	 * Read from the PHOTOCOUNT argument, defaulting to 1 when the argument is absent.
	 */
	private int fileCount = 0; // 可以选择的最大数目
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.um_photo_grally);
		super.onCreate(savedInstanceState);
		try {
			initView();
			asyncLoadData();
		} catch (Exception e) {
			this.throwEx(e);
		}
	}

	/**
	 * The Handler is bound to the calling thread's looper, and a zero-delay message makes the
	 * loading run on a later pass of that looper, after onCreate has returned.
	 */
	private void asyncLoadData() {
		this.setLoadingNet(true);
		new Handler() {
			public void handleMessage(Message msg) {
				try {
					filelist = new ArrayList<String>();
					loadDirectoryList();
					// With no directories no photo adapter is ever built and the grid stays empty;
					// otherwise the list is hidden and the first directory is shown.
					if (directoryList.size() > 0) {
						mLvDirectory.setVisibility(View.GONE);
						loadPhoto(directoryList.get(0));
					}
					setLoadingNet(false);
				} catch (Exception e) {
					throwEx(e);
				}
			};
		}.sendEmptyMessageDelayed(0, 0);
	}
	
	private void initView() {
		mLvDirectory = (BaseListView) findViewById(R.id.lv_um_photo_directory);
		btnChoice = (CButton) findViewById(R.id.btnChoice);
		btnChoice.setOnClickListener(btnChoiceClickListener);
		tvAmount = (CTextView) findViewById(R.id.tvAmount);
		mLvPhotoes = (CRecyclerView) findViewById(R.id.lv_um_photo);
		mLvPhotoes.setLayoutManager(new GridLayoutManager(BaseApplication.getGolbalContext(), 3));
		// getArguments() must be non-null here, since the caller passes the limit through it and
		// the confirm button later writes the result into the same bundle.
		fileCount = this.getArguments().getInt(PHOTOCOUNT, 1);

		// The confirm button comes from the base fragment and is wired only when it exists.
		if (this.mBtnOperate != null) {
			this.mBtnOperate.setText(this.getString(R.string.common_confirm));
			this.mBtnOperate.setOnClickListener(btnOperateClickListener);

		}
		this.mLyoReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Going back returns RESULT_CANCEL with no data, so the caller gets no paths.
				if (!hasOperateConflict()) {
					setResult(CFragment.Result.RESULT_CANCEL, null);
					finish();
				}
			}
		});
	}

    /**
     * 初始化适配器
     *
     */
    private void initPhotoAdapter() {
        // The threshold is four screen heights; isScrolling() then decides in setData whether
        // images are loaded or skipped.
        mLvPhotoes.setFastVelocityY(CustomAttrs.getScreenHeight()*4);
        mLvPhotoes.setScrollActionListener(new CRecyclerView.ScrollActionListener() {
            @Override
            public void onStopScroll(int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition) {
                // When scrolling stops, the visible rows plus four on each side are rebound so
                // images skipped during the scroll get loaded. For example, first 10 and last 21
                // with 100 items give start 6 and end 26, rebinding 20 rows; last 97 fails 98 <
                // 96, so end is clamped to 100.
                int start = (firstCompletelyVisibleItemPosition < 4? 0: firstCompletelyVisibleItemPosition-4);
                int end = (lastCompletelyVisibleItemPosition+1 < (photoAdapter.getItemCount()-4)?lastCompletelyVisibleItemPosition+1+4: photoAdapter.getItemCount());
                photoAdapter.notifyItemRangeChanged(start, end - start);
            }
        });
        photoAdapter = new CRecyclerAdapter<String>(BaseApplication.getGolbalContext()) {
            @Override
            public View InitConvertView(ViewGroup parent) {
                return LayoutInflater.from(BaseApplication.getGolbalContext()).inflate(R.layout.um_photo_choice_datacell1, null);
            }

            @Override
            public void setData(final int position, final CellView cell) {
                final String path = photoAdapter.getItem(position);
                // Each bind starts with only the placeholder showing; the image, the checkbox and
                // both click listeners appear only after the image loads, so a cell that was never
                // loaded cannot be tapped.
                cell.getView(R.id.civ_gallery_cell).setVisibility(View.GONE);
                cell.getView(R.id.btn_gallery_choice).setVisibility(View.GONE);
                cell.getView(R.id.civ_gallery_cell_bg).setVisibility(View.VISIBLE);
                if (!mLvPhotoes.isScrolling()) {
                    ((CImageView) cell.getView(R.id.civ_gallery_cell)).setLoadImageCallback(new CImageView.LoadImageCallback() {

                        @Override
                        public void onSuccess(Bitmap arg1) {
                            cell.getView(R.id.civ_gallery_cell).setVisibility(View.VISIBLE);
                            cell.getView(R.id.btn_gallery_choice).setVisibility(View.VISIBLE);
                            cell.getView(R.id.civ_gallery_cell_bg).setVisibility(View.GONE);
                            cell.getView(R.id.civ_gallery_cell).setOnClickListener(new PhotoClickListener(position));
                            cell.getView(R.id.btn_gallery_choice).setOnClickListener(new CheckboxOnClickListener(path));
                            // The checkbox state is rebuilt from filelist on each load because
                            // cells are reused for other paths.
                            if (filelist.contains(path)) {
                                cell.getView(R.id.btn_gallery_choice).setSelected(true);
                            } else {
                                cell.getView(R.id.btn_gallery_choice).setSelected(false);
                            }
                        }

                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void onBefore() {

                        }
                    });
                    ((CImageView) cell.getView(R.id.civ_gallery_cell)).loadLocalBitmap(path);
                } else {
                    // While scrolling fast, no image is loaded for this cell and
                    // CImageView.clearThread() is called instead.
                    CImageView.clearThread();
                }
            }

            /**
             * 选取图片点击事件，弹出预览窗
             */
            class PhotoClickListener implements View.OnClickListener {
                private int position = 0;

                public PhotoClickListener(int position) {
                    this.position = position;

                }

                @Override
                public void onClick(View arg0) {
                    try {
                        if (!hasOperateConflict()) {
                            Um_Photo_View_Fgm fgm = new Um_Photo_View_Fgm();
                            fgm.setPreviewList(photoAdapter.getList());
                            fgm.setType(Um_Photo_View_Fgm.Type.Disk);
                            fgm.setIndex(position);
                            startFragement(fgm);
                        }
                    } catch (Exception ex) {
                        throwEx(ex);
                    }
                }

            }

            class CheckboxOnClickListener implements View.OnClickListener {

                private String path = "";

                public CheckboxOnClickListener(String path) {
                    this.path = path;
                }

                @Override
                public void onClick(View v) {
                    try {
                        if (!hasOperateConflict()) {
                            // Whether filelist holds the path decides the toggle direction.
                            // The size limit is checked only when adding.
                            if (filelist.contains(path)) {
                                v.setSelected(false);
                                v.setTag(false);
                                filelist.remove(path);
                            } else {
                                // The limit is checked only when adding: with fileCount 3 and
                                // three paths picked, a fourth tap shows the toast and returns,
                                // leaving the selection and the counter unchanged.
                                if (filelist.size() >= fileCount) {
                                    makeShortToast(String.format(getString(R.string.um_photo_choice_text3), fileCount));
                                    return;
                                }
                                v.setSelected(true);
                                v.setTag(true);
                                filelist.add(path);
                            }
                            // The counter text is refreshed after every add or remove.
                            tvAmount.setText("已选择" + filelist.size() + "张");
                        }
                    } catch (Exception ex) {
                        throwEx(ex);
                    }
                }
            }

        };
        mLvPhotoes.setAdapter(photoAdapter);
    }

	private View.OnClickListener btnOperateClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				if (!hasOperateConflict()) {
					// An empty selection shows a hint instead of returning; a selection larger
					// than fileCount shows the limit message.
					if (filelist.size() == 0) {
						makeToast(getResources().getString(R.string.um_photo_choice_text1));
					} else {
						if (filelist.size() > fileCount) {
							makeToast(String.format(getString(R.string.um_photo_choice_text3), fileCount));
						} else {
							// The paths are written into the arguments bundle itself, so the
							// result carries the caller's original arguments too.
							Bundle bundle = getArguments();
							bundle.putStringArrayList(PHOTO_PATHS, filelist);
							setResult(CFragment.Result.RESULT_OK, bundle);
							finish();
						}
					}
				}
			} catch (Exception ex) {
				throwEx(ex);
			}

		}
	};

	/**
	 * A new adapter is built on every call, so switching directories drops the old grid contents.
	 * filelist is not cleared, so picks made in other directories stay selected and are still
	 * returned.
	 */
	private void loadPhoto(PhotoDirectory dir) {
		initPhotoAdapter();
		int count = dir.getPhotoes().size();
		for (int i = 0; i < count; i++) {
			photoAdapter.add(dir.getPhotoes().get(i));
		}
		photoAdapter.notifyDataSetChanged();
	}

	/**
	 * 初始化适配器
	 * 
	 */
	private void initPhotoDirectoryAdapter() {
		// Each row shows the directory name, its photo count and its first photo as a cover;
		// get(0) expects every directory to hold at least one photo.
		dirAdapter = new CBaseAdapter<PhotoDirectory>(BaseApplication.getGolbalContext()) {

			public View InitConvertView(int position, View convertView, ViewGroup parent) {
				return LayoutInflater.from(BaseApplication.getGolbalContext()).inflate(R.layout.um_photo_choice_datacell2, null);
			}

			public void setData(int position, View convertView, ViewGroup parent, final CellView cell) {
				try {
					final PhotoDirectory entity = dirAdapter.getItem(position);
					((CTextView) cell.getView(R.id.tv_um_mygallery_list_title)).setText(entity.getDirectory());
					((CTextView) cell.getView(R.id.tv_um_mygallery_list_count))
							.setText(String.format(getString(R.string.um_photo_choice_text2), entity.getPhotoes().size()));
					// The cover stays hidden until its bitmap loads, so a failed load leaves no
					// broken image.
					cell.getView(R.id.civ_um_mygallery_list).setVisibility(View.GONE);
					((CImageView) cell.getView(R.id.civ_um_mygallery_list)).setLoadImageCallback(new CImageView.LoadImageCallback() {

						@Override
						public void onSuccess(Bitmap arg1) {
							cell.getView(R.id.civ_um_mygallery_list).setVisibility(View.VISIBLE);
						}

						@Override
						public void onFail() {

						}

						@Override
						public void onBefore() {

						}
					});
					((CImageView) cell.getView(R.id.civ_um_mygallery_list)).loadLocalBitmap(entity.getPhotoes().get(0));

					// Tapping a row replaces the grid with that directory's photos and hides the
					// list.
					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								if (!hasOperateConflict()) {
									loadPhoto(entity);
									mLvDirectory.setVisibility(View.GONE);
								}
							} catch (Exception ex) {
								throwEx(ex);
							}
						}
					});

				} catch (Exception e) {
					throwEx(e);
				}
			}
		};
		mLvDirectory.setAdapter(dirAdapter);
	}

	/**
	 * 获取手机相簿列表数据
	 */
	private void loadDirectoryList() {
		directoryList = PhotoUtil.getAllPhotoDirectory(getActivity());
		// dirAdapter is created only when directories exist; with none, the list gets no adapter.
		if (directoryList.size() != 0) {
			initPhotoDirectoryAdapter();
			for (PhotoDirectory dir : directoryList) {
				dirAdapter.add(dir);
			}
			dirAdapter.notifyDataSetChanged();
		}
	}

    private View.OnClickListener btnChoiceClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				if (!hasOperateConflict()) {
					// A hidden list slides up from one list-height below into place, and a visible
					// one slides down by that height; each takes 300 ms. Visibility changes at
					// once, and the animation plays over it.
					if (mLvDirectory != null) {
						if (mLvDirectory.getVisibility() == View.GONE) {
							TranslateAnimation animation = new TranslateAnimation(0, 0, mLvDirectory.getCustomAttrs().getHeight(), 0);
							animation.setDuration(300);
							mLvDirectory.setAnimation(animation);
							mLvDirectory.setVisibility(View.VISIBLE);
						} else {
							TranslateAnimation animation = new TranslateAnimation(0, 0, 0, mLvDirectory.getCustomAttrs().getHeight());
							animation.setDuration(300);
							mLvDirectory.setAnimation(animation);
							mLvDirectory.setVisibility(View.GONE);
						}
					}
				}
			} catch (Exception ex) {
				throwEx(ex);
			}

		}
	};


    /**
     * Cache settings saved in onResume so that onPause can put them back.
     */
    private int defaultCache=0;
    private float defaltCacheClearRatio = 0;
    @TargetApi(14)
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only logs; memory pressure does not free anything here.
        logi("onTrimMemory");
    }


    @Override
    public void onResume() {
        super.onResume();
        //扩大缓存区 方便图片加载
        defaultCache = CImageView.getMaxCache();
        defaltCacheClearRatio=CImageView.getClearRatio();
        CImageView.setMaxCache(60000);
        CImageView.setClearRatio(0.2f);
    }

    @Override
    public void onPause() {
        super.onPause();
        //还原缓存区
        CImageView.setMaxCache(defaultCache);
        CImageView.setClearRatio(defaltCacheClearRatio);
    }


	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
