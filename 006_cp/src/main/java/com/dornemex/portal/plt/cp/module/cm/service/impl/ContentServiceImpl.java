/*
 * Serves the portal's content pages from the content-management tables: single articles with their
 * attachments, related links and read counts, and paged lists limited to what the current user may
 * read. Most public methods take the platform Context from the PortalContext meta-info under
 * "eas_context". They then use it both for raw SQL through DbUtil and for entity queries through
 * the factories. The paged lists share one pattern: build a filter or SQL, cut it at ORDER BY to
 * wrap a count query, clamp the page number, then fetch one page and map its rows to ContentDTO
 * objects. Read tracking rests on t_cm_reader rows, which updateClicks inserts and the view and
 * list methods count.
 */
package com.dornemex.portal.plt.cp.module.cm.service.impl;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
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
import com.dornemex.eas.base.attachment.AttachmentInfo;
import com.dornemex.eas.base.attachment.common.AttachmentManagerFactory;
import com.dornemex.eas.base.attachment.common.AttachmentServerManager;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.basedata.master.util.StringUtil;
import com.dornemex.eas.basedata.org.AdminOrgUnitCollection;
import com.dornemex.eas.basedata.org.AdminOrgUnitInfo;
import com.dornemex.eas.basedata.person.PersonFactory;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.base.common.fme.ConvertUtil;
import com.dornemex.eas.cp.eip.cm.CMClassCollection;
import com.dornemex.eas.cp.eip.cm.CMClassFactory;
import com.dornemex.eas.cp.eip.cm.CMClassInfo;
import com.dornemex.eas.cp.eip.cm.CMContentFactory;
import com.dornemex.eas.cp.eip.cm.CMContentInfo;
import com.dornemex.eas.cp.eip.cm.CMReaderCollection;
import com.dornemex.eas.cp.eip.cm.CMReaderFactory;
import com.dornemex.eas.cp.eip.cm.CMReaderInfo;
import com.dornemex.eas.cp.eip.cm.CMRelateDocCollection;
import com.dornemex.eas.cp.eip.cm.CMRelateDocFactory;
import com.dornemex.eas.cp.eip.cm.CMRelateDocInfo;
import com.dornemex.eas.cp.eip.cm.ContentManageFactory;
import com.dornemex.eas.cp.eip.cm.ICMClass;
import com.dornemex.eas.cp.eip.cm.ICMContent;
import com.dornemex.eas.cp.eip.cm.ICMReader;
import com.dornemex.eas.cp.eip.cm.ICMRelateDoc;
import com.dornemex.eas.cp.eip.cm.IContentManage;
import com.dornemex.eas.cp.eip.cm.web.ContentResourceHandle;
import com.dornemex.eas.cp.eip.cm.web.util.CmUtil;
import com.dornemex.eas.cp.eip.de.web.DocumentOperater;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.plt.cp.common.util.CMContentImgHandle;
import com.dornemex.portal.plt.cp.common.util.DateTool;
import com.dornemex.portal.plt.cp.common.util.PageList;
import com.dornemex.portal.plt.cm.module.content.dto.AttachmentDTO;
import com.dornemex.portal.plt.cp.module.cm.dto.ColumnDTO;
import com.dornemex.portal.plt.cp.module.cm.dto.ContentDTO;
import com.dornemex.portal.plt.cp.module.cm.dto.RelateDocDTO;
import com.dornemex.portal.plt.cp.module.cm.service.ColumnsService;
import com.dornemex.portal.plt.cp.module.cm.service.ContentService;

import java.io.File;
import java.net.URLEncoder;
import java.sql.Blob;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 内容相关处理
 */
public class ContentServiceImpl implements ContentService {

	/**
	 * Named after the runtime class, so log lines show the concrete implementation.
	 */
	protected Logger log = LoggerFactory.getLogger(getClass());

	/**
	 * Private, so instances come only from getInstance.
	 */
	private ContentServiceImpl() {
	}

	/**
	 * Lazily created shared instance; it holds no per-request state, since every method works only
	 * on its arguments.
	 */
	private static ContentService instance = null;

	/**
	 * Synchronized so two threads making the first call cannot both see null and build two
	 * instances.
	 */
	public static synchronized ContentService getInstance() {
		if (instance == null) {
			instance = new ContentServiceImpl();
		}
		return instance;
	}

	/**
	 * 单引号转义，用于拼接到SQL字符串常量中
	 */
	private static String escapeSql(String value) {
		// A null input returns null. A caller that puts it between quotes then gets the literal
		// text null in its SQL.
		if (value == null) {
			return null;
		}
		// Doubling each single quote keeps the value inside its string literal, e.g. O'Neil
		// becomes O''Neil, which the database reads back as one quote.
		return value.replace("'", "''");
	}
	
	/**
	 * 根据传入的文章id自动判断所有分栏数据的点击日志，往阅读日志表中添加记录
	 * @param content 文章
	 * @param ctx 门户上下文
	 * @return 添加成功返回 当前文章的点击数量，否则返回-1
	 * @throws Exception
	 */
	@Override
	public int updateClicks(ContentDTO content,PortalContext ctx) throws Exception{
		// Status "2" is the published state. For any other status the count already in the DTO is
		// returned and no reader row or table update happens.
		if(!"2".equals(content.getStatus())){
			return content.getClicks();//只有已发布的可以增加点击数
		}
		// The reader row is keyed by the logged-in user's name and the name of the context's
		// current admin unit, not by ids.
		Context context=(Context) ctx.getMetaInfo().get("eas_context");
		String username=ContextUtil.getCurrentUserInfo(context).getName();
		String Dep=ContextUtil.getCurrentAdminUnit(context).getName();
		int result=0;
		// A missing user name or department name gives the documented failure value -1.
		if(content==null||username==null||Dep==null){
			return -1;
		}
		String fid=content.getId();
		EntityViewInfo tempEVI=new EntityViewInfo();
		FilterInfo filterInfo=new FilterInfo();
		// The three equality items together decide whether this user, from this department, has
		// already been recorded for this content. Only a first visit per triple counts.
		filterInfo.getFilterItems().add(new FilterItemInfo("contentID",fid,CompareType.EQUALS));
		filterInfo.getFilterItems().add(new FilterItemInfo("reader",username,CompareType.EQUALS));
		filterInfo.getFilterItems().add(new FilterItemInfo("readerDep",Dep,CompareType.EQUALS));
		tempEVI.setFilter(filterInfo);
		CMReaderCollection con=CMReaderFactory.getLocalInstance(context).getCollection(tempEVI);
		// The new count is derived from the clicks carried in the DTO, not re-read from the table.
		int click=content.getClicks();
		if(con==null||con.size()==0){
			ICMReader iCMReader=CMReaderFactory.getLocalInstance(context);
			CMReaderInfo info=new CMReaderInfo();
			// BOSUuid.read turns the string id back into the entity's uuid type; the read time is
			// the current server time.
			info.setContentID(BOSUuid.read(fid));
			info.setReader(username);
			info.setReaderDep(Dep);
			new Date();
			info.setReadTime(new Timestamp(System.currentTimeMillis()));
			iCMReader.addnew(info);
			// Both branches give the stored count plus one. For example, clicks 5 becomes 6 and
			// clicks 0 becomes 1, and that value is both returned and written below.
			if(click!=0){
				result=++click;
			}else{
				click=1;
				result=click;
			}
			
			// Writes the new count into FClicks so list queries that read that column see it.
			String updateSql="update T_CM_Content set FClicks= "+click+" where FID='"+fid+"'";
			DbUtil.execute(context, updateSql);
		}else{
			// A repeat visit by the same user and department leaves the count unchanged and
			// returns it.
			result=click;
		}
		return result;
	}

	/**
	 * 获取新闻, 获取文档内容
	 */
	@Override
	public ContentDTO getViewContent(PortalContext ctx, String docId,String callBackUrl) throws Exception {
		// Defaults isConvert to true, so a missing SWF preview is requested whenever a callback
		// URL is given.
		return  getViewContent(ctx, docId,callBackUrl,true);
	}
	
	/**
	 * Loads one content row joined with its column, class and creator names, fills a ContentDTO,
	 * and resolves the cover image. It then either inlines the document body or finds, or starts
	 * building, an SWF preview. With no matching row it returns an empty ContentDTO rather than
	 * null.
	 */
	@Override
	public ContentDTO getViewContent(PortalContext ctx, String docId,String callBackUrl,boolean isConvert) throws Exception {
		Context context=(Context) ctx.getMetaInfo().get("eas_context");
		StringBuffer sql = new StringBuffer();
		sql.append(" select A.* ,B.FNAME_L2 as columnName, C.Fname_L2 as className  ");
		sql.append(" ,D.FNAME_L2 as userName,B.fcolumnType  ");
		sql.append("   from T_CM_Content  A    ");
		sql.append("  left join T_CM_Column  B on B.fid=A.FCOLUMNID ");
		sql.append("  left join T_CM_Class   C on C.fid=A.FCLASSID  ");
		sql.append("   left join T_PM_User   D on D.Fid=A.Fcreatorid ");
		sql.append("  where A.fid=?");
		try {
			IRowSet dataSet = DbUtil.executeQuery(context,sql.toString(),new String[]{docId});
			if (dataSet.next()) {
				ContentDTO se=new ContentDTO();
				se.setId(dataSet.getString("FID"));
				se.setTitle(dataSet.getString("FTITLE"));
				se.setSummary(dataSet.getString("fsummary"));
				se.setKeyWord(dataSet.getString("FKEYWORD"));
				se.setCreateName(dataSet.getString("userName"));
				java.util.Date createTime=dataSet.getDate("FCREATETIME");
				// The same creation time is kept in three text formats, full, Chinese-style and
				// date-only, so pages can choose one without formatting it again.
				se.setCreateTime(DateTool.dateToString(createTime,"yyyy-MM-dd HH:mm:ss"));
				se.setCreateTime2(DateTool.dateToString(createTime,"yyyy年MM月dd日 HH:mm"));
				se.setCreateTime3(DateTool.dateToString(createTime,"yyyy-MM-dd"));
				se.setCanCopy(String.valueOf(dataSet.getInt("FCANCOPY")));
				String fileId=dataSet.getString("ffile");
				se.setFileId(fileId);
				// Default image used when the content has no ffile, when no attachment is bound to
				// it, or when the image path comes back empty.
				String imgPath="/plt_cp/res/img/defalt.png";
				if(fileId!=null){
					// ffile is a business id: getShowImg finds the attachment bound to it, and the
					// image path is then derived from that attachment's own id.
					AttachmentInfo info = getShowImg(ctx, fileId);
					System.out.println("AttachmentInfo info: " + (info!=null));
					if(info!=null){
						imgPath = CMContentImgHandle.getImgFilePath(info.getId().toString(),context);
						System.out.println("imgPath: " + imgPath);
						if(imgPath=="")
							imgPath="/plt_cp/res/img/defalt.png";
					}
				}
				se.setFilePath(imgPath);
				se.setColumnName(dataSet.getString("columnName"));
				se.setClassName(dataSet.getString("className"));
				se.setDisplayNew(dataSet.getString("fpicdisplay"));
				se.setColumnType(dataSet.getString("fcolumnType"));
				String contType=dataSet.getString("fcontenttype");
				EntityViewInfo tempEVI=new EntityViewInfo();
				FilterInfo filterInfo=new FilterInfo();
				filterInfo.getFilterItems().add(new FilterItemInfo("contentID",dataSet.getString("FID"),CompareType.EQUALS));
				tempEVI.setFilter(filterInfo);
				// The click count shown is the live number of reader rows for this content, not
				// the FClicks column.
				CMReaderCollection con=CMReaderFactory.getLocalInstance(context).getCollection(tempEVI);
				if(con!=null){
					se.setClicks(con.size());
				}else{
					se.setClicks(0);
				}
				
				se.setContenttype(contType);
				
				// Content type "1" gets its body from the document engine as text. Every other
				// type goes down the SWF preview path, and only when isConvert is set.
				if("1".equals(contType)){
					String docContent=getDocInfo(ctx, docId);
					se.setDocContent(docContent);
				}else{
					if(isConvert){
						String id = se.getId();
						// Builds a file name from the id: backslashes and slashes are removed and
						// spaces become '+'. For example, id "ab/c d==" becomes "abc+d==" and then
						// "abc+d==.swf".
						String nameId = id.replace("\\", "");
						nameId = nameId.replace("/", "");
						nameId = nameId.replaceAll(" ","+");
						String toFileName = nameId+".swf";
						String easHome = System.getProperty("EAS_HOME");
						String datePath = ConvertUtil.createPath(createTime);
						try{
							// URL-encoding and then dropping every % keeps the name to letters,
							// digits and a few marks. "abc+d==.swf" becomes "abc2Bd3D3D.swf", and
							// the catch branch makes the same two replacements by hand.
							toFileName = URLEncoder.encode(toFileName, "UTF-8");
							toFileName = toFileName.replaceAll("%", "");
						}catch(Throwable e){
							e.printStackTrace();
							toFileName = toFileName.replaceAll("\\+", "2B");
							toFileName = toFileName.replaceAll("=", "3D");
						}
						// The SWF goes under the deployed web app's resource folder, in a
						// subfolder that ConvertUtil.createPath derives from the creation time.
						// The same datePath builds the public URL set further down.
						String filePath = easHome + "/server/deploy/portal.ear/plt_cp.war/resource/" + datePath;
						String  toFile = filePath + toFileName;
						String  requestID =toFileName;
						File file = new File(toFile);
						// When no SWF exists yet and a callback URL is given, the stored document
						// bytes are sent for conversion under the .doc name. The preview URL stays
						// unset for this call, and conversion errors are only logged.
						if(!file.exists()){
							if(null != callBackUrl && !"".equals(callBackUrl)){
								File fileDir = new File(filePath);
								if(!fileDir.exists()){
									fileDir.mkdirs();
								}
								String fileName = nameId+".doc";
								// getDocInfoData returns null when the document has no stored
								// body, and then no conversion is requested.
								byte[] data = getDocInfoData(ctx, id);
								if(null != data){
									try{
										ConvertUtil.convert(fileName, data, toFile, requestID, callBackUrl);
									}catch (Exception e) {
										log.error("调用SWF文档转换服务失败!", e);
									}
								}
							}
						}else{
							// Set only when the file already exists on disk, so a page can tell a
							// ready preview from a pending one.
							se.setContentSwfUrl("/plt_cp/resource/"+datePath+toFileName);
						}
					}
				}
				se.setIscomment(dataSet.getString("fiscomment"));
				se.setClassId(dataSet.getString("FCLASSID"));
				se.setColumnId(dataSet.getString("FCOLUMNID"));
				se.setStatus(dataSet.getString("fstatus"));
				return se;
			}
		} catch (Exception e) {
			log.error(" ContentServiceImpl getViewContent sql="+sql.toString(), e);
			// Any failure in the query or the mapping is logged with the SQL and rethrown as
			// DataAccessException built from the exception's cause.
			throw new DataAccessException(e.getCause());
		}
		return new ContentDTO();
	}
	
	/**
	 * 获取新闻
	 */
	@Override
	public ContentDTO getViewContent(PortalContext ctx, String docId) throws Exception {
		// Light version of the view: the same joined query and fields, but no cover image,
		// document body or SWF handling. Clicks again come from counting reader rows.
		Context context=(Context) ctx.getMetaInfo().get("eas_context");
		StringBuffer sql = new StringBuffer();
		sql.append(" select A.* ,B.FNAME_L2 as columnName, C.Fname_L2 as className  ");
		sql.append(" ,D.FNAME_L2 as userName,B.fcolumnType  ");
		sql.append("   from T_CM_Content  A    ");
		sql.append("  left join T_CM_Column  B on B.fid=A.FCOLUMNID ");
		sql.append("  left join T_CM_Class   C on C.fid=A.FCLASSID  ");
		sql.append("   left join T_PM_User   D on D.Fid=A.Fcreatorid ");
		sql.append("  where A.fid=?");
		try {
			IRowSet dataSet = DbUtil.executeQuery(context,sql.toString(),new String[]{docId});
			if (dataSet.next()) {
				ContentDTO se=new ContentDTO();
				se.setId(dataSet.getString("FID"));
				se.setTitle(dataSet.getString("FTITLE"));
				se.setSummary(dataSet.getString("fsummary"));
				se.setKeyWord(dataSet.getString("FKEYWORD"));
				se.setCreateName(dataSet.getString("userName"));
				java.util.Date createTime=dataSet.getDate("FCREATETIME");
				se.setCreateTime(DateTool.dateToString(createTime,"yyyy-MM-dd HH:mm:ss"));
				se.setCreateTime2(DateTool.dateToString(createTime,"yyyy年MM月dd日 HH:mm"));
				se.setCreateTime3(DateTool.dateToString(createTime,"yyyy-MM-dd"));
				se.setCanCopy(String.valueOf(dataSet.getInt("FCANCOPY")));
				se.setColumnName(dataSet.getString("columnName"));
				se.setClassName(dataSet.getString("className"));
				se.setColumnType(dataSet.getString("fcolumnType"));
				se.setIscomment(dataSet.getString("fiscomment"));
				se.setClassId(dataSet.getString("FCLASSID"));
				se.setColumnId(dataSet.getString("FCOLUMNID"));
				se.setStatus(dataSet.getString("fstatus"));
				EntityViewInfo tempEVI=new EntityViewInfo();
				FilterInfo filterInfo=new FilterInfo();
				filterInfo.getFilterItems().add(new FilterItemInfo("contentID",dataSet.getString("FID"),CompareType.EQUALS));
				tempEVI.setFilter(filterInfo);
				CMReaderCollection con=CMReaderFactory.getLocalInstance(context).getCollection(tempEVI);
				if(con!=null){
					se.setClicks(con.size());
				}else{
					se.setClicks(0);
				}
				return se;
			}
		} catch (Exception e) {
			log.error(" ContentServiceImpl getViewContent sql="+sql.toString(), e);
			throw new DataAccessException(e.getCause());
		}
		// A missing row yields an empty ContentDTO whose fields are all unset.
		return new ContentDTO();
	}
	
	/**
	 * 获取文档内容
	 */
	@Override
	public String getDocInfo(PortalContext ctx, String docId) throws Exception {
		// Reads the body through DocumentOperater with the platform context and decodes it as
		// UTF-8. A null body gives an empty string rather than an error.
		Context context=(Context) ctx.getMetaInfo().get("eas_context");
		String docContent="";
		DocumentOperater docOp = new DocumentOperater();
        docOp.setContext(context);
        byte[] docBodyContent = docOp.getDocBodyContent(docId);
        if(docBodyContent!=null){
        	docContent = new String(docBodyContent,"UTF-8");
        	log.debug("从文档引擎中获得文档的内容已经成功！");
        }else{
        	docContent="";
        	log.debug("从文档引擎中获得文档的内容失败！");
        }
		return docContent;
	}
	
	/**
	 * Returns the raw document bytes from T_CM_DocumentContent for the given id, or null when no
	 * row exists. getViewContent passes these bytes to the SWF converter.
	 */
	@Override
	public byte[] getDocInfoData(PortalContext ctx, String docId) throws Exception {
		Context context=(Context) ctx.getMetaInfo().get("eas_context");
        String sql = "select FContent from T_CM_DocumentContent WHERE FID = ?";
		IRowSet rows = DbUtil.executeQuery(context,sql,new String[]{docId});
		Blob blob = null;
		byte[] b = null;
		if(rows.next()) { 
			blob = rows.getBlob(1);
			// Blob positions start at 1. The long length is narrowed to int through a string, so a
			// blob longer than Integer.MAX_VALUE bytes makes Integer.valueOf throw
			// NumberFormatException.
			b = blob.getBytes(1, Integer.valueOf(String.valueOf(blob.length())));
		}
		return b;
	}
	
	
	/**
	 * 获取文档的附件列表
	 */
	@Override
	public List getAttachmentList(PortalContext ctx, String docId) throws Exception {
		// Lists the attachments linked to one business object through T_BAS_BoAttchAsso, skipping
		// rows whose fsimplename is 'b'. The id is bound as a parameter.
		Context context=(Context) ctx.getMetaInfo().get("eas_context");
		List list=new ArrayList();
		StringBuffer sql = new StringBuffer();
		sql.append(" select B.fboid as fid, A.fid as fattachmentid  ");
		sql.append("   ,A.fsize  ,A.fname_l2 as fattachmentName,A.fsimplename,A.ftype  ");
		sql.append(" from t_bas_Attachment A  ");
		sql.append(" left join T_BAS_BoAttchAsso B on A.Fid=B.fattachmentid   ");
		sql.append(" where 1=1  ");
		sql.append(" and fsimplename !='b'");
		sql.append("    and B.fboid=?");
		try {
			IRowSet dataSet = DbUtil.executeQuery(context,sql.toString(),new String[]{docId});
			// Each row becomes an AttachmentDTO whose docId is the argument, not the database
			// value; no matches give an empty list.
			while (dataSet.next()) {
				AttachmentDTO se=new AttachmentDTO();
				se.setDocId(docId);
				se.setId(dataSet.getString("fattachmentid"));
				se.setSimplename(dataSet.getString("fsimplename"));
				se.setAttachmentName(dataSet.getString("fattachmentName"));
				se.setType(dataSet.getString("ftype"));
				se.setFileSize(dataSet.getString("fsize"));
				list.add(se);
			}
			return list;
		} catch (Exception e) {
			log.error(" ContentServiceImpl getAttachmentList sql="
					+ sql.toString(), e);
			throw new DataAccessException(e);
		}
	}
	
	/**
	 * 批量获取文档的附件列表
	 */
	@Override
	public List<AttachmentDTO> getAttachmentListByFile(PortalContext ctx, List<String> docIds) throws Exception {
		// Batch form of getAttachmentList for several objects in one query.
		List<AttachmentDTO> list = new ArrayList<AttachmentDTO>();
		// An empty id list returns at once. This also avoids building "in ()" with no
		// placeholders, which would not be valid SQL.
		if (docIds.size() <= 0) {
			return list;
		}
		Context context=(Context) ctx.getMetaInfo().get("eas_context");
		String[] ids = docIds.toArray(new String[docIds.size()]);
		
		//格式化IN的参数占位符
		StringBuilder sb = new StringBuilder();
		// One placeholder per id, then the trailing comma is removed: three ids give "?,?,?", and
		// the ids array binds them in the same order.
		for (String id : ids) {
			sb.append("?").append(",");
		}
		sb.deleteCharAt(sb.length() - 1);
		
		StringBuffer sql = new StringBuffer();
		sql.append(" select B.fboid as fid, A.fid as fattachmentid  ");
		sql.append("   ,A.fsize  ,A.fname_l2 as fattachmentName,A.fsimplename,A.ftype  ");
		sql.append(" from t_bas_Attachment A  ");
		sql.append(" left join T_BAS_BoAttchAsso B on A.Fid=B.fattachmentid   ");
		sql.append(" where 1=1  ");
		sql.append(" and fsimplename !='b'");
		sql.append(" and B.fboid in (" + sb.toString() + ")");
		try {
			IRowSet dataSet = DbUtil.executeQuery(context,sql.toString(),ids);
			while (dataSet.next()) {
				AttachmentDTO se=new AttachmentDTO();
				// Unlike the single-id version, docId comes from fboid, so callers can group the
				// mixed result by document.
				se.setDocId(dataSet.getString("fid"));
				se.setId(dataSet.getString("fattachmentid"));
				se.setSimplename(dataSet.getString("fsimplename"));
				se.setAttachmentName(dataSet.getString("fattachmentName"));
				se.setType(dataSet.getString("ftype"));
				se.setFileSize(dataSet.getString("fsize"));
				list.add(se);
			}
			return list;
		} catch (Exception e) {
			log.error(" ContentServiceImpl getAttachmentList sql="
					+ sql.toString(), e);
			throw new DataAccessException(e);
		}
	}
	
	/**
	 * 获取附件
	 */
	@Override
	public AttachmentDTO getAttachment(PortalContext ctx,String ffileId,String docId,boolean file) throws Exception {
		// Finds an attachment linked to ffileId, bound as fboid, and labels it with the separately
		// passed docId. With file set, the bytes are also downloaded from the attachment server.
		// Returns null when nothing is linked.
		Context context=(Context) ctx.getMetaInfo().get("eas_context");
		StringBuffer sql = new StringBuffer();
		sql.append(" select B.fboid as fid, A.fid as fattachmentid  ");
		sql.append("   ,A.fsize  ,A.fname_l2 as fattachmentName,A.fsimplename,A.ftype  ");
		sql.append(" from t_bas_Attachment A  ");
		sql.append(" left join T_BAS_BoAttchAsso B on A.Fid=B.fattachmentid   ");
		sql.append(" where 1=1  ");
		sql.append(" and fsimplename !='b'");
		sql.append(" and B.fboid=? ");
		try {
			IRowSet dataSet = DbUtil.executeQuery(context,sql.toString(),new String[]{ffileId});
			// Only the first matching row is used; which row comes first depends on the database,
			// since the query has no ORDER BY.
			if (dataSet.next()) {
				AttachmentDTO se=new AttachmentDTO();
				se.setDocId(docId);
				String attachmentId=dataSet.getString("fattachmentid");
				se.setId(attachmentId);
				se.setSimplename(dataSet.getString("fsimplename"));
				se.setAttachmentName(dataSet.getString("fattachmentName"));
				se.setType(dataSet.getString("ftype"));
				se.setFileSize(dataSet.getString("fsize"));
				if(file){
					AttachmentServerManager acm = AttachmentManagerFactory.getServerManager(context);
					byte [] bytes = acm.download(attachmentId);
					se.setFile(bytes);
				}
				return se;
			}else{
				return null;
			}
		} catch (Exception e) {
			log.error(" ContentServiceImpl getAttachmentList sql="
					+ sql.toString(), e);
			throw new DataAccessException(e);
		}
	}
	
	/**
	 * 获取附件
	 */
	@Override
	public AttachmentDTO queryAttachment(PortalContext ctx,String attachmentId) throws Exception {
		// Looks an attachment up by its own id, together with its bytes.
		Context context=(Context) ctx.getMetaInfo().get("eas_context");
		StringBuffer sql = new StringBuffer();
		sql.append(" select  A.fid  ,A.fsize  ");
		sql.append("    ,A.fname_l2 as fattachmentName,A.fsimplename,A.ftype  ");
		sql.append(" from t_bas_Attachment A  ");
		sql.append(" where 1=1  ");
		sql.append(" and A.fsimplename !='b'");
		sql.append("    and A.fid=?");
		// The download runs before and outside the try block. A failed download therefore reaches
		// the caller unwrapped, and the downloaded bytes are dropped when the metadata row is
		// missing or is a 'b' row.
		AttachmentServerManager acm = AttachmentManagerFactory.getServerManager(context);
		byte [] bytes = acm.download(attachmentId);
		try {
			IRowSet dataSet = DbUtil.executeQuery(context,sql.toString(),new String[]{attachmentId});
			if (dataSet.next()) {
				AttachmentDTO se=new AttachmentDTO();
				se.setId(dataSet.getString("FID"));
				se.setSimplename(dataSet.getString("fsimplename"));
				se.setAttachmentName(dataSet.getString("fattachmentName"));
				se.setType(dataSet.getString("ftype"));
				se.setFileSize(dataSet.getString("fsize"));
				se.setFile(bytes);
				return se;
			}else{
				return null;
			}
		} catch (Exception e) {
			log.error(" ContentServiceImpl getAttachmentList sql="
					+ sql.toString(), e);
			throw new DataAccessException(e);
		}
	}

	/**
	 * 获取文档的相关信息列表
	 */
	@Override
	public CMRelateDocCollection getCMRelateDoc(PortalContext ctx, String docId) throws Exception {
		CMRelateDocInfo relateDocInfo = null;
		// Loads related-document entities through the entity layer, using a where clause on
		// contentID with the id's quotes doubled by escapeSql.
		Context context=(Context) ctx.getMetaInfo().get("eas_context");
		ICMRelateDoc iCMRelateDoc = CMRelateDocFactory.getLocalInstance(context);
		String oql = " where contentID = '" + escapeSql(docId) + "'" ;
		// The empty collection made here is replaced at once by the query result.
		CMRelateDocCollection relateDocCollection = new CMRelateDocCollection();
		relateDocCollection = iCMRelateDoc.getCMRelateDocCollection(oql);
		return relateDocCollection;
	}	
	
	/**
	 * 获取文档的相关信息列表
	 */
	@Override
	public List getRelateList(PortalContext ctx,String docId) throws Exception {
		// Maps t_cm_relatedoc rows for a content into RelateDocDTOs. Links that point at the old
		// content view page are rewritten into portal action URLs chosen by the target content's
		// column type.
		Context context=(Context) ctx.getMetaInfo().get("eas_context");
		List list = new ArrayList();
		StringBuffer sql = new StringBuffer();
		sql.append(" select * From t_cm_relatedoc ");
		sql.append(" where 1=1  ");
		sql.append(" and fcontentid=?");
		try {
			IRowSet dataSet = DbUtil.executeQuery(context,sql.toString(),new String[]{docId});
			String newUrl="";
			while (dataSet.next()) {
				RelateDocDTO se = new RelateDocDTO();
				se.setId(dataSet.getString("FID"));
				se.setTitle(dataSet.getString("FTITLE"));
				String url = dataSet.getString("FURL");
				// For example, "/easportal/cm/ContentView.do?contentId=X" with column type 30
				// becomes "/plt_cp/cm/viewNews.action?docId=X". Everything after "contentId=" is
				// taken as the target id.
				if(null != url && url.indexOf("/easportal/cm/ContentView.do?contentId")>=0){
					String contentId = url.substring(url.indexOf("contentId=")+"contentId=".length());					
					// Loads the target with an empty callback URL, so no SWF conversion is
					// started, though a type "1" target still has its body read.
					ContentDTO contDTO = getViewContent(ctx, contentId,"");
					String columnType = contDTO.getColumnType();
					// The codes follow getColumnType: 10 normal, 20 link, 30 focus news, 40
					// notice, 50 attachment, 60 picture, 70 picture news. Other codes, such as 80,
					// leave the url unchanged.
					if("10".equals(columnType)){
						newUrl = "/plt_cp/cm/viewCommon.action?docId";
						url = url.replace("/easportal/cm/ContentView.do?contentId", newUrl);
					} else if("20".equals(columnType)){
						// For link columns the target's summary holds the link itself, so it
						// replaces the url. A null summary keeps the original url.
						String summary = contDTO.getSummary();
						if(null != summary){//如果是链接，直接将链接写到简述中。
							url = summary;
						}
					} else if("30".equals(columnType)){
						newUrl = "/plt_cp/cm/viewNews.action?docId";
						url = url.replace("/easportal/cm/ContentView.do?contentId", newUrl);
					} else if("40".equals(columnType)){
						newUrl = "/plt_cp/cm/viewNotic.action?docId";
						url = url.replace("/easportal/cm/ContentView.do?contentId", newUrl);
					} else if("50".equals(columnType)){
						String fileId = contDTO.getFileId();
						// Attachment columns point at the download action, with the target's file
						// id placed before the docId parameter.
						newUrl = "/plt_cp/cm/downAttachment.action?attachmentId="+fileId+"&docId";
						url = url.replace("/easportal/cm/ContentView.do?contentId", newUrl);
					} else if("60".equals(columnType)){
						String columnId = contDTO.getColumnId();
						// Picture columns also carry the target's column id, so the viewer can
						// open that column's gallery.
						newUrl = "/plt_cp/cm/viewPicture.action?columnId="+columnId+"&docId";
						url = url.replace("/easportal/cm/ContentView.do?contentId", newUrl);
					} else if("70".equals(columnType)){
						newUrl = "/plt_cp/cm/viewPicNews.action?docId";
						url = url.replace("/easportal/cm/ContentView.do?contentId", newUrl);
					}
				}
				se.setUrl(url);
				se.setDocId(dataSet.getString("fcontentid"));
				list.add(se);
			}
			return list;
		} catch (Exception e) {
			log.error(" ContentServiceImpl getRelateList sql="
					+ sql.toString(), e);
			throw new DataAccessException(e);
		}
	}
	
	/**
	 * Here the PortalContext parameter is called context and the platform Context ctx, the reverse
	 * of most methods in this class. It returns the attachment bound to a content's ffile business
	 * id.
	 */
	@Override
	public AttachmentInfo getShowImg(PortalContext context, String ffile) throws Exception {
		Context ctx=(Context) context.getMetaInfo().get("eas_context");
		return ContentResourceHandle.getAttacheByBizID(ctx, ffile);
	}

	/**
	 * 获取查询执行器
	 * 
	 * @param queryPK
	 * @param viewInfo
	 * @param context 相关上下文
	 * @return
	 * @throws Exception
	 */
	private IQueryExecutor getQueryExecutor(IMetaDataPK queryPK,
			EntityViewInfo viewInfo,Context context) throws Exception {
		// Creates an executor for the named query, binds the view, and turns on zero-ignoring and
		// enum translation. pageRecentList turns enum translation back off after calling this.
		IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(context,
				queryPK);
		exec.setObjectView(viewInfo);
		exec.option().isAutoIgnoreZero = true;
		exec.option().isAutoTranslateEnum = true;
		return exec;
	}
	
	/**
	 * Returns the class's own id plus the ids of all its descendants as a comma list, led by "0"
	 * so the list is never empty. For longNumber 01!02 it matches 01!02 and 01!02!05 but not
	 * 01!020, because descendants need the "!" separator.
	 */
	private String getSubClassId(Context ctx,String id) throws Exception{
		ICMClass iCMClass = CMClassFactory.getLocalInstance(ctx);
		CMClassInfo info = (CMClassInfo)iCMClass.getValue(new ObjectUuidPK(BOSUuid.read(id)));
		CMClassCollection infos = iCMClass.getCMClassCollection(" select id where longNumber = '"+info.getLongNumber()+"' or longNumber like '"+info.getLongNumber()+"!%'");
		StringBuffer idBf = new StringBuffer();
		idBf.append("0");
		for(int i=0;i<infos.size();i++){
			info = infos.get(i);
			idBf.append(",");
			idBf.append(info.getId().toString());
		}
		return idBf.toString();
	}
	
	/**
	 * Comma list of readable column ids from IContentManage.getReadColumn, always led by "0". With
	 * nothing readable it is just "0".
	 */
	private String getReadColumnIDStr(Context ctx) throws Exception{
		IContentManage iManage = ContentManageFactory.getLocalInstance(ctx);
		IRowSet rowset = iManage.getReadColumn();
		StringBuffer columnIdBf = new  StringBuffer();
		columnIdBf.append("0");
		if(rowset!=null&&rowset.size()>0){
			while (rowset.next()) {
				columnIdBf.append(",");
				columnIdBf.append(rowset.getString("FID"));
			}
		}
		return columnIdBf.toString();
	}

	/**
	 * Quoted comma list of the column ids that ColumnsService returns for the flag. Two ids give
	 * 'a','b', and no columns give an empty string, in which case pageNoticAllList adds no column
	 * item.
	 */
	private String getReadShowNoticColumnIDStr(Context ctx,String isShowInNotice) throws Exception{
		ColumnsService columnsService = ColumnsServiceImpl.getInstance();
		List columnList = columnsService.queryReadShowNoticColumnList(ctx,isShowInNotice);
		StringBuffer ids = new  StringBuffer();
		int len = columnList.size();
		for(int i = 0; i < len ;i++){
			ColumnDTO se = (ColumnDTO)columnList.get(i);
			String id = se.getId();
			if(i==0){
				ids.append("'"+id+"'");
			}else{
				ids.append(",'"+id+"'");
			}
		}
		return ids.toString();
	}
	
	@Override
	public PageList pageList(PortalContext context, Map params) throws Exception {
		// Defaults isLoadImg to false, so list rows keep the default image unless the column type
		// is 80.
		return pageList(context, params, Boolean.valueOf(false));
	}

	@Override
	public PageList pageList(PortalContext context, Map params, Boolean isLoadImg) throws Exception {
		// Builds an entity filter for published, readable content without role control, OR-merges
		// the role-based range filter, then counts and pages through ContentQuery. Rows are mapped
		// with cover images when isLoadImg is set, and their clicks are replaced with reader
		// counts.
		Context ctx = (Context)context.getMetaInfo().get("eas_context");
		int total = 0; // 总记录数

		int pageNo = 0; // 页编号

		int totalPage = 0; // 页总数

		int pageSize = 0; // 页大小

		int currentPage = 0; // 当前页

		String page = (String) params.get("page");
		String pageSizeStr = (String) params.get("pageSize");
		String columnID = (String) params.get("columnId");
		String classID = (String) params.get("classId");
		String keyWords = (String) params.get("keyWords");
		String displaynew = (String) params.get("displaynew");
		String orderByField = (String) params.get("sortFieldName");
		String orderType = (String) params.get("sortType");
		// With no sort given, lists sort by lastUpdateTime, newest first.
		if(StringUtil.isEmpty(orderByField)){
			orderByField = "lastUpdateTime";
		}
		if(StringUtil.isEmpty(orderType)){
			orderType = SortType.DESCEND.getName().toUpperCase();
		}

		EntityViewInfo entityViewInfo = new EntityViewInfo();
		FilterInfo filterInfo = new FilterInfo();
		FilterItemInfo filterItemInfo = null;

		// Missing page and size default to 1 and 20. parseInt runs before the try block, so
		// non-numeric values throw NumberFormatException to the caller.
		if (StringUtil.isEmpty(page)) {
			page = "1";
		}
		if (StringUtil.isEmpty(pageSizeStr)) {
			pageSizeStr = "20";
		}
		pageNo = Integer.parseInt(page);
		pageSize = Integer.parseInt(pageSizeStr);
		
		//按“显示新端口”（DisplayNew）字段过滤
        if (!StringUtil.isEmpty(displaynew)) {
                // A display-new value is merged in as its own AND group instead of being added to
                // the flat item list.
                FilterInfo filterkey = new FilterInfo();
                filterItemInfo = new FilterItemInfo("DISPLAYNEW", displaynew, CompareType.EQUALS);
                filterkey.getFilterItems().add(filterItemInfo);
                filterInfo.mergeFilter(filterkey, "and");
        }
        
		String columnIds = getReadColumnIDStr(ctx);
		// Class ids arrive with '+' turned into spaces, so spaces are turned back. The class
		// filter, covering the class and its descendants, is added only when the class's column
		// appears in the readable list.
		if(null!=classID&&!"".equals(classID)){
			classID = classID.replaceAll(" ", "+");
			//只有类别所属栏目可读时才按类别及其下级类别过滤
			ICMClass iCMClass = CMClassFactory.getLocalInstance(ctx);
			CMClassInfo info = (CMClassInfo)iCMClass.getValue(new ObjectUuidPK(BOSUuid.read(classID)));
			if(columnIds.indexOf(info.getColumnID().toString())>=0){
				String classIds = getSubClassId(ctx,classID);
				filterItemInfo = new FilterItemInfo("classID", classIds,
						CompareType.INCLUDE);
				filterInfo.getFilterItems().add(filterItemInfo);
			}
		}
		if (!StringUtil.isEmpty(columnID)) {
			columnID = columnID.replaceAll(" ", "+");
			// A column not in the readable list is replaced by the value "##" instead of the
			// requested id, so the request does not fall back to the other columns.
			if(columnIds.indexOf(columnID)>=0){
				filterItemInfo = new FilterItemInfo("columnID", columnID);
			}else{
				filterItemInfo = new FilterItemInfo("columnID", "##");
			}
			filterInfo.getFilterItems().add(filterItemInfo);
		}else{
			// Always true, because getReadColumnIDStr starts its list with "0".
			if(columnIds.length()>0){
				filterItemInfo = new FilterItemInfo("columnID", columnIds,CompareType.INCLUDE);
				filterInfo.getFilterItems().add(filterItemInfo);
			}
		}
		// Status 2 is the published state, per the status handling in updateClicks and
		// rowSetToPageList.
		filterItemInfo = new FilterItemInfo("status", new Integer(2),CompareType.EQUALS);
		filterInfo.getFilterItems().add(filterItemInfo);

		// The keyword matches title or keyWord with LIKE. The mask (#0 or #1) turns the two into
		// one OR group, which is then AND-merged into the filter.
		if (!StringUtil.isEmpty(keyWords)) {
			FilterInfo filterkeyw = new FilterInfo();
			filterItemInfo = new FilterItemInfo("title", "%" + keyWords + "%",
					CompareType.LIKE);
			filterkeyw.getFilterItems().add(filterItemInfo);
			filterItemInfo = new FilterItemInfo("keyWord", "%" + keyWords + "%",
					CompareType.LIKE);
			filterkeyw.getFilterItems().add(filterItemInfo);
			filterkeyw.setMaskString("(#0 or #1)");
			filterInfo.mergeFilter(filterkeyw, "and");
		}
		// This half of the filter covers only content without role control; role-controlled
		// content comes from the range filter merged below.
		filterItemInfo = new FilterItemInfo("isRoleControl", new Integer(0),
				CompareType.EQUALS);
		filterInfo.getFilterItems().add(filterItemInfo);
		
		// With a class, the range filter gets the class and its descendants as an INCLUDE list.
		// Status is passed as the string "2".
		FilterInfo filterInfoRole = null;
		if(!StringUtil.isEmpty(classID)){
			filterInfoRole = getContributeRangFilter(ctx,columnID,getSubClassId(ctx,classID),new Integer(2).toString(),null,null,null,keyWords);
		}else{
			filterInfoRole = getContributeRangFilter(ctx,columnID,null,new Integer(2).toString(),null,null,null,keyWords);
		}
		// OR-merging gives, in effect: (open, published, readable content matching the request) or
		// (role-controlled content the user may see under the range filter).
		filterInfo.mergeFilter(filterInfoRole, "or");

		entityViewInfo.setFilter(filterInfo);

		IMetaDataPK mainQueryPK = new MetaDataPK(
				"com.dornemex.eas.cp.eip.cm.app", "ContentQuery");

		IQueryExecutor exec = null;
		IRowSet rowSet = null;

		IRowSet countRowSet = null;
		PageList resultList = new PageList();

		try {
			
			SorterItemInfo sorterItemInfo = new SorterItemInfo(orderByField);
			sorterItemInfo.setSortType(SortType.getEnum(orderType));
			entityViewInfo.getSorter().add(sorterItemInfo);
			
			exec  = QueryExecutorFactory.getLocalInstance(ctx, mainQueryPK );
	        exec.setObjectView(entityViewInfo);			
			
			// The count query wraps the generated SQL, cut at ORDER BY, in a derived table.
			// indexOf gives -1 and substring throws if the SQL has no ORDER BY, so the sorter
			// added above must stay.
			String sql = exec.getSQL();
			log.debug("executor search content  sql is:"+sql);
			String countSql = sql.substring(0,sql.indexOf("ORDER BY"));
			countSql = " select count(1) from ( " + countSql + " )  AAA ";
			countRowSet = DbUtil.executeQuery(ctx, countSql);
			if (countRowSet.next()) {
				total = countRowSet.getInt(1);
				log.debug("record total is：" + total);
			}
			// Integer division truncates toward zero. A total of 45 with size 20 gives (44/20)+1 =
			// 3 pages, and a total of 0 gives (-1/20)+1 = 1.
			totalPage = ((total - 1) / pageSize) + 1;
			log.debug("total page is:" + totalPage);

			// Clamps the page into 1..totalPage, e.g. page 9 of 3 becomes 3 and page 0 becomes 1.
			if (pageNo > totalPage) {
				pageNo = totalPage;
			}
			if (pageNo <= 0) {
				pageNo = 1;
			}
			currentPage = pageNo;
			resultList.setTotalRowCount(total);
			resultList.setCurrentPage(currentPage);
			resultList.setPageSize(pageSize);
			// Offset is (pageNo-1)*pageSize, so page 3 with size 20 fetches 20 rows starting at
			// row 40.
			rowSet = exec.executeQuery((pageNo - 1) * pageSize, pageSize);
			resultList = rowSetToPageList(resultList, rowSet,context,isLoadImg);
			// Replaces each row's FClicks with its reader-row count, one entity query per row.
			resultList = setDocReadCount(ctx,resultList);
		} catch (Exception e) {
			// Errors are only logged. The caller gets the PageList as far as it was built, which
			// may have totals set but no rows.
			log.error("分页查找内容发生错误：" + e.getMessage());
		}
		return resultList;
	}

	/**
	 * 内容搜索，有进行过分页
	 */
	@Override
	public PageList pageContentList(PortalContext context, Map params) throws Exception {
		// Builds raw SQL by hand. It joins content with its column, class, creator and role tables
		// and keeps content in effective, readable columns that is inside its date window and
		// visible to the user. Optionally it keeps only content the user has not read, then counts
		// and pages the result.
		Context ctx = (Context) context.getMetaInfo().get(
				"eas_context");
		PageList resultList = new PageList();
		
		PersonInfo person=ContextUtil.getCurrentUserInfo(ctx).getPerson();
		
		// Users with no linked person get an empty list; the later joins and reader checks need
		// the person's id and name.
		if (person == null) {
			return resultList;
		}

		int total = 0; // 总记录数
		int pageNo = 0; // 页编号
		int totalPage = 0; // 页总数
		int pageSize = 0; // 页大小
		int currentPage = 0; // 当前页

		String page = (String) params.get("page");
		String pageSizeStr = (String) params.get("pageSize");
		String columnID = (String) params.get("columnId");
		String classID = (String) params.get("classId");
		String keyWords = (String) params.get("keyWords");
		String displaynew = (String) params.get("displaynew");
		String columnType = (String) params.get("columnType");
		String showinnotice = (String) params.get("showinnotice");
		String isRead = (String) params.get("isRead");//是否只显示未阅读的内容
		String orderByField = (String) params.get("sortFieldName");
		String orderType = (String) params.get("sortType");
		String state = (String) params.get("state");
		
		// Sort field and direction are checked against simple patterns before they are joined into
		// ORDER BY. For example, "A.FTITLE" passes but "FTITLE desc" fails because of the space,
		// and failures fall back to A.FLASTUPDATETIME descending.
		if(orderByField==null||!orderByField.trim().matches("[A-Za-z0-9_.]+")){
			orderByField = "A.FLASTUPDATETIME";
		} 
		if( orderType==null||!orderType.trim().matches("[A-Za-z]+")){
			orderType = SortType.DESCEND.getName();
		}
		if(null!=classID&&!"".equals(classID))
			classID = classID.replaceAll(" ", "+");
		if(null!=columnID&&!"".equals(columnID)){
			columnID = columnID.replaceAll(" ", "+");
		}
		orderType = orderType.toUpperCase();//排序方式，才能正确的按时间正反排列
		EntityViewInfo entityViewInfo = new EntityViewInfo();
		FilterInfo filterInfo = new FilterInfo();
		FilterItemInfo filterItemInfo = null;
		

		if (page == null||page.equals("")){
			page = "1";
		}
		if (pageSizeStr == null||pageSizeStr.equals("")){
			pageSizeStr = "20";
		}
		pageNo = Integer.parseInt(page);
		pageSize = Integer.parseInt(pageSizeStr);

		String personId=person.getId().toString();
		String personName=person.getName();
		// The current time as text in the same layout the database comparisons below use.
		String now = DateTool.dateToString(new Date(),"yyyy-MM-dd HH:mm:ss");
		
		// Chooses the admin unit. It takes the primary unit unless it is missing or sealed, then
		// the last unsealed unit from the full list scanned backwards, and finally the context's
		// current admin unit.
		AdminOrgUnitInfo currentAdmin = PersonFactory.getLocalInstance(ctx).getPrimaryAdminOrgUnit(person.getId());
		if (currentAdmin == null || currentAdmin.isIsSealUp()) {
			AdminOrgUnitCollection orgUnitCol = PersonFactory.getLocalInstance(ctx).getAllAdminOrgUnit(person.getId());
			currentAdmin = null;
			for (int i = orgUnitCol.size() - 1; i >= 0; i--) {
				currentAdmin = orgUnitCol.get(i);
				if (!currentAdmin.isIsSealUp()) break;
				currentAdmin = null;
			}
		}
		if (currentAdmin == null) { // 该人员没有关联的管理单元
			currentAdmin = ContextUtil.getCurrentAdminUnit(ctx);
		}
		
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT");
		sql.append(" DISTINCT A.FID ");
		sql.append("  ,A.FTitle  ");
		sql.append("  ,A.fcolumnid  ");
		sql.append("  ,A.fclassid  ");
		sql.append("  ,A.FKeyword  ");
		sql.append("  ,A.FSummary  ");
		sql.append("  ,A.FClicks ");
		sql.append("  ,A.FCreateTime");
		sql.append("  ,A.FSource ");
		sql.append("  ,A.FLastUpdateTime ");
		sql.append("  ,A.FBeginDate  ");
		sql.append("  ,A.FEndDate ");
		sql.append("  ,A.FStatus ");
		sql.append("  ,A.FFile  ");
		sql.append("  ,A.FDisplayNew ");
		sql.append("  ,A.FPicDisplay  ");
		sql.append("  ,A.FIsRoleControl  ");
		sql.append("  ,B.FColumnType as COLUMN_TYPE ");
		sql.append("  ,B.FName_l2 AS COLUMN_NAME ");
		sql.append("  ,C.FName_l2 AS CLASS_NAME");
		sql.append("  ,D.FName_l2 AS USER_NAME ");
		sql.append("  ,M.FID as READ_ID ");
		sql.append("   FROM T_CM_Content  A");
		sql.append("  left JOIN T_CM_Column  B ON A.FColumnID = B.FID");
		sql.append("  left JOIN T_CM_Class  C ON A.FClassID = C.FID");
		sql.append("  left JOIN T_PM_User D ON A.FCreatorID = D.FID");
		sql.append("  left JOIN T_PM_User E ON A.FLastUpdateUserID =E.FID");
		sql.append("  left JOIN T_CM_CMRolePerson F ON A.FID =F.FContentID ");
		sql.append("  left JOIN T_CM_CMRoleAdmin G ON A.FID =G.FContentID");
		sql.append("  left JOIN T_CM_CMRoleRole H  ON A.FID =H.FContentID");
		sql.append("  LEFT JOIN T_ORG_Admin L ON G.FAdminOrgId =L.FID");
		// The reader join keeps only this person's rows, so READ_ID is non-null exactly when the
		// person has a reader record. DISTINCT folds the extra rows that the role joins can
		// produce.
		sql.append("   LEFT JOIN t_cm_reader M ON M.fcontentID = A.FID and M.freader='"+escapeSql(personName)+"' ");
		sql.append("   WHERE  1=1");
		
		if(null!=keyWords&&!"".equals(keyWords)){
			sql.append("   AND ( A.fkeyword like '%"+escapeSql(keyWords)+"%' ");
			
			sql.append("   or  A.ftitle like '%"+escapeSql(keyWords)+"%' ) ");
		}
		
		// Quoted id list. When nothing is readable it is empty, and no column restriction is
		// added.
		String myReadColumnIds = getMyReadColumnID(ctx);
		if (!StringUtil.isEmpty(myReadColumnIds)) {
			sql.append("   and  A.FColumnID IN ("+myReadColumnIds+") ");
		}

		if(null!=columnType&&!"".equals(columnType)){
			sql.append("   AND B.FColumnType = '"+escapeSql(columnType)+"' ");
		}
		if(null!=columnID&&!"".equals(columnID)){		
			sql.append("   AND A.FColumnID = '"+escapeSql(columnID)+"' ");
		}
		if(null!=classID&&!"".equals(classID)){		
			sql.append("   AND A.fclassid = '"+escapeSql(classID)+"' ");
		}
		if(null!=state&&"2".equals(state)){		
			sql.append("   AND A.FStatus = '2' ");
		}
		if(null!=showinnotice&&"1".equals(showinnotice)){
			sql.append("   and B.fshowinnotice='1'");
		}
		// Only columns marked effective contribute content.
		sql.append("   AND B.FEffect = '1'");
		// The date-window syntax depends on the dbType kept in the context. For any other type no
		// date condition is added.
		String dbType=(String)ctx.get("dbType");
		if("Oracle".equals(dbType)){
			sql.append("   AND To_char(A.FBeginDate,'YYYY-MM-DD HH24:MI:SS') <='"+now+"' ");
			sql.append("   AND To_char(A.FEndDate,'YYYY-MM-DD HH24:MI:SS') >= '"+now+"'");
		
		}else if("MS SQL Server".equals(dbType)){
			sql.append("   AND A.FBeginDate <='"+now+"' ");
			sql.append("   AND A.FEndDate >= '"+now+"'");
			
		}else if("DB2 UDB".equals(dbType)){
			sql.append("   AND to_char(A.FBeginDate,'yyyy-mm-dd hh.mm.ss') <='"+now+"' ");
			sql.append("   AND to_char(A.FEndDate,'yyyy-mm-dd hh.mm.ss') >= '"+now+"'");
		}
		
		// Permission block: content without role control, or role-controlled content where the
		// person is listed, or the unit is listed as non-leaf, or the unit or an ancestor is
		// listed as leaf, or one of the user's roles is listed, or the user created it.
		sql.append("   AND");
		sql.append("    ( A.FIsRoleControl = '0'");
		sql.append("    OR");
		sql.append("     (  A.FIsRoleControl = '1' AND");
		sql.append("        ( ");
		sql.append("           F.FPersonId = '"+personId+"' ");
		String dminOrgId = currentAdmin.getId().toString();
		sql.append("           OR ( ( G.FIsLeaf = '0' AND G.FAdminOrgId = '"+dminOrgId+"')");
		sql.append("           OR  ( G.FIsLeaf = '1' AND");
		StringBuffer longNumStr=new StringBuffer();
		
		// Builds the path prefixes of the unit's longNumber. For example, 01!02!03 gives
		// '01','01!02','01!02!03', which is the unit and each of its ancestors.
		String[] currentNumber = currentAdmin.getLongNumber().split("!");
		String longNumber = "";
		if (currentNumber != null && currentNumber.length > 0) {
			int size = currentNumber.length;
			for (int i = 0; i < size; i++) {
				longNumber+= currentNumber[i];
				if (i==0)
					longNumStr.append("'"+longNumber+"'");
				else
					longNumStr.append(",'"+longNumber+"'");
				if (i != size - 1) {
					longNumber += "!";
				}
			}
		}
		sql.append("  L.FLongNumber IN("+longNumStr+") ))");
		
		// Role ids for the user; each one is quoted for the IN list below.
		Set roleSet = CmUtil.getUserRolePerm(ctx, ContextUtil.getCurrentUserInfo(ctx).getId().toString());
		if (roleSet.size() == 0) {
			roleSet.add("0"); // 添加一个虚拟角色，保证查询条件只能为false
		}
		Iterator iter = roleSet.iterator();
		StringBuffer roleStr=new StringBuffer();
		int index=0;
		while (iter.hasNext()) {
			String roleId = (String) iter.next();
			if (index==0)
				roleStr.append("'"+roleId+"'");
			else 
				roleStr.append(",'"+roleId+"'");
			index++;
		}
		
		
		sql.append("   OR  H.FRoleId IN ("+roleStr.toString()+")");
		String userId = ContextUtil.getCurrentUserInfo(ctx).getId().toString();
		sql.append(" OR  D.FID = '"+userId+"' ");
		sql.append(" )");
		sql.append(" ) ");
		sql.append("    ) ");

		//是否只显示未阅读的内容
		if(null != isRead && "1".equals(isRead)){
			sql.append("   and");
			sql.append("     (select count(1) from  t_cm_reader X ");
			sql.append("      where X.fcontentID=A.FID and X.freader='"+escapeSql(personName)+"')=0");
		}
		sql.append("   ORDER BY "+orderByField+" "+orderType+" ");
		
		
		log.debug("sql=="+sql.toString());
		
		IRowSet rowSet = null;
		IRowSet countRowSet = null;
		
		try {
			
			// The count query uses the SQL up to the first ORDER BY, wrapped as a derived table.
			String countSql = sql.substring(0,sql.indexOf("ORDER BY"));
			countSql = "/*dialect*/  select count(1) from ( " + countSql + " )  AAA ";
			countRowSet = DbUtil.executeQuery(ctx, countSql);
			if (countRowSet.next()) {
				total = countRowSet.getInt(1);
				log.debug("record total is：" + total);
			}
			// Same page arithmetic and clamping as pageList: a total of 0 still gives one page.
			totalPage = ((total - 1) / pageSize) + 1;
			log.debug("total page is:" + totalPage);

			if (pageNo > totalPage) {
				pageNo = totalPage;
			}
			if (pageNo <= 0) {
				pageNo = 1;
			}
			currentPage = pageNo;
			resultList.setTotalRowCount(total);
			resultList.setCurrentPage(currentPage);
			resultList.setPageSize(pageSize);
			// DbUtil applies the offset and row count itself, e.g. page 2 with size 20 starts at
			// row 20.
			rowSet = DbUtil.executeQuery(ctx,"/*dialect*/ "+ sql.toString(), (pageNo - 1) * pageSize, pageSize);
			
		} catch (Exception e) {
			log.error("分页查找内容发生错误：" + e.getMessage());
		}
		// orders is the 1-based position within the page, not within the whole result.
		int orders = 1;
		while (rowSet.next()) {
			ContentDTO dto = new ContentDTO();
			dto.setId(rowSet.getString("FID"));
			dto.setTitle(rowSet.getString("FTITLE"));
			dto.setIsDisplayNew(rowSet.getString("FDisplayNew"));
			dto.setCreateName(rowSet.getString("USER_NAME"));
			java.util.Date createTime = rowSet.getDate("FCreateTime");
			dto.setCreateTime(DateTool.dateToString(createTime, "yyyy-MM-dd HH:mm:ss"));
			dto.setCreateTime2(DateTool.dateToString(createTime, "yyyy年MM月dd日 HH:mm"));
			dto.setCreateTime3(DateTool.dateToString(createTime, "yyyy-MM-dd"));
			dto.setCreateTime4(DateTool.dateToString(createTime, "yyyy-MM-dd HH:mm"));
			dto.setSummary(rowSet.getString("FSummary"));
			dto.setClicks(rowSet.getInt("FClicks"));
			
			dto.setFileId(rowSet.getString("FFile"));
			String columnName = rowSet.getString("COLUMN_TYPE");
			// getColumnType maps display names to codes and passes codes such as "40" through
			// unchanged, so either form ends up as a code.
			dto.setColumnType(getColumnType(columnName));
			String readId = rowSet.getString("READ_ID");
			dto.setReadId(readId);
			// Read items get "1". Unread items keep whatever ContentDTO defaults to, not "0".
			if(null != readId && readId.length() >0){
				dto.setReaded("1");//1：已阅读、0：未阅读
			}
			dto.setOrders(orders+"");orders++;
			resultList.add(dto);
		}
		return resultList;
	}
	
	/**
	 * 角色权限：获取当前用户可读的栏目ID
	 * @param ctx
	 * @return
	 * @throws Exception
	 */
	private String getMyReadColumnID(Context ctx) throws Exception{
		// Quoted comma list such as 'a','b' for pageContentList's IN clause. With nothing readable
		// it is an empty string, not "0" as in getReadColumnIDStr.
		IContentManage iManage = ContentManageFactory.getLocalInstance(ctx);
		IRowSet rowset = iManage.getReadColumn();
		StringBuffer columnIdBf = new  StringBuffer();
		if(rowset!=null&&rowset.size()>0){
			int i = 0;
			while (rowset.next()) {
				if(i!=0){
					columnIdBf.append(",");
				}
				columnIdBf.append("'"+rowset.getString("FID")+"'");
				i++;
			}
		}
		return columnIdBf.toString();
	}
	
	public PageList rowSetReadShowToPageList(PageList list, IRowSet rowSet,Map readMap, int rows) throws Exception {
		// Maps at most rows unread items. Ids found in readMap are skipped and do not count toward
		// the limit, so reading goes on until rows items are added or the rowset ends.
		int orders = 1;
		String columnName = "";
		// next() is evaluated before the limit check, so one extra row is consumed when the limit
		// is reached.
		while (rowSet.next() && orders <= rows) {
			ContentDTO dto = new ContentDTO();
			String id = rowSet.getString("ID");
			String isRead = (String) readMap.get(id);
			if (null == isRead) {
				dto.setId(id);
				dto.setReaded("0");//1：已阅读、0：未阅读
				dto.setColumnId(rowSet.getString("COLUMNID"));
				dto.setTitle(rowSet.getString("TITLE"));
				dto.setCreateName(rowSet.getString("USER.NAME"));
				java.util.Date createTime = rowSet.getDate("CREATETIME");
				dto.setCreateTime(DateTool.dateToString(createTime,"yyyy-MM-dd HH:mm:ss"));
				dto.setCreateTime2(DateTool.dateToString(createTime,"yyyy年MM月dd日 HH:mm"));
				dto.setCreateTime3(DateTool.dateToString(createTime,"yyyy-MM-dd"));
				dto.setCreateTime4(DateTool.dateToString(createTime,"yyyy-MM-dd HH:mm"));
				dto.setSummary(rowSet.getString("SUMMARY"));
				dto.setClicks(rowSet.getInt("CLICKS"));
				dto.setFileId(rowSet.getString("FILE"));
				columnName = rowSet.getString("CMCOLUMN.COLUMNTYPE");
				dto.setColumnType(getColumnType(columnName));
				dto.setOrders(orders + "");
				orders++;
				list.add(dto);
			}
		}
		return list;
	}
	
	@Override
	public PageList pageNoticAllList(PortalContext context, Map params) throws Exception {
		// Lists published notice content (column type 40) from effective columns within its date
		// window, limited to the columns from getReadShowNoticColumnIDStr with flag "0". The
		// result is OR-merged with the notice role filter.
		Context ctx = (Context)context.getMetaInfo().get("eas_context");
		int total = 0; // 总记录数
		
		int pageNo = 0; // 页编号
		
		int totalPage = 0; // 页总数
		
		int pageSize = 0; // 页大小
		
		int currentPage = 0; // 当前页
		
		String page = (String) params.get("page");
		String pageSizeStr = (String) params.get("pageSize");
		String keyWords = (String) params.get("keyWords");
		String orderByField = (String) params.get("sortFieldName");
		String orderType = (String) params.get("sortType");
		if(orderByField==null||orderByField.trim().length()==0){
			orderByField = "lastUpdateTime";
		}
		if( orderType==null||orderType.trim().length()==0){
			orderType = SortType.DESCEND.getName();
		}
		
		orderType = orderType.toUpperCase();//排序方式，才能正确的按时间正反排列
		EntityViewInfo entityViewInfo = new EntityViewInfo();
		FilterInfo filterInfo = new FilterInfo();
		FilterItemInfo filterItemInfo = null;

		if (page==null||page.equals("")) {
			page = "1";
		}
		if (pageSizeStr==null||pageSizeStr.equals("")) {
			pageSizeStr = "20";
		}
		pageNo = Integer.parseInt(page);
		pageSize = Integer.parseInt(pageSizeStr);
		
		String columnIds = getReadShowNoticColumnIDStr(ctx,"0");
		if(columnIds.length()>0){
			filterItemInfo = new FilterItemInfo("columnID", columnIds,
					CompareType.INCLUDE);
			filterInfo.getFilterItems().add(filterItemInfo);
		}
		
		filterItemInfo = new FilterItemInfo("status", new Integer(2),
				CompareType.EQUALS);
		filterInfo.getFilterItems().add(filterItemInfo);

		// Here the keyword is matched against KEYWORD only, not the title.
		if(null!=keyWords&&!"".equals(keyWords)){
			filterItemInfo = new FilterItemInfo("KEYWORD", "%"+keyWords+"%", CompareType.LIKE);
			filterInfo.getFilterItems().add(filterItemInfo);
		}
		
		filterItemInfo = new FilterItemInfo("CMCOLUMN.columnType", "40",
				CompareType.EQUALS);
		filterInfo.getFilterItems().add(filterItemInfo);
		
		filterItemInfo = new FilterItemInfo("CMCOLUMN.effect", "1",
				CompareType.EQUALS);
		filterInfo.getFilterItems().add(filterItemInfo);
		
		filterItemInfo = new FilterItemInfo("isRoleControl", new Integer(0),
				CompareType.EQUALS);
		filterInfo.getFilterItems().add(filterItemInfo);
		
		// The date window uses the server's current time: beginDate at or before now and endDate
		// at or after it.
		filterItemInfo = new FilterItemInfo("beginDate", new Date(),CompareType.LESS_EQUALS);
		filterInfo.getFilterItems().add(filterItemInfo);
		
		filterItemInfo = new FilterItemInfo("endDate", new Date(),CompareType.GREATER_EQUALS);
		filterInfo.getFilterItems().add(filterItemInfo);
		// The notice variant of the role filter, given an empty column id, so its mask has five
		// trailing conditions.
		FilterInfo filterInfoRole = getContributeRangFilter(ctx,"");
		
		filterInfo.mergeFilter(filterInfoRole, "or");

		entityViewInfo.setFilter(filterInfo);

		IMetaDataPK mainQueryPK = new MetaDataPK(
				"com.dornemex.eas.cp.eip.cm.app", "ContentQuery");

		IQueryExecutor exec = null;
		IRowSet rowSet = null;
		
		IRowSet countRowSet = null;
		PageList resultList = new PageList();
		
		try {
			SorterItemInfo sorterItemInfo = new SorterItemInfo(orderByField);
			sorterItemInfo.setSortType(SortType.getEnum(orderType));
			entityViewInfo.getSorter().add(sorterItemInfo);
			exec = getQueryExecutor(mainQueryPK, entityViewInfo,ctx);
			exec.getSQL();
			
			// No count query runs here. Total, current page and page size stay unset on the
			// result, and the offset uses the page number as given, so page 0 gives a negative
			// offset.
			rowSet = exec.executeQuery((pageNo-1) * pageSize, pageSize);
			resultList = rowSetToPageList(resultList, rowSet);
		} catch (Exception e) {
			log.error("分页查找内容发生错误：" + e.getMessage());
		}
		return resultList;
	}
	
	public PageList rowSetToPageList(PageList list, IRowSet rowSet,PortalContext context,Boolean isLoadImg) throws Exception {
		// Maps rows of the translated ContentQuery result into DTOs, resolving an image per row.
		// For picture groups this is the first image by Forder; for other types it is the cover,
		// when isLoadImg is set.
		Context ctx = (Context)context.getMetaInfo().get("eas_context");
		int orders = 1;
		while (rowSet.next()) {
			ContentDTO dto = new ContentDTO();
			dto.setId(rowSet.getString("ID"));
			dto.setColumnId(rowSet.getString("COLUMNID"));
			dto.setTitle(rowSet.getString("TITLE"));
			dto.setCreateName(rowSet.getString("USER.NAME"));
			java.util.Date createTime = rowSet.getDate("CREATETIME");
			dto.setCreateTime(DateTool.dateToString(createTime,"yyyy-MM-dd HH:mm:ss"));
			dto.setCreateTime2(DateTool.dateToString(createTime,"yyyy年MM月dd日 HH:mm"));
			dto.setCreateTime3(DateTool.dateToString(createTime,"yyyy-MM-dd"));
			dto.setCreateTime4(DateTool.dateToString(createTime,"yyyy-MM-dd HH:mm"));
			dto.setSummary(rowSet.getString("SUMMARY"));
			dto.setClicks(rowSet.getInt("CLICKS"));
			dto.setFileId(rowSet.getString("FILE"));
			String fileId = rowSet.getString("FILE");
			String columnType = rowSet.getString("CMCOLUMN.COLUMNTYPE");
			String imgPath = "/plt_cp/res/img/defalt.png";
			// Picture groups (type 80) ignore isLoadImg and always run one extra query per row.
			if("80".equals(columnType)){//图片组取第一张图片
				String sql="select FImgId from T_CM_PicGroupImg where fcontentid=? order by Forder";
				IRowSet imgRowSet=DbUtil.executeQuery(ctx,sql,new String[]{dto.getId()});
				if(imgRowSet.next()){
					String imgId=	 imgRowSet.getString("FImgId");
					imgPath = CMContentImgHandle.getImgFilePath(imgId,ctx);
				}
			}else{
				if(isLoadImg && !StringUtil.isEmpty(fileId)){
					AttachmentInfo info = getShowImg(context,fileId);
					if(info!=null){
						// Picture columns (type 60) use the full image and every other type the
						// thumbnail path.
						if("60".equals(columnType))
							imgPath = CMContentImgHandle.getImgFilePath(info,ctx);
						else
							imgPath = CMContentImgHandle.getMin_ImgFilePath(info,ctx);
						if(imgPath=="")
							imgPath="/plt_cp/res/img/defalt.png";
					}
				}
			}
			
			// STATUS comes back as display text. Either the simplified or the traditional label
			// for published maps to code "2", and anything else gives an empty status.
			String status = "";
			if("发布".equals(rowSet.getString("STATUS")) || "發佈".equals(rowSet.getString("STATUS"))){
				status = "2";
			}
			dto.setStatus(status);
			dto.setFilePath(imgPath);
			dto.setDisplayNew(String.valueOf(rowSet.getInt("DISPLAYNEW")));
			dto.setClassId(rowSet.getString("classID"));
			dto.setClassName(rowSet.getString("CMClass.name"));
			// The column type is stored as read, unlike the two-argument mapper, which normalises
			// it through getColumnType.
			dto.setColumnType(columnType);
			dto.setOrders(orders + "");
			dto.setKeyWord(rowSet.getString("KEYWORD"));
			orders++;
			list.add(dto);
		}
		return list;
	}
	
	public PageList rowSetToPageList(PageList list, IRowSet rowSet) throws Exception {
		// Lighter mapper without image or status handling. The column type is normalised through
		// getColumnType, so display names and codes both end up as codes.
		int orders = 1;
		String columnName = "";
		String columnType = "";
		while (rowSet.next()) {
			ContentDTO dto = new ContentDTO();
			dto.setId(rowSet.getString("ID"));
			dto.setColumnId(rowSet.getString("COLUMNID"));
			dto.setTitle(rowSet.getString("TITLE"));
			dto.setCreateName(rowSet.getString("USER.NAME"));
			java.util.Date createTime = rowSet.getDate("CREATETIME");
			dto.setCreateTime(DateTool.dateToString(createTime,"yyyy-MM-dd HH:mm:ss"));
			dto.setCreateTime2(DateTool.dateToString(createTime,"yyyy年MM月dd日 HH:mm"));
			dto.setCreateTime3(DateTool.dateToString(createTime,"yyyy-MM-dd"));
			dto.setCreateTime4(DateTool.dateToString(createTime,"yyyy-MM-dd HH:mm"));
			dto.setSummary(rowSet.getString("SUMMARY"));
			dto.setClicks(rowSet.getInt("CLICKS"));
			dto.setFileId(rowSet.getString("FILE"));
			dto.setDisplayNew(String.valueOf(rowSet.getInt("DISPLAYNEW")));
			dto.setClassId(rowSet.getString("classID"));
			dto.setClassName(rowSet.getString("CMClass.name"));
			columnName = rowSet.getString("CMCOLUMN.COLUMNTYPE");
			dto.setColumnType(getColumnType(columnName));
			dto.setOrders(orders + "");
			dto.setKeyWord(rowSet.getString("KEYWORD"));
			orders++;
			
			list.add(dto);
		}
		return list;
	}
	
	public PageList setDocReadCount(Context ctx,PageList list) throws Exception {
		// Replaces each item's clicks with the number of reader rows for its id, running one
		// entity query per item. Items whose collection comes back null keep their previous value.
		for(int i=0;i<list.size();i++){
			ContentDTO dto=(ContentDTO)list.get(i);
			EntityViewInfo tempEVI=new EntityViewInfo();
			FilterInfo filterInfo=new FilterInfo();
			filterInfo.getFilterItems().add(new FilterItemInfo("contentID",dto.getId(),CompareType.EQUALS));
			tempEVI.setFilter(filterInfo);
			CMReaderCollection con=CMReaderFactory.getLocalInstance(ctx).getCollection(tempEVI);
			if(con!=null){
				dto.setClicks(con.size());
			}
		}
		return list;
	}
	
	/**
	 * 将栏目类型的显示名称转换为类型编码，无法识别时原样返回
	 */
	private String getColumnType(String columnName){
		// A null name gives an empty string. For example, "图片组" gives "80", while an input that is
		// already a code, such as "40", comes back unchanged.
		if(null==columnName){
			return "";
		}
		
		if("普通".equals(columnName)){
			return "10";
		}else if("链接".equals(columnName)){
			return "20";
		}else if("焦点新闻".equals(columnName)){
			return "30";
		}else if("通知".equals(columnName)){
			return "40";
		}else if("附件".equals(columnName)){
			return "50";
		}else if("图片".equals(columnName)){
			return "60";
		}else if("图片新闻".equals(columnName)){
			return "70";
		}else if("图片组".equals(columnName)){
			return "80";
		}
		
		return columnName;
	}
	
	/**
	 * 获取通知栏目内容基于自身查看权限的过滤条件
	 * 
	 * @return
	 * @throws EASBizException
	 * @throws BOSException
	 */
	private FilterInfo getContributeRangFilter(Context ctx,String columnID) throws EASBizException, BOSException {
		// Role-based visibility filter for notice content. Items are added in a fixed order
		// because the mask refers to them by index. With a person: #0 role control on, #1 person,
		// #2/#3 non-leaf unit, #4/#5 ancestor-or-self leaf unit, #6 role, #7 creator, then the
		// trailing conditions from #8.
		FilterItemInfo filterItemInfo = null;
		FilterInfo filterInfoRole = new FilterInfo();
		// If the user or the current admin unit is missing, an empty FilterInfo is returned with
		// no items or mask.
		if (ContextUtil.getCurrentUserInfo(ctx) != null
				&& ContextUtil.getCurrentAdminUnit(ctx) != null) {
			// Counts the trailing AND conditions so the mask can name them. The notice list passes
			// no column, giving five, numbered #8 to #12.
			int cloumAndClassFilterNum = 0;

			filterItemInfo = new FilterItemInfo("isRoleControl",new Integer(1), CompareType.EQUALS);
			filterInfoRole.getFilterItems().add(filterItemInfo);
			if (ContextUtil.getCurrentUserInfo(ctx).getPerson() != null) {
				PersonInfo currentPerson = ContextUtil.getCurrentUserInfo(ctx).getPerson();
				filterItemInfo = new FilterItemInfo("CMRolePerson.personId",
						currentPerson.getId().toString(),
						CompareType.EQUALS);
				filterInfoRole.getFilterItems().add(filterItemInfo);

				AdminOrgUnitInfo currentAdmin = PersonFactory
						.getLocalInstance(ctx).getPrimaryAdminOrgUnit(
								currentPerson.getId());
				// The same admin-unit choice as in pageContentList: primary unit, then the last
				// unsealed one, then the context's unit.
				if (currentAdmin == null || currentAdmin.isIsSealUp()) {
					AdminOrgUnitCollection orgUnitCol = PersonFactory
							.getLocalInstance(ctx).getAllAdminOrgUnit(
									currentPerson.getId());
					currentAdmin = null;
					for (int i = orgUnitCol.size() - 1; i >= 0; i--) {
						currentAdmin = orgUnitCol.get(i);
						if (!currentAdmin.isIsSealUp())
							break;
						else
							currentAdmin = null;
					}
				}
				if (currentAdmin == null) { // 该人员没有关联的管理单元
					currentAdmin = ContextUtil.getCurrentAdminUnit(ctx);
				}
				filterItemInfo = new FilterItemInfo("CMRoleAdmin.isLeaf",
						new Boolean(false), CompareType.EQUALS);
				filterInfoRole.getFilterItems().add(filterItemInfo);

				filterItemInfo = new FilterItemInfo("CMRoleAdmin.adminOrgId",
						currentAdmin.getId().toString(), CompareType.EQUALS);
				filterInfoRole.getFilterItems().add(filterItemInfo);

				filterItemInfo = new FilterItemInfo("CMRoleAdmin.isLeaf",
						new Boolean(true), CompareType.EQUALS);
				filterInfoRole.getFilterItems().add(filterItemInfo);

				// A set of the unit's longNumber path prefixes, e.g. 01!02 gives {01, 01!02}. It
				// is matched against units granted as leaf.
				Set adminNumber = new HashSet();
				String[] currentNumber = currentAdmin.getLongNumber().split("!");
				String longNumber = "";
				if (currentNumber != null && currentNumber.length > 0) {
					int size = currentNumber.length;
					for (int i = 0; i < size; i++) {
						longNumber += currentNumber[i];
						adminNumber.add(longNumber);
						if (i != size - 1) {
							longNumber += "!";
						}
					}
				}
				filterItemInfo = new FilterItemInfo(
						"AdminOrgUnit.longNumber", adminNumber,
						CompareType.INCLUDE);
				filterInfoRole.getFilterItems().add(filterItemInfo);
			}
			// The placeholder here is the Integer 0, whereas pageContentList adds the string "0".
			Set rolePermSet = CmUtil.getUserRolePerm(ctx, ContextUtil.getCurrentUserInfo(ctx).getId().toString());
			if (rolePermSet.size() == 0) {
				rolePermSet.add(new Integer(0)); // 添加一个虚拟角色，保证查询条件只能为false
			}
			filterItemInfo = new FilterItemInfo("CMRoleRole.roleId",
					rolePermSet, CompareType.INCLUDE);
			filterInfoRole.getFilterItems().add(filterItemInfo);

			filterItemInfo = new FilterItemInfo("User.id", ContextUtil
					.getCurrentUserInfo(ctx).getId().toString(),
					CompareType.EQUALS);
			filterInfoRole.getFilterItems().add(filterItemInfo);

			if(null!=columnID&&!"".equals(columnID)){
				columnID = columnID.replaceAll(" ", "+");
				filterItemInfo = new FilterItemInfo("columnID", columnID);
				filterInfoRole.getFilterItems().add(filterItemInfo);
				cloumAndClassFilterNum++;
			}
			// Column type 40, the notice type in getColumnType, plus effective columns, the date
			// window and status "2" are always required.
			filterItemInfo = new FilterItemInfo("CMCOLUMN.columnType", "40",
					CompareType.EQUALS);
			filterInfoRole.getFilterItems().add(filterItemInfo);
			cloumAndClassFilterNum++;
			
			filterItemInfo = new FilterItemInfo("CMCOLUMN.effect", "1",
					CompareType.EQUALS);
			filterInfoRole.getFilterItems().add(filterItemInfo);
			cloumAndClassFilterNum++;
			
			filterItemInfo = new FilterItemInfo("beginDate", new Date(),CompareType.LESS_EQUALS);
			filterInfoRole.getFilterItems().add(filterItemInfo);
			cloumAndClassFilterNum++;
			filterItemInfo = new FilterItemInfo("endDate", new Date(),CompareType.GREATER_EQUALS);
			filterInfoRole.getFilterItems().add(filterItemInfo);
			cloumAndClassFilterNum++;
			filterItemInfo = new FilterItemInfo("status","2", CompareType.EQUALS);
			filterInfoRole.getFilterItems().add(filterItemInfo);
			cloumAndClassFilterNum++;
			// With no person, items #1 to #7 above were never added. The role item is then #1, the
			// creator #2, and the trailing conditions start at #3.
			if (ContextUtil.getCurrentUserInfo(ctx).getPerson() != null) {
				// 添加自身管理权限过滤条件掩码
				String maskStr = "( #0 and (#1 or ((#2 and #3) or(#4 and #5)) or #6 or #7)";
				for(int i=0;i<cloumAndClassFilterNum;i++){
					maskStr += " and #"+(8+i);
				}
				maskStr += ")";
				filterInfoRole.setMaskString(maskStr);
			} else {
				// 添加自身管理权限过滤条件掩码
				String maskStr = "(#0 and (#1 or #2)";
				for(int i=0;i<cloumAndClassFilterNum;i++){
					maskStr += " and #"+(3+i);
				}
				maskStr += ")";
				filterInfoRole.setMaskString(maskStr);
			}
		}
		return filterInfoRole;
	}
	
	@Override
	public PageList pageRecentList(PortalContext context, Map params) throws Exception {
		// Recent content for the new-portlet view, always sorted by lastUpdateTime descending.
		// Unlike pageList, errors in the count or page query reach the caller, because nothing
		// here is inside a try.
		Context ctx = (Context)context.getMetaInfo().get("eas_context");
		int total = 0; // 总记录数
		
		int pageNo = 0; // 页编号
		
		int totalPage = 0; // 页总数
		
		int pageSize = 0; // 页大小
		
		int currentPage = 0; // 当前页
		
		String page = (String) params.get("page");
		String pageSizeStr = (String) params.get("pageSize");
		String columnID = (String) params.get("columnId");
		String classID = (String) params.get("classId");
		String keyWords = (String) params.get("keyWords");
		String displaynew = (String) params.get("displaynew");
		String orderByField = (String) params.get("sortFieldName");
		String orderType = (String) params.get("sortType");
		if(orderByField==null||orderByField.trim().length()==0){
			orderByField = "lastUpdateTime";
		}
		if( orderType==null||orderType.trim().length()==0){
			orderType = SortType.DESCEND.getName();
		}
		if (page == null||page.equals("")) {
			page = "1";
		}
		if (pageSizeStr == null||pageSizeStr.equals("")) {
			pageSizeStr = "20";
		}
		pageNo = Integer.parseInt(page);
		pageSize = Integer.parseInt(pageSizeStr);
		EntityViewInfo entityViewInfo = new EntityViewInfo();
		// The set of readable column ids; it is empty, not null, when nothing is readable.
		HashSet hashSet=getReadColumnIDRecentStr(ctx);

		// With no readable columns, only the role filter applies: status "2", in the new portlet,
		// and the keyword when given.
		if(hashSet==null ||hashSet.size()<=0){
			FilterInfo rangFilterInfo = getContributeRangFilter(ctx,null,null,new Integer(2).toString(),null,null,Boolean.valueOf(true),keyWords);
			entityViewInfo.setFilter(rangFilterInfo);
		}else{
			FilterInfo filterInfo = new FilterInfo();
			FilterItemInfo filterItemInfo = null;
			// Otherwise: published content without role control in readable columns shown in the
			// new portlet, OR-merged with the same role filter.
			filterItemInfo = new FilterItemInfo("columnID", hashSet,CompareType.INNER);
			filterInfo.getFilterItems().add(filterItemInfo);

			filterItemInfo = new FilterItemInfo("status", new Integer(2),CompareType.EQUALS);
			filterInfo.getFilterItems().add(filterItemInfo);

			filterItemInfo = new FilterItemInfo("CMCOLUMN.INNEWPORTLET",  Boolean.valueOf(true), CompareType.EQUALS);
			filterInfo.getFilterItems().add(filterItemInfo);
	
			filterItemInfo = new FilterItemInfo("isRoleControl", new Integer(0),
					CompareType.EQUALS);
			filterInfo.getFilterItems().add(filterItemInfo);
			if (null != keyWords && !"".equals(keyWords)) {
				filterItemInfo = new FilterItemInfo("KEYWORD", "%" + keyWords	+ "%", CompareType.LIKE);
				filterInfo.getFilterItems().add(filterItemInfo);
			}
			FilterInfo rangFilterInfo = getContributeRangFilter(ctx,null,null,new Integer(2).toString(),null,null,Boolean.valueOf(true),keyWords);
			filterInfo.mergeFilter(rangFilterInfo, "or");
			entityViewInfo.setFilter(filterInfo);
		}
 		SorterItemInfo sorterItemInfo = new SorterItemInfo("lastUpdateTime");
		sorterItemInfo.setSortType(SortType.DESCEND);
		entityViewInfo.getSorter().add(sorterItemInfo);

		IMetaDataPK queryPK=new MetaDataPK("com.dornemex.eas.cp.eip.cm.app","ContentQuery");
		IQueryExecutor exec = getQueryExecutor(queryPK, entityViewInfo,ctx);
		// Enum translation is switched off after getQueryExecutor turned it on, so values come
		// back untranslated. rowSetToPageList's getColumnType passes codes through unchanged.
		exec.option().isAutoTranslateEnum = false;
		
		IRowSet rowSet = null;

		IRowSet countRowSet = null;
		PageList resultList = new PageList();
		
		String sql = exec.getSQL();
		log.debug("executor search content  sql is:"+sql);
		// The count query wraps the generated SQL cut at ORDER BY; the fixed sorter added above
		// keeps that clause present.
		String countSql = sql.substring(0,sql.indexOf("ORDER BY"));
		countSql = " select count(1) from ( " + countSql + " )  AAA ";
		
		countRowSet = DbUtil.executeQuery(ctx, countSql);
		if (countRowSet.next()) {
			total = countRowSet.getInt(1);
			log.debug("record total is：" + total);
		}
		
		// A total of 0 still gives one page, so page 1 is fetched and comes back empty.
		totalPage = ((total - 1) / pageSize) + 1;
		
		log.debug("total page is:" + totalPage);
		if (pageNo > totalPage) {
			pageNo = totalPage;
		}
		if (pageNo <= 0) {
			pageNo = 1;
		}
		currentPage = pageNo;
		resultList.setTotalRowCount(total);
		resultList.setCurrentPage(currentPage);
		resultList.setPageSize(pageSize);
		rowSet = exec.executeQuery((pageNo - 1) * pageSize, pageSize);
		resultList = rowSetToPageList(resultList, rowSet);

		return resultList;
	}
	
	private HashSet getReadColumnIDRecentStr(Context ctx) throws Exception{
		// Readable column ids from getReadColumn as a set for the INNER item; empty when nothing
		// is readable.
		IContentManage iManage = ContentManageFactory.getLocalInstance(ctx);
		IRowSet rowset = iManage.getReadColumn();
		HashSet  set = new HashSet();
		if(rowset!=null&&rowset.size()>0){
			while (rowset.next()) {
				set.add(rowset.getString("FID"));
			}
		}
		return set;
	}

	//获取内容的阅读信息
	public HashMap getReadRecord(PortalContext context,IRowSet rowSet) {
		// Reads the rowset to the end, collecting its "id" values, then finds which of them have
		// reader rows under the person's name. The map holds id → "true" for each read id.
		Context ctx = (Context) context.getMetaInfo().get("eas_context");
		UserInfo userInfo = ContextUtil.getCurrentUserInfo(ctx);

		String sqltv = "";
		IRowSet rstv = null;
		HashMap idMap = new HashMap();
		if (rowSet != null && rowSet.size() > 0) {
			StringBuffer columnIdStr = new StringBuffer();
			try {
				while (rowSet.next()) {
					// Each id is quoted and followed by a comma; the last comma is cut below, so
					// ids a and b give 'a','b'.
					columnIdStr.append("'").append(rowSet.getString("id")).append("',");
				}
				if (columnIdStr.length() > 0) {
					sqltv = "select fcontentid from t_cm_reader where  freader='"
							+ escapeSql(userInfo.getPerson().getName())
							+ "' and fcontentid in("
							+ columnIdStr.substring(0, columnIdStr.length() - 1) + ")";
					rstv = DbUtil.executeQuery(ctx, sqltv);
					if (rstv != null && rstv.size() > 0) {
						while (rstv.next()) {
							idMap.put(rstv.getString("fcontentid"), "true");
						}
					}
				}
			} catch (BOSException e) {
				// Errors are printed, not rethrown, so the caller receives the map as filled so
				// far.
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return idMap;
	}
	/**
	 * 获取内容的阅读信息
	 * 
	 * @param context
	 * @param ids
	 * @param personName
	 * @return
	 * @throws Exception
	 */
	@Override
	public HashMap getReadRecord(PortalContext context, String ids,String personName) throws Exception{
		// ids must already be a quoted comma list such as getcontentIds builds, because it goes
		// into the IN clause as given. Empty ids skip the query and return an empty map.
		IRowSet rstv=null;
		Context ctx = (Context)context.getMetaInfo().get("eas_context");
		String sqltv="";
		
		HashMap idMap=new HashMap();
		try {
			if (ids.length()>0) {
				//获取内容id的阅读信息
				sqltv = "select fcontentid from t_cm_reader where  freader='"+escapeSql(personName)+"' and fcontentid in("+ids+")";
				rstv = DbUtil.executeQuery(ctx, sqltv);
				if (rstv != null&&rstv.size() > 0) {
					while (rstv.next()) {
						idMap.put(rstv.getString("fcontentid"), "true");
					}
				}
			}
		} catch (Exception e) {
			String error = "获取内容管理的已阅读记录ID集失败,sql="+sqltv;
			log.error(error, e);
			// Failures, including a null ids argument, are logged and rethrown with the SQL in the
			// message.
			throw new Exception(error, e);
		}
		
		
		return idMap;
	}
	
	@Override
	public String getcontentIds(PageList list){
		// Builds 'id1','id2' from the page's DTOs for the second getReadRecord; an empty page
		// gives an empty string.
		StringBuffer ids = new  StringBuffer();
		int len = list.size();
		for(int i = 0; i < len ;i++){
			ContentDTO dto = (ContentDTO)list.get(i);
			String id = dto.getId();
			if(i==0){
				ids.append("'"+id+"'");
			}else{
				ids.append(",'"+id+"'");
			}
		}
		return ids.toString();
	}
	
	/**
	 * 获取内容创建者基于自身的查权限的过滤条件，该过滤条件包含栏目和内容类别
	 * 
	 * @return
	 * @throws EASBizException
	 * @throws BOSException
	 */
	private FilterInfo getContributeRangFilter(Context ctx,String columnID,String classID,String status,Date beginDate,Date endDate,Boolean inNewPortlet,String keyWords) throws EASBizException, BOSException {
		// General role filter. It has the same leading items, admin-unit choice and role
		// placeholder as the notice variant, but every trailing condition is optional and the mask
		// has no outer parentheses. With only classID and status, the mask ends "... or #6 or #7)
		// and #8 and #9".
		FilterItemInfo filterItemInfo = null;
		FilterInfo filterInfoRole = new FilterInfo();
		if (ContextUtil.getCurrentUserInfo(ctx) != null
				&& ContextUtil.getCurrentAdminUnit(ctx) != null) {
			int cloumAndClassFilterNum = 0;

			filterItemInfo = new FilterItemInfo("isRoleControl",new Integer(1), CompareType.EQUALS);
			filterInfoRole.getFilterItems().add(filterItemInfo);
			if (ContextUtil.getCurrentUserInfo(ctx).getPerson() != null) {
				PersonInfo currentPerson = ContextUtil.getCurrentUserInfo(ctx).getPerson();
				filterItemInfo = new FilterItemInfo("CMRolePerson.personId",
						currentPerson.getId().toString(),
						CompareType.EQUALS);
				filterInfoRole.getFilterItems().add(filterItemInfo);

				AdminOrgUnitInfo currentAdmin = PersonFactory
						.getLocalInstance(ctx).getPrimaryAdminOrgUnit(
								currentPerson.getId());
				if (currentAdmin == null || currentAdmin.isIsSealUp()) {
					AdminOrgUnitCollection orgUnitCol = PersonFactory
							.getLocalInstance(ctx).getAllAdminOrgUnit(
									currentPerson.getId());
					currentAdmin = null;
					for (int i = orgUnitCol.size() - 1; i >= 0; i--) {
						currentAdmin = orgUnitCol.get(i);
						if (!currentAdmin.isIsSealUp())
							break;
						else
							currentAdmin = null;
					}
				}
				if (currentAdmin == null) { // 该人员没有关联的管理单元
					currentAdmin = ContextUtil.getCurrentAdminUnit(ctx);
				}
				filterItemInfo = new FilterItemInfo("CMRoleAdmin.isLeaf",
						new Boolean(false), CompareType.EQUALS);
				filterInfoRole.getFilterItems().add(filterItemInfo);

				filterItemInfo = new FilterItemInfo("CMRoleAdmin.adminOrgId",
						currentAdmin.getId().toString(), CompareType.EQUALS);
				filterInfoRole.getFilterItems().add(filterItemInfo);

				filterItemInfo = new FilterItemInfo("CMRoleAdmin.isLeaf",
						new Boolean(true), CompareType.EQUALS);
				filterInfoRole.getFilterItems().add(filterItemInfo);

				Set adminNumber = new HashSet();
				String[] currentNumber = currentAdmin.getLongNumber().split("!");
				String longNumber = "";
				if (currentNumber != null && currentNumber.length > 0) {
					int size = currentNumber.length;
					for (int i = 0; i < size; i++) {
						longNumber += currentNumber[i];
						adminNumber.add(longNumber);
						if (i != size - 1) {
							longNumber += "!";
						}
					}
				}
				filterItemInfo = new FilterItemInfo(
						"AdminOrgUnit.longNumber", adminNumber,
						CompareType.INCLUDE);
				filterInfoRole.getFilterItems().add(filterItemInfo);
			}
			Set rolePermSet = CmUtil.getUserRolePerm(ctx, ContextUtil.getCurrentUserInfo(ctx).getId().toString());
			if (rolePermSet.size() == 0) {
				rolePermSet.add(new Integer(0)); // 添加一个虚拟角色，保证查询条件只能为false
			}
			filterItemInfo = new FilterItemInfo("CMRoleRole.roleId",
					rolePermSet, CompareType.INCLUDE);
			filterInfoRole.getFilterItems().add(filterItemInfo);

			filterItemInfo = new FilterItemInfo("User.id", ContextUtil
					.getCurrentUserInfo(ctx).getId().toString(),
					CompareType.EQUALS);
			filterInfoRole.getFilterItems().add(filterItemInfo);

			if(null!=columnID&&!"".equals(columnID)){
				columnID = columnID.replaceAll(" ", "+");
				filterItemInfo = new FilterItemInfo("columnID", columnID);
				filterInfoRole.getFilterItems().add(filterItemInfo);
				cloumAndClassFilterNum++;
			}
			if(null!=classID&&!"".equals(classID)){
				// classID arrives as a comma list such as getSubClassId returns ("0,id1,id2") and
				// is matched with INCLUDE.
				filterItemInfo = new FilterItemInfo("classID", classID,CompareType.INCLUDE);
				filterInfoRole.getFilterItems().add(filterItemInfo);
				cloumAndClassFilterNum++;
			}
			if (null != status&&!"".equals(status)) {
				// Status uses the default comparison of FilterItemInfo; pageList and
				// pageRecentList pass the string "2".
				filterItemInfo = new FilterItemInfo("status", status);
				filterInfoRole.getFilterItems().add(filterItemInfo);
				cloumAndClassFilterNum++;
			}
			if(null != beginDate){
				filterItemInfo = new FilterItemInfo("beginDate", beginDate,CompareType.LESS_EQUALS);
				filterInfoRole.getFilterItems().add(filterItemInfo);
				cloumAndClassFilterNum++;
			}
			if(null != endDate){
				filterItemInfo = new FilterItemInfo("endDate", endDate,CompareType.GREATER_EQUALS);
				filterInfoRole.getFilterItems().add(filterItemInfo);
				cloumAndClassFilterNum++;
			}
			if(null != inNewPortlet){
				filterItemInfo = new FilterItemInfo("CMCOLUMN.INNEWPORTLET", inNewPortlet,CompareType.EQUALS);
				filterInfoRole.getFilterItems().add(filterItemInfo);
				cloumAndClassFilterNum++;
			}
			if (null != keyWords && !"".equals(keyWords)) {
				// The keyword is matched against KEYWORD only, as in pageRecentList's own keyword
				// item.
				filterItemInfo = new FilterItemInfo("KEYWORD", "%" + keyWords	+ "%", CompareType.LIKE);
				filterInfoRole.getFilterItems().add(filterItemInfo);
				cloumAndClassFilterNum++;
			}
			if (ContextUtil.getCurrentUserInfo(ctx).getPerson() != null) {
				// 添加自身管理权限过滤条件掩码
				String maskStr = "#0 and (#1 or ((#2 and #3) or(#4 and #5)) or #6 or #7)";
				for(int i=0;i<cloumAndClassFilterNum;i++){
					maskStr += " and #"+(8+i);
				}
				filterInfoRole.setMaskString(maskStr);
			} else {
				// 添加自身管理权限过滤条件掩码
				String maskStr = "#0 and (#1 or #2)";
				for(int i=0;i<cloumAndClassFilterNum;i++){
					maskStr += " and #"+(3+i);
				}
				filterInfoRole.setMaskString(maskStr);
			}
		}
		return filterInfoRole;
	}
	
	@Override
	public boolean  hasPermissionToRead(PortalContext context,String docId)throws Exception{
		// Read permission by column only: a missing user gives false. Otherwise the content's
		// column id must appear among the rows of getReadColumn, and the first match returns true.
		Context ctx=(Context)context.getMetaInfo().get("eas_context");
		UserInfo user=ContextUtil.getCurrentUserInfo(ctx);
		if(user==null){
			return false;
		}else{
			//1 查询当前文档的栏目
			ICMContent iCMC=CMContentFactory.getLocalInstance(ctx);
			
			IObjectPK tempPk=new ObjectUuidPK(BOSUuid.read(docId));
			CMContentInfo tempInfo=(CMContentInfo)iCMC.getValue(tempPk);
			String CurColumnId=tempInfo.getColumnID().toString();
			//2 获取当前人员可以读取的栏目
			IContentManage iManage = ContentManageFactory.getLocalInstance(ctx);
			IRowSet rowset = iManage.getReadColumn();
			if(rowset!=null&&rowset.size()>0){
				while (rowset.next()) {
					String columnId=rowset.getString("FID");
					//3 判断文档所在的栏目可不可以读取
					if(CurColumnId.equals(columnId)){
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean hasPermissionToReadAttachment(PortalContext context,String attachmentId)throws Exception{
		// Finds content linked to the attachment directly or through its cover file id (ffile),
		// and checks read permission on the first such content only. No link gives false, because
		// the && skips hasPermissionToRead when next() finds no row.
		IRowSet rowSet=DbUtil.executeQuery((Context)context.getMetaInfo().get("eas_context"),"select C.fid from T_CM_Content C inner join T_BAS_BoAttchAsso B on (B.fboid=C.fid or B.fboid=C.ffile) where B.fattachmentid=?",new String[]{attachmentId});
		return rowSet.next() && hasPermissionToRead(context, rowSet.getString("fid"));
	}
}
