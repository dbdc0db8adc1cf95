/*
 * Shows the details of one item whose ID arrives in the starting Intent under one of three keys.
 * That ID is passed as an argument to whichever of two fragments fills peizixiangqing_content. At
 * start, and again when the first label is tapped, a fragment that receives the ID under "one_id"
 * is shown. Tapping the second label shows a different fragment that receives the same ID under
 * "id_pz_three". Each switch swaps the label colours and which indicator view is visible. One
 * onClick method, keyed on view ID, serves both labels and the back image.
 */
package com.example.demo_new_xiangmu.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Fragment.Peizixiangqing_fragment1;
import com.example.demo_new_xiangmu.Fragment.Peizixiangqing_fragment2;
import com.example.demo_new_xiangmu.Fragment.Peizixiangqing_fragment3;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;

public class PeiZiMoRen_xiangqing_Activity extends BaseActivity implements
		OnClickListener {

	// 控件标识
	private TextView jinbenxinxi_text;
	private TextView huankuanbiaoxian_text;
	private TextView fabiaorenxinxi_text;
	private FragmentManager fragmentManager;
	Peizixiangqing_fragment1 fragment1;
	private ImageView fanhui_image;
	private TextView image1;
	private TextView image2;
	private TextView image3;
	Peizixiangqing_fragment2 fragment2;
	Peizixiangqing_fragment3 fragment3;
	/**
	 * These three fields hold the raw values of the three Intent keys; only pei_id_one is used
	 * after onCreate resolves it.
	 */
	private String pei_id_one;
	private String peizi_id_two;
	private String prizi_id_three;
	private String jinduzhi;
	private String nianlilv;
	private String qixian;
	private String biaoti;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pei_zi_mo_ren_xiangqing_);
		init();
		// 接受传递过来的ID
		Intent intent = getIntent();
		pei_id_one = intent.getStringExtra("peizi_id");
		System.out.println(pei_id_one + "第一个ID");
		prizi_id_three = intent.getStringExtra("peizideid_three");
		System.out.println(pei_id_one + "第二个ID");
		peizi_id_two = intent.getStringExtra("peizideid");
		System.out.println(pei_id_one + "第三个ID");
		// 三个列表各用一个键传ID，取传过来的那一个
		if (pei_id_one == null) {
			// "peizi_id" wins, then "peizideid", then "peizideid_three". Example: if only
			// "peizideid_three" is "42", both earlier values are null and pei_id_one becomes "42".
			// If none of the keys is present, the fragments receive a null ID.
			pei_id_one = peizi_id_two != null ? peizi_id_two : prizi_id_three;
		}
		// Listeners are registered after init so the fields are already bound; the activity itself
		// handles all three clicks.
		jinbenxinxi_text.setOnClickListener(this);
		huankuanbiaoxian_text.setOnClickListener(this);
		fanhui_image.setOnClickListener(this);
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		fragment1 = new Peizixiangqing_fragment1();
		// The ID reaches the fragment through its arguments Bundle, which is set before the
		// transaction commits so the fragment can read it once attached.
		Bundle bundle = new Bundle();
		bundle.putString("one_id", pei_id_one);
		fragment1.setArguments(bundle);
		ft.replace(R.id.peizixiangqing_content, fragment1);
		ft.commit();
		// The starting indicator state matches the fragment shown first: the first indicator is
		// visible and the third is hidden.
		image1.setVisibility(View.VISIBLE);
		image3.setVisibility(View.INVISIBLE);
	}

	private void init() {
		jinbenxinxi_text = (TextView) findViewById(R.id.peiziixangqing_jinbenxinxi);
		huankuanbiaoxian_text = (TextView) findViewById(R.id.peiziixangqing_huankuanbiaoxian);
		image1 = (TextView) findViewById(R.id.hongbao_indicate_1);
		image3 = (TextView) findViewById(R.id.hongbao_indicate_3);
		fanhui_image = (ImageView) findViewById(R.id.peizixiangqing_fanhui);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.pei_zi_mo_ren_xiangqing_, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.peizixiangqing_fanhui: {
			finish();
			break;
		}
		case R.id.peiziixangqing_jinbenxinxi: {

			FragmentTransaction ft1 = getSupportFragmentManager()
					.beginTransaction();
			// A new fragment instance is built on every tap, so the ID is re-read from pei_id_one
			// each time.
			fragment1 = new Peizixiangqing_fragment1();
			Bundle bundle = new Bundle();
			bundle.putString("one_id", pei_id_one);
			fragment1.setArguments(bundle);
			ft1.replace(R.id.peizixiangqing_content, fragment1);
			ft1.commit();
			jinbenxinxi_text.setTextColor(getResources().getColor(
					R.color.zhuti));
			huankuanbiaoxian_text.setTextColor(getResources().getColor(
					R.color.black));
			image1.setBackgroundColor(getResources().getColor(R.color.zhuti));
			image3.setBackgroundColor(getResources()
					.getColor(R.color.likelike));
			image1.setVisibility(View.VISIBLE);
			image3.setVisibility(View.INVISIBLE);

			break;
		}

		case R.id.peiziixangqing_huankuanbiaoxian: {

			FragmentTransaction ft3 = getSupportFragmentManager()
					.beginTransaction();
			fragment3 = new Peizixiangqing_fragment3();
			Bundle bundle = new Bundle();
			// This fragment reads the ID under "id_pz_three" rather than "one_id"; the key and the
			// fragment class must stay paired.
			bundle.putString("id_pz_three", pei_id_one);
			fragment3.setArguments(bundle);
			ft3.replace(R.id.peizixiangqing_content, fragment3);
			ft3.commit();

			// This branch mirrors the first-label branch, with the indicators and label colours
			// swapped.
			image3.setBackgroundColor(getResources().getColor(R.color.zhuti));
			image1.setBackgroundColor(getResources()
					.getColor(R.color.likelike));
			image3.setVisibility(View.VISIBLE);
			image1.setVisibility(View.INVISIBLE);
			jinbenxinxi_text.setTextColor(getResources().getColor(
					R.color.black));
			huankuanbiaoxian_text.setTextColor(getResources().getColor(
					R.color.zhuti));
			break;
		}

		default:
			break;
		}

	}
}
