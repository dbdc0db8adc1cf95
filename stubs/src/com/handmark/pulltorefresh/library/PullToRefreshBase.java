/*
 * Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library), a library
 * served by no registry; written from the app's callers (LiCaiFragmeng1..3, MoNiJiaoYiFragment): a
 * LinearLayout around a refreshable view that calls the OnRefreshListener when the user pulls down from
 * the top, showing a one-line header while pulling and refreshing.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Only PULL_FROM_START is here; the library also has DISABLED, PULL_FROM_END, BOTH and
	 * MANUAL_REFRESH_ONLY.
	 */
	public static enum Mode {
		PULL_FROM_START
	}

	public static interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final TextView label;
	private final int touchSlop;
	private final int pullDistance;
	/**
	 * This is null until setMode, so pulling stays off; the library starts in PULL_FROM_START.
	 */
	private Mode mode;
	private OnRefreshListener<T> listener;
	private float startY;
	private boolean pulling;
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
		label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setPadding(0, pullDistance / 4, 0, pullDistance / 4);
		label.setVisibility(GONE);
		// The label sits in a frame so that the header takes no height while the label is gone.
		FrameLayout header = new FrameLayout(context);
		header.addView(label, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		refreshableView = createRefreshableView(context);
		addHeader(header);
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context);

	/** Puts the header above the refreshable view; a list takes it as its own header row instead. */
	protected void addHeader(View header) {
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		label.setVisibility(GONE);
	}

	private boolean canPull() {
		return mode == Mode.PULL_FROM_START && !refreshing && !refreshableView.canScrollVertically(-1);
	}

	private void startPullIfDown(MotionEvent ev) {
		if (!pulling && canPull() && ev.getY() - startY > touchSlop) {
			pulling = true;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startY = ev.getY();
			pulling = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			startPullIfDown(ev);
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached only when no child took the touch.
			startY = ev.getY();
			pulling = false;
			return canPull();
		case MotionEvent.ACTION_MOVE:
			startPullIfDown(ev);
			if (pulling) {
				label.setText(ev.getY() - startY >= pullDistance ? "松开刷新" : "下拉刷新");
				label.setVisibility(VISIBLE);
			}
			return pulling;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!pulling) {
				return false;
			}
			pulling = false;
			if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() - startY >= pullDistance) {
				refreshing = true;
				label.setText("正在刷新…");
				label.setVisibility(VISIBLE);
				if (listener != null) {
					listener.onRefresh(this);
				}
			} else {
				label.setVisibility(GONE);
			}
			return true;
		}
		return pulling;
	}
}
