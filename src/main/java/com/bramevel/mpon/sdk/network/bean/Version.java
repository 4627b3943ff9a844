/*
 * Description of one game build, bound by Gson: an id, info text, a version number string, two
 * integer status codes, and a file reference with a matching md5 string.
 */
package com.bramevel.mpon.sdk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Version implements Serializable {
    @SerializedName(value = "version_id")
    public int versionId;
    @SerializedName(value = "version_info")
    public String versionInfo;
    @SerializedName(value = "version_num")
    public String versionNum;
    @SerializedName(value = "version_status")
    public int versionStatus;
    @SerializedName(value = "check_status")
    public int checkStatus;
    @SerializedName(value = "version_file")
    public String versionFile;
    @SerializedName(value = "version_file_md5")
    public String versionFileMd5;
}
