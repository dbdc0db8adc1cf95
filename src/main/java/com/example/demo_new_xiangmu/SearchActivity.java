/*
 * Lets the user search a stock list bundled as a raw JSON resource, and opens a detail screen for
 * the stock they pick. onCreate loads every entry into jihe once. Each text change filters jihe
 * into jihe2, and when the input is empty onResume fills jihe2 from the history database instead.
 * The list view always shows jihe2, so the item click handler reads the tapped row from it whether
 * the row came from a search or from history. It then records that row in the history database and
 * starts the detail activity.
 */
package com.example.demo_new_xiangmu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.Adapter.SouSuoAdapter;
import com.example.demo_new_xiangmu.Beans.HuanCunDeGuPiao;
import com.example.demo_new_xiangmu.Beans.SouSuoBeans;
import com.example.demo_new_xiangmu.Fragment.MoNi_SouSuo_List_Fragment1;
import com.example.demo_new_xiangmu.Fragment.MoNi_SouSuo_List_Fragment2;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.db.MySQLiteHandler;
import com.example.demo_new_xiangmu.ui.EditTextWithDelete;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ReadText;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

	/**
	 * id和gupiao_code_sousuo
	 */
	private String id;
	private String gupiao_code_sousuo;
	/**
	 * 搜索时临时存放的股票简拼、股票代码、股票名称
	 */
	private String jianpin;
	private String daima;
	private String string3_number;
	private String mingcheng;
	private String string5;
	/**
	 * android布局组件
	 */
	private EditTextWithDelete editText_shuru;
	private TextView text_one;
	private TextView text_two;
	private TextView t1, t2;
	private ListView listView;
	private TextView textView_qingkong;
	private ImageView imageView_fanhui;
	private String shuru;
	private ArrayAdapter<String> adapter_history;
	ArrayList<SouSuoBeans> suoBeans;
	SouSuoBeans beans;
	SouSuoAdapter adapter;
	private Button btn1;
	private Button btn2;
	private FragmentManager fragmentManager;
	MoNi_SouSuo_List_Fragment1 moNi_SouSuo_List_Fragment1;
	MoNi_SouSuo_List_Fragment2 moNi_SouSuo_List_Fragment2;
	int parseInt;
	private Handler handler;
	private String null_s;
	private LinearLayout mLayoutClearSearchText = null;
	private ArrayList<SouSuoBeans> list=new ArrayList<>();
	String path="http://demo.stockapp.example/api/searchStock";
	ViewGroup layout2=null;
	LinearLayout layout;
	HuanCunDeGuPiao cunDeGuPiao;
	/**
	 * Every stock parsed from the raw resource in onCreate; the search filter reads it but never
	 * adds or removes entries.
	 */
	List<HuanCunDeGuPiao> jihe=new ArrayList<>();
	/**
	 * Rows the list view currently shows: either search hits taken from jihe (the same objects,
	 * not copies) or history rows built in onResume. The item click handler indexes into it by
	 * position, so it must match what the list displays.
	 */
	ArrayList<HuanCunDeGuPiao> jihe2 = new ArrayList<>();
	Cursor cursor;
	SQLiteDatabase database;
	/**
	 * Database helper for search history: written on each item click and read in onResume.
	 */
	MySQLiteHandler handler2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置当前Activity不显示标题大标题栏(必须放在setContentView之前)
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search);
		// Views must be bound here before the listeners and the animation below use them; layout2
		// and listView stay null until this runs.
		initviews();
		AnimationSet animationSet=new AnimationSet(false);
		// Fades the input from 0.2 to full opacity while scaling it from 80% to full size over
		// 1000 ms, pivoting at 30% of its own width and height; fill-after keeps the final state.
		ScaleAnimation scaleAnimation=	new ScaleAnimation(0.8f, 1, 0.8f, 1, Animation.RELATIVE_TO_SELF,0.3f, Animation.RELATIVE_TO_SELF,0.3f);
		AlphaAnimation alphaAnimation=new AlphaAnimation(0.2f, 1f);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(scaleAnimation);
		animationSet.setDuration(1000);
		animationSet.setFillAfter(true);
		editText_shuru.startAnimation(animationSet);
		SharedPreferences preferences = getSharedPreferences("shiming", MODE_PRIVATE);// 存储用户ID
		// When no uid_1 is stored, this falls back to the current field value, which is still
		// unset at this point.
		id = preferences.getString("uid_1", id);
		handler2 = new MySQLiteHandler(this);
		// 从本地资源文件读取股票列表
		InputStream in = getResources().openRawResource(R.raw.abcd);
		String json = ReadText.getString(in);
		try {
			JSONObject object=new JSONObject(json);
			JSONArray array=object.getJSONArray("data");
			// Each element of data must have logogram, stockcode and stockname; a missing key
			// throws JSONException, which stops the loop and leaves jihe with the entries parsed
			// so far.
			for (int i = 0; i < array.length(); i++) {
				JSONObject object2=new JSONObject(array.get(i).toString());
				cunDeGuPiao=new HuanCunDeGuPiao();
				cunDeGuPiao.setLogogram(object2.getString("logogram"));
				cunDeGuPiao.setStockcode(object2.getString("stockcode"));
				cunDeGuPiao.setStockname(object2.getString("stockname"));
				jihe.add(cunDeGuPiao);
				
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		try {
			in.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		
		// Main-thread handler: what 0 shows the adapter field and closes the progress dialog; what
		// 1 closes the dialog and shows null_s in an alert.
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					listView.setAdapter(adapter);
					MyProgressDialog1.dismissDialog();
				}else if(msg.what == 1){
					MyProgressDialog1.dismissDialog();
					new AlertDialog.Builder(SearchActivity.this).setTitle("提示").setMessage(null_s).setPositiveButton("确定", null).create().show();
				}
			}
		};

		layout2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		editText_shuru.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@SuppressLint("DefaultLocale")
			@SuppressWarnings("null")
			@Override
			public void afterTextChanged(Editable s) {
				// Matching is a case-sensitive substring test against the trimmed input, so typing
				// 00 keeps every entry whose logogram, code or name contains 00.
				shuru = editText_shuru.getText().toString().trim();
				if(TextUtils.isEmpty(shuru)){
					listView.setAdapter(null);
				}else{
					jihe2.clear();
					// The list is reset first so that an input with no matches shows an empty list
					// rather than the previous hits.
					listView.setAdapter(new SouSuoAdapter(SearchActivity.this, jihe2));
					for (int i = 0; i < jihe.size(); i++) {
						HuanCunDeGuPiao huanCunDeGuPiao = jihe.get(i);
						jianpin=huanCunDeGuPiao.getLogogram();
						daima=huanCunDeGuPiao.getStockcode();
						mingcheng=huanCunDeGuPiao.getStockname();
						if(jianpin.contains(shuru) || daima.contains(shuru) || mingcheng.contains(shuru)){
							huanCunDeGuPiao.setLogogram(jianpin);
							huanCunDeGuPiao.setStockcode(daima);
							huanCunDeGuPiao.setStockname(mingcheng);
							jihe2.add(huanCunDeGuPiao);
							SouSuoAdapter adapter=new SouSuoAdapter(SearchActivity.this, jihe2);
							// Each hit rebuilds the adapter over the growing jihe2, so after the
							// loop the list shows all hits in jihe order.
							listView.setAdapter(adapter);
						}
					}
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long rowId) {
						// Without a connection nothing is recorded or opened; only the toast is
						// shown.
						if (NetInfo.checkNet(SearchActivity.this)) {
							// 存入搜索历史
							suoBeans = new ArrayList<SouSuoBeans>();
							beans = new SouSuoBeans();
							beans.setStockname(jihe2.get(position).getStockname());
							beans.setStockcode(jihe2.get(position).getStockcode());
							suoBeans.add(beans);
							// Stores the tapped stock's name and code as a one-element list in the
							// history database before opening the detail screen.
							handler2.insert(suoBeans);
							Intent intent=new Intent();
							intent.setClass(SearchActivity.this, GeGuXiangQingActivity.class);
							intent.putExtra("gupiao_code1_chicnag", jihe2.get(position).getStockcode());
							startActivity(intent);
						} else {
							Toast.makeText(SearchActivity.this,"当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	// 输入框为空时显示搜索历史
	@Override
	protected void onResume() {
		super.onResume();
		// History is shown only when the input is empty, so returning from the detail screen with
		// a query still typed keeps the search results.
		if (TextUtils.isEmpty(editText_shuru.getText().toString().trim())) {
			jihe2.clear();
			for (SouSuoBeans souSuoBeans : handler2.queryBeans("")) {
				// History rows carry name and code with an empty third argument; they are wrapped
				// in the same type as search hits so the shared click handler can read them.
				jihe2.add(new HuanCunDeGuPiao(souSuoBeans.getStockname(), souSuoBeans.getStockcode(), ""));
			}
			listView.setAdapter(new SouSuoAdapter(this, jihe2));
		}
	}

	// 设置相关的组件
	private void initviews() {
		editText_shuru = (EditTextWithDelete) findViewById(R.id.et_search);
		listView = (ListView) findViewById(R.id.moni_list_sousuo_1);
		layout=(LinearLayout) findViewById(R.id.moniliebiao_group_sousuo);
		imageView_fanhui = (ImageView) findViewById(R.id.sousuo_fanhui_image);
		layout2 = (ViewGroup) findViewById(R.id.liwei);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.search, menu);
		return true;
	}
}
