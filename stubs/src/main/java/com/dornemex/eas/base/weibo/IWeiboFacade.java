// Stand-in for the host class com.dornemex.eas.base.weibo.IWeiboFacade.
package com.dornemex.eas.base.weibo;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.base.weibo.util.WeiboBizUtil;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import com.dornemex.stub.HostTable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The weibo link. The stand-in keeps bound accounts (T_WB_BindPerson) and bill configs (T_WB_BillConfig);
 * the weibo system itself is the setting "weibo.url" (a system property) and keeps no messages here.
 */
public class IWeiboFacade {
    private final Context ctx;

    IWeiboFacade(Context ctx) {
        this.ctx = ctx;
    }

    public String getWeiboSystemUrl() throws BOSException, EASBizException {
        return System.getProperty("weibo.url");
    }

    public boolean isWeiboEnable() throws BOSException, EASBizException {
        return getWeiboSystemUrl() != null;
    }

    public WeiboRegisterInfo getRegisterInfo() throws BOSException, EASBizException {
        PersonInfo person = person();
        return new WeiboRegisterInfo(person.getId().toString(), getWeiboSystemUrl(), person.getString("email"));
    }

    public WeiboPrepareInfo getPrepareInfo() throws BOSException, EASBizException {
        String personId = person().getId().toString();
        String id = getWeiboIdbyPersonId(personId);
        if (id == null) {
            throw new EASBizException("no weibo account bound");
        }
        return new WeiboPrepareInfo(personId, WeiboBizUtil.getBindEmailByPersonId(personId), id);
    }

    public boolean isRegistered(String email) throws BOSException, EASBizException {
        return next(query("SELECT 1 FROM T_WB_BindPerson WHERE FEmail = ?", email));
    }

    public boolean register(String email, boolean isAdmin) throws BOSException, EASBizException {
        return bind(email, null, isAdmin, null, null);
    }

    /** Binds the e-mail to the signed-in person (if any); a password marks the account verified. */
    public boolean bind(String email, String password, boolean isAdmin, String systemType, String testUrl) throws BOSException, EASBizException {
        UserInfo user = ContextUtil.getCurrentUserInfo(ctx);
        String personId = user == null || user.getPerson() == null ? null : user.getPerson().getId().toString();
        Object[] values = {personId, user == null ? email : user.getName(), password == null ? 0 : 1, isAdmin ? 1 : 0, email};
        if (update("UPDATE T_WB_BindPerson SET FPersonID = ?, FName_l2 = ?, FIsVerified = ?, FIsAdmin = ? WHERE FEmail = ?", values) == 0) {
            update("INSERT INTO T_WB_BindPerson (FPersonID, FName_l2, FIsVerified, FIsAdmin, FEmail, FID) VALUES (?,?,?,?,?,?)",
                    values[0], values[1], values[2], values[3], email, BOSUuid.create("WBBP").toString());
        }
        return true;
    }

    public String getWeiboIdbyPersonId(String personId) throws BOSException, EASBizException {
        IRowSet rs = query("SELECT FID FROM T_WB_BindPerson WHERE FPersonID = ?", personId);
        return next(rs) ? string(rs, 1) : null;
    }

    public boolean deleteBindEamil() throws BOSException, EASBizException {
        update("DELETE FROM T_WB_BindPerson WHERE FPersonID = ?", person().getId().toString());
        return true;
    }

    public String getAdminEmail() throws BOSException, EASBizException {
        IRowSet rs = query("SELECT FEmail FROM T_WB_BindPerson WHERE FIsAdmin = 1");
        return next(rs) ? string(rs, 1) : null;
    }

    /** Binds up to size persons that have an e-mail and no account yet; true while more remain. */
    public boolean batchCreateWeiboUser(int size) throws BOSException, EASBizException {
        String open = "FROM T_BD_Person p WHERE p.FEmail IS NOT NULL AND NOT EXISTS (SELECT 1 FROM T_WB_BindPerson b WHERE b.FPersonID = p.FID OR b.FEmail = p.FEmail)";
        IRowSet rs = query("SELECT p.FID, p.FEmail, p.FName_l2 " + open + " LIMIT ?", size);
        while (next(rs)) {
            update("INSERT INTO T_WB_BindPerson (FID, FPersonID, FEmail, FName_l2) VALUES (?,?,?,?)",
                    BOSUuid.create("WBBP").toString(), string(rs, 1), string(rs, 2), string(rs, 3));
        }
        return next(query("SELECT 1 " + open));
    }

    /** Unread counts by kind; the stand-in keeps no weibo messages, so there are none. */
    public Map<String, Integer> getUnreadCount() throws BOSException, EASBizException {
        return new HashMap<String, Integer>();
    }

    public Map getBillConfigListInfo(int start, int size) throws BOSException, EASBizException {
        IRowSet rs = query("SELECT FID, FBosType, FDesc FROM T_WB_BillConfig ORDER BY FBosType LIMIT ? OFFSET ?", size, start);
        List<WeiboBillConfigInfo> list = new ArrayList<WeiboBillConfigInfo>();
        while (next(rs)) {
            list.add(new WeiboBillConfigInfo(string(rs, 1), string(rs, 2), string(rs, 3)));
        }
        return page(list, "T_WB_BillConfig");
    }

    public void addBillConfig(String bosType, String desc) throws BOSException, EASBizException {
        update("INSERT INTO T_WB_BillConfig (FID, FBosType, FDesc) VALUES (?,?,?)", BOSUuid.create("WBBC").toString(), bosType, desc);
    }

    public void deleteBillConfig(String id) throws BOSException, EASBizException {
        update("DELETE FROM T_WB_BillConfig WHERE FID = ?", id);
    }

    public Map getBindPersonList(int start, int size) throws BOSException, EASBizException {
        IRowSet rs = query("SELECT FID, FEmail, FName_l2, FIsVerified FROM T_WB_BindPerson ORDER BY FEmail LIMIT ? OFFSET ?", size, start);
        List<WeiboBindPersonInfo> list = new ArrayList<WeiboBindPersonInfo>();
        try {
            while (rs.next()) {
                list.add(new WeiboBindPersonInfo(rs.getString(1), rs.getString(2), rs.getString(3), rs.getInt(4) == 1));
            }
        } catch (SQLException e) {
            throw new BOSException(e);
        }
        return page(list, "T_WB_BindPerson");
    }

    private Map<String, Object> page(List<?> rows, String table) throws BOSException {
        IRowSet rs = query("SELECT COUNT(*) FROM " + table);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("count", next(rs) ? Integer.valueOf(string(rs, 1)) : 0);
        map.put("result", rows);
        return map;
    }

    private PersonInfo person() throws BOSException, EASBizException {
        UserInfo user = ContextUtil.getCurrentUserInfo(ctx);
        if (user == null || user.getPerson() == null) {
            throw new EASBizException("no signed-in person");
        }
        return new HostTable("T_BD_Person").get(PersonInfo.class, user.getPerson().getId().toString());
    }

    static IRowSet query(String sql, Object... params) throws BOSException {
        try {
            return HostDb.query(sql, params);
        } catch (SQLException e) {
            throw new BOSException(sql, e);
        }
    }

    private static int update(String sql, Object... params) throws BOSException {
        try {
            return HostDb.update(sql, params);
        } catch (SQLException e) {
            throw new BOSException(sql, e);
        }
    }

    static boolean next(IRowSet rs) throws BOSException {
        try {
            return rs.next();
        } catch (SQLException e) {
            throw new BOSException(e);
        }
    }

    static String string(IRowSet rs, int column) throws BOSException {
        try {
            return rs.getString(column);
        } catch (SQLException e) {
            throw new BOSException(e);
        }
    }
}
