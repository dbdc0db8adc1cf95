package com.example.demo_new_xiangmu;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
