/*
 * Manages portlet categories through one DAO supplied by setPortletCategoryDAO, covering paged and
 * JSON listings, lookups, duplicate-name and duplicate-keyword checks, saves and deletes. Read
 * methods run in read-only SUPPORTS transactions, and the other methods use the class-level
 * transaction that rolls back on BizException. A new category saved through either save method is
 * attached to the category found by getRootPortletCategory, the one with nodeLevel 0. Name checks
 * split a name into its zh_CN, en and zh_TW parts with DisplayName and test each non-empty part,
 * leaving out the row being edited when an id is given. Several methods print a
 * DataAccessException and return false, null or their input instead of throwing.
 */
package com.dornemex.portal.biz.module.portlet.service.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.dao.impl.OrderFilter;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.module.portlet.dao.PortletCategoryDAO;
import com.dornemex.portal.biz.module.portlet.dto.PortletModel;
import com.dornemex.portal.biz.module.portlet.entity.PortletCategory;
import com.dornemex.portal.biz.module.portlet.service.PortletCategoryService;
import com.dornemex.portal.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 *
 *portlet分类管理-服务层实现
 */
@Transactional(rollbackFor=BizException.class)
public class PortletCategoryServiceImpl implements PortletCategoryService{
	
	/**
	 * Set through setPortletCategoryDAO; every method below calls it, so it must be set before any
	 * of them runs.
	 */
	private PortletCategoryDAO portletCategoryDAO;
	
	/**
	 *
	 *根据查询条件查询分类
	 *categoryName 分类名称
	 *@return {@link PortletModel}
	 */
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	@Override
	public PortletModel findCategory(String categoryName, boolean fuzzy,String pageNo, String pageSize)
	{
		PortletModel model = new PortletModel();
		PortletCategory category = new PortletCategory();
		// Blank pageNo and pageSize default to page 1 and 8 rows; a non-numeric value such as
		// "abc" makes Integer.valueOf throw NumberFormatException.
		Integer pageNoValue = 1;
		Integer pageSizeValue = 8;
		PagingResult<PortletCategory> pagingResult;
		if(!StringUtil.isEmpty(pageNo)){
			pageNoValue = Integer.valueOf(pageNo);
		}
		if(!StringUtil.isEmpty(pageSize)){
			pageSizeValue = Integer.valueOf(pageSize);
		}
		
		// Without fuzzy matching the DAO gets null filters and only the categoryName argument;
		// with it, getFuzzyFilter adds a like condition for each non-null field of category.
		Filter[] filters = null;
		if(fuzzy){
			filters = getFuzzyFilter(category);
		}
		pagingResult = portletCategoryDAO.findCategory(category, categoryName,pageNoValue, pageSizeValue, filters);
		model.setCategoryPagingResult(pagingResult);
		return model;
	}
	
	
	
	/**
	 * 
	 * @see com.dornemex.portal.biz.module.portlet.service.PortletCategoryService#editByCategory(com.dornemex.portal.biz.module.portlet.entity.PortletCategory)
	 */
	@Override
	public PortletCategory editByCategory(PortletCategory category) throws PortalBizException {
		//1. 校验id是否为空
		if(StringUtil.isEmpty(category.getId())){
			// Only a category with an empty id is handled here. It is created, reloaded by its new
			// id and then updated, or created again if the reload finds nothing; a category that
			// already has an id is returned unchanged.
			try {
				//新增操作
				category = portletCategoryDAO.create(category);
				
				//重新查询新增的记录并更新
				PortletCategory portletCategory = portletCategoryDAO.findById(category.getId());
				
				if(portletCategory!=null){
					// The name and keywords are copied onto the reloaded row only when the
					// incoming value is empty.
					if(StringUtil.isEmpty(category.getCategoryName())){
						portletCategory.setCategoryName(category.getCategoryName());
					}
					
					if(StringUtil.isEmpty(category.getPortletKeywords())){
						portletCategory.setPortletKeywords(category.getPortletKeywords());
					}
					
					category = portletCategoryDAO.update(portletCategory);
				}else{
					category = portletCategoryDAO.create(category);
				}
			} catch (DataAccessException e) {
				e.printStackTrace();
				// The DataAccessException is wrapped so that callers receive the service's own
				// exception type.
				throw new PortalBizException(e);
			}
		}
		
		return category;
	}
	
	
	
	/**
	 * 
	 * @see com.dornemex.portal.biz.module.portlet.service.PortletCategoryService#findCategoryById(com.dornemex.portal.biz.module.portlet.entity.PortletCategory)
	 */
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	@Override
	public PortletCategory findCategoryById(PortletCategory category) throws PortalBizException{
		// A blank id returns the argument itself without a query.
		if(!StringUtil.isEmpty(category.getId())){
			try {
				category = portletCategoryDAO.findById(category.getId()); //根据分类id查询
			} catch (DataAccessException e) {
				// On a DAO failure the error is printed and the original argument is returned, not
				// null.
				e.printStackTrace();
			}
		}
		return category;
	}



	/**
	 * 
	 * @see com.dornemex.portal.biz.module.portlet.service.PortletCategoryService#checkDuplicateCategoryName(com.dornemex.portal.biz.common.context.PortalContext, java.lang.String)
	 */
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	@Override
	public boolean checkDuplicateCategoryName(PortalContext portalContext,String categroyName) throws PortalBizException {
		
		// DisplayName splits the incoming text into its localized parts; each non-empty part is
		// checked in the order zh_CN, en, zh_TW.
		DisplayName dn = new DisplayName(categroyName);
		List nameList = new ArrayList();
		if(!StringUtil.isEmpty(dn.getZh_CN())){
			nameList.add(dn.getZh_CN());
		}
		if(!StringUtil.isEmpty(dn.getEn())){
			nameList.add(dn.getEn());
		}
		if(!StringUtil.isEmpty(dn.getZh_TW())){
			nameList.add(dn.getZh_TW());
		}
		
		// Returns true at the first part with any match, so later parts are not queried; input
		// with no non-empty parts gives false.
		for(int i=0;i<nameList.size();i++){
			String cname = (String) nameList.get(i);
			
			//查询满足cname的集合
			List<PortletCategory> categories=portletCategoryDAO.findAllCategories(cname);
			
			if(categories.size()>0){
				return true;
			}
		}
		
		return false;
	}


	/**
	 * 
	 * @see com.dornemex.portal.biz.module.portlet.service.PortletCategoryService#checkDuplicateCategoryName(com.dornemex.portal.biz.common.context.PortalContext, java.lang.String, java.lang.String)
	 */
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	@Override
	public boolean checkDuplicateCategoryName(PortalContext ctx, String id, String categoryName) throws PortalBizException {
		
		// With no id the category is new, so there is no own row to leave out and the simpler
		// overload decides.
		if(StringUtil.isEmpty(id)){
			//新增
			//校验值是否重复
			return checkDuplicateCategoryName(ctx,categoryName);
		} 
		
		PortletCategory category = null;
		if(!StringUtil.isEmpty(id)){
			//更新
			try {
				// If the lookup fails, category stays null and the method ends with false.
				category = portletCategoryDAO.findById(id);
			} catch (DataAccessException e) {
				e.printStackTrace();
			}
			
			// A missing row also leads to false, because no rename can be checked against it.
			if(category!=null){
				
				//获取DB中的categoryName
				DisplayName dbDisplayName = new DisplayName(category.getCategoryName());
				//获取当前修改页面的displayName
				DisplayName cDisplayName = new DisplayName(categoryName);
				
				List clientName = new ArrayList();
				String nameCN = cDisplayName.getZh_CN();
				if(!StringUtil.isEmpty(nameCN)){
					clientName.add(nameCN);
				}
				String nameEn = cDisplayName.getEn();
				if(!StringUtil.isEmpty(nameEn)){
					clientName.add(nameEn);
				}
				String nameTW = cDisplayName.getZh_TW();
				if(!StringUtil.isEmpty(nameTW)){
					clientName.add(nameTW);
				}
				
				// The stored name is re-serialized through DisplayName and compared with the raw
				// incoming text; an exact match means the name is unchanged and cannot clash with
				// itself.
				if(dbDisplayName.toString().equals(categoryName)){
					//没有对名称做修改
					return false;
				}else if(!dbDisplayName.toString().equals(categoryName)){
					//对名称做了修改
					
					for(int i=0;i<clientName.size();i++){
						String cName = (String) clientName.get(i);
						
						//查询出来的数据，排除自身以外的都做了判断
						List<Filter> filterList = new ArrayList<Filter>();
						Filter filter = null;
						if(!StringUtil.isEmpty(categoryName)){
							// Each part is wrapped in double quotes and %, so "Tools" becomes
							// %"Tools"%; this matches the part only where it appears quoted inside
							// a stored name.
							filter = new FieldFilter("categoryName", "like", "%\""+cName+"\"%");
							filterList.add(filter);
						}
						
						if(!StringUtil.isEmpty(id)){
							//排除掉本身
							filter = new FieldFilter("id", "<>", id);
							filterList.add(filter);
						}
						
						
						Filter[] filters = new Filter[filterList.size()];
						filters = filterList.toArray(filters);
							
							try {
								// Any other row that matches means a duplicate. On a DAO failure
								// the error is printed and the loop moves on to the next name
								// part.
								List<PortletCategory> categorys = portletCategoryDAO.findList(filters);
								if(categorys.size()>0){
									return true;
								}
								
							} catch (DataAccessException e) {
								e.printStackTrace();
							}
							
					}
				}
			}
		}
		return false;
	}



	/**
	 * For a new category the keywords must not equal any stored keywords. For an edit they must
	 * not equal those of any other row, unless they are unchanged.
	 */
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	@Override
	public boolean checkDuplicateKeyWords(String id, String keyWrods) throws PortalBizException {
		
		if(StringUtil.isEmpty(id)){
			//id为空,是新增,判断keyWords是否存在
			try {
				// An exact match on portletKeywords. If the query fails, the error is printed and
				// control falls through; because id is empty, the later branch is skipped and
				// false is returned.
				List keys = portletCategoryDAO.findList(new Filter[]{new FieldFilter("portletKeywords", "=", keyWrods)});
				
				if(keys.size()>0){
					return true;
				}else{
					return false;
				}
			} catch (DataAccessException e) {
				e.printStackTrace();
			}
		}
		
		if(!StringUtil.isEmpty(id)){
			//id不为空,是修改
			PortletCategory category = null;
			try {
				category = portletCategoryDAO.findById(id);
			} catch (DataAccessException e) {
				e.printStackTrace();
			}
			
			// If the row isn't found, the result is false. Empty stored keywords match empty input.
			if(category == null){
				return false;
			}
			// Both values empty counts as unchanged; otherwise the comparison is exact and
			// case-sensitive.
			if(StringUtil.isEmpty(category.getPortletKeywords()) ? StringUtil.isEmpty(keyWrods) : category.getPortletKeywords().equals(keyWrods)){
				//关键字没有修改
				return false;
			}else{
				
				//关键字做了修改
				List<Filter> filterList = new ArrayList<Filter>();
				Filter filter = null;
				// Empty keywords add no keyword condition, so only the id<> filter remains; any
				// other category then makes the result true.
				if(!StringUtil.isEmpty(keyWrods)){
					filter = new FieldFilter("portletKeywords", "=", keyWrods);
					filterList.add(filter);
				}
				
				if(!StringUtil.isEmpty(id)){
					//排除掉本身
					filter = new FieldFilter("id", "<>", id);
					filterList.add(filter);
				}
				
				
				Filter[] filters = new Filter[filterList.size()];
				filters = filterList.toArray(filters);
				
			
				// A failed query is printed and the method returns false at its end.
				try {
					//数据库中查询符合的记录数
					List keys = portletCategoryDAO.findList(filters);
					if(keys.size()>0){
						return true;
					}else{
						return false;
					}
					
				} catch (DataAccessException e) {
					e.printStackTrace();
				}
			}
			
			
			
		}
		
		return false;
	}



	/**
	 * //保存分类信息
	 * 
	 * @see com.dornemex.portal.biz.module.portlet.service.PortletCategoryService#saveCategory(com.dornemex.portal.biz.common.context.PortalContext, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String saveCategory(PortalContext portalContext,String id,String categoryName,String portletKeywords) throws PortalBizException {
		// Builds a detached entity whose name and keywords are copied onto a new row or onto the
		// stored row.
		PortletCategory category = new PortletCategory();
		
		if(!StringUtil.isEmpty(categoryName)){
			//当分类名称不为空，去掉首尾空格
			categoryName = categoryName.trim();
		}
	
		// The trimmed text is passed through DisplayName and stored in its serialized form, unlike
		// savePortletCategory, which stores the trimmed text as it is.
		DisplayName dn = new DisplayName(categoryName);
		

		category.setCategoryName(dn.toString());
		// Empty keywords leave the field unset, and on update that unset value overwrites the
		// stored keywords.
		if(!StringUtil.isEmpty(portletKeywords)){
			category.setPortletKeywords(portletKeywords);
		}
		
		if(StringUtil.isEmpty(id)){
			//新增操作
			category.setPortalContext(portalContext);
			//新增的分类全部挂在根节点下,因此查询到根节点信息，然后设置为新增分类的父节点
			PortletCategory portletCategory = getRootPortletCategory(); //获取根节点
			category.setParentNode(portletCategory);
			
			try {
				category = portletCategoryDAO.create(category);
			} catch (DataAccessException e) {
				e.printStackTrace();
				throw new PortalBizException(e);
			}
			
		}else{ //修改
			try {
				//暂存结果
				PortletCategory updateCategory = portletCategoryDAO.findById(id);
				updateCategory.setCategoryName(category.getCategoryName());
				updateCategory.setPortletKeywords(category.getPortletKeywords());
				// The context is replaced on every update as well as on creation.
				updateCategory.setPortalContext(portalContext);
				category = portletCategoryDAO.update(updateCategory);	
			} catch (DataAccessException e) {
				e.printStackTrace();
				throw new PortalBizException(e);
			}
		}
		
		// The result is the id of the created or updated row, as returned by the DAO.
		return category.getId();
	}

	
	@Override
	public String savePortletCategory(PortalContext portalContext,String id,String categoryName,String portletKeywords) throws PortalBizException {
		// Follows the same create-or-update path as saveCategory, but the name is stored as
		// trimmed raw text without DisplayName.
		PortletCategory category = new PortletCategory();
		
		if(!StringUtil.isEmpty(categoryName)){
			//当分类名称不为空，去掉首尾空格
			categoryName = categoryName.trim();
		}
	
		category.setCategoryName(categoryName);
		if(!StringUtil.isEmpty(portletKeywords)){
			category.setPortletKeywords(portletKeywords);
		}
		
		if(StringUtil.isEmpty(id)){
			//新增操作
			category.setPortalContext(portalContext);
			//新增的分类全部挂在根节点下,因此查询到根节点信息，然后设置为新增分类的父节点
			PortletCategory portletCategory = getRootPortletCategory(); //获取根节点
			category.setParentNode(portletCategory);
			
			try {
				category = portletCategoryDAO.create(category);
			} catch (DataAccessException e) {
				e.printStackTrace();
				throw new PortalBizException(e);
			}
			
		}else{ //修改
			try {
				//暂存结果
				PortletCategory updateCategory = portletCategoryDAO.findById(id);
				updateCategory.setCategoryName(category.getCategoryName());
				updateCategory.setPortletKeywords(category.getPortletKeywords());
				updateCategory.setPortalContext(portalContext);
				category = portletCategoryDAO.update(updateCategory);	
			} catch (DataAccessException e) {
				e.printStackTrace();
				throw new PortalBizException(e);
			}
		}
		
		return category.getId();
	}

	/**
	 * Maps fixed category codes to names in three languages; any other value is used unchanged for
	 * all three, and the serialized DisplayName is returned.
	 */
	private String setDisplayName(String categoryName) {
		
		DisplayName dn = new DisplayName();
		
		   if("plt_portal".equals(categoryName)){
			   dn.setEn("Portal Config");
			   dn.setZh_CN("管理配置");
			   dn.setZh_TW("管理配置");
		   }else if("plt_widget".equals(categoryName)){
			   dn.setEn("Portal Basic");
			   dn.setZh_CN("门户应用");
			   dn.setZh_TW("門戶應用");
		   }else if("plt_sp".equals(categoryName)){
			   dn.setEn("Develop Ref");
			   dn.setZh_CN("开发参考");
			   dn.setZh_TW("開發參考");
		   }else if("plt_demo".equals(categoryName)){
			  dn.setEn(categoryName);
			  dn.setZh_CN("示例包");
			  dn.setZh_TW("示例包");
		   }else if("plt_wfpc".equals(categoryName)){
			   dn.setEn("Process Center");
			   dn.setZh_CN("流程中心");
			   dn.setZh_TW("流程中心");
		   }else if("plt_myworkplat".equals(categoryName)){
			   dn.setEn("My Workbench");
			   dn.setZh_CN("我的工作台");
			   dn.setZh_TW("我的工作臺");
		   }else if("plt_iservice".equals(categoryName)){
			   dn.setEn("iService");
			   dn.setZh_CN("iService(服务中心)");
			   dn.setZh_TW("iService(服務中心)");
		   }else if("plt_ireport".equals(categoryName)){
			   dn.setEn("My Workbench");
			   dn.setZh_CN("我的工作台");
			   dn.setZh_TW("我的工作臺");
		   }else{
			   dn.setEn(categoryName);
			   dn.setZh_CN(categoryName);
			   dn.setZh_TW(categoryName);
		   }	   
		 
		   return dn.toString();
	}



	/**
	 * 获取根节点
	 * @return
	 */
	private PortletCategory getRootPortletCategory() {
		try {
			// The root is looked up as the row with nodeLevel 0; on failure the error is printed
			// and null is returned.
			return portletCategoryDAO.findObject(new Filter[]{new FieldFilter("nodeLevel", "=", 0)});
		} catch (DataAccessException e) {
			e.printStackTrace();
			return null;
		}
	}



	/**
	 * 
	 * @see com.dornemex.portal.biz.module.portlet.service.PortletCategoryService#findCategoryList(com.dornemex.portal.biz.common.context.PortalContext, java.lang.String, java.lang.String, java.lang.String, java.lang.Boolean)
	 */
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	@Override
	public JSONObject findCategoryList(PortalContext ctx, String pageNo,String pageSize, String categoryName,Boolean fuzzy) throws PortalBizException {
		// Defaults are page 1 and 100 rows; a non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		int pageNum = parseValue(pageNo,1);
		int size = parseValue(pageSize,100);
		
		if(!StringUtil.isEmpty(categoryName)){
			categoryName = categoryName.trim(); 
		}
		
		// Results are ordered by createTime, newest first.
		PagingParam pagingParam = getPagingParam(pageNum,size);
		PagingResult<Object[]> paging = portletCategoryDAO.findCategoryList(ctx,pagingParam,categoryName,fuzzy);
	
		return builderCategoryListObj(paging,size,pageNum);
	}
	
	

	/*
	 * ( non-Javadoc)
	 * @see com.dornemex.portal.biz.module.portlet.service.PortletCategoryService#batchDeleteCategory(com.dornemex.portal.biz.common.context.PortalContext, java.lang.String)
	 */
	@Override
	public void batchDeleteCategory(PortalContext portalContext,String ids) throws PortalBizException {
		//1.根据ids获取到ids数组
		if(StringUtil.isEmpty(ids)){
			return ;
		}
		// The ids are split on commas without trimming, so "a, b" gives "a" and " b".
		String[] categoryIds = ids.split(",");
		//2.根据ids数组删除分类
		try {
			portletCategoryDAO.deleteByIds(categoryIds);
		} catch (DataAccessException e) {
			// A DAO failure is printed and not rethrown, so the caller cannot tell whether
			// anything was deleted.
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 组装categryList数据
	 * @param paging 分页查询结果
	 * @param pageSize 分页大小
	 * @param pageNum 当前页号
	 * @return
	 */
	private JSONObject builderCategoryListObj(PagingResult<Object[]> paging,int pageSize,int pageNum){
		List<Object[]> list = paging.getRecords();
		int total = paging.getTotalCount(); //总记录数
		// The page count is rounded up: 201 rows at 100 per page gives 3, and 0 rows gives 0,
		// which judgeValue below raises to 1.
		int pageCount = (int) Math.ceil(total/(double)pageSize); //获取总页数
		
		JSONObject object = new JSONObject();
		object.put("result", this.getCategoryListArr(list));
		object.put("count", total);
		object.put("pageCount", judgeValue(pageCount,1));
		object.put("pageNum", pageNum);
		object.put("pageSize", pageSize);
		
		return object;
	}
	
	//判断值是否合理
	private int judgeValue(int value,int defaultValue){
		// Any value of zero or below is replaced by the default.
		if(value<=0){
			return defaultValue;
		}
		return value;
	}
	/**
	 * 分类结果转Json数组
	 * @param categoryList 分类查询结果
	 * @return
	 */
	private JSONArray getCategoryListArr(List<Object[]> categoryList){
		JSONArray arr = new JSONArray();
		
		JSONObject obj = null;
		for(Object[] category : categoryList){
			obj = new JSONObject();
			// Each row is read by position as id, stored name text and keywords; the name is
			// parsed back into a DisplayName for the JSON.
			obj.put("id", category[0]);
			obj.put("categoryName",new DisplayName((String) category[1]));
			obj.put("portletKeywords", category[2]);
			arr.add(obj);
		}
		
		return arr;
	}
	
	//获取分页参数
	private PagingParam getPagingParam(int pageNum,int pageSize){
		PagingParam pagingParam = new PagingParam();
		pagingParam.setPageNo(pageNum);
		pagingParam.setPageSize(pageSize);
		pagingParam.setOrder(OrderEnum.DESC);
		// Sorting is fixed to createTime descending, whatever the caller's page settings.
		pagingParam.setSortField("createTime");
		return pagingParam;
	}
	
	/**
	 * 分页大小值校验
	 * @param value 分页值
	 * @param defaultValue 默认值
	 * @return 合符条件的分页值
	 */
	private int parseValue(String value,int defaultValue){
		// Blank input gives the default; otherwise the text is parsed and any resulting number is
		// returned as it is, including zero or negative values.
		return !StringUtil.isEmpty(value)?Integer.parseInt(value):defaultValue;
	}
	
	
	//获取模糊查询条件
	private Filter[] getFuzzyFilter(PortletCategory category){
		List<Filter> filterList = new ArrayList<Filter>();
		Filter filter = null;
		// A field that is null adds no condition, so a category with both fields null yields an
		// empty array.
		if(category.getCategoryName()!=null){
			filter = new FieldFilter("categoryName", "like",getFuzzyString(category.getCategoryName()));
			filterList.add(filter);
		}
		
		if(category.getPortletKeywords()!=null){
			filter = new FieldFilter("portletKeywords", "like",getFuzzyString(category.getPortletKeywords()));
			filterList.add(filter);
		}
		Filter[] filters = new Filter[filterList.size()];
		filters = filterList.toArray(filters);
		return filters;
	}
	
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public String getFuzzyString(String value){
		// Wraps the value in % on both sides, so "abc" becomes "%abc%"; any % or _ inside the
		// value is passed through unchanged.
		StringBuilder fuzzyString = new StringBuilder("%");
		fuzzyString.append(value);
		fuzzyString.append("%");
		return fuzzyString.toString();
	}
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	@Override
	public List<PortletCategory> getCategoryListByName(String categoryName) throws PortalBizException {
		try {
			// Despite the parameter name, the match is an exact one on portletKeywords; on failure
			// the error is printed and null is returned.
			return portletCategoryDAO.findList(new Filter[]{new FieldFilter("portletKeywords","=",categoryName)});
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return null;
	}



	@Override
	public void deleteCategory(PortletCategory category) throws PortalBizException {
		try {
			// A DAO failure is printed and swallowed, so the caller sees no error.
			portletCategoryDAO.delete(category);
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		
	}



	public PortletCategoryDAO getPortletCategoryDAO() {
		return portletCategoryDAO;
	}



	public void setPortletCategoryDAO(PortletCategoryDAO portletCategoryDAO) {
		this.portletCategoryDAO = portletCategoryDAO;
	}



	/**
	 * 
	 * @see com.dornemex.portal.biz.module.portlet.service.PortletCategoryService#findCategoryList(com.dornemex.portal.biz.common.context.PortalContext, java.lang.String, java.lang.String)
	 */
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	@Override
	public List<PortletCategory> findCategoryList(PortalContext portalContext,String ordername, String orderby) throws PortalBizException {
		// Lists visible categories at nodeLevel 1, sorted by the given field; only the exact text
		// "ASC" sorts ascending, and any other value sorts descending.
		List<PortletCategory> cateList=null;
		try {
			//按指定字段排序
			if(orderby.equals("ASC")){
				
				// A null orderby throws NullPointerException here, before any query runs.
				cateList = portletCategoryDAO.findList(new Filter[]{new FieldFilter("nodeLevel", "=", 1), new FieldFilter("hidden", "=", false), new OrderFilter(ordername, OrderEnum.ASC)});
			}else{
				cateList = portletCategoryDAO.findList(new Filter[]{new FieldFilter("nodeLevel", "=", 1), new FieldFilter("hidden", "=", false), new OrderFilter(ordername, OrderEnum.DESC)});
			}
			
		} catch (DataAccessException e) {
			// On failure the error is printed and cateList stays null.
			e.printStackTrace();
		}
		
		return cateList ;
	}
}
