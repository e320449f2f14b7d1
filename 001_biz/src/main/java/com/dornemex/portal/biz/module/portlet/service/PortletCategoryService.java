package com.dornemex.portal.biz.module.portlet.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.portlet.dto.PortletModel;
import com.dornemex.portal.biz.module.portlet.entity.PortletCategory;

import java.util.List;

import net.sf.json.JSONObject;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Only findCategory is marked read-only with SUPPORTS propagation, so it joins a caller's
 * transaction when there is one and otherwise runs without one; it also declares no checked
 * exception. checkDuplicateCategoryName is overloaded: the two-argument form checks the name
 * alone, while the three-argument form checks globally when the app is empty and only inside that
 * app otherwise, so callers must choose the matching overload. The key argument of
 * savePortletCategory and findCategoryList is either a type or an app name, and it decides which
 * side is updated. batchDeleteCategory takes its ids as one string, not an array. A single match
 * from getCategoryListByName already counts as a duplicate name. deleteCategory also removes the
 * category's links to portlets.
 */
public interface PortletCategoryService {
	
	/**
	 * <p> find category Name and ID.
	 * @param typesStr
	 * @param isReSubset
	 * @param changeType
	 * @param changeId
	 * @return
	 */
	@Transactional(propagation=Propagation.SUPPORTS,readOnly=true)
	public PortletModel findCategory(String typesStr, boolean isReSubset,String changeType,String changeId);
	
	/**
	 * 修改分类
	 * @param portletCategory
	 * @return
	 * @throws PortalBizException
	 */
	public PortletCategory editByCategory(PortletCategory portletCategory) throws PortalBizException;
	
	/**
	 * 根据分类id查询分类
	 * @param portletCategory
	 * @return
	 * @throws PortalBizException
	 */
	public PortletCategory findCategoryById(PortletCategory portletCategory) throws PortalBizException;
	
	/**
	 *  检查分类名称是否重复
	 * @param context
	 * @param name
	 * @return
	 * @throws PortalBizException
	 */
	public boolean checkDuplicateCategoryName(PortalContext context, String name) throws PortalBizException;
	
	/**
	 * 机器人构件复制产生的分类保存，返回分类id
	 * @param context
	 * @param name
	 * @param appId
	 * @param iconId
	 * @return
	 * @throws PortalBizException
	 */
	public String saveCategory(PortalContext context, String name, String appId, String iconId) throws PortalBizException;
	
	
	/**
	 * 保存分类，并级联关联构件
	 * @param context
	 * @param categoryName
	 * @param portletId
	 * @param key (type 或者 appName，表向右或向左更新) 
	 * @return
	 * @throws PortalBizException
	 */
	public String savePortletCategory(PortalContext context, String categoryName, String portletId, String key) throws PortalBizException;

	/**
	 * <p>查询构件分类列表(如果分类名称被禁用，获取对于构件分页参数)</p>
	 * @param context 上下文
	 * @param typeId 分类Id
	 * @param categoryName 分类名称
	 * @param key (type 或者 appName，表向右或向左更新) 
	 * @param isEnable 是否使用
	 * @return
	 * @throws PortalBizException
	 */
	public JSONObject findCategoryList(PortalContext context, String typeId, String categoryName, String key, Boolean isEnable) throws PortalBizException;
	
	/**
	 * 批量删除分类：删除构件已关联的分类记录
	 * @param context 上下文
	 * @param ids	传入参数
	 * @throws PortalBizException
	 */
	public void batchDeleteCategory(PortalContext context, String ids) throws PortalBizException;
	
	/**
	 * 检查是否存在同名的分类名称，分以下两种情况： <br>
	 * 1.如果appId为空（全局性查询），构件分类名称在全局中不能重复<br>
	 * 2.如果appId不为空（局部性查询），构件分类名称在构件内部不能重复<br>
	 * @param context
	 * @param categoryName
	 * @param appName
	 * @return
	 * @throws PortalBizException
	 */
	public boolean checkDuplicateCategoryName(PortalContext context, String categoryName, String appName) throws PortalBizException;
	
	/**
	 * 检查构件中的分类关键字是否重复
	 * <p> 规则：
	 * <p> 1.admin监管台与 - 构件是否相同。
	 * <p> category 与  json内的description的 name 是否相同
	 * <p> 内部逻辑：检查构件中是否有 category.name 对应的分类。
	 * @param insId
	 * @param categoryName
	 * @return
	 * @throws PortalBizException
	 */
	public boolean checkDuplicateKeyWords(String insId, String categoryName) throws PortalBizException;

	/**
	 * 通过构件ID或者分类的类型查询category列表
	 * @param context
	 * @param appId
	 * @param type
	 * @return
	 * @throws PortalBizException
	 */
	public List<PortletCategory> findCategoryList(PortalContext context, String appId, String type) throws PortalBizException;
	
	
	/**
	 * 查找category列表,如果有一条数据则为重复
	 * @param categoryName
	 * @return
	 * @throws PortalBizException
	 */
	public List<PortletCategory> getCategoryListByName(String categoryName) throws PortalBizException;
	
	
	/**
	 * 删除分类,如果category与构件有关系表则一起删除
	 * @param portletCategory
	 * @throws PortalBizException
	 */
	public void deleteCategory(PortletCategory portletCategory) throws PortalBizException;
	
	





}
