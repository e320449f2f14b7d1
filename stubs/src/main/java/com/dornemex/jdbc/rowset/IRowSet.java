// Stand-in for the host class com.dornemex.jdbc.rowset.IRowSet.
package com.dornemex.jdbc.rowset;

/** Rows read into memory; the stand-in is a JDK CachedRowSet. */
public interface IRowSet extends javax.sql.rowset.CachedRowSet {
}
