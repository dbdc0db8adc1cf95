/*
 * Account tab. onViewCreated fills the header texts and avatar from the fragment arguments,
 * falling back to stored "userdata" values, and registers this fragment as the click listener for
 * every id in rows. onClick maps the clicked id to an activity class and starts it. Withdrawal is
 * the one entry that needs an extra, so it builds its own intent.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Activity.JiaoYiJiLuActivity;
import com.example.demo_new_xiangmu.Activity.PayActivity;
import com.example.demo_new_xiangmu.Activity.PeiZiLieBiaoActivity;
import com.example.demo_new_xiangmu.Activity.PeiZiJiLuActivity;
import com.example.demo_new_xiangmu.Activity.UserZhangHuActivity;
import com.example.demo_new_xiangmu.Activity.WePeiZiActivity;
import com.example.demo_new_xiangmu.Activity.WithdrawDepositActivity;
import com.example.demo_new_xiangmu.LiCaiJiLuActivity;
import com.example.demo_new_xiangmu.MoneyZiLuActivity;
import com.example.demo_new_xiangmu.MoNiJiaoYiActivity;
import com.example.demo_new_xiangmu.MyPeiZiActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.WeLiCaiActivity;
import com.example.demo_new_xiangmu.utils.UserInfo;
import com.example.demo_new_xiangmu.welicai.LiCaiMainActivity;
import com.lidroid.xutils.BitmapUtils;

/**
 * “我的账户”标签：用户名、头像、可用余额、冻结资金和安全等级取自 MainActivity 传来的参数，
 * 参数为空时取登录时存下的 userdata；下面每一行打开一个账户页面。
 */
public class WeZhangHuFragment extends Fragment implements View.OnClickListener {
	private ImageView touxiang;
	private TextView yonghuming, anquandengji, keyongyue, dongjiezijin;
	/**
	 * Each id must exist in the inflated myaccount layout, or the loop below meets a null view. A
	 * new row also needs a matching case in onClick.
	 */
	private int[] rows = { R.id.wodezhanghu_chakangrenxinxi, R.id.wodezhanghu_chongzhi,
			R.id.wodezhanghu_tixian, R.id.wodezhuanghu_shenqingpeizi, R.id.wodezhanghu_wodepeizi,
			R.id.wodezhanghu_peizijilu, R.id.wodezhanghu_jiaoyijilu,
			R.id.wodezhanghu_monijiaoyijilu, R.id.mylicai_myzhanghu, R.id.zhanghu_xuangoujihua,
			R.id.chakanlicaijilu, R.id.zijinjilu, R.id.tpp };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.myaccount, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		touxiang = (ImageView) view.findViewById(R.id.yonghutouxiang);
		yonghuming = (TextView) view.findViewById(R.id.yonghuming_textView);
		anquandengji = (TextView) view.findViewById(R.id.textView1);
		keyongyue = (TextView) view.findViewById(R.id.two_yuetext);
		dongjiezijin = (TextView) view.findViewById(R.id.two_text1);
		for (int id : rows) {
			view.findViewById(id).setOnClickListener(this);
		}

		// 参数的值为 null 时 getString 给出后面的默认值，也就是 userdata 里的值
		Bundle bundle = getArguments();
		// The fallback values are read eagerly, even when the bundle holds every key.
		SharedPreferences share = getActivity().getSharedPreferences("userdata", Context.MODE_PRIVATE);
		String tx = bundle.getString("tx", share.getString("avatar", ""));
		yonghuming.setText(bundle.getString("yhm", share.getString("mobile", "")));
		keyongyue.setText(bundle.getString("kyye", share.getString("available", "")));
		dongjiezijin.setText(bundle.getString("djzj", share.getString("frost", "")));
		// The grade fallback is an int and is converted to text. With no "aqdj" argument and no
		// stored grade, the label ends in 0.
		anquandengji.setText("安全等级："
				+ bundle.getString("aqdj", String.valueOf(share.getInt("grade", 0))));
		// When neither source supplies an avatar, tx is empty, the image load is skipped and the
		// ImageView stays as inflated.
		if (!tx.equals("")) {
			new BitmapUtils(getActivity()).display(touxiang, tx);
		}
	}

	@Override
	public void onClick(View v) {
		// Stays null only on the default branch, which returns before startActivity.
		Class<?> cls = null;
		switch (v.getId()) {
		case R.id.wodezhanghu_chakangrenxinxi:
			cls = UserZhangHuActivity.class;
			break;
		case R.id.wodezhanghu_chongzhi:
			cls = PayActivity.class;
			break;
		case R.id.wodezhanghu_tixian:
			// Withdrawal needs the user's bank card from UserInfo.getBank, so it starts its own
			// intent and returns instead of setting cls.
			startActivity(new Intent(getActivity(), WithdrawDepositActivity.class)
					.putExtra("yinhangka_card", UserInfo.getBank(getActivity())));
			return;
		case R.id.wodezhuanghu_shenqingpeizi:
			cls = WePeiZiActivity.class;
			break;
		case R.id.wodezhanghu_wodepeizi:
			cls = MyPeiZiActivity.class;
			break;
		case R.id.wodezhanghu_peizijilu:
			cls = PeiZiJiLuActivity.class;
			break;
		case R.id.wodezhanghu_jiaoyijilu:
			cls = JiaoYiJiLuActivity.class;
			break;
		case R.id.wodezhanghu_monijiaoyijilu:
			cls = MoNiJiaoYiActivity.class;
			break;
		case R.id.mylicai_myzhanghu:
			cls = WeLiCaiActivity.class;
			break;
		case R.id.zhanghu_xuangoujihua:
			cls = LiCaiMainActivity.class;
			break;
		case R.id.chakanlicaijilu:
			cls = LiCaiJiLuActivity.class;
			break;
		case R.id.zijinjilu:
			cls = MoneyZiLuActivity.class;
			break;
		case R.id.tpp:
			cls = PeiZiLieBiaoActivity.class;
			break;
		default:
			return;
		}
		// Every branch that reaches this line has set cls.
		startActivity(new Intent(getActivity(), cls));
	}
}
