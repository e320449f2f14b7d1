/*
 * Manages the SSO configuration kept in T_BAS_SSOTOYZJCONFIG and returns an SSO login URL for the
 * current user. Each save inserts a new row instead of updating one. Both getConfig and saveConfig
 * treat the row with the latest FCREATETIME as the current configuration. The login URL comes from
 * the SSOToYZJFacade, and its result map is turned into an AJAX answer.
 */
package com.dornemex.portal.web.module.other.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.base.uiframe.SSOToYZJFacadeFactory;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.exception.model.LocalErr;
import com.dornemex.util.StringUtils;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 单点到云之家管理Action
 */
public class SSOToYZJManagerAction extends BaseAction
{
	
	public void getConfig() {
		Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
		
		// top 1 with a descending FCREATETIME picks the newest saved row. Older rows stay in the
		// table but are never read.
		String sql = "SELECT top 1 * FROM T_BAS_SSOTOYZJCONFIG ORDER BY FCREATETIME DESC";
		JSONObject result = null;
		try {
			IRowSet rs = DbUtil.executeQuery(ctx,sql);
			
			if (rs.next()) {
				String address = rs.getString("faddress");
				String type = rs.getString("ftype");
				String loginType = rs.getString("FLoginType");
				
				result = new JSONObject();
				result.put("address", address);
				result.put("type", type);
				result.put("loginType", loginType);
			} 
			
		}
		catch (BOSException e) {
			e.printStackTrace();
			LocalErr localErr = handleErr(e);
			this.writeAjaxData(false, localErr, null);
			return;
		}
		catch (SQLException e) {
			e.printStackTrace();
			LocalErr localErr = handleErr(e);
			this.writeAjaxData(false, localErr, null);
			return;
		}
		
		// With no rows, the defaults are sent, and they include a secret field. An answer built
		// from a stored row carries only address, type and loginType.
		if (result == null) {
			// 默认设置
			result = new JSONObject();
			result.put("address", ADDRESS);
			result.put("type", 0);
			result.put("loginType", 0);
			result.put("secret", "");
			
			this.writeAjaxData(true, null, result);
		} else {
			this.writeAjaxData(true, null, result);
		}
	}
	
	private static final String ADDRESS = "http://www.yunzhijia.com";
	
	public void saveConfig() {
		
		Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
		
		// Integer.parseInt runs outside the try, so a missing or non-numeric type throws
		// NumberFormatException before anything is read or written.
		int type = Integer.parseInt(getRequest().getParameter("type"));
		String address = getRequest().getParameter("address");
		String secret = getRequest().getParameter("secret");
		String loginType = getRequest().getParameter("loginType");
		
		String id = BOSUuid.create("F4AF4F04").toString();
		try {
			// A blank secret is replaced by the newest stored secret. If no row exists yet, the
			// blank value is inserted as given.
			if (StringUtils.isEmpty(secret)) {
				// 未传入秘钥时，延用原来的
				String sqlSelect = "SELECT top 1 * FROM T_BAS_SSOTOYZJCONFIG ORDER BY FCREATETIME DESC";
				IRowSet rs = DbUtil.executeQuery(ctx,sqlSelect);
				if (rs.next()) {
					secret = rs.getString("fsecret");
				}
			}
			String sql = "INSERT INTO T_BAS_SSOTOYZJCONFIG(FID,FTYPE,FADDRESS,FSECRET,FLOGINTYPE,FCREATETIME) VALUES(?,?,?,?,?,?)";
			// The current time stamps the new row, which makes it the one that getConfig and later
			// saves read next.
			DbUtil.execute(ctx,sql, new Object[] {id, type, address, secret,loginType, new Timestamp(new Date().getTime())});
			
		}
		catch (BOSException e) {
			e.printStackTrace();
			LocalErr localErr = handleErr(e);
			this.writeAjaxData(false, localErr, null);
			return;
		}
		catch (SQLException e) {
			e.printStackTrace();
			LocalErr localErr = handleErr(e);
			this.writeAjaxData(false, localErr, null);
			return;
		}
		
		this.writeAjaxData(true, null, null);
		
	}
	
	/**
	 * 获取单点到云之家登陆地址
	 */
	public void getSSOLoginUrl() {
		Context ctx = (Context) getPortalContext().getMetaInfo().get("eas_context");
		UserInfo userInfo = ContextUtil.getCurrentUserInfo(ctx);
		
		try {
			Map result = SSOToYZJFacadeFactory.getLocalInstance(ctx).getSSOUrl(userInfo.getId().toString());
			// Boolean.valueOf yields true only for the text "true", in any case. Any other value
			// sends errorMsg as the data of a false answer.
			if (Boolean.valueOf(result.get("success").toString())){
				this.writeAjaxData(true, null, result.get("ssoLoginUrl"));
			} else {
				this.writeAjaxData(false, null, result.get("errorMsg"));
			}
			
			
		}
		catch (EASBizException e) {
			e.printStackTrace();
			LocalErr localErr = handleErr(e);
			this.writeAjaxData(false, localErr, null);
		}
		catch (BOSException e) {
			e.printStackTrace();
			LocalErr localErr = handleErr(e);
			this.writeAjaxData(false, localErr, null);
		}
		
		
	}
	
	
}
