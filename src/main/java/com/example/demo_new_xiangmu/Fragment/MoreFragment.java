/*
 * The first onResume sets opened and starts MoreActivity; every later resume, such as coming back
 * from it, checks radio_button0 in the host activity's layout.
 */
package com.example.demo_new_xiangmu.Fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.example.demo_new_xiangmu.Activity.MoreActivity;
import com.example.demo_new_xiangmu.R;

/**
 * “更多”标签：MoreActivity 已经是这个菜单（分享、关于我们、意见反馈、检查更新），标签直接打开它。
 * 从它返回时回到首页标签，这样“更多”可以再次点开。
 */
public class MoreFragment extends Fragment {
	/**
	 * Stays true for the life of this fragment instance.
	 */
	private boolean opened;

	@Override
	public void onResume() {
		super.onResume();
		if (opened) {
			((RadioButton) getActivity().findViewById(R.id.radio_button0)).setChecked(true);
		} else {
			opened = true;
			startActivity(new Intent(getActivity(), MoreActivity.class));
		}
	}
}
