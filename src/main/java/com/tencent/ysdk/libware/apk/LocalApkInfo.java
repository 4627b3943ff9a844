/*
 * Holds one locally known APK's metadata in public fields and can be sent across Android parcels.
 * Its identity comes from getKey, which joins the package name, channel and variant. equals and
 * hashCode both build on that key, so instances act consistently as map keys or set members.
 * writeToParcel flattens the fields in a fixed order and with fixed types, and any reader must
 * take them back in that same order.
 */
package com.tencent.ysdk.libware.apk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.ysdk.libware.util.StringUtils;

public class LocalApkInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new LocalApkInfoCreator();

    public String packageName;
    public String appName;
    public String versionName;
    public String filePath;
    public int versionCode;
    public int channel;
    public int state;
    public int flags;
    public long installTime = 0;
    public long lastModified;
    public String md5;
    public String signature;
    public String sourceDir;
    public int type;
    public long offset = -1, length = -1;
    public long beginPos = 0, endPos = 0;
    public byte formatVersion = 1;
    public boolean installed = false;
    public long uploadTime = 0;
    public boolean systemApp = false;
    public int status = 1;
    public int variant = 0;
    public boolean enabled = true;
    public boolean updating = false;
    public boolean deleted = false;
    public boolean verified = false;
    public boolean hidden = false;
    public boolean valid = true;

    public LocalApkInfo() {
    }

    /**
     * 应用包名+渠道号+多渠道标识作为key，包名为空时直接返回包名
     */
    public String getKey() {
        if (StringUtils.isEmpty(packageName)) {
            return packageName;
        }
        // Example: packageName "com.a", channel 3 and variant 0 give "com.a30". The ints are
        // appended as decimal text with no separator.
        return packageName + channel + variant;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (null != o && o instanceof LocalApkInfo) {
            LocalApkInfo obj = (LocalApkInfo) o;
            // A null key, from a null package name, equals only another null key.
            return TextUtils.equals(obj.getKey(), getKey());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        String key = getKey();
        // A null key hashes to 0, so two instances with no package name, which equals treats as
        // equal, also share a hash code.
        if (null == key) {
            return 0;
        }
        return key.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order and types form the wire format. A reader must call readString, readInt,
        // readLong and readByte in exactly this sequence, or every later field shifts.
        dest.writeString(packageName);
        dest.writeString(appName);
        dest.writeString(versionName);
        dest.writeString(filePath);
        dest.writeInt(versionCode);
        dest.writeInt(channel);
        dest.writeInt(state);
        // this.flags is needed because the parameter named flags shadows the field; without it the
        // parcel flags argument would be written instead.
        dest.writeInt(this.flags);
        dest.writeLong(installTime);
        dest.writeLong(lastModified);
        dest.writeString(md5);
        dest.writeString(signature);
        dest.writeString(sourceDir);
        dest.writeLong(offset);
        dest.writeLong(length);
        dest.writeLong(beginPos);
        dest.writeLong(endPos);
        dest.writeByte(formatVersion);
        dest.writeInt(type);
        // Booleans go out as single bytes, 1 for true and 0 for false.
        dest.writeByte((byte) (systemApp ? 1 : 0));
        dest.writeByte((byte) (verified ? 1 : 0));
        dest.writeByte((byte) (valid ? 1 : 0));
    }
}
