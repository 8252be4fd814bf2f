/*
 * Two string tags that name pass-through message types; the class holds no logic.
 */
package com.base.library.config;

/**
 * rongCloud传递的透传消息Message的pushText类型指定(服务端与客户端公用)
 */
public class SpecialMessageConfig {
    public static final String APPOINTSVC = "appointsvc";//为专家提供分配服务
    public static final String SYSREFRECH = "sysRefrech";//当专家取消专注后通知所有在线将专注表中包含当前专家的服务删除
}
