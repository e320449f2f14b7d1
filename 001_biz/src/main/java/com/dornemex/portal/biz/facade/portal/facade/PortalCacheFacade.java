package com.dornemex.portal.biz.facade.portal.facade;

import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.DbUtil;

/**
 * <p>
 * Title:PortalCacheFacade
 * </p>
 * <p>
 * Description: 缓存更新 清除门户缓存标识及应用中心缓存
 * </p>
 * 
 */
public class PortalCacheFacade {

  /**
   * 清除门户缓存标识，并清除应用中心缓存
   * 
   * @param ctx
   * @param flagName
   * @throws Exception
   */
  public static boolean updateCacheFlag(Context ctx, String flagName) throws Exception {

    boolean result = false;

    // Clears every row regardless of flagName, which is never read.
    DbUtil.execute(ctx, "delete from T_JP_PortalCacheFlag");

    updateAppCenterCacheFlag(ctx);
    // Always true when reached; a database failure surfaces as an exception instead.
    result = true;
    return result;
  }

  /**
   * Empties the whole app center cache table.
   */
  public static void updateAppCenterCacheFlag(Context ctx) throws Exception {
    String clearAppCenterSql = "delete from T_JP_AppCenterCache";
    DbUtil.execute(ctx, clearAppCenterSql);
  }

}
