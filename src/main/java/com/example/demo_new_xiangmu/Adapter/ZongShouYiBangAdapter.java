/*
 * Shows a list of ZongShouYiBang rows, each inflated from item_paihangbang and filled with
 * ranking, user name and earnings rate. A new row view stores its three TextViews in a ViewHondler
 * set as its tag, so a recycled view skips findViewById.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.ZongShouYiBang;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

/**
 * 排行榜---总收益榜适配器
 */
public class ZongShouYiBangAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<ZongShouYiBang> arrayList;

	public ZongShouYiBangAdapter(Context context, ArrayList<ZongShouYiBang> arrayList) {
		inflater = LayoutInflater.from(context);
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem and getView read the list directly, so they need it
		// set.
		return arrayList == null ? 0 : arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	class ViewHondler {
		TextView t1, t2, t3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHondler hondler;
		if (convertView == null) {
			hondler = new ViewHondler();
			// Inflated with no parent, so the layout params of item_paihangbang's root are not
			// applied.
			convertView = inflater.inflate(R.layout.item_paihangbang, null);
			hondler.t1 = (TextView) convertView.findViewById(R.id.zongshouyibang_paiming);
			hondler.t2 = (TextView) convertView.findViewById(R.id.zongshouyibang_mingzi);
			hondler.t3 = (TextView) convertView.findViewById(R.id.zongshouyibang_lilv);
			convertView.setTag(hondler);
		} else {
			// A recycled view already carries its holder from the branch above.
			hondler = (ViewHondler) convertView.getTag();
		}
		hondler.t1.setText(arrayList.get(position).getRanking());
		hondler.t2.setText(arrayList.get(position).getUsername());
		hondler.t3.setText(arrayList.get(position).getEarningsRate());
		return convertView;
	}
}
