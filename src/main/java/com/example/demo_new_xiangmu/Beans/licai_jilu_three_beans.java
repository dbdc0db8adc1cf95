package com.example.demo_new_xiangmu.Beans;

/**
 * A wealth-plan record of tab three: the same record as tab one.
 */
public class licai_jilu_three_beans extends licai_jilu_one_beans {
}
