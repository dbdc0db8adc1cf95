/*
 * Feeds a list widget with records that each show an amount, a date, a ratio, a period and a
 * status label. The constructor keeps the caller's list by reference, and getCount and getItem
 * read from it. getView fills a new or recycled row. For rows whose status equals the literal
 * checked below, it turns the label into a pay button that opens PayMoneyActivity with that
 * record's title, pay price and trade number.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.PeiZiJiLuBeans;
import com.example.demo_new_xiangmu.PayMoneyActivity;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

public class Adapter2 extends BaseAdapter {
	private Activity context = null;
	private ArrayList<PeiZiJiLuBeans> arrayList;
	private String s1;
	private String s2;
	private String s3;
	int flag=1;
	private LayoutInflater inflater;
	/**
	 * The Activity must be non-null, or the inflater stays null and getView fails on its first
	 * row. A null list leaves the adapter empty because getCount then returns 0.
	 */
	public Adapter2(Activity context,ArrayList<PeiZiJiLuBeans> arrayList){
		if(context != null){
			if(this.context == null){
				this.context = context;
				}
			if(this.context != null){
				if(arrayList != null){
					this.arrayList=arrayList;
					notifyDataSetChanged();
				}
				inflater = LayoutInflater.from(this.context);
			}
		}
	}

	@Override
	public int getCount() {
		return arrayList == null ? 0 : arrayList.size();
	}
	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHondler hondler;
		if (convertView == null) {
			hondler = new ViewHondler();
			convertView = inflater.inflate(R.layout.peizijilu_item, null);
			hondler.t1 = (TextView) convertView.findViewById(R.id.peizijilu_money);
			hondler.t2 = (TextView) convertView.findViewById(R.id.peizijilu_riqi);
			hondler.t3 = (TextView) convertView.findViewById(R.id.peizijilu_bili);
			hondler.t4 = (TextView) convertView.findViewById(R.id.peizijilu_qixian);
			hondler.btn1 = (TextView) convertView.findViewById(R.id.peizijilu_youmeiyoufuqian);
			convertView.setTag(hondler);
		}else{
			hondler = (ViewHondler) convertView.getTag();
		}
		hondler.t2.setText(arrayList.get(position).getDatetime());
		hondler.t1.setText(arrayList.get(position).getMoney());
		hondler.t3.setText(arrayList.get(position).getRatio());
		hondler.t4.setText(arrayList.get(position).getPeriod());
		hondler.btn1.setText(arrayList.get(position).getStatus());
	
		// Each bind sets clickability in one branch or the other, so a recycled row that held a
		// payable record does not keep a clickable label for a record that is not payable.
		if (hondler.btn1.getText().equals("未付保证金")) {
			hondler.btn1.setText("去支付");
			hondler.btn1.setClickable(true);
		}else{
			hondler.btn1.setClickable(false);
		}
		// This is read after the swap above, so payable rows capture the pay label. The listener
		// compares against it and does nothing for any other row.
		final String text = (String) hondler.btn1.getText();
		hondler.btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (text.equals("去支付")) {
					Intent intent = new Intent();
					intent.setClass(context, PayMoneyActivity.class);
					// position is final and a new listener is attached on each bind, so the extras
					// come from the record this row currently shows.
					intent.putExtra("liwei_title", arrayList.get(position).getTitle());
					intent.putExtra("liwei_qianshu", arrayList.get(position).getPayPrice());
					intent.putExtra("liwei_dingdanhao", arrayList.get(position).getOut_trade_no());
					intent.setFlags(flag);
					context.startActivity(intent);
				}
			}
		});
		
		return convertView;
	}
	
	 class ViewHondler{
		TextView t1,t2,t3,t4,t5,btn1;
	}
	 
}
