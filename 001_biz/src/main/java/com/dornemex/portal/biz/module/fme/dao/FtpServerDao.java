/*
 * Declares the DAO contract for FtpServer entities with only the inherited IBaseDAO operations.
 */
package com.dornemex.portal.biz.module.fme.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.module.fme.entity.FtpServer;

public interface FtpServerDao extends IBaseDAO<FtpServer>{

}
