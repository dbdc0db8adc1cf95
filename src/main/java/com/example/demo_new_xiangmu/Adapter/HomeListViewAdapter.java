/*
 * Fills the home list with product rows showing a title, rate, period, a percentage text and a
 * circular progress bar driven by the same percentage. The constructor keeps the caller's list by
 * reference. getView inflates or reuses a row, sets up the bar once per new view, then binds the
 * record at that position.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.HomeListView_Beans;
import com.example.demo_new_xiangmu.Fragment.RateTextCircularProgressBar;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

public class HomeListViewAdapter extends BaseAdapter {
	/** The Context this adapter was built with; each instance keeps its own. */
	private Context context = null;
	private ArrayList<HomeListView_Beans> arrayList;
	private LayoutInflater inflater;
	/**
	 * The Context must be non-null so that the inflater exists; a null list leaves getCount at 0.
	 */
	public HomeListViewAdapter(Context context, ArrayList<HomeListView_Beans> arrayList){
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHondler hondler;
		if (convertView == null) {
			hondler = new ViewHondler();
			convertView = inflater.inflate(R.layout.home_listview_item, null);
			hondler.t1 = (TextView) convertView.findViewById(R.id.home_list_title);
			hondler.t2 = (TextView) convertView.findViewById(R.id.home_list_shouyi);
			hondler.t3 = (TextView) convertView.findViewById(R.id.home_list_qixian);
			hondler.t4 = (TextView) convertView.findViewById(R.id.home_list_jinduzhi);
			hondler.bar=(RateTextCircularProgressBar) convertView.findViewById(R.id.home_list_item_jindutiao);
			// The bar's maximum and circle width are set only when a view is first inflated.
			// Recycled views keep them, so each bind only changes the progress.
			hondler.bar.setMax(100);
			hondler.bar.getCircularProgressBar().setCircleWidth(20f);
			convertView.setTag(hondler);
		}else{
			hondler = (ViewHondler) convertView.getTag();
		}
		String centum = arrayList.get(position).getCentum();
		// centum must be a plain integer string. For example, "60" gives progress 60 of 100, while
		// "60.5" or null throws and the row cannot be shown.
		int progress=Integer.parseInt(centum);
		hondler.t1.setText(arrayList.get(position).getTitle());
	    hondler.t2.setText(arrayList.get(position).getRate());
		hondler.t3.setText(arrayList.get(position).getPeriod());
		hondler.t4.setText(arrayList.get(position).getCentum());
		hondler.bar.setProgress(progress);
		
		return convertView;
	}
	class ViewHondler{
		TextView t1,t2,t3,t4;
		RateTextCircularProgressBar bar;
	}
}
