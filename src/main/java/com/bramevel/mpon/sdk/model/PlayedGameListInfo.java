/*
 * Carries a list of played games; the no-argument constructor leaves the list null.
 */
package com.bramevel.mpon.sdk.model;

import java.util.List;

public class PlayedGameListInfo {
    public List<GameInfo> playedGameList;

    public PlayedGameListInfo(){}

    public PlayedGameListInfo(List<GameInfo> playedGameList){
        this.playedGameList = playedGameList;
    }
}
