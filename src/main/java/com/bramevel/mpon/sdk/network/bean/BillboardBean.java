/*
 * Billboard entry bound by Gson to snake_case JSON keys, holding an id, a name and a game list. As
 * a list item it reports its billboard id as its view type.
 */
package com.bramevel.mpon.sdk.network.bean;

import com.google.gson.annotations.SerializedName;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class BillboardBean implements Serializable, MultiItemEntity {
    @SerializedName(value = "billboard_id")
    public int billboardId;
    @SerializedName(value = "billboard_name")
    public String billboardName;

    @SerializedName(value = "game_list")
    public List<GameBean> gameList;

    @Override
    public int getItemType() {
        return billboardId;
    }
}
