/*
 * Shows one of three welcome images chosen by the INDEX argument; only the last page reveals a
 * start button that opens the main screen, closes the host activity and records that the first
 * launch is done.
 */
package com.example.demo_new_xiangmu.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.example.demo_new_xiangmu.MainActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.utils.AnimationUtil;

public class FirstFragment extends Fragment {
	
	/**
	 * Images in page order, so INDEX 0 shows home_one_two and INDEX 2 shows home_one_one.
	 */
	private  int[] pic=new int[]{R.drawable.home_one_two,R.drawable.home_one_three,R.drawable.home_one_one};
	
	public FirstFragment(){
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.first_fra, null);
		ImageView iv=(ImageView) view.findViewById(R.id.ivId);
		Button btn=(Button) view.findViewById(R.id.startId);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),MainActivity.class);
				startActivity(intent);
				AnimationUtil.finishActivityAnimation(getActivity());
				getActivity().finish();
				//将第一次的标示修改为false；
				SharedPreferences share=getActivity().getSharedPreferences("First",Context.MODE_PRIVATE);
				// After this write, isFirst reads false in the private First preferences file.
				share.edit().putBoolean("isFirst", false).commit();
			}
		});
		//接受消息 显示图片 和判断是否显示按钮
		Bundle b=getArguments();
		// Arguments must be set before display; if the key is absent, getInt returns 0 and the
		// first image shows.
		int index=b.getInt("INDEX");
		switch (index) {
		case 0:
			iv.setBackgroundResource(pic[0]);
			break;
		case 1:
			iv.setBackgroundResource(pic[1]);
			break;
		case 2:
			iv.setBackgroundResource(pic[2]);
			// Only the last page makes the button visible.
			btn.setVisibility(View.VISIBLE);
			break;

		// Any other index leaves the image unset.
		default:
			break;
		}
		return view;
	}
}
