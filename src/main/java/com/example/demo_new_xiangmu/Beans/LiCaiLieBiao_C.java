package com.example.demo_new_xiangmu.Beans;

/**
 * A wealth plan of tab C: the same record as tab A.
 */
public class LiCaiLieBiao_C extends LiCaiLieBiao_A {
}
