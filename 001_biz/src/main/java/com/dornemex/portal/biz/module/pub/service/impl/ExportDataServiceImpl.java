/*
 * Exports database tables to SQL text files. For each comma-separated table name it asks
 * ExportDataToFileDAO for a list of statement lines and writes them to
 * SYSTEM_ROOT_PATH/../exportsql/<table>.sql. The DAO must be injected through the setter before
 * exportData runs. The method returns "success" only when all tables are written.
 */
package com.dornemex.portal.biz.module.pub.service.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.pub.dao.ExportDataToFileDAO;
import com.dornemex.portal.biz.module.pub.service.ExportDataService;
import com.dornemex.portal.common.util.Constant;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

@Transactional(rollbackFor = BizException.class)
public class ExportDataServiceImpl implements ExportDataService {
	
	private final Logger logger = LoggerFactory.getLogger(getClass());
	private ExportDataToFileDAO exportDataToFileDAO;
		
	public ExportDataServiceImpl(){
	}
	
	
	@Override
	public String exportData(PortalContext ctx, String tableNames, String exportType, String exportContents) throws PortalBizException {
		String result=null;
		
		try {
			
			createFolder();
			// split drops trailing empty names: "a,b," yields a and b, giving a.sql and b.sql; an
			// existing file for a table is overwritten.
			String tbList[]=tableNames.split(",");
			
			for(String tableName:tbList){

				List<String> sqlStr = exportDataToFileDAO.exportDataFromTable(ctx, tableName, exportContents);
				
				writeToFile(sqlStr,tableName);
			}
			// Reached only when every table was written. A DAO or IO failure leaves result null,
			// and files already written for earlier tables remain.
			result="success";
		} catch (DataAccessException e) {
			logger.error("exportDataToFile err"+e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private void createFolder(){
		String parentPath = Constant.SYSTEM_ROOT_PATH + ".." + Constant.SYSTEM_PATH_SEPARATOR + "exportsql/";
		logger.error("export data writeToFile path===="+parentPath);
		File mPath = new File(parentPath);
	     // mkdir creates only the last directory, so the directory named by SYSTEM_ROOT_PATH/..
	     // must already exist.
	     if(!mPath.exists()){
	    	 mPath.mkdir();
	     }
	}
	
	private void writeToFile(List<String> sqlStr,String tableName) throws IOException{
		FileWriter write = null;
		BufferedWriter bw = null;
		try {
			// A null list from the DAO creates no file and writes nothing for that table.
			if(sqlStr==null){
				return;
			}
			String spath = Constant.SYSTEM_ROOT_PATH + ".." + Constant.SYSTEM_PATH_SEPARATOR + "exportsql/";
			logger.error("export data writeToFile path===="+spath);
			File myPath = new File(spath); // 要检查的目录路径
		     if(!myPath.exists()){
		    	 myPath.mkdir();
		     }
		     
			File file = new File(spath + tableName + ".sql");
			String basePath = myPath.getCanonicalPath() + File.separator;
			// Canonical paths resolve ".." and links, so a table name that resolves outside the
			// export folder is rejected before any file is opened.
			if (!file.getCanonicalPath().startsWith(basePath)) {
				throw new IOException("Invalid table name: " + tableName);
			}
			write = new FileWriter(file);
			bw = new BufferedWriter(write);
			
			// an extra blank line after every third statement
			for (int i=0; i<sqlStr.size(); i++){
			    bw.write(sqlStr.get(i));
			    bw.newLine();
			    // With seven statements, i=2 and i=5 satisfy the test, so blank lines follow the
			    // third and sixth statements and none follows the seventh.
			    if((i + 1) % 3 ==0) {
			    	bw.newLine();
			    }
			}
		} catch (IOException e) {
			logger.error(tableName+" Write Error===" + e.getMessage());
			throw e;
		} finally {
			// Closing the BufferedWriter also closes the FileWriter it wraps; flush runs first so
			// buffered lines reach the file.
			if (bw != null) {
                bw.flush();
                bw.close();
            }
			if (write != null) {
				write.close();
            }
		}
	}

	public void setExportDataToFileDAO(ExportDataToFileDAO exportDataToFileDAO) {
		this.exportDataToFileDAO = exportDataToFileDAO;
	}
	
}
