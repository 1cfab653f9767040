/*
 * Task record that Gson fills from a service response: input and output object locations, time
 * strings, status, description, user data and the MetaData of the media. Values are stored exactly
 * as set, with no parsing or checks. equals, hashCode and toString all work from the same nine
 * fields, which leaves userData out of all three.
 */
package com.huawei.mpc.model.extract;

import com.google.gson.annotations.SerializedName;
import com.huawei.mpc.model.ObsObjInfo;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 媒体文件任务对象
 */
public class ExtractTask {
    /**
     * All fields start as null, so a response that lacks a key leaves that getter returning null.
     */
    @SerializedName("output")
    private ObsObjInfo output = null;

    /**
     * Times stay as the raw strings from the JSON; nothing here parses or compares them as dates.
     */
    @SerializedName("start_time")
    private String startTime = null;

    @SerializedName("input")
    private ObsObjInfo input = null;

    @SerializedName("metadata")
    private MetaData metadata = null;

    @SerializedName("create_time")
    private String createTime = null;

    @SerializedName("end_time")
    private String endTime = null;

    @SerializedName("description")
    private String description = null;

    @SerializedName("task_id")
    private String taskId = null;

    @SerializedName("status")
    private String status = null;
    /**
     * This field is not part of equals, hashCode or toString, so two tasks that differ only in
     * user data compare equal.
     */
    @SerializedName("user_data")
    private String userData = null;

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }


    public ObsObjInfo getOutput() {
        return output;
    }

    public void setOutput(ObsObjInfo output_in) {
        this.output = output_in;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime_in) {
        this.startTime = startTime_in;
    }

    public ObsObjInfo getInput() {
        return input;
    }

    public void setInput(ObsObjInfo input_in) {
        this.input = input_in;
    }

    public MetaData getMetadata() {
        return metadata;
    }

    public void setMetadata(MetaData metadata_in) {
        this.metadata = metadata_in;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime_in) {
        this.createTime = createTime_in;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime_in) {
        this.endTime = endTime_in;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description_in) {
        this.description = description_in;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId_in) {
        this.taskId = taskId_in;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status_in) {
        this.status = status_in;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // getClass() rather than instanceof means an instance of a subclass never equals an
        // ExtractTask, even when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ExtractTask that = (ExtractTask) o;
        // Fields are compared with their own equals, in field order, and nulls count as equal to
        // each other. Adding a field here also needs the same field in hashCode to keep equal
        // objects hashing alike.
        return new EqualsBuilder().append(output, that.output).append(startTime, that.startTime)
            .append(input, that.input).append(metadata, that.metadata).append(createTime, that.createTime)
            .append(endTime, that.endTime).append(description, that.description).append(taskId, that.taskId)
            .append(status, that.status).isEquals();
    }

    @Override
    public int hashCode() {
        // 17 and 37 are the odd seed and multiplier for HashCodeBuilder; the fields appended match
        // the equals list one for one.
        return new HashCodeBuilder(17, 37).append(output).append(startTime).append(input).append(metadata)
            .append(createTime).append(endTime).append(description).append(taskId).append(status).toHashCode();
    }


    @Override
    public String toString() {

        return new ToStringBuilder(this).append("output", output).append("startTime", startTime)
            .append("input", input).append("metadata", metadata).append("createTime", createTime)
            .append("endTime", endTime).append("description", description).append("taskId", taskId)
            .append("status", status).toString();
    }
}
