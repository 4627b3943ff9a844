package com.bramevel.mpon.sdk.network.bean;

import app.json.bind.annotation.JsonFieldName;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class BillboardBean implements Serializable, MultiItemEntity {
    @JsonFieldName(value = "billboard_id")
    public int billboardId;
    @JsonFieldName(value = "billboard_name")
    public String billboardName;

    @JsonFieldName(value = "game_list")
    public List<GameBean> gameList;

    @Override
    public int getItemType() {
        return billboardId;
    }
}
