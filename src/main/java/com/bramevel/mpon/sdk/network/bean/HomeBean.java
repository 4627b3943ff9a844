/*
 * Home page column bound by Gson, with its id, name, icon, type and games. As a list item, its
 * column type picks the view type.
 */
package com.bramevel.mpon.sdk.network.bean;

import com.google.gson.annotations.SerializedName;
import app.model.AdBaseData;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class HomeBean implements Serializable, MultiItemEntity {
    @SerializedName(value = "column_id")
    public int columnId;
    @SerializedName(value = "column_name")
    public String columnName;
    @SerializedName(value = "column_icon")
    public String columnIcon;
    @SerializedName(value = "column_type")
    public int columnType;

    @SerializedName(value = "game_list")
    public List<GameBean> gameList;

    /**
     * titleBean has no key annotation, so it is filled by name only if present and otherwise stays
     * null.
     */
    public AdBaseData titleBean;

    @Override
    public int getItemType() {
        return columnType;
    }
}
