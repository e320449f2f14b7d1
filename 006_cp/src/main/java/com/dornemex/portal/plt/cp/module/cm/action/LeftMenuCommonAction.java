/*
 * Answers two AJAX calls for the left menu through writeAjaxData. pointList either looks up the
 * first attachment id of a bill, or returns the ten most-clicked items of a column, cached in the
 * shared CacheProxy cache under the column id. asyncLoadImg maps each business object id in
 * fileIds to an image path of its attachment: the full image for column type "60", a thumbnail
 * otherwise, and a default image when no path resolves. Most failures are passed to handleErr with
 * success set to false. In pointList's attachment branch, however, a service exception is only
 * printed and success stays true.
 */
package com.dornemex.portal.plt.cp.module.cm.action;

import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.data.SortType;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.entity.SelectorItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.eas.base.attachment.AttachmentInfo;
import com.dornemex.eas.base.attachment.BoAttchAssoCollection;
import com.dornemex.eas.base.attachment.BoAttchAssoFactory;
import com.dornemex.eas.base.attachment.BoAttchAssoInfo;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.cache.CacheProxy;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.cp.common.util.CMContentImgHandle;
import com.dornemex.portal.plt.cp.common.util.PageList;
import com.dornemex.portal.plt.cm.module.content.dto.AttachmentDTO;
import com.dornemex.portal.plt.cp.module.cm.service.ContentService;
import com.dornemex.portal.plt.cp.module.cm.service.impl.ContentServiceImpl;
import com.dornemex.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/** 
 * 左侧菜单Common 
 * 
 */
public class LeftMenuCommonAction extends BaseAction
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts as the ContentServiceImpl singleton and can be replaced through setContentService.
	 */
	private ContentService contentService = ContentServiceImpl.getInstance();

	public ContentService getContentService() {
		return contentService;
	}

	public void setContentService(ContentService contentService) {
		this.contentService = contentService;
	}
	
	/**
	 * 查询热点新闻和信息发布
	 */
	public void pointList(){
		boolean success = true;
		LocalErr localErr = null;
		PageList pointList = null;
		Map<String,String> params = null;
		PortalContext ctx = this.getPortalContext();
		HttpServletRequest request = getRequest();
		String isAttachmentID = request.getParameter("isAttachmentID");
		// The branch is chosen by isAttachmentID equal to "true" in any letter case. Anything
		// else, including a missing parameter, takes the column branch.
		if("true".equalsIgnoreCase(isAttachmentID))
		{
			String billID = request.getParameter("billID");
			if(StringUtil.isEmpty(billID))
			{
				success = false;
				// An empty billID still produces a response, with success false and params null.
				localErr = this.handleErr(new Exception("单据id为空"));
			}
			else
			{
				List<AttachmentDTO> list = null;
				params = new HashMap<String,String>();
				try
				{
					List<String> docIds = new ArrayList<String>();
					docIds.add(billID);
					list = contentService.getAttachmentListByFile(ctx,docIds);
					if(list!=null && list.size()>0)
					{
						// Only the first attachment's id is returned, as "attID". With no
						// attachments, params is an empty map and success stays true.
						AttachmentDTO dto = list.get(0);
						params.put("attID",dto.getId());
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			this.writeAjaxData(success, localErr, params);
		}
		else
		{
			String columnId = StringUtil.convNull(request.getParameter("columnId"));
			// Spaces are turned back into '+' as in the other actions, because ids may contain
			// '+'.
			columnId = columnId.replaceAll(" ", "+");
			params = new HashMap<String,String>();
			params.put("columnId", columnId);
			// Always the first page of ten items.
			params.put("page", "1");
			params.put("pageSize", "10");
			params.put("sortFieldName","CLICKS");//按点击量倒序排列
	        params.put("sortType", SortType.DESCEND.getName());
			try
			{
				// The key is the bare column id, so one cached list is shared by every user and
				// request until the cache drops it. params reach the service only on a cache miss.
				if(CacheProxy.getCache().contains(columnId))
				{
					pointList = (PageList) CacheProxy.getCache().get(columnId);
				}
				else
				{
					pointList = this.contentService.pageList(ctx,params);
					CacheProxy.getCache().put(columnId, pointList);
				}
			}
			catch(Exception ex)
			{
				success = false;
				localErr = this.handleErr(ex);
			}
			// pointList is null here when the service call failed.
			this.writeAjaxData(success, localErr, pointList);
		}
	}
	
	/**
	 * 缩略图 加载动态 ajax调用
	 */
	public void asyncLoadImg() {
		boolean success = true;
		LocalErr localErr = null;

		PortalContext ctx = getPortalContext();
		Context context = (Context)ctx.getMetaInfo().get("eas_context");
		HttpServletRequest request = getRequest();
		String columnType = request.getParameter("columnType");
		// Default path used when fileIds is empty; it is overwritten for each attachment found.
		String imgPath = "/plt_cp/res/img/defalt.png";
		String fileIds = request.getParameter("fileIds");
		Map<String, String> map = new HashMap<String, String>();
		
		if(StringUtils.isEmpty(fileIds))
		{
			// Empty or missing fileIds yields an empty map with success true.
			writeAjaxData(success, localErr, map);
			return;
		}
		fileIds = fileIds.replaceAll(" ", "+");
		
		try {
			if(!StringUtil.isEmpty(fileIds)){
				EntityViewInfo ev=new EntityViewInfo();
				FilterInfo filter=new FilterInfo();
				BoAttchAssoCollection cols =null;
				BoAttchAssoInfo boAttchAssoInfo = null;
				AttachmentInfo  attachmentInfo = null;
				// Restricts the loaded fields to the attachment's file, names, update time and
				// attachID, plus the association's boID.
				ev.getSelector().add(new SelectorItemInfo("attachment.file"));
				ev.getSelector().add(new SelectorItemInfo("attachment.simpleName"));
				ev.getSelector().add(new SelectorItemInfo("attachment.name"));
				ev.getSelector().add(new SelectorItemInfo("attachment.lastUpdateTime"));
				ev.getSelector().add(new SelectorItemInfo("attachment.attachID"));
				ev.getSelector().add(new SelectorItemInfo("boID"));
				// The whole fileIds string is passed as one value to an INCLUDE comparison on
				// boID. The mask " #0 " applies just this single filter item.
				filter.getFilterItems().add(new FilterItemInfo("boID", fileIds,CompareType.INCLUDE));
				filter.setMaskString(" #0 ");
				ev.setFilter(filter);
				cols = BoAttchAssoFactory.getLocalInstance(context).getBoAttchAssoCollection(ev);
				if(cols!=null && cols.size()>0){
					for(int i=0;i<cols.size();i++)
					{
						boAttchAssoInfo = cols.get(i);
						attachmentInfo = boAttchAssoInfo.getAttachment();
						if(attachmentInfo != null)
						{
							// Column type "60" uses the original image path; any other type,
							// including a missing one, uses the thumbnail path.
							if("60".equals(columnType))//原图或者缩略图
							{
								imgPath = CMContentImgHandle.getImgFilePath(attachmentInfo, context);
							}
							else
							{
								imgPath = CMContentImgHandle.getMin_ImgFilePath(attachmentInfo, context);
							}
							if(StringUtils.isEmpty(imgPath))
							{//设置默认图，如搜索文档的默认图片
								imgPath = "/plt_cp/res/img/defalt.png";
							}
							// When one business object has several attachments, later ones
							// overwrite earlier ones, so the last one found wins. Objects without
							// an attachment get no entry.
							map.put(boAttchAssoInfo.getBoID(), imgPath);
						}
					}
				}
			}
		} catch (Exception ex) {
			success = false;
			localErr = handleErr(ex);
		}

		// On error the map holds whatever entries were added before the failure.
		writeAjaxData(success, localErr, map);
	}
}
