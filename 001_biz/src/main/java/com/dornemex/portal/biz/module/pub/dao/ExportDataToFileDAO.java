/*
 * Declares data access for exporting a table's contents, returning rows as strings, columns as
 * TableField objects or a raw JDBC ResultSet. It extends the base DAO typed on Page.
 */
package com.dornemex.portal.biz.module.pub.dao;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.pub.dto.TableField;

import java.sql.ResultSet;
import java.util.List;

public interface ExportDataToFileDAO extends IBaseDAO<Page>{
	public List<String> exportDataFromTable(PortalContext ctx,String tableName, String exportContents)
			throws DataAccessException;

	public List<TableField> getTableColumn(PortalContext ctx,String tableName, String exportContents)
			throws DataAccessException;

	/**
	 * Unlike the other two methods, this one takes no PortalContext and returns a live ResultSet
	 * instead of converted values.
	 */
	public ResultSet getData(String tableName, String exportContents)
			throws DataAccessException;

}
