// Stands in for LiteOrm 1.9 (com.litesuits.orm.db.assit.QueryBuilder): which rows of a class's table to read.
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {
    private final Class<T> type;
    private String where;
    private Object[] whereArgs = new Object[0];

    public QueryBuilder(Class<T> type) {
        this.type = type;
    }

    /** A SQL condition with ? for each value; the values are bound as parameters. */
    public QueryBuilder<T> where(String where, Object... whereArgs) {
        this.where = where;
        this.whereArgs = whereArgs;
        return this;
    }

    public Class<T> getQueryClass() {
        return type;
    }

    public String getWhere() {
        return where;
    }

    /** The values as strings; an array among them counts as its elements. */
    public String[] getWhereArgs() {
        java.util.List<String> args = new java.util.ArrayList<>();
        for (Object arg : whereArgs) {
            if (arg instanceof Object[]) {
                for (Object item : (Object[]) arg) args.add(String.valueOf(item));
            } else {
                args.add(String.valueOf(arg));
            }
        }
        return args.toArray(new String[0]);
    }
}
