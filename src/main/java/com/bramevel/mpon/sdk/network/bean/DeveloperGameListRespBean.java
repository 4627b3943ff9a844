package com.bramevel.mpon.sdk.network.bean;

import app.json.bind.annotation.JsonFieldName;

import java.io.Serializable;
import java.util.List;

public class DeveloperGameListRespBean implements Serializable {
    @JsonFieldName(value = "developer_id")
    public int developerId;
    @JsonFieldName(value = "developer_name")
    public String developerName;
    @JsonFieldName(value = "game_list")
    public List<GameBean> gameList;

    public static class GameBean implements Serializable {
        @JsonFieldName(value = "game_id")
        public String gameId;
        @JsonFieldName(value = "game_name")
        public String gameName;
        @JsonFieldName(value = "game_icon")
        public String gameIcon;
        @JsonFieldName(value = "info")
        public String info;
        @JsonFieldName(value = "online_version")
        public Version onlineVersion;
        @JsonFieldName(value = "test_version")
        public Version testVersion;
        @JsonFieldName(value = "refuse_version")
        public Version refuseVersion;
        @JsonFieldName(value = "check_version")
        public Version checkVersion;
        @JsonFieldName(value = "rollVersion")
        public Version rollVersion;
        @JsonFieldName(value = "portrait")
        public int portrait;
        @JsonFieldName(value = "player_num")
        public String playerNum;
    }
}
