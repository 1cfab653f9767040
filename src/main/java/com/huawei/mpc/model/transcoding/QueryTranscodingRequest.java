package com.huawei.mpc.model.transcoding;

import com.huawei.mpc.model.BaseRequest;

/**
 * Filters of a transcoding task query, sent as query parameters. taskId and every entry of
 * taskIdArray each go as a task_id; page and size go only when they differ from 0 and 10.
 */
public class QueryTranscodingRequest extends BaseRequest {
    private String taskId = null;

    private String[] taskIdArray = null;

    private String status = null;

    private String startTime = null;

    private String endTime = null;

    private int page = 0;

    private int size = 10;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String[] getTaskIdArray() {
        return taskIdArray;
    }

    public void setTaskIdArray(String[] taskIdArray) {
        this.taskIdArray = taskIdArray;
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
