/*
 * Implements PubFile data access entirely through the generic base DAO implementation and declares
 * no members of its own.
 */
package com.dornemex.portal.biz.module.pub.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.module.pub.dao.PubFileDAO;
import com.dornemex.portal.biz.module.pub.entity.PubFile;

public class PubFileDAOImpl extends BaseDAOImpl<PubFile> implements PubFileDAO{

}
