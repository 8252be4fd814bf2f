/*
 * Date-and-time picker overlay with four wheels. Year, month and day cascade from a tree of
 * entities built for the allowed range, and the fourth wheel offers half-hour slots. The range
 * lives in two static calendars shared by every instance. setDateScope changes them, and initData
 * rebuilds the day tree and three slot lists: full day, first day and last day. Changing a date
 * wheel reloads the wheels below it, and setTimeData picks the slot list for the chosen day.
 * show(Date) positions all wheels and makes the view visible; confirm turns the chosen keys into a
 * Date for the listener and hides the picker.
 */
package com.base.library.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.base.library.R;
import com.base.library.entities.DatePickerDayEntity;
import com.base.library.entities.DatePickerMonthEntity;
import com.base.library.entities.DatePickerYearEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import uicontrols.linkagepicker.DefaultValueEntity;
import uicontrols.linkagepicker.ValueEntity;
import uicontrols.linkagepicker.ValuePicker;

import utils.DateUtil;
import utils.StringUtil;

import view.CButton;
import view.CRelativeLayout;

/**
 * 日期选择器
 */
public class Um_DatePicker extends CRelativeLayout {

    private OnClickSelectListener onClickSelectListener;
    /**
     * Top of the date tree, holding year entities whose children are month entities, whose
     * children are day entities; vp1 shows it, while vp2 and vp3 show the children of the item
     * selected above them.
     */
    private List<ValueEntity> dateList;
    /**
     * All 48 half-hour slots; a slot's key is its half-hour index, hour*2 plus 1 for :30, so key
     * 19 is 9:30.
     */
    private List<ValueEntity> timeList1;
    /**
     * Slots for the first allowed day, starting at the first half-hour at or after the minimum
     * time; since its entries need not start at key 0, positions in it are offset from keys.
     */
    private List<ValueEntity> timeListMin;
    /**
     * Slots for the last allowed day, from 0:00 up to the maximum time; it is built only when the
     * range spans more than one date, and because it starts at key 0 a key is also its position.
     */
    private List<ValueEntity> timeListMax;
    /**
     * Static, so every instance shares one range; both calendars start at the time the class is
     * loaded.
     */
    private static final Calendar mCalendarMin = Calendar.getInstance();
    private static final Calendar mCalendarMax = Calendar.getInstance();
    private ValuePicker vp1;
    private ValuePicker vp2;
    private ValuePicker vp3;
    private ValuePicker vp4;

    private CButton mBtnConfirm;
    private CButton mBtnCancel;
    /**
     * Last scroll state reported by vp1, vp2 and vp3; a non-zero value means that wheel is still
     * moving, which blocks confirm.
     */
    private int[] scrollState = {0, 0, 0};
    private static final String timeStr = ":";

    /**
     * One day in milliseconds, used to tell whether min and max fall within a single day.
     */
    private static final long MILLIS_OF_DAY = 24 * 60 * 60 * 1000;

    public Um_DatePicker(Context context) {
        super(context);
        initView(context);
    }

    public Um_DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Um_DatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setOnClickSelectListener(OnClickSelectListener onClickSelectListener) {
        this.onClickSelectListener = onClickSelectListener;
    }

    private void initView(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.um_datepicker, null);
        vp1 = (ValuePicker) view.findViewById(R.id.vp_um_datepicker_1);
        vp2 = (ValuePicker) view.findViewById(R.id.vp_um_datepicker_2);
        vp3 = (ValuePicker) view.findViewById(R.id.vp_um_datepicker_3);
        vp4 = (ValuePicker) view.findViewById(R.id.vp_um_datepicker_4);
        // Blocking descendant focus keeps the inner views of each wheel from taking focus, so
        // values are chosen by scrolling only.
        vp1.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        vp2.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        vp3.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        vp4.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        vp1.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                try {
                    // While this wheel scrolls, the other two date wheels are disabled so only one
                    // date wheel moves at a time; state 0 means idle and re-enables them.
                    if (scrollState != 0) {
                        vp2.setEnabled(false);
                        vp3.setEnabled(false);
                    } else {
                        vp2.setEnabled(true);
                        vp3.setEnabled(true);
                    }
                    Um_DatePicker.this.scrollState[0] = scrollState;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        vp2.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                try {
                    if (scrollState != 0) {
                        vp1.setEnabled(false);
                        vp3.setEnabled(false);
                    } else {
                        vp1.setEnabled(true);
                        vp3.setEnabled(true);
                    }
                    Um_DatePicker.this.scrollState[1] = scrollState;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        vp3.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                try {
                    if (scrollState != 0) {
                        vp1.setEnabled(false);
                        vp2.setEnabled(false);
                    } else {
                        vp1.setEnabled(true);
                        vp2.setEnabled(true);
                    }
                    Um_DatePicker.this.scrollState[2] = scrollState;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mBtnConfirm = (CButton) view.findViewById(R.id.btn_um_datepicker_confirm);
        mBtnCancel = (CButton) view.findViewById(R.id.btn_um_datepicker_cancel);

        addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A tap is ignored while any date wheel is still scrolling, because its
                    // selection may not have settled yet.
                    if (!isScrolling()) {
                        // Hiding comes before the listener check, so confirm closes the picker
                        // even when no listener is set.
                        hide();
                        if (onClickSelectListener != null) {
                            // Slot key back to clock time: key 19 gives hour 19/2 = 9 and, being
                            // odd, minutes 30; the string is the three date keys joined by dashes
                            // followed by that time.
                            int time = StringUtil.stringToInteger(vp4.getSelectedValue().getKey());
                            String dateStr = vp1.getSelectedValue().getKey() + "-" + vp2.getSelectedValue().getKey() + "-" + vp3.getSelectedValue().getKey()
                                    + " " + time / 2 + timeStr + (time % 2 == 0 ? "00" : "30");
                            Date dateSelected = DateUtil.StringToDate(dateStr);
                            onClickSelectListener.onConfirm(dateSelected);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The listener hears the cancel before the picker hides.
                    if (onClickSelectListener != null) {
                        onClickSelectListener.onCancel();
                    }
                    hide();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from intercepting and consumes every touch that reaches the
                // overlay itself, so those touches do not fall through to views behind it.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });

        // Starts hidden; the lists are built from whatever range the shared calendars hold at that
        // moment.
        hide();

        initData();

    }

    private void initData() {
        // An inverted range leaves every list as it was; on the first call this means dateList
        // stays null and show(Date) returns early.
        if (mCalendarMin.after(mCalendarMax)) {
            return;
        }
        Calendar mCalendarNow = Calendar.getInstance();
        mCalendarNow.setTime(mCalendarMin.getTime());
        timeList1 = new ArrayList<>();
        int i;
        for (i = 0; i <= 23; i++) {
            timeList1.add(new DefaultValueEntity("" + i * 2, i + timeStr + "00"));
            timeList1.add(new DefaultValueEntity("" + (i * 2 + 1), i + timeStr + "30"));
        }

        timeListMin = new ArrayList<>();
        int hourMax = mCalendarMax.get(Calendar.HOUR_OF_DAY);
        int minMax = mCalendarMax.get(Calendar.MINUTE);
        int hourMin = mCalendarMin.get(Calendar.HOUR_OF_DAY);
        int minMin = mCalendarMin.get(Calendar.MINUTE);

        // True only when max is less than 24 h after min and both fall on the same date; otherwise
        // the first day's list runs on to 23:30.
        boolean isScopeInDay = mCalendarMax.getTimeInMillis() - mCalendarMin.getTimeInMillis() < MILLIS_OF_DAY
                && mCalendarMax.get(Calendar.YEAR) == mCalendarMin.get(Calendar.YEAR)
                && mCalendarMax.get(Calendar.MONTH) == mCalendarMin.get(Calendar.MONTH)
                && mCalendarMax.get(Calendar.DAY_OF_MONTH) == mCalendarMin.get(Calendar.DAY_OF_MONTH);

        if (!isScopeInDay) {
            hourMax = 23;
            minMax = 30;
        }

        // Builds the first day's slots from the first half-hour not before min. For example, with
        // min 9:15 and max on a later date, 9:00 is skipped because the minutes are not 0 and 9:30
        // is added. The loop then adds 10:00 to 22:30, followed by 23:00 and 23:30.
        if (minMin == 0) {
            timeListMin.add(new DefaultValueEntity("" + hourMin * 2, hourMin + timeStr + "00"));
        }

        // The second clause keeps :30 out when max falls in the same hour before :30; same-day min
        // 9:10 and max 9:50 yields only 9:30.
        if (minMin <= 30 && (hourMin != hourMax || minMax >= 30)) {
            timeListMin.add(new DefaultValueEntity("" + (hourMin * 2 + 1), hourMin + timeStr + "30"));
        }
        for (i = hourMin + 1; i < hourMax; i++) {
            timeListMin.add(new DefaultValueEntity("" + i * 2, i + timeStr + "00"));
            timeListMin.add(new DefaultValueEntity("" + (i * 2 + 1), i + timeStr + "30"));
        }
        if (hourMin != hourMax) {
            timeListMin.add(new DefaultValueEntity("" + hourMax * 2, hourMax + timeStr + "00"));
        }
        if (minMax >= 30 && hourMin != hourMax) {
            timeListMin.add(new DefaultValueEntity("" + (hourMax * 2 + 1), hourMax + timeStr + "30"));
        }

        // For a range spanning several dates, the last day gets slots from 0:00 to max; a max of
        // 8:40 gives 0:00 through 8:30, 18 entries.
        if (!isScopeInDay) {
            timeListMax = new ArrayList<>();
            hourMax = mCalendarMax.get(Calendar.HOUR_OF_DAY);
            minMax = mCalendarMax.get(Calendar.MINUTE);
            for (i = 0; i < hourMax; i++) {
                timeListMax.add(new DefaultValueEntity("" + i * 2, i + timeStr + "00"));
                timeListMax.add(new DefaultValueEntity("" + (i * 2 + 1), i + timeStr + "30"));
            }
            timeListMax.add(new DefaultValueEntity("" + hourMax * 2, hourMax + timeStr + "00"));
            if (minMax >= 30) {
                timeListMax.add(new DefaultValueEntity("" + (hourMax * 2 + 1), hourMax + timeStr + "30"));
            }
        }

        // 初始化 1-2-3
        int yearNow = mCalendarNow.get(Calendar.YEAR);
        int monthNow = mCalendarNow.get(Calendar.MONTH);

        DatePickerYearEntity yearItem = new DatePickerYearEntity(yearNow);
        // Calendar months are 0-based, so month entities get the 1-based number.
        DatePickerMonthEntity monthItem = new DatePickerMonthEntity(monthNow + 1);
        dateList = new ArrayList<>();
        dateList.add(yearItem);
        yearItem.addChild(monthItem);
        monthItem.addChild(new DatePickerDayEntity(mCalendarNow.get(Calendar.DAY_OF_MONTH)));

        // The day walk starts at midnight of min's date, keeping seconds and milliseconds, and
        // adds one day at a time. A day is listed while its midnight is not after max, so a max of
        // 8:00 still includes its own date.
        mCalendarNow.set(Calendar.HOUR_OF_DAY, 0);
        mCalendarNow.set(Calendar.MINUTE, 0);
        //执行初始化列表里对应的数据(1-2-3)
        while (true) {
            mCalendarNow.add(Calendar.DAY_OF_MONTH, 1);
            if (mCalendarNow.after(mCalendarMax)) {
                break;
            }
            // New year or month entities are opened only when the walk crosses into them, so each
            // parent holds consecutive entries and show(Date) can find one by subtracting the
            // first key.
            if (yearNow != mCalendarNow.get(Calendar.YEAR)) {
                yearNow = mCalendarNow.get(Calendar.YEAR);
                yearItem = new DatePickerYearEntity(yearNow);
                dateList.add(yearItem);
            }
            if (monthNow != mCalendarNow.get(Calendar.MONTH)) {
                monthNow = mCalendarNow.get(Calendar.MONTH);
                monthItem = new DatePickerMonthEntity(monthNow + 1);
                yearItem.addChild(monthItem);
            }
            monthItem.addChild(new DatePickerDayEntity(mCalendarNow.get(Calendar.DAY_OF_MONTH)));
        }

        // The year wheel starts on the first year; vp2 and vp3 are filled by the listeners below
        // or by show(Date).
        vp1.setData(dateList, 0);

        // A new year reloads the months from the year's first month and the days from that month's
        // first day, then refreshes the slots.
        vp1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                try {
                    if (vp1.getSelectedValue() != null) {
                        vp2.setData(vp1.getSelectedValue().getChildList(), 0);
                    }
                    if (vp2.getSelectedValue() != null) {
                        vp3.setData(vp2.getSelectedValue().getChildList(), 0);
                    }
                    setTimeData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A new month reloads the days from the first day, then refreshes the slots.
        vp2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                try {
                    if (vp2.getSelectedValue() != null) {
                        vp3.setData(vp2.getSelectedValue().getChildList(), 0);
                    }
                    setTimeData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        vp3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                try {
                    setTimeData();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 设置时间的显示可见范围
     */
    private void setTimeData() {
        String yearMin = mCalendarMin.get(Calendar.YEAR) + "";
        String monthMin = (mCalendarMin.get(Calendar.MONTH) + 1) + "";
        String dayMin = mCalendarMin.get(Calendar.DAY_OF_MONTH) + "";
        String yearMax = mCalendarMax.get(Calendar.YEAR) + "";
        String monthMax = (mCalendarMax.get(Calendar.MONTH) + 1) + "";
        String dayMax = mCalendarMax.get(Calendar.DAY_OF_MONTH) + "";
        // The current slot key is reused so the same clock time stays chosen when the day changes.
        int time = StringUtil.stringToInteger(vp4.getSelectedValue().getKey());
        // The selected keys are compared with unpadded numbers taken from min and max, with the
        // month made 1-based. The first date gets timeListMin, the last date gets timeListMax and
        // any other date gets the full list. Min is tested first, so a single-date range always
        // gets timeListMin.
        if (vp3.getSelectedValue() != null && !TextUtils.isEmpty(vp3.getSelectedValue().getKey()) && vp3.getSelectedValue().getKey().equals(dayMin)
                && vp2.getSelectedValue() != null && !TextUtils.isEmpty(vp2.getSelectedValue().getKey()) && vp2.getSelectedValue().getKey().equals(monthMin)
                && vp1.getSelectedValue() != null && !TextUtils.isEmpty(vp1.getSelectedValue().getKey()) && vp1.getSelectedValue().getKey().equals(yearMin)) {
            // Turns the key into a position in timeListMin: with min 9:15, (15+29)/30 = 1, so key
            // 19 (9:30) maps to 19 - 18 - 1 = 0, its first entry.
            time = time - mCalendarMin.get(Calendar.HOUR_OF_DAY) * 2 - (mCalendarMin.get(Calendar.MINUTE) + 29) / 30;
            vp4.setData(timeListMin, time);
        } else if (vp3.getSelectedValue() != null && !TextUtils.isEmpty(vp3.getSelectedValue().getKey()) && vp3.getSelectedValue().getKey().equals(dayMax)
                && vp2.getSelectedValue() != null && !TextUtils.isEmpty(vp2.getSelectedValue().getKey()) && vp2.getSelectedValue().getKey().equals(monthMax)
                && vp1.getSelectedValue() != null && !TextUtils.isEmpty(vp1.getSelectedValue().getKey()) && vp1.getSelectedValue().getKey().equals(yearMax)) {
            // timeListMax starts at key 0, so the key is also its position.
            vp4.setData(timeListMax, time);
        } else {
            vp4.setData(timeList1, time);
        }
    }

    public void show(Date dateChoosedBase) {
        try {
            // Nothing is shown until initData has built a non-empty date tree.
            if (dateList == null || dateList.size() == 0) {
                return;
            }

            Calendar mCalendarShow = Calendar.getInstance();
            if (dateChoosedBase != null) {
                mCalendarShow.setTime(dateChoosedBase);
            } else {
                mCalendarShow.setTime(new Date());
            }

            // A null date means now, and the result is clamped into the range from min to max.
            if (mCalendarShow.after(mCalendarMax)) {
                mCalendarShow.setTime(mCalendarMax.getTime());
            }
            if (mCalendarShow.before(mCalendarMin)) {
                mCalendarShow.setTime(mCalendarMin.getTime());
            }

            //初始化滚轮位置
            int y = mCalendarShow.get(Calendar.YEAR);
            int mo = mCalendarShow.get(Calendar.MONTH) + 1;
            int d = mCalendarShow.get(Calendar.DAY_OF_MONTH);
            int hour = mCalendarShow.get(Calendar.HOUR_OF_DAY);
            int min = mCalendarShow.get(Calendar.MINUTE);
            // Slot key rounded down to the half-hour: 14:45 gives 29, which is 14:30.
            int time = hour * 2 + min / 30;
            vp1.notifyUpdate();
            ValueEntity first = dateList.get(0);
            // Wheel positions are offsets from each list's first key; with the first year Y, a
            // date in Y+1 sits at position 1, and months and days are found the same way inside
            // the selected parent.
            int yMin = StringUtil.stringToInteger(first.getKey(), y);
            vp1.setValue(y - yMin);
            first = (ValueEntity) vp1.getSelectedValue().getChildList().get(0);
            int moMin = StringUtil.stringToInteger(first.getKey(), mo);
            vp2.setData(vp1.getSelectedValue().getChildList(), mo - moMin);
            first = (ValueEntity) vp2.getSelectedValue().getChildList().get(0);
            int dMin = StringUtil.stringToInteger(first.getKey(), d);
            vp3.setData(vp2.getSelectedValue().getChildList(), d - dMin);
            // The same first-day and last-day tests as setTimeData, applied to the clamped date.
            if (mCalendarMin.get(Calendar.YEAR) == y && mCalendarMin.get(Calendar.MONTH) == mo - 1 && mCalendarMin.get(Calendar.DAY_OF_MONTH) == d) {
                time = time - mCalendarMin.get(Calendar.HOUR_OF_DAY) * 2 - (mCalendarMin.get(Calendar.MINUTE) + 29) / 30;
                vp4.setData(timeListMin, time);
            } else if (mCalendarMax.get(Calendar.YEAR) == y && mCalendarMax.get(Calendar.MONTH) == mo - 1 && mCalendarMax.get(Calendar.DAY_OF_MONTH) == d) {
                vp4.setData(timeListMax, time);
            } else {
                vp4.setData(timeList1, time);
            }
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void hide() {
        isShow = false;
        setVisibility(GONE);
    }

    private boolean isShow = false;

    public void show() {
        isShow = true;
        setVisibility(VISIBLE);
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Only the three date wheels are tracked, so a moving time wheel does not block confirm.
     */
    private boolean isScrolling() {
        return scrollState[0] != 0 || scrollState[1] != 0 || scrollState[2] != 0;
    }

    /**
     * 设置日期选择范围
     *
     * @param dMin 最小值
     * @param dMax 最大值
     */
    public void setDateScope(Calendar dMin, Calendar dMax) {
        // A null argument leaves that bound unchanged, and setTime copies the instant so later
        // changes to the caller's Calendar do not affect it. Because the bounds are static, the
        // new range applies to every instance, yet only this instance's lists are rebuilt.
        if (dMin != null) {
            mCalendarMin.setTime(dMin.getTime());
        }
        if (dMax != null) {
            mCalendarMax.setTime(dMax.getTime());
        }
        initData();
    }

    /**
     * Receives the Date parsed from the chosen wheels on confirm, or a cancel notice before the
     * picker hides.
     */
    public interface OnClickSelectListener {

        void onConfirm(Date selectedDate);

        void onCancel();

    }

}
