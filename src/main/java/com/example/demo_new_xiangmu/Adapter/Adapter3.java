/*
 * Shows money-record rows in a list, with type, flow, amount, status and date, each in a TextView
 * of one inflated item layout. The constructor only prepares the inflater. Rows appear once
 * setList supplies data; until then getCount is 0 and the list is empty.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.ZiJinJiLu_Beans;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

public class Adapter3 extends BaseAdapter {
	/** The Context this adapter was built with; each instance keeps its own. */
	private Context context = null;
	private ArrayList<ZiJinJiLu_Beans> arrayList;
	private LayoutInflater inflater;
	/**
	 * A null Context leaves the inflater null, so getView would fail; callers must pass a real
	 * one.
	 */
	public Adapter3(Context context){
		if(context != null){
			if(this.context == null){
			  this.context = context;
				}
			if(this.context != null){
				inflater = LayoutInflater.from(this.context);
			}
		}
	}
	/**
	 * This stores a shallow copy, so later edits to the caller's list show only after another
	 * setList call. A null list is ignored and the previous rows stay.
	 */
	public void setList(ArrayList<ZiJinJiLu_Beans> list){
		if(list != null){
			this.arrayList = (ArrayList<ZiJinJiLu_Beans>) list.clone();
			notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHondler hondler;
		if (convertView == null) {
			hondler = new ViewHondler();
			convertView = inflater.inflate(R.layout.zijinjilu_item, null);
			hondler.t1 = (TextView) convertView.findViewById(R.id.zijinjilu_baozhengjin);
			hondler.t2 = (TextView) convertView.findViewById(R.id.zijinjilu_liudong);
			hondler.t3 = (TextView) convertView.findViewById(R.id.zijinjilu_jine);
			hondler.t4 = (TextView) convertView.findViewById(R.id.zijinjilu_yue);
			hondler.t5 = (TextView) convertView.findViewById(R.id.zijinjilu_riqi);
			convertView.setTag(hondler);
		}else{
			hondler = (ViewHondler) convertView.getTag();
		}
		// Recycled rows reuse the holder, so all five views are rewritten here to replace the old
		// row's text.
		hondler.t1.setText(arrayList.get(position).getType());
		hondler.t2.setText(arrayList.get(position).getFlow());
		hondler.t3.setText(arrayList.get(position).getMoney());
		hondler.t4.setText(arrayList.get(position).getStatus());
		hondler.t5.setText(arrayList.get(position).getDatetime());
		
		return convertView;
	}
	
	class ViewHondler{
		TextView t1,t2,t3,t4,t5;
	}
}
