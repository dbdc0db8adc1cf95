/*
 * Three public fields with no accessors. search_id starts at 0 and the strings start as null.
 */
package com.example.demo_new_xiangmu.Beans;

public class Search_Beans {
	 public long search_id;
	 public String stockcode;
	 public String stockname;

}
