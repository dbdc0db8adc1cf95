package com.example.demo_new_xiangmu.Beans;

/**
 * A wealth plan of tab B: the same record as tab A.
 */
public class LiCaiLieBiao_B extends LiCaiLieBiao_A {
}
