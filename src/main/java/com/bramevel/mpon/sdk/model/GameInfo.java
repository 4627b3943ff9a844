/*
 * Serializable record of one game. The two-argument constructor fills only gameId and portrait and
 * leaves the rest at their defaults, with nativeLoad starting false.
 */
package com.bramevel.mpon.sdk.model;

import java.io.Serializable;

public class GameInfo implements Serializable {
	public String gameId;
	public int portrait;
	public String gameName;
    public int directLaunchTimes;
    public boolean nativeLoad = false;
    public String launchUrl;
    public GameInfo(String gameId,int portrait){
        this.gameId = gameId;
        this.portrait = portrait;
    }
    public GameInfo(){}
}
