/*
 * Declares deletes and updates for ProcessCardPortletEntity rows, keyed by instance id, entry id
 * or process id. None of these methods declares a checked exception.
 */
package com.dornemex.portal.biz.module.portlet.dao;

import com.dornemex.eas.base.common.app.ProcessStatusEnum;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.module.portlet.entity.ProcessCardPortletEntity;

public abstract interface ProcessCardPortletDAO extends IBaseDAO<ProcessCardPortletEntity>
{
  public abstract void deletePorcessCardEntryByInsId(String insId);

  public abstract void updetePorcessCardEntryByEntryId(String entryId, String value);

  /**
   * Overloaded: one form takes the style as a String, the other takes a ProcessStatusEnum. Java
   * chooses between them by the argument type at compile time.
   */
  public abstract void updateProcessCardStyleByProcessId(String processId, String style);

  public abstract void updateProcessCardStyleByProcessId(String processId, ProcessStatusEnum status);

  public abstract void deletePorcessCardEntryByEntryId(String entryId);

  public abstract void deleteProcessCardByProcessId(String processId);
  
}
