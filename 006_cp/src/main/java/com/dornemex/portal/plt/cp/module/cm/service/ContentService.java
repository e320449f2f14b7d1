package com.dornemex.portal.plt.cp.module.cm.service;

import com.dornemex.eas.base.attachment.AttachmentInfo;
import com.dornemex.eas.cp.eip.cm.CMRelateDocCollection;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.plt.cp.common.util.PageList;
import com.dornemex.portal.plt.cm.module.content.dto.AttachmentDTO;
import com.dornemex.portal.plt.cp.module.cm.dto.ContentDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @descption 内容管理
 */
public interface ContentService {

	/**
	 * 根据栏目的ID取得该栏目的内容分页列表信息
	 * 
	 * @param ctx
	 * @param params(必含：fColumnId,分页必含：pageIndex,caller，可选：fClassId,pageSize,orderColumn,orderType)
	 * @return PageList
	 * @throws Exception
	 */
	public PageList pageList(PortalContext ctx, Map params) throws Exception;
	
	/**
	 * 根据栏目的ID取得该栏目的内容分页列表信息
	 * @param ctx
	 * @param params
	 * @param isDate  表示是否要将时间CHAR化
	 * @return
	 * @throws Exception
	 */
	public PageList pageList(PortalContext ctx, Map params,Boolean isDate) throws Exception;
	
	/**
	 * 根据栏目的ID得到图片新闻的展示图片
	 * 
	 * @param ctx
	 * @param contentId
	 * @return AttachmentInfo
	 * @throws Exception
	 */
	public AttachmentInfo getShowImg(PortalContext ctx, String contentId)throws Exception;

	/**
	 * 根据内容的ID取得内容的实体信息
	 * 
	 * @param ctx
	 * @param contentId
	 * @return ContentDTO
	 * @throws Exception
	 */
	public ContentDTO getViewContent(PortalContext ctx, String contentId,String columnId)throws Exception;
	
	/**
	 * 根据内容的ID取得内容的实体信息
	 * 
	 * @param ctx
	 * @param contentId
	 * @param isRecordRead 是否记录阅读报表
	 * @return ContentDTO
	 * @throws Exception
	 */
	public ContentDTO getViewContent(PortalContext ctx, String contentId,String columnId,boolean isRecordRead)throws Exception;

	/**
	 * 根据内容的ID取得内容的实体信息
	 * 
	 * @param ctx
	 * @param contentId
	 * @return ContentDTO
	 * @throws Exception
	 */
	public ContentDTO getViewContent(PortalContext ctx, String contentId)throws Exception;

	/**
	 * 根据内容的ID得到该内容相关的附件以html的形式展示
	 * 
	 * @param ctx
	 * @param contentId
	 * @return String
	 */
	public String getDocInfo(PortalContext ctx, String contentId)throws Exception;
	
	/**
	 * Returns the content's document data for the given content id as raw bytes. It takes the same
	 * portal context and content id as getDocInfo, which returns a String instead. Callers must
	 * handle the declared Exception, and nothing in this signature says whether an id with no
	 * document yields null or an empty array.
	 */
	public byte[] getDocInfoData(PortalContext ctx, String contentId)throws Exception;

	/**
	 * 根据内容的ID取得关及到的相关内容的集合
	 * 
	 * @param ctx
	 * @param contentId
	 * @return CMRelateDocCollection
	 * @throws Exception
	 */
	public CMRelateDocCollection getCMRelateDoc(PortalContext ctx, String contentId)throws Exception;

	/**
	 * 根据内容的ID取得内容的附件集合
	 * 
	 * @param ctx
	 * @param contentId
	 * @return List
	 * @throws Exception
	 */
	public List getAttachmentList(PortalContext ctx, String contentId)throws Exception;

	/**
	 * 根据内容的ID更新内容的点击量
	 * 
	 * @param ctx
	 * @param contentDTO
	 * @return int
	 * @throws Exception
	 */
	public int updateClicks(ContentDTO contentDTO, PortalContext ctx)throws Exception;

	/**
	 * 根据附件的ID取得附件实体信息
	 * 
	 * @param ctx
	 * @param attachmentId
	 * @return AttachmentDTO
	 * @throws Exception
	 */
	public AttachmentDTO queryAttachment(PortalContext ctx, String attachmentId)throws Exception;
    
	/**
	 * 根据附件的ID取得附件实体信息
	 * @param ctx
	 * @param contentId
	 * @param attachmentId
	 * @param isDisplay
	 * @return
	 * @throws Exception
	 */
    public AttachmentDTO getAttachment(PortalContext ctx, String contentId,String attachmentId,boolean isDisplay)throws Exception;

	/**
	 * 根据内容的ID得到内容相关的内容集合
	 * 
	 * @param ctx
	 * @param contentId
	 * @return List
	 * @throws Exception
	 */
	public List getRelateList(PortalContext ctx, String contentId)throws Exception;

	/**
	 * 根据栏目的ID取得该栏目的内容分页列表信息
	 * 
	 * @param ctx
	 * @param params(必含：columnId,classId)
	 * @return PageList
	 * @throws Exception
	 */
	public PageList pageContentList(PortalContext ctx, Map params)throws Exception;

	/**
	 * 根据栏目的ID取得该栏目的公告信息
	 * 
	 * @param ctx
	 * @param params
	 * @return PageList
	 * @throws Exception
	 */
	public PageList pageNoticAllList(PortalContext ctx, Map params)throws Exception;

	/**
	 * 根据栏目的ID取得该栏目的最新内容信息
	 * 
	 * @param ctx
	 * @param params（必含：num）
	 * @return PageList
	 * @throws Exception
	 */
	public PageList pageRecentList(PortalContext ctx, Map params)throws Exception;
	
	/**
	 * 根据内容的ID取得内容
	 * @param ctx
	 * @param contentId
	 * @param userId
	 * @return HashMap
	 * @throws Exception
	 */
	public HashMap getReadRecord(PortalContext ctx, String contentId,String userId)throws Exception;

	/**
	 * 得到多个Id
	 * @param pageList
	 * @return
	 */
	public String getcontentIds(PageList pageList);

	/**
	 * 判断该内容当前用户有权查阅
	 * @param ctx
	 * @param contentId
	 * @return
	 * @throws Exception
	 */
	public boolean hasPermissionToRead(PortalContext ctx, String contentId)throws Exception;

	/**
	 * 判断该附件所属的内容当前用户有权查阅
	 * @param ctx
	 * @param attachmentId
	 * @return
	 * @throws Exception
	 */
	public boolean hasPermissionToReadAttachment(PortalContext ctx, String attachmentId)throws Exception;

	/**
	 * 根据文件服务器上的唯一文件ID取得附件对象
	 * @param ctx
	 * @param fileIds
	 * @return
	 * @throws Exception
	 */
	public List<AttachmentDTO> getAttachmentListByFile(PortalContext ctx, List<String> fileIds)throws Exception;
}
