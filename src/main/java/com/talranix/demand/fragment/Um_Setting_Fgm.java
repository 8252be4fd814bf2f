/*
 * Drives a settings screen. On creation it binds every row to one click listener and posts a
 * "notify_create" update to itself; that handler loads the stored SettingEntity row from SQLite
 * into the views and may post NOTIFY_CACHE_LOAD to measure two cache directories. Do-not-disturb
 * times are chosen in a time-only DatePicker, written to mEtySetting, persisted with
 * updateOrInsertByID and mirrored into the static SettingEntity.BeginTime and EndTime. Clearing
 * the cache goes through a confirm dialog that posts NOTIFY_CACHE_CLEAR, which deletes both
 * directories and measures them again. mEtySetting is created by loadData, and the click and save
 * handlers all work on that one instance.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.library.config.BaseConfig;
import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.UmApplication;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.SettingEntity;

import entities.NotifyUpdateEntity;

import java.util.Date;

import uicontrols.DatePicker;

import utils.DateUtil;
import utils.FileUtil;

import view.CFragment;
import view.CTextView;

public class Um_Setting_Fgm extends BaseFragment {
    /**
     * Notify tags are plain strings matched in notifyUpdate: this one triggers loadCacheSize,
     * while the creation step uses the literal "notify_create".
     */
    public static final String      NOTIFY_CACHE_LOAD    = "notify_cache_load";

    /**
     * 清除缓存
     */
    public static final String      NOTIFY_CACHE_CLEAR    = "notify_cache_clear";

    /**
     * 勿扰开始时间
     */
    private CTextView               mTvOpenTime;

    /**
     * 勿扰结束时间
     */
    private CTextView               mTvCloseTime;

    /** 设置 */
    private SettingEntity           mEtySetting;

    /** 是否缓存加载 */
    private static boolean          once                 = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_setting_fgm);
        super.onCreate(savedInstanceState);
        try {
            // initView must run before the notify_create post, because loadData writes tags on
            // mTvOpenTime and mTvCloseTime, which initView assigns.
            initView();

            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            // Any exception from the view lookups or the post goes to throwEx instead of leaving
            // onCreate.
            throwEx(ex);
        }
    }

    /**
     * Binds ten clickable rows and buttons to the shared clickListener, whose switch on the view
     * id picks the action; a view bound here without a matching case falls to default and does
     * nothing.
     */
    private void initView() {
        setTitle(getString(R.string.um_setting20_title));

        mTvOpenTime = (CTextView) findViewById(R.id.tv_um_setting_sound_open);
        mTvCloseTime = (CTextView) findViewById(R.id.tv_um_setting_sound_close);

        findViewById(R.id.lyo_um_setting_pass).setOnClickListener(clickListener);
        findViewById(R.id.lyo_um_setting_blacklist).setOnClickListener(clickListener);
        findViewById(R.id.btn_um_setting_sound).setOnClickListener(clickListener);
        findViewById(R.id.lyo_um_setting_sound_open).setOnClickListener(clickListener);
        findViewById(R.id.lyo_um_setting_sound_close).setOnClickListener(clickListener);
        findViewById(R.id.lyo_um_setting_sound_example).setOnClickListener(clickListener);
        findViewById(R.id.lyo_um_setting_clear).setOnClickListener(clickListener);
        findViewById(R.id.lyo_um_setting_suggestion).setOnClickListener(clickListener);
        findViewById(R.id.lyo_um_setting_about).setOnClickListener(clickListener);
        findViewById(R.id.btn_um_logout).setOnClickListener(clickListener);
    }

    private void loadData() {
        // mEtySetting is created lazily and then reused on every reload, so all handlers share one
        // instance.
        if (mEtySetting == null) {
            mEtySetting = new SettingEntity();
        }

        // 设置
        if (mEtySetting.getSqliteMapping().selectSingle()) {
            // Views are refilled only when selectSingle succeeds; otherwise the screen keeps its
            // previous content and the tags are left as they were.
            mEtySetting.getViewMapping().fillObjectToView(getContentView());

            // The raw open and close times are kept as view tags because showSlideDate casts the
            // tag back to Long to seed the picker, so these tags must stay Long values.
            mTvOpenTime.setTag(mEtySetting.getOpenTime());
            mTvCloseTime.setTag(mEtySetting.getCloseTime());
        }

        // While the static once flag is false, every loadData call, including those after a toggle
        // or a saved time, posts NOTIFY_CACHE_LOAD and so measures the cache again.
        if (!once)
            sendNotifyUpdate(getClass(), NOTIFY_CACHE_LOAD);
    }

    /**
     * Sums the sizes of the cache and temp directories (for example 3000 plus 1200 gives 4200),
     * stores the total in mEtySetting and persists it with insertSingle; the views refresh only if
     * that insert succeeds. A nonzero total is what lets the clear row raise its confirmation.
     */
    private void loadCacheSize() {
        int cacheSize = 0;

        cacheSize += FileUtil.getDirSize(BaseConfig.SD_TALRANIX_CACHE);
        cacheSize += FileUtil.getDirSize(BaseConfig.SD_TALRANIX_TEMP);

        mEtySetting.setCacheSize(cacheSize);

        if (mEtySetting.getSqliteMapping().insertSingle()) {
            mEtySetting.getViewMapping().fillObjectToView(getContentView());
        }
    }

    /**
     * 保存勿扰时间
     */
    private void saveDate() {
        // Here the static SettingEntity times are updated only after the row is written; if the
        // write fails, the new time stays in mEtySetting but the screen is not reloaded.
        if (mEtySetting.getSqliteMapping().updateOrInsertByID()) {
            SettingEntity.BeginTime = mEtySetting.getOpenTime();
            SettingEntity.EndTime = mEtySetting.getCloseTime();

            // Reloading rebinds the views and their Long tags, so the next picker opens at the
            // saved time.
            loadData();
        }
    }

    /**
     * This listener is created with the fragment instance, so it already exists when initView
     * attaches it; all cases run inside one try, so a failure in any action goes to throwEx.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                       try {
                                                           switch (v.getId()) {
                                                           // 密码
                                                               case R.id.lyo_um_setting_pass: {
                                                                   // The password row opens the validation screen in
                                                                   // Forgot mode.
                                                                   Um_PassWord_Valid_Fgm forgotFgm = new Um_PassWord_Valid_Fgm();
                                                                   forgotFgm.setEntryType(Um_PassWord_Valid_Fgm.EntryType.Forgot);
                                                                   startFragement(forgotFgm);
                                                               }
                                                                   break;
                                                               // 黑名单
                                                               case R.id.lyo_um_setting_blacklist:
                                                                   Um_BlackList_Fgm blacklistFgm = new Um_BlackList_Fgm();
                                                                   startFragement(blacklistFgm);
                                                                   break;
                                                               // 提示音
                                                               case R.id.btn_um_setting_sound:
                                                                   // 是否启用提示音
                                                                   if (mEtySetting.isPlaySound())
                                                                       mEtySetting.closeSound();
                                                                   else
                                                                       mEtySetting.openSound();

                                                                   // The sound flag is flipped on mEtySetting, then
                                                                   // loadData refreshes the views.
                                                                   loadData();
                                                                   break;
                                                               // 勿扰时间：开始时段
                                                               case R.id.lyo_um_setting_sound_open:
                                                                   showSlideDate(mTvOpenTime);
                                                                   break;
                                                               // 勿扰时间：结束时段
                                                               case R.id.lyo_um_setting_sound_close:
                                                                   // An end time can be picked only after an open time
                                                                   // is set; an open time of 0 counts as unset and
                                                                   // shows a toast instead.
                                                                   if (mEtySetting.getOpenTime() == 0)
                                                                       makeShortToast(R.string.um_setting20_text16);
                                                                   else
                                                                       showSlideDate(mTvCloseTime);
                                                                   break;
                                                               // 清除缓存
                                                               case R.id.lyo_um_setting_clear:
                                                                   // With a cache size of 0 the click does nothing.
                                                                   // Otherwise a confirm dialog shows the formatted
                                                                   // size, and confirming hides it and posts
                                                                   // NOTIFY_CACHE_CLEAR, so the actual deletion runs in
                                                                   // notifyUpdate.
                                                                   if (mEtySetting.getCacheSize() != 0)
                                                                       BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(), getString(R.string.um_setting20_text14, mEtySetting.getCacheSizeString()), null, null, new View.OnClickListener() {
                                                                           @Override
                                                                           public void onClick(View v) {
                                                                               getConfirmBlock().hide();

                                                                               CFragment.sendNotifyUpdate(Um_Setting_Fgm.class, NOTIFY_CACHE_CLEAR);
                                                                           }
                                                                       });
                                                                   break;
                                                               // 意见和建议
                                                               case R.id.lyo_um_setting_suggestion:
                                                                   Um_Suggest_Fgm suggestFgm = new Um_Suggest_Fgm();
                                                                   startFragement(suggestFgm);
                                                                   break;
                                                               // 关于
                                                               case R.id.lyo_um_setting_about:
                                                                   Um_About_Fgm aboutFgm = new Um_About_Fgm();
                                                                   startFragement(aboutFgm);
                                                                   break;
                                                               // 退出
                                                               case R.id.btn_um_logout:
                                                                   // Logging out is handed to UmApplication with this
                                                                   // fragment as the argument.
                                                                   UmApplication.logOut(Um_Setting_Fgm.this);
                                                                   break;

                                                               default:
                                                                   break;
                                                           }
                                                       } catch (Exception ex) {
                                                           throwEx(ex);
                                                       }
                                                   }
                                               };

    /**
     * 显示Slide日期
     */
    private void showSlideDate(final CTextView tv) {
        // The picker is seeded from the label's tag only when the label has text and a tag exists;
        // a label with no text, or with text but no tag, starts at the current date. After
        // loadData has tagged an open time, for example, the picker opens at that time.
        Date date;

        if (!TextUtils.isEmpty(tv.getText()) && tv.getTag() != null) {
            date = DateUtil.convertTimeToDate((Long) tv.getTag());
        } else {
            date = DateUtil.getCurrentDate();
        }

        // The picker is limited to time selection, and the chosen Date's epoch milliseconds from
        // getTime are what get stored.
        DatePicker.instance(getActivity())
                .setInitialDate(date)
                .setSelectType(DatePicker.SelectType.Time)
                .show(new DatePicker.SlideDateTimeListener() {

                    @Override
                    public void onDateTimeSet(Date date) {
                        try {
                            // The label's id decides which field is set, so one callback serves
                            // both rows; any other id sets nothing but still calls saveDate.
                            switch (tv.getId()) {
                            // 开始
                                case R.id.tv_um_setting_sound_open:
                                    mEtySetting.setOpenTime(date.getTime());
                                    break;
                                // 结束
                                case R.id.tv_um_setting_sound_close:
                                    mEtySetting.setCloseTime(date.getTime());
                                    break;

                                default:
                                    break;
                            }

                            saveDate();
                        } catch (Exception ex) {
                            throwEx(ex);
                        }
                    }

                    // Cancelling leaves mEtySetting and the stored row unchanged.
                    @Override
                    public void onDateTimeCancel() {
                    }
                });
    }

    /**
     * super.notifyUpdate runs first, then the tag picks the step. Unknown tags are ignored, and a
     * null tag makes the string switch throw, which is caught and passed to throwEx.
     */
    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);

        try {
            switch (notifyUpdateEntity.getNotifyTag()) {
            // 创建
                case "notify_create":
                    loadData();
                    break;
                // 加载缓存
                case NOTIFY_CACHE_LOAD:
                    loadCacheSize();
                    break;
                // 清除缓存
                case NOTIFY_CACHE_CLEAR:
                    // Both directories are deleted before loadCacheSize runs, so the stored and
                    // shown size reflect what remains afterwards.
                    FileUtil.deleteDir(BaseConfig.SD_TALRANIX_CACHE);
                    FileUtil.deleteDir(BaseConfig.SD_TALRANIX_TEMP);

                    loadCacheSize();
                    break;

                default:
                    break;
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }
}
