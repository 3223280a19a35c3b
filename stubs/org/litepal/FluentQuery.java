// Stand-in for the LitePal ORM (org.litepal): a query built from where/order clauses, run by find.
package org.litepal;

import java.util.List;

public class FluentQuery {
    String[] conditions;
    String orderBy;

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.query(modelClass, conditions, orderBy, null);
    }
}
