/*
 * Holds, as a constant, the name of a custom permission this app uses.
 */
package com.example.demo_new_xiangmu;

public final class Manifest { 
    public static final class permission { 
        public static final String demo_new_xiangmu ="getui.permission.GetuiService.com.example.demo_new_xiangmu";
    } 
}
