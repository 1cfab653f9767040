/*
 * Holds remux query filters as plain fields with no JSON names. They are task ids, a status, the
 * input's bucket and object path, a time range and paging. Page and size are boxed Integers
 * defaulting to 0 and 10, so a setter can clear them to null.
 */
package com.huawei.mpc.model.remux;

import com.huawei.mpc.model.BaseRequest;

/**
 * Filters of a remux task query. When task ids are given they are the only filter; input
 * bucket and object go only as a pair.
 */
public class QueryRemuxTaskRequest extends BaseRequest {
    /**
     * Task ids are an array, so one query can name several tasks.
     */
    private String[] taskId = null;

    private String status = null;

    private String inputBucket = null;

    private String inputObject = null;

    /**
     * The start and end of the time range are kept as strings, and nothing here checks their
     * format or order.
     */
    private String startTime = null;

    private String endTime = null;

    private Integer page = 0;

    private Integer size = 10;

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

    public String getInputBucket() {
        return inputBucket;
    }

    public void setInputBucket(String inputBucket) {
        this.inputBucket = inputBucket;
    }

    public String getInputObject() {
        return inputObject;
    }

    public void setInputObject(String inputObject) {
        this.inputObject = inputObject;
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
