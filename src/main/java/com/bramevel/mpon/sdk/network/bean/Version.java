package com.bramevel.mpon.sdk.network.bean;

import app.json.bind.annotation.JsonFieldName;

import java.io.Serializable;

public class Version implements Serializable {
    @JsonFieldName(value = "version_id")
    public int versionId;
    @JsonFieldName(value = "version_info")
    public String versionInfo;
    @JsonFieldName(value = "version_num")
    public String versionNum;
    @JsonFieldName(value = "version_status")
    public int versionStatus;
    @JsonFieldName(value = "check_status")
    public int checkStatus;
    @JsonFieldName(value = "version_file")
    public String versionFile;
    @JsonFieldName(value = "version_file_md5")
    public String versionFileMd5;
}
