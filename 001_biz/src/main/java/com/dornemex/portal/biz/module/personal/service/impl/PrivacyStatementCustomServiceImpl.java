/*
 * Service logic for custom privacy statements: creating, editing, adding versions, enabling,
 * listing and deleting them, plus checks on status, duplicates and signing. Plain reads and writes
 * go to the DAO set through setPrivacyStatementCustomDAO, while status changes go through the
 * no-HTML DAO. The list runs its own SQL through DbUtil and wraps number and name in clickable
 * markup for the page. Signing and duplicate checks query entity collections through local factory
 * instances bound to the caller's context. Guard methods return a user-facing refusal message when
 * they stop, and null on success, so callers must test the returned string.
 */
package com.dornemex.portal.biz.module.personal.service.impl;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.eas.base.myeas.PrivacyStatementCustomFactory;
import com.dornemex.eas.base.myeas.PrivacyStatementFactory;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.personal.dao.PrivacyStatementCustomDAO;
import com.dornemex.portal.biz.module.personal.dao.PrivacyStatementCustomNoHtmlDAO;
import com.dornemex.portal.biz.module.personal.entity.PrivacyStatementCustom;
import com.dornemex.portal.biz.module.personal.entity.PrivacyStatementCustomNoHtml;
import com.dornemex.portal.biz.module.personal.service.PrivacyStatementCustomService;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.util.StringUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public class PrivacyStatementCustomServiceImpl implements PrivacyStatementCustomService{

	/**
	 * Set through setPrivacyStatementCustomDAO; every method except the status update and the
	 * collection-based checks depends on it being set first.
	 */
	private PrivacyStatementCustomDAO privacyStatementCustomDAO ;
	
	
	@Override
	@Transactional(rollbackFor = BizException.class)
	public void addPrivacyContent(PrivacyStatementCustom entity) throws DataAccessException {
		privacyStatementCustomDAO.create(entity);
	}
	
	
	@Override
	@Transactional(rollbackFor = BizException.class)
	public String addPrivacyContent2(PrivacyStatementCustom entity) throws DataAccessException {
		// Returns the id of the entity that create hands back, so callers can reference the new
		// row at once.
		return privacyStatementCustomDAO.create(entity).getId();
	}
	
	
	@Override
	public void updatePrivacyHTML(Context context,
			String contentId, String content_) throws Exception {
		privacyStatementCustomDAO.updatePrivacyHTML(context, contentId, content_);
	}

	@Override
	public PrivacyStatementCustom findPrivacyContent(String id) throws DataAccessException {
		// Returns whatever the DAO's findById gives for the id; checkIsEnable and the delete loop
		// test that result for null.
		return privacyStatementCustomDAO.findById(id);
	}

	@Override
	public PagingResult<PrivacyStatementCustomNoHtml> findPrivacyContentList(Context context, String numberORdisplayName)
			throws DataAccessException {
		PagingResult<PrivacyStatementCustomNoHtml> pagingResult = new PagingResult<PrivacyStatementCustomNoHtml>();
		
		try {
			IRowSet set=null;
			
			// Only metadata columns are selected, leaving the HTML body out so the list stays
			// light.
			StringBuilder sql = new StringBuilder("SELECT a.FId,a.FNumber,a.FDisplayName,a.FStatus,a.FVersion,");
			sql.append(" a.FEnableTime,a.FDisableTime,a.FDescription,a.FCreateTime,a.FLastUpdateTime ");
			sql.append(" FROM T_MY_PrivacyStatementCustom a ");
			// Always leaves out the row with this one fixed id, whether or not a search term is
			// given.
			sql.append(" where a.FId <> 'Bjf/+yTQQsGuLPXnEjSKvTmwZE1=' ");		
			List<Object> params = new ArrayList<Object>();
			if(!StringUtil.isEmpty(numberORdisplayName)) { // 编码名称模糊查询
				sql.append(" and ( a.FDisplayName like ? or a.FNumber like ? )");
				// The same wildcard pattern is bound twice because the clause has two
				// placeholders; a term "ab" becomes "%ab%" for both name and number. Any % or _
				// typed by the user also acts as a LIKE wildcard.
				params.add("%"+numberORdisplayName+"%");
				params.add("%"+numberORdisplayName+"%");
			}
			// Most recently enabled statements come first, with ties broken by number.
			sql.append(" ORDER BY a.FENableTime DESC,a.FNumber ");
			set=DbUtil.executeQuery(context, sql.toString(), params.toArray());
			
			PrivacyStatementCustomNoHtml pscHtml=null;
			List<PrivacyStatementCustomNoHtml> newRecords = new ArrayList<PrivacyStatementCustomNoHtml>();
			String aOnclik = "<a href='javascript:;'>";
			
			int i=0;
			while(set.next())
			{
				// Each row gets a link whose click handler receives the row id, so number and name
				// both open the same statement.
				aOnclik = "<a href=\"javascript:;\" onclick=\"viewPrivacy('" + set.getString("FId") +  "');\">";
					
				pscHtml = new PrivacyStatementCustomNoHtml();
					
				pscHtml.setId(set.getString("FId"));
				// The cell text is escaped before being wrapped, so a stored number such as "a<b"
				// shows as text inside the link rather than as markup.
				pscHtml.setNumber(aOnclik + escapeHtml(set.getString("FNumber")) + "</a>");
				pscHtml.setDisplayName(aOnclik + escapeHtml(set.getString("FDisplayName")) + "</a>");
				pscHtml.setStatus(set.getString("FStatus"));				
				pscHtml.setVersion(set.getString("FVersion"));
				// Timestamp columns are read as strings and parsed back; a value that does not
				// parse gets the fixed fallback from strToTimeStamp rather than stopping the list.
				pscHtml.setEnableTime(strToTimeStamp(set.getString("FEnableTime")));
				pscHtml.setDisableTime(strToTimeStamp(set.getString("FDisableTime")));
				pscHtml.setDescription(set.getString("FDescription"));				
				pscHtml.setCreateTime(strToTimeStamp(set.getString("FCreateTime")));
				pscHtml.setLastUpdateTime(strToTimeStamp(set.getString("FLastUpdateTime")));
					
				newRecords.add(pscHtml);
				
				// Ends equal to newRecords.size() and becomes the total count.
				i++;
			}
			
			// All matching rows are returned at once as page 1; no limit or offset is applied in
			// the SQL.
			pagingResult.setPagingParam(new PagingParam(1));
			pagingResult.setTotalCount(i);

			pagingResult.setRecords(newRecords);

			return pagingResult;

		} catch (Exception ex) {			
			// Any failure, from the query or from row mapping, is rethrown as DataAccessException
			// carrying the cause of the caught exception.
			throw new DataAccessException(ex.getCause());
		}
	}
	
	/**
	 * Escapes the five HTML-significant characters, ampersand included, so "a<b" becomes "a&lt;b".
	 * Null in gives null out.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		// Sized to the input length; the builder grows when an escape sequence is longer than the
		// character it replaces.
		StringBuilder sb = new StringBuilder(text.length());
		for (int k = 0; k < text.length(); k++) {
			char c = text.charAt(k);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private Timestamp strToTimeStamp(String strTime) {
		try {
			// Expects the JDBC timestamp escape format (year-month-day hours:minutes:seconds with
			// optional fraction); a null or differently formatted string throws.
			return Timestamp.valueOf(strTime);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		// Reached only when parsing failed, after the stack trace is printed; callers cannot tell
		// this fixed fallback from a real stored value.
		return Timestamp.valueOf("1970-01-01 00:00:00");
	}


	public void setPrivacyStatementCustomDAO(PrivacyStatementCustomDAO privacyStatementCustomDAO) {
		this.privacyStatementCustomDAO = privacyStatementCustomDAO;
	}

	@Override
	public PrivacyStatementCustom findPrivacyContent(String number, String version)
			throws DataAccessException {
		PrivacyStatementCustom entity = new PrivacyStatementCustom();
		entity.setNumber(number);
		entity.setVersion(version);
		// Passes the DAO's findObject a probe entity with only number and version set;
		// checkIsSigned uses this lookup to turn a number and version into a statement id.
		return privacyStatementCustomDAO.findObject(entity);
	}


	/**
	 * Used only by updatePrivacyStatusById, for both the read and the write of the status change.
	 */
	private PrivacyStatementCustomNoHtmlDAO privacyStatementCustomNoHtmlDAO;
	public PrivacyStatementCustomNoHtmlDAO getPrivacyStatementCustomNoHtmlDAO() {
		return privacyStatementCustomNoHtmlDAO;
	}


	public void setPrivacyStatementCustomNoHtmlDAO(PrivacyStatementCustomNoHtmlDAO privacyStatementCustomNoHtmlDAO) {
		this.privacyStatementCustomNoHtmlDAO = privacyStatementCustomNoHtmlDAO;
	}


	//更新私有协议
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void updatePrivacyContent(PrivacyStatementCustom entity) throws DataAccessException {
		//查找数据库保存的实体
        PrivacyStatementCustom data = privacyStatementCustomDAO.findById(entity.getId());
        //更新
        data = getUpdateEditEntity(data,entity);
       
        // Writes the merged entity; fields getUpdateEditEntity does not touch, such as status and
        // enable time, keep their stored values.
        privacyStatementCustomDAO.update(data);
		
	}
	
	//迭代私有协议
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void iterationPrivacyContent(PrivacyStatementCustom entity) throws DataAccessException {
		//新增
		privacyStatementCustomDAO.create(entity);
	}
	
	@Override
	public String addPrivacyHTML(Context context, String docId, String content_) throws EASBizException, BOSException {
		return null;
		
	}


	@Override
	public boolean checkIsSigned(Context ctx, String number, String version) {
		// The version filter is added before the statement lookup, and the statement id filter
		// only after it succeeds, so both conditions must match.
		EntityViewInfo entityViewInfo = new EntityViewInfo();
		FilterInfo filterInfo = new FilterInfo();
		// Matches signed records on the version and the custom statement with that number.
		filterInfo.getFilterItems().add(new FilterItemInfo("versionTime",version,CompareType.EQUALS));
		PrivacyStatementCustom custom;
		try {
			custom = findPrivacyContent(number, version);
		} catch (DataAccessException e) {
			e.printStackTrace();
			return false;
		}
		if (custom == null) {
			return false;
		}
		// Ties signed records to the exact statement found by number and version.
		filterInfo.getFilterItems().add(new FilterItemInfo("privacyCusId",custom.getId(),CompareType.EQUALS));
		entityViewInfo.setFilter(filterInfo);

		try {
			// Signed when at least one record matches; a lookup error, a missing statement or a
			// query error all return false.
			int count = PrivacyStatementFactory.getLocalInstance(ctx).getPrivacyStatementCollection(entityViewInfo).size();
			if(count <= 0) {
				return false;
			} else {
				return true;
			}
		} catch (BOSException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	@Override
	public boolean checkIsSigned(Context ctx, String id) {
		EntityViewInfo entityViewInfo = new EntityViewInfo();
		FilterInfo filterInfo = new FilterInfo();
		// Matches signed records by custom statement id alone, across all versions.
		filterInfo.getFilterItems().add(new FilterItemInfo("privacyCusId",id,CompareType.EQUALS));
		entityViewInfo.setFilter(filterInfo);

		try {
			int count = PrivacyStatementFactory.getLocalInstance(ctx).getPrivacyStatementCollection(entityViewInfo).size();
			if(count <= 0) {
				return false;
			} else {
				return true;
			}
		} catch (BOSException e) {
			e.printStackTrace();
		}
		return false;
	}


	@Override
	public boolean checkIsEnable(Context ctx, String id) throws DataAccessException {
		PrivacyStatementCustom entity = privacyStatementCustomDAO.findById(id);
		// Returns false when the record exists and its status equals ENABLE ignoring case; it
		// returns true for any other status and when no record has the id.
		if(entity != null && StatusEnum.ENABLE.toString().equalsIgnoreCase(entity.getStatus())) {
			return false;
		} else {
			return true;
		}
	}


	@Override
	@Transactional(rollbackFor = Exception.class)
	public String deletePrivacyContentByIds(Context ctx, String[] ids) throws DataAccessException {
		// Every id is checked before anything is deleted; the first enabled or signed statement
		// stops the loop and returns its message, so nothing is deleted in that case.
		for(int i=0;i<ids.length;i++) {
			String id = ids[i];
			PrivacyStatementCustom entity = privacyStatementCustomDAO.findById(id);
			if(entity != null && StatusEnum.ENABLE.toString().equalsIgnoreCase(entity.getStatus())) { // 是否启用
				return entity.getDisplayName()+"("+entity.getNumber()+") 为启用状态，无法删除，请失效后重试！";
			}
			if (checkIsSigned(ctx,id)) { // 是否已被用户签署
				return entity.getDisplayName()+"("+entity.getNumber()+") 已经被用户签署 ，无法删除！";
			}
		}
		// Reached only when no id was refused; null tells the caller the delete went ahead.
		privacyStatementCustomDAO.deleteByIds(ids);
		return null;
	}


	@Override
	@Transactional(rollbackFor = Exception.class)
	public String updatePrivacyStatusById(String id, String status) throws DataAccessException {
		//判断是否有多条已启用的私有协议
		if(StatusEnum.ENABLE.toString().equalsIgnoreCase(status)) {
			PrivacyStatementCustom entity = new PrivacyStatementCustom();
			entity.setStatus(StatusEnum.ENABLE.toString());
			// Any record already in ENABLE status blocks the change, including the target record
			// itself if it is already enabled.
			PrivacyStatementCustom findObject = privacyStatementCustomDAO.findObject(entity);
			if(findObject != null) {
				return "无法同时启用多条隐私声明！";
			}
		}
		
		//查找数据库保存的实体
        PrivacyStatementCustomNoHtml data = privacyStatementCustomNoHtmlDAO.findById(id);
        //更新
        data = getEditEntity(data,status);
        privacyStatementCustomNoHtmlDAO.update(data);
		return null;
	}
	
	private PrivacyStatementCustomNoHtml getEditEntity(PrivacyStatementCustomNoHtml data, String status){
        // Enable time is set to now whatever status is written, so disabling also moves it.
        data.setStatus(status);
        Timestamp curTime = new Timestamp(new Date().getTime());
        data.setLastUpdateTime(curTime);
        data.setEnableTime(curTime);
        return data;
	}
	
	private PrivacyStatementCustom getUpdateEditEntity(PrivacyStatementCustom data, PrivacyStatementCustom entity){
        // Only number, display name, description and version come from the caller's entity; the
        // stored id and other fields stay as loaded.
        data.setNumber(entity.getNumber());//编码
        data.setDisplayName(entity.getDisplayName());//名称
        data.setDescription(entity.getDescription());//描述
        data.setVersion(entity.getVersion());//版本号
        // HTML content is cleared on the merged entity; updatePrivacyHTML is the separate path for
        // writing it.
        data.setHtmlContent(null);//富文本内容(不赋值)
        Timestamp curTime = new Timestamp(new Date().getTime());
        data.setLastUpdateTime(curTime);
        return data;
	}


	@Override
	public boolean isRepeatPrivacy(Context ctx, String number,String version,String id) {
		EntityViewInfo entityViewInfo = new EntityViewInfo();
		FilterInfo filterInfo = new FilterInfo();
		filterInfo.getFilterItems().add(new FilterItemInfo("number",number,CompareType.EQUALS));
		filterInfo.getFilterItems().add(new FilterItemInfo("version",version,CompareType.EQUALS));
		if(!StringUtils.isEmpty(id)) {
			// When an id is given, that record is left out, so a record being edited does not
			// count as a duplicate of itself.
			filterInfo.getFilterItems().add(new FilterItemInfo("id",id,CompareType.NOTEQUALS));
		}
		entityViewInfo.setFilter(filterInfo);

		try {
			// Returns true when another statement already has the same number and version; a query
			// error is printed and yields false.
			int count = PrivacyStatementCustomFactory.getLocalInstance(ctx).getPrivacyStatementCustomCollection(entityViewInfo).size();
			if(count <= 0) {
				return false;
			} else {
				return true;
			}
		} catch (BOSException e) {
			e.printStackTrace();
		}
		return false;
	}
}
