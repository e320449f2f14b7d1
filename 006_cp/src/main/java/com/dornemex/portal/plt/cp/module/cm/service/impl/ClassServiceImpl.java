/*
 * Reads content classes from T_CM_Class with the request's backend Context and marks which class
 * in a column's list is current. findBean loads one class by ID, and findClassList loads a
 * column's classes ordered by fnumber. addCurrClassList works only on a list already loaded into a
 * ColumnDTO and runs no query. One instance, holding only a logger, is shared through getInstance.
 */
package com.dornemex.portal.plt.cp.module.cm.service.impl;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.cp.module.cm.dto.ClassDTO;
import com.dornemex.portal.plt.cp.module.cm.dto.ColumnDTO;
import com.dornemex.portal.plt.cp.module.cm.service.ClassService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClassServiceImpl implements ClassService {
	protected Logger log = LoggerFactory.getLogger(this.getClass());  

	private ClassServiceImpl() {
	}

	private static ClassService instance = null;

	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public static synchronized ClassService getInstance() {
		if (instance == null) {
			instance = new ClassServiceImpl();
		}
		return instance;
	}

	/** 根据类别的ID取得类别的实体信息 
	 * @param ctx
	 * @param classId
	 * @return ClassDTO
	*/
	public ClassDTO findBean(PortalContext ctx,String classId)throws com.dornemex.portal.biz.common.exception.DataAccessException{
		Context context = (Context)(ctx.getMetaInfo().get("eas_context"));
		String ksql= "select FID,FNAME_L2 from T_CM_Class where fid=?";
		ClassDTO se = new ClassDTO();
		try {
			IRowSet dataSet = DbUtil.executeQuery(context,ksql,new String[] { classId });
			// Returns on the first row; when no row matches, the empty ClassDTO built above is
			// returned instead of null.
			while (dataSet.next()) {
				String id = dataSet.getString("FID");
				se.setId(id);
				se.setName(dataSet.getString("FNAME_L2"));
				return se;
			}
		} catch (Exception e) {
			log.error(" ClassServiceImpl findBean sql="+ksql.toString(),e);
			// Any query failure is logged with its SQL and surfaces to callers only as
			// DataAccessException.
			throw new DataAccessException(e.getCause());
		}
		return se;
	}	

	/**
	 * 根据条件显示类别
	 * @param columnDTO
	 * @param classId
	 */
	public ColumnDTO addCurrClassList(ColumnDTO columnDTO,String classId) throws BOSException {
		// The ColumnDTO must already carry a non-null class list, because size() is called on it.
		List classList = columnDTO.getClassList();
		int lens = classList.size();
		// Only the class that matches classId becomes the current class; with no match none is.
		columnDTO.setCuurClassDTO(null);
		for (int j = 0; j < lens; j++) {
			ClassDTO cdto = (ClassDTO) classList.get(j);
			String cid = cdto.getId();
			// Example: classes with IDs A and B and classId B give A "0" and B "1", and B becomes
			// current; if two classes shared the ID B, both would get "1" and the later one would
			// stay current.
			if (null!=classId&& classId.equals(cid)) {
				cdto.setIsCuur("1");
				columnDTO.setCuurClassDTO(cdto);
			} else {
				cdto.setIsCuur("0");
			}
		}
		// When StringUtil.isEmpty treats classId as empty, the current class is cleared even if a
		// class with that ID matched in the loop.
		if(StringUtil.isEmpty(classId)){
			columnDTO.setCuurClassDTO(null);
		}
		return columnDTO;
	}
	/**根据栏目的ID取得类别实体集合
	 * @param ctx
	 * @param columnId
	 * @return List
	 * @throws DataAccessException
	 */
	public List<ClassDTO> findClassList(PortalContext ctx, String columnId)
			throws DataAccessException {
		List<ClassDTO> resultList = new ArrayList<ClassDTO>();
		Context context = (Context)(ctx.getMetaInfo().get("eas_context"));
		// For the fixed column ID, an empty list is returned without a query; columnId must be
		// non-null, since equals is called on it.
		if (columnId.equals("tSFimQEREADgAAD5wKgSr7n/tuc=")) {
			return resultList;
		}
		String ksql= "select FID,FNAME_L2 from T_CM_Class where fcolumnid=? order by fnumber asc";
		try {
			IRowSet dataSet = DbUtil.executeQuery(context,ksql,new String[] { columnId });
			while (dataSet.next()) {
				ClassDTO se = new ClassDTO();
				String id = dataSet.getString("FID");
				se.setId(id);
				se.setName(dataSet.getString("FNAME_L2"));
				resultList.add(se);
			}
		} catch (Exception e) {
			log.error(" ClassServiceImpl findClassList sql="+ksql.toString(),e);
			throw new DataAccessException(e.getCause());
		}
		return resultList;
	}
}
