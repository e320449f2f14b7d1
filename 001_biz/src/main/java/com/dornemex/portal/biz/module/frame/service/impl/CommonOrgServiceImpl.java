/*
 * Keeps a per-user count of how often each organization is saved and reads those counts back.
 * saveCommonOrg bumps the FTransferCount of an existing (user, org) record or creates one starting
 * at 1 through CommonOrgDAO. The two Context-based reads skip the DAO and run SQL through DbUtil
 * against T_JP_CommonOrg. findCommonOrgByUserId turns the counts into a top-five list that leaves
 * out the caller's current org. All methods share the class-level transaction, which rolls back on
 * BizException.
 */
package com.dornemex.portal.biz.module.frame.service.impl;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.frame.dao.CommonOrgDAO;
import com.dornemex.portal.biz.module.frame.entity.CommonOrg;
import com.dornemex.portal.biz.module.frame.service.CommonOrgService;
import com.dornemex.portal.biz.module.perm.dto.GroupDTO;
import com.dornemex.util.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = BizException.class)
public class CommonOrgServiceImpl implements CommonOrgService {

	@Autowired
	private CommonOrgDAO commonOrgDAO;
	
	@Override
	public List<GroupDTO> findCommonOrgByUserId(Context ctx, String userId)
			throws DataAccessException {
		// Stays null if the current org unit cannot be resolved; the stack trace is printed and
		// the query then skips the exclusion filter below.
		String currentId = null;
		try {
			currentId = ContextUtil.getCurrentOrgUnit(ctx).getId().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		StringBuffer sql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		// The name column is picked by appending the context locale to FName_, so each locale
		// reads its own localized column; TOP 5 with the ORDER BY below yields the five highest
		// counts.
		sql.append(" SELECT TOP 5 A.FOrgId AS orgId,B.FName_"+ctx.getLocale()+" AS name FROM T_JP_CommonOrg A ");
		sql.append(" LEFT JOIN T_ORG_BaseUnit B ON B.FID=A.FOrgId ");
		sql.append(" WHERE A.FUserId=?");
		params.add(userId);
		// Excluding the current org means a user whose current org has the top count gets the next
		// five instead.
		if(!StringUtils.isEmpty(currentId)){
			sql.append(" AND A.FOrgId <> ?");
			params.add(currentId);
		}
		sql.append(" ORDER BY A.FTransferCount DESC");
		List<GroupDTO> list = new ArrayList<GroupDTO>();
		try {
			// A null row set leaves the list empty, and a query error returns whatever rows were
			// already added, so callers get a list rather than an exception.
			IRowSet iRowSet = DbUtil.executeQuery(ctx, sql.toString(), params.toArray());
			if(iRowSet!=null){
				GroupDTO groupDTO = null;
				while(iRowSet.next()){
					groupDTO = new GroupDTO();
					groupDTO.setId(iRowSet.getString("orgId"));
					groupDTO.setName(iRowSet.getString("name"));
					list.add(groupDTO);
				}
			}
		} catch (BOSException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public CommonOrg findCommonOrgByUserIdOrgId(String userId, String orgId)
			throws DataAccessException {
		// Only the first match is returned, and null when no record exists for the pair.
		List<CommonOrg> list = commonOrgDAO.findList(new Filter[]{new FieldFilter("userId","=",userId),new FieldFilter("orgId","=",orgId)});
		if(list!=null && list.size()>0){
			return list.get(0);
		}
		return null;
	}

	@Override
	public void saveCommonOrg(String userId, String orgId)
			throws DataAccessException {
		if(StringUtils.isEmpty(userId) || StringUtils.isEmpty(orgId)){
			return ;
		}
		CommonOrg info = this.findCommonOrgByUserIdOrgId(userId, orgId);
		// Example: a record with count 3 becomes 4; with no record a new one starts at 1. Blank
		// user or org ids were already turned away above.
		if(info!=null && info.getId()!=null){
			info.setTransferCount(info.getTransferCount()+1);
			commonOrgDAO.update(info);
		}else{
			CommonOrg commonOrg = new CommonOrg();
			commonOrg.setTransferCount(1);
			commonOrg.setOrgId(orgId);
			commonOrg.setUserId(userId);
			commonOrgDAO.create(commonOrg);
		}
	}

	@Override
	public void deleteCommonOrg(String userId, String[] ids)
			throws DataAccessException {
		// Null or empty id arrays return without calling the DAO.
		if(ids==null || ids.length<1){
			return;
		}
		commonOrgDAO.deleteByIds(ids);
	}

	@Override
	public HashMap<String, Object> findCommonOrgIdsByUserId(Context ctx,
			String userId) throws DataAccessException {
		HashMap<String, Object> hs = new HashMap<String, Object>();
		HashMap<String, String> orgId = new HashMap<String,String>();
		List<String> list = new ArrayList<String>();
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT FID,FOrgId FROM T_JP_CommonOrg ");
		sql.append(" WHERE FUserId=?");
		try {
			IRowSet iRowSet = DbUtil.executeQuery(ctx, sql.toString(), new Object[]{userId});
			 if(iRowSet!=null){
				 while(iRowSet.next()){
					 list.add(iRowSet.getString("FOrgId"));
					 orgId.put(iRowSet.getString("FOrgId"), iRowSet.getString("FID"));
				 }
			 }
		} catch (BOSException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Key "0" holds org ids in row order and key "1" maps each org id to its record FID, so a
		// repeated org id appears twice in the list but keeps only its last FID in the map.
		hs.put("0", list);
		hs.put("1", orgId);
		return hs;
	}
}
