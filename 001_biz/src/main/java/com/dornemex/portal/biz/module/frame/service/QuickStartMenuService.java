/*
 * Declares operations on the quick-start menu entries attached to a portlet instance. Entries can
 * be read for an instance or by an id array, added as a batch, and deleted by id, by instance and
 * menu ids, or by instance. resetByList replaces an instance's whole set, while
 * managerQuickStartMenu applies a batch of additions and removals in one call. Every method can
 * throw PortalBizException, and the instance-scoped deletions, reset and manage calls also take a
 * PortalContext.
 */
package com.dornemex.portal.biz.module.frame.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.frame.entity.QuickStartMenu;

import java.util.List;

public interface QuickStartMenuService {

	//获取栏目所有快速启动菜单
	public List<QuickStartMenu> getAllMenuByPortetInsID(String portetInsID) throws PortalBizException;
	
	//根据特定ID数组获取
	public List<QuickStartMenu> getMenuByID(String[] idArray) throws PortalBizException;
	
	//添加
	public void addList(List<QuickStartMenu> quickStartMenuList) throws PortalBizException;
	
	//删除
	public void deleteById(String id) throws PortalBizException;
	
	//根据栏目的InsId和具体的MenuIDs删除
	public void deleteByInsAndMenuIds(PortalContext portalContext,String portletInsId, String[] menuIds) throws PortalBizException;
	
	//根据栏目的InsId,删除多个
	public void deleteByInsId(PortalContext portalContext,String portletInsId)throws PortalBizException;
	
	//重置栏目内的快速启动菜单
	public void resetByList(PortalContext portalContext,String portletInsId,List<QuickStartMenu> quickStartMenuList)throws PortalBizException;

	/**
	 * <p>
	 * 增加一批栏目和删除一批栏目
	 * </p>
	 * 
	 * @param portalContext
	 * @param portletInsId
	 * @param addMenu：需要添加的栏目
	 * @param delMenu：需要删除的栏目
	 * @throws PortalBizException
	 */
	public void managerQuickStartMenu(PortalContext portalContext,String portletInsId,String[] addMenu, String[] delMenu) throws PortalBizException;
	
}
