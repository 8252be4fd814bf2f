/*
 * Bottom share panel: the constructor finds the content view, five share options and a cancel
 * option under the given root, hides the root and attaches a click handler to each option. A share
 * option calls the matching OnShareClickListener method and then hides the panel, but only when a
 * listener has been set. Cancel hides the panel in every case.
 */
package com.base.library.block;

import android.content.Context;
import android.view.View;

import com.base.library.R;

import view.CLinearLayout;

/**
 * 描述：分享底部Block
 *
 */
public class Share_Block extends BaseBlock {
    /**
     * Set through setOnShareClickListener; while it is null, tapping a share option does nothing
     * and leaves the panel open.
     */
    private OnShareClickListener onShareClickListener;

    private CLinearLayout
            mLyoWechatMoment,
            mLyoWechat,
            mLyoQQ,
            mLyoSina,
            mLyoMessage,
            mLyoCancel;

    public Share_Block(Context context, View root) {
        this.mVwRoot = root;
        {
            this.context = context;
            // The inherited mVwContent is filled from the layout here. Each option lookup is cast
            // to CLinearLayout, so the layout must provide that type for every id.
            mVwContent = root.findViewById(R.id.lyo_block_content);
            mLyoWechatMoment = (CLinearLayout) root.findViewById(R.id.lyo_block_share_wechat_moment);
            mLyoWechat = (CLinearLayout) root.findViewById(R.id.lyo_block_share_wechat);
            mLyoQQ = (CLinearLayout) root.findViewById(R.id.lyo_block_share_qq);
            mLyoSina = (CLinearLayout) root.findViewById(R.id.lyo_block_share_sina);
            mLyoMessage = (CLinearLayout) root.findViewById(R.id.lyo_block_share_message);
            mVwRoot.setVisibility(View.GONE);

            mLyoCancel = (CLinearLayout) root.findViewById(R.id.lyo_block_share_cancel);

            // hide runs after the callback, so if the callback throws, the exception is printed
            // and the panel stays visible; the other four share options follow the same pattern.
            mLyoWechatMoment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (onShareClickListener != null) {
                            onShareClickListener.onShareWechatMomentClick();
                            hide();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mLyoWechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (onShareClickListener != null) {
                            onShareClickListener.onShareWechatClick();
                            hide();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mLyoQQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (onShareClickListener != null) {
                            onShareClickListener.onShareQQClick();
                            hide();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mLyoSina.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (onShareClickListener != null) {
                            onShareClickListener.onShareSinaClick();
                            hide();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mLyoMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (onShareClickListener != null) {
                            onShareClickListener.onShareMessageClick();
                            hide();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Cancel does not consult the listener, so it closes the panel even when no listener
            // is set.
            mLyoCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        hide();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Can be set or replaced at any time; each click reads the current field value.
     */
    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    /**
     * One method per share option; each is called on the click before the panel hides.
     */
    public interface OnShareClickListener {
        void onShareWechatMomentClick();

        void onShareWechatClick();

        void onShareQQClick();

        void onShareSinaClick();

        void onShareMessageClick();
    }
}
