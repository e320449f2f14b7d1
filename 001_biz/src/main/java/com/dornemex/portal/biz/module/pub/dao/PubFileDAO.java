/*
 * Declares PubFile data access and adds nothing beyond the inherited base DAO operations.
 */
package com.dornemex.portal.biz.module.pub.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.module.pub.entity.PubFile;

public interface PubFileDAO extends IBaseDAO<PubFile>{

}
