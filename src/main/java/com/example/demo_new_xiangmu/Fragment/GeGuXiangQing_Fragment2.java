/*
 * A sell-stock screen that reads the sellable and frozen share counts from its arguments and the
 * user id from shared preferences, then fills in the half and all quick picks and turns the
 * controls on or off. A background thread fetches the trade status. The text watcher and the plus
 * and minus buttons keep the typed share count within the sellable amount. The sell button checks
 * frozen shares, the trade status, empty input and network state, then posts the sale on a pooled
 * thread. A main-thread Handler shows the result, using fields that the worker threads write
 * before they send a message.
 */
package com.example.demo_new_xiangmu.Fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

//买出股票界面
public class GeGuXiangQing_Fragment2 extends Fragment {
	 private LinearLayout l1;
	 private LinearLayout l2;
	 private Bundle arguments;
	 private String guqian;
	 private ImageView jiahao_image;
	 private ImageView jianhao_image;
	 /**
	  * Last trimmed text from the share box; every listener rewrites it, and the sale worker reads
	  * it as the amount to send.
	  */
	 private String yonghushuru_s;
	 /**
	  * Sellable shares divided by two, truncated; for example 301 shares gives 150.
	  */
	 private int halfShares;
	 /**
	  * Sellable shares truncated to an int; used by the all quick pick.
	  */
	 private int allShares;
	 private TextView t1;
	 private TextView t2;
	 private EditText editText;
	 private String code2;
	 private String id;
	 /**
	  * Sellable share count parsed from the "one_one" argument; every upper-bound check compares
	  * against it.
	  */
	 private float amount;
	 /**
	  * Frozen share count parsed from the "two_two" argument; any positive value blocks selling.
	  */
	 private float frozenAmount;
	 private float offset;//用户输入的加减宝得到的初始量
	 private Handler handler;
	 /**
	  * Raw "data" field of the sale response; "1" means the sale succeeded.
	  */
	 private String saleResult;
	 /**
	  * Dialog text for a failed sale, written by the worker thread before it sends message -1.
	  */
	 private String saleMsg;
	 private Button btn_maichu;
	 private String oneOne;
	 private String twoTwo;
	 /**
	  * Market status from getIstrade: "1" lets a sale go ahead and "2" shows the market-closed
	  * dialog; it stays null until that request succeeds.
	  */
	 private String tradeStatus;
	 private String inputText;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so that onViewCreated can read the stock values; that method dereferences it, so
		// the fragment must be given arguments.
		arguments = getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.geguxiangqing_fragment2,container,false);
		return view;
	}
	@SuppressLint("UseValueOf") @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		guqian = arguments.getString("jiaqian_2");
		code2 = arguments.getString("code_piao_2");
		oneOne = arguments.getString("one_one");
		twoTwo = arguments.getString("two_two");
		SharedPreferences sp = getActivity().getSharedPreferences("shiming", Context.MODE_PRIVATE);
		// The fallback is the field's current value, which is null on a fresh fragment, so a
		// missing "uid_1" sends a null uid.
		id = sp.getString("uid_1", id);
		jiahao_image = (ImageView) view.findViewById(R.id.jiahao_maichu);
		jianhao_image = (ImageView) view.findViewById(R.id.jianhao_maichu);
        t1 = (TextView) view.findViewById(R.id.maiyiban_maichu);
        t2 = (TextView) view.findViewById(R.id.maiquanbu_maichu);
        btn_maichu = (Button) view.findViewById(R.id.btn_maichu);
        l1 = (LinearLayout) view.findViewById(R.id.maiyiban_maichu_buju);
		l2 = (LinearLayout) view.findViewById(R.id.maiquanbu_maichu_buju);
		editText = (EditText) view.findViewById(R.id.maichu_shurukuang);
		// With no arguments, the Handler binds to the looper of the thread that creates it, here
		// the main thread, so the dialogs are built on the UI thread even though the worker sends
		// the messages.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// In the success case the worker has already dismissed the loading dialog;
				// pressing OK closes the host activity.
				case 0:
					//卖出成功的弹框
					new AlertDialog.Builder(getActivity())
					.setTitle("提示").setMessage("卖出成功!")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							getActivity().finish();
						}
					})
					.create().show();
					break;
				case -1:
					// The failure path does not dismiss the spinner on the worker side, so it must
					// be closed here before the message dialog opens.
					MyProgressDialog1.dismissDialog();
					new AlertDialog.Builder(getActivity())
					.setTitle("提示").setMessage(saleMsg)
					.setPositiveButton("确定", null).create().show();
					break;
				}
			};
		};
		System.out.println(oneOne+"555555555555555555555");
		System.out.println(twoTwo+"4444444444444444444444");
		// Float(String) parses the text, so a null or non-numeric argument throws here before any
		// listener is set up.
		amount = new Float(oneOne);
		frozenAmount = new Float(twoTwo);
			// Example: 350 shares shows 175 and 350. An amount of exactly 0 matches neither
			// branch, so the labels keep their layout text.
			if (amount>0) {
				float halfShares_1 = amount/2;
				halfShares = (int)halfShares_1;
				allShares = (int)amount;
				t1.setText(halfShares+"");
				t2.setText(allShares+"");
			} else if(amount<0){
				t1.setText("0");
				t2.setText("0");
			}
		// Controls are greyed out only for negative values; zero stays enabled, and the sell
		// button rejects it later.
		if (amount<0||frozenAmount<0) {
			l1.setEnabled(false);
			l2.setEnabled(false);
			editText.setFocusable(false);
			jiahao_image.setEnabled(false);
			jianhao_image.setEnabled(false);
			btn_maichu.setEnabled(false);
			btn_maichu.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));
		} else {

			l1.setEnabled(true);
			l2.setEnabled(true);
			editText.setFocusable(true);
			jiahao_image.setEnabled(true);
			jianhao_image.setEnabled(true);
			btn_maichu.setEnabled(true);
			btn_maichu.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
		}
		new Thread(){
			public void run() {
				// The status request sends no parameters; any exception leaves tradeStatus null,
				// and the sell button then shows nothing.
				String path = "http://demo.stockapp.example/api/getIstrade";
				HttpPost request = new HttpPost(path);
				try {
					HttpResponse response =new DefaultHttpClient().execute(request);
					if (response.getStatusLine().getStatusCode()==200) {
						String result = EntityUtils.toString(response.getEntity());
						JSONObject jsonObject = new JSONObject(result);
						tradeStatus = jsonObject.getString("data");
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		}.start();
		//文本编辑框的监听
				editText.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}
					
					@SuppressLint("UseValueOf") @Override
					public void afterTextChanged(Editable s) {
						// When the value is above the sellable amount it is capped. Example with
						// amount 350 and input 500: the box is reset to "350", and that setText
						// runs this watcher again with 350, which takes the second branch and
						// restores the red, clickable button. After that the limit dialog appears.
						yonghushuru_s = editText.getText().toString().trim();
						if (!TextUtils.isEmpty(yonghushuru_s)) {
							float inputAmount = new Float(yonghushuru_s);
							if (inputAmount>amount) {
								int maxAmount = (int) amount;
								btn_maichu.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));
								btn_maichu.setClickable(false);
								editText.setText(maxAmount+"");
								new AlertDialog.Builder(getActivity())
								.setTitle("提示").setMessage("最多可以卖"+maxAmount+"股")
								.setPositiveButton("确定", null)
								//Null是按钮不传递监听时间的方式
								.create().show();
							} else if (inputAmount<=amount) {
								btn_maichu.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
								btn_maichu.setClickable(true);
							}
						}
							
						}
				});

		// Filling the box runs the text watcher, so the quick picks go through the same limit
		// check as typed input.
		l1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							editText.setText(halfShares+"");
							
						}
					});
				
				l2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						editText.setText(allShares+"");
					}
				});
						
				//加减宝的功能  =========================================================================
				jianhao_image.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Minus subtracts 100 shares. Example: 350 becomes 250. 100 becomes 0,
						// which matches neither branch and leaves the box as it is. 50 becomes
						// -50, which shows the warning and leaves the text unchanged.
						yonghushuru_s = editText.getText().toString().trim();
						String jianhaoErr = "";
						if (yonghushuru_s.equals("")) {
							jianhaoErr+="请输入股数";
						}
				        if (jianhaoErr!=null && !jianhaoErr.equals("")) {
							//弹出提示框
							new AlertDialog.Builder(getActivity())
							.setTitle("提示").setMessage(jianhaoErr)
							.setPositiveButton("确定", null)
							//Null是按钮不传递监听时间的方式
							.create().show();
						} else {
							// parseInt accepts only whole numbers, while the watcher accepts any
							// float text.
							int yonghushuru_s2 = Integer.parseInt(yonghushuru_s);
							offset = yonghushuru_s2-100;//每次按减号减去的股数
							int offset_1 = (int)offset;
							if (offset>0) {
								// setText runs the text watcher synchronously, so the value has
								// already been capped and re-checked before the comparisons below.
								editText.setText(offset_1+"");
								if (offset>amount) {
									int maxAmount = (int) amount;
									btn_maichu.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));
									btn_maichu.setClickable(false);
									// Only the minus button is made unclickable here, and nothing
									// in this code makes it clickable again.
									jianhao_image.setClickable(false);
									new AlertDialog.Builder(getActivity())
									.setTitle("提示").setMessage("最多可以卖"+maxAmount+"股")
									.setPositiveButton("确定", null)
									//Null是按钮不传递监听时间的方式
									.create().show();
								} else if (offset<amount) {
									btn_maichu.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
									btn_maichu.setClickable(true);
								}
							} else if (offset<0) {
								new AlertDialog.Builder(getActivity())
								.setTitle("提示").setMessage("再减就成负数啦！~~")
								.setPositiveButton("确定", null)
								//Null是按钮不传递监听时间的方式
								.create().show();
								return;
							}
					      
						}
					}
				});
				jiahao_image.setOnClickListener(new View.OnClickListener() {
					
					@SuppressLint("UseValueOf") @Override
					public void onClick(View v) {
						// Plus adds 100 shares and always writes the result. Example: 250 becomes
						// 350, which with amount 350 leaves the button state to the watcher.
						yonghushuru_s = editText.getText().toString().trim();
						String jianhaoErr = "";
						if (yonghushuru_s.equals("")) {
							jianhaoErr+="请输入股数！";
						}
				        if (jianhaoErr!=null && !jianhaoErr.equals("")) {
							//弹出提示框
							new AlertDialog.Builder(getActivity())
							.setTitle("提示").setMessage(jianhaoErr )
							.setPositiveButton("确定", null)
							//Null是按钮不传递监听时间的方式
							.create().show();
						} else {
							int yonghushuru_s2 = Integer.parseInt(yonghushuru_s);
							offset = yonghushuru_s2+100;//每次按加号加上的股数
							int offset_1 = (int)offset;
							editText.setText(offset_1+"");
							if (offset>amount) {
								int maxAmount = (int) amount;
								btn_maichu.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));
								btn_maichu.setClickable(false);
								// Once disabled, the plus button is not re-enabled anywhere in
								// this code.
								jiahao_image.setClickable(false);
								new AlertDialog.Builder(getActivity())
								.setTitle("提示").setMessage("最多可以卖"+maxAmount+"股")
								.setPositiveButton("确定", null)
								//Null是按钮不传递监听时间的方式
								.create().show();
							} else if (offset<amount) {
								btn_maichu.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
								btn_maichu.setClickable(true);
							}
						}
					}
				});
				btn_maichu.setOnClickListener(new View.OnClickListener() {

					@SuppressLint({ "UseValueOf", "UseValueOf" }) @Override
					public void onClick(View v) {
						// Selling needs a positive sellable amount and no frozen shares; otherwise
						// the same-day-purchase message is shown.
						if (amount<=0||frozenAmount>0) {
							new AlertDialog.Builder(getActivity())
							.setTitle("提示").setMessage("今天买入的,下个交易日才能卖呦~~")
							.setPositiveButton("确定", null)
							//Null是按钮不传递监听时间的方式
							.create().show();
							return;
						}
						inputText = editText.getText().toString();
						String sureBuy = "";
						if (inputText.equals("")) {
							   sureBuy+="请输入股数！";
						   }
						  // The sale goes ahead only when the status request has returned "1"; a
						  // null status skips both branches, so the click does nothing.
						  if("1".equals(tradeStatus)){
							  // sureBuy stays empty only when the untrimmed box text is non-empty.
							  if (sureBuy.equals("") || sureBuy==null) {
								 if (NetInfo.checkNet(getActivity())) {
									// The amount is read again, trimmed, just before the worker
									// starts, so it reflects the box at click time.
									yonghushuru_s = editText.getText().toString().trim();
									System.out.println(yonghushuru_s);
									//圆圈加载
									MyProgressDialog1.createLoadingDialog(getActivity(), "拼命加载中，请稍后..");
									// The request runs on the shared pool because network calls
									// cannot run on the main thread; all UI updates come back
									// through the handler.
									ThreadPoolUtils.execute(new Runnable() {

										@Override
										public void run() {
											String path = "http://demo.stockapp.example/api/saleStock";
											HttpPost request = new HttpPost(path);
											List<NameValuePair> parameters = new ArrayList<NameValuePair>();
											parameters.add(new BasicNameValuePair("uid", id));
											parameters.add(new BasicNameValuePair("stockcode", code2));
											// The amount goes as the trimmed text, for example
											// "200", form-encoded as UTF-8 along with uid and
											// stockcode.
											parameters.add(new BasicNameValuePair("amount", yonghushuru_s));
											try {
												UrlEncodedFormEntity entity = new UrlEncodedFormEntity(parameters, "UTF-8");
												request.setEntity(entity);
												HttpResponse response = new DefaultHttpClient().execute(request);
												// Any status code other than 200 is reported with
												// the generic network-failure message.
												if (response.getStatusLine().getStatusCode()==200) {
													String result = EntityUtils.toString(response.getEntity());
													JSONObject jsonObject = new JSONObject(result);
													System.out.println(jsonObject);
													saleResult = jsonObject.getString("data");
													System.out.println(saleResult);
													// Only "data" equal to "1" counts as success; any
													// other value shows the server's "msg" text.
													if (saleResult.equals("1")) {
														Log.v("TAG", "执行到此了没？");
														handler.sendEmptyMessage(0);
														MyProgressDialog1.dismissDialog();
													} else {
														saleMsg = jsonObject.getString("msg");
														handler.sendEmptyMessage(-1);
													}
												} else {
													saleMsg = "网络请求失败~请稍后再试~";
													handler.sendEmptyMessage(-1);
												}
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											} catch (ClientProtocolException e) {
												e.printStackTrace();
												saleMsg = "网络请求失败~请稍后再试~";
												handler.sendEmptyMessage(-1);
											} catch (IOException e) {
												e.printStackTrace();
												saleMsg = "网络请求失败~请稍后再试~";
												handler.sendEmptyMessage(-1);
											} catch (JSONException e) {
												e.printStackTrace();
												saleMsg = "网络请求失败~请稍后再试~";
												handler.sendEmptyMessage(-1);
											}
										}
									});
					     			} else {
					     			new AlertDialog.Builder(getActivity())
										.setTitle("提示").setMessage("当前无网路连接~请稍后再试~")
										.setPositiveButton("确定", null)
										//Null是按钮不传递监听时间的方式
										.create().show();
								}
								
							} else {
								//弹出提示框
				    			new AlertDialog.Builder(getActivity())
								.setTitle("提示").setMessage(sureBuy)
								.setPositiveButton("确定", null)
								//Null是按钮不传递监听时间的方式
								.create().show();
								return;
							}
						  } if ("2".equals(tradeStatus)) {
							  	new AlertDialog.Builder(getActivity())
								.setTitle("提示").setMessage("已经休市啦,工 作日 9:30-11:30、13:00-15:00 可买卖股票~~")
								.setPositiveButton("确定", null)
								//Null是按钮不传递监听时间的方式
								.create().show();
						}
					}
				});
	}
}
