package com.dornemex.portal.plt.iservice.module.service.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceMarking;

/**
 * ServiceMarkingDAO interface.
 * 
 */
public interface ServiceMarkingDAO extends IBaseDAO<ServiceMarking>{

}
