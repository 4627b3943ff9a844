/*
 * Game preloading API for host apps: takes a GameInfo and a LoadCallback, and starts or cancels
 * the load.
 */
package com.bramevel.mpon.sdk.interfaces;

import com.bramevel.mpon.sdk.model.GameInfo;

/**
 * 对外暴露的Api
 */
public interface GameLoad {
    void setGameInfo(GameInfo gameInfo);

    void startLoad();

    void cancerLoad();

    void setLoadCallback(LoadCallback<GameInfo> callBack);
}
