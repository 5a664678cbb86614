package com.example.demo_telrodor_androidkillder;

/**
 * 自动生成：构建配置文件
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
