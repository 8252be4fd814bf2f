/*
 * Shows a horizontal strip of child views, one screen width per page. When a drag ends it snaps to
 * the nearest page, and it can also step through pages on a timer. Views are added to an inner
 * horizontal layout. The touch listener and the auto-move handler share currentIndex and
 * direction, and both scroll to currentIndex times the screen width. A touch cancels any pending
 * auto step; after the snap the timer is rescheduled while duration is positive, so auto-moving
 * pauses during a drag and resumes afterwards.
 */
package com.talranix.demand.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import obj.CustomAttrs;

import view.CHorizontalScrollView;
import view.CLinearLayout;

public class AdvertisementView extends CHorizontalScrollView
{
	/**
	 * Page now shown; it is set by the snap on touch release and by each auto step.
	 */
	private int currentIndex = 0;
	private int mod;
	private CLinearLayout mView;

	public AdvertisementView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public AdvertisementView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public AdvertisementView(Context context)
	{
		super(context);
		init();
	}

	private void init()
	{
		// The inner layout wraps its content in width (-2) and fills the height (-1), so it grows
		// wider with each added page.
		mView = new CLinearLayout(getContext());
		mView.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
		mView.setOrientation(LinearLayout.HORIZONTAL);
		addView(mView);
		setOnTouchListener(onTouchListener);
	}

	public void addAdvertisement(View view)
	{
		mView.addView(view);
	}

	public enum Status
	{
		Moving,
		Normal
	}

	private enum Direction
	{
		Left, Right
	}

	private Status status = Status.Normal;
	private Direction direction = Direction.Left;

	private OnTouchListener onTouchListener = new OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				autoMoveHandler.removeMessages(0);
				status = Status.Moving;
				break;
			case MotionEvent.ACTION_UP:
				// snap to the nearest page
				int scrollX = getScrollX();
				// Example with a 1080 px screen: scrollX 1700 gives index 1 and remainder 620,
				// which is over 540, so the index becomes 2 and the view snaps to 2160.
				currentIndex = scrollX / CustomAttrs.getScreenWidth();
				mod = scrollX % CustomAttrs.getScreenWidth();
				if (mod > CustomAttrs.getScreenWidth() / 2)
					currentIndex++;
				move();
				break;
			default:
				break;
			}
			// The parent is told not to intercept, and false is returned so the scroll view itself
			// still handles the drag.
			v.getParent().requestDisallowInterceptTouchEvent(true);
			return false;
		}
	};

	private void move()
	{
		// Posting the scroll as a message runs it on a later pass of the message loop, after the
		// current touch event has been handled.
		new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				smoothScrollTo(currentIndex * CustomAttrs.getScreenWidth(), 0);
				status = Status.Normal;
				// Auto-scroll resumes after a touch only while duration is positive; stopAutoMove
				// clears duration.
				if (duration > 0)
					autoMoveHandler.sendEmptyMessageDelayed(0, duration);
			}
		}.sendEmptyMessage(0);
	}

	private int duration = 0;

	/**
	 * @param duration
	 *            移动间隔时间
	 */
	public void startAutoMove(int duration)
	{
		if (mView.getChildCount() > 0)
		{
			this.duration = duration;
			this.direction = Direction.Right;
			autoMoveHandler.sendEmptyMessageDelayed(0, duration);
		}
	}

	public void stopAutoMove()
	{
		duration = 0;
		autoMoveHandler.removeMessages(0);
	}

	private Handler autoMoveHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			int count = mView.getChildCount();
			// Example with three pages: from index 0 the steps go 1, 2, 1, 0, 1 and so on. With a
			// single page the direction turns Left and the index stays 0.
			if (currentIndex >= count - 1)
				direction = Direction.Left;
			else if (currentIndex <= 0)
				direction = Direction.Right;
			switch (direction)
			{
			case Right:
			{
				if (currentIndex < count - 1)
				{
					currentIndex++;
					if (currentIndex == count - 1)
						direction = Direction.Left;
				}
				break;
			}
			case Left:
			{
				if (currentIndex > 0)
				{
					currentIndex--;
					if (currentIndex == 0)
						direction = Direction.Right;
				}
				break;
			}
			default:
				break;
			}
			new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					smoothScrollTo(currentIndex * CustomAttrs.getScreenWidth(), 0);
					if (duration > 0)
						autoMoveHandler.sendEmptyMessageDelayed(0, duration);
				}
			}.sendEmptyMessage(0);

		}
	};
}
