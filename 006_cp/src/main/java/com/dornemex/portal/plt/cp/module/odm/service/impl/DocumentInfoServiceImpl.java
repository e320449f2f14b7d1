/*
 * Implements the document service with hand-built SQL run through DbUtil against the business
 * context. Each portal-context method takes that context from the portal context's meta info under
 * the eas_context key. The list query joins documents to their template type and release record
 * and keeps those that reach the current user by person, role or admin org; it then counts and
 * pages the result. The detail, attachment, read-count and read-history methods each run their own
 * query, keyed by document id, source key or release id. getInstance hands out a single shared
 * instance.
 */
package com.dornemex.portal.plt.cp.module.odm.service.impl;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.basedata.org.AdminOrgUnitInfo;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.cp.base.util.LicenseUtil;
import com.dornemex.eas.cp.odm.util.OdmUtil;
import com.dornemex.eas.framework.batchaction.BatchActionUtil;
import com.dornemex.eas.util.ResourceBase;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.plt.cp.common.util.DateTool;
import com.dornemex.portal.plt.cp.common.util.PageList;
import com.dornemex.portal.plt.cm.module.content.dto.AttachmentDTO;
import com.dornemex.portal.plt.cp.module.odm.dto.OdmInfoDTO;
import com.dornemex.portal.plt.cp.module.odm.dto.OdmReadHistoryDTO;
import com.dornemex.portal.plt.cp.module.odm.service.DocumentInfoService;

import java.sql.Blob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 公文信息服务实现类
 *
 */
public class DocumentInfoServiceImpl implements DocumentInfoService {

	protected Logger log = LoggerFactory.getLogger(getClass());
	
    /**
     * Prefix joined to the resource keys of the license error texts looked up through
     * ResourceBase.
     */
    public static final String strResource = "com.dornemex.eas.framework.FrameWorkResource.";

    /**
     * Private so the only instance comes from getInstance.
     */
    private DocumentInfoServiceImpl()
    {
    }

    private static DocumentInfoService instance = null;

    /**
     * Synchronized so two first callers cannot both see null and build separate instances; later
     * calls return the same object.
     */
    public static synchronized DocumentInfoService getInstance()
    {
        if(instance == null)
            instance = new DocumentInfoServiceImpl();
        return instance;
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value)
    {
        // Null stays null, and concatenating it into SQL then writes the text null.
        return value == null ? null : value.replace("'", "''");
    }

	public boolean checkExistDocInType(PortalContext ctx, String templateTypeId)throws Exception{
        
        StringBuffer existDocSql = new StringBuffer();

        existDocSql.append("select count(1) from t_bas_documentinfo A ")
        .append(" inner join T_BAS_TemplateType B on B.FID=A.FTemplateTypeId")
        .append(" inner join CT_ODM_ReleasePortlet C on C.Cfbillid=A.Fsourcepk")
        .append(" where B.FID = ?");
        
        return false;
    }

	/**
     * 公文列表
     */
	public PageList queryPageOdmList(PortalContext ctx,Map params) throws Exception {
		
		int total = 0;
		int pageNo = 0;
		int totalPage = 0;
		int pageSize = 0;
		int currentPage = 0;

		// All four parameters are cast to String. page and pageSize default to 1 and 20 when
		// missing or empty, and non-numeric text makes parseInt throw NumberFormatException.
		String page = (String) params.get("page");
		String pageSizeStr = (String) params.get("pageSize");
		String typeId = (String) params.get("typeId");
		String keyWord = (String) params.get("keyWords");
		
		if (page == null || page.equals(""))
			page = "1";
		if (pageSizeStr == null || pageSizeStr.equals(""))
			pageSizeStr = "20";

		pageNo = Integer.parseInt(page);
		pageSize = Integer.parseInt(pageSizeStr);
		PageList resultList = new PageList();
		Context context = (Context) ctx.getMetaInfo().get("eas_context");
		
		UserInfo  userInfo=ContextUtil.getCurrentUserInfo(context);
		AdminOrgUnitInfo adminOrgUnitInfo =ContextUtil.getCurrentAdminUnit(context);
		Set<String> set= OdmUtil.getCurrentAllRoleIds(context);
		// The current user's role ids are joined with commas and later placed unchanged inside the
		// role branch's IN list.
		String ids= OdmUtil.hashSetToStr(set,",");
		
		StringBuffer sql = new StringBuffer();
		
		// Placeholders used when the context has no user linked to a person, so the three receiver
		// branches still form valid SQL but match only rows stored with these values.
		String receiverID="'administrator'";
		String roleId="'administrator'";
		String adminOrgIdID="administrator";
		
		if(userInfo!=null && userInfo.getPerson()!=null && userInfo.getPerson().getId()!=null){
			// receiverID closes the quoted id and adds an OR, so inside the person branch's
			// parentheses a row matches the current person or a release flagged to push to all
			// people. adminOrgUnitInfo must be non-null here or getId throws NullPointerException.
			receiverID="'"+userInfo.getPerson().getId().toString()+"' or TABLE1.FIsPushAllPerson=1";
			roleId=(ids==null || "".equals(ids))?roleId:ids;
			adminOrgIdID=adminOrgUnitInfo.getId().toString();
		}
		// Three UNION ALL branches select the same document columns, reached through a person,
		// role or admin-org receiver row. The outer DISTINCT folds identical rows from several
		// branches into one. The join to T_PM_User adds the last updater's name and drops
		// documents whose updater has no user row.
		sql.append("SELECT DISTINCT TABLEALL.*,D.FName_L2 AS createUser FROM (");
		sql.append("  SELECT DISTINCT TABLE1.* FROM CT_ODM_ReceivePerson F,")
			.append("\t( SELECT DISTINCT ")
			.append("\tA.fid,A.Ftitle,A.Fdocnumber,A.Fformid,A.Fsourcepk,A.FDocumentOrgName,A.Fcreatetime,A.FLastUpdateUserID")
			.append("\t,B.Fname_L2 AS TYPENAME,B.fid AS TYPE_ID ,B.FNAME_L2 AS TYPE_NAME")
			.append("\t,C.Fid AS portletId,C.FIsPushAllPerson")
			.append("\tFROM t_bas_documentinfo A")
			.append("\tLEFT JOIN T_BAS_TemplateType B ON B.FID=A.FTemplateTypeId")
			.append("\tLEFT JOIN CT_ODM_ReleasePortlet C ON C.Cfbillid=A.Fsourcepk) TABLE1 ")
			.append("\tWHERE F.CFPortletId=TABLE1.portletId AND (F.CFReceiverID = "+receiverID+")")
			.append("\tUNION ALL")
			.append("  SELECT DISTINCT TABLE1.* FROM T_ODM_ReceiveRole G,")
			.append("\t( SELECT DISTINCT ")
			.append("\t A.fid,A.Ftitle,A.Fdocnumber,A.Fformid,A.Fsourcepk,A.FDocumentOrgName,A.Fcreatetime,A.FLastUpdateUserID")
			.append("\t,B.Fname_L2 AS TYPENAME,B.fid AS TYPE_ID ,B.FNAME_L2 AS TYPE_NAME")
			.append("\t,C.Fid AS portletId,C.FIsPushAllPerson")
			.append("\tFROM t_bas_documentinfo A")
			.append("\tLEFT JOIN T_BAS_TemplateType B ON B.FID=A.FTemplateTypeId")
			.append("\tLEFT JOIN CT_ODM_ReleasePortlet C ON C.Cfbillid=A.Fsourcepk) TABLE1 ")
			.append("\tWHERE G.FPortletId=TABLE1.portletId AND G.FRoleId in ("+roleId+")")
			.append("\tUNION ALL")
			.append("  SELECT DISTINCT TABLE1.* FROM T_ODM_ReceiveAdmin H,")
			.append("\t( SELECT DISTINCT ")
			.append("\tA.fid,A.Ftitle,A.Fdocnumber,A.Fformid,A.Fsourcepk,A.FDocumentOrgName,A.Fcreatetime,A.FLastUpdateUserID ")
			.append("\t,B.Fname_L2 AS TYPENAME,B.fid AS TYPE_ID ,B.FNAME_L2 AS TYPE_NAME")
			.append("\t,C.Fid AS portletId,C.FIsPushAllPerson ")
			.append("\tFROM t_bas_documentinfo A")
			.append("\tLEFT JOIN T_BAS_TemplateType B ON B.FID=A.FTemplateTypeId")
			.append("\tLEFT JOIN CT_ODM_ReleasePortlet C ON C.Cfbillid=A.Fsourcepk) TABLE1 ")
			.append("\tWHERE H.FPortletId=TABLE1.portletId AND H.FAdminOrgIdID='"+adminOrgIdID+"'")
			.append(") TABLEALL ,T_PM_User D ");
			sql.append(" WHERE TABLEALL.FLastUpdateUserID=D.FID ");
		
		if (null != typeId && !"".equals(typeId)) {
			// Both filters go through escapeSql so a quote stays inside the literal; the keyword
			// matches anywhere in the title.
			sql.append(" AND TABLEALL.TYPE_ID='" + escapeSql(typeId) + "' ");
		}
		
		if (null != keyWord && !"".equals(keyWord)) {
			sql.append(" AND TABLEALL.FTitle like '%" + escapeSql(keyWord) + "%'  ");
		}
		
		IRowSet countRowSet = null;
		// The count wraps the filtered query before ORDER BY is appended, so the count query
		// carries no ordering.
		String countSql = " select count(1) from ( " + sql.toString()+ " )  AAA ";
		
		// Errors from the count query propagate as they are, outside the try below.
		countRowSet = DbUtil.executeQuery(context, countSql);
		if (countRowSet.next()) {
			total = countRowSet.getInt(1);
			log.debug("record total is："+total);
		}
		// Integer division truncates toward zero: 45 rows at 20 per page gives 44/20+1 = 3 pages,
		// and 0 rows gives -1/20+1 = 1 page. The clamps below therefore leave pageNo between 1 and
		// totalPage. A pageSize of 0 throws ArithmeticException here.
		totalPage = (total - 1) / pageSize + 1;
		log.debug("total page is:"+totalPage);
		if (pageNo > totalPage)
			pageNo = totalPage;
		if (pageNo <= 0)
			pageNo = 1;
		currentPage = pageNo;
		resultList.setTotalRowCount(total); // 总个数
		resultList.setCurrentPage(currentPage); // 当前页号
		resultList.setPageSize(pageSize); // 页大小
		try {
			sql.append(" ORDER BY TABLEALL.FCreateTime DESC");
			// The offset is (pageNo - 1) * pageSize, so page 3 at 20 per page skips 40 rows and
			// reads up to 20.
			IRowSet dataSet = DbUtil.executeQuery(context, sql.toString(),(pageNo - 1) * pageSize, pageSize);
			while (dataSet.next()) {
				OdmInfoDTO se = new OdmInfoDTO();
				se.setId(dataSet.getString("FID"));
				se.setTitle(dataSet.getString("Ftitle"));
				se.setNo(dataSet.getString("Fdocnumber"));
				se.setCreateUser(dataSet.getString("createUser"));
				Date createTime = dataSet.getDate("Fcreatetime");
				se.setCreateDate(DateTool.dateToString(createTime,"yyyy-MM-dd HH:mm"));
				se.setTypeName(dataSet.getString("TYPE_NAME"));
				se.setTypeId(dataSet.getString("TYPE_ID"));
				se.setPortletId(dataSet.getString("portletId"));
				resultList.add(se);
			}
		} catch (Exception e) {
			log.error(" DocumentInfoServiceImpl queryOdmList sql=" + sql.toString(), e);
			// Passes on only e.getCause(), which is null when the exception has no cause.
			throw new DataAccessException(e.getCause());
		}
		return resultList;
	}
	
	/**
     * 获取公文信息
     */
	public OdmInfoDTO getOdmInfo(PortalContext ctx, String id,String sourcePK,String callBackUrl)
			throws Exception {
		// Only documents whose template type has the odm package name and that have a release
		// record qualify. id and sourcePK each add a filter only when non-empty; with both empty,
		// whichever qualifying row the database returns first is used.
		Context context = (Context)ctx.getMetaInfo().get("eas_context");
		StringBuffer sql = new StringBuffer();
		sql.append(" select A.fid,A.Ftitle,A.Fdocnumber,A.Fformid,  ")
		 .append("     A.Fsourcepk,A.FDocumentOrgName,A.Fcreatetime  ")
		 .append("       ,B.Fname_L2 as TYPENAME,B.fid as TYPE_ID ,B.FNAME_L2 as TYPE_NAME  ")
		 .append("       ,C.Fid as portletId,C.Fcreatetime as releaseDate   ")
		 .append("       ,D.FNAME_L2 as createUser ")
		 .append("       ,E.Fid as personId   ")
		 .append("    from t_bas_documentinfo A  ")
		 .append("     left join T_BAS_TemplateType B on B.FID=A.FTemplateTypeId    ")
		 .append("     left join CT_ODM_ReleasePortlet C on C.Cfbillid=A.Fsourcepk  ")
		 .append("     left join T_PM_User   D on A.Flastupdateuserid =D.Fid        ")
		 .append("     left join T_BD_Person E on E.FID=D.Fpersonid                 ")
		 .append("     where 1=1    ")
		 .append("       and B.FPackageName ='com.dornemex.eas.cp.odm'  ")
		 .append("       and C.fid is not null    ");

		if (null != id && !"".equals(id)) {
			sql.append(" and A.fid='" + escapeSql(id) + "' ");
		}
		if (null != sourcePK && !"".equals(sourcePK)) {
			sql.append(" and A.FSourcePK='" + escapeSql(sourcePK) + "' ");
		}

		IRowSet dataSet = DbUtil.executeQuery(context, sql.toString());
		// Only the first row is read; no match gives an empty DTO rather than null.
		if (dataSet.next()) {
			OdmInfoDTO se = new OdmInfoDTO();
			se.setId(dataSet.getString("FID"));
			se.setTitle(dataSet.getString("Ftitle"));
			se.setNo(dataSet.getString("Fdocnumber"));
			se.setCreateUser(dataSet.getString("createUser"));
			Date createTime = dataSet.getDate("Fcreatetime");
			Date releaseDate = dataSet.getDate("releaseDate");
			se.setCreateDate(DateTool.dateToString(createTime,"yyyy-MM-dd HH:mm"));
			se.setReleaseDate(DateTool.dateToString(releaseDate,"yyyy-MM-dd HH:mm"));
			se.setTypeName(dataSet.getString("TYPE_NAME"));
			se.setTypeId(dataSet.getString("TYPE_ID"));
			String portletId = dataSet.getString("portletId");
			dataSet.getString("Fsourcepk");
			se.setPortletId(portletId);
			// A second query counts this release's receivers marked as read.
			int readCount=this.getreadCount(ctx, portletId);
			se.setReadCount(readCount+"");
			se.setFsourcepk(dataSet.getString("Fsourcepk"));
			return se;
		} else
			return new OdmInfoDTO();
	}
	
	/**
     * 读取单据附件的文件数据，没有时返回 null
     */
	public byte[]getOdmInfoData(PortalContext ctx,String id) throws Exception{
		Context context = (Context)ctx.getMetaInfo().get("eas_context");
		// When the bill has several attachment rows, only the first one returned is read.
		String sql = "select FileData from t_bas_billattachment where fbillId='"+escapeSql(id)+"'";
		IRowSet rows = DbUtil.executeQuery(context, sql);
		
		Blob blob = null;
		if (rows.next()) {
			blob = rows.getBlob(1);
		}
		byte[] b = null;
		if(null != blob){
			// Blob positions start at 1. The length passes through a String to an Integer, so a
			// blob longer than Integer.MAX_VALUE bytes throws NumberFormatException.
			b = blob.getBytes(1, Integer.valueOf(String.valueOf(blob.length())));
		}
		
		
		// Null when there is no row or the column is null.
		return b;
	}
	
	/**
	 * Counts the release's receive-person rows with CFIsRead '1'. Unlike recordReadCount, it needs
	 * no matching admin org row; it returns 0 if the count query yields no row.
	 */
	public int getreadCount(PortalContext ctx,String portletId) throws Exception {
		int result=0;
		Context context = (Context)ctx.getMetaInfo().get("eas_context");
		StringBuffer sql= new StringBuffer();
		sql.append("  select count(1) as readCount  ")
		   .append("   from CT_ODM_ReceivePerson  a ")
		   .append("    where 1=1                   ")
		   .append("     and a.CFIsRead='1'         ")
		   .append("     and a.CFPortletid='"+escapeSql(portletId)+"'  ");
		
		IRowSet countRowSet = null;
		countRowSet = DbUtil.executeQuery(context, sql.toString());
		if (countRowSet.next()) {
			result = countRowSet.getInt(1);
		} 
		return result;
	}
    

	
	/**
     * 获取附件列表
     */
	public List queryAttachmentList(PortalContext ctx,String fboid) throws Exception {
		Context context = (Context)ctx.getMetaInfo().get("eas_context");
		List list = new ArrayList();
		StringBuffer sql = new StringBuffer();
		// Attachments reach the business object through T_BAS_BoAttchAsso, and rows whose simple
		// name is 'b' are left out. The filter on B.fboid rejects rows without an association, so
		// the LEFT JOIN keeps only linked attachments.
		sql.append(" select B.fboid as fid, A.fid as fattachmentid  ")
		 .append("   ,A.fsize  ,A.fname_l2 as fattachmentName,A.fsimplename,A.ftype  ")
		 .append(" from t_bas_Attachment A  ")
		 .append(" left join T_BAS_BoAttchAsso B on A.Fid=B.fattachmentid   ")
		 .append(" where 1=1  ").append(" and fsimplename !='b'");
		sql.append("    and B.fboid='" + escapeSql(fboid) + "'");
		try {
			IRowSet dataSet = DbUtil.executeQuery(context, sql.toString());			
			
			while (dataSet.next()) {
				AttachmentDTO se = new AttachmentDTO();
				se.setId(dataSet.getString("fattachmentid"));
				se.setSimplename(dataSet.getString("fsimplename"));
				se.setAttachmentName(dataSet.getString("fattachmentName"));
				se.setType(dataSet.getString("ftype"));
				se.setFileSize(dataSet.getString("fsize"));
                list.add(se);
			}

		} catch (Exception e) {
			log.error(" DocumentInfoServiceImpl queryAttachmentList sql="+ sql.toString(), e);
			// Wraps the whole exception, unlike queryPageOdmList, which passes on only the cause.
			throw new DataAccessException(e);
		}
		return list;
	}

	/**
     * 记录阅读次数与阅读人
     */
	public void recordReaded(PortalContext ctx, String portletId)throws Exception {
		Context context = (Context)ctx.getMetaInfo().get("eas_context");
		// Marking the read is left entirely to OdmUtil.recordRead for the given release id.
		OdmUtil.recordRead(context, portletId);
	}
	
    /**
     * 验证权限、license
     * @param ctx 对应context
     * @param billId 单据id
     * @return 错误信息
     */
    public String checkPermissionAndLicense(Context ctx,String billId) {
    	// An empty string means allowed and any other text is the message to show; a null context
    	// returns allowed without any check.
    	if(null == ctx){
    		return "";
    	}
    	boolean isAdmin= false;
    	
    	String licenseUrl="/easweb/cp/odm/odmList.jsp";	
    	
		// getCurrentUserInfo's result is dereferenced directly; a user with no linked person stops
		// here with a message.
		PersonInfo personInfo=ContextUtil.getCurrentUserInfo(ctx).getPerson();
		if(personInfo!=null  && personInfo.getId()!=null){
			isAdmin=false;
		}else{
			isAdmin=true;
			return "该用户没有关联职员，不能操作此功能！";
		}
		StringBuffer resultMsg= new StringBuffer();
		if(!isAdmin){
			try {
    			//权限
    		    if(!"".equals(billId)){
    		    	// An empty billId skips this query. Otherwise, having no receive-person row
    		    	// for this person on the bill's releases means no view permission.
    		    	String hasPer=this.checkPermission(ctx, billId);
    		    	if("".equals(hasPer)){
    		    		return "该用户没有查看权限！";
    		    	}   	
    		    }
    			//license
    		    int result = LicenseUtil.checkLicence(ctx, licenseUrl);
				if (result == 1)
				{
				}else{
					Locale local = null;
					if(ctx!= null){
						local = ctx.getLocale();
					}
					// Codes 4 and 2 get a resource text plus the module name. Any other code but 1
					// leaves resultMsg empty, so the method returns the empty string.
					if (result == 4){	
						resultMsg.append(ResourceBase.getString(strResource + "Error_License_Invalid", local)).append("，对应的license模块名称：CBP_ODM");
					}else{
						if (result == 2){	
							resultMsg.append(ResourceBase.getString(strResource+"Error_License_NO_SURPLUS",local)).append("，对应的license模块名称：CBP_ODM");
						}
					}
					return resultMsg.toString();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				// An exception in either check becomes a message built by BatchActionUtil, so
				// these checks do not throw out of the method.
				return BatchActionUtil.getExceptionMsg(ctx, e1)+"，对应的license模块名称：CBP_ODM";
			}   
		}
		return "";
    }
    
    public String checkPermission(Context ctx,String billId) {   
    	String objId = "";
    	// Needs a user with a linked person, or this throws NullPointerException;
    	// checkPermissionAndLicense checks for that before calling.
    	PersonInfo personInfo=ContextUtil.getCurrentUserInfo(ctx).getPerson();
		String currPerId = personInfo.getId().toString();
		StringBuffer sql = new StringBuffer("");
		sql.append("select a.fid contentid from CT_ODM_ReceivePerson as a ");
		// The subquery finds the releases of the document with this id through its source key, and
		// the outer query keeps this person's receive rows on them.
		sql.append("  where a.CFPortletId in (select b.fid from CT_ODM_ReleasePortlet b left join t_bas_documentinfo c on b.Cfbillid=c.Fsourcepk where c.FID='"+escapeSql(billId)+"')");
		sql.append("  and a.CFReceiverID='"+currPerId+"'");
		try {
			IRowSet dataSet = DbUtil.executeQuery(ctx, sql.toString());
			// Each row overwrites objId, so the last row's id is returned; no row or a query error
			// returns the empty string.
			while (dataSet.next()) {
				objId = dataSet.getString("contentid");
			}
		} catch (Exception e) {
			e.printStackTrace();
			objId = "";
		}
    	return objId;
    }

	// 查询前 pageSize*pageNo 条已读记录，按阅读时间倒序
    private IRowSet recordReadSet(Context ctx, int pageSize, int pageNo,String portletId){
    	// Returns null for a null or empty portletId, or when the query throws BOSException;
    	// callers must check.
    	IRowSet rowSet = null;
    	if(portletId!=null && !"".equals(portletId)){
    		StringBuffer sql_read= new StringBuffer("");
    		// Fetches only the first pageSize*pageNo reads, newest first: 30 rows for page 3 at 10
    		// per page. The caller skips the earlier pages. Inner joins drop reads whose receiver
    		// lacks a person, user or admin org row.
    		sql_read = new StringBuffer("SELECT DISTINCT TOP "+(pageSize*pageNo)+" a.fid AS afid,a.CFReceiverID AS receiverID,a.CFReadTime AS readTime,b.Fname_l2 AS receiverName,c.FPersonId AS cpersonid," +
    				"c.Fname_l2 AS UserName,d.FNumber AS adminNumber,d.FName_l2 AS adminName ");    		
    		sql_read.append(" FROM CT_ODM_ReceivePerson AS a ");
    		sql_read.append(" INNER JOIN T_BD_Person AS b ON a.CFReceiverID=b.fid ");
    		sql_read.append(" INNER JOIN T_PM_User AS C ON C.FPersonId=b.fid ");
    		sql_read.append(" INNER JOIN T_ORG_Admin AS d ON a.FReadedPersonAdminOrgId = d.FID ");
    		sql_read.append(" WHERE a.CFPortletid='"+escapeSql(portletId)+"' AND a.CFIsRead='1' ");    		
    		sql_read.append(" ORDER BY a.CFReadTime DESC ");
			try {
				rowSet = DbUtil.executeQuery(ctx, sql_read.toString());
			} catch (BOSException e) {
				e.printStackTrace();
			}
		}
    	return rowSet;
    	
    }
	
	/******************************************************************************
     * 
     * 功能 查询公文阅读记录（先准备这些数据）
     * @param ctx 对应context
     * @param pageSize 每页大小
     * @param pageNo 页码
     * @param portletId 目录Id（用来查询条件）
     * @return 返回公文阅读记录
     * @throws Exception
     * 
    ******************************************************************************/
	public List<OdmReadHistoryDTO> queryDocumentReadHistoryList(Context ctx, int pageSize, int pageNo,String portletId) throws Exception {
    	List<OdmReadHistoryDTO> listRet = new ArrayList<OdmReadHistoryDTO>();
    	IRowSet rowSet = recordReadSet(ctx, pageSize, pageNo, portletId);
		try {
			int i = 0;
			// A null row set gives an empty list.
			while(rowSet != null && rowSet.next()){
				// 跳过前几页的记录，之后的每一行都加入结果
				if(i == (pageNo -1)*pageSize){
					Object strReadTime1 = rowSet.getObject("readTime");		
					String strReadTime = String.valueOf(strReadTime1);
					// The read time's text keeps its first 19 characters; shorter text, including
					// "null" for a missing value, becomes empty.
					if (strReadTime != null && strReadTime.length() >= 20) {
						strReadTime = strReadTime.substring(0, 19);
					} else {
						strReadTime = "";
					}
					OdmReadHistoryDTO readHistoryDTO = new OdmReadHistoryDTO();
					readHistoryDTO.setReceiverID(rowSet.getString("receiverID"));
					readHistoryDTO.setReceiverName(rowSet.getString("receiverName"));
					readHistoryDTO.setUserName(rowSet.getString("userName")); // 姓名
					readHistoryDTO.setReadTime(strReadTime);
					readHistoryDTO.setAdminName(rowSet.getString("adminName"));
					readHistoryDTO.setAdminNumber(rowSet.getString("adminNumber"));
					listRet.add(readHistoryDTO);
					continue;
				}
				i++;
			}
		} catch (SQLException e) {
			log.info("queryDocumentReadHistoryList exec==="+ e.getMessage());
			// A SQLException from reading rows is logged at info level and rethrown wrapped in a
			// plain Exception.
			throw new Exception(e);
		}
		return listRet;
    }
	
	/******************************************************************************
     * 
     * 功能 查询公文阅读人数（先准备这些数据）
     * @param ctx 对应context
     * @param portletId 目录Id（用来查询条件）
     * @return 返回公文阅读人数
     * 
    ******************************************************************************/
	public int recordReadCount(Context ctx,String portletId) {
		// Counts the release's reads that have a matching admin org row, as recordReadSet
		// requires, but not the person and user rows the history query also joins. Returns 0 for
		// an empty portletId, no row, or a SQLException or BOSException.
		if(portletId!=null && !"".equals(portletId)){
    		StringBuffer sql_read= new StringBuffer("");
    		sql_read = new StringBuffer("select count(a.fid) as readCount from CT_ODM_ReceivePerson AS a,T_ORG_Admin AS d ");
        	sql_read.append(" where a.CFPortletid='"+escapeSql(portletId)+"' and a.CFIsRead='1' ");
			sql_read.append(" AND a.FReadedPersonAdminOrgId = d.FID ");
			try {
				IRowSet rowSet = DbUtil.executeQuery(ctx, sql_read.toString());
				if(null != rowSet){
					if(rowSet.next()){
						return rowSet.getInt("readCount");
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (BOSException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
}
