package com.huawei.mpc.model.template;

import com.huawei.mpc.model.BaseRequest;

/**
 * Filters of a template query: each id goes as a template_id query parameter, page and size
 * always.
 */
public class QueryTemplateReq extends BaseRequest {
    private Integer[] templateIds = null;

    private int page = 0;

    private int size = 10;

    public Integer[] getTemplateIds() {
        return templateIds;
    }

    public void setTemplateIds(Integer[] templateIds) {
        this.templateIds = templateIds;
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

    /**
     * The ids as decimal strings, in the same order.
     */
    public String[] getStringIds(Integer[] ids) {
        String[] stringIds = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            stringIds[i] = String.valueOf(ids[i]);
        }
        return stringIds;
    }
}
