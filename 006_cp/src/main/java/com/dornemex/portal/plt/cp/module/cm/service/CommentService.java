package com.dornemex.portal.plt.cp.module.cm.service;

import com.dornemex.eas.cp.eip.cm.CMCommentInfo;
import com.dornemex.portal.biz.common.context.PortalContext;

import java.util.List;

/**
 * @descption 内容管理
 */
public interface CommentService {

	/**
	 * 根据内容的ID取得内容的评论信息
	 * @param ctx
	 * @param contentId
	 * @return List
	 * @throws Exception
	 */
	public List queryCommentList(PortalContext ctx, String contentId)throws Exception;

	/**
	 * 保存内容的评论信息
	 * @param ctx
	 * @param commentInfo
	 * @return CMCommentInfo
	 * @throws Exception
	 */
	public CMCommentInfo saveBean(PortalContext ctx, CMCommentInfo commentInfo)throws Exception;
}
