/*
 * Binds the DMBaseDAOImpl implementation to DocReadHisConfig so the service can reach it through
 * DocReadHisConfigDAO; it adds no behaviour of its own.
 */
package com.dornemex.portal.plt.document.setting.readhisconfig.dao.impl;

import com.dornemex.portal.plt.document.common.util.DMBaseDAOImpl;
import com.dornemex.portal.plt.document.setting.readhisconfig.dao.DocReadHisConfigDAO;
import com.dornemex.portal.plt.document.setting.readhisconfig.entiry.DocReadHisConfig;

public class DocReadHisConfigDAOImpl extends DMBaseDAOImpl<DocReadHisConfig> implements DocReadHisConfigDAO {

}
