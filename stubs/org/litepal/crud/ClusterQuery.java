// Stand-in for LitePal 1.x org.litepal.crud.ClusterQuery: what DataSupport.where(...) returns.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions, null, null);
    }
}
