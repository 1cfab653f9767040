/*
 * Gson maps this to and from a JSON object with bucket, location and object keys. Create requests
 * and task replies both use it for inputs and outputs. All three fields stay null until set.
 */
package com.huawei.mpc.model;

import com.google.gson.annotations.SerializedName;

/**
 * An object in OBS: its bucket, location and object path.
 */
public class ObsObjInfo {
    @SerializedName("bucket")
    private String bucket = null;

    @SerializedName("location")
    private String location = null;

    @SerializedName("object")
    private String object = null;

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
