package com.example.demo_new_xiangmu.Beans;

/**
 * Page two of a margin plan's detail; its values are kept by the fragments themselves.
 */
public class PeiZiXiangQing_two {
}
