// Stand-in for the host class com.dornemex.bos.metadata.query.util.CompareType.
package com.dornemex.bos.metadata.query.util;

public enum CompareType {
    EQUALS("="), NOTEQUALS("<>"), GREATER(">"), GREATER_EQUALS(">="), LESS("<"), LESS_EQUALS("<="), LIKE("LIKE"), INCLUDE("IN"), INNER("IN");

    private final String sql;

    CompareType(String sql) {
        this.sql = sql;
    }

    public String toSql() {
        return sql;
    }
}
