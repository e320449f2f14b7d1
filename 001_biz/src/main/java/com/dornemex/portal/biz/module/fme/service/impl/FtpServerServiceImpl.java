/*
 * Thin service over FtpServerDao. Both methods pass straight through to the DAO and return
 * FtpServer entities without conversion. The DAO is injected through setFtpServerDao and must be
 * set before either call.
 */
package com.dornemex.portal.biz.module.fme.service.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.fme.dao.FtpServerDao;
import com.dornemex.portal.biz.module.fme.entity.FtpServer;
import com.dornemex.portal.biz.module.fme.service.FtpServerService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * Runs each public method in a Spring transaction that also rolls back on BizException.
 */
@Transactional(rollbackFor=BizException.class)
public class FtpServerServiceImpl implements FtpServerService{
	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	
	private FtpServerDao ftpServerDao;

	@Override
	public FtpServer getFtpServerById(String id) throws DataAccessException {
		return this.ftpServerDao.findById(id);
	}
	
	@Override
	public PagingResult<FtpServer> findSavePathDtoList(PortalContext cxt,
			PagingParam pagingParam) throws Exception {
		// An empty FtpServer goes to findList together with the paging parameters and a null third
		// argument. The DAO's page is returned as it is.
		FtpServer fs = new FtpServer();
		return this.ftpServerDao.findList(fs, pagingParam, null);
	}
	
	public FtpServerDao getFtpServerDao() {
		return ftpServerDao;
	}

	public void setFtpServerDao(FtpServerDao ftpServerDao) {
		this.ftpServerDao = ftpServerDao;
	}

}
