/*
 * Builds a SQL script from every row of a named table, so that each row is inserted only when an
 * equal row is absent. exportDataFromTable first reads the column names and types from the
 * database catalog through getTableColumn, which picks a catalog query by the database type held
 * in the context. getDataAndTransToList then walks the table's rows, formatting each value by its
 * column type into a guard, a column list and a values list. Blob and image values are written to
 * files by saveDatFile and exported as null. getData separately returns a plain result set of the
 * whole table through the inherited entity manager's data source.
 */
package com.dornemex.portal.biz.module.pub.dao.impl;

import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.pub.dao.ExportDataToFileDAO;
import com.dornemex.portal.biz.module.pub.dto.TableField;
import com.dornemex.portal.common.util.Constant;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.hibernate.ejb.HibernateEntityManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.orm.hibernate5.SessionFactoryUtils;

public class ExportDataToFileDAOImpl extends BaseDAOImpl<Page> implements
		ExportDataToFileDAO {
	
	protected Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * Column metadata must be read first, because the row conversion takes its column order and
	 * per-value formatting from that list; a null list makes the conversion return null once the
	 * table has a row.
	 */
	public List<String> exportDataFromTable(PortalContext ctx, String tableName, String exportContents)
			throws DataAccessException {
		List<TableField> tfList = getTableColumn(ctx,tableName,exportContents);
		return getDataAndTransToList(ctx,tableName,exportContents,tfList);
	}
	
	/**
	 * Only COLUMN_NAME, DATA_TYPE and DATA_LENGTH are copied into each TableField. Any exception
	 * gives null, and only a SQLException is logged.
	 */
	public List<TableField> getTableColumn(PortalContext ctx, String tableName, String exportContents)
			throws DataAccessException {
		HibernateEntityManager hbem = null;
		try {
			Context context = (Context) ctx.getMetaInfo().get("eas_context");
			String dbType = (String)context.get("dbType");
			String sql = "/*dialect*/ select COLUMN_NAME,DATA_TYPE,DATA_LENGTH,DATA_PRECISION,DATA_SCALE ,NULLABLE　from user_tab_columns where table_name =UPPER('"+tableName+"')";
			// The query assigned above is always replaced: "MS SQL Server" reads
			// syscolumns/systypes, "Oracle" reads user_tab_columns, and any other type reads
			// sysibm.syscolumns.
			if("MS SQL Server".equals(dbType)){
				sql = "/*dialect*/ SELECT syscolumns.name  COLUMN_NAME,systypes.name  DATA_TYPE,syscolumns.length DATA_LENGTH,syscolumns.prec DATA_PRECISION, syscolumns.scale ,syscolumns.isnullable NULLABLE FROM syscolumns, systypes WHERE syscolumns.xusertype = systypes.xusertype  AND syscolumns.id = object_id('"+tableName+"')";
			}else if("Oracle".equals(dbType)){
				sql = "/*dialect*/ select COLUMN_NAME,DATA_TYPE,DATA_LENGTH,DATA_PRECISION,DATA_SCALE ,NULLABLE　from user_tab_columns where table_name =UPPER('"+tableName+"')";
			}else{
				// This branch upper-cases the name in Java, while the Oracle query upper-cases it
				// in SQL.
				sql = "/*dialect*/ select name AS COLUMN_NAME,coltype AS DATA_TYPE,length  as DATA_LENGTH from sysibm.syscolumns  where tbname='"+tableName.toUpperCase()+"'";
			}
			List<TableField> tfList = new ArrayList<TableField>();
			IRowSet colRet = DbUtil.executeQuery(context,sql);
			// Fields keep the catalog's row order, which becomes the order of columns and values
			// in every generated insert.
			while(colRet.next()){
				TableField tf = new TableField();
				tf.setColumnName(colRet.getString("COLUMN_NAME"));
				tf.setColumnType(colRet.getString("DATA_TYPE"));
				tf.setDatasize(colRet.getInt("DATA_LENGTH"));
				tfList.add(tf);
			}
			return tfList;
		} catch (SQLException se) {
			logger.error(se.getMessage());
			return null;
		}catch (Exception e){
			return null;
		}
	}

	/**
	 * The statement is run before the finally block disconnects the Hibernate session. A
	 * SQLException yields null instead of a result set.
	 */
	public ResultSet getData(String tableName, String exportContents)
			throws DataAccessException {
		HibernateEntityManager hbem = null;
		try {
			hbem = (HibernateEntityManager) em;
			DataSource ds = SessionFactoryUtils.getDataSource(hbem.getSession()
					.getSessionFactory());
			Connection cn = ds.getConnection();
			String sql = "select * from " + tableName;
			return cn.prepareStatement(sql).executeQuery();
		} catch (SQLException e) {
			return null;
		} finally {
			hbem.getSession().disconnect();
		}
	}
	
	/**
	 * Each row adds three entries, for example with columns FId varchar and FNum int: "if not
	 * exists (select * from T where FId='abc')", "Insert Into T(FId,FNum)", "Values('abc',5);".
	 * Every row needs an FId value.
	 */
	private List<String> getDataAndTransToList(PortalContext ctx,String tableName, String exportContents,
			List<TableField> tfList) throws DataAccessException {
		try {
			List<String> sqlStr = new ArrayList<String>();
			// Holds update statements that are appended only for T_JP_PortletDefinition, after all
			// row entries.
			List<String> sqltemp = new ArrayList<String>();
			String updateStr = "";
			String ifStr = "";
			String insertStr="";
			String valueStr = "";
			Context context = (Context) ctx.getMetaInfo().get("eas_context");
			IRowSet rs = DbUtil.executeQuery(context,"select * from "+tableName);  
			// The trailing space in the pattern ends up inside the {ts'...'} literal.
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
			while (rs.next()) {
				ifStr = "if not exists (select * from "+tableName+" where FId='"+rs.getString("FId")+"')";
				insertStr = "Insert Into "+tableName+"(";
				valueStr = "Values(";
				for(TableField td :tfList){
					// For this table the guard matches FPortletName and FCopy instead of FId, and
					// one update is queued for each row.
					if(tableName.equals("T_JP_PortletDefinition")&&td.getColumnName().equals("FPortletName")){
						ifStr = "if not exists (select * from "+tableName+" where FPortletName='"+rs.getString("FPortletName")+"' and FCopy="+rs.getString("FCopy")+")";
						updateStr = "update T_JP_PortletDefinition set FResLevel='SYS' where FPortletName='"+rs.getString("FPortletName")+"' and FCopy=2;";
						sqltemp.add(updateStr);
					}
					insertStr += td.getColumnName()+",";
					// Single quotes are doubled, so O'Brien becomes 'O''Brien'. A SQL NULL or the
					// literal text "null" is written unquoted as null, because concatenating a
					// null reference yields "null".
					if("varchar".equals(td.getColumnType())||"NVARCHAR2".equals(td.getColumnType())||"VARCHAR2".equals(td.getColumnType()) || "VARCHAR".equals(td.getColumnType()) || "VARGRAPH".equals(td.getColumnType())){
						if(rs.getString(td.getColumnName())!=null&&!rs.getString(td.getColumnName()).equals("null"))
						{
							valueStr += "'" + rs.getString(td.getColumnName()).replace("'", "''") + "',";
						}else{
							valueStr += null+",";
						}
						
					}else if("datetime".equals(td.getColumnType())||"TIMESTAMP(6)".equals(td.getColumnType()) || "TIMESTMP".equals(td.getColumnType())){  	
						if(rs.getTimestamp(td.getColumnName()) != null){
							valueStr += "{ts'" +df.format(rs.getTimestamp(td.getColumnName()))+ "'},";
						}else{
							valueStr += null+",";
						}
					}else if("int".equals(td.getColumnType())||"NUMBER".equals(td.getColumnType())||"INTEGER".equals(td.getColumnType().trim())){
						valueStr += rs.getString(td.getColumnName())+",";
					}else if("decimal".equals(td.getColumnType())){
						valueStr += rs.getString(td.getColumnName())+",";
					}else if( "image".equals(td.getColumnType()) || "BLOB".equals(td.getColumnType().trim())){
						if (rs.getBlob(td.getColumnName()) != null){
							try {
								String fileSuffix = ".png";
								// The suffix stays ".png" unless the table has an FDocSuffix
								// column with a non-null value.
								for(TableField suffixField :tfList){
									if("FDocSuffix".equalsIgnoreCase(suffixField.getColumnName()) && rs.getString("FDocSuffix") != null){
										fileSuffix = rs.getString("FDocSuffix");
									}
								}
								saveDatFile(rs.getBlob(td.getColumnName()), rs.getString("FId"), fileSuffix, tableName, td.getColumnName());
							} catch (IOException e) {
								logger.error(tableName +" saveDatFile Error IOException==="+ e.getMessage());
							}							
							valueStr += null+",";
						}else{
							valueStr += null+",";
					    }
					}else{
						if(rs.getString(td.getColumnName())!=null&&!rs.getString(td.getColumnName()).equals("null"))
						{
						valueStr += "'" + rs.getString(td.getColumnName()).replace("'", "''") + "',";
						}else{
						valueStr += null+",";
						}
					}
				}
				// Drops the trailing comma left by the loop before closing the lists.
				insertStr = insertStr.substring(0, insertStr.length() - 1)+")";
				valueStr = valueStr.substring(0, valueStr.length() - 1)+");"; 
				sqlStr.add(ifStr );
				sqlStr.add(insertStr);
				sqlStr.add(valueStr);
			}
			// Queued updates come after every insert, so they run after the guarded rows exist.
			if(tableName.equals("T_JP_PortletDefinition"))
			{
			for(String str:sqltemp)
				sqlStr.add(str);
			}
			return sqlStr;
		}  catch(Exception e){
			return null;
		}
	}
	
	/**
	 * Files go to a folder named after the table under exportsql, beside the system root, and are
	 * named fid_column plus the suffix, for example abc_FContent.png.
	 */
	private void saveDatFile(final Blob blob, String fid, String fileSuffix, String tableName, String filedName) throws IOException {  
		String spath = Constant.SYSTEM_ROOT_PATH+ ".." + Constant.SYSTEM_PATH_SEPARATOR +"exportsql/"+ tableName +"/";
	    logger.error("saveDatFile data writeToFile path===="+spath);
	    FileOutputStream fos = null;  
	    BufferedOutputStream bos = null;  
	    BufferedInputStream bis = null;
	    InputStream is = null;  
	    int bytesRead = 0;  
	    try {  
	    	File myPath = new File(FilterSpecialCharactersTool.cleanPathString(spath));
	    	if(!myPath.exists()){
	    		// mkdir creates only the last directory level.
	    		myPath.mkdir(); 
	    	}
	        String fileName = spath + fid + "_"+ filedName + fileSuffix;
	        // A rejected name throws an IOException that the catch below only logs, so no file is
	        // written and the caller is not told.
	        if(!FilterSpecialCharactersTool.checkParamsValid(fid + "_"+ filedName + fileSuffix)){
	        	logger.error("saveDatFile checkParamsValid error !");
	        	throw new IOException();
	        }
	        File file = new File(FilterSpecialCharactersTool.cleanPathString(fileName));
	        is = blob.getBinaryStream();
	        fos = new FileOutputStream(file);  
	        bos = new BufferedOutputStream(fos);  
	        bis = new BufferedInputStream(is);   
	        // 写入到本地路径
	        while ((bytesRead=bis.read()) != -1) {  
	            bos.write(bytesRead);  
	            bos.flush();  
	        }
	    } catch (Exception e) {  
	    	logger.error(fid + " saveDatFile Error===" + e.getMessage()); 
	    } finally{
	    	// A failing close throws an IOException to the caller, which logs it and goes on.
	    	if(is != null){
	    		is.close();
	    	}
	    	if(bis != null){
	    		bis.close();
	    	}	   
	    	if(fos != null){
	    		fos.close();
	    	}
	    	if(bos != null){
	    		bos.close();
	    	}    	
	    	
	    }    
    } 	
}
