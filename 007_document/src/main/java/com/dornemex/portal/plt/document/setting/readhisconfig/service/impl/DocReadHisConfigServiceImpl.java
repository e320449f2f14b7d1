/*
 * Implements the reading-history config service over DocReadHisConfigDAO, which must be injected
 * through the setter before any call. Loading swallows data access errors and returns null, while
 * creating and updating wrap them in IllegalStateException so the caller sees the failure.
 * Creating stamps the current control unit taken from the EAS context, and both writes attach the
 * portal context to the entity before handing it to the DAO.
 */
package com.dornemex.portal.plt.document.setting.readhisconfig.service.impl;

import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.plt.document.setting.readhisconfig.dao.DocReadHisConfigDAO;
import com.dornemex.portal.plt.document.setting.readhisconfig.entiry.DocReadHisConfig;
import com.dornemex.portal.plt.document.setting.readhisconfig.service.DocReadHisConfigService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * 文档阅读历史配置
 */
@Transactional(rollbackFor = BizException.class)
public class DocReadHisConfigServiceImpl implements DocReadHisConfigService {
	private final Logger logger = LoggerFactory.getLogger(getClass());

	private DocReadHisConfigDAO docReadHisConfigDAO;

	public void setDocReadHisConfigDAO(
			DocReadHisConfigDAO docReadHisConfigDAO) {
		this.docReadHisConfigDAO = docReadHisConfigDAO;
	}

	public DocReadHisConfig getDocReadHisConfig(PortalContext context)
			throws PortalBizException {
		// Stays null when findObject throws, so a failed lookup returns the same as having no
		// record.
		DocReadHisConfig docReadHisConfig = null;
		try {
			docReadHisConfig = this.docReadHisConfigDAO
					.findObject();
		} catch (DataAccessException e) {
			e.printStackTrace();
		}
		return docReadHisConfig;
	}

	/**
	 * Takes the EAS context from the portal meta info under "eas_context" and records the current
	 * control unit id before creating. On a DataAccessException an unchecked exception is
	 * thrown.
	 */
	public DocReadHisConfig createDocReadHisConfig(PortalContext ctx,
			DocReadHisConfig docReadHisConfig) throws PortalBizException {
		try {
			final Context context = (Context) ctx.getMetaInfo().get(
					"eas_context");
			// Read from the EAS context on each create; update never touches controlUnitID, so the
			// record keeps the value set at creation.
			final String controlUnitID = ContextUtil
					.getCurrentCtrlUnit(context).getId().toString();
			docReadHisConfig.setControlUnitID(controlUnitID);
			docReadHisConfig.setPortalContext(ctx);
			// The entity returned by the DAO replaces the argument and is what the caller
			// receives.
			docReadHisConfig = this.docReadHisConfigDAO
					.create(docReadHisConfig);
		} catch (DataAccessException e1) {
			e1.printStackTrace();
			// Being unchecked, this exception also triggers rollback under Spring's default rule,
			// although it is not a BizException.
			throw new IllegalStateException(
					"Failed to create document read history config", e1);
		}

		return docReadHisConfig;
	}

	/**
	 * Attaches the portal context before updating. On a DataAccessException an unchecked
	 * exception is thrown.
	 */
	public DocReadHisConfig updateDocReadHisConfig(PortalContext context,
			DocReadHisConfig docReadHisConfig) throws PortalBizException {
		try {
			docReadHisConfig.setPortalContext(context);
			docReadHisConfig = this.docReadHisConfigDAO
					.update(docReadHisConfig);
		} catch (DataAccessException e1) {
			e1.printStackTrace();
			throw new IllegalStateException(
					"Failed to update document read history config", e1);
		}

		return docReadHisConfig;
	}
}
