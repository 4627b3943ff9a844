package com.bramevel.mpon.sdk.network.bean;

import app.json.bind.annotation.JsonFieldName;
import app.model.AdBaseData;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class HomeBean implements Serializable, MultiItemEntity {
    @JsonFieldName(value = "column_id")
    public int columnId;
    @JsonFieldName(value = "column_name")
    public String columnName;
    @JsonFieldName(value = "column_icon")
    public String columnIcon;
    @JsonFieldName(value = "column_type")
    public int columnType;

    @JsonFieldName(value = "game_list")
    public List<GameBean> gameList;

    public AdBaseData titleBean;

    @Override
    public int getItemType() {
        return columnType;
    }
}
