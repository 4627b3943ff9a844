/*
 * Response for a developer's game list, bound by Gson: the developer's id and name plus a list of
 * nested game entries. Each entry has five Version slots, keyed online_version, test_version,
 * refuse_version, check_version and rollVersion.
 */
package com.bramevel.mpon.sdk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DeveloperGameListRespBean implements Serializable {
    @SerializedName(value = "developer_id")
    public int developerId;
    @SerializedName(value = "developer_name")
    public String developerName;
    @SerializedName(value = "game_list")
    public List<GameBean> gameList;

    /**
     * Nested game entry, separate from the top-level GameBean. It holds several Version slots
     * where GameBean has a single version_detail, and any slot absent from the JSON stays null.
     */
    public static class GameBean implements Serializable {
        @SerializedName(value = "game_id")
        public String gameId;
        @SerializedName(value = "game_name")
        public String gameName;
        @SerializedName(value = "game_icon")
        public String gameIcon;
        @SerializedName(value = "info")
        public String info;
        @SerializedName(value = "online_version")
        public Version onlineVersion;
        @SerializedName(value = "test_version")
        public Version testVersion;
        @SerializedName(value = "refuse_version")
        public Version refuseVersion;
        @SerializedName(value = "check_version")
        public Version checkVersion;
        @SerializedName(value = "rollVersion")
        public Version rollVersion;
        @SerializedName(value = "portrait")
        public int portrait;
        @SerializedName(value = "player_num")
        public String playerNum;
    }
}
