/*
 * Loads three investment plan rows (A, B and C) from a remote API and shows each row's rate,
 * period and initial capital. Row A is fetched with Volley and rows B and C with Apache HttpClient
 * on plain threads. Each fetch writes its results into shared string fields and then posts a
 * message code (1, 2 or 3) to a Handler, which copies those fields into the matching TextViews on
 * the main thread. Only the row C fetch is gated by a network check and drives the loading dialog.
 * Each row's id is kept so a tap can open that row's details.
 */
package com.example.demo_new_xiangmu.welicai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.demo_new_xiangmu.Beans.AJiHua;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiCaiMainActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imageView;//返回键
    private TextView morelicai_list;
    private LinearLayout l1;
    private LinearLayout l2;
    private LinearLayout l3;
    /**
     * Assigned in onCreate before any request is started, because both the Volley listener and the
     * worker threads post to it as soon as data arrives.
     */
    private Handler handler;
    private TextView t_a_lilv;
    private TextView t_b_lilv;
    private TextView t_c_lilv;
    private TextView t_a_qitou;
    private TextView t_b_qitou;
    private TextView t_c_qitou;
    private TextView t_a_qixian;
    private TextView t_b_qixian;
    private TextView t_c_qixian;
    private List<AJiHua> list = new ArrayList<>();
    /**
     * The a_, b_ and c_ fields hold rate, period and initialCapital for rows A, B and C. t2
     * (period) goes to the qixian view and t3 (initialCapital) to the qitou view.
     */
    private String a_t1;
    private String a_t2;
    private String a_t3;
    private String b_t1;
    private String b_t2;
    private String b_t3;
    private String c_t1;
    private String c_t2;
    private String c_t3;
    private RequestQueue requestQueue;
    AJiHua aJiHua;
    /**
     * i1, i2 and i3 are the ids of rows A, B and C. They stay null until the matching response has
     * been parsed.
     */
    private String i1;
    private String i2;
    private String i3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It has to be requested before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_li_cai_main);
        imageView= (ImageView) findViewById(R.id.woyaolicai_fanhui);
        morelicai_list= (TextView) findViewById(R.id.morelicailist_more);
        init();
        l1.setOnClickListener(this);
        l2.setOnClickListener(this);
        l3.setOnClickListener(this);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //接收到子线程的数据就在这处理
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Codes 1 to 3 refresh one row each. Code -1 is posted only by the row C fetch, on
                // a non-200 status or an exception.
                if(msg.what==1){
                    t_a_lilv.setText(a_t1);
                    t_a_qixian.setText(a_t2);
                    t_a_qitou.setText(a_t3);
                }else if (msg.what==2){
                    t_b_lilv.setText(b_t1);
                    t_b_qixian.setText(b_t2);
                    t_b_qitou.setText(b_t3);
                }else if (msg.what==3){
                    t_c_lilv.setText(c_t1);
                    t_c_qixian.setText(c_t2);
                    t_c_qitou.setText(c_t3);
                }else if (msg.what==-1){
                    // Closes the dialog opened before the row C fetch, so the spinner does not
                    // stay up after a failure.
                    MyProgressDialog1.dismissDialog();
                    Toast.makeText(LiCaiMainActivity.this, "网络请求失败~请稍后再试~", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Volley runs the request off the main thread and delivers the response listener back on
        // the main thread.
        requestQueue = Volley.newRequestQueue(this);
        //请求数据标记
        StringRequest request = new StringRequest("http://demo.licai.example/api/getInvest?t=a",new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Expects an object with a "data" array, and each element is parsed again from its
                // string form. Every element overwrites the a_ fields and posts code 1. Because
                // this listener runs on the main thread, those messages are handled only after the
                // loop ends. With two elements, for example, the views show the second element's
                // values twice.
                try {
                    final JSONObject jsonObject = new JSONObject(s);
                    JSONArray array=jsonObject.getJSONArray("data");
                    for(int i = 0;i<array.length();i++){
                        JSONObject jsonObject2= new JSONObject(array.get(i).toString());
                        System.out.println(jsonObject2);
                        //添加数据
                            a_t1=jsonObject2.getString("rate");
                            a_t2=jsonObject2.getString("period");
                            a_t3=jsonObject2.getString("initialCapital");
                        i1 = jsonObject2.getString("id");
                        handler.sendEmptyMessage(1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },null);
        // Adding the request to the queue starts it; onCreate continues without waiting.
        requestQueue.add(request);
        //在子线程中获取网络数据
        new Thread(){
            public void run() {
                // Row B is fetched without the network check. Only a 200 status is parsed, and
                // other statuses or exceptions are just printed. A failure therefore leaves row
                // B's views as they were and posts no -1.
                HttpGet get = new HttpGet("http://demo.licai.example/api/getInvest?t=b");
                HttpClient client=new DefaultHttpClient();
                HttpResponse response;

                try {
                    response=client.execute(get);
                    // Parsing and the code 2 messages happen only for status 200.
                    if(response.getStatusLine().getStatusCode()==200){
                        String result= EntityUtils.toString(response.getEntity(),"utf-8");
                        //解析数据
                        final JSONObject jsonObject = new JSONObject(result);
                        JSONArray array=jsonObject.getJSONArray("data");
                        for(int i = 0;i<array.length();i++){
                            JSONObject jsonObject2= new JSONObject(array.get(i).toString());
                            System.out.println(jsonObject2);
                            //添加数据
                            b_t1=jsonObject2.getString("rate");
                            b_t2=jsonObject2.getString("period");
                            b_t3=jsonObject2.getString("initialCapital");
                            i2 = jsonObject2.getString("id");
                            //通知主线程更新界面
                            handler.sendEmptyMessage(2);
                        }
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();

        // When the check fails, only a toast is shown and row C is never requested. Rows A and B
        // have already been started regardless of this check.
        if(NetInfo.checkNet(this)) {
            // Opened on the main thread before the worker starts. It is closed either after
            // parsing or through the -1 message.
            MyProgressDialog1.createLoadingDialog(LiCaiMainActivity.this,"拼命加载中，请稍后..");
            //在子线程中获取网络数据
            new Thread() {
                public void run() {
                    HttpGet get = new HttpGet("http://demo.licai.example/api/getInvest?t=c");
                    HttpClient client = new DefaultHttpClient();
                    HttpResponse response;

                    try {
                        // Same parse as row B, but each element overwrites the c_ fields and i3
                        // and posts code 3.
                        response = client.execute(get);
                        if (response.getStatusLine().getStatusCode() == 200) {
                            String result = EntityUtils.toString(response.getEntity(), "utf-8");
                            //解析数据
                            final JSONObject jsonObject = new JSONObject(result);
                            JSONArray array = jsonObject.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject2 = new JSONObject(array.get(i).toString());
                                System.out.println(jsonObject2);
                                //添加数据
                                c_t1 = jsonObject2.getString("rate");
                                c_t2 = jsonObject2.getString("period");
                                c_t3 = jsonObject2.getString("initialCapital");
                                i3 = jsonObject2.getString("id");
                                //通知主线程更新界面
                                handler.sendEmptyMessage(3);
                            }
                            // The dialog is dismissed after the loop, so an empty array closes it too.
                            MyProgressDialog1.dismissDialog();
                        } else {
                            // A non-200 status posts -1, which closes the dialog and shows the
                            // failure toast on the main thread.
                            handler.sendEmptyMessage(-1);
                        }
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                        // Every catch posts -1 so the dialog is closed on each error path. A
                        // JSONException partway through the array leaves any code 3 messages
                        // already sent for earlier elements in effect.
                        handler.sendEmptyMessage(-1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(-1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(-1);
                    }
                }
            }.start();
        }else{
            Toast.makeText(LiCaiMainActivity.this, "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
        }

        // Opens the full list screen. It does not depend on any fetched data.
        morelicai_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(LiCaiMainActivity.this,MoreLiCaiListActivity.class);
                startActivity(intent);
            }
        });

    }
    /**
     * Must run after setContentView, which makes the ids resolvable, and before onCreate registers
     * listeners on l1 to l3, since those fields are null until here.
     */
    private void init() {
        l1= (LinearLayout) findViewById(R.id.licai_xiangqing_one);
        l2= (LinearLayout) findViewById(R.id.licai_xiangqing_two);
        l3= (LinearLayout) findViewById(R.id.licai_xiangqing_three);

        t_a_lilv= (TextView) findViewById(R.id.A_lilv);
        t_b_lilv= (TextView) findViewById(R.id.B_lilv);
        t_c_lilv= (TextView) findViewById(R.id.C_lilv);

        t_a_qitou = (TextView) findViewById(R.id.A_qitou);
        t_b_qitou= (TextView) findViewById(R.id.B_qitou);
        t_c_qitou= (TextView) findViewById(R.id.C_qitou);

        t_a_qixian= (TextView) findViewById(R.id.A_qixian);
        t_b_qixian= (TextView) findViewById(R.id.B_qixian);
        t_c_qixian= (TextView) findViewById(R.id.C_qixian);
        
    }
    /**
     * Each row passes its id under licai_id_a, the key the details screen reads. If a row's data
     * has not arrived yet, the id is null.
     */
    @Override
    public void onClick(View view) {
        // All three cases start the same details screen; they differ only in which row's id they
        // pass.
        switch (view.getId()) {
            case R.id.licai_xiangqing_one:
                Intent intent = new Intent();
                intent.setClass(LiCaiMainActivity.this,ProjectDetailsActivity.class);
                intent.putExtra("licai_id_a",i1);
                startActivity(intent);
                break;
                case R.id.licai_xiangqing_two:
                    Intent in = new Intent();
                    in.setClass(LiCaiMainActivity.this,ProjectDetailsActivity.class);
                    in.putExtra("licai_id_a",i2);
                    startActivity(in);
                    break;
                    case R.id.licai_xiangqing_three:
                        Intent intn = new Intent();
                        intn.setClass(LiCaiMainActivity.this,ProjectDetailsActivity.class);
                        intn.putExtra("licai_id_a",i3);
                        startActivity(intn);

                        break;
        }
    }

}
