/*
 * Builds a string-keyed parameter map through chained put calls; creat returns the live map
 * itself, so later puts still show in it.
 */
package com.soldenia.doctor.worktable.util;

import java.util.HashMap;

/**
 * 参数拼写工具
 */
public class QueryUtils {

    HashMap<String, Object> queryMap = new HashMap<>();

    public static QueryUtils creatFactory() {
        return new QueryUtils();
    }

    /**
     * A repeated key overwrites the earlier value.
     */
    public QueryUtils put(String key, Object values) {
        queryMap.put(key, values);
        return this;
    }

    public HashMap<String, Object> creat() {
        return queryMap;
    }
}
