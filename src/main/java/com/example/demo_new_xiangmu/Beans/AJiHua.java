package com.example.demo_new_xiangmu.Beans;

/**
 * A plan summary of the wealth-plan main screen; its values are kept by the screen itself.
 */
public class AJiHua {
}
