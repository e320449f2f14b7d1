package com.dornemex.portal.plt.iservice.module.service.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.plt.iservice.module.service.dao.ServiceMarkingDAO;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceMarking;

/**
 * ServiceMarkingDAO implementation.
 * 
 */
public class ServiceMarkingDAOImpl extends BaseDAOImpl<ServiceMarking> implements ServiceMarkingDAO {

}
