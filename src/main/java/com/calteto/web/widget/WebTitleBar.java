/*
 * A title bar for a web screen that inflates its own layout and forwards the back, refresh, close
 * and jump buttons to a single listener. It can be styled from an IndraWebConfig. Construction
 * runs init, and every setter uses the views that init looks up. The jump click only fires while
 * the jump icon is visible, so both setJumpBtnVisible and setTitleBar decide whether jump() can be
 * reached.
 */
package com.calteto.web.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calteto.web.IndraWebConfig;
import com.calteto.web.R;

public class WebTitleBar extends RelativeLayout {
	
	private Context mContext;
	private RelativeLayout rl_bar;
	private ImageView btn_back;
	private ImageView btn_refresh;
	private ImageView btn_close;
	private LinearLayout btn_function;
	private TextView tv_title;
	private ImageView img_function;
	/**
	 * May stay null; each click handler checks it first and otherwise does nothing.
	 */
	private OnTitleBarClickListener mOnTitleBarClickListener;
	
	public void setmOnTitleBarClickListener(
			OnTitleBarClickListener mOnTitleBarClickListener) {
		this.mOnTitleBarClickListener = mOnTitleBarClickListener;
	}

	/**
	 * INVISIBLE keeps the icon's layout space, unlike the GONE used by setTitleBar; in both cases
	 * a tap no longer triggers jump, since the handler requires VISIBLE.
	 */
	public void setJumpBtnVisible(boolean visible){
		if(visible){
			img_function.setVisibility(VISIBLE);
		}else{
			img_function.setVisibility(INVISIBLE);
		}
	}
	/**
	 * Returns the raw View visibility constant, so callers compare it against VISIBLE, INVISIBLE
	 * or GONE.
	 */
	public int getJumpBtnVisible(){
		return img_function.getVisibility();
	}
	
	public WebTitleBar(Context context){
		this(context, null);
		this.mContext = context;
	}
	
	public WebTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Assigned before init because init inflates through mContext.
		this.mContext = context;
		init();
	}

	private void init() {
		// With attachToRoot true the layout's views become children of this bar and the returned
		// view is the bar itself, so the lookups below search those children.
		View view = LayoutInflater.from(mContext).inflate(R.layout.indraweb_view_title_bar, this, true);
		rl_bar  = view.findViewById(R.id.indraweb_rl_bar);
		btn_back = view.findViewById(R.id.indraweb_btn_back);
		btn_refresh = view.findViewById(R.id.indraweb_btn_refresh);
		btn_close = view.findViewById(R.id.indraweb_btn_close);
		tv_title = view.findViewById(R.id.indraweb_lb_title);
		img_function = view.findViewById(R.id.indraweb_img_skip);
		btn_function = view.findViewById(R.id.indraweb_btn_skip);
		btn_function.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks the icon rather than the container that was tapped, so hiding the icon
				// disables the jump even though the container still receives the tap.
				if(mOnTitleBarClickListener != null && img_function.getVisibility() == VISIBLE){
					mOnTitleBarClickListener.jump();
				}
			}
		});
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnTitleBarClickListener != null){
					mOnTitleBarClickListener.back();
				}
			}
		});
		btn_refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnTitleBarClickListener != null){
					mOnTitleBarClickListener.refresh();
				}
			}
		});
		btn_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnTitleBarClickListener != null){
					mOnTitleBarClickListener.close();
				}
			}
		});
	}
	
	public void setTitle(String title){
		tv_title.setText(title);
	}
	
	public void setTitleBar(IndraWebConfig mIndraWebConfig){
		rl_bar.setBackgroundResource(mIndraWebConfig.getTitleBarBackground());
		btn_back.setImageResource(mIndraWebConfig.getGoBackImgResId());
		btn_refresh.setImageResource(mIndraWebConfig.getRefreshImgResId());
		btn_close.setImageResource(mIndraWebConfig.getCloseImgResId());
		img_function.setImageResource(mIndraWebConfig.getJumpImgResId());
		// getTitleColor must be a color resource id, not an ARGB value, because it is resolved
		// through getResources.
		tv_title.setTextColor(getResources().getColor(mIndraWebConfig.getTitleColor()));
		
		// These three checks only ever hide a button; a later call with the flag true does not
		// show it again.
		if(!mIndraWebConfig.isGoBackVisiable())
			btn_back.setVisibility(View.GONE);
		if(!mIndraWebConfig.isRefreshVisiable())
			btn_refresh.setVisibility(View.GONE);
		if(!mIndraWebConfig.isCloseVisiable())
			btn_close.setVisibility(View.GONE);
		
		if(!mIndraWebConfig.isJumpVisiable())
			img_function.setVisibility(View.GONE);
		else
			img_function.setVisibility(View.VISIBLE);
	}
	/**
	 * The Boolean is unboxed, so null throws. Disabling tints the icon light gray and makes it
	 * non-clickable so its listener is not reached; enabling clears the tint.
	 */
	public void backButtonState(Boolean enabled){
		if(enabled){
			btn_back.setColorFilter(null);
			btn_back.setClickable(true);
		}else{
			btn_back.setColorFilter(Color.LTGRAY);
			btn_back.setClickable(false);
		}
	}
	public void refreshButtonState(Boolean enabled){
		if(enabled){
			btn_refresh.setColorFilter(null);
			btn_refresh.setClickable(true);
		}else{
			btn_refresh.setColorFilter(Color.LTGRAY);
			btn_refresh.setClickable(false);
		}
	}
	public void closeButtonState(Boolean enabled){
		if(enabled){
			btn_close.setColorFilter(null);
			btn_close.setClickable(true);
		}else{
			btn_close.setColorFilter(Color.LTGRAY);
			btn_close.setClickable(false);
		}
	}
	
	public interface OnTitleBarClickListener{
		void back();
		void refresh();
		void close();
		void jump();
	}
	
}
