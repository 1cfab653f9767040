/*
 * Holds encrypt query filters as plain fields with no JSON names. Task ids are an array named
 * taskIds, and status and the time range are strings.
 */
package com.huawei.mpc.model.encrypt;

import com.huawei.mpc.model.BaseRequest;

/**
 * Filters of an encrypt task query; page and size are always sent.
 */
public class QueryEncryptRequest extends BaseRequest {
    /**
     * A null array means no task id filter.
     */
    private String[] taskIds = null;

    private String status = null;

    private String startTime = null;

    private String endTime = null;

    /**
     * Paging defaults to page 0 and 10 per page. These are boxed Integers, so a setter can set
     * them to null.
     */
    private Integer page = 0;

    private Integer size = 10;

    public String[] getTaskIds() {
        return taskIds;
    }

    public void setTaskIds(String[] taskIds) {
        this.taskIds = taskIds;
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
