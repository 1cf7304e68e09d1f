/*
 * A parcelable record for one theme or wallpaper: its name, small and big picture names and paths,
 * download progress and status, and whether it is the one in use. Two records are equal when their
 * names are equal, and the hash comes from the name, so a collection treats records with the same
 * name as one entry. writeToParcel writes seven strings in a fixed order, and the reader behind
 * CREATOR has to read them back in that same order. mProgress is not one of the written fields.
 */
package com.fentalix.screensaver.controler.content;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主题资源
 */
public class BgResource implements Parcelable {
    /**
     * 主题资源是否为当前使用
     */
    private boolean mCurrentUse = false;
    /* 主题或壁纸的小图名 */
    private String mSmallPicture;
    /* 主题或壁纸的大图名 */
    private String mBigPicture;
    /* 主题下载的进度 */
    private String mProgress;
    /**
     * 主题下载的状态
     */
    private String mDownloadStatus = "undownloaded";
    /* 主题或壁纸名 */
    private String mName;
    /**
     * 主题或壁纸的小图路径
     */
    private String mSmallPicturePath;
    /**
     * 主题或壁纸的大图路径
     */
    private String mBigPicturePath;

    /**
     * Zero declares that the parcelled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 判断对象是否相同通过name来判断
     */
    @Override
    public final boolean equals(Object o) {
        // The same reference is equal at once; otherwise only another BgResource can match, and
        // then only by name.
        boolean eq = (this == o);
        if (!eq) {
            if (o == null) {
                return false;
            } else if (o instanceof BgResource) {
                BgResource other = (BgResource) o;
                // If this record's name is null, this call throws NullPointerException. If only
                // the other record's name is null, the result is false.
                eq = getName().equals(other.getName());
            } else {
                return false;
            }
        }
        return eq;
    }

    /**
     * Equal resources have equal names, so the name gives the hash.
     */
    @Override
    public final int hashCode() {
        // A null name hashes to 0, so records without a name can still be put in hash-based
        // collections.
        return getName() == null ? 0 : getName().hashCode();
    }

    public boolean getBgResourceStatus() {
        return mCurrentUse;
    }

    public String getBigPicture() {
        return mBigPicture;
    }

    public String getBigPicturePath() {
        return mBigPicturePath;
    }

    public String getDownloadStatus() {
        return mDownloadStatus;
    }

    public String getName() {
        return mName;
    }

    public String getProgress() {
        return mProgress;
    }

    public String getSmallPicture() {
        return mSmallPicture;
    }

    public String getSmallPicturePath() {
        return mSmallPicturePath;
    }

    public void setBgResourceStatus(boolean currentUse) {
        mCurrentUse = currentUse;
    }

    public void setBigPicture(String picture) {
        mBigPicture = picture;
    }

    public void setBigPicturePath(String picturePath) {
        mBigPicturePath = picturePath;
    }

    public void setDownloadStatus(String status) {
        mDownloadStatus = status;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setProgress(String progress) {
        mProgress = progress;
    }

    public void setSmallPicture(String picture) {
        mSmallPicture = picture;
    }

    public void setSmallPicturePath(String picturePath) {
        mSmallPicturePath = picturePath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as the string "true" or "false" by joining it with an empty string,
        // so the reader must parse it back from a string, not read a boolean.
        dest.writeString(getBgResourceStatus() + "");
        // Field order from here on is the wire format; reordering these writes without changing
        // the reader shifts every field.
        dest.writeString(getSmallPicture());
        dest.writeString(getBigPicture());
        dest.writeString(getDownloadStatus());
        dest.writeString(getName());
        dest.writeString(getSmallPicturePath());
        dest.writeString(getBigPicturePath());
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new BgResourceCreator();

}
