/*
 * Plain bean describing one table column; each getter returns exactly what its setter stored, with
 * no validation or conversion.
 */
package com.dornemex.portal.biz.module.pub.dto;

/**
 * A column of a database table: name, type name and length.
 */
public class TableField {

    private String columnName;
    private String columnType;
    /**
     * A primitive int, so an unset length reads as 0 rather than null.
     */
    private int datasize;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnType() {
        return columnType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public int getDatasize() {
        return datasize;
    }

    public void setDatasize(int datasize) {
        this.datasize = datasize;
    }

}
