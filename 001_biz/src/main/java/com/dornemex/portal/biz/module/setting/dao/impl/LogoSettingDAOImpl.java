/*
 * Looks up and deletes LogoSetting rows keyed by logoName through the inherited BaseDAOImpl
 * helpers. The read uses an equality field filter and the delete uses a named-parameter JPQL
 * statement. Any exception from either path is rethrown wrapped in DataAccessException.
 */
package com.dornemex.portal.biz.module.setting.dao.impl;

import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.setting.dao.LogoSettingDAO;
import com.dornemex.portal.biz.module.setting.entity.LogoSetting;

import java.util.HashMap;
import java.util.Map;

/**
 * DAO Manager of LogoSetting，deal with all the data access operations.
 */
public class LogoSettingDAOImpl extends BaseDAOImpl<LogoSetting> implements
		LogoSettingDAO {

	/**
	 * A bulk JPQL delete, so every row whose logoName matches is removed, not only the first.
	 */
	private static String jpql_deleteByLogoName = "delete from LogoSetting t where t.logoName = :logoName";

	@Override
	public LogoSetting getLogoSettingByLogoName(String logoName)
			throws DataAccessException {
		try {
			return this.findObject(new Filter[] { new FieldFilter("logoName", "=", logoName) });
		} catch (Exception e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public void deleteLogoSettingByLogoName(String logoName)
			throws DataAccessException {
		try {
			Map<String, Object> param = new HashMap<String, Object>();
			// The map key must equal the :logoName placeholder in the statement above.
			param.put("logoName", logoName);
			this.executeUpdate(jpql_deleteByLogoName, param);
		} catch (Exception e) {
			throw new DataAccessException(e);
		}

	}

}
