/*
 * Integer codes telling apart the two ways loading a game's details can fail.
 */
package com.bramevel.mpon.sdk.model;

public class ErrorCode {
    /**
     * 加载游戏详情报错
     */
    public static final int LOAD_GAME_DETAIL_ERROR = 0;

    /**
     * 加载游戏信息为空
     */
    public static final int LOAD_GAME_INFO_NULL_ERROR = 1;
}
