/*
 * Adds paged loading on top of RefreshListView. Pulling down or tapping the error view calls
 * loadNew for page 1. Reaching the last item calls loadMore for the page after the last one that
 * succeeded. Both hand the page number to OnBaseRefreshListener.loadData, and the caller then
 * reports back through loadDataSuccess, loadDataError or showNoMore. The empty view switches
 * between loading, empty and error views to match the last result.
 */
package com.base.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.base.library.widget.EmptyView;
import com.base.library.widget.ErrorView;
import com.base.library.widget.LoadingView;

import refresh.RefreshListView;
import refresh.base.RefreshBase;

public class BaseRefreshListView extends RefreshListView{
	public static final int PAGE_START = 1;
	private int currPage = 1;
	private boolean isLoadAll = false;
	/**
	 * Last page that loaded successfully. It starts at 0, so a loadMore before any success asks
	 * for page 1.
	 */
	private int dataPage;
	private boolean isLoadMoreable = true;
	private View emptyView;
	private View loaidngView;
	private View errorView;
	private OnBaseRefreshListener mOnBaseRefreshListener;
	public interface OnBaseRefreshListener{
		public void loadData(int page);
		public void initAdapter();
	}
	public void setOnBaseRefreshListener(OnBaseRefreshListener listener){
		mOnBaseRefreshListener = listener;
	}
	
	public BaseRefreshListView(Context context) {
		super(context);
		init();
	}

	public BaseRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BaseRefreshListView(Context context, Mode mode) {
		super(context, mode);
		init();
	}

	public BaseRefreshListView(Context context, Mode mode,AnimationStyle animStyle) {
		super(context, mode,animStyle);
		init();
	}
	private void init(){
		initRefreshListener();
		setFooter(LoadMoreStatus.Hide);
		emptyView = new EmptyView(getContext());
		loaidngView = new LoadingView(getContext());
		errorView = new ErrorView(getContext());
		errorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadNew();
			}
		});
	}
	private void initRefreshListener(){
		setOnRefreshListener(new OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullUpToRefresh(RefreshBase<ListView> refreshView) {
				
			}
			
			@Override
			public void onPullDownToRefresh(RefreshBase<ListView> refreshView) {
				loadNew();
			}
		});
		setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				loadMore();
			}
		});
	}
	
	public void loadNew(){
		// Returns early while a load is still running, so requests never overlap.
		if(isLoading())return;
		currPage = PAGE_START;
		
		if(mOnBaseRefreshListener!=null){
			initRefreshListener();
			setLoading(true);
			mOnBaseRefreshListener.loadData(currPage);
		}
		// The loading view becomes the empty view even when no listener is set.
		setEmptyView(loaidngView);
	}
	
	public void loadMore(){
		if(isLoading())return;
		if(!isLoadAll && isLoadMoreable && mOnBaseRefreshListener!=null ){
			// With dataPage 3 this asks for page 4. A failure leaves dataPage at 3, so a retry
			// asks for page 4 again.
			currPage = dataPage +1;
			setFooter(LoadMoreStatus.LoadMore);
			if(mOnBaseRefreshListener!=null){
				setLoading(true);
				mOnBaseRefreshListener.loadData(currPage);
			}
		}
	}
	
	public int getCurrPage() {
		return currPage;
	}
	
	public boolean isLoadMore(){
		return currPage > PAGE_START;
	}
	
	public void loadDataSuccess(){
		completeRefresh();
		setFooter(LoadMoreStatus.Hide);
		// Success fixes the loaded page number that the next loadMore builds on.
		dataPage = currPage;
		// Only a first-page success clears isLoadAll, rebuilds the adapter and shows the empty
		// view, so an empty first page displays the no-data view.
		if(currPage == PAGE_START){
			isLoadAll = false;
			if(mOnBaseRefreshListener!=null){
				mOnBaseRefreshListener.initAdapter();
			}
			setEmptyView(emptyView);
		}
	}
	
	public void loadDataError(){
		completeRefresh();
		// A failed later page shows a clickable error footer that retries loadMore. A failed first
		// page hides the footer. In both cases the error view, whose tap calls loadNew, becomes
		// the empty view.
		if(currPage!=PAGE_START && isLoadMoreable){
			setFooter(LoadMoreStatus.Error);
			if(getFooter()!=null){
				getFooter().setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						loadMore();
					}
				});
			}
			
		}else{
			setFooter(LoadMoreStatus.Hide);
		}
		setEmptyView(errorView);
	}
	
	
	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}
	
	public boolean isLoadAll() {
		return isLoadAll;
	}
	
	
	/**
	 * isLoadAll blocks loadMore until a later first-page success clears it. The no-more footer
	 * appears only when load-more is enabled.
	 */
	public void showNoMore(){
		isLoadAll = true;
		if(isLoadMoreable){
			setFooter(LoadMoreStatus.NoMore);
		}
		
	}
	
	/**
	 * The new view is used the next time page 1 succeeds.
	 */
	public void setNodataView(View nodataView) {
		this.emptyView = nodataView;
	}
	
	/**
	 * This has no effect once setNodataView has replaced the default EmptyView.
	 */
	public void setNodataText(int strid){
		if(this.emptyView instanceof EmptyView){
			((EmptyView) this.emptyView).setPromptMsg(strid);
		}
	}

	
	public void setLoadMoreable(boolean isLoadMoreable) {
		this.isLoadMoreable = isLoadMoreable;
	}
}
