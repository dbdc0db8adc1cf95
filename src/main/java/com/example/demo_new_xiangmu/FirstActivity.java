/*
 * Chooses at launch between an intro of swipeable image pages and a two-second welcome screen,
 * based on the isFirst flag in the private First preferences. The intro builds one fragment per
 * drawable id in pic, each told its position through an INDEX argument, and the pager adapter
 * serves them in that order. The welcome path waits on a background thread, then opens
 * MainActivity and closes itself.
 */
package com.example.demo_new_xiangmu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.example.demo_new_xiangmu.Fragment.FirstFragment;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FirstActivity extends BaseActivity
{

	private ViewPager viewPagerId;
	List<Fragment> list;

	// 存放图片id的数组
	private int[] pic =
	{ R.drawable.home_one_one, R.drawable.home_one_two, R.drawable.home_one_three };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		SharedPreferences pref = getSharedPreferences("First", MODE_PRIVATE);
		// A missing key reads as true, so the intro shows until the flag is stored as false.
		boolean first = pref.getBoolean("isFirst", true);	
		if (first)
		{
			setContentView(R.layout.first);
			viewPagerId = (ViewPager) findViewById(R.id.viewPagerId);
			// 设置适配器
			MyFragPagerAdapter mAdapter = new MyFragPagerAdapter(
					getSupportFragmentManager());
			viewPagerId.setAdapter(mAdapter);

		} else
		{
			setContentView(R.layout.welcome);
			// Sleeping here keeps the two-second pause off the UI thread.
			new Thread()
			{
				@Override
				public void run()
				{
					try
					{
						Thread.sleep(2000);
						startActivity(new Intent(FirstActivity.this, MainActivity.class));
						finish();		
						
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}.start();
		
		}
	}

	class MyFragPagerAdapter extends FragmentPagerAdapter
	{
		public MyFragPagerAdapter(FragmentManager fm)
		{
			super(fm);
			// The constructor fills the outer list, so getCount equals pic.length: three pages
			// with INDEX 0, 1 and 2.
			list = new ArrayList<Fragment>();
			for (int i = 0; i < (pic.length); i++)
			{

				FirstFragment fra = new FirstFragment();
				// 要传递的信息放到Bundle
				Bundle bundle = new Bundle();
				bundle.putInt("INDEX", i);

				fra.setArguments(bundle);

				list.add(fra);
			}
		}

		// 重写getItem
		@Override
		public Fragment getItem(int arg0)
		{
			return list.get(arg0);
		}

		// 重写获取Fragment数量的方法
		@Override
		public int getCount()
		{
			return list.size();
		}
	}

}
