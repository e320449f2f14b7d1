/*
 * Registers a Spring repository for SpaceDefault by binding BaseDAOImpl to that entity, so every
 * SpaceDefaultDAO call runs the inherited base code.
 */
package com.dornemex.portal.biz.module.frame.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.module.frame.dao.SpaceDefaultDAO;
import com.dornemex.portal.biz.module.frame.entity.SpaceDefault;

import org.springframework.stereotype.Repository;

@Repository
public class SpaceDefaultDAOImpl extends BaseDAOImpl<SpaceDefault> implements SpaceDefaultDAO{
}
