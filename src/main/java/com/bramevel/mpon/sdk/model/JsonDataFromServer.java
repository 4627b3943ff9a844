/*
 * Wraps the list of games the server returns as one object.
 */
package com.bramevel.mpon.sdk.model;

import java.util.List;

public class JsonDataFromServer {
    /**
     * 服务器返回的游戏信息列表
     */
    public List<GameInfo> gameInfoList;
}
