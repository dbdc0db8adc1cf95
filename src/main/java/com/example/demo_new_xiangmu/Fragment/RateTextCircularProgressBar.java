/*
 * Stacks a CircularProgressBar and a centred TextView in a FrameLayout, and rewrites the text as a
 * whole percentage after each setMax or setProgress call.
 */
package com.example.demo_new_xiangmu.Fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 圆环进度条，中间显示百分比
 */
public class RateTextCircularProgressBar extends FrameLayout {

	/**
	 * Fills the whole frame; it is added first so the text view draws above it.
	 */
	private CircularProgressBar mCircularProgressBar;
	private TextView mRateText;

	public RateTextCircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCircularProgressBar = new CircularProgressBar(context);
		addView(mCircularProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		mRateText = new TextView(context);
		mRateText.setGravity(Gravity.CENTER);
		mRateText.setText("0%");
		addView(mRateText, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public void setMax(int max) {
		mCircularProgressBar.setMax(max);
		showRate();
	}

	public void setProgress(double progress) {
		mCircularProgressBar.setProgress(progress);
		showRate();
	}

	private void showRate() {
		// The cast truncates rather than rounds, so a rate of 0.456 shows 45%.
		mRateText.setText((int) (mCircularProgressBar.getRate() * 100) + "%");
	}

	/**
	 * Changes made directly on the returned bar do not refresh the percentage text; only setMax
	 * and setProgress here do.
	 */
	public CircularProgressBar getCircularProgressBar() {
		return mCircularProgressBar;
	}

}
