/*
 * Game entry bound by Gson and used in both HomeBean and BillboardBean lists. It holds display
 * data, a player count string, a version string and a nested Version, plus package, jump and image
 * links.
 */
package com.bramevel.mpon.sdk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameBean implements Serializable {
    @SerializedName(value = "game_id")
    public String gameId;
    @SerializedName(value = "game_name")
    public String gameName;
    @SerializedName(value = "game_icon")
    public String gameIcon;
    @SerializedName(value = "portrait")
    public int portrait;
    @SerializedName(value = "player_num")
    public String playerNum;
    @SerializedName(value = "info")
    public String info;
    @SerializedName(value = "game_v")
    public String gameVersion;
    @SerializedName(value = "version_detail")
    public Version versionDetail;
    @SerializedName(value = "android_pack_name")
    public String androidPackName;
    @SerializedName(value = "jump_url")
    public String jumpUrl;
    @SerializedName(value = "pub_img")
    public String pubImg;
    @SerializedName(value = "pub_img1")
    public String pubImg1;
    @SerializedName(value = "pub_img2")
    public String pubImg2;
    @SerializedName(value = "gif_icon")
    public String gifIcon;

    /**
     * columnId and rank carry no JSON key annotation, so Gson fills them only when the JSON has
     * keys with these exact names; otherwise they stay 0.
     */
    public int columnId;
    public int rank;
}
