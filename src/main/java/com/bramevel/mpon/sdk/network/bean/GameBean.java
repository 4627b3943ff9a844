package com.bramevel.mpon.sdk.network.bean;

import app.json.bind.annotation.JsonFieldName;

import java.io.Serializable;

public class GameBean implements Serializable {
    @JsonFieldName(value = "game_id")
    public String gameId;
    @JsonFieldName(value = "game_name")
    public String gameName;
    @JsonFieldName(value = "game_icon")
    public String gameIcon;
    @JsonFieldName(value = "portrait")
    public int portrait;
    @JsonFieldName(value = "player_num")
    public String playerNum;
    @JsonFieldName(value = "info")
    public String info;
    @JsonFieldName(value = "game_v")
    public String gameVersion;
    @JsonFieldName(value = "version_detail")
    public Version versionDetail;
    @JsonFieldName(value = "android_pack_name")
    public String androidPackName;
    @JsonFieldName(value = "jump_url")
    public String jumpUrl;
    @JsonFieldName(value = "pub_img")
    public String pubImg;
    @JsonFieldName(value = "pub_img1")
    public String pubImg1;
    @JsonFieldName(value = "pub_img2")
    public String pubImg2;
    @JsonFieldName(value = "gif_icon")
    public String gifIcon;

    public int columnId;
    public int rank;
}
