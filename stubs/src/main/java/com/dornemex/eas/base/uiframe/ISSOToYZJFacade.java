// Stand-in for the host class com.dornemex.eas.base.uiframe.ISSOToYZJFacade.
package com.dornemex.eas.base.uiframe;

import com.dornemex.bos.BOSException;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.eip.sso.qrcode.helper.AuthorizationUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Single sign-on to Yunzhijia: with the latest T_BAS_SSOTOYZJCONFIG row and the user's Yunzhijia id
 * (T_PM_EASXTUSERMAP), a login URL at the configured address signed with the configured secret.
 */
public class ISSOToYZJFacade {
    public Map<String, Object> getSSOUrl(String userId) throws EASBizException, BOSException {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            IRowSet cfg = HostDb.query("SELECT FADDRESS, FSECRET FROM T_BAS_SSOTOYZJCONFIG ORDER BY FCREATETIME DESC LIMIT 1");
            IRowSet map = HostDb.query("SELECT m.FXTID FROM T_PM_EASXTUSERMAP m JOIN T_PM_User u ON u.FNumber = m.FUserNumber WHERE u.FID = ?", userId);
            if (!cfg.next()) {
                result.put("success", false);
                result.put("errorMsg", "Single sign-on to Yunzhijia is not configured.");
            } else if (!map.next()) {
                result.put("success", false);
                result.put("errorMsg", "The user has no Yunzhijia account.");
            } else {
                String openId = map.getString("FXTID");
                String time = String.valueOf(System.currentTimeMillis());
                String secret = cfg.getString("FSECRET") == null ? "" : cfg.getString("FSECRET");
                String sign = AuthorizationUtil.generateAuthorizationHeader(openId, secret, "HMAC-SHA1", Long.parseLong(time) / 1000, time,
                        1.0f, null, null, null, cfg.getString("FADDRESS"), new HashMap<String, String>(), "GET");
                result.put("success", true);
                result.put("ssoLoginUrl", cfg.getString("FADDRESS") + "?openid=" + URLEncoder.encode(openId, "UTF-8") + "&sign="
                        + URLEncoder.encode(sign, "UTF-8"));
            }
        } catch (SQLException e) {
            throw new BOSException(e);
        } catch (Exception e) {
            throw new EASBizException(e);
        }
        return result;
    }
}
