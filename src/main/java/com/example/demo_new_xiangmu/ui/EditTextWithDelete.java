/*
 * Text field that keeps a delete icon in its right compound-drawable slot while it holds text. A
 * text watcher shows or hides the icon after every edit. A finger lift over the icon's area clears
 * the text, which in turn hides the icon.
 */
package com.example.demo_new_xiangmu.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.example.demo_new_xiangmu.R;

/**
 * 有内容时右边显示删除图标，点击图标清空内容
 */
public class EditTextWithDelete extends EditText {

	private Drawable mDeleteImage;

	public EditTextWithDelete(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDeleteImage = getResources().getDrawable(R.drawable.search_delete);
		// setCompoundDrawables uses the bounds set here; without them the icon would have no size.
		mDeleteImage.setBounds(0, 0, mDeleteImage.getIntrinsicWidth(),
				mDeleteImage.getIntrinsicHeight());
		addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showDeleteImage(s.length() > 0);
			}
		});
		// Text set from the layout arrives in the super constructor before the watcher exists, so
		// the icon state is set once here.
		showDeleteImage(length() > 0);
	}

	private void showDeleteImage(boolean show) {
		Drawable[] drawables = getCompoundDrawables();
		// Keeps the left, top and bottom drawables and replaces only the right one.
		setCompoundDrawables(drawables[0], drawables[1], show ? mDeleteImage
				: null, drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit test uses x only. With width 400, right padding 10 and an icon 40 wide, a lift
		// at any x above 350 clears the text.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getPaddingRight()
						- mDeleteImage.getIntrinsicWidth()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

}
