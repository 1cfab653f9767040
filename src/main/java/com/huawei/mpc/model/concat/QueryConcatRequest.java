/*
 * Holds concat query filters as plain fields with no JSON names, unlike CommonQueryTaskReq. Task
 * ids are an array, and page and size are primitive ints.
 */
package com.huawei.mpc.model.concat;

import com.huawei.mpc.model.BaseRequest;

/**
 * Filters of a concat task query; page and size are always sent.
 */
public class QueryConcatRequest extends BaseRequest {
    /**
     * A null array means no task id filter.
     */
    private String[] taskId = null;

    private String status = null;

    private String startTime = null;

    private String endTime = null;

    /**
     * These are primitives, so paging can never be null: page 0 and 10 per page unless set.
     */
    private int page = 0;

    private int size = 10;

    public String[] getTaskId() {
        return taskId;
    }

    public void setTaskId(String[] taskId) {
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

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
