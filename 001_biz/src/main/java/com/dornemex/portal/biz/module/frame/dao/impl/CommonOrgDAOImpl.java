/*
 * Registers a Spring repository for CommonOrg by binding BaseDAOImpl to that entity, so every
 * CommonOrgDAO call runs the inherited base code.
 */
package com.dornemex.portal.biz.module.frame.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.module.frame.dao.CommonOrgDAO;
import com.dornemex.portal.biz.module.frame.entity.CommonOrg;

import org.springframework.stereotype.Repository;

@Repository
public class CommonOrgDAOImpl extends BaseDAOImpl<CommonOrg> implements CommonOrgDAO{

}
