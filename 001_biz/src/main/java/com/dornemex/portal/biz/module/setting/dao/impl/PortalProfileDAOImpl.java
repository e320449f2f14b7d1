/*
 * Reads and upserts PortalProfile rows, which are key-value settings identified by configItem. The
 * list form of updateProfile calls the single form for each element. The single form looks up the
 * stored row by configItem, then updates its value only when it differs, or creates the row when
 * none exists. The PortalContext is attached to whichever entity is written, and failures surface
 * as DataAccessException.
 */
package com.dornemex.portal.biz.module.setting.dao.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.setting.dao.PortalProfileDAO;
import com.dornemex.portal.biz.module.setting.entity.PortalProfile;

import java.util.List;

/**
 * DAO Manager of PortalProfile，deal with all the data access operations.
 */
public class PortalProfileDAOImpl extends BaseDAOImpl<PortalProfile> implements
		PortalProfileDAO {

	@Override
	public PortalProfile getPortalProfileByConfigItem(String item)
			throws DataAccessException {
		try {
			return this.findObject(new Filter[] { new FieldFilter("configItem", "=", item) });
		} catch (Exception e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public void updateProfile(PortalContext ctx, List<PortalProfile> profileList)
			throws DataAccessException {
		try {
			// A null list does nothing; an exception on one element ends the loop, so later
			// elements are not processed.
			if (profileList != null) {
				for (PortalProfile profile : profileList) {
					updateProfile(ctx, profile);
				}
			}
		} catch (Exception e) {
			throw new DataAccessException(e);
		}

	}

	@Override
	public void updateProfile(PortalContext ctx, PortalProfile profile)
			throws DataAccessException {
		try {
			Filter filter = new FieldFilter("configItem", "=", profile.getConfigItem());
			PortalProfile db_pf = this.findObject(new Filter[] { filter });
			if (db_pf != null) {
				// The write is skipped when the value is unchanged, for example stored "5" and
				// incoming "5" issue no update.
				if (!profile.getConfigValue().equals(db_pf.getConfigValue())) {
					db_pf.setPortalContext(ctx);
					db_pf.setConfigValue(profile.getConfigValue());
					this.update(db_pf);
				}
			} else {
				// For a new item the caller's own entity is persisted, not a copy.
				profile.setPortalContext(ctx);
				this.create(profile);
				logger.debug("add portal profile for configItem: " + profile.getConfigItem());
			}
		} catch (Exception e) {
			throw new DataAccessException(e);
		}

	}

}
