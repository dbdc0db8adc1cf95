package com.example.demo_new_xiangmu.Beans;

/**
 * A margin plan of the second sort order: the same record as the default one.
 */
public class PeiZiLieBiao_QianXian extends PeiZiLieBiao_MoRen {
}
