/*
 * Serves the web requests that maintain file-word records of the current control unit: a paged,
 * filtered list, loading one record, create or update, delete, enable or disable, and a permission
 * probe. Each handler gets the EAS context from the request, reads request parameters, calls the
 * FileWords business object or a query executor, and answers through writeAjaxData or
 * writePagingResult. Save, delete and status change first require the cp_odm_FileWords_edit
 * permission. Update and delete refuse records that reserved numbers or file-word configs refer
 * to, and a status change with op "1" refuses records that configs refer to; each check uses a
 * where-clause built with escapeSql.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.dao.query.IQueryExecutor;
import com.dornemex.bos.dao.query.QueryExecutorFactory;
import com.dornemex.bos.metadata.IMetaDataPK;
import com.dornemex.bos.metadata.MetaDataPK;
import com.dornemex.bos.metadata.data.SortType;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.entity.SorterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.odm.FileWordsConfigFactory;
import com.dornemex.eas.cp.odm.FileWordsFactory;
import com.dornemex.eas.cp.odm.FileWordsInfo;
import com.dornemex.eas.cp.odm.IFileWords;
import com.dornemex.eas.cp.odm.IsEnabledEnum;
import com.dornemex.eas.cp.odm.ReservedNoFactory;
import com.dornemex.eas.cp.odm.WordsTypeEnum;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.plt.cp.module.setting.dto.FileWordsDto;
import com.dornemex.portal.plt.cp.module.setting.util.BaseSettingUtil;
import com.dornemex.util.StringUtils;
import com.dornemex.util.UuidException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each public void method is one request handler and sends its outcome to the client instead of
 * returning it.
 */
public class FileWordsAction extends BaseAction
{

	private static final long serialVersionUID = 1L;
	
	/**
	 * 打开文件字首页
	 */
	public void fileWordsList()
	{
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String fileWordsName = getRequest().getParameter("fileWordsName");
		String isEnable = getRequest().getParameter("isEnable");
		// Both sort strings start empty, so the checks below always fall back to lastUpdateTime in
		// descending order.
		String orderByField = "" ;
		String orderType = "" ;

		if(orderByField==null||orderByField.trim().length()==0)
		{
			orderByField = "lastUpdateTime";
		}
		if(orderType==null||orderType.trim().length()==0)
		{
			orderType = SortType.DESCEND.getName();
		}

		int total = 0;
		int totalPage = 0;
		int pageNo=0;
		int pageSize=0;
		EntityViewInfo entityViewInfo = new EntityViewInfo();
		FilterInfo filterInfo = new FilterInfo();
		FilterItemInfo filterItemInfo = null;
		int conditionCount = 0;
		
		// pagingParam is not declared here; it supplies the requested page number and page size.
		pageNo=pagingParam.getPageNo();
		pageSize=pagingParam.getPageSize();
		
		// Filter #0 always limits rows to the current control unit, so it appears in every mask
		// below.
		filterItemInfo = new FilterItemInfo("cu.id", ContextUtil.getCurrentCtrlUnit(ctx).getId().toString(),CompareType.LIKE);
		filterInfo.getFilterItems().add(filterItemInfo);
		
		if(null!=fileWordsName&&!"".equals(fileWordsName))
		{
			filterItemInfo = new FilterItemInfo("fileWordsName","%"+fileWordsName+"%",CompareType.LIKE); 
			filterInfo.getFilterItems().add(filterItemInfo);
			conditionCount++;
		}
		
		if(null!=isEnable&&!"".equals(isEnable))
		{
			filterItemInfo = new FilterItemInfo("isEnable",isEnable,CompareType.EQUALS); 
			filterInfo.getFilterItems().add(filterItemInfo);
			conditionCount++;
		}
		
		// The mask refers to filter items by the order they were added. With a name and a status
		// both given, conditionCount is 2 and the mask is #0 AND #1 AND #2. With only a status
		// given, the status filter is item #1.
		if (conditionCount==0)
		{
			filterInfo.setMaskString(" #0 ");
		}
		else if (conditionCount==1)
		{
			filterInfo.setMaskString(" #0 AND #1");
		}
		else if (conditionCount==2)
		{
			filterInfo.setMaskString(" #0 AND #1 AND #2 ");
		}	
		
		entityViewInfo.setFilter(filterInfo);

		IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.odm.app", "FileWordsQuery");

		IQueryExecutor exec= null; 
		IRowSet rowSet = null;
		IRowSet countRowSet = null;
		
		try 
		{
			// The first run has no sorter and is only walked to count the matching rows. The same
			// view is reused for the page query once a sorter has been added.
			exec = getQueryExecutor(mainQueryPK,entityViewInfo,ctx);
			logger.debug("executor search content count sql is:"+exec.getSQL());
			countRowSet=exec.executeQuery();
			while (countRowSet.next()) 
			{
				total++;
				logger.debug("record total is"+total);
			}
			// Example: 25 rows with page size 10 give 24/10+1 = 3 pages. 0 rows give -1/10+1 = 1,
			// because integer division truncates toward zero. pageNo is then clamped into
			// 1..totalPage.
			totalPage=(total-1)/pageSize+1;
			logger.debug("total page is:"+totalPage);
			if (pageNo > totalPage) 
			{
				pageNo = totalPage;
			}
			if (pageNo <= 0) 
			{
				pageNo = 1;
			}		
			
			SorterItemInfo sorterItemInfo=new SorterItemInfo(orderByField);
			sorterItemInfo.setSortType(SortType.getEnum(orderType));
			entityViewInfo.getSorter().add(sorterItemInfo);
		
			exec = getQueryExecutor(mainQueryPK,entityViewInfo,ctx);
			logger.debug("executor search content sql is:"+exec.getSQL());
			// Page 3 with size 10 starts at row offset 20 and fetches at most 10 rows.
			rowSet = exec.executeQuery((pageNo -1)*pageSize,pageSize);
			List<FileWordsDto> list = new ArrayList<FileWordsDto>();
			if (rowSet != null) 
			{
				while(rowSet.next())
				{
					FileWordsDto fileWordsDto = new FileWordsDto();
					fileWordsDto.setId(rowSet.getString("id"));
					fileWordsDto.setFileWordsName(rowSet.getString("fileWordsName"));
					fileWordsDto.setFileWordsPreView(rowSet.getString("fileWordsPreView"));
					// A state of 0 gets the enabled label and any other value gets the disabled
					// label.
					int state=rowSet.getInt("isEnable");
					if(state==0)
					{
						fileWordsDto.setIsEnable("启用");
					}
					else
					{
						fileWordsDto.setIsEnable("禁用");
					}
					fileWordsDto.setFileNumberPre(rowSet.getString("fileNumberPre"));
					fileWordsDto.setFileWordsPre(rowSet.getString("fileWordsPre"));
					fileWordsDto.setWordsType(rowSet.getString("wordsType"));
					fileWordsDto.setFileNumberSuf(rowSet.getString("fileNumberSuf"));
					fileWordsDto.setSeperate(rowSet.getString("seperate"));
					fileWordsDto.setNumberPre(rowSet.getString("numberPre"));
					fileWordsDto.setNumberSuf(rowSet.getString("numberSuf"));
					fileWordsDto.setOrgunits(rowSet.getString("orgunits"));
					list.add(fileWordsDto);
				}
			}
			PagingResult<FileWordsDto> pagingResult = new PagingResult<FileWordsDto>();
			pagingResult.setPagingParam(pagingParam);
			// The total is the full match count from the first query, not the number of rows on
			// this page.
			pagingResult.setTotalCount(total);
			pagingResult.setRecords(list);		
			writePagingResult(pagingResult);
		}
		catch (Exception e) 
		{
			// On any exception the stack trace is printed and no paging result is written.
			e.printStackTrace();
		}		
	}
	
	//保存文件字信息
	public void fileWordsSave()
	{
		Context ctx = WebContextUtil.getEasContext(getRequest());
		LocalErr localErr = null;
		boolean succ = false;
		//判断保存权限
		if (!BaseSettingUtil.isHasPermission(ctx,"cp_odm_FileWords_edit"))
		{
			// Without edit permission the handler answers at once with an error and changes
			// nothing.
			localErr = new LocalErr();
			localErr.setDesc("没有修改权限");
			succ = false;
			writeAjaxData(succ, localErr, null);        	
			return;
		}
		String id = getRequest().getParameter("id");
		String fileWordsName = getRequest().getParameter("fileWordsName");
		String fileWordsPre = getRequest().getParameter("fileWordsPre");
		String fileNumberPre = getRequest().getParameter("fileNumberPre");
		String wordsType = getRequest().getParameter("wordsType");
		String fileNumberSuf = getRequest().getParameter("fileNumberSuf");
		String seperate = getRequest().getParameter("seperate");
		String numberPre = getRequest().getParameter("numberPre");
		String numberSuf = getRequest().getParameter("numberSuf");
		String fileWordsPreView = getRequest().getParameter("fileWordsPreView");
		FileWordsInfo info = new FileWordsInfo();
		String result = "";
		info.setFileWordsName(fileWordsName);
		info.setFileWordsPre(fileWordsPre);
		info.setFileNumberPre(fileNumberPre);
		// wordsType must arrive as an integer string, which is the form fileWordsLoad sends out.
		info.setWordsType(WordsTypeEnum.getEnum(Integer.parseInt(wordsType)));
		info.setFileNumberSuf(fileNumberSuf);
		info.setSeperate(seperate);
		info.setNumberPre(numberPre);
		info.setNumberSuf(numberSuf);
		info.setFileWordsPreView(fileWordsPreView);
		// Every record saved here, new or updated, carries the enabled status.
		info.setIsEnable(IsEnabledEnum.ENABLED);
		
		try
		{
			IFileWords fileWords = FileWordsFactory.getLocalInstance(ctx);
			//判断文件字保存后修改文件字名称、文件字预览名称唯一性
			if(null!=id&&!"".equals(id))
			{
				info.setId(BOSUuid.read(id));
				// The checks run in order, and the first failure decides the message. Passing the
				// id keeps the edited record from counting as its own duplicate.
				if (isExistsFileWordsName(ctx, fileWordsName, id)) 
				{
					localErr = new LocalErr();
					localErr.setDesc("文件字名称已经存在");
					succ = false;
				}
				else if (isExistsFileWordsPreView(ctx, fileWordsPreView, id)) 
				{
					localErr = new LocalErr();
					localErr.setDesc("文件字预览已经存在");
					succ = false;
				}
				else if (ReservedNoFactory.getLocalInstance(ctx).exists(" where fileWords.id='" + escapeSql(id) + "'")) 
				{
					localErr = new LocalErr();
					localErr.setDesc("文件字已经被预留，不能修改。");
					succ = false;
				}
				else if (FileWordsConfigFactory.getLocalInstance(ctx).exists(" where fileWords.id='" + escapeSql(id) + "'")) 
				{
					localErr = new LocalErr();
					localErr.setDesc("文件字已经被引用，不能修改。");
					succ = false;
				}
				else 
				{
					// Reached only when no other record of the control unit shares the name or the
					// preview, and neither a reserved number nor a config refers to this id. The
					// request id is sent back as the result.
					fileWords.save(info);
					succ = true;
					result = id;
				}
			}
			else
			{//判断文件字保存新增保存是否字名称、文件字预览名称是否存在
				// A new record has no id, so the uniqueness checks compare against every record of
				// the control unit.
				if (isExistsFileWordsName(ctx, fileWordsName, id)) 
				{
					localErr = new LocalErr();
					localErr.setDesc("文件字名称已经存在");
					succ = false;
				}
				else if (isExistsFileWordsPreView(ctx, fileWordsPreView, id)) 
				{
					localErr = new LocalErr();
					localErr.setDesc("文件字预览已经存在");
					succ = false;
				}
				else
				{
					// addnew returns the new primary key, and its string form is sent back as the
					// result.
					String newId = fileWords.addnew(info).toString();
					succ = true;
					result = newId;
				}
			}
		}
		catch (BOSException e) 
		{
			localErr = handleErr(e);	
			succ = false;
			e.printStackTrace();
		}
		catch(EASBizException e)
		{
			localErr = handleErr(e);	
			succ = false;
			e.printStackTrace();
		}
	
		// After a refusal or an exception, result is still the empty string and localErr carries
		// the message.
		writeAjaxData(succ, localErr, result);
	}
	
	//删除选中文件字
	public void fileWordsDelete()
	{
		Context ctx = WebContextUtil.getEasContext(getRequest());
		LocalErr localErr = null;
		boolean succ = false;
		String id = getRequest().getParameter("id");
		try 
		{
			if (!BaseSettingUtil.isHasPermission(ctx,"cp_odm_FileWords_edit"))
			{
				localErr = new LocalErr();
				localErr.setDesc("没有删除权限");
				succ = false;
				writeAjaxData(succ, localErr, null);        	
				return;
			}
			// Config references are checked before reserved numbers, so a record referenced by
			// both gets the config message.
			if (FileWordsConfigFactory.getLocalInstance(ctx).exists(" where fileWords.id='" + escapeSql(id) + "'")) 
			{
				localErr = new LocalErr();
				localErr.setDesc("文件字已经被引用，不能修改。");
				succ = false;
				writeAjaxData(succ, localErr, null);        	
				return;
			}
			
			if (ReservedNoFactory.getLocalInstance(ctx).exists(" where fileWords.id='" + escapeSql(id) + "'")) 
			{
				localErr = new LocalErr();
				localErr.setDesc("文件字已经被预留");
				succ = false;
				writeAjaxData(succ, localErr, null);        	
				return;
			}
			IFileWords fileWords = FileWordsFactory.getLocalInstance(ctx);
			// Runs only after both reference checks pass. A UuidException raised in the try is
			// reported the same way as the other exceptions.
			fileWords.delete(new ObjectUuidPK(BOSUuid.read(id)));
			succ = true;
		}
		catch (BOSException e) 
		{
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		}
		catch(EASBizException e)
		{
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		}
		catch(UuidException e)
		{
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		}
		writeAjaxData(succ, localErr, null);
	}
	
	//双击加载文件字信息
	public void fileWordsLoad()
	{
		Context ctx = WebContextUtil.getEasContext(getRequest());
		LocalErr localErr = null;
		boolean succ = false;
		Map<String, String> result = new HashMap<String, String>();
		String id = getRequest().getParameter("id");
		try 
		{
			IFileWords fileWords = FileWordsFactory.getLocalInstance(ctx);
			// Reads the record by id and copies its fields into a flat string map for the client.
			FileWordsInfo info = fileWords.getFileWordsInfo(new ObjectUuidPK(BOSUuid.read(id)));
			result.put("id", info.getId().toString());
			result.put("fileWordsName", info.getFileWordsName());
			result.put("fileWordsPre", info.getFileWordsPre());
			result.put("fileNumberPre", info.getFileNumberPre());
			// wordsType goes out as its integer value, the form that fileWordsSave parses back.
			result.put("wordsType", String.valueOf(info.getWordsType().getValue()));
			result.put("fileNumberSuf", info.getFileNumberSuf());
			result.put("seperate", info.getSeperate());
			result.put("numberPre", info.getNumberPre());
			result.put("numberSuf", info.getNumberSuf());
			result.put("fileWordsPreView",info.getFileWordsPreView());
			succ = true;
		}
		catch (BOSException e) 
		{
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		}
		catch(EASBizException e)
		{
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		}
		writeAjaxData(succ, localErr, result);
	}
	
	//设置文件字的启用禁用状态
	public void fileWordsAble()
	{
		Context ctx = WebContextUtil.getEasContext(getRequest());
		LocalErr localErr = null;
		boolean succ = false;
		boolean isUsed = false;
		// result becomes "1" only when the status is written and stays "0" otherwise. succ only
		// reports whether an exception occurred.
		String result = "0";
		if (!BaseSettingUtil.isHasPermission(ctx,"cp_odm_FileWords_edit"))
		{
			localErr = new LocalErr();
			localErr.setDesc("没有修改权限");
			succ = false;
			writeAjaxData(succ, localErr, null);        	
			return;
		}
		String id = getRequest().getParameter("id");
		String op = getRequest().getParameter("op");
		try 
		{
			// Only op "1" checks config references. If a config uses the file word, nothing
			// changes and result stays "0", while succ is still true.
			if (op.equals("1"))
			{
				isUsed = FileWordsConfigFactory.getLocalInstance(ctx).exists(" where fileWords.id='" + escapeSql(id) + "'");
			}
			if (!isUsed)
			{
				IFileWords fileWords = FileWordsFactory.getLocalInstance(ctx);
				// op is parsed as the enum's integer value, and the status is set through the id
				// string.
				fileWords.setStatus(id, IsEnabledEnum.getEnum(Integer.parseInt(op)));
				result = "1";
			}
			succ = true;
		}
		catch (BOSException e) 
		{
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		} 
		catch(UuidException e)
		{
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		}
		catch(EASBizException e)
		{
			localErr = handleErr(e);
			succ = false;
			e.printStackTrace();
		}
		
		writeAjaxData(succ, localErr, result);
	}
		
	//检查当前的系统操作权限
	public void fileWordsCheckPerm()
	{
		Context ctx = WebContextUtil.getEasContext(getRequest());
		
		// perListCheck maps each of these three permission keys to a Boolean for the client, and
		// succ is always true.
		String[] perList=new String[]{"cp_odm_FileWords_edit",
				"cp_odm_ReservedNo_edit",
				"cp_odm_CodingHistory_view"};
		
		Map<String, Boolean> perMap=BaseSettingUtil.perListCheck(perList, ctx, getRequest());
		
		writeAjaxData(true, null, perMap);
	}
	
	/**
	 * Tells whether another file word of the current control unit already has the given preview
	 * text; the fileWordsName parameter carries the preview value from the caller. A non-empty
	 * billId adds id <> billId to the clause, so editing a record does not clash with itself.
	 */
	private boolean isExistsFileWordsPreView(Context ctx, String fileWordsName, String billId) throws EASBizException, BOSException {	
		StringBuffer sql = new StringBuffer(
				"where cu.id='"
						+ ContextUtil.getCurrentCtrlUnit(ctx).getId().toString()
						+ "' and fileWordsPreView ='" + escapeSql(fileWordsName) + "'");
		if (!StringUtils.isEmpty(billId))
		{
			sql.append(" and id <> '" + escapeSql(billId) + "'");
		}
		IFileWords iFileWords = FileWordsFactory.getLocalInstance(ctx);
		return iFileWords.exists(sql.toString());
	 }
	
	/**
	 * Same clause as the preview check but matched on fileWordsName. An empty or null billId adds
	 * no exclusion, so every record of the control unit is compared.
	 */
	private static boolean isExistsFileWordsName(Context ctx, String fileWordsName, String billId) throws EASBizException, BOSException {
		
		StringBuffer sql = new StringBuffer(
				"where cu.id='"
						+ ContextUtil.getCurrentCtrlUnit(ctx).getId().toString()
						+ "' and fileWordsName ='" + escapeSql(fileWordsName) + "'");
		if (!StringUtils.isEmpty(billId))
		{
			sql.append(" and id <> '" + escapeSql(billId) + "'");
		}
		IFileWords iFileWords = FileWordsFactory.getLocalInstance(ctx);
		return iFileWords.exists(sql.toString());
	}
	
	//转义单引号，防止拼接条件时被注入
	private static String escapeSql(String value)
	{
		// Doubling each single quote keeps the value inside its quoted literal: it's becomes
		// it''s. A null value is returned as null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Both passes of fileWordsList build their executor here, so the count and the page query run
	 * with the same options.
	 */
	private IQueryExecutor getQueryExecutor(IMetaDataPK queryPK, EntityViewInfo viewInfo, Context context)
			throws Exception {
			IQueryExecutor exec=QueryExecutorFactory.getLocalInstance(context,queryPK); 
			exec.setObjectView(viewInfo);
			exec.option().isAutoIgnoreZero = true; 
			// Enum translation is off, and fileWordsList reads isEnable with getInt and chooses
			// the label itself.
			exec.option().isAutoTranslateEnum = false; 
			return exec;
	}
	
}
