/*
 * Holds one stock quote as five strings: last price, name, highLow, highLowRatio and code. Each
 * field has a getter and setter. A bean is either built empty and filled by setters, or built in
 * one step by the five-argument constructor.
 */
package com.example.demo_new_xiangmu.Beans;

public class GridViewBeans {
    /**
     * Nothing parses or checks these values, so any text, an empty string or null is stored
     * exactly as given.
     */
    private String last_price;
    private String stockname;
    private String highLow;
    private String highLowRatio;
    private String stockcode;


    public String getStockcode() {
        return stockcode;
    }

    public void setStockcode(String stockcode) {
        this.stockcode = stockcode;
    }




    public String getLast_price() {
        return last_price;
    }
    /**
     * Leaves all five fields null until the setters fill them.
     */
    public GridViewBeans() {
        super();
    }
    /**
     * Arguments in field order: last price, name, highLow, highLowRatio, code.
     */
    public GridViewBeans(String last_price, String stockname, String highLow, String highLowRatio,String stockcode) {
        super();
        this.last_price = last_price;
        this.stockname = stockname;
        this.highLow = highLow;
        this.highLowRatio = highLowRatio;
        this.stockcode=stockcode;
    }
    public void setLast_price(String last_price) {
        this.last_price = last_price;
    }
    public String getStockname() {
        return stockname;
    }
    public void setStockname(String stockname) {
        this.stockname = stockname;
    }
    public String getHighLow() {
        return highLow;
    }
    public void setHighLow(String highLow) {
        this.highLow = highLow;
    }
    public String getHighLowRatio() {
        return highLowRatio;
    }
    public void setHighLowRatio(String highLowRatio) {
        this.highLowRatio = highLowRatio;
    }

}
