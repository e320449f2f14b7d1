/*
 * Data access for SuspensionButtonConfig rows grouped under a parent by parentid, each child
 * placed by an order value. Bulk JPQL updates take named parameters filled either from an entity
 * or from method arguments. Lookups build a SuspensionButtonConfig holding the criteria values and
 * pass it to the inherited findList, with an optional sort filter. Unlike the two other DAOs in
 * this package, no exception is caught and rewrapped here; whatever BaseDAOImpl throws propagates
 * as is.
 */
package com.dornemex.portal.biz.module.setting.dao.impl;

import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.dao.impl.OrderFilter;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.setting.dao.SuspensionBtnDAO;
import com.dornemex.portal.biz.module.setting.entity.SuspensionButtonConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuspensionBtnDAOImpl extends BaseDAOImpl<SuspensionButtonConfig> implements SuspensionBtnDAO {

	@Override
	public void updateSecondLink(List<SuspensionButtonConfig> entityList) throws DataAccessException {
		// Each child is matched by the pair parentid and order, not by its id, so every row
		// sharing that pair receives the same name, type, icon, description, status and link.
		String updSql = "update SuspensionButtonConfig t set t.buttonname = :buttonname,t.buttontype = :buttontype,t.icon = :icon,"
				+ "t.buttondesc = :buttondesc,t.status = :status,t.linkurl = :linkurl "
				+ "where t.parentid = :parentid and t.order = :order";
		Map<String, Object> param = null;
		// One update statement runs per element with a fresh parameter map; a null list throws
		// before any update runs.
		for (SuspensionButtonConfig entity : entityList) {
			param = new HashMap<String, Object>();
			param.put("buttonname", entity.getButttonname());
			param.put("buttontype", entity.getButtontype());
			param.put("icon", entity.getIcon());
			param.put("buttondesc", entity.getButtondesc());
			param.put("status", entity.getStatus());
			param.put("linkurl", entity.getLinkurl());
			param.put("parentid", entity.getParentid());
			param.put("order", entity.getOrder());
			this.executeUpdate(updSql, param);
		}
	}

	@Override
	public boolean isExistSecondLinkByParentId(String parentId) throws DataAccessException {
		String existsql = "select 1 from SuspensionButtonConfig t where t.parentid = :parentid";
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("parentid", parentId);
		List<SuspensionButtonConfig> findList = this.findList(existsql, param);
		// True when at least one row carries this parentid.
		if (findList == null || findList.size() == 0) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void updateStatusByTypeAndOrder(String status, String buttontype, String order) throws DataAccessException {
		// Matches on type and order across all parents, so the same position under different
		// parents changes together.
		String updStatusSql = "update SuspensionButtonConfig t set t.status = :status "
				+ "where t.buttontype = :buttontype and t.order = :order";
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("status", status);
		param.put("buttontype", buttontype);
		param.put("order", order);
		this.executeUpdate(updStatusSql, param);

	}

	@Override
	public List<SuspensionButtonConfig> findBtnsByParentId(String parentId) throws DataAccessException {

		SuspensionButtonConfig suspensionButtonConfig = new SuspensionButtonConfig();
		suspensionButtonConfig.setParentid(parentId);
		// Only parentid is set as a criterion, and no ordering filter is passed.
		return this.findList(suspensionButtonConfig, null);
	}

	@Override
	public List<SuspensionButtonConfig> findLinksOfEnbleByParentIdASC(String parentId) throws DataAccessException {
		SuspensionButtonConfig suspensionButtonConfig = new SuspensionButtonConfig();
		suspensionButtonConfig.setParentid(parentId);
		// Restricts the result to children that are both ENABLE and LINK, then sorts them by
		// ascending order.
		suspensionButtonConfig.setStatus("ENABLE");
		suspensionButtonConfig.setButtontype("LINK");
		OrderFilter filter = new OrderFilter("order", OrderEnum.ASC);
		return this.findList(suspensionButtonConfig, new Filter[] { filter });
	}

}
