/*
 * Data access for DocumentIcon records, inherited entirely from FmeBaseDAOImpl and exposed through
 * DocumentIconDao.
 */
package com.dornemex.portal.biz.module.fme.dao.impl;

import com.dornemex.portal.biz.module.fme.dao.DocumentIconDao;
import com.dornemex.portal.biz.module.fme.dao.FmeBaseDAOImpl;
import com.dornemex.portal.biz.module.fme.entity.DocumentIcon;

public class DocumentIconDaoImpl extends FmeBaseDAOImpl<DocumentIcon> implements DocumentIconDao {

}
