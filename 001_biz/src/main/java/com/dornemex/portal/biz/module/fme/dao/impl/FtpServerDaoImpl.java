/*
 * Data access for FtpServer records, inherited entirely from FmeBaseDAOImpl and exposed through
 * FtpServerDao.
 */
package com.dornemex.portal.biz.module.fme.dao.impl;

import com.dornemex.portal.biz.module.fme.dao.FmeBaseDAOImpl;
import com.dornemex.portal.biz.module.fme.dao.FtpServerDao;
import com.dornemex.portal.biz.module.fme.entity.FtpServer;

public class FtpServerDaoImpl extends FmeBaseDAOImpl<FtpServer> implements FtpServerDao{

}
