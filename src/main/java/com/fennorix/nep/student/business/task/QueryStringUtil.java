/*
 * Finds the value of a named parameter in an &-separated name=value query string, and the first
 * pair whose name matches wins.
 */
package com.fennorix.nep.student.business.task;

import android.text.TextUtils;

/**
 * 查询字符串工具类<br/>
 */
public class QueryStringUtil {

    public static  String getQueryParam(String paramName, String queryStr){
        if(TextUtils.isEmpty(paramName) || TextUtils.isEmpty(queryStr)){
            return null;
        }
        String strs[] = queryStr.split("&");
        String value ;
        for (int i = 0 ;i < strs.length ;i++){
            value = strs[i].split("=")[0];
            if(paramName.equals(value)){
                String[] pair = strs[i].split("=");
                // 参数值为空时 split 后没有第二项
                return pair.length > 1 ? pair[1] : "";
            }
        }
        // Null means no pair had a matching name. A name that is present with no value returns the
        // empty string instead.
        return null;
    }

}
