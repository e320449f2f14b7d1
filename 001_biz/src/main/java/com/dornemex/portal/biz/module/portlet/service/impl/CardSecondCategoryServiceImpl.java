/*
 * Loads card second-level categories whose parent is in a given set of ids by building a JPQL IN
 * clause as text and running it through the inherited BaseDAOImpl findList. Results come back
 * sorted ascending by the order field, and data-access failures become PortalBizException.
 */
package com.dornemex.portal.biz.module.portlet.service.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.portlet.dao.CardSecondCategoryDAO;
import com.dornemex.portal.biz.module.portlet.entity.CardSecondCategory;
import com.dornemex.portal.biz.module.portlet.service.CardSecondCategoryService;
import com.dornemex.portal.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * 描述：名片二级类别ServiceImpl
 * 		<br>@module Portal 
 * @description: CardSecondCategoryServiceImpl.java
 */
@Transactional(rollbackFor = { BizException.class })
public class CardSecondCategoryServiceImpl extends
		BaseDAOImpl<CardSecondCategory> implements CardSecondCategoryService {

	private CardSecondCategoryDAO cardSecondCategoryDAO;

	@Override
	public List<CardSecondCategory> findAllCardSecondCategoryByParent(String[] parentIds)
			throws PortalBizException {

		// An empty id array returns a new empty list without querying, which also keeps
		// deleteCharAt below from running on an empty builder.
		if(parentIds.length==0){
				return new ArrayList<CardSecondCategory>();
		}else{
			try {
				// The {parents} token marks where the joined, quoted id list is merged in.
				String sql = "SELECT t FROM CardSecondCategory t WHERE t.parent IN ({parents}) order by t.order asc";
				StringBuilder sb = new StringBuilder();
				for(String parentId:parentIds){
					// 转义单引号，防止拼接进查询语句时被注入
					sb.append("'").append(String.valueOf(parentId).replace("'", "''")).append("'").append(",");
				}
				// Drops the trailing comma, so ids a and o'b become 'a','o''b'.
				sb.deleteCharAt(sb.length()-1);
				String jpql = StringUtil.merge(sql, new String[] { sb.toString() });
				// The ids are already inlined into the query text, so no positional parameters are
				// passed.
				return this.findList(jpql, new Object[0]);
			} catch (DataAccessException e) {
				throw new PortalBizException(e);
			}
		}
		
	}

	@Override
	public CardSecondCategory findCategoryById(CardSecondCategory category)
			throws PortalBizException {
		return null;
	}

	/**
	 * @return the cardSecondCategoryDAO
	 */
	public CardSecondCategoryDAO getCardSecondCategoryDAO() {
		return cardSecondCategoryDAO;
	}

	/**
	 * @param cardSecondCategoryDAO the cardSecondCategoryDAO to set
	 */
	public void setCardSecondCategoryDAO(
			CardSecondCategoryDAO cardSecondCategoryDAO) {
		this.cardSecondCategoryDAO = cardSecondCategoryDAO;
	}

}
