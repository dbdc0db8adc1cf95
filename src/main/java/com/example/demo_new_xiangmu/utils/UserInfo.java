/*
 * Static helpers store and read the user's login name, real name and ID number, account-opening
 * and card-binding results, card details, and gesture-unlock settings, each group in its own
 * private SharedPreferences file. Each getter opens the same file name and key that the matching
 * setter writes. A missing key yields "" or false. The class holds no fields, so all shared state
 * lives in those files, and writers and readers agree only through identical file and key strings.
 * The real name is kept in two separate files, "FactName" and "AccountID", which are never
 * synchronised with each other.
 */
package com.example.demo_new_xiangmu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class UserInfo {
  //账号存储：密码不保存在本地
  public static String getUserName(Context mContext) {
    // MODE_PRIVATE is reached through the instance but is the static Context constant, so only
    // this app can read the file.
    SharedPreferences share = mContext.getSharedPreferences("UserInfo",        mContext.MODE_PRIVATE);
    return share.getString("UserName", "");
  }

  public static String getPassWord(Context mContext) {
    SharedPreferences share = mContext.getSharedPreferences("UserInfo",        mContext.MODE_PRIVATE);
    return share.getString("PassWord", "");
  }

  /**
   * The name is written and any stored "PassWord" is removed in one edit and a single commit. No
   * method here writes "PassWord", so after this call getPassWord returns "".
   */
  public static void saveUserInfo(Context mContext,String userName,String passWord){
    SharedPreferences share = mContext.getSharedPreferences("UserInfo",mContext.MODE_PRIVATE);
    SharedPreferences.Editor edit = share.edit();
    edit.putString("UserName", userName);
    edit.remove("PassWord");
    edit.commit();
  }
  //存储真实姓名以及身份证号码
  public  static void saveFactName(Context mContext, String FactName,String NameNumber){
    SharedPreferences share = mContext.getSharedPreferences("FactName", mContext.MODE_PRIVATE);
    // Each value gets its own edit and commit, so these are two separate synchronous writes rather
    // than one. These keys live in the "FactName" file, which getAccountFactName does not read.
    share.edit().putString("FactName",FactName).commit();
    share.edit().putString("NameNumber",NameNumber).commit();
  }
  public static String getFactName(Context mContext) {
    SharedPreferences share = mContext.getSharedPreferences("FactName", mContext.MODE_PRIVATE);
    return share.getString("FactName", "");
  }
  public static String getNameNumber(Context mContext) {
    SharedPreferences share = mContext.getSharedPreferences("FactName", mContext.MODE_PRIVATE);
    return share.getString("NameNumber", "");
  }
  //账户的开户、绑卡及协议信息
  public static void setAccountInfo(Context mContext,String regist_result,String bind_card_result,String user_bind_agreement_list){
    SharedPreferences share = mContext.getSharedPreferences("AccountInfo",mContext.MODE_PRIVATE);
    SharedPreferences.Editor editor=share.edit();
    editor.putString("regist_result",regist_result);
    editor.putString("bind_card_result",bind_card_result);
    editor.putString("user_bind_agreement_list",user_bind_agreement_list);
    Log.v("TAG","---"+regist_result+"------"+bind_card_result+"-----"+user_bind_agreement_list);
    editor.commit();
  }
  public static void saveAccountBind(Context mContext,String code){
    SharedPreferences share = mContext.getSharedPreferences("AccountInfo", mContext.MODE_PRIVATE);
    // Writes the "AccountInfo_code" key in the same "AccountInfo" file that setAccountInfo uses,
    // so neither method overwrites the other's keys.
    share.edit().putString("AccountInfo_code",code).commit();
  }
  /**
   * Returns the code saved by saveAccountBind, not bind_card_result.
   */
  public static String getBank(Context mContext) {
    SharedPreferences share = mContext.getSharedPreferences("AccountInfo", mContext.MODE_PRIVATE);
    return share.getString("AccountInfo_code", "");
  }
  public static String getAccountAgreement(Context mContext){
    SharedPreferences share = mContext.getSharedPreferences("AccountInfo", mContext.MODE_PRIVATE);
    return share.getString("user_bind_agreement_list", "");
  }
  //存储 姓名以及身份证号码
  public static void saveIdentity(Context mContext,String factName,String IDCardNumber){
    SharedPreferences share = mContext.getSharedPreferences("AccountID", mContext.MODE_PRIVATE);
    SharedPreferences.Editor editor=share.edit();
    editor.putString("FactName",factName);
    editor.putString("IDCard",IDCardNumber);
    editor.commit();
  }
  public static String getAccountFactName(Context mContext){
    SharedPreferences share = mContext.getSharedPreferences("AccountID", mContext.MODE_PRIVATE);
    return share.getString("FactName", "");
  }
  public static String getAccountIDCardNumber(Context mContext){
    SharedPreferences share = mContext.getSharedPreferences("AccountID", mContext.MODE_PRIVATE);
    return share.getString("IDCard", "");
  }
  //客户姓名，身份证，卡号，sign_dc
  public static void saveAccount(Context mContext,String cust_name,String identity_code,String card_id,String sign_dc){
    SharedPreferences share = mContext.getSharedPreferences("Account", mContext.MODE_PRIVATE);
    SharedPreferences.Editor editor=share.edit();
    editor.putString("cust_name",cust_name);
    editor.putString("identity_code",identity_code);
    editor.putString("card_id",card_id);
    editor.putString("sign_dc",sign_dc);
    editor.commit();
  }
  /**
   * Joins three values with "@". For example, "Li", "110" and "6222" give "Li@110@6222", and
   * nothing saved gives "@@". Splitting on "@" recovers the parts only if no value contains "@".
   * sign_dc is left out of the string and is read by getSignDC instead.
   */
  public static  String getAccount(Context mContext){
    SharedPreferences share = mContext.getSharedPreferences("Account", mContext.MODE_PRIVATE);
    String cust_name=share.getString("cust_name","");
    String identity_code=share.getString("identity_code","");
    String card_id=share.getString("card_id","");
    return cust_name+"@"+identity_code+"@"+card_id;
  }
  public  static String getSignDC(Context mContext){
    SharedPreferences share = mContext.getSharedPreferences("Account", mContext.MODE_PRIVATE);
    return share.getString("sign_dc","");
  }
  //存储手势默认开关的状态（布尔值）
  public static void saveShoushi(Context mContext,boolean isTurnOnOFF){
    SharedPreferences share = mContext.getSharedPreferences("shoushi", mContext.MODE_PRIVATE);
    // The key is spelled "isTrunOnOff", and getShoushi must use the same spelling to read it back.
    share.edit().putBoolean("isTrunOnOff",isTurnOnOFF).commit();
  }
  public static boolean getShoushi(Context mContext){
    SharedPreferences share = mContext.getSharedPreferences("shoushi", mContext.MODE_PRIVATE);
    // Returns false until saveShoushi has run, or after clearCache has run.
    return share.getBoolean("isTrunOnOff",false);
  }
  //手势解锁的密码
  public static void saveShoushiPassword(Context mContext,String password){
    SharedPreferences share = mContext.getSharedPreferences("shoushiPassword", mContext.MODE_PRIVATE);
    share.edit().putString("shoushiPassword",password).commit();
  }
  public static String getShoushiPassword(Context mContext){
    SharedPreferences share = mContext.getSharedPreferences("shoushiPassword", mContext.MODE_PRIVATE);
    return share.getString("shoushiPassword","");
  }
  //读取手势解锁的密码后返回空字符串（不做删除）
  public static String removeShoushiPassword(Context context) {
    SharedPreferences sp = context.getSharedPreferences("shoushiPassword", context.MODE_PRIVATE);
    // The value read here is discarded and nothing is edited, so getShoushiPassword still returns
    // the stored password afterwards.
    sp.getString("shoushiPassword", "");
    return "";
  }
  //存储手势是否开启（在设置开关打开或关闭时修改）
  public static void saveIsOpenShoushi(Context mContext,boolean isOpen){
    SharedPreferences share = mContext.getSharedPreferences("shoushiOpen", mContext.MODE_PRIVATE);
    share.edit().putBoolean("shoushiOpen",isOpen).commit();
  }
  /**
   * Reads the "shoushiOpen" file, which is separate from "shoushi", so clearCache does not reset
   * this flag.
   */
  public static boolean IsOpenShoushi(Context mContext){
    SharedPreferences share = mContext.getSharedPreferences("shoushiOpen", mContext.MODE_PRIVATE);
    return share.getBoolean("shoushiOpen",false);
  }
  //清除手势开关的储存
  public static void clearCache(Context mContext){
    SharedPreferences share = mContext.getSharedPreferences("shoushi", mContext.MODE_PRIVATE);
    // Clearing removes every key in the "shoushi" file, and only that file. The gesture password
    // and the open flag stay in their own files.
    share.edit().clear().commit();
  }
}
