/*
 * Keeps a per-user record of four boolean cache flags (client, OA, page and SHR) through a DAO.
 * Looking up a user with no record creates one with every flag set to true. Each update method
 * loads the user's record, changes one flag and writes it back, returning true only when a record
 * was found and saved. Data access errors are logged and not rethrown, so callers get null, an
 * unpersisted record or false instead of an exception. The DAO must be injected through the setter
 * before any other call.
 */
package com.dornemex.portal.biz.module.frame.service.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.frame.dao.PortalCacheFlagDAO;
import com.dornemex.portal.biz.module.frame.entity.PortalCacheFlag;
import com.dornemex.portal.biz.module.frame.service.PortalCacheFlagService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PortalCacheFlagServiceImpl implements PortalCacheFlagService {

    /**
     * Built from getClass(), so a subclass logs under its own class name.
     */
    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Set only through setPortalCacheFlagDAO; every method dereferences it, so it must be injected
     * before first use.
     */
    private PortalCacheFlagDAO portalCacheFlagDAO;

    @Override
    public PortalCacheFlag findPortalCacheFlagByUserId(PortalContext ctx, String userId) throws PortalBizException {
        PortalCacheFlag pcFlag = null;
        try {
            // Matches on the userId field for equality; a null result falls through to creating a
            // default record.
            pcFlag = this.portalCacheFlagDAO.findObject(new Filter[] { new FieldFilter("userId", "=", userId)});
            if(pcFlag == null) {
                // A user's first lookup therefore also persists a record with all flags true.
                pcFlag = createPortalCacheFlag(ctx,userId);
            }
        } catch (DataAccessException e) {
            // On a lookup error pcFlag is still null, so null is returned; errors during creation
            // are caught inside createPortalCacheFlag instead.
            logger.error("findPortalCacheFlagByUserId error ==", e);
        }
        return pcFlag;
    }

    @Override
    public PortalCacheFlag createPortalCacheFlag(PortalContext ctx, String userId) throws PortalBizException {
        PortalCacheFlag pcFlag = new PortalCacheFlag();
        try {
            pcFlag.setUserId(userId);
            // New records start with all four flags true.
            pcFlag.setClientFlag(true);
            pcFlag.setOaFlag(true);
            pcFlag.setPageFlag(true);
            pcFlag.setShrFlag(true);
            // The DAO's returned instance replaces the local one; if create fails, the populated
            // but unpersisted object is returned instead.
            pcFlag = this.portalCacheFlagDAO.create(pcFlag);
        } catch (DataAccessException e) {
            logger.error("createPortalCacheFlag error ==", e);
        }
        return pcFlag;
    }

    @Override
    public boolean updateClientCacheFlag(PortalContext ctx, String userId, boolean flag) throws PortalBizException {
        boolean result = false;
        try {
            PortalCacheFlag pcFlag = this.portalCacheFlagDAO.findObject(new Filter[] { new FieldFilter("userId", "=", userId)});
            // A user with no record is not created here; the method simply returns false.
            if(pcFlag != null) {
                pcFlag.setClientFlag(flag);
                pcFlag = this.portalCacheFlagDAO.update(pcFlag);
                // Reached only after update returns without an exception.
                result = true;
            }
        } catch (DataAccessException e) {
            logger.error("setHasRefreshClientCache error ==", e);
        }
        return result;
    }

    @Override
    public boolean updateOACacheFlag(PortalContext ctx, String userId, boolean flag) throws PortalBizException {
        boolean result = false;
        try {
            PortalCacheFlag pcFlag = this.portalCacheFlagDAO.findObject(new Filter[] { new FieldFilter("userId", "=", userId)});
            if(pcFlag != null) {
                pcFlag.setOaFlag(flag);
                pcFlag = this.portalCacheFlagDAO.update(pcFlag);
                result = true;
            }
        } catch (DataAccessException e) {
            logger.error("setHasRefreshOACache error ==", e);
        }
        return result;
    }

    @Override
    public boolean updateSHRCacheFlag(PortalContext ctx, String userId, boolean flag) throws PortalBizException {
        boolean result = false;
        try {
            PortalCacheFlag pcFlag = this.portalCacheFlagDAO.findObject(new Filter[] { new FieldFilter("userId", "=", userId)});
            if(pcFlag != null) {
                // Only the SHR flag changes; the other three keep their stored values.
                pcFlag.setShrFlag(flag);
                pcFlag = this.portalCacheFlagDAO.update(pcFlag);
                result = true;
            }
        } catch (DataAccessException e) {
            logger.error("setHasRefreshOACache error ==", e);
        }
        return result;
    }

    @Override
    public boolean updatePageCacheFlag(PortalContext ctx, String userId, boolean flag) throws PortalBizException {
        boolean result = false;
        try {
            PortalCacheFlag pcFlag = this.portalCacheFlagDAO.findObject(new Filter[] { new FieldFilter("userId", "=", userId)});
            if(pcFlag != null) {
                // Same load, change one flag and save pattern as the other update methods, here
                // for the page flag.
                pcFlag.setPageFlag(flag);
                pcFlag = this.portalCacheFlagDAO.update(pcFlag);
                result = true;
            }
        } catch (DataAccessException e) {
            logger.error("setHasRefreshPageCache error ==", e);
        }
        return result;
    }

    /**
     * Setter injection point for the DAO used by every method above.
     */
    public void setPortalCacheFlagDAO(PortalCacheFlagDAO portalCacheFlagDAO) {
        this.portalCacheFlagDAO = portalCacheFlagDAO;
    }
}
