/*
 * Response to a merge-channels query: a list of MergeChannelsTaskInfo entries and an isTruncated
 * number on top of the fields in CommonQueryTaskRsp. Gson fills it from the JSON keys "task_array"
 * and "is_truncated". equals and hashCode first take in the parent's result and then the two local
 * fields.
 */
package com.huawei.mpc.model.mergechannel;

import com.google.gson.annotations.SerializedName;
import com.huawei.mpc.model.CommonQueryTaskRsp;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class QueryMergeChannelsRsp extends CommonQueryTaskRsp {
    private static final long serialVersionUID = 1L;
    /**
     * Starts as an empty list, so a response without "task_array" still returns a list.
     */
    @SerializedName("task_array")
    private List<MergeChannelsTaskInfo> taskArray = new ArrayList<>();
    /**
     * This is an int that defaults to 0 when the key is absent; nothing here limits its range.
     */
    @SerializedName("is_truncated")
    private int isTruncated = 0;

    public List<MergeChannelsTaskInfo> getTaskArray() {
        return taskArray;
    }

    public void setTaskArray(List<MergeChannelsTaskInfo> taskArray_in) {
        this.taskArray = taskArray_in;
    }

    public int getIsTruncated() {
        return isTruncated;
    }

    public void setIsTruncated(int isTruncated_in) {
        this.isTruncated = isTruncated_in;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // This uses instanceof where the other models here use getClass, so a subclass instance
        // can pass this step and then depend on the field checks.
        if (!(o instanceof QueryMergeChannelsRsp)) {
            return false;
        }
        QueryMergeChannelsRsp that = (QueryMergeChannelsRsp) o;
        // appendSuper folds in the parent's equals result first, so objects whose inherited fields
        // differ are unequal even when taskArray and isTruncated match.
        return new EqualsBuilder()
            .appendSuper(super.equals(o))
            .append(isTruncated, that.isTruncated)
            .append(taskArray, that.taskArray)
            .isEquals();
    }

    @Override
    public int hashCode() {
        // The parent's hash is mixed in first, matching the appendSuper in equals, so objects
        // equal here hash alike.
        return new HashCodeBuilder(17, 37)
            .appendSuper(super.hashCode())
            .append(taskArray)
            .append(isTruncated)
            .toHashCode();
    }

    @Override
    public String toString() {
        // Only the two local fields are printed; the inherited fields do not appear.
        return new ToStringBuilder(this)
                .append("taskArray", taskArray).append("isTruncated", isTruncated).toString();
    }
}
