package com.uni.s668w.opensdk.bean;

/**
 * SDK的参数配置
 */
public class ConfigParams {
}
