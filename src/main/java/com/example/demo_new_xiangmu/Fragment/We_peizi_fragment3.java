/*
 * Shows the we_peizi_fragment3 layout, inflated without attaching so the fragment manager adds it
 * to the container, and wires no listeners or state.
 */
package com.example.demo_new_xiangmu.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.demo_new_xiangmu.R;

/**
 * 我要配资第三步
 *
 */
public class We_peizi_fragment3 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 View view = inflater.inflate(R.layout.we_peizi_fragment3, container, false);
		return view;
	}

}
