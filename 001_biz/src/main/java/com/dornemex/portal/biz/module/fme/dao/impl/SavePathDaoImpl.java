/*
 * Adds two SQL checks to the inherited SavePath data access, each run through DbUtil.executeQuery
 * with bound parameters. One tells whether a doc area points at a save path, and the other whether
 * a display name is still free. SavePathServiceImpl calls the first when it saves, deletes or
 * changes status, and passes the second straight through.
 */
package com.dornemex.portal.biz.module.fme.dao.impl;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.module.fme.dao.FmeBaseDAOImpl;
import com.dornemex.portal.biz.module.fme.dao.SavePathDao;
import com.dornemex.portal.biz.module.fme.entity.SavePath;
import com.dornemex.portal.common.util.StringUtil;

import java.sql.SQLException;

public class SavePathDaoImpl extends FmeBaseDAOImpl<SavePath> implements SavePathDao{
	
	@SuppressWarnings("deprecation")
	public boolean isSavePathUser(Context ctx,String id){
		String sql = "select fid from t_dm_docArea where fftppath=?";
		try {
			IRowSet rowSet = DbUtil.executeQuery(ctx, sql, new Object[]{id});
			if(!rowSet.next()){
				return false;
			}else{
				return true;
			}
		} catch (BOSException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	@SuppressWarnings("deprecation")
	public boolean checkSavePathName(Context cxt,String id,String savePathName) throws Exception{
		if(StringUtil.isEmpty(id)){
			String sql = "select * from T_FME_SavePath where FDisplayName=?";
			IRowSet rowSet = DbUtil.executeQuery(cxt, sql, new Object[]{savePathName});
			if(rowSet.next()){
				return false;
			}
		}else{
			String sql = "select * from T_FME_SavePath where FDisplayName=? and FPathID!=?";
			IRowSet rowSet = DbUtil.executeQuery(cxt, sql, new Object[]{savePathName, id});
			if(rowSet.next()){
				return false;
			}
		}
		return true;
	}
	
}
