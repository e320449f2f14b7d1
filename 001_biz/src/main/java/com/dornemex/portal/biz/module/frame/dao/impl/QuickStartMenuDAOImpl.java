/*
 * Registers a Spring repository for QuickStartMenu by binding BaseDAOImpl to that entity, so every
 * QuickStartMenuDao call runs the inherited base code.
 */
package com.dornemex.portal.biz.module.frame.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.module.frame.dao.QuickStartMenuDao;
import com.dornemex.portal.biz.module.frame.entity.QuickStartMenu;

import org.springframework.stereotype.Repository;

@Repository
public class QuickStartMenuDAOImpl extends BaseDAOImpl<QuickStartMenu> implements QuickStartMenuDao{
}
