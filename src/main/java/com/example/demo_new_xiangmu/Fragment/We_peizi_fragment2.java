/*
 * Shows a leveraged funding order summary computed from the fragment arguments and, on a button
 * press, posts the order and leads to payment. onViewCreated parses the amount, rate, ratio,
 * period and repayment style, then writes margin, monthly interest, fee, payable, warning and
 * liquidation figures to text views and keeps some values the request needs in fields. The click
 * handler runs the POST on a pool thread, stores the returned order in preferences and shows a
 * confirmation dialog on the main thread. Confirming opens ZhiFuActivity when the saved login flag
 * is set; request failures reach the user through orderFailed.
 */
package com.example.demo_new_xiangmu.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.ZhiFuActivity;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import static java.math.BigDecimal.ROUND_HALF_UP;

/**
 * Holds the order figures in fields because onViewCreated, the click handler, its pool thread and
 * the confirmation dialog all read them. The fragment must be created with arguments carrying
 * "this", "think", "thing" and "fangshi_2", because equals is called on each of them; a missing
 * one throws NullPointerException and ends onViewCreated.
 */
public class We_peizi_fragment2 extends Fragment {
    /**
     * Set once in onCreate from getArguments(); it is null when the fragment was added without
     * arguments, and every later read in this class assumes it is not.
     */
    private Bundle bundle;
    private TextView We_peizi_fragment2_peizipinzhong, We_peizi_fragment2_peizizonge, We_peizi_fragment2_baozhengjin, We_peizi_fragment2_peiziqixian, We_peizi_fragment2_meiyuefuxi, We_peizi_fragment2_fuwufei, We_peizi_fragment2_jingjiejine, We_peizi_fragment2_pingcangjine, We_peizi_fragment2_yingfujine;
    private Button button;
    /**
     * Holds "the" as parsed, before the multiplication by 10000; set only when both the amount and
     * the rate are non-empty.
     */
    private int principalWan;//合起来的金额只
    /**
     * Parsed "thelilv"; it is multiplied by the yuan amount and divided by 1200 for the monthly
     * interest view.
     */
    private int annualRateValue;//利率

    private int strfuwufei;//服务费
    private int serviceFeeAmount;//服务费
    private int feeBaseWan;
    private int baseFee;//手续费
    private int stryuexi;
    private int float1;

    private String yingfu;
    private boolean loggedIn;
    /**
     * Margin in yuan rounded to two decimals by whichever ratio branch ran last; it stays 0.0 if
     * no branch ran, and the request sends it as text such as "50000.0".
     */
    double marginAmount;

    private FragmentManager fragmentManager;
    private Float spareBoxedValue;
    private Float spareBoxedFloat;
    /**
     * User id from the "shiming" preferences; it is sent as "uid" and is null when no id was ever
     * stored.
     */
    private String id;
    /**
     * Fee text, 200 plus 0.25% of the yuan amount, e.g. "450.0" for an amount of 10; the request
     * sends it as "serviceFee".
     */
    String serviceFeeText;

    We_peizi_fragment2 fragment2;
    private Bundle bundle1;

    /**
     * These four order fields are written on the pool thread from the response's "data" object and
     * read by the confirm button when it builds the payment intent.
     */
    String title;
    String hao;
    String qian;
    String zizi_id;
    // 订单确认框：订单生成后才显示
    AlertDialog confirmDialog;

    String interestText;//保证金
    String str2;
    String str3_bili;//杠杆倍数
    /**
     * Rebuilt on each request from str3_bili; it is empty for any ratio that has no mapping.
     */
    String leverage;//杠杆倍数--转换后的
    /**
     * Becomes "1" or "2" from "fangshi_2"; any other text leaves it as it was, null on the first
     * creation.
     */
    String str_fangshi;//返还的方式
    /**
     * Read from "this"; the futures calculation and the lever mapping both compare it with "股票"
     * and "期货".
     */
    String productType;//产品的品种

    /**
     * Set to "1" for stocks and "2" for futures in onViewCreated; any other product leaves it
     * empty.
     */
    String str_re = "";//投资的方式

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching it here as well would add it twice.
        return inflater.inflate(R.layout.we_peizi_fragment2, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for onViewCreated and for the confirm handler; onCreate runs before onViewCreated,
        // so the field is set by the time it is read.
        bundle = getArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks up the nine summary views; every later setText in this method depends on these ids
        // existing in the layout.
        We_peizi_fragment2_peizipinzhong = (TextView) view.findViewById(R.id.wepeizifragment2_peizipinzhong);
        We_peizi_fragment2_peizizonge = (TextView) view.findViewById(R.id.wepeizifragment2_peizizonge);
        We_peizi_fragment2_baozhengjin = (TextView) view.findViewById(R.id.wepeizifragment2_peizibaozhengjin);
        We_peizi_fragment2_peiziqixian = (TextView) view.findViewById(R.id.wepeizifragment2_peiziqixian);
        We_peizi_fragment2_meiyuefuxi = (TextView) view.findViewById(R.id.wepeizifragment2_peizimeiyuefuxi);
        We_peizi_fragment2_fuwufei = (TextView) view.findViewById(R.id.wepeizifragment2_peizimeiyuefuwufei);
        We_peizi_fragment2_jingjiejine = (TextView) view.findViewById(R.id.wepeizifragment2_peizijingjiejine);
        We_peizi_fragment2_pingcangjine = (TextView) view.findViewById(R.id.wepeizifragment2_peizipingcangjine);
        We_peizi_fragment2_yingfujine = (TextView) view.findViewById(R.id.wepeizifragment2_peiziyingfujine);

        button = (Button) view.findViewById(R.id.wepeizifragment2_woyaopeizi_button);
        // equals is called on this value right away, so the arguments must carry it.
        productType = bundle.getString("this");
        We_peizi_fragment2_peizipinzhong.setText(productType);
        //品种


        //判断是不是期货或股票
        if (productType.equals("股票")){

        }else if (productType.equals("期货")){//判断期货 计算金额
                // Only futures get this per-ratio pass; stock orders rely on the second pass
                // alone. For futures at 1:1 to 1:5 the second pass runs afterwards and overwrites
                // the four views set here, so only 1:6 to 1:10 futures keep these numbers on
                // screen.
                String str2 = bundle.getString("think");
            System.out.println(str2);
               // The ratio text must match exactly, e.g. "1:2"; an unlisted ratio skips this
               // calculation and leaves the views untouched.
               if(str2.equals("1:1")){
                   String str3 = bundle.getString("the");
                   String str4 = bundle.getString("thelilv");//利率
                   // An empty amount or rate skips the branch; non-numeric text makes parseInt
                   // throw NumberFormatException, which ends onViewCreated.
                   if (!TextUtils.isEmpty(str3)&&!TextUtils.isEmpty(str4)){
                       if (!TextUtils.isEmpty(str3)){
                           int First_amount = Integer.parseInt(str3);
                           // Converts 10000-yuan units to yuan. Inputs above 214748 overflow int
                           // and wrap around.
                           int First_amount_wan = First_amount * 10000;
                           int lilv = Integer.parseInt(str4);//利率
                           double oneWan = First_amount_wan/1.0;//保证金额//本金 就是
                           // Shows the integer yuan amount with no decimals, e.g. "100000" for 10,
                           // unlike the other ratios, which show a rounded double.
                           We_peizi_fragment2_baozhengjin.setText(String.valueOf(First_amount_wan));
                           interestText = String.valueOf(oneWan);//收取的

                           // 以下按万元数计算，利息部分为整数除法
                           int yue = First_amount * lilv / 1200;
                           // With the=10 and rate 12: the monthly part 10*12/1200 is 0 after
                           // integer division, the fee is 200+0.025 = 200.025, so the payable
                           // amount is 10+0+200.025 = 210.025.
                           double fuwu = 200+First_amount * 0.0025;

                           double yingfujine = (First_amount + yue + fuwu);//应付金额

                           We_peizi_fragment2_yingfujine.setText(String.valueOf(yingfujine));

                           // Warning and liquidation here use the raw amount, not yuan: 10 gives
                           // 15.0 and 13.0.
                           double jingjie = (First_amount+ (First_amount*0.5));//警戒金额
                           We_peizi_fragment2_jingjiejine.setText(String.valueOf(jingjie));

                           double pingcang = First_amount + (First_amount *0.3);//平仓金额
                           We_peizi_fragment2_pingcangjine.setText(String.valueOf(pingcang));
                       }

                   }
               }else if (str2.equals("1:2")){
                   // For futures at 1:2 these figures are written here and then written again by
                   // the second pass with the same formulas, so both passes must be changed
                   // together.
                   String str3 = bundle.getString("the");
                   String str4 = bundle.getString("thelilv");//利率
                   if (!TextUtils.isEmpty(str3)&&!TextUtils.isEmpty(str4)){
                       if (!TextUtils.isEmpty(str3)){
                           int First_amount = Integer.parseInt(str3);
                           int First_amount_wan = First_amount * 10000;
                           int lilv = Integer.parseInt(str4);//利率


                           // Margin is the yuan amount divided by the ratio: 100000 at 1:2 gives
                           // 50000.0.
                           double oneWan = First_amount_wan/2.0;//保证金额//本金 就是

                           // new BigDecimal(double) takes the binary value exactly; setScale(2,
                           // ROUND_HALF_UP) then rounds it to cents, so a value such as 33333.333…
                           // becomes 33333.33.
                           BigDecimal m_b=new BigDecimal(oneWan);
                           double f=m_b.setScale(2,ROUND_HALF_UP).doubleValue();
                           // Written here so the request still has a margin to send for futures at
                           // 1:6 to 1:10, which the second pass does not cover.
                           marginAmount = f;
                           We_peizi_fragment2_baozhengjin.setText(String.valueOf(marginAmount));

                           // Monthly interest in yuan: rate 12 on 100000 gives 12*100000/1200 =
                           // 1000.0; the double cast keeps any fraction.
                           double yue = lilv * (double) First_amount_wan / 1200.0;

                           BigDecimal m_yue=new BigDecimal(yue);
                           double yuejin=m_yue.setScale(2,ROUND_HALF_UP).doubleValue();


                           // Service fee is 200 plus 0.25% of the yuan amount; 100000 gives 450.0.
                           double fuwu = 200+First_amount_wan * 0.0025;

                           // The payable sum adds the unrounded margin, the rounded interest and
                           // the fee: 50000 + 1000 + 450 = 51450.0 before the final rounding.
                           double yingfujine = (oneWan+yuejin +fuwu);//应付金额
                           BigDecimal m_yingfu=new BigDecimal(yingfujine);
                           double yingfu=m_yingfu.setScale(2,ROUND_HALF_UP).doubleValue();

                           We_peizi_fragment2_yingfujine.setText(String.valueOf(yingfu));

                           // Warning amount is the yuan amount plus half of margin plus yuan
                           // amount: 100000 + (50000 + 100000)*0.5 = 175000.0.
                           double jingjie = (First_amount_wan+ ((oneWan + First_amount_wan)*0.5));//警戒金额
                           BigDecimal m_jingjie = new BigDecimal(jingjie);
                           double jingjiejine = m_jingjie.setScale(2,ROUND_HALF_UP).doubleValue();
                           We_peizi_fragment2_jingjiejine.setText(String.valueOf(jingjiejine));

                           // Liquidation amount is the yuan amount plus 30% of margin: 100000 +
                           // 15000 = 115000.0.
                           double pingcang = First_amount_wan + (oneWan *0.3);//平仓金额
                           BigDecimal m_pingcang = new BigDecimal(pingcang);
                           double pingcangjine = m_pingcang.setScale(2,ROUND_HALF_UP).doubleValue();

                           We_peizi_fragment2_pingcangjine.setText(String.valueOf(pingcangjine));
                       }

                   }
               }else if (str2.equals("1:3")){
                   String str3 = bundle.getString("the");
                   String str4 = bundle.getString("thelilv");//利率
                   if (!TextUtils.isEmpty(str3)&&!TextUtils.isEmpty(str4)){
                       if (!TextUtils.isEmpty(str3)){
                           int First_amount = Integer.parseInt(str3);
                           int First_amount_wan = First_amount * 10000;
                           int lilv = Integer.parseInt(str4);//利率


                           // At 1:3 the margin has a repeating fraction, so the rounding matters:
                           // 100000/3.0 shows as 33333.33, and the payable sum 33333.333… + 1000 +
                           // 450 rounds to 34783.33.
                           double oneWan = First_amount_wan/3.0;//保证金额//本金 就是

                           BigDecimal m_b=new BigDecimal(oneWan);
                           double f=m_b.setScale(2,ROUND_HALF_UP).doubleValue();
                           marginAmount = f;
                           We_peizi_fragment2_baozhengjin.setText(String.valueOf(marginAmount));

                           double yue = lilv * (double) First_amount_wan / 1200.0;

                           BigDecimal m_yue=new BigDecimal(yue);
                           double yuejin=m_yue.setScale(2,ROUND_HALF_UP).doubleValue();


                           double fuwu = 200+First_amount_wan * 0.0025;

                           double yingfujine = (oneWan+yuejin +fuwu);//应付金额
                           BigDecimal m_yingfu=new BigDecimal(yingfujine);
                           double yingfu=m_yingfu.setScale(2,ROUND_HALF_UP).doubleValue();

                           We_peizi_fragment2_yingfujine.setText(String.valueOf(yingfu));

                           double jingjie = (First_amount_wan+ ((oneWan + First_amount_wan)*0.5));//警戒金额
                           BigDecimal m_jingjie = new BigDecimal(jingjie);
                           double jingjiejine = m_jingjie.setScale(2,ROUND_HALF_UP).doubleValue();
                           We_peizi_fragment2_jingjiejine.setText(String.valueOf(jingjiejine));

                           double pingcang = First_amount_wan + (oneWan *0.3);//平仓金额
                           BigDecimal m_pingcang = new BigDecimal(pingcang);
                           double pingcangjine = m_pingcang.setScale(2,ROUND_HALF_UP).doubleValue();

                           We_peizi_fragment2_pingcangjine.setText(String.valueOf(pingcangjine));
                       }

                   }
               }else if (str2.equals("1:4")){
                   String str3 = bundle.getString("the");
                   String str4 = bundle.getString("thelilv");//利率
                   if (!TextUtils.isEmpty(str3)&&!TextUtils.isEmpty(str4)){
                       if (!TextUtils.isEmpty(str3)){
                           int First_amount = Integer.parseInt(str3);
                           int First_amount_wan = First_amount * 10000;
                           int lilv = Integer.parseInt(str4);//利率
                           // Same steps with a divisor of 4: 100000 gives margin 25000.0, payable
                           // 26450.0, warning 162500.0 and liquidation 107500.0.
                           double oneWan = First_amount_wan/4.0;//保证金额//本金 就是
                           BigDecimal m_b=new BigDecimal(oneWan);
                           double f=m_b.setScale(2,ROUND_HALF_UP).doubleValue();
                           marginAmount = f;
                           We_peizi_fragment2_baozhengjin.setText(String.valueOf(marginAmount));

                           double yue = lilv * (double) First_amount_wan / 1200.0;

                           BigDecimal m_yue=new BigDecimal(yue);
                           double yuejin=m_yue.setScale(2,ROUND_HALF_UP).doubleValue();


                           double fuwu = 200+First_amount_wan * 0.0025;

                           double yingfujine = (oneWan+yuejin +fuwu);//应付金额
                           BigDecimal m_yingfu=new BigDecimal(yingfujine);
                           double yingfu=m_yingfu.setScale(2,ROUND_HALF_UP).doubleValue();

                           We_peizi_fragment2_yingfujine.setText(String.valueOf(yingfu));

                           double jingjie = (First_amount_wan+ ((oneWan + First_amount_wan)*0.5));//警戒金额
                           BigDecimal m_jingjie = new BigDecimal(jingjie);
                           double jingjiejine = m_jingjie.setScale(2,ROUND_HALF_UP).doubleValue();
                           We_peizi_fragment2_jingjiejine.setText(String.valueOf(jingjiejine));

                           double pingcang = First_amount_wan + (oneWan *0.3);//平仓金额
                           BigDecimal m_pingcang = new BigDecimal(pingcang);
                           double pingcangjine = m_pingcang.setScale(2,ROUND_HALF_UP).doubleValue();

                           We_peizi_fragment2_pingcangjine.setText(String.valueOf(pingcangjine));
                       }

                   }
               }else if (str2.equals("1:5")){
                   String str3 = bundle.getString("the");
                   String str4 = bundle.getString("thelilv");//利率
                   if (!TextUtils.isEmpty(str3)&&!TextUtils.isEmpty(str4)){
                       if (!TextUtils.isEmpty(str3)){
                           int First_amount = Integer.parseInt(str3);
                           int First_amount_wan = First_amount * 10000;
                           int lilv = Integer.parseInt(str4);//利率

                           // At 1:5 with the=10 and rate 12: margin 20000.0, interest 1000.0, fee
                           // 450.0, payable 21450.0, warning 160000.0 and liquidation 106000.0;
                           // the second pass recomputes the same figures.
                           double oneWan = First_amount_wan/5.0;//保证金额//本金 就是
                           BigDecimal m_b=new BigDecimal(oneWan);
                           double f=m_b.setScale(2,ROUND_HALF_UP).doubleValue();
                           marginAmount = f;
                           We_peizi_fragment2_baozhengjin.setText(String.valueOf(marginAmount));

                           double yue = lilv * (double) First_amount_wan / 1200.0;

                           BigDecimal m_yue=new BigDecimal(yue);
                           double yuejin=m_yue.setScale(2,ROUND_HALF_UP).doubleValue();


                           double fuwu = 200+First_amount_wan * 0.0025;

                           double yingfujine = (oneWan+yuejin +fuwu);//应付金额
                           BigDecimal m_yingfu=new BigDecimal(yingfujine);
                           double yingfu=m_yingfu.setScale(2,ROUND_HALF_UP).doubleValue();

                           We_peizi_fragment2_yingfujine.setText(String.valueOf(yingfu));

                           double jingjie = (First_amount_wan+ ((oneWan + First_amount_wan)*0.5));//警戒金额
                           BigDecimal m_jingjie = new BigDecimal(jingjie);
                           double jingjiejine = m_jingjie.setScale(2,ROUND_HALF_UP).doubleValue();
                           We_peizi_fragment2_jingjiejine.setText(String.valueOf(jingjiejine));

                           double pingcang = First_amount_wan + (oneWan *0.3);//平仓金额
                           BigDecimal m_pingcang = new BigDecimal(pingcang);
                           double pingcangjine = m_pingcang.setScale(2,ROUND_HALF_UP).doubleValue();

                           We_peizi_fragment2_pingcangjine.setText(String.valueOf(pingcangjine));
                       }

                   }
               }else if (str2.equals("1:6")){
                   String str3 = bundle.getString("the");
                   String str4 = bundle.getString("thelilv");//利率
                   if (!TextUtils.isEmpty(str3)&&!TextUtils.isEmpty(str4)){
                       if (!TextUtils.isEmpty(str3)){
                           int First_amount = Integer.parseInt(str3);
                           int First_amount_wan = First_amount * 10000;
                           int lilv = Integer.parseInt(str4);//利率
                           // Ratios 1:6 to 1:10 are handled only in this futures pass, so these
                           // values stay on screen. At 1:6, 100000 gives margin 16666.67, payable
                           // 18116.67, warning 158333.33 and liquidation 105000.0.
                           double oneWan = First_amount_wan/6.0;//保证金额//本金 就是
                           BigDecimal m_b=new BigDecimal(oneWan);
                           double f=m_b.setScale(2,ROUND_HALF_UP).doubleValue();
                           marginAmount = f;
                           We_peizi_fragment2_baozhengjin.setText(String.valueOf(marginAmount));

                           double yue = lilv * (double) First_amount_wan / 1200.0;

                           BigDecimal m_yue=new BigDecimal(yue);
                           double yuejin=m_yue.setScale(2,ROUND_HALF_UP).doubleValue();


                           double fuwu = 200+First_amount_wan * 0.0025;

                           double yingfujine = (oneWan+yuejin +fuwu);//应付金额
                           BigDecimal m_yingfu=new BigDecimal(yingfujine);
                           double yingfu=m_yingfu.setScale(2,ROUND_HALF_UP).doubleValue();

                           We_peizi_fragment2_yingfujine.setText(String.valueOf(yingfu));

                           double jingjie = (First_amount_wan+ ((oneWan + First_amount_wan)*0.5));//警戒金额
                           BigDecimal m_jingjie = new BigDecimal(jingjie);
                           double jingjiejine = m_jingjie.setScale(2,ROUND_HALF_UP).doubleValue();
                           We_peizi_fragment2_jingjiejine.setText(String.valueOf(jingjiejine));

                           double pingcang = First_amount_wan + (oneWan *0.3);//平仓金额
                           BigDecimal m_pingcang = new BigDecimal(pingcang);
                           double pingcangjine = m_pingcang.setScale(2,ROUND_HALF_UP).doubleValue();

                           We_peizi_fragment2_pingcangjine.setText(String.valueOf(pingcangjine));
                       }

                   }
               }else if (str2.equals("1:7")){
                   String str3 = bundle.getString("the");
                   String str4 = bundle.getString("thelilv");//利率
                   if (!TextUtils.isEmpty(str3)&&!TextUtils.isEmpty(str4)){
                       if (!TextUtils.isEmpty(str3)){
                           int First_amount = Integer.parseInt(str3);
                           int First_amount_wan = First_amount * 10000;
                           int lilv = Integer.parseInt(str4);//利率

                           // At 1:7, 100000 gives margin 14285.71, payable 15735.71, warning
                           // 157142.86 and liquidation 104285.71, each rounded half up from the
                           // unrounded margin.
                           double oneWan = First_amount_wan/7.0;//保证金额//本金 就是
                           BigDecimal m_b=new BigDecimal(oneWan);
                           double f=m_b.setScale(2,ROUND_HALF_UP).doubleValue();
                           marginAmount = f;
                           We_peizi_fragment2_baozhengjin.setText(String.valueOf(marginAmount));

                           double yue = lilv * (double) First_amount_wan / 1200.0;

                           BigDecimal m_yue=new BigDecimal(yue);
                           double yuejin=m_yue.setScale(2,ROUND_HALF_UP).doubleValue();


                           double fuwu = 200+First_amount_wan * 0.0025;

                           double yingfujine = (oneWan+yuejin +fuwu);//应付金额
                           BigDecimal m_yingfu=new BigDecimal(yingfujine);
                           double yingfu=m_yingfu.setScale(2,ROUND_HALF_UP).doubleValue();

                           We_peizi_fragment2_yingfujine.setText(String.valueOf(yingfu));

                           double jingjie = (First_amount_wan+ ((oneWan + First_amount_wan)*0.5));//警戒金额
                           BigDecimal m_jingjie = new BigDecimal(jingjie);
                           double jingjiejine = m_jingjie.setScale(2,ROUND_HALF_UP).doubleValue();
                           We_peizi_fragment2_jingjiejine.setText(String.valueOf(jingjiejine));

                           double pingcang = First_amount_wan + (oneWan *0.3);//平仓金额
                           BigDecimal m_pingcang = new BigDecimal(pingcang);
                           double pingcangjine = m_pingcang.setScale(2,ROUND_HALF_UP).doubleValue();

                           We_peizi_fragment2_pingcangjine.setText(String.valueOf(pingcangjine));
                       }

                   }
               }else if (str2.equals("1:8")){
                   String str3 = bundle.getString("the");
                   String str4 = bundle.getString("thelilv");//利率
                   if (!TextUtils.isEmpty(str3)&&!TextUtils.isEmpty(str4)){
                       if (!TextUtils.isEmpty(str3)){
                           int First_amount = Integer.parseInt(str3);
                           int First_amount_wan = First_amount * 10000;
                           int lilv = Integer.parseInt(str4);//利率

                           // At 1:8, 100000 divides evenly: margin 12500.0, payable 13950.0,
                           // warning 156250.0 and liquidation 103750.0.
                           double oneWan = First_amount_wan/8.0;//保证金额//本金 就是
                           BigDecimal m_b=new BigDecimal(oneWan);
                           double f=m_b.setScale(2,ROUND_HALF_UP).doubleValue();
                           marginAmount = f;
                           We_peizi_fragment2_baozhengjin.setText(String.valueOf(marginAmount));

                           double yue = lilv * (double) First_amount_wan / 1200.0;

                           BigDecimal m_yue=new BigDecimal(yue);
                           double yuejin=m_yue.setScale(2,ROUND_HALF_UP).doubleValue();


                           double fuwu = 200+First_amount_wan * 0.0025;

                           double yingfujine = (oneWan+yuejin +fuwu);//应付金额
                           BigDecimal m_yingfu=new BigDecimal(yingfujine);
                           double yingfu=m_yingfu.setScale(2,ROUND_HALF_UP).doubleValue();

                           We_peizi_fragment2_yingfujine.setText(String.valueOf(yingfu));

                           double jingjie = (First_amount_wan+ ((oneWan + First_amount_wan)*0.5));//警戒金额
                           BigDecimal m_jingjie = new BigDecimal(jingjie);
                           double jingjiejine = m_jingjie.setScale(2,ROUND_HALF_UP).doubleValue();
                           We_peizi_fragment2_jingjiejine.setText(String.valueOf(jingjiejine));

                           double pingcang = First_amount_wan + (oneWan *0.3);//平仓金额
                           BigDecimal m_pingcang = new BigDecimal(pingcang);
                           double pingcangjine = m_pingcang.setScale(2,ROUND_HALF_UP).doubleValue();

                           We_peizi_fragment2_pingcangjine.setText(String.valueOf(pingcangjine));
                       }

                   }
               }else if (str2.equals("1:9")){
                   String str3 = bundle.getString("the");
                   String str4 = bundle.getString("thelilv");//利率
                   if (!TextUtils.isEmpty(str3)&&!TextUtils.isEmpty(str4)){
                       if (!TextUtils.isEmpty(str3)){
                           int First_amount = Integer.parseInt(str3);
                           int First_amount_wan = First_amount * 10000;
                           int lilv = Integer.parseInt(str4);//利率

                           // At 1:9, 100000 gives margin 11111.11, payable 12561.11, warning
                           // 155555.56 and liquidation 103333.33.
                           double oneWan = First_amount_wan/9.0;//保证金额//本金 就是
                           BigDecimal m_b=new BigDecimal(oneWan);
                           double f=m_b.setScale(2,ROUND_HALF_UP).doubleValue();
                           marginAmount = f;
                           We_peizi_fragment2_baozhengjin.setText(String.valueOf(marginAmount));

                           double yue = lilv * (double) First_amount_wan / 1200.0;
                           BigDecimal m_yue=new BigDecimal(yue);
                           double yuejin=m_yue.setScale(2,ROUND_HALF_UP).doubleValue();
                           double fuwu = 200+First_amount_wan * 0.0025;

                           double yingfujine = (oneWan+yuejin +fuwu);//应付金额
                           BigDecimal m_yingfu=new BigDecimal(yingfujine);
                           double yingfu=m_yingfu.setScale(2,ROUND_HALF_UP).doubleValue();

                           We_peizi_fragment2_yingfujine.setText(String.valueOf(yingfu));

                           double jingjie = (First_amount_wan+ ((oneWan + First_amount_wan)*0.5));//警戒金额
                           BigDecimal m_jingjie = new BigDecimal(jingjie);
                           double jingjiejine = m_jingjie.setScale(2,ROUND_HALF_UP).doubleValue();
                           We_peizi_fragment2_jingjiejine.setText(String.valueOf(jingjiejine));

                           double pingcang = First_amount_wan + (oneWan *0.3);//平仓金额
                           BigDecimal m_pingcang = new BigDecimal(pingcang);
                           double pingcangjine = m_pingcang.setScale(2,ROUND_HALF_UP).doubleValue();

                           We_peizi_fragment2_pingcangjine.setText(String.valueOf(pingcangjine));
                       }

                   }
               }else if (str2.equals("1:10")){
                   String str3 = bundle.getString("the");
                   String str4 = bundle.getString("thelilv");//利率
                   if (!TextUtils.isEmpty(str3)&&!TextUtils.isEmpty(str4)){
                       if (!TextUtils.isEmpty(str3)){
                           int First_amount = Integer.parseInt(str3);
                           int First_amount_wan = First_amount * 10000;
                           int lilv = Integer.parseInt(str4);//利率

                           // At 1:10, 100000 gives margin 10000.0, payable 11450.0, warning
                           // 155000.0 and liquidation 103000.0.
                           double oneWan = First_amount_wan/10.0;//保证金额//本金 就是
                           BigDecimal m_b=new BigDecimal(oneWan);
                           double f=m_b.setScale(2,ROUND_HALF_UP).doubleValue();
                           marginAmount = f;
                           We_peizi_fragment2_baozhengjin.setText(String.valueOf(marginAmount));
                           interestText = String.valueOf(First_amount_wan/10);//收取的

                           double yue = lilv * (double) First_amount_wan / 1200.0;

                           BigDecimal m_yue=new BigDecimal(yue);
                           double yuejin=m_yue.setScale(2,ROUND_HALF_UP).doubleValue();


                           double fuwu = 200+First_amount_wan * 0.0025;

                           double yingfujine = (oneWan+yuejin +fuwu);//应付金额
                           BigDecimal m_yingfu=new BigDecimal(yingfujine);
                           double yingfu=m_yingfu.setScale(2,ROUND_HALF_UP).doubleValue();

                           We_peizi_fragment2_yingfujine.setText(String.valueOf(yingfu));

                           double jingjie = (First_amount_wan+ ((oneWan + First_amount_wan)*0.5));//警戒金额
                           BigDecimal m_jingjie = new BigDecimal(jingjie);
                           double jingjiejine = m_jingjie.setScale(2,ROUND_HALF_UP).doubleValue();
                           We_peizi_fragment2_jingjiejine.setText(String.valueOf(jingjiejine));

                           double pingcang = First_amount_wan + (oneWan *0.3);//平仓金额
                           BigDecimal m_pingcang = new BigDecimal(pingcang);
                           double pingcangjine = m_pingcang.setScale(2,ROUND_HALF_UP).doubleValue();

                           We_peizi_fragment2_pingcangjine.setText(String.valueOf(pingcangjine));
                       }

                   }
               }
        }




        // The total is shown in yuan for every product type; an empty amount leaves the view
        // unset, while non-numeric text throws NumberFormatException.
        String thing = bundle.getString("the");//总配资
        if (!TextUtils.isEmpty(thing)){
            int First_amount = Integer.parseInt(thing);
            int First_amount_wan = First_amount*10000;
            String One_money = String.valueOf(First_amount_wan);
            We_peizi_fragment2_peizizonge.setText(One_money);
        }
        //总额

        str3_bili = bundle.getString("think");//杠杆倍数
        // Second pass keyed on the ratio for both product types, covering 1:1 to 1:5; it runs
        // after the futures pass and sets marginAmount last. "think" must be present, because
        // equals is called on it.
        if (str3_bili.equals("1:1")){

            String thing_one = bundle.getString("the");//本金
            String str = bundle.getString("thelilv");//利率
            if(!TextUtils.isEmpty(thing_one)&&!TextUtils.isEmpty(str)){//利率
                int First_amount = Integer.parseInt(thing_one);
                int lilv = Integer.parseInt(str);
                int First_amount_wan = First_amount*10000;
                // Integer division: a rate of "0" throws ArithmeticException here, before any view
                // of this branch is set, which ends onViewCreated.
                baseFee = First_amount / lilv /100;//手续费
                serviceFeeAmount = (int) (200+First_amount*0.0025);
                this.float1 = baseFee + First_amount + serviceFeeAmount;
                String baozhengjin = String.valueOf(First_amount_wan);//保证金
                interestText = baozhengjin;//收取的


                // At 1:1 the margin equals the yuan amount, so with the=10 marginAmount is
                // 100000.0.
                double this_baozhengjin= First_amount_wan/1.0;// 保证金额//本金 就是
                BigDecimal m_this_baozhengjin=new BigDecimal(this_baozhengjin);
                double this_fucaoliupei=m_this_baozhengjin.setScale(2,ROUND_HALF_UP).doubleValue();
                marginAmount = this_fucaoliupei;
                // Concatenating with "" gives the same text as String.valueOf, e.g. "100000.0".
                We_peizi_fragment2_baozhengjin.setText(""+marginAmount);


                double baozhengjin_yue = First_amount_wan/1.0;//本金

                // The payable amount is built in two steps, margin plus unrounded monthly interest
                // and then plus the fee; with rate 12 this gives 100000 + 1000 + 450 = 101450.0.
                double this_lixi= baozhengjin_yue+( lilv*(double)First_amount_wan/1200.0);
                double this_fuwu= this_lixi+(200+First_amount_wan*0.0025);
                BigDecimal m_this_fuwu=new BigDecimal(this_fuwu);
                double month_yinfu=m_this_fuwu.setScale(2,ROUND_HALF_UP).doubleValue();

                We_peizi_fragment2_yingfujine.setText(String.valueOf(month_yinfu));

                // Warning: 100000 + (100000 + 100000)*0.5 = 200000.0. Liquidation below: 100000 +
                // 30000 = 130000.0.
                double jingjie = (First_amount_wan+ ((baozhengjin_yue + First_amount_wan)*0.5));//警戒金额
                BigDecimal m_jingjie = new BigDecimal(jingjie);
                double jingjiejine = m_jingjie.setScale(2,ROUND_HALF_UP).doubleValue();
                We_peizi_fragment2_jingjiejine.setText(String.valueOf(jingjiejine));

                double pingcang = First_amount_wan + (First_amount_wan*0.3);//平仓金额
                BigDecimal m_pingcang = new BigDecimal(pingcang);
                double pingcangjine = m_pingcang.setScale(2,ROUND_HALF_UP).doubleValue();

                We_peizi_fragment2_pingcangjine.setText(String.valueOf(pingcangjine));

            }

        }else if (str3_bili.equals("1:2")){
            // Same checks as 1:1: both values must be non-empty, and parse failures or a zero rate
            // throw.
            String thing_one = bundle.getString("the");//本金
            String str = bundle.getString("thelilv");//利率
            if(!TextUtils.isEmpty(thing_one)&&!TextUtils.isEmpty(str)){//利率
                int First_amount = Integer.parseInt(thing_one);
                int lilv = Integer.parseInt(str);
                int First_amount_wan = First_amount*10000;
                baseFee = First_amount / lilv /100;//手续费
                serviceFeeAmount = (int) (200+First_amount*0.0025);
                this.float1 = baseFee + First_amount/2 + serviceFeeAmount;
                String baozhengjin = String.valueOf(First_amount_wan/2);//保证金
                interestText = baozhengjin;//收取的


                // Same margin as the futures 1:2 pass; because this pass runs later, its
                // marginAmount is the value the request sends.
                double this_baozhengjin= First_amount_wan/2.0;// 保证金额//本金 就是
                BigDecimal m_this_baozhengjin=new BigDecimal(this_baozhengjin);
                double this_fucaoliupei=m_this_baozhengjin.setScale(2,ROUND_HALF_UP).doubleValue();
                marginAmount = this_fucaoliupei;
                We_peizi_fragment2_baozhengjin.setText(String.valueOf(marginAmount));



                double baozhengjin_yue = First_amount_wan/2.0;//本金

                // Interest is rounded to cents before it is added, unlike in the 1:1 branch; with
                // rate 12 the payable amount is 50000 + 1000 + 450 = 51450.0.
                double this_lilv = lilv*(double)First_amount_wan/1200.0;
                BigDecimal m_this_lilv=new BigDecimal(this_lilv);
                double this_lilv_lilv=m_this_lilv.setScale(2,ROUND_HALF_UP).doubleValue();

                double this_lixi= baozhengjin_yue +this_lilv_lilv;
                double this_fuwu= this_lixi+(200+First_amount_wan*0.0025);
                BigDecimal m_this_fuwu=new BigDecimal(this_fuwu);
                double month_yinfu=m_this_fuwu.setScale(2,ROUND_HALF_UP).doubleValue();

                We_peizi_fragment2_yingfujine.setText(String.valueOf(month_yinfu));

                double jingjie = (First_amount_wan+ ((baozhengjin_yue + First_amount_wan)*0.5));//警戒金额
                BigDecimal m_jingjie = new BigDecimal(jingjie);
                double jingjiejine = m_jingjie.setScale(2,ROUND_HALF_UP).doubleValue();
                We_peizi_fragment2_jingjiejine.setText(String.valueOf(jingjiejine));

                double pingcang = First_amount_wan + (baozhengjin_yue *0.3);//平仓金额
                BigDecimal m_pingcang = new BigDecimal(pingcang);
                double pingcangjine = m_pingcang.setScale(2,ROUND_HALF_UP).doubleValue();

                We_peizi_fragment2_pingcangjine.setText(String.valueOf(pingcangjine));
            }
        }else if (str3_bili.equals("1:3")){
            String thing_one = bundle.getString("the");//本金
            String str = bundle.getString("thelilv");//利率
            if(!TextUtils.isEmpty(thing_one)&&!TextUtils.isEmpty(str)){//利率
                int First_amount = Integer.parseInt(thing_one);
                int lilv = Integer.parseInt(str);
                int First_amount_wan = First_amount*10000;
                baseFee = First_amount / lilv /100;//手续费
                serviceFeeAmount = (int) (200+First_amount*0.0025);
                this.float1 = baseFee + First_amount/3 + serviceFeeAmount;
                String baozhengjin = String.valueOf(First_amount_wan/3);//保证金
                interestText = baozhengjin;//收取的


                // The rounded 33333.33 goes to the view and to marginAmount, while the unrounded
                // 33333.333… in baozhengjin_yue feeds the payable, warning and liquidation sums.
                double this_baozhengjin= First_amount_wan/3.0;// 保证金额//本金 就是
                BigDecimal m_this_baozhengjin=new BigDecimal(this_baozhengjin);
                double this_fucaoliupei=m_this_baozhengjin.setScale(2,ROUND_HALF_UP).doubleValue();
                marginAmount = this_fucaoliupei;
                System.out.println(marginAmount+"?????");
                We_peizi_fragment2_baozhengjin.setText(""+marginAmount);




                double baozhengjin_yue = First_amount_wan/3.0;//本金

                double this_lilv = lilv*(double)First_amount_wan/1200.0;
                BigDecimal m_this_lilv=new BigDecimal(this_lilv);
                double this_lilv_lilv=m_this_lilv.setScale(2,ROUND_HALF_UP).doubleValue();

                double this_lixi= baozhengjin_yue +this_lilv_lilv;
                double this_fuwu= this_lixi+(200+First_amount_wan*0.0025);
                BigDecimal m_this_fuwu=new BigDecimal(this_fuwu);
                double month_yinfu=m_this_fuwu.setScale(2,ROUND_HALF_UP).doubleValue();

                We_peizi_fragment2_yingfujine.setText(String.valueOf(month_yinfu));


                double jingjie = (First_amount_wan+ ((baozhengjin_yue + First_amount_wan)*0.5));//警戒金额
                BigDecimal m_jingjie = new BigDecimal(jingjie);
                double jingjiejine = m_jingjie.setScale(2,ROUND_HALF_UP).doubleValue();
                We_peizi_fragment2_jingjiejine.setText(String.valueOf(jingjiejine));

                double pingcang = First_amount_wan + (baozhengjin_yue *0.3);//平仓金额
                BigDecimal m_pingcang = new BigDecimal(pingcang);
                double pingcangjine = m_pingcang.setScale(2,ROUND_HALF_UP).doubleValue();

                We_peizi_fragment2_pingcangjine.setText(String.valueOf(pingcangjine));
            }

        }else if (str3_bili.equals("1:4")){
            String thing_one = bundle.getString("the");//本金
            String str = bundle.getString("thelilv");//利率
            if(!TextUtils.isEmpty(thing_one)&&!TextUtils.isEmpty(str)){//利率
                int First_amount = Integer.parseInt(thing_one);
                int lilv = Integer.parseInt(str);
                int First_amount_wan = First_amount*10000;
                baseFee = First_amount / lilv /100;//手续费
                serviceFeeAmount = (int) (200+First_amount*0.0025);
                this.float1 = baseFee + First_amount/4 + serviceFeeAmount;

                // 1:4 uses the same formulas with a divisor of 4: 100000 gives margin 25000.0,
                // payable 26450.0, warning 162500.0 and liquidation 107500.0.
                double this_baozhengjin= First_amount_wan/4.0;// 保证金额//本金 就是
                BigDecimal m_this_baozhengjin=new BigDecimal(this_baozhengjin);
                double this_fucaoliupei=m_this_baozhengjin.setScale(2,ROUND_HALF_UP).doubleValue();
                marginAmount = this_fucaoliupei;
                We_peizi_fragment2_baozhengjin.setText(String.valueOf(marginAmount));


                double baozhengjin_yue = First_amount_wan/4.0;//本金

                double this_lilv = lilv*(double)First_amount_wan/1200.0;
                BigDecimal m_this_lilv=new BigDecimal(this_lilv);
                double this_lilv_lilv=m_this_lilv.setScale(2,ROUND_HALF_UP).doubleValue();

                double this_lixi= baozhengjin_yue +this_lilv_lilv;
                double this_fuwu= this_lixi+(200+First_amount_wan*0.0025);
                BigDecimal m_this_fuwu=new BigDecimal(this_fuwu);
                double month_yinfu=m_this_fuwu.setScale(2,ROUND_HALF_UP).doubleValue();

                We_peizi_fragment2_yingfujine.setText(String.valueOf(month_yinfu));


                double jingjie = (First_amount_wan+ ((baozhengjin_yue + First_amount_wan)*0.5));//警戒金额
                BigDecimal m_jingjie = new BigDecimal(jingjie);
                double jingjiejine = m_jingjie.setScale(2,ROUND_HALF_UP).doubleValue();
                We_peizi_fragment2_jingjiejine.setText(String.valueOf(jingjiejine));


                double pingcang = First_amount_wan + (baozhengjin_yue *0.3);//平仓金额
                BigDecimal m_pingcang = new BigDecimal(pingcang);
                double pingcangjine = m_pingcang.setScale(2,ROUND_HALF_UP).doubleValue();

                We_peizi_fragment2_pingcangjine.setText(String.valueOf(pingcangjine));
            }

        }else if (str3_bili.equals("1:5")){
            // Stock and futures orders at 1:5 both reach this branch.
            String thing_one = bundle.getString("the");//本金
            String str = bundle.getString("thelilv");//利率
            System.out.println(thing_one);
            if(!TextUtils.isEmpty(thing_one)&&!TextUtils.isEmpty(str)){//利率
                int First_amount = Integer.parseInt(thing_one);
                int lilv = Integer.parseInt(str);
                int First_amount_wan = First_amount*10000;
                baseFee = First_amount / lilv /100;//手续费
                serviceFeeAmount = (int) (200+First_amount*0.0025);
                this.float1 = baseFee + First_amount/5 + serviceFeeAmount;
                String baozhengjin = String.valueOf(First_amount_wan/5);//保证金
                interestText = baozhengjin;//收取的


                // Integer division is done first and the result is then widened; a multiple of
                // 10000 divides by 5 exactly, so 100000 still gives 20000.0.
                double this_baozhengjin= First_amount_wan/5;// 保证金额//本金 就是
                BigDecimal m_this_baozhengjin=new BigDecimal(this_baozhengjin);
                double this_fucaoliupei=m_this_baozhengjin.setScale(2,ROUND_HALF_UP).doubleValue();
                marginAmount = this_fucaoliupei;
                We_peizi_fragment2_baozhengjin.setText(String.valueOf(marginAmount));



                double baozhengjin_yue = First_amount_wan/5.0;//本金

                double this_lilv = lilv*(double)First_amount_wan/1200.0;
                BigDecimal m_this_lilv=new BigDecimal(this_lilv);
                double this_lilv_lilv=m_this_lilv.setScale(2,ROUND_HALF_UP).doubleValue();

                double this_lixi= baozhengjin_yue +this_lilv_lilv;
                double this_fuwu= this_lixi+(200+First_amount_wan*0.0025);
                BigDecimal m_this_fuwu=new BigDecimal(this_fuwu);
                double month_yinfu=m_this_fuwu.setScale(2,ROUND_HALF_UP).doubleValue();

                We_peizi_fragment2_yingfujine.setText(String.valueOf(month_yinfu));


                double jingjie = (First_amount_wan+ ((baozhengjin_yue + First_amount_wan)*0.5));//警戒金额
                BigDecimal m_jingjie = new BigDecimal(jingjie);
                double jingjiejine = m_jingjie.setScale(2,ROUND_HALF_UP).doubleValue();
                We_peizi_fragment2_jingjiejine.setText(String.valueOf(jingjiejine));

                double pingcang = First_amount_wan + (baozhengjin_yue *0.3);//平仓金额
                BigDecimal m_pingcang = new BigDecimal(pingcang);
                double pingcangjine = m_pingcang.setScale(2,ROUND_HALF_UP).doubleValue();

                We_peizi_fragment2_pingcangjine.setText(String.valueOf(pingcangjine));
            }

        }


        // The period must be present, because equals is called on it; the five listed texts are
        // copied to the view as they are, and any other text leaves the view unchanged.
        String str_qixian = bundle.getString("thing");//期限
        System.out.println(str_qixian);
        if (str_qixian.equals("1个月")){
            We_peizi_fragment2_peiziqixian.setText("1个月");
        }else if (str_qixian.equals("2个月")){
            We_peizi_fragment2_peiziqixian.setText("2个月");
        }else if (str_qixian.equals("3个月")){
            We_peizi_fragment2_peiziqixian.setText("3个月");
        }else if (str_qixian.equals("6个月")){
            We_peizi_fragment2_peiziqixian.setText("6个月");
        }else if (str_qixian.equals("12个月")){
            We_peizi_fragment2_peiziqixian.setText("12个月");
        }

        //每月利息
        String str_1_wan = bundle.getString("the");//配资本金
        String str_2 = bundle.getString("thelilv");//利率
        // The monthly interest view is filled whenever the amount and rate are non-empty,
        // including ratios that no branch above handled.
        if(!TextUtils.isEmpty(str_1_wan)&&!TextUtils.isEmpty(str_2)){


            principalWan = Integer.parseInt(str_1_wan);
            int iii = principalWan * 10000;
            annualRateValue = Integer.parseInt(str_2);

            double dou = annualRateValue;
            // The int times double product is computed in double, so the fraction survives: rate 5
            // on 100000 gives 416.666…, shown as 416.67.
            double kkk = (iii*dou)/1200;
            BigDecimal m_kkk = new BigDecimal(kkk);

            double f1=m_kkk.setScale(2,ROUND_HALF_UP).doubleValue();
            // Shows the rounded value, e.g. 1000.0 for 10 at rate 12.
            We_peizi_fragment2_meiyuefuxi.setText(String.valueOf(f1));

        }


        String str_1_wan_feiyong = bundle.getString("the");//本金
        // The fee needs only the amount and is computed apart from the ratio branches; 10 gives
        // 200 + 250 = 450.0.
        if (!TextUtils.isEmpty(str_1_wan_feiyong)){
            feeBaseWan = Integer.parseInt(str_1_wan_feiyong);
            int feeBaseWanYuan = feeBaseWan * 10000;
            double fuwufei = 200 + feeBaseWanYuan * 0.0025;
            serviceFeeText = String.valueOf(fuwufei);
            We_peizi_fragment2_fuwufei.setText(String.valueOf(fuwufei));
        }


        // Read once per view creation; the value read here is the one every later request from
        // this view sends as uid.
        SharedPreferences preferences3 = getActivity().getSharedPreferences("shiming", Context.MODE_PRIVATE);
        id = preferences3.getString("uid_1",id);//id交给后台的



        // Captured as locals for the request, which reads them from the pool thread.
        String zijin = bundle.getString("the");
        String str_zhong = bundle.getString("this");
        // Nothing in this file sends str_re.
        if (str_zhong.equals("股票")){
           str_re = "1";
        }else if (str_zhong.equals("期货")){
            str_re = "2";
        }

        String lililv = bundle.getString("thelilv");
        String qixian_qi = bundle.getString("thing");
        // The request maps this ratio text to the lever digit.
        str3_bili = bundle.getString("think");


        // The repayment style must be present, because equals is called on it.
        String fshi = bundle.getString("fangshi_2");
        if (fshi.equals("到期还款")){
            str_fangshi = "1";
        }else if (fshi.equals("按月付息，到期还款")){
            str_fangshi = "2";
        }

        // Each press starts one request and builds a fresh confirmation dialog, replacing
        // confirmDialog.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The confirmation dialog below is shown by the request, once the order is back.
                // The request keeps the activity: the screen may close before the order is back.
                final Activity activity = getActivity();
                // When NetInfo.checkNet returns false, only a toast is shown; the dialog below is
                // still built, but nothing shows it.
                if (NetInfo.checkNet(getActivity())){
                    //当网络状态正常时
                    //创建一个runnable线程
                    Runnable runnable = new Runnable(){
                        @Override
                        public void run() {
                            // Runs on a pool thread. The dialog that reads the fields it writes is
                            // shown from the main thread after they are written.
                            leverage = "";

                            // Stocks map 1:2 to 1:5 and futures map 1:2 to 1:10 to the bare
                            // multiplier, so "1:3" becomes "3"; 1:1 and any other ratio leave
                            // leverage empty.
                            if (productType.equals("股票")){
                                if (str3_bili.equals("1:2")){
                                    leverage = leverage+"2";
                                }else if(str3_bili.equals("1:3")){
                                    leverage = leverage +"3";
                                }else if (str3_bili.equals("1:4")){
                                    leverage = leverage +"4";
                                }else if (str3_bili.equals("1:5")){
                                    leverage = leverage +"5";
                                }


                            }else if (productType.equals("期货")){
                                if (str3_bili.equals("1:2")) {
                                    leverage = leverage + "2";
                                }else if (str3_bili.equals("1:3")){
                                    leverage = leverage + "3";
                                }else if (str3_bili.equals("1:4")){
                                    leverage = leverage + "4";
                                }else if (str3_bili.equals("1:5")){
                                    leverage = leverage + "5";
                                }else if (str3_bili.equals("1:6")){
                                    leverage = leverage + "6";
                                }else if (str3_bili.equals("1:7")){
                                    leverage = leverage + "7";
                                }else if (str3_bili.equals("1:8")){
                                    leverage = leverage + "8";
                                }else if (str3_bili.equals("1:9")){
                                    leverage = leverage + "9";
                                }else if (str3_bili.equals("1:10")){
                                    leverage = leverage + "10";
                                }
                            }

                            // The margin computed last, as Double text; it is "0.0" if no branch
                            // set it.
                            String string_ui = String.valueOf(marginAmount);
                            //返回的保证金
                            String lastUrl="http://demo.peizi.example/api/addPz";
                            // The nine fields below are form-encoded as UTF-8; "money" carries the
                            // amount text as given in the arguments, not multiplied by 10000.
                            HttpPost hp=new HttpPost(lastUrl);//页面
                            //传值
                            List<NameValuePair> list=new ArrayList<NameValuePair>();
                            NameValuePair nvp1=new BasicNameValuePair("variety",productType);//品种
                            list.add(nvp1);
                            NameValuePair nvp2=new BasicNameValuePair("money",zijin);//资金金额
                            list.add(nvp2);
                            NameValuePair nvp3=new BasicNameValuePair("annualRate",lililv);//利率
                            list.add(nvp3);
                            NameValuePair nvp4=new BasicNameValuePair("period",qixian_qi);//期限
                            list.add(nvp4);
                            NameValuePair nvp5=new BasicNameValuePair("lever",leverage);//杠杆倍数
                            list.add(nvp5);
                            NameValuePair nvp6=new BasicNameValuePair("style",str_fangshi);//返还方式
                            list.add(nvp6);
                            NameValuePair nvp7=new BasicNameValuePair("serviceFee",serviceFeeText);//服务费
                            list.add(nvp7);
                            NameValuePair nvp8=new BasicNameValuePair("pledge",string_ui);//保证金
                            list.add(nvp8);
                            // Sent as null when no id was stored.
                            NameValuePair nvp9=new BasicNameValuePair("uid",id);//id
                            list.add(nvp9);
                            try {
                                hp.setEntity(new UrlEncodedFormEntity(list,"UTF-8"));
                                HttpClient hc=new DefaultHttpClient();
                                // A new client is built per press. Any non-200 status skips
                                // parsing and tells the user; the order fields keep their values.
                                HttpResponse hr=hc.execute(hp);
                                if (hr.getStatusLine().getStatusCode()==HttpStatus.SC_OK) {
                                    // Reads the whole body as a string using the entity's declared
                                    // charset, or ISO-8859-1 when the entity declares none.
                                    String str_zizi=EntityUtils.toString(hr.getEntity());
                                    System.out.println(str_zizi);
                                    // The body must be a JSON object; anything else throws
                                    // JSONException and leads to the generic failure toast.
                                    JSONObject js=new JSONObject(str_zizi);
                                    // A refused order has no "data": the server's msg is shown.
                                    if (js.optJSONObject("data") == null) {
                                        // optString returns "" when msg is missing, so the toast
                                        // can be empty.
                                        orderFailed(js.optString("msg"));
                                        return;
                                    }
                                    // Each of the four keys must be present; a missing key throws
                                    // JSONException and leads to the generic toast, and any field
                                    // set from this response before that point keeps its new
                                    // value.
                                    JSONObject js_json_erji_1=js.getJSONObject("data");
                                    title = js_json_erji_1.getString("title");
                                    hao = js_json_erji_1.getString("out_trade_no");
                                    qian = js_json_erji_1.getString("price");
                                    zizi_id = js_json_erji_1.getString("pid");
                                    //得到订单
                                    SharedPreferences preferences = activity.getSharedPreferences("dingdan", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("dingdanhao", hao);
                                    editor.putString("dingdantitle", title);
                                    editor.putString("dingdanmoney", qian);
                                    editor.commit();
                                    // Switches to the main thread because a dialog may only be
                                    // shown there.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 页面已关闭就不再确认
                                            if (getActivity() != null) {
                                                confirmDialog.show();
                                            }
                                        }
                                    });

                                } else {
                                    orderFailed("网络请求失败~请稍后再试~");
                                }
                            } catch (UnsupportedEncodingException e) {
                                // Every failure is printed; the ones below are also told to the user. No
                                // confirmation dialog is shown, so no order goes on to payment.
                                e.printStackTrace();
                            } catch (ClientProtocolException e) {
                                e.printStackTrace();
                                orderFailed("网络请求失败~请稍后再试~");
                            } catch (IOException e) {
                                e.printStackTrace();
                                orderFailed("网络请求失败~请稍后再试~");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                orderFailed("网络请求失败~请稍后再试~");
                            }
                        }
                    };
                    //执行线程  向服务器发起请求
                    ThreadPoolUtils.execute(runnable);
                }else {
                    Toast.makeText(getActivity(), "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
                }




                // Built now and shown by the request once the order is back, so title, hao, qian
                // and zizi_id hold this order when the user confirms.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                //设置提示框的标题
                builder.setTitle("请选择") ;
                //设置提示框的内容
                builder.setMessage("请确认好订单");
                //设置确定按钮,并给按钮设置一个点击侦听，注意这个OnClickListener使用的是DialogInterface类里的一个内部接口
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Login state is read when the user confirms, not when the button is
                        // pressed.
                        SharedPreferences share = getActivity().getSharedPreferences("saveInfo", Context.MODE_PRIVATE);
                        loggedIn = share.getBoolean("isLogin",false);
                        Log.v("TAG",loggedIn?"已登录":"未登录");
                        //判断是否登录
                        if(loggedIn){//已经登录
                            Log.v("TAG","已经登录！");

                        // The payment screen receives the order number, title, price and pid from
                        // the response, plus product, ratio, rate and amount from the arguments.
                        Intent intent = new Intent();
                        intent.setClass(getActivity(),ZhiFuActivity.class);

                            // These four values are the argument texts, e.g. "1:2" and "10", not
                            // the computed yuan figures.
                            String strpinzhong =bundle.getString("this");//品种
                            String bilibili = bundle.getString("think");//倍率
                            String lililv2 = bundle.getString("thelilv");//利率
                            String qian_shu = bundle.getString("the");//资金数量
                            intent.putExtra("zhong",strpinzhong);
                            intent.putExtra("pay_title",title);
                            intent.putExtra("pay_hao",hao);
                            intent.putExtra("pay_qian",qian);
                            intent.putExtra("peizideid_weizhifu",zizi_id);
                            intent.putExtra("bilili",bilibili);
                            intent.putExtra("lililv",lililv2);
                            intent.putExtra("jinqianshuliang",qian_shu);
                            startActivity(intent);
                            // Finishing the host activity after starting payment means going back
                            // from payment does not return to this summary.
                            getActivity().finish();

                        }else {
                            Log.v("TAG","未登录！");
                            Toast.makeText(getActivity(), "请登录！！~", Toast.LENGTH_SHORT).show();

                        }


                    }
                });
                //设置取消按钮
                builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only shows a toast; the stored order preferences and the order
                        // fields are left as they are.
                        Toast.makeText(getActivity(), "已取消", Toast.LENGTH_SHORT).show();
                    }
                });
                //订单生成后由请求显示此对话框
                confirmDialog = builder.create();
            }
        });







    }

    // 订单没有生成：在主线程提示（页面已关闭就不提示）
    private void orderFailed(final String msg) {
        // getActivity() is read on the calling pool thread, and the toast uses this captured
        // activity, so it still works if the fragment detaches before the main thread runs it.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
