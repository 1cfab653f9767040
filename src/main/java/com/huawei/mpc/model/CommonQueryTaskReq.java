/*
 * Holds the common task-query filters that several query requests extend, each with its JSON name
 * set by SerializedName. Task ids are a list, so one query can name several tasks. Status and the
 * start and end times are single strings.
 */
package com.huawei.mpc.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Filters of a task query. Empty filters are not sent; page and size always are.
 */
public class CommonQueryTaskReq extends BaseRequest {
    /**
     * A null list means no task id filter.
     */
    @SerializedName("task_id")
    private List<String> taskId = null;

    @SerializedName("status")
    private String status = null;

    @SerializedName("start_time")
    private String startTime = null;

    @SerializedName("end_time")
    private String endTime = null;

    /**
     * Paging defaults to page 0 with 10 tasks per page. These fields are boxed, so a setter can
     * put null here.
     */
    @SerializedName("page")
    private Integer page = 0;

    @SerializedName("size")
    private Integer size = 10;

    public List<String> getTaskId() {
        return taskId;
    }

    public void setTaskId(List<String> taskId) {
        this.taskId = taskId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
