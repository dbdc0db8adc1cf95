/*
 * Fills a list with rows of six text fields, taken from each LiCaiLieBiao_A entry's title, peoNum,
 * money, rate, earnings and status getters. The constructor keeps the caller's list by reference,
 * so edits to it appear after notifyDataSetChanged. getView reuses the holder stored in a recycled
 * view's tag.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.LiCaiLieBiao_A;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

public class LiCaiAdapter1 extends BaseAdapter {
	/** The Context this adapter was built with; each instance keeps its own. */
	private Context context = null;
	private ArrayList<LiCaiLieBiao_A> arrayList;
	private LayoutInflater inflater;
	/**
	 * Needs a non-null Context for the inflater. With a null list, getCount returns 0 and no row
	 * is built.
	 */
	public LiCaiAdapter1(Context context,ArrayList<LiCaiLieBiao_A> arrayList){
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
		ViewHondler holder;
		// A new view is inflated and its six TextViews are looked up once. Later binds reuse them
		// through the tag instead of calling findViewById for every row.
		if (convertView == null) {
			holder = new ViewHondler();
			convertView = inflater.inflate(R.layout.licai_list_item1, null);
			holder.t1 = (TextView) convertView.findViewById(R.id.licai_list_a_title);
			holder.t2 = (TextView) convertView.findViewById(R.id.licai_list_a_renshu);
			holder.t3 = (TextView) convertView.findViewById(R.id.licai_list_a_zonge);
			holder.t4 = (TextView) convertView.findViewById(R.id.licai_list_a_lilv);
			holder.t5 = (TextView) convertView.findViewById(R.id.licai_list_a_leiji);
			holder.t6 = (TextView) convertView.findViewById(R.id.licai_list_a_zhuangtai);
			convertView.setTag(holder);
		}else{
			holder = (ViewHondler) convertView.getTag();
		}
		// All six fields are rewritten, so a recycled view shows nothing from the record it held
		// before.
		holder.t1.setText(arrayList.get(position).getTitle());
		holder.t2.setText(arrayList.get(position).getPeoNum());
		holder.t3.setText(arrayList.get(position).getMoney());
		holder.t4.setText(arrayList.get(position).getRate());
		holder.t5.setText(arrayList.get(position).getEarnings());
		holder.t6.setText(arrayList.get(position).getStatus());
		return convertView;
	}
	
	class ViewHondler{
		TextView t1,t2,t3,t4,t5,t6;
	}
}
