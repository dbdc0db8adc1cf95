/*
 * Builds a signature string from a URL's query parameters. getRsa calls getString to parse the
 * query into the static map. It sorts the keys with getList and compare, joins the values in that
 * key order with a "|" after each, hashes the result with MD5, Base64-encodes the hash and passes
 * it to RsaHelper. The static collections are shared by every call, so getRsa is synchronized and
 * getString clears them first. The two-argument getKeyedDigest is a separate helper that returns a
 * hex MD5 over a source string followed by a key.
 */
package com.example.demo_new_xiangmu.jiamiqianming;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SortString {
    /**
     * Static working state, filled and read within a single getRsa call.
     */
    static ArrayList<String> list_key = new ArrayList<String>();
    static ArrayList<String> list_value = new ArrayList<String>();
    static HashMap<String, String> map = new HashMap<String, String>();
    static String temp = null;


    public static ArrayList<String> getList(List<String> mlist) {
        ArrayList<String> list = new ArrayList<String>();
        String[] items = new String[mlist.size()];
        for (int i = 0; i < mlist.size(); i++) {
            items[i] = mlist.get(i);
            Log.e("TAG", "传过来的值为：" + mlist.get(i));
        }
        //冒泡排序
        for (int i = 0; i < items.length; i++) {
            for (int j = i + 1; j < items.length; j++) {
                if (!compare(items[i], items[j])) {
                    temp = items[i];
                    items[i] = items[j];
                    items[j] = temp;
                }
            }
        }
        //将排序后的值放入list中
        for (int i = 0; i < items.length; i++) {
            Log.e("TAG", items[i]);
            list.add(items[i]);
        }
        return list;
    }

    // 忽略大小写
    static boolean compare(String s1, String s2) {
        boolean result = true;
        String ss1 = s1.toLowerCase();
        String ss2 = s2.toLowerCase();
        // Returns true when s1 sorts before s2, ignoring case. The first differing character
        // decides; if one string is a prefix of the other, the shorter one comes first. Equal
        // strings give false. If either string is empty the loop never runs and the result stays
        // true.
        for (int i = 0; i < ss1.length() && i < ss2.length(); i++) {
            if (ss1.charAt(i) > ss2.charAt(i)) {
                result = false;//s1>s2
                break;
            } else if (ss1.charAt(i) < ss2.charAt(i)) {
                result = true; //s1<s2
                break;
            } else {
                //相等处理下一个字符
                if (ss1.length() < ss2.length()) {
                    result = true;
                } else {  //长度比较
                    result = false;
                }

            }
        }
        return result;
    }

    /**
     * Returns the raw 16-byte MD5 of the input, or null if the MD5 algorithm is unavailable.
     */
    public static byte[] getKeyedDigest(byte[] strSrc) {
        byte[] bByte = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(strSrc);
            bByte = md.digest();
        } catch (NoSuchAlgorithmException e) {
        }
        return bByte;
    }

    // 根据KEY，对strSrc进行加密，生成16进制密文
    public static String getKeyedDigest(String strSrc, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(strSrc.getBytes("UTF8"));
            // 将key 加入
            String s = "";
            // digest(key) hashes the key bytes after the already-added source bytes, so the hash
            // covers the UTF-8 bytes of strSrc followed by those of key.
            byte[] temp = md.digest(key.getBytes("UTF8"));
            // 转化为16进制
            for (int i = 0; i < temp.length; i++) {
                // ORing with 0xFFFFFF00 always yields eight hex digits, so substring(6) keeps
                // exactly two. Example: byte 0x0A gives "ffffff0a", which becomes "0a".
                s += Integer.toHexString((0x000000FF & temp[i]) | 0xFFFFFF00).substring(6);
            }

            return s;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception was caught, so failures return null.
        return null;
    }

    // 普通线程会导致结果不准确，必须使用锁
    public static synchronized String getRsa(String url) {
        StringBuffer sb = new StringBuffer();
        // Refills the map from this URL's query; keys are then copied into list_key for sorting.
        getString(url);
        for (Iterator it = map.keySet().iterator(); it.hasNext(); ) {   //遍历每一条Key的值可用这种方式
            list_key.add((String) it.next());
        }
        ArrayList<String> list_new = getList(list_key);
        for (int i = 0; i < list_new.size(); i++) {
            // Example: for "?t=a&uid=76" the keys sort as t, uid, so sb becomes "a|76|".
            sb.append(map.get(list_new.get(i)));
            sb.append("|");
        }
        Log.e("TAG", "经过排序后的value值：" + sb);
        // getBytes() uses the platform default charset.
        byte[] digest = SortString.getKeyedDigest(sb.toString().getBytes());  //进行md5加密
        String planText = Base64Helper.encode(digest);    // 进行base64加密
        Log.v("TAG", "md5加密后的：" + planText);
        String result = RsaHelper.encryptDataFromStr(planText);     //进行rsa加密
        Log.e("TAG", "result---" + result);
        return result;
    }

    public static void getString(String url) {
        list_key.clear();
        list_value.clear();
        map.clear();
        String urls[] = url.split("\\?");   //首先以其后边的参数为界划分
        Log.e("TAG", "urls==" + urls.length);
        // A URL without a query, or with nothing after "?", leaves the map empty, so the signed
        // string is empty.
        if (urls.length >= 2) {
            String urls1[] = urls[1].split("&");      //遍历参数之间用“&”符号隔开
            Log.e("TAG", "urls1==" + urls1.length);
            for (int i = 0; i < urls1.length; i++) { //将参数放置到map中，某些参数后面可能是空的，即只有key，没有value的，故需此方法

                // Trailing empty parts are dropped by split, so "k=" gives ["k"] and is stored
                // with an empty value. "a=b=c" gives three parts and is skipped. A repeated key
                // keeps its last value.
                String urls2[] = urls1[i].split("=");
                Log.e("TAG", "urls2==" + urls2.length);
                if (urls2.length == 2) {
                    map.put(urls2[0], urls2[1]);
                } else if (urls2.length == 1) {
                    map.put(urls2[0], "");
                }
            }
        }
    }
}
