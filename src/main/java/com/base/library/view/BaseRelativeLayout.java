/*
 * A CRelativeLayout that reads nine boolean BlockAttrs from XML. For each one that is enabled, it
 * inflates a full-size overlay layout, wraps it in a block object and appends it as the topmost
 * child. The inflation is posted, so it runs after construction. Until then, and for every
 * disabled block, the getters return null. InfoBlockListener tells callers when the info block
 * exists.
 */
package com.base.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.R;
import com.base.library.block.AppUpdate_Block;
import com.base.library.block.Confirm_Block;
import com.base.library.block.Edit_Block;
import com.base.library.block.Info_Block;
import com.base.library.block.Loading_Block;
import com.base.library.block.Pay_Block;
import com.base.library.block.Pay_PassWord_Block;
import com.base.library.block.Share_Block;
import com.base.library.block.Upload_Block;

import view.CRelativeLayout;

public class BaseRelativeLayout extends CRelativeLayout{

	private Context context;
	
	private Confirm_Block confirmBlock;
	
	private AppUpdate_Block appUpdateBlock;
	
	private Edit_Block editBlock;
	
	private Info_Block infoBlock;
	
	private Loading_Block loadingBlock;
	
	private Pay_Block payBlock;
	
	private Pay_PassWord_Block passWordBlock;
	
	private Upload_Block uploadBlock;
	
	private Share_Block shareBlock;
	
	/**
	 * The flags are read once in the constructor and consulted only when the posted runnable runs.
	 * No setter changes them.
	 */
	private boolean enableAppUpdate;
	
	private boolean enableConfirmBlock;
	
	private boolean enableEditBlock;
	
	private boolean enableInfoBlock;
	
	private boolean enableLoadingBlock;
	
	private boolean enablePay;
	
	private boolean enablePassword;
	
	private boolean enableUploadBlock;
	
	private boolean enableShareBlock;
	
	
	public BaseRelativeLayout(Context context) {
		this(context, null);
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public BaseRelativeLayout(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		
		// Any flag not set falls back to false, which includes the one-argument constructor where
		// attrs is null.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BlockAttrs);
		enableAppUpdate = ta.getBoolean(R.styleable.BlockAttrs_enableAppUpdateBlock, false);
		enableConfirmBlock = ta.getBoolean(R.styleable.BlockAttrs_enableConfirmBlock, false);
		enableEditBlock = ta.getBoolean(R.styleable.BlockAttrs_enableEditBlock, false);
		enableInfoBlock = ta.getBoolean(R.styleable.BlockAttrs_enableInfoBlock, false);
		enableLoadingBlock = ta.getBoolean(R.styleable.BlockAttrs_enableLoadingBlock, false);
		enablePay = ta.getBoolean(R.styleable.BlockAttrs_enablePayBlock, false);
		enablePassword = ta.getBoolean(R.styleable.BlockAttrs_enablePassWordBlock, false);
		enableUploadBlock = ta.getBoolean(R.styleable.BlockAttrs_enableUploadBlock, false);
		enableShareBlock = ta.getBoolean(R.styleable.BlockAttrs_enableShareBlock, false);
		// The TypedArray is returned to the pool here and must not be read afterwards.
		ta.recycle();
		
		// Posting delays creation of the blocks until the constructor has finished, so they are
		// added after any children that were already present.
		this.post(new Runnable() {
			
			@Override
			public void run() {
				
				if(enableAppUpdate){
					View view = LayoutInflater.from(context).inflate(R.layout.block_confirm, null);
					// MATCH_PARENT in both directions makes each block cover the whole layout.
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					view.setLayoutParams(params);
					appUpdateBlock = new AppUpdate_Block(view);
					// Adding at getChildCount appends the view last, so it is drawn above earlier
					// children. Blocks later in this sequence cover earlier ones.
					addView(view, getChildCount());
				}
				
		    	if(enableConfirmBlock){
		    		View view = LayoutInflater.from(context).inflate(R.layout.block_confirm, null);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					view.setLayoutParams(params);
		    		confirmBlock = new Confirm_Block(context,view);
		    		addView(view, getChildCount());
					
		    	}
		    	
		    	if(enableEditBlock){
		    		View view = LayoutInflater.from(context).inflate(R.layout.block_edit, null);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					view.setLayoutParams(params);
		    		editBlock = new Edit_Block(context,view);
		    		addView(view, getChildCount());
		    	}
		    	
		    	if(enableInfoBlock){
		    		View view = LayoutInflater.from(context).inflate(R.layout.block_info, null);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					view.setLayoutParams(params);
		    		infoBlock = new Info_Block(context,view);
		    		addView(view, getChildCount());
		    		// The callback fires only if the listener was set before the runnable ran. A
		    		// listener set later is never called.
		    		if(infoBlockListener != null){
		    			infoBlockListener.onInited();
		    		}
		    	}
		    	
		    	if(enableLoadingBlock){
		    		View view = LayoutInflater.from(context).inflate(R.layout.block_loading, null);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					view.setLayoutParams(params);
		    		loadingBlock = new Loading_Block(context,view);
		    		addView(view, getChildCount());
		    	}
		    	
		    	if(enablePay){
		    		View view = LayoutInflater.from(context).inflate(R.layout.block_pay_option, null);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					view.setLayoutParams(params);
		    		payBlock = new Pay_Block(context,view);
		    		addView(view, getChildCount());
		    	}
		    	
		    	if(enablePassword){
		    		View view = LayoutInflater.from(context).inflate(R.layout.block_pay_password, null);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					view.setLayoutParams(params);
		    		passWordBlock = new Pay_PassWord_Block(context,view);
		    		addView(view, getChildCount());
		    	}
		    	
		    	if(enableUploadBlock){
		    		View view = LayoutInflater.from(context).inflate(R.layout.block_upload, null);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					view.setLayoutParams(params);
					uploadBlock = new Upload_Block(context,view);
		    		addView(view, getChildCount());
		    	}
		    	
		    	if(enableShareBlock){
		    		View view = LayoutInflater.from(context).inflate(R.layout.block_share, null);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					view.setLayoutParams(params);
					shareBlock = new Share_Block(context,view);
		    		addView(view, getChildCount());
		    	}
				
				
				
				
			}
		});
		

	}

	/**
	 * Returns null until the posted runnable has run, or for good if enableConfirmBlock is false.
	 */
	public Confirm_Block getConfirmBlock() {
		return confirmBlock;
	}
	
	
	
	public AppUpdate_Block getAppUpdateBlock() {
		return appUpdateBlock;
	}
	
	public Edit_Block getEditBlock() {
		return editBlock;
	}
	
	public Info_Block getInfoBlock() {
		return infoBlock;
	}
	
	public Loading_Block getLoadingBlock() {
		return loadingBlock;
	}
	
	public Pay_Block getPayBlock() {
		return payBlock;
	}
	
	public Pay_PassWord_Block getPassWordBlock() {
		return passWordBlock;
	}
	
	public Upload_Block getUploadBlock() {
		return uploadBlock;
	}
	
	public Share_Block getShareBlock() {
		return shareBlock;
	}
	
	/**
	 * Notified once the info block is created, so callers such as BaseViewUtil.setInfoBlockStyle
	 * can style it only after it exists.
	 */
	private InfoBlockListener infoBlockListener;
	
	public void setInfoBlockListener(InfoBlockListener listener){
		this.infoBlockListener = listener;
	} 
	
	public interface InfoBlockListener{
		void onInited();
	}
	
}
