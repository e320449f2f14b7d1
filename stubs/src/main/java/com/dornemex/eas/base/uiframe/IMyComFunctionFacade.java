// Stand-in for the host class com.dornemex.eas.base.uiframe.IMyComFunctionFacade.
package com.dornemex.eas.base.uiframe;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterItemCollection;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.eas.base.myeas.ComMenuFunctionInfo;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import com.dornemex.stub.HostSession;
import com.dornemex.stub.HostTable;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

/** The calling user's common-function tree in T_BAS_ComFunction: a root node with the functions below it. */
public class IMyComFunctionFacade {
    static final HostTable TABLE = new HostTable("T_BAS_ComFunction");
    private final Context ctx;

    public IMyComFunctionFacade(Context ctx) {
        this.ctx = ctx != null ? ctx : HostSession.current();
    }

    /** The user's root node, made on first use. */
    public ComMenuFunctionInfo getFunctionRoot() throws BOSException {
        String userId = userId();
        EntityViewInfo view = new EntityViewInfo();
        FilterItemCollection items = view.getFilter().getFilterItems();
        items.add(new FilterItemInfo("userID", userId));
        items.add(new FilterItemInfo("parent", null));
        items.add(new FilterItemInfo("isLeaf", 0));
        List<ComMenuFunctionInfo> roots = TABLE.list(ComMenuFunctionInfo.class, view);
        if (!roots.isEmpty()) {
            return roots.get(0);
        }
        ComMenuFunctionInfo root = new ComMenuFunctionInfo();
        root.setName("All menus");
        root.setNumber("root");
        root.put("isLeaf", 0);
        root.put("level", 1);
        root.put("orderNum", 0);
        stamp(root, userId);
        TABLE.save(root);
        return root;
    }

    /** The highest order among the children of the node; the user's nodes without a parent count as the root's children. */
    public int getChildMaxOrder(String parentId) throws BOSException {
        try {
            IRowSet rs = HostDb.query("SELECT MAX(c.FOrderNum) FROM T_BAS_ComFunction c WHERE c.FParentID = ? OR (c.FParentID IS NULL AND c.FIsLeaf = 1"
                    + " AND c.FUserID = (SELECT p.FUserID FROM T_BAS_ComFunction p WHERE p.FID = ?))", parentId, parentId);
            return rs.next() ? rs.getInt(1) : 0;
        } catch (SQLException e) {
            throw new BOSException("T_BAS_ComFunction", e);
        }
    }

    String userId() throws BOSException {
        UserInfo user = ContextUtil.getCurrentUserInfo(ctx);
        if (user == null) {
            throw new BOSException("no signed-in user");
        }
        return user.getId().toString();
    }

    static void stamp(ComMenuFunctionInfo info, String userId) {
        Timestamp now = new Timestamp(System.currentTimeMillis());
        info.put("userID", userId);
        info.put("creatorID", userId);
        info.put("createTime", now);
        info.put("lastUpdateUserID", userId);
        info.put("lastUpdateTime", now);
    }

    /** The photo of the user's person (T_HR_PersonPhoto), or null when there is none. */
    public byte[] getPersonPhoto(String userId) throws BOSException {
        try (java.sql.Connection c = HostDb.connection(); java.sql.PreparedStatement ps = c.prepareStatement(
                "SELECT p.FImageData FROM T_HR_PersonPhoto p JOIN T_PM_User u ON u.FPersonID = p.FPersonID WHERE u.FID = ?")) {
            ps.setString(1, userId);
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getBytes(1) : null;
            }
        } catch (SQLException e) {
            throw new BOSException(e);
        }
    }
}
