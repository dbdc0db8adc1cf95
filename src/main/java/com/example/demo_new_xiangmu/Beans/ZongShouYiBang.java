package com.example.demo_new_xiangmu.Beans;

/**
 * A row of the total-earnings ranking.
 */
public class ZongShouYiBang {
}
