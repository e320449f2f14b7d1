package com.dornemex.portal.plt.cm.module.column.service;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.portal.plt.cm.module.column.dto.ColumnDto;
import com.dornemex.portal.plt.cm.module.column.dto.FileModel;

import javax.servlet.http.HttpServletRequest;

/**
 * Saves columns and handles the picture attached to a column.
 */
public interface ColumnService {
	
	/**
	 * 栏目添加与修改
	 * @param columnDto 参数dto
	 * @param request   获取上下文
	 * @return 栏目id
	 * @throws Exception
	 */
	public String columnSave(ColumnDto columnDto,HttpServletRequest request)throws Exception ;
	
	/**
	 * 上传栏目显示图片
	 * @param ctx
	 * @param bizID
	 * @param file
	 * @param request
	 * @return 图片id
	 * @throws EASBizException
	 * @throws BOSException
	 */
	public String uploadFile(Context ctx, String bizID, FileModel file,HttpServletRequest request)throws EASBizException, BOSException ;
	
	/**
	 * 删除栏目显示的图片
	 * @param ctx
	 * @param seleID
	 * @throws BOSException
	 * @throws EASBizException
	 */
	public void deleteColumnPicture(Context ctx, String seleID) throws BOSException, EASBizException;
}
