/*
 * Persistence for the Page tree. Each page's place in the tree is held in a slash-separated
 * nodePath string plus nodeLevel and nodeOrder, so most tree operations are LIKE matches on that
 * path. Subtree delete, move and flag updates are JPQL bulk statements run through the inherited
 * executeUpdate. Lookups merge the entity name and escaped values into JPQL text and call
 * findList. The keyword search chooses a hand-written native SQL statement by database type and
 * organisation filter, binds ten positional strings and maps each row to a SearchAllDTO.
 * Preset-favourite and favourite lookups run native SQL through DbUtil with the platform Context
 * stored under eas_context.
 */
package com.dornemex.portal.biz.module.page.dao.impl;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.permission.UserType;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.enums.OrgFilterTypeEnum;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.page.common.enums.NodeTypeEnum;
import com.dornemex.portal.biz.module.page.dao.PageDAO;
import com.dornemex.portal.biz.module.page.dto.SearchAllDTO;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

/**
 * 
 * <pre>
 * [页管理] 持久层实现
 * </pre>
 * 
 * @see Page
 */
public class PageDAOImpl extends BaseDAOImpl<Page> implements PageDAO {

    /**
     * Deletes the node at the given path together with every node stored under its path.
     */
    private static String jpql_deleteByParent = "delete from Page t where t.nodePath = :nodePath or t.nodePath like :subPath";

    /**
     * Moves a subtree. The node at the old path and every path stored under it get the leading
     * old text replaced by the new text, and their level shifted by sortLevel. Only the leading
     * part of the path is replaced.
     */
    private static String jpql_updateNodePath = "update Page t set t.nodePath = concat(:newValue, substring(t.nodePath, :oldLength, length(t.nodePath))),"
            + "t.nodeLevel=nodeLevel+(:sortLevel) where t.nodePath = :oldValue or t.nodePath like :parentPath";

    /**
     * Selects pages whose nodePath matches the bound :nodePath LIKE pattern. The query adds no
     * wildcard of its own, so a caller must put any % into the bound value.
     */
    private static String jpql_findByNodePath = "select t from Page t where t.nodePath like :nodePath";

    /**
     * Deletes the node at nodePath and all its descendants.
     */
    @Override
    public int deleteByNodePath(String nodePath) throws DataAccessException {
        Map<String, Object> param = new HashMap<String, Object>();
        // For example, nodePath /a/b matches /a/b itself and the pattern /a/b/% matches /a/b/c,
        // while a sibling such as /a/bx is not matched.
        param.put("nodePath", nodePath);
        param.put("subPath", nodePath + "/%");
        // Returns the number of rows the bulk delete removed. As a JPQL bulk statement it does not
        // cascade to related entities and does not update entities already loaded in the
        // persistence context.
        return executeUpdate(jpql_deleteByParent, param);
    }

    /**
     * Loads whole Page entities whose nodePath starts with the given text. The % follows the path
     * with no separating slash, so /a/b yields /a/b, /a/b/c and also any path that begins with the
     * same characters, such as /a/bx.
     */
    @Override
    public List<Page> findSubIdsByNodePath(String nodePath) throws DataAccessException {
        // The escaped path is written into the string literal rather than bound. The values passed
        // to merge fill the placeholders in order: entity name first, then the pattern.
        String sql = "SELECT t FROM {entityClassName} t WHERE t.nodePath like '{nodePath}'";
        String jpql = StringUtil.merge(sql, new String[]{getEntityClassName(), escapeQuote(nodePath) + "%"});
        return findList(jpql, new Object[0]);
    }

    /**
     * <pre>
     * 该方法用来更新树上的Path 和NodeLevel属性
     * eg：查询出来的结果为Start -->Federal --> Administration
     * 我想把 --> Federal --> Administration  移动成  --> Apache --> Federal --> Administration
     * 参数 parentPath = --> Federal
     * newPath = --> Apache --> Federal
     * </pre>
     */
    @Override
    public int updateNodePath(String parentPath, String newPath, int sortLevel)
            throws DataAccessException {
        // Worked example with parentPath /a/b, newPath /x/a/b and sortLevel 1. oldLength is 5, and
        // JPQL substring counts from 1, so /a/b/c keeps its text from position 5, which is /c, and
        // becomes /x/a/b/c with its level raised by one. The node /a/b keeps an empty tail and
        // becomes /x/a/b. parentPath must not be null, because its length is read here.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("oldValue", parentPath);
        param.put("newValue", newPath);
        // The +1 turns the prefix length into the 1-based position of the first character after
        // the old prefix, which is where the tail to keep begins.
        param.put("oldLength", parentPath.length() + 1);
        // Descendants are matched as path + /%, so a sibling such as /a/bx is left alone. The node
        // itself is matched by the separate equality on oldValue.
        param.put("parentPath", parentPath + "/%");
        // sortLevel is added to nodeLevel as given. A negative value lowers every moved level, and
        // zero leaves levels unchanged.
        param.put("sortLevel", sortLevel);
        return executeUpdate(jpql_updateNodePath, param);
    }

    /**
     * Loads the pages whose ids appear in pageIds, ordered by level, then sibling order, then
     * creation time. Ids are escaped and written into the query as quoted literals rather than
     * bound.
     */
    @Override
    public List<Page> findPermPageListByPageIds(String[] pageIds) throws DataAccessException {
        try {
            String sql = "SELECT t FROM {entityClassName} t WHERE t.id IN ({ids}) order by nodeLevel,nodeOrder,createTime asc";
            StringBuilder builder = new StringBuilder(100);
            // The list is seeded with an empty literal so the IN clause is never empty. Ids {p1,
            // "", p2} give '','p1','p2'. A null or all-blank array gives just '', which can only
            // match a page whose id is the empty string.
            builder.append("''");
            if (pageIds != null) {
                for (String id : pageIds) {
                    // Blank entries are skipped, so they never add a second '' literal.
                    if (!StringUtil.isEmpty(id)) {
                        builder.append(",'").append(escapeQuote(id)).append("'");
                    }
                }
            }
            // The two values fill {entityClassName} and {ids} in that order.
            String jpql = StringUtil.merge(sql, new String[]{getEntityClassName(),
                    builder.toString()});
            return findList(jpql, new Object[0]);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            // Only the cause of the failure goes into the DataAccessException; the full exception
            // and its stack go to the log entry just before.
            throw new DataAccessException(ex.getCause());
        }
    }

    /**
     * Loads pages by id, binding the id collection as the :id parameter, and sorts them by
     * nodeOrder in the direction named by the OrderEnum constant.
     */
    @Override
    public List<Page> findPageListByIdsAndOrder(PortalContext ctx, String[] ids, OrderEnum order)
            throws DataAccessException {
        try {
            String sql = "SELECT t FROM {entityClassName} t WHERE t.id IN (:id ) order by nodeOrder {order}";
            // order.name() is inserted as text after 'order by nodeOrder', so OrderEnum constant
            // names must be words the query language accepts there. A null order throws here, and
            // the exception is wrapped like any other failure.
            String jpql = StringUtil.merge(sql, new String[]{getEntityClassName(), order.name()});
            // A HashSet drops duplicate ids, so {p1, p1, p2} binds two values. The order of the
            // result comes from nodeOrder, not from the input order.
            HashSet<String> idSet = new HashSet<String>();
            // ids must not be null. The loop would throw, and the error would surface as
            // DataAccessException.
            for (String id : ids) {
                if (id != null) { // quick-start links carry no page id
                    idSet.add(id);
                }
            }
            Object[] param = new Object[1];
            param[0] = idSet;
            return findList(jpql, param);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            throw new DataAccessException(ex.getCause());
        }
    }

    /**
     * Returns the largest nodeOrder among pages whose parentNodeId equals id, which is the current
     * last sibling position under that parent.
     */
    @Override
    public int findMaxNodeLevelById(String id) throws DataAccessException {
        try {
            String sql = "SELECT max(nodeOrder) FROM {entityClassName} t WHERE t.parentNodeId = :id";
            // The template holds only the entity name placeholder; id reaches the query through
            // the :id binding below.
            String jpql = StringUtil.merge(sql, new String[]{getEntityClassName(), id});
            Query query = em.createQuery(jpql);
            query.setParameter("id", id);
            query.setFirstResult(0);
            query.setMaxResults(Integer.MAX_VALUE);
            // max over no rows yields null, so a parent without children returns 0. Children with
            // nodeOrder 1, 2 and 5 give 5. The cast expects nodeOrder to come back as Integer; any
            // other type raises a ClassCastException, which is wrapped as DataAccessException.
            Integer maxNodeOrder = (Integer) query.getSingleResult();
            return maxNodeOrder == null ? 0 : maxNodeOrder;
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            throw new DataAccessException(ex.getCause());
        }
    }

    /**
     * 按组织过滤类型搜索页面、服务和人员
     * @param ctx
     * @param bizNodePath
     * @param keyWord
     * @param type
     * @return
     * @throws DataAccessException
     */
    @Override
    public List<SearchAllDTO> searchPageListByKeyNew(PortalContext ctx, String bizNodePath,
            String keyWord, String type) throws DataAccessException {
        // keyWord must not be null. It is lowercased once here because every statement compares it
        // with Lower(...) of the columns, so ZhangS searches for zhangs. The PortalContext meta
        // info must hold the platform Context under eas_context, and its dbType entry picks the
        // SQL dialect.
        keyWord = keyWord.toLowerCase();
        Context context = (Context) ctx.getMetaInfo().get("eas_context");
        // 数据库类型
        String sql = "";
        String dbType = (String) context.get("dbType");
        logger.info(" searchPageListByKey dbType===" + dbType);
        // A null or empty type means no organisation filter. Otherwise type is compared with the
        // enum names ignoring case, so cu and CU select the same branch.
        if (StringUtils.isEmpty(type)) {
            type = OrgFilterTypeEnum.NO_FILTER.toString();
        }
        // 当没有权限范围要求时
        if (OrgFilterTypeEnum.NO_FILTER.toString().equalsIgnoreCase(type)) {
            sql = extractedNoFilter(dbType);
        }
        else if (OrgFilterTypeEnum.CU.toString().equalsIgnoreCase(type)) {
            // The statement builders run before the try block. A failure while reading the current
            // user or control unit from the Context therefore escapes as a runtime exception
            // instead of DataAccessException.
            sql = extractedCU(context, dbType);
        }
        // 当是权限组范围时，先看当前用户的管理员权限，再看其他
        else if (OrgFilterTypeEnum.ORG_RANGE.toString().equalsIgnoreCase(type)) {
            // A SYSTEM user asking for the org-range filter gets the control-unit statement
            // instead. Persons are then limited by the current control unit rather than by that
            // user's own org range.
            if (UserType.SYSTEM.equals(ContextUtil.getCurrentUserInfo(context).getType())) {
                sql = extractedCU(context, dbType);
            }
            else {
                sql = extractedOrgRange(context, dbType);
            }
        }
        // A type that matches none of the three enum names leaves sql as the empty string, so only
        // the dialect marker below reaches the database.
        List<SearchAllDTO> resultList = new ArrayList<SearchAllDTO>();
        try {
            // 增加 数据库方言 说明
            sql = "/*dialect*/ " + sql;
            // 第一个参数为 bizNodePath，其余均为 keyWord
            String[] params = new String[10];
            // Each statement builder declares ten placeholders in the same order: the node path
            // prefix, three page name patterns, one service name pattern and five person name
            // patterns. Binding is positional, so an edit that adds or removes a ? in any builder
            // must change this array as well.
            for (int i = 0; i < 10; i++) {
                if (i == 0) {
                    params[i] = bizNodePath;
                }
                else {
                    params[i] = keyWord;
                }
            }
            // Each statement returns the columns read below under the same names in all three
            // union branches, so one mapping serves pages, services and persons.
            IRowSet dataSet = DbUtil.executeQuery(context, sql, params);
            while (dataSet.next()) {
                SearchAllDTO se = new SearchAllDTO();
                se.setId(dataSet.getString("FID"));
                se.setDisplayName(dataSet.getString("FDISPLAYNAME"));
                se.setIcon(dataSet.getString("FICON"));
                // TYPE is the literal page, service or person written by the branch that produced
                // the row, which is how a result row tells its kind.
                se.setType(dataSet.getString("TYPE"));
                se.setPermEditCtrl(dataSet.getString("FPERMEDITCTRL"));
                se.setPermViewCtrl(dataSet.getString("FPERMVIEWCTRL"));
                // 页面类型
                se.setNodeType(dataSet.getString("FNODETYPE"));
                // 页面扩展
                se.setNodeExt(dataSet.getString("FNODEEXT"));
                se.setPreferences(dataSet.getString("FPREFERENCES"));
                se.setCanAddFav(dataSet.getString("FCANADDFAV"));
                resultList.add(se);
            }
            // No matching rows give an empty list, never null.
            return resultList;
        }
        catch (Exception e) {
            logger.error(" searchPageListByKey sql=" + sql.toString(), e);
            throw new DataAccessException(e.getCause());
        }

    }

    /**
     * 当没有权限范围要求时
     * @param dbType
     * @return
     */
    private String extractedNoFilter(String dbType) {
        // Maps dbType to the unfiltered statement. The spellings PostgreSQL and PostgresSQL, as
        // well as Kingbase, share the PG statement. Any other value, including null, falls back to
        // the DB2 statement.
        String sql;
        if ("Oracle".equals(dbType)) {
            sql = getOracleSearchSql();
        }
        else if ("MS SQL Server".equals(dbType)) {
            // sqlServer
            sql = getMsSearchSql();
        }
        else if ("PostgreSQL".equals(dbType) || "PostgresSQL".equals(dbType)) {
            // PG
            sql = getPGSearchSql();
        }
        else if ("DB2 UDB".equals(dbType)) {
            // db2
            sql = getDB2SearchSql();
        }
        else if ("Kingbase".equals(dbType)) {
            // 人大金仓
            sql = getPGSearchSql();
        }
        else if ("DM".equals(dbType)) {
            // 达梦
            sql = getDmSearchSql();
        }
        else {
            sql = getDB2SearchSql();
        }
        return sql;
    }

    /**
     * 当是管控单元范围时
     * @param ctx
     * @param dbType
     * @return
     */
    private String extractedCU(Context ctx, String dbType) {
        // Same dispatch as extractedNoFilter, but for statements filtered by the current control
        // unit. Here an unknown or null dbType falls back to the Oracle statement, not the DB2
        // one.
        String sql;
        if ("Oracle".equals(dbType)) {
            sql = getOracleSearchSqlByCU(ctx);
        }
        else if ("MS SQL Server".equals(dbType)) {
            // sqlServer
            sql = getMsSearchSqlByCU(ctx);
        }
        else if ("PostgreSQL".equals(dbType) || "PostgresSQL".equals(dbType)) {
            // PG
            sql = getPGSearchSqlByCU(ctx);
        }
        else if ("DB2 UDB".equals(dbType)) {
            // db2
            sql = getDB2SearchSqlByCU(ctx);
        }
        else if ("Kingbase".equals(dbType)) {
            // 人大金仓
            sql = getPGSearchSqlByCU(ctx);
        }
        else if ("DM".equals(dbType)) {
            // 达梦
            sql = getDmSearchSqlByCU(ctx);
        }
        else {
            sql = getOracleSearchSqlByCU(ctx);
        }
        return sql;
    }

    /**
     * 当是OrgRange权限范围要求时
     * @param ctx
     * @param dbType
     * @return
     */
    private String extractedOrgRange(Context ctx, String dbType) {
        // Same dispatch for statements filtered by the current user's org range. An unknown or
        // null dbType again falls back to the Oracle form.
        String sql;
        if ("Oracle".equals(dbType)) {
            sql = getOracleSearchSqlByOrgRange(ctx);
        }
        else if ("MS SQL Server".equals(dbType)) {
            // sqlServer
            sql = getMsSearchSqlByOrgRange(ctx);
        }
        else if ("PostgreSQL".equals(dbType) || "PostgresSQL".equals(dbType)) {
            // PG
            sql = getPGSearchSqlByOrgRange(ctx);
        }
        else if ("DB2 UDB".equals(dbType)) {
            // db2
            sql = getDB2SearchSqlByOrgRange(ctx);
        }
        else if ("Kingbase".equals(dbType)) {
            // 人大金仓
            sql = getPGSearchSqlByOrgRange(ctx);
        }
        else if ("DM".equals(dbType)) {
            // 达梦
            sql = getDmSearchSqlByOrgRange(ctx);
        }
        else {
            sql = getOracleSearchSqlByOrgRange(ctx);
        }
        return sql;
    }

    @Override
    public List<SearchAllDTO> searchPageListByKey(PortalContext ctx, String bizNodePath,
            String keyWord) throws DataAccessException {
        // Same flow as searchPageListByKeyNew, but the statement always comes from
        // extractedNoFilter, so no organisation filter is applied. keyWord must not be null.
        keyWord = keyWord.toLowerCase();
        Context context = (Context) ctx.getMetaInfo().get("eas_context");
        // 数据库类型
        String sql = "";
        String dbType = (String) context.get("dbType");
        logger.info(" searchPageListByKey dbType===" + dbType);
        sql = extractedNoFilter(dbType);
        List<SearchAllDTO> resultList = new ArrayList<SearchAllDTO>();
        try {
            // 增加 数据库方言 说明
            sql = "/*dialect*/ " + sql;
            // 第一个参数为 bizNodePath，其余均为 keyWord
            String[] params = new String[10];
            // The same ten positional values in the same order as in searchPageListByKeyNew.
            for (int i = 0; i < 10; i++) {
                if (i == 0) {
                    params[i] = bizNodePath;
                }
                else {
                    params[i] = keyWord;
                }
            }
            IRowSet dataSet = DbUtil.executeQuery(context, sql, params);
            while (dataSet.next()) {
                SearchAllDTO se = new SearchAllDTO();
                se.setId(dataSet.getString("FID"));
                se.setDisplayName(dataSet.getString("FDISPLAYNAME"));
                se.setIcon(dataSet.getString("FICON"));
                se.setType(dataSet.getString("TYPE"));
                se.setPermEditCtrl(dataSet.getString("FPERMEDITCTRL"));
                se.setPermViewCtrl(dataSet.getString("FPERMVIEWCTRL"));
                // 页面类型
                se.setNodeType(dataSet.getString("FNODETYPE"));
                // 页面扩展
                se.setNodeExt(dataSet.getString("FNODEEXT"));
                se.setPreferences(dataSet.getString("FPREFERENCES"));
                se.setCanAddFav(dataSet.getString("FCANADDFAV"));
                resultList.add(se);
            }
            return resultList;
        }
        catch (Exception e) {
            logger.error(" searchPageListByKey sql=" + sql.toString(), e);
            throw new DataAccessException(e.getCause());
        }

    }

    /**
     * Builds the unfiltered search for the PostgreSQL-family dbType values as three UNION ALL
     * branches, each in a derived table aliased a, b and c. Literals are cast to character varying
     * so the column types of the three branches line up for the union.
     */
    private String getPGSearchSql() {
        StringBuffer sql = new StringBuffer();
        sql.append(" select * from ( ");
        sql.append("  SELECT t.FID, t.FdisplayName,");
        sql.append("  t.fnodeExt, t.fnodeType, t.fpreferences, ");
        // to_char turns the permission flags into text, matching the '0' literals of the other
        // branches and the getString reads in the row mapping.
        sql.append(" to_char(t.FpermEditCtrl) as FPERMEDITCTRL ,to_char(t.FpermViewCtrl) as FPERMVIEWCTRL, ");
        // FCanAddFav comes from the page row here; the service and person branches fix it to 1.
        sql.append("  t.FICON ,'page'::character varying as type ,t.FCanAddFav ");
        sql.append("  FROM T_JP_Page t ");
        sql.append("   WHERE ");
        sql.append(" ( ");
        sql.append("  (  ");
        sql.append("  t.FnodePath like ''||?||'%'  ");// 根据节点路径匹配
        sql.append("  and ");
        // A page under the path counts as a result when its type is PAGE or LINK, or when its
        // nodeExt text contains "leaf":true or "leaf":"true. This covers a boolean or a string
        // value under that key.
        sql.append("  (t.FnodeType='PAGE'or t.FnodeType='LINK' or (t.FnodeExt like '%\"leaf\":true%' or t.FnodeExt like '%\"leaf\":\"true%')) ");
        sql.append("   ) ");// 判定节点类型类似返回结果为叶子节点
        sql.append("  or ");
        sql.append(" ( ");
        sql.append(" t.fid in ( ");
        // The second way in does not depend on bizNodePath. A is any enabled page lying under
        // another page B that is an enabled, searchable BIZ_PAGE whose level is not 0. The B.Fid
        // is not null test keeps only the A rows for which the outer join found such a B.
        sql.append(" select A.fid from T_JP_Page A  ");
        // The join matches A to each B whose path is a prefix of A's path, and that includes B
        // itself. A.Fid!=B.Fid below removes the self-match, so B must be a strict ancestor.
        sql.append(" left join T_JP_Page B on A.fnodepath like B.Fnodepath || '%'  ");
        sql.append(" and B.fnodetype='BIZ_PAGE' ");
        // fcansearch=1 and Fnodelevel!=0 stop non-searchable business pages and level-0 nodes from
        // acting as B.
        sql.append("  and B.fcansearch=1  ");
        sql.append(" and B.Fnodelevel!=0 ");
        sql.append("  and B.Fstatus='ENABLE' ");
        sql.append("  where  B.Fid is not null  ");
        sql.append("  and A.Fstatus='ENABLE' ");
        sql.append("  and A.Fid!=B.Fid ");
        sql.append("  ) ");
        sql.append(" ) ");
        sql.append(" ) ");
        // The name filters apply to both ways in, and the matched page must itself be enabled.
        sql.append("  and ( Lower(t.FdisplayName) like '%'||?||'%' ");// 查找对字段名称
        sql.append("  or Lower(t.FfirstSpell) like '%'||?||'%' ");// 查找简拼
        sql.append("  or Lower(t.FallSpell) like '%'||?||'%' ) ");// 查找全拼
        sql.append("  and t.Fstatus='ENABLE' ");
        sql.append("   ) as a");

        // union all keeps repeats across branches, and the statement declares no overall order, so
        // pages, services and persons come back in whatever order the database yields.
        sql.append(" union all   ");

        sql.append(" select * from ( ");
        sql.append("  SELECT t.FID, t.FdisplayName,");
        // Services reuse the page column layout. fopentype is returned as fnodeExt and fdefparam
        // as fpreferences, with both permission flags fixed to '0'.
        sql.append("  t.fopentype as fnodeExt, t.fnodeType, t.fdefparam as fpreferences, ");
        sql.append("   '0'::character varying as FpermEditCtrl,'0'::character varying as FpermViewCtrl, ");
        sql.append("  t.FICON ,'service'::character varying as type  ,1 as FCanAddFav ");
        // Order and limit sit inside the derived table, so the five services kept are the first
        // five by display name and then creation time.
        sql.append("   FROM t_JP_serviceDefinition t ");
        sql.append("  where  t.fstate='ENABLE' ");
        sql.append("  and Lower(t.FdisplayName) like '%'||?||'%'");// 查找对字段名称
        sql.append("  order by t.FdisplayName,t.FcreateTime asc limit 5");// 限定返回结果为5行
        sql.append(" )    as b       ");

        sql.append(" union all   ");
        sql.append(" select * from ( ");
        sql.append(" select t.FID,");
        // Builds the display name as a JSON-like object with zh_TW, zh_CN and en keys taken from
        // FName_L3, FName_L2 and FName_L1, with null names replaced by empty text. For example, L1
        // abc with L2 and L3 null gives {"zh_TW":"","zh_CN":"","en":"abc"}.
        sql.append("  '{\"zh_TW\":\"' || case  when t.FName_L3 is null then TO_CHAR('') else t.FName_L3 end || '\",\"zh_CN\":\"' || case  when t.FName_L2 is null then TO_CHAR('') else t.FName_L2 end || '\",\"en\":\"' || case  when t.FName_L1 is null then TO_CHAR('') else t.FName_L1 end || '\"}' as FdisplayName,");
        sql.append("  ''::character varying as fnodeExt, ''::character varying as fnodeType, ''::character varying as fpreferences, ");
        sql.append("   '0'::character varying as FpermEditCtrl,'0'::character varying as FpermViewCtrl, ");
        sql.append(" ''::character varying as FICON , 'person'::character varying  as type  ,1 as FCanAddFav ");
        sql.append("  from T_BD_Person t ,T_HR_BDEmployeeType et");
        // The keyword may occur anywhere in the three language names, but the two pinyin fields
        // match only from their start. Keyword zs matches pinyin zsan but not azs.
        sql.append("   where   (   Lower(t.FNAME_L1) like '%'||?||'%' ");// 查找英文字段名
        sql.append("   or Lower(t.FNAME_L2) like '%'||?||'%' ");// 查找中文字段名
        sql.append("   or Lower( t.FNAME_L3) like '%'||?||'%'");// 查繁体字段名
        sql.append("   or Lower( t.FFullNamePingYin) like ?||'%'");// 拼音全名
        sql.append("   or Lower( t.FSimpleNamePingYin) like ?||'%'");// 拼音简写
        sql.append("  )  ");
        sql.append(" and t.FEmployeeTypeID = et.FID and et.FinService='1'");// 人员范围为有效员工
        // At most five persons are kept, taken first by the FNAME_L2 sort.
        sql.append(" order by t.FNAME_L2 asc limit 5");
        sql.append(" )  as c");
        return sql.toString();
    }

    /**
     * 
     * <pre>
     * （没有管控单元时走的标准语句）
     * 当输入搜索关键字：a，找出来的结果必须：
     * a> 类型必须为页面
     * b> 父节点为 bizNodePath这个节点
     * c> 显示的名称包含关键字字符串
     * 
     * （除开没有管控单元时走的标准语句）
     * 当输入搜索关键字：a，找出来的结果必须：
     * a> 类型必须为应用
     * b> 对于人：姓和名，拼音等满足任意包含关系并且KeyWord字符串
     * c> 显示的名称包含关键字字符串
     * </pre>
     */
    private String getOracleSearchSql() {
        // Same three branches and column layout as the PG builder, written for the Oracle dbType.
        // It uses rownum for the five-row caps, TO_NCHAR('') for empty name parts, and also drops
        // persons whose FDELETEDSTATUS is 2.
        StringBuffer sql = new StringBuffer();
        sql.append(" select * from ( ");
        sql.append("  SELECT t.FID, t.FdisplayName,");
        sql.append("  t.fnodeExt, t.fnodeType, t.fpreferences, ");
        sql.append(" to_char(t.FpermEditCtrl) as FPERMEDITCTRL ,to_char(t.FpermViewCtrl) as FPERMVIEWCTRL, ");
        sql.append("  t.FICON ,'page' as type ,t.FCanAddFav ");
        sql.append("  FROM T_JP_Page t ");
        // The 1=1 lets each following condition start with and.
        sql.append("   WHERE 1=1 ");
        sql.append(" and ");
        sql.append(" ( ");
        sql.append("  (  ");
        // ''||?||'%' turns the bound bizNodePath into a starts-with pattern, so /a/b admits /a/b
        // itself and /a/b/c.
        sql.append("  t.FnodePath like ''||?||'%'  ");
        sql.append("  and ");
        sql.append("  (t.FnodeType='PAGE'or t.FnodeType='LINK' or (t.FnodeExt like '%\"leaf\":true%' or t.FnodeExt like '%\"leaf\":\"true%')) ");
        sql.append("   ) ");
        sql.append("  or ");
        sql.append(" ( ");
        sql.append(" t.fid in ( ");
        sql.append(" select A.fid from T_JP_Page A  ");// 是否能根据父节点
        sql.append(" left join T_JP_Page B on A.fnodepath like B.Fnodepath || '%'  ");
        sql.append(" and B.fnodetype='BIZ_PAGE' ");
        sql.append("  and B.fcansearch=1  ");
        sql.append(" and B.Fnodelevel!=0 ");
        sql.append("  and B.Fstatus='ENABLE' ");
        sql.append("  where 1=1  ");
        sql.append("   and B.Fid is not null  ");
        sql.append("  and A.Fstatus='ENABLE' ");
        sql.append("  and A.Fid!=B.Fid ");
        sql.append("  ) ");
        sql.append(" ) ");
        sql.append(" ) ");
        sql.append("  and ( Lower(t.FdisplayName) like '%'||?||'%' ");// 查找对字段名称
        sql.append("  or Lower(t.FfirstSpell) like '%'||?||'%' ");// 查找简拼
        sql.append("  or Lower(t.FallSpell) like '%'||?||'%' ) ");// 查找全拼
        sql.append("  and t.Fstatus='ENABLE' ");
        sql.append("   )");// 以page页面开头，搜索结果包含叶子节点和按照其他条件返回的全部内容

        sql.append(" union all   ");
        sql.append(" select * from ( ");// 以service开头，查找按照其他条件返回的全部内容
        sql.append("  SELECT t.FID, t.FdisplayName,");
        sql.append("  t.fopentype as fnodeExt, t.fnodeType, t.fdefparam as fpreferences, ");
        sql.append("   '0' as FpermEditCtrl,'0' as FpermViewCtrl, ");
        sql.append("  t.FICON ,'service' as type  ,1 as FCanAddFav ");
        sql.append("   FROM t_JP_serviceDefinition t ");
        sql.append("  where 1=1 ");
        sql.append("  and t.fstate='ENABLE' ");
        sql.append("  and Lower(t.FdisplayName) like '%'||?||'%'");// 查找对字段名称
        sql.append("  and rownum<=5");// 返回结果的最大值
        sql.append("  order by t.FdisplayName,t.FcreateTime asc");
        sql.append(" )           ");

        sql.append(" union all   ");
        sql.append(" select * from ( ");// 以person开头，搜索结果需要满足二次条件
        sql.append(" select t.FID,");
        sql.append("  '{\"zh_TW\":\"' || case  when t.FName_L3 is null then TO_NCHAR('') else t.FName_L3 end || '\",\"zh_CN\":\"' || case  when t.FName_L2 is null then TO_NCHAR('') else t.FName_L2 end || '\",\"en\":\"' || case  when t.FName_L1 is null then TO_NCHAR('') else t.FName_L1 end || '\"}' as FdisplayName,");
        sql.append("  '' as fnodeExt, '' as fnodeType, '' as fpreferences, ");
        sql.append("   '0' as FpermEditCtrl,'0' as FpermViewCtrl, ");
        sql.append(" '' as FICON , 'person'  as type  ,1 as FCanAddFav ");
        // The comma join becomes an inner join through the FEmployeeTypeID condition below, so a
        // person with no matching employee type never appears.
        sql.append("  from T_BD_Person t ,T_HR_BDEmployeeType et");
        sql.append("   where 1=1 ");
        sql.append("   and  (   Lower(t.FNAME_L1) like '%'||?||'%' ");// 查找英文字段名
        sql.append("   or Lower(t.FNAME_L2) like '%'||?||'%' ");// 查找中文字段名
        sql.append("   or Lower( t.FNAME_L3) like '%'||?||'%'");// 查繁体字段名
        sql.append("   or Lower( t.FFullNamePingYin) like ?||'%'");// 拼音全名
        sql.append("   or Lower( t.FSimpleNamePingYin) like ?||'%'");// 拼音简写
        sql.append("  )  ");
        sql.append(" and t.FEmployeeTypeID = et.FID and et.FinService='1'");// 人员范围为有效员工
        sql.append(" and t.FDELETEDSTATUS !=2  ");// 人员范围为未归档
        sql.append(" and rownum<=5");// 返回结果的最大值
        sql.append(" order by t.FNAME_L2 asc ");
        sql.append(" )  ");
        return sql.toString();
    }

    /**
     * Statement for the DM dbType filtered by control unit. The page and service branches equal
     * those of the unfiltered DM statement; only the person branch changes. The current control
     * unit's id is written into the person filter as a literal.
     */
    private String getDmSearchSqlByCU(Context ctx) {
        ContextUtil.getCurrentUserInfo(ctx).getId().toString();
        // 管控单元ID
        String orgId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
        StringBuffer sql = new StringBuffer();
        sql.append(" select * from ( ");
        sql.append("  SELECT t.FID, t.FdisplayName,");
        sql.append("  t.fnodeExt, t.fnodeType, t.fpreferences, ");
        sql.append(" to_char(t.FpermEditCtrl) as FPERMEDITCTRL ,to_char(t.FpermViewCtrl) as FPERMVIEWCTRL, ");
        sql.append("  t.FICON ,'page' as type ,t.FCanAddFav ");
        sql.append("  FROM T_JP_Page t ");
        sql.append("   WHERE 1=1 ");
        sql.append(" and ");
        sql.append(" ( ");
        sql.append("  (  ");
        sql.append("  t.FnodePath like ''||?||'%'  ");
        sql.append("  and ");
        sql.append("  (t.FnodeType='PAGE'or t.FnodeType='LINK' or (t.FnodeExt like '%\"leaf\":true%' or t.FnodeExt like '%\"leaf\":\"true%')) ");
        sql.append("   ) ");
        sql.append("  or ");
        sql.append(" ( ");
        sql.append(" t.fid in ( ");
        sql.append(" select A.fid from T_JP_Page A  ");// 是否能根据父节点
        sql.append(" left join T_JP_Page B on A.fnodepath like B.Fnodepath || '%'  ");
        sql.append(" and B.fnodetype='BIZ_PAGE' ");
        sql.append("  and B.fcansearch=1  ");
        sql.append(" and B.Fnodelevel!=0 ");
        sql.append("  and B.Fstatus='ENABLE' ");
        sql.append("  where 1=1  ");
        sql.append("   and B.Fid is not null  ");
        sql.append("  and A.Fstatus='ENABLE' ");
        sql.append("  and A.Fid!=B.Fid ");
        sql.append("  ) ");
        sql.append(" ) ");
        sql.append(" ) ");
        sql.append("  and ( Lower(t.FdisplayName) like '%'||?||'%' ");// 查找对字段名称
        sql.append("  or Lower(t.FfirstSpell) like '%'||?||'%' ");// 查找简拼
        sql.append("  or Lower(t.FallSpell) like '%'||?||'%' ) ");// 查找全拼
        sql.append("  and t.Fstatus='ENABLE' ");
        sql.append("   )");// 以page页面开头，搜索结果包含叶子节点和按照其他条件返回的全部内容

        sql.append(" union all   ");
        sql.append(" select * from ( ");// 以service开头，查找按照其他条件返回的全部内容
        sql.append("  SELECT t.FID, t.FdisplayName,");
        sql.append("  t.fopentype as fnodeExt, t.fnodeType, t.fdefparam as fpreferences, ");
        sql.append("   '0' as FpermEditCtrl,'0' as FpermViewCtrl, ");
        sql.append("  t.FICON ,'service' as type  ,1 as FCanAddFav ");
        sql.append("   FROM t_JP_serviceDefinition t ");
        sql.append("  where 1=1 ");
        sql.append("  and t.fstate='ENABLE' ");
        sql.append("  and Lower(t.FdisplayName) like '%'||?||'%'");// 查找对字段名称
        sql.append("  and rownum<=5");// 返回结果的最大值
        sql.append("  order by t.FdisplayName,t.FcreateTime asc");
        sql.append(" )           ");

        sql.append(" union all   ");

        sql.append(" select * from ( ");
        // 基于管控单元下，当前用户有权限的人员
        // 先去重，再返回结果
        sql.append("select distinct * from (");
        sql.append(" select t.FID,");
        sql.append("  '{\"zh_TW\":\"' || case  when t.FName_L3 is null then TO_CHAR('') else t.FName_L3 end || '\",\"zh_CN\":\"' || case  when t.FName_L2 is null then TO_CHAR('') else t.FName_L2 end || '\",\"en\":\"' || case  when t.FName_L1 is null then TO_CHAR('') else t.FName_L1 end || '\"}' as FdisplayName,");
        sql.append("  '' as fnodeExt, '' as fnodeType, '' as fpreferences, ");
        sql.append("   '0' as FpermEditCtrl,'0' as FpermViewCtrl, ");
        sql.append(" '' as FICON , 'person'  as type  ,1 as FCanAddFav ");
        sql.append("  from T_BD_Person t ,T_HR_BDEmployeeType et");
        // 按照管控单元查询
        sql.append(",T_ORG_PositionMember  POSITIONMEMBER, T_ORG_Position  POSITION , T_ORG_Admin  ADMINORGUNIT , T_ORG_CtrlUnit  CU2 , T_PM_OrgRange  ORGRANGE , T_PM_User  u");
        sql.append("   where 1=1 ");
        sql.append(" and  POSITIONMEMBER.FPersonID   = t.fid");
        sql.append(" and POSITIONMEMBER.FPositionID = POSITION.FID");
        sql.append(" and  POSITION.FAdminOrgUnitID = ADMINORGUNIT.FID");
        sql.append(" and ADMINORGUNIT.FControlUnitID = CU2.FID");
        sql.append(" and ADMINORGUNIT.FID = ORGRANGE.FOrgID");
        sql.append(" and ORGRANGE.FUserID = u.FID");
        sql.append("   and  (   Lower(t.FNAME_L1) like '%'||?||'%' ");// 查找英文字段名
        sql.append("   or Lower(t.FNAME_L2) like '%'||?||'%' ");// 查找中文字段名
        sql.append("   or Lower( t.FNAME_L3) like '%'||?||'%'");// 查繁体字段名
        sql.append("   or Lower( t.FFullNamePingYin) like ?||'%'");// 拼音全名
        sql.append("   or Lower( t.FSimpleNamePingYin) like ?||'%'");// 拼音简写
        sql.append("  )  ");
        sql.append(" and t.FEmployeeTypeID = et.FID and et.FinService='1'");// 人员范围为有效员工
        sql.append(" and t.FDELETEDSTATUS !=2  ");// 人员范围为未归档
        sql.append(" and CU2.fid = '" + orgId + "'");// 权限组织
        // The sort sits inside the distinct wrapper, under the outer rownum filter.
        sql.append(" order by t.FNAME_L2 asc ");
        sql.append(" )  ");// 去重括号
        // rownum is applied outside the distinct, so the cap of five counts distinct persons, not
        // raw join rows.
        sql.append(") where rownum<=5");// 当前安全级中符合搜索条件的结果总数的最大值
        return sql.toString();
    }

    /**
     * Oracle form of the control-unit statement. It has the same structure as getDmSearchSqlByCU
     * and differs only in using TO_NCHAR('') for empty name parts.
     */
    private String getOracleSearchSqlByCU(Context ctx) {
        ContextUtil.getCurrentUserInfo(ctx).getId().toString();
        // 管控单元ID
        String orgId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
        StringBuffer sql = new StringBuffer();
        sql.append(" select * from ( ");
        sql.append("  SELECT t.FID, t.FdisplayName,");
        sql.append("  t.fnodeExt, t.fnodeType, t.fpreferences, ");
        sql.append(" to_char(t.FpermEditCtrl) as FPERMEDITCTRL ,to_char(t.FpermViewCtrl) as FPERMVIEWCTRL, ");
        sql.append("  t.FICON ,'page' as type ,t.FCanAddFav ");
        sql.append("  FROM T_JP_Page t ");
        sql.append("   WHERE 1=1 ");
        sql.append(" and ");
        sql.append(" ( ");
        sql.append("  (  ");
        sql.append("  t.FnodePath like ''||?||'%'  ");
        sql.append("  and ");
        sql.append("  (t.FnodeType='PAGE'or t.FnodeType='LINK' or (t.FnodeExt like '%\"leaf\":true%' or t.FnodeExt like '%\"leaf\":\"true%')) ");
        sql.append("   ) ");
        sql.append("  or ");
        sql.append(" ( ");
        sql.append(" t.fid in ( ");
        sql.append(" select A.fid from T_JP_Page A  ");// 是否能根据父节点
        sql.append(" left join T_JP_Page B on A.fnodepath like B.Fnodepath || '%'  ");
        sql.append(" and B.fnodetype='BIZ_PAGE' ");
        sql.append("  and B.fcansearch=1  ");
        sql.append(" and B.Fnodelevel!=0 ");
        sql.append("  and B.Fstatus='ENABLE' ");
        sql.append("  where 1=1  ");
        sql.append("   and B.Fid is not null  ");
        sql.append("  and A.Fstatus='ENABLE' ");
        sql.append("  and A.Fid!=B.Fid ");
        sql.append("  ) ");
        sql.append(" ) ");
        sql.append(" ) ");
        sql.append("  and ( Lower(t.FdisplayName) like '%'||?||'%' ");// 查找对字段名称
        sql.append("  or Lower(t.FfirstSpell) like '%'||?||'%' ");// 查找简拼
        sql.append("  or Lower(t.FallSpell) like '%'||?||'%' ) ");// 查找全拼
        sql.append("  and t.Fstatus='ENABLE' ");
        sql.append("   )");// 以page页面开头，搜索结果包含叶子节点和按照其他条件返回的全部内容

        sql.append(" union all   ");
        sql.append(" select * from ( ");// 以service开头，查找按照其他条件返回的全部内容
        sql.append("  SELECT t.FID, t.FdisplayName,");
        sql.append("  t.fopentype as fnodeExt, t.fnodeType, t.fdefparam as fpreferences, ");
        sql.append("   '0' as FpermEditCtrl,'0' as FpermViewCtrl, ");
        sql.append("  t.FICON ,'service' as type  ,1 as FCanAddFav ");
        sql.append("   FROM t_JP_serviceDefinition t ");
        sql.append("  where 1=1 ");
        sql.append("  and t.fstate='ENABLE' ");
        sql.append("  and Lower(t.FdisplayName) like '%'||?||'%'");// 查找对字段名称
        sql.append("  and rownum<=5");// 返回结果的最大值
        sql.append("  order by t.FdisplayName,t.FcreateTime asc");
        sql.append(" )           ");

        sql.append(" union all   ");

        sql.append(" select * from ( ");
        // 基于管控单元下，当前用户有权限的人员
        // 先去重，再返回结果
        sql.append("select distinct * from (");
        sql.append(" select t.FID,");
        sql.append("  '{\"zh_TW\":\"' || case  when t.FName_L3 is null then TO_NCHAR('') else t.FName_L3 end || '\",\"zh_CN\":\"' || case  when t.FName_L2 is null then TO_NCHAR('') else t.FName_L2 end || '\",\"en\":\"' || case  when t.FName_L1 is null then TO_NCHAR('') else t.FName_L1 end || '\"}' as FdisplayName,");
        sql.append("  '' as fnodeExt, '' as fnodeType, '' as fpreferences, ");
        sql.append("   '0' as FpermEditCtrl,'0' as FpermViewCtrl, ");
        sql.append(" '' as FICON , 'person'  as type  ,1 as FCanAddFav ");
        sql.append("  from T_BD_Person t ,T_HR_BDEmployeeType et");
        // 按照管控单元查询
        sql.append(",T_ORG_PositionMember  POSITIONMEMBER, T_ORG_Position  POSITION , T_ORG_Admin  ADMINORGUNIT , T_ORG_CtrlUnit  CU2 , T_PM_OrgRange  ORGRANGE , T_PM_User  u");
        sql.append("   where 1=1 ");
        sql.append(" and  POSITIONMEMBER.FPersonID   = t.fid");
        sql.append(" and POSITIONMEMBER.FPositionID = POSITION.FID");
        sql.append(" and  POSITION.FAdminOrgUnitID = ADMINORGUNIT.FID");
        sql.append(" and ADMINORGUNIT.FControlUnitID = CU2.FID");
        sql.append(" and ADMINORGUNIT.FID = ORGRANGE.FOrgID");
        sql.append(" and ORGRANGE.FUserID = u.FID");
        sql.append("   and  (   Lower(t.FNAME_L1) like '%'||?||'%' ");// 查找英文字段名
        sql.append("   or Lower(t.FNAME_L2) like '%'||?||'%' ");// 查找中文字段名
        sql.append("   or Lower( t.FNAME_L3) like '%'||?||'%'");// 查繁体字段名
        sql.append("   or Lower( t.FFullNamePingYin) like ?||'%'");// 拼音全名
        sql.append("   or Lower( t.FSimpleNamePingYin) like ?||'%'");// 拼音简写
        sql.append("  )  ");
        sql.append(" and t.FEmployeeTypeID = et.FID and et.FinService='1'");// 人员范围为有效员工
        sql.append(" and t.FDELETEDSTATUS !=2  ");// 人员范围为未归档
        // orgId is read from the Context's current control unit while the statement is built. A
        // Context that yields no unit fails at getId before any SQL runs.
        sql.append(" and CU2.fid = '" + orgId + "'");// 权限组织
        sql.append(" order by t.FNAME_L2 asc ");
        sql.append(" )  ");// 去重括号
        sql.append(") where rownum<=5");// 当前安全级中符合搜索条件的结果总数的最大值
        return sql.toString();
    }

    /**
     * Statement for the DM dbType filtered by org range. Persons are limited to admin units in the
     * current user's org range of type 20, and the user id is written into the query as a literal.
     */
    private String getDmSearchSqlByOrgRange(Context ctx) {
        // 用户ID
        String userId = ContextUtil.getCurrentUserInfo(ctx).getId().toString();
        ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
        StringBuffer sql = new StringBuffer();
        sql.append(" select * from ( ");
        sql.append("  SELECT t.FID, t.FdisplayName,");
        sql.append("  t.fnodeExt, t.fnodeType, t.fpreferences, ");
        sql.append(" to_char(t.FpermEditCtrl) as FPERMEDITCTRL ,to_char(t.FpermViewCtrl) as FPERMVIEWCTRL, ");
        sql.append("  t.FICON ,'page' as type ,t.FCanAddFav ");
        sql.append("  FROM T_JP_Page t ");
        sql.append("   WHERE 1=1 ");
        sql.append(" and ");
        sql.append(" ( ");
        sql.append("  (  ");
        sql.append("  t.FnodePath like ''||?||'%'  ");
        sql.append("  and ");
        sql.append("  (t.FnodeType='PAGE'or t.FnodeType='LINK' or (t.FnodeExt like '%\"leaf\":true%' or t.FnodeExt like '%\"leaf\":\"true%')) ");
        sql.append("   ) ");
        sql.append("  or ");
        sql.append(" ( ");
        sql.append(" t.fid in ( ");
        sql.append(" select A.fid from T_JP_Page A  ");// 是否能根据父节点
        sql.append(" left join T_JP_Page B on A.fnodepath like B.Fnodepath || '%'  ");
        sql.append(" and B.fnodetype='BIZ_PAGE' ");
        sql.append("  and B.fcansearch=1  ");
        sql.append(" and B.Fnodelevel!=0 ");
        sql.append("  and B.Fstatus='ENABLE' ");
        sql.append("  where 1=1  ");
        sql.append("   and B.Fid is not null  ");
        sql.append("  and A.Fstatus='ENABLE' ");
        sql.append("  and A.Fid!=B.Fid ");
        sql.append("  ) ");
        sql.append(" ) ");
        sql.append(" ) ");
        sql.append("  and ( Lower(t.FdisplayName) like '%'||?||'%' ");// 查找对字段名称
        sql.append("  or Lower(t.FfirstSpell) like '%'||?||'%' ");// 查找简拼
        sql.append("  or Lower(t.FallSpell) like '%'||?||'%' ) ");// 查找全拼
        sql.append("  and t.Fstatus='ENABLE' ");
        sql.append("   )");// 以page页面开头，搜索结果包含叶子节点和按照其他条件返回的全部内容

        sql.append(" union all   ");
        sql.append(" select * from ( ");// 以service开头，查找按照其他条件返回的全部内容
        sql.append("  SELECT t.FID, t.FdisplayName,");
        sql.append("  t.fopentype as fnodeExt, t.fnodeType, t.fdefparam as fpreferences, ");
        sql.append("   '0' as FpermEditCtrl,'0' as FpermViewCtrl, ");
        sql.append("  t.FICON ,'service' as type  ,1 as FCanAddFav ");
        sql.append("   FROM t_JP_serviceDefinition t ");
        sql.append("  where 1=1 ");
        sql.append("  and t.fstate='ENABLE' ");
        sql.append("  and Lower(t.FdisplayName) like '%'||?||'%'");// 查找对字段名称
        sql.append("  and rownum<=5");// 返回结果的最大值
        sql.append("  order by t.FdisplayName,t.FcreateTime asc");
        sql.append(" )           ");

        sql.append(" union all   ");

        sql.append(" select * from ( ");
        // 基于权限设置下的人员
        // 先去重，再返回结果
        sql.append("select distinct * from (");
        sql.append(" select t.FID,");
        sql.append("  '{\"zh_TW\":\"' || case  when t.FName_L3 is null then TO_CHAR('') else t.FName_L3 end || '\",\"zh_CN\":\"' || case  when t.FName_L2 is null then TO_CHAR('') else t.FName_L2 end || '\",\"en\":\"' || case  when t.FName_L1 is null then TO_CHAR('') else t.FName_L1 end || '\"}' as FdisplayName,");
        sql.append("  '' as fnodeExt, '' as fnodeType, '' as fpreferences, ");
        sql.append("   '0' as FpermEditCtrl,'0' as FpermViewCtrl, ");
        sql.append(" '' as FICON , 'person'  as type  ,1 as FCanAddFav ");
        sql.append("  from T_BD_Person t ,T_HR_BDEmployeeType et");
        // 按照权限范围查询
        sql.append(",T_ORG_PositionMember  POSITIONMEMBER, T_ORG_Position  POSITION , T_ORG_Admin  ADMINORGUNIT , T_ORG_CtrlUnit  CU2 , T_PM_OrgRange  ORGRANGE , T_PM_User  u");
        sql.append("   where 1=1 ");
        sql.append(" and  POSITIONMEMBER.FPersonID   = t.fid");
        sql.append(" and POSITIONMEMBER.FPositionID = POSITION.FID");
        sql.append(" and  POSITION.FAdminOrgUnitID = ADMINORGUNIT.FID");
        sql.append(" and ADMINORGUNIT.FControlUnitID = CU2.FID");
        sql.append(" and ADMINORGUNIT.FID = ORGRANGE.FOrgID");
        // Here ORGRANGE and u tie the person's admin unit to the current user through the
        // condition below. CU2 is joined but carries no filter of its own in this variant.
        sql.append(" and ORGRANGE.FUserID = u.FID");
        sql.append("   and  (   Lower(t.FNAME_L1) like '%'||?||'%' ");// 查找英文字段名
        sql.append("   or Lower(t.FNAME_L2) like '%'||?||'%' ");// 查找中文字段名
        sql.append("   or Lower( t.FNAME_L3) like '%'||?||'%'");// 查繁体字段名
        sql.append("   or Lower( t.FFullNamePingYin) like ?||'%'");// 拼音全名
        sql.append("   or Lower( t.FSimpleNamePingYin) like ?||'%'");// 拼音简写
        sql.append("  )  ");
        sql.append(" and t.FEmployeeTypeID = et.FID and et.FinService='1'");// 人员范围为有效员工
        sql.append(" and t.FDELETEDSTATUS !=2  ");// 人员范围为未归档
        sql.append(" and u.fid='" + userId + "' and ORGRANGE.ftype=20");// 权限组织
        sql.append(" order by t.FNAME_L2 asc ");
        sql.append(" )  ");// 去重括号
        sql.append(") where rownum<=5");// 当前安全级中符合搜索条件的结果总数的最大值
        return sql.toString();
    }

    /**
     * Oracle form of the org-range statement, matching getDmSearchSqlByOrgRange except for
     * TO_NCHAR('') in the name parts.
     */
    private String getOracleSearchSqlByOrgRange(Context ctx) {
        // 用户ID
        String userId = ContextUtil.getCurrentUserInfo(ctx).getId().toString();
        ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
        StringBuffer sql = new StringBuffer();
        sql.append(" select * from ( ");
        sql.append("  SELECT t.FID, t.FdisplayName,");
        sql.append("  t.fnodeExt, t.fnodeType, t.fpreferences, ");
        sql.append(" to_char(t.FpermEditCtrl) as FPERMEDITCTRL ,to_char(t.FpermViewCtrl) as FPERMVIEWCTRL, ");
        sql.append("  t.FICON ,'page' as type ,t.FCanAddFav ");
        sql.append("  FROM T_JP_Page t ");
        sql.append("   WHERE 1=1 ");
        sql.append(" and ");
        sql.append(" ( ");
        sql.append("  (  ");
        sql.append("  t.FnodePath like ''||?||'%'  ");
        sql.append("  and ");
        sql.append("  (t.FnodeType='PAGE'or t.FnodeType='LINK' or (t.FnodeExt like '%\"leaf\":true%' or t.FnodeExt like '%\"leaf\":\"true%')) ");
        sql.append("   ) ");
        sql.append("  or ");
        sql.append(" ( ");
        sql.append(" t.fid in ( ");
        sql.append(" select A.fid from T_JP_Page A  ");// 是否能根据父节点
        sql.append(" left join T_JP_Page B on A.fnodepath like B.Fnodepath || '%'  ");
        sql.append(" and B.fnodetype='BIZ_PAGE' ");
        sql.append("  and B.fcansearch=1  ");
        sql.append(" and B.Fnodelevel!=0 ");
        sql.append("  and B.Fstatus='ENABLE' ");
        sql.append("  where 1=1  ");
        sql.append("   and B.Fid is not null  ");
        sql.append("  and A.Fstatus='ENABLE' ");
        sql.append("  and A.Fid!=B.Fid ");
        sql.append("  ) ");
        sql.append(" ) ");
        sql.append(" ) ");
        sql.append("  and ( Lower(t.FdisplayName) like '%'||?||'%' ");// 查找对字段名称
        sql.append("  or Lower(t.FfirstSpell) like '%'||?||'%' ");// 查找简拼
        sql.append("  or Lower(t.FallSpell) like '%'||?||'%' ) ");// 查找全拼
        sql.append("  and t.Fstatus='ENABLE' ");
        sql.append("   )");// 以page页面开头，搜索结果包含叶子节点和按照其他条件返回的全部内容

        sql.append(" union all   ");
        sql.append(" select * from ( ");// 以service开头，查找按照其他条件返回的全部内容
        sql.append("  SELECT t.FID, t.FdisplayName,");
        sql.append("  t.fopentype as fnodeExt, t.fnodeType, t.fdefparam as fpreferences, ");
        sql.append("   '0' as FpermEditCtrl,'0' as FpermViewCtrl, ");
        sql.append("  t.FICON ,'service' as type  ,1 as FCanAddFav ");
        sql.append("   FROM t_JP_serviceDefinition t ");
        sql.append("  where 1=1 ");
        sql.append("  and t.fstate='ENABLE' ");
        sql.append("  and Lower(t.FdisplayName) like '%'||?||'%'");// 查找对字段名称
        sql.append("  and rownum<=5");// 返回结果的最大值
        sql.append("  order by t.FdisplayName,t.FcreateTime asc");
        sql.append(" )           ");

        sql.append(" union all   ");

        sql.append(" select * from ( ");
        // 基于权限设置下的人员
        // 先去重，再返回结果
        sql.append("select distinct * from (");
        sql.append(" select t.FID,");
        sql.append("  '{\"zh_TW\":\"' || case  when t.FName_L3 is null then TO_NCHAR('') else t.FName_L3 end || '\",\"zh_CN\":\"' || case  when t.FName_L2 is null then TO_NCHAR('') else t.FName_L2 end || '\",\"en\":\"' || case  when t.FName_L1 is null then TO_NCHAR('') else t.FName_L1 end || '\"}' as FdisplayName,");
        sql.append("  '' as fnodeExt, '' as fnodeType, '' as fpreferences, ");
        sql.append("   '0' as FpermEditCtrl,'0' as FpermViewCtrl, ");
        sql.append(" '' as FICON , 'person'  as type  ,1 as FCanAddFav ");
        sql.append("  from T_BD_Person t ,T_HR_BDEmployeeType et");
        // 按照权限范围查询
        sql.append(",T_ORG_PositionMember  POSITIONMEMBER, T_ORG_Position  POSITION , T_ORG_Admin  ADMINORGUNIT , T_ORG_CtrlUnit  CU2 , T_PM_OrgRange  ORGRANGE , T_PM_User  u");
        sql.append("   where 1=1 ");
        sql.append(" and  POSITIONMEMBER.FPersonID   = t.fid");
        sql.append(" and POSITIONMEMBER.FPositionID = POSITION.FID");
        sql.append(" and  POSITION.FAdminOrgUnitID = ADMINORGUNIT.FID");
        sql.append(" and ADMINORGUNIT.FControlUnitID = CU2.FID");
        sql.append(" and ADMINORGUNIT.FID = ORGRANGE.FOrgID");
        sql.append(" and ORGRANGE.FUserID = u.FID");
        sql.append("   and  (   Lower(t.FNAME_L1) like '%'||?||'%' ");// 查找英文字段名
        sql.append("   or Lower(t.FNAME_L2) like '%'||?||'%' ");// 查找中文字段名
        sql.append("   or Lower( t.FNAME_L3) like '%'||?||'%'");// 查繁体字段名
        sql.append("   or Lower( t.FFullNamePingYin) like ?||'%'");// 拼音全名
        sql.append("   or Lower( t.FSimpleNamePingYin) like ?||'%'");// 拼音简写
        sql.append("  )  ");
        sql.append(" and t.FEmployeeTypeID = et.FID and et.FinService='1'");// 人员范围为有效员工
        sql.append(" and t.FDELETEDSTATUS !=2  ");// 人员范围为未归档
        sql.append(" and u.fid='" + userId + "' and ORGRANGE.ftype=20");// 权限组织
        sql.append(" order by t.FNAME_L2 asc ");
        sql.append(" )  ");// 去重括号
        sql.append(") where rownum<=5");// 当前安全级中符合搜索条件的结果总数的最大值
        return sql.toString();
    }

    /**
     * Control-unit statement for the MS SQL Server dbType. Strings are joined with +, top 5 caps
     * the service and person branches, and the page branch is a plain select with no derived table
     * around it. The permission flags are returned without conversion.
     */
    private String getMsSearchSqlByCU(Context ctx) {
        ContextUtil.getCurrentUserInfo(ctx).getId().toString();
        // 管控单元ID
        String orgId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
        StringBuffer sql = new StringBuffer();
        sql.append("  SELECT t.FID, t.FdisplayName,");
        sql.append("  t.fnodeExt, t.fnodeType, t.fpreferences, ");
        sql.append(" t.FpermEditCtrl,t.FpermViewCtrl, ");
        sql.append("  t.FICON ,'page' as type ,t.FCanAddFav  ");
        sql.append("  FROM T_JP_Page t ");
        sql.append("   WHERE 1=1 ");
        sql.append(" and ");
        sql.append(" ( ");
        sql.append("  (  ");
        // ''+?+'%' turns the bound node path into a starts-with pattern.
        sql.append("  t.FnodePath like ''+?+'%'  ");
        sql.append("  and ");
        // These leaf patterns start at leaf, without the opening double quote that the Oracle, DM
        // and PG forms include.
        sql.append("  (t.FnodeType='PAGE'or t.FnodeType='LINK' or (t.FnodeExt like '%leaf\":true%' or t.FnodeExt like '%leaf\":\"true%')) ");
        sql.append("   ) ");
        sql.append("  or ");
        sql.append(" ( ");
        sql.append(" t.fid in ( ");
        sql.append(" select A.fid from T_JP_Page A  ");// 是否能根据父节点
        sql.append(" left join T_JP_Page B on A.fnodepath like B.Fnodepath+'%'  ");
        sql.append(" and B.fnodetype='BIZ_PAGE' ");
        sql.append("  and B.fcansearch=1  ");
        sql.append(" and B.Fnodelevel!=0 ");
        sql.append("  and B.Fstatus='ENABLE' ");
        sql.append("  where 1=1  ");
        sql.append("   and B.Fid is not null  ");
        sql.append("  and A.Fstatus='ENABLE' ");
        sql.append("  and A.Fid!=B.Fid ");
        sql.append("  ) ");
        sql.append(" ) ");
        sql.append(" ) ");
        sql.append("  and ( Lower(t.FdisplayName) like '%'+?+'%' ");// 查找对字段名称
        sql.append("  or Lower(t.FfirstSpell) like '%'+?+'%' ");// 查找简拼
        sql.append("  or Lower(t.FallSpell) like '%'+?+'%' ) ");// 查找全拼
        sql.append("  and t.Fstatus='ENABLE' ");

        sql.append(" union all   ");
        // top 5 belongs to this union member, so at most five services come back. No order by is
        // declared, so which five is not fixed.
        sql.append("  SELECT top 5  t.FID, t.FdisplayName,");
        sql.append("  t.fopentype as fnodeExt, t.fnodeType, t.fdefparam as fpreferences, ");
        sql.append("   '0' as FpermEditCtrl,'0' as FpermViewCtrl, ");
        sql.append("  t.FICON ,'service' as type ,'1' as FCanAddFav ");
        sql.append("   FROM t_JP_serviceDefinition t ");
        sql.append("  where 1=1 ");
        sql.append("  and t.fstate='ENABLE' ");
        sql.append("  and Lower(t.FdisplayName) like '%'+?+'%'");// 查找对字段名称

        sql.append(" union all   ");

        // The person rows are made distinct in the derived table, and top 5 then keeps at most
        // five of them. The derived table is named temp at the end.
        sql.append(" select top 5 * from (");
        // 基于管控单元下，当前用户有权限的人员
        // 先去重，再返回结果
        sql.append(" select distinct t.FID,");
        // Null name parts become '' because + with a null operand gives null and would blank the
        // whole display name.
        sql.append(" '{\"zh_TW\":\"'+case  when t.FName_L3 is null then '' else t.FName_L3 end+'\",\"zh_CN\":\"'+case  when t.FName_L2 is null then '' else t.FName_L2 end+'\",\"en\":\"'+case  when t.FName_L1 is null then '' else t.FName_L1 end+'\"}'  as FdisplayName,");
        sql.append("  '' as fnodeExt, '' as fnodeType, '' as fpreferences, ");
        sql.append("   '0' as FpermEditCtrl,'0' as FpermViewCtrl, ");
        sql.append(" '' as FICON , 'person'  as type ,'1' as FCanAddFav");
        sql.append("  from T_BD_Person t ,T_HR_BDEmployeeType et");
        // 按照管控单元查询
        sql.append(",T_ORG_PositionMember  POSITIONMEMBER, T_ORG_Position  POSITION , T_ORG_Admin  ADMINORGUNIT , T_ORG_CtrlUnit  CU2 , T_PM_OrgRange  ORGRANGE , T_PM_User  u");
        sql.append("   where 1=1 ");
        sql.append(" and  POSITIONMEMBER.FPersonID   = t.fid");
        sql.append(" and POSITIONMEMBER.FPositionID = POSITION.FID");
        sql.append(" and  POSITION.FAdminOrgUnitID = ADMINORGUNIT.FID");
        sql.append(" and ADMINORGUNIT.FControlUnitID = CU2.FID");
        sql.append(" and ADMINORGUNIT.FID = ORGRANGE.FOrgID");
        sql.append(" and ORGRANGE.FUserID = u.FID");
        sql.append("   and  (   Lower(t.FNAME_L1) like '%'+?+'%' ");// 查找英文字段名
        sql.append("   or Lower(t.FNAME_L2) like '%'+?+'%' ");// 查找中文字段名
        sql.append("   or Lower( t.FNAME_L3) like '%'+?+'%'");// 查繁体字段名
        sql.append("   or Lower( t.FFullNamePingYin) like ''+?+'%'");// 拼音全名
        sql.append("   or Lower( t.FSimpleNamePingYin) like ''+?+'%'");// 拼音简写
        sql.append("  )  ");
        sql.append(" and t.FEmployeeTypeID = et.FID and et.FinService='1'");// 人员范围为有效员工
        sql.append(" and t.FDELETEDSTATUS !=2  ");// 人员范围为未归档
        sql.append(" and CU2.fid = '" + orgId + "'");// 权限组织
        sql.append(" ) temp");
        return sql.toString();
    }

    /**
     * Org-range statement for the MS SQL Server dbType. Its layout matches getMsSearchSqlByCU, but
     * persons are filtered by the current user's org range of type 20 instead of by the control
     * unit.
     */
    private String getMsSearchSqlByOrgRange(Context ctx) {
        // 用户ID
        String userId = ContextUtil.getCurrentUserInfo(ctx).getId().toString();
        ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
        StringBuffer sql = new StringBuffer();
        sql.append("  SELECT t.FID, t.FdisplayName,");
        sql.append("  t.fnodeExt, t.fnodeType, t.fpreferences, ");
        sql.append(" t.FpermEditCtrl,t.FpermViewCtrl, ");
        sql.append("  t.FICON ,'page' as type ,t.FCanAddFav  ");
        sql.append("  FROM T_JP_Page t ");
        sql.append("   WHERE 1=1 ");
        sql.append(" and ");
        sql.append(" ( ");
        sql.append("  (  ");
        sql.append("  t.FnodePath like ''+?+'%'  ");
        sql.append("  and ");
        sql.append("  (t.FnodeType='PAGE'or t.FnodeType='LINK' or (t.FnodeExt like '%leaf\":true%' or t.FnodeExt like '%leaf\":\"true%')) ");
        sql.append("   ) ");
        sql.append("  or ");
        sql.append(" ( ");
        sql.append(" t.fid in ( ");
        sql.append(" select A.fid from T_JP_Page A  ");// 是否能根据父节点
        sql.append(" left join T_JP_Page B on A.fnodepath like B.Fnodepath+'%'  ");
        sql.append(" and B.fnodetype='BIZ_PAGE' ");
        sql.append("  and B.fcansearch=1  ");
        sql.append(" and B.Fnodelevel!=0 ");
        sql.append("  and B.Fstatus='ENABLE' ");
        sql.append("  where 1=1  ");
        sql.append("   and B.Fid is not null  ");
        sql.append("  and A.Fstatus='ENABLE' ");
        sql.append("  and A.Fid!=B.Fid ");
        sql.append("  ) ");
        sql.append(" ) ");
        sql.append(" ) ");
        sql.append("  and ( Lower(t.FdisplayName) like '%'+?+'%' ");// 查找对字段名称
        sql.append("  or Lower(t.FfirstSpell) like '%'+?+'%' ");// 查找简拼
        sql.append("  or Lower(t.FallSpell) like '%'+?+'%' ) ");// 查找全拼
        sql.append("  and t.Fstatus='ENABLE' ");

        sql.append(" union all   ");
        sql.append("  SELECT top 5  t.FID, t.FdisplayName,");
        sql.append("  t.fopentype as fnodeExt, t.fnodeType, t.fdefparam as fpreferences, ");
        sql.append("   '0' as FpermEditCtrl,'0' as FpermViewCtrl, ");
        sql.append("  t.FICON ,'service' as type ,'1' as FCanAddFav ");
        sql.append("   FROM t_JP_serviceDefinition t ");
        sql.append("  where 1=1 ");
        sql.append("  and t.fstate='ENABLE' ");
        sql.append("  and Lower(t.FdisplayName) like '%'+?+'%'");// 查找对字段名称

        sql.append(" union all   ");

        sql.append(" select top 5 * from (");
        // 基于权限设置下的人员
        // 先去重，再返回结果
        sql.append(" select distinct t.FID,");
        sql.append(" '{\"zh_TW\":\"'+case  when t.FName_L3 is null then '' else t.FName_L3 end+'\",\"zh_CN\":\"'+case  when t.FName_L2 is null then '' else t.FName_L2 end+'\",\"en\":\"'+case  when t.FName_L1 is null then '' else t.FName_L1 end+'\"}'  as FdisplayName,");
        sql.append("  '' as fnodeExt, '' as fnodeType, '' as fpreferences, ");
        sql.append("   '0' as FpermEditCtrl,'0' as FpermViewCtrl, ");
        sql.append(" '' as FICON , 'person'  as type ,'1' as FCanAddFav");
        sql.append("  from T_BD_Person t ,T_HR_BDEmployeeType et");
        // 按照权限范围查询
        sql.append(",T_ORG_PositionMember  POSITIONMEMBER, T_ORG_Position  POSITION , T_ORG_Admin  ADMINORGUNIT , T_ORG_CtrlUnit  CU2 , T_PM_OrgRange  ORGRANGE , T_PM_User  u");
        sql.append("   where 1=1 ");
        sql.append(" and  POSITIONMEMBER.FPersonID   = t.fid");
        sql.append(" and POSITIONMEMBER.FPositionID = POSITION.FID");
        sql.append(" and  POSITION.FAdminOrgUnitID = ADMINORGUNIT.FID");
        sql.append(" and ADMINORGUNIT.FControlUnitID = CU2.FID");
        sql.append(" and ADMINORGUNIT.FID = ORGRANGE.FOrgID");
        sql.append(" and ORGRANGE.FUserID = u.FID");
        sql.append("   and  (   Lower(t.FNAME_L1) like '%'+?+'%' ");// 查找英文字段名
        sql.append("   or Lower(t.FNAME_L2) like '%'+?+'%' ");// 查找中文字段名
        sql.append("   or Lower( t.FNAME_L3) like '%'+?+'%'");// 查繁体字段名
        sql.append("   or Lower( t.FFullNamePingYin) like ''+?+'%'");// 拼音全名
        sql.append("   or Lower( t.FSimpleNamePingYin) like ''+?+'%'");// 拼音简写
        sql.append("  )  ");
        sql.append(" and t.FEmployeeTypeID = et.FID and et.FinService='1'");// 人员范围为有效员工
        sql.append(" and t.FDELETEDSTATUS !=2  ");// 人员范围为未归档
        sql.append(" and u.fid='" + userId + "' and ORGRANGE.ftype=20");// 权限组织
        sql.append(" ) temp");
        return sql.toString();
    }

    /**
     * PG-family control-unit statement. Its page and service branches match getPGSearchSql, and
     * the person branch adds the org joins inside a distinct wrapper. The name conditions are
     * listed before the join conditions; they are joined by and, so the result is the same either
     * way.
     */
    private String getPGSearchSqlByCU(Context ctx) {
        ContextUtil.getCurrentUserInfo(ctx).getId().toString();
        // 管控单元ID
        String orgId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
        StringBuffer sql = new StringBuffer();
        sql.append(" select * from ( ");
        sql.append("  SELECT t.FID, t.FdisplayName,");
        sql.append("  t.fnodeExt, t.fnodeType, t.fpreferences, ");
        sql.append(" to_char(t.FpermEditCtrl) as FPERMEDITCTRL ,to_char(t.FpermViewCtrl) as FPERMVIEWCTRL, ");
        sql.append("  t.FICON ,'page'::character varying as type ,t.FCanAddFav ");
        sql.append("  FROM T_JP_Page t ");
        sql.append("   WHERE ");
        sql.append(" ( ");
        sql.append("  (  ");
        sql.append("  t.FnodePath like ''||?||'%'  ");// 根据节点路径匹配
        sql.append("  and ");
        sql.append("  (t.FnodeType='PAGE'or t.FnodeType='LINK' or (t.FnodeExt like '%\"leaf\":true%' or t.FnodeExt like '%\"leaf\":\"true%')) ");
        sql.append("   ) ");// 判定节点类型类似返回结果为叶子节点
        sql.append("  or ");
        sql.append(" ( ");
        sql.append(" t.fid in ( ");// 唯一标识在一个集合中，用来处理，比如前端某一个bizpage不勾选（加权限），但是在它的父下只要有子节点需要勾选权限，那么父需要勾选上权限的情况
        sql.append(" select A.fid from T_JP_Page A  ");// 是否能根据父节点
        sql.append(" left join T_JP_Page B on A.fnodepath like B.Fnodepath || '%'  ");
        sql.append(" and B.fnodetype='BIZ_PAGE' ");
        sql.append("  and B.fcansearch=1  ");
        sql.append(" and B.Fnodelevel!=0 ");
        sql.append("  and B.Fstatus='ENABLE' ");
        sql.append("  where  B.Fid is not null  ");
        sql.append("  and A.Fstatus='ENABLE' ");
        sql.append("  and A.Fid!=B.Fid ");
        sql.append("  ) ");
        sql.append(" ) ");
        sql.append(" ) ");
        sql.append("  and ( Lower(t.FdisplayName) like '%'||?||'%' ");// 查找对字段名称
        sql.append("  or Lower(t.FfirstSpell) like '%'||?||'%' ");// 查找简拼
        sql.append("  or Lower(t.FallSpell) like '%'||?||'%' ) ");// 查找全拼
        sql.append("  and t.Fstatus='ENABLE' ");
        sql.append("   ) as a");

        sql.append(" union all   ");

        sql.append(" select * from ( ");
        sql.append("  SELECT t.FID, t.FdisplayName,");
        sql.append("  t.fopentype as fnodeExt, t.fnodeType, t.fdefparam as fpreferences, ");
        sql.append("   '0'::character varying as FpermEditCtrl,'0'::character varying as FpermViewCtrl, ");
        sql.append("  t.FICON ,'service'::character varying as type  ,1 as FCanAddFav ");
        sql.append("   FROM t_JP_serviceDefinition t ");
        sql.append("  where  t.fstate='ENABLE' ");
        sql.append("  and Lower(t.FdisplayName) like '%'||?||'%'");// 查找对字段名称
        sql.append("  order by t.FdisplayName,t.FcreateTime asc limit 5");// 限定返回结果为5行
        sql.append(" )    as b       ");

        sql.append(" union all   ");
        sql.append(" select * from (");

        // distinct removes the repeated person rows the position and range joins create.
        sql.append(" select distinct * from ( ");
        sql.append(" select t.FID,");
        sql.append("  '{\"zh_TW\":\"' || case  when t.FName_L3 is null then TO_CHAR('') else t.FName_L3 end || '\",\"zh_CN\":\"' || case  when t.FName_L2 is null then TO_CHAR('') else t.FName_L2 end || '\",\"en\":\"' || case  when t.FName_L1 is null then TO_CHAR('') else t.FName_L1 end || '\"}' as FdisplayName,");
        sql.append("  ''::character varying as fnodeExt, ''::character varying as fnodeType, ''::character varying as fpreferences, ");
        sql.append("   '0'::character varying as FpermEditCtrl,'0'::character varying as FpermViewCtrl, ");
        sql.append(" ''::character varying as FICON , 'person'::character varying  as type  ,1 as FCanAddFav ");
        sql.append("  from T_BD_Person t ,T_HR_BDEmployeeType et");
        // 按照管控单元查询
        sql.append(",T_ORG_PositionMember  POSITIONMEMBER, T_ORG_Position  POSITION , T_ORG_Admin  ADMINORGUNIT , T_ORG_CtrlUnit  CU2 , T_PM_OrgRange  ORGRANGE , T_PM_User  u");
        sql.append("   where   (   Lower(t.FNAME_L1) like '%'||?||'%' ");// 查找英文字段名
        sql.append("   or Lower(t.FNAME_L2) like '%'||?||'%' ");// 查找中文字段名
        sql.append("   or Lower( t.FNAME_L3) like '%'||?||'%'");// 查繁体字段名
        sql.append("   or Lower( t.FFullNamePingYin) like ?||'%'");// 拼音全名
        sql.append("   or Lower( t.FSimpleNamePingYin) like ?||'%'");// 拼音简写
        sql.append("  )  ");
        sql.append(" and  POSITIONMEMBER.FPersonID   = t.fid");
        sql.append(" and POSITIONMEMBER.FPositionID = POSITION.FID");
        sql.append(" and  POSITION.FAdminOrgUnitID = ADMINORGUNIT.FID");
        sql.append(" and ADMINORGUNIT.FControlUnitID = CU2.FID");
        sql.append(" and ADMINORGUNIT.FID = ORGRANGE.FOrgID");
        sql.append(" and ORGRANGE.FUserID = u.FID");
        sql.append(" and t.FEmployeeTypeID = et.FID and et.FinService='1'");
        // The control unit id is written into the query as a literal; it is not one of the ten
        // bound values.
        sql.append(" and CU2.fid = '" + orgId + "'");
        sql.append(" order by t.FNAME_L2 asc");
        sql.append(" )  as c");
        sql.append(" ) temp limit 5");
        return sql.toString();
    }

    /**
     * PG-family org-range statement with the same layout as getPGSearchSqlByCU, but the person
     * filter is on the current user's org range.
     */
    private String getPGSearchSqlByOrgRange(Context ctx) {
        // 用户ID
        String userId = ContextUtil.getCurrentUserInfo(ctx).getId().toString();
        ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
        StringBuffer sql = new StringBuffer();
        sql.append(" select * from ( ");
        sql.append("  SELECT t.FID, t.FdisplayName,");
        sql.append("  t.fnodeExt, t.fnodeType, t.fpreferences, ");
        sql.append(" to_char(t.FpermEditCtrl) as FPERMEDITCTRL ,to_char(t.FpermViewCtrl) as FPERMVIEWCTRL, ");
        sql.append("  t.FICON ,'page'::character varying as type ,t.FCanAddFav ");
        sql.append("  FROM T_JP_Page t ");
        sql.append("   WHERE ");
        sql.append(" ( ");
        sql.append("  (  ");
        sql.append("  t.FnodePath like ''||?||'%'  ");// 根据节点路径匹配
        sql.append("  and ");
        sql.append("  (t.FnodeType='PAGE'or t.FnodeType='LINK' or (t.FnodeExt like '%\"leaf\":true%' or t.FnodeExt like '%\"leaf\":\"true%')) ");
        sql.append("   ) ");// 判定节点类型类似返回结果为叶子节点
        sql.append("  or ");
        sql.append(" ( ");
        sql.append(" t.fid in ( ");// 唯一标识在一个集合中，用来处理，比如前端某一个bizpage不勾选（加权限），但是在它的父下只要有子节点需要勾选权限，那么父需要勾选上权限的情况
        sql.append(" select A.fid from T_JP_Page A  ");// 是否能根据父节点
        sql.append(" left join T_JP_Page B on A.fnodepath like B.Fnodepath || '%'  ");
        sql.append(" and B.fnodetype='BIZ_PAGE' ");
        sql.append("  and B.fcansearch=1  ");
        sql.append(" and B.Fnodelevel!=0 ");
        sql.append("  and B.Fstatus='ENABLE' ");
        sql.append("  where  B.Fid is not null  ");
        sql.append("  and A.Fstatus='ENABLE' ");
        sql.append("  and A.Fid!=B.Fid ");
        sql.append("  ) ");
        sql.append(" ) ");
        sql.append(" ) ");
        sql.append("  and ( Lower(t.FdisplayName) like '%'||?||'%' ");// 查找对字段名称
        sql.append("  or Lower(t.FfirstSpell) like '%'||?||'%' ");// 查找简拼
        sql.append("  or Lower(t.FallSpell) like '%'||?||'%' ) ");// 查找全拼
        sql.append("  and t.Fstatus='ENABLE' ");
        sql.append("   ) as a");

        sql.append(" union all   ");

        sql.append(" select * from ( ");
        sql.append("  SELECT t.FID, t.FdisplayName,");
        sql.append("  t.fopentype as fnodeExt, t.fnodeType, t.fdefparam as fpreferences, ");
        sql.append("   '0'::character varying as FpermEditCtrl,'0'::character varying as FpermViewCtrl, ");
        sql.append("  t.FICON ,'service'::character varying as type  ,1 as FCanAddFav ");
        sql.append("   FROM t_JP_serviceDefinition t ");
        sql.append("  where  t.fstate='ENABLE' ");
        sql.append("  and Lower(t.FdisplayName) like '%'||?||'%'");// 查找对字段名称
        sql.append("  order by t.FdisplayName,t.FcreateTime asc limit 5");// 限定返回结果为5行
        sql.append(" )    as b       ");

        sql.append(" union all   ");
        sql.append(" select * from (");

        sql.append(" select distinct * from ( ");
        sql.append(" select t.FID,");
        sql.append("  '{\"zh_TW\":\"' || case  when t.FName_L3 is null then TO_CHAR('') else t.FName_L3 end || '\",\"zh_CN\":\"' || case  when t.FName_L2 is null then TO_CHAR('') else t.FName_L2 end || '\",\"en\":\"' || case  when t.FName_L1 is null then TO_CHAR('') else t.FName_L1 end || '\"}' as FdisplayName,");
        sql.append("  ''::character varying as fnodeExt, ''::character varying as fnodeType, ''::character varying as fpreferences, ");
        sql.append("   '0'::character varying as FpermEditCtrl,'0'::character varying as FpermViewCtrl, ");
        sql.append(" ''::character varying as FICON , 'person'::character varying  as type  ,1 as FCanAddFav ");
        sql.append("  from T_BD_Person t ,T_HR_BDEmployeeType et");
        // 按照权限范围查询
        sql.append(",T_ORG_PositionMember  POSITIONMEMBER, T_ORG_Position  POSITION , T_ORG_Admin  ADMINORGUNIT , T_ORG_CtrlUnit  CU2 , T_PM_OrgRange  ORGRANGE , T_PM_User  u");
        sql.append("   where   (   Lower(t.FNAME_L1) like '%'||?||'%' ");// 查找英文字段名
        sql.append("   or Lower(t.FNAME_L2) like '%'||?||'%' ");// 查找中文字段名
        sql.append("   or Lower( t.FNAME_L3) like '%'||?||'%'");// 查繁体字段名
        sql.append("   or Lower( t.FFullNamePingYin) like ?||'%'");// 拼音全名
        sql.append("   or Lower( t.FSimpleNamePingYin) like ?||'%'");// 拼音简写
        sql.append("  )  ");
        sql.append(" and  POSITIONMEMBER.FPersonID   = t.fid");
        sql.append(" and POSITIONMEMBER.FPositionID = POSITION.FID");
        sql.append(" and  POSITION.FAdminOrgUnitID = ADMINORGUNIT.FID");
        sql.append(" and ADMINORGUNIT.FControlUnitID = CU2.FID");
        sql.append(" and ADMINORGUNIT.FID = ORGRANGE.FOrgID");
        sql.append(" and ORGRANGE.FUserID = u.FID");
        sql.append(" and t.FEmployeeTypeID = et.FID and et.FinService='1'");
        // Only org-range rows of type 20 that belong to the current user admit a person.
        sql.append(" and u.fid='" + userId + "' and ORGRANGE.ftype=20");
        sql.append(" order by t.FNAME_L2 asc");
        sql.append(" )  as c");

        sql.append(" ) temp limit 5");
        return sql.toString();
    }

    /**
     * DB2 form of the control-unit statement. CHAR() turns the permission flags and FCanAddFav
     * into text so they line up with the literals of the other branches, CONCAT builds the
     * ancestor path pattern, and fetch first 5 rows only replaces rownum and limit.
     */
    private String getDB2SearchSqlByCU(Context ctx) {
        ContextUtil.getCurrentUserInfo(ctx).getId().toString();
        // 管控单元ID
        String orgId = ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
        StringBuffer sql = new StringBuffer();
        sql.append(" select * from ( ");
        sql.append("  SELECT    t.FID, t.FdisplayName,");
        sql.append("  t.fnodeExt, t.fnodeType, t.fpreferences, ");
        // CHAR conversion lets the mapping read these flags with getString, as for the other
        // dialects.
        sql.append(" CHAR(t.FpermEditCtrl) as FPERMEDITCTRL,CHAR(t.FpermViewCtrl) as FPERMVIEWCTRL, ");
        sql.append("  t.FICON ,'page' as type ,CHAR(t.FCanAddFav) as FCanAddFav ");
        sql.append("  FROM T_JP_Page t ");
        sql.append("   WHERE 1=1 ");
        sql.append(" and ");
        sql.append(" ( ");
        sql.append("  (  ");
        sql.append("  t.FnodePath like ''||?||'%'  ");
        sql.append("  and ");
        sql.append("  (t.FnodeType='PAGE'or t.FnodeType='LINK' or (t.FnodeExt like '%leaf\":true%' or t.FnodeExt like '%leaf\":\"true%')) ");
        sql.append("   ) ");
        sql.append("  or ");
        sql.append(" ( ");
        sql.append(" t.fid in ( ");
        sql.append(" select A.fid from T_JP_Page A  ");// 是否能根据父节点
        // CONCAT with two arguments appends % to B's path, giving a starts-with test like the ||
        // form elsewhere.
        sql.append(" left join T_JP_Page B on A.fnodepath like CONCAT(B.Fnodepath,'%')  ");
        sql.append(" and B.fnodetype='BIZ_PAGE' ");
        sql.append("  and B.fcansearch=1  ");
        sql.append(" and B.Fnodelevel!=0 ");
        sql.append("  and B.Fstatus='ENABLE' ");
        sql.append("  where 1=1  ");
        sql.append("   and B.Fid is not null  ");
        sql.append("  and A.Fstatus='ENABLE' ");
        sql.append("  and A.Fid!=B.Fid ");
        sql.append("  ) ");
        sql.append(" ) ");
        sql.append(" )  ");
        sql.append("  and ( Lower(t.FdisplayName) like '%'||?||'%' ");// 查找对字段名称
        sql.append("  or Lower(t.FfirstSpell) like '%'||?||'%' ");// 查找简拼
        sql.append("  or Lower(t.FallSpell) like '%'||?||'%' ) ");// 查找全拼
        sql.append("  and t.Fstatus='ENABLE' ");
        sql.append(" ) ");
        sql.append(" union all   ");
        sql.append(" select * from ( ");
        sql.append("  SELECT    t.FID, t.FdisplayName,");
        sql.append("  t.fopentype as fnodeExt, t.fnodeType, t.fdefparam as fpreferences, ");
        sql.append("   '0' as FpermEditCtrl,'0' as FpermViewCtrl, ");
        sql.append("  t.FICON ,'service' as type ,'1' as FCanAddFav ");
        sql.append("   FROM t_JP_serviceDefinition t ");
        sql.append("  where 1=1 ");
        sql.append("  and t.fstate='ENABLE' ");
        sql.append("  and Lower(t.FdisplayName) like '%'||?||'%'");// 查找对字段名称
        // The fetch clause sits inside the service derived table, so it limits that branch alone.
        sql.append(" fetch first 5 rows only    )        ");

        sql.append(" union all   ");

        sql.append(" select * from ( ");
        // The person rows are made distinct before the closing fetch clause is applied.
        sql.append(" select distinct * from ( ");
        sql.append(" select   t.FID,");
        sql.append("  '{\"zh_TW\":\"' || case when t.FName_L3 is null then '' else t.FName_L3 end || '\",\"zh_CN\":\"' || case when t.FName_L2 is null then '' else t.FName_L2 end || '\",\"en\":\"' || case when t.FName_L1 is null then '' else t.FName_L1 end || '\"}' as FdisplayName,");
        sql.append("  '' as fnodeExt, '' as fnodeType, '' as fpreferences, ");
        sql.append("   '0' as FpermEditCtrl,'0' as FpermViewCtrl, ");
        sql.append(" '' as FICON , 'person'  as type ,'1' as FCanAddFav");
        sql.append("  from T_BD_Person t,T_HR_BDEmployeeType et ");
        // 按照管控单元查询
        sql.append(",T_ORG_PositionMember  POSITIONMEMBER, T_ORG_Position  POSITION , T_ORG_Admin  ADMINORGUNIT , T_ORG_CtrlUnit  CU2 , T_PM_OrgRange  ORGRANGE , T_PM_User  u");
        sql.append("   where 1=1 ");
        sql.append(" and  POSITIONMEMBER.FPersonID   = t.fid");
        sql.append(" and POSITIONMEMBER.FPositionID = POSITION.FID");
        sql.append(" and  POSITION.FAdminOrgUnitID = ADMINORGUNIT.FID");
        sql.append(" and ADMINORGUNIT.FControlUnitID = CU2.FID");
        sql.append(" and ADMINORGUNIT.FID = ORGRANGE.FOrgID");
        sql.append(" and ORGRANGE.FUserID = u.FID");
        sql.append("   and  (   Lower(t.FNAME_L1) like '%'||?||'%' ");// 查找英文字段名
        sql.append("   or Lower(t.FNAME_L2) like '%'||?||'%' ");// 查找中文字段名
        sql.append("   or Lower( t.FNAME_L3) like '%'||?||'%'");// 查繁体字段名
        sql.append("   or Lower( t.FFullNamePingYin) like ''||?||'%'");// 拼音全名
        sql.append("   or Lower( t.FSimpleNamePingYin) like ''||?||'%'");// 拼音简写
        sql.append("  )  ");
        sql.append(" and t.FEmployeeTypeID = et.FID and et.FinService='1'");
        sql.append(" and t.FDELETEDSTATUS !=2  ");
        sql.append(" and CU2.fid = '" + orgId + "'");
        sql.append(" ) ) a");
        sql.append(" fetch first 5 rows only ");
        return sql.toString();
    }

    /**
     * DB2 form of the org-range statement. It matches getDB2SearchSqlByCU apart from filtering
     * persons by the current user's org range of type 20.
     */
    private String getDB2SearchSqlByOrgRange(Context ctx) {
        // 用户ID
        String userId = ContextUtil.getCurrentUserInfo(ctx).getId().toString();
        ContextUtil.getCurrentCtrlUnit(ctx).getId().toString();
        StringBuffer sql = new StringBuffer();
        sql.append(" select * from ( ");
        sql.append("  SELECT    t.FID, t.FdisplayName,");
        sql.append("  t.fnodeExt, t.fnodeType, t.fpreferences, ");
        sql.append(" CHAR(t.FpermEditCtrl) as FPERMEDITCTRL,CHAR(t.FpermViewCtrl) as FPERMVIEWCTRL, ");
        sql.append("  t.FICON ,'page' as type ,CHAR(t.FCanAddFav) as FCanAddFav ");
        sql.append("  FROM T_JP_Page t ");
        sql.append("   WHERE 1=1 ");
        sql.append(" and ");
        sql.append(" ( ");
        sql.append("  (  ");
        sql.append("  t.FnodePath like ''||?||'%'  ");
        sql.append("  and ");
        sql.append("  (t.FnodeType='PAGE'or t.FnodeType='LINK' or (t.FnodeExt like '%leaf\":true%' or t.FnodeExt like '%leaf\":\"true%')) ");
        sql.append("   ) ");
        sql.append("  or ");
        sql.append(" ( ");
        sql.append(" t.fid in ( ");
        sql.append(" select A.fid from T_JP_Page A  ");// 是否能根据父节点
        sql.append(" left join T_JP_Page B on A.fnodepath like CONCAT(B.Fnodepath,'%')  ");
        sql.append(" and B.fnodetype='BIZ_PAGE' ");
        sql.append("  and B.fcansearch=1  ");
        sql.append(" and B.Fnodelevel!=0 ");
        sql.append("  and B.Fstatus='ENABLE' ");
        sql.append("  where 1=1  ");
        sql.append("   and B.Fid is not null  ");
        sql.append("  and A.Fstatus='ENABLE' ");
        sql.append("  and A.Fid!=B.Fid ");
        sql.append("  ) ");
        sql.append(" ) ");
        sql.append(" )  ");
        sql.append("  and ( Lower(t.FdisplayName) like '%'||?||'%' ");// 查找对字段名称
        sql.append("  or Lower(t.FfirstSpell) like '%'||?||'%' ");// 查找简拼
        sql.append("  or Lower(t.FallSpell) like '%'||?||'%' ) ");// 查找全拼
        sql.append("  and t.Fstatus='ENABLE' ");
        sql.append(" ) ");
        sql.append(" union all   ");
        sql.append(" select * from ( ");
        sql.append("  SELECT    t.FID, t.FdisplayName,");
        sql.append("  t.fopentype as fnodeExt, t.fnodeType, t.fdefparam as fpreferences, ");
        sql.append("   '0' as FpermEditCtrl,'0' as FpermViewCtrl, ");
        sql.append("  t.FICON ,'service' as type ,'1' as FCanAddFav ");
        sql.append("   FROM t_JP_serviceDefinition t ");
        sql.append("  where 1=1 ");
        sql.append("  and t.fstate='ENABLE' ");
        sql.append("  and Lower(t.FdisplayName) like '%'||?||'%'");// 查找对字段名称
        sql.append(" fetch first 5 rows only    )        ");

        sql.append(" union all   ");

        sql.append(" select * from ( ");
        sql.append(" select distinct * from ( ");
        sql.append(" select   t.FID,");
        sql.append("  '{\"zh_TW\":\"' || case when t.FName_L3 is null then '' else t.FName_L3 end || '\",\"zh_CN\":\"' || case when t.FName_L2 is null then '' else t.FName_L2 end || '\",\"en\":\"' || case when t.FName_L1 is null then '' else t.FName_L1 end || '\"}' as FdisplayName,");
        sql.append("  '' as fnodeExt, '' as fnodeType, '' as fpreferences, ");
        sql.append("   '0' as FpermEditCtrl,'0' as FpermViewCtrl, ");
        sql.append(" '' as FICON , 'person'  as type ,'1' as FCanAddFav");
        sql.append("  from T_BD_Person t,T_HR_BDEmployeeType et ");
        // 按照权限范围查询
        sql.append(",T_ORG_PositionMember  POSITIONMEMBER, T_ORG_Position  POSITION , T_ORG_Admin  ADMINORGUNIT , T_ORG_CtrlUnit  CU2 , T_PM_OrgRange  ORGRANGE , T_PM_User  u");
        sql.append("   where 1=1 ");
        sql.append(" and  POSITIONMEMBER.FPersonID   = t.fid");
        sql.append(" and POSITIONMEMBER.FPositionID = POSITION.FID");
        sql.append(" and  POSITION.FAdminOrgUnitID = ADMINORGUNIT.FID");
        sql.append(" and ADMINORGUNIT.FControlUnitID = CU2.FID");
        sql.append(" and ADMINORGUNIT.FID = ORGRANGE.FOrgID");
        sql.append(" and ORGRANGE.FUserID = u.FID");
        sql.append("   and  (   Lower(t.FNAME_L1) like '%'||?||'%' ");// 查找英文字段名
        sql.append("   or Lower(t.FNAME_L2) like '%'||?||'%' ");// 查找中文字段名
        sql.append("   or Lower( t.FNAME_L3) like '%'||?||'%'");// 查繁体字段名
        sql.append("   or Lower( t.FFullNamePingYin) like ''||?||'%'");// 拼音全名
        sql.append("   or Lower( t.FSimpleNamePingYin) like ''||?||'%'");// 拼音简写
        sql.append("  )  ");
        sql.append(" and t.FEmployeeTypeID = et.FID and et.FinService='1'");
        sql.append(" and t.FDELETEDSTATUS !=2  ");
        sql.append(" and u.fid='" + userId + "' and ORGRANGE.ftype=20");
        sql.append(" ) ) a");
        sql.append(" fetch first 5 rows only ");
        return sql.toString();
    }

    /**
     * Unfiltered statement for the MS SQL Server dbType. The three branches are plain selects
     * joined by union all, with top 5 on the service and person selects, and persons whose
     * FDELETEDSTATUS is 2 are excluded.
     */
    private String getMsSearchSql() {
        StringBuffer sql = new StringBuffer();
        sql.append("  SELECT    t.FID, t.FdisplayName,");
        sql.append("  t.fnodeExt, t.fnodeType, t.fpreferences, ");
        sql.append(" t.FpermEditCtrl,t.FpermViewCtrl, ");
        sql.append("  t.FICON ,'page' as type ,t.FCanAddFav  ");
        sql.append("  FROM T_JP_Page t ");
        sql.append("   WHERE 1=1 ");
        sql.append(" and ");
        sql.append(" ( ");
        sql.append("  (  ");
        sql.append("  t.FnodePath like ''+?+'%'  ");
        sql.append("  and ");
        sql.append("  (t.FnodeType='PAGE'or t.FnodeType='LINK' or (t.FnodeExt like '%leaf\":true%' or t.FnodeExt like '%leaf\":\"true%')) ");
        sql.append("   ) ");
        sql.append("  or ");
        sql.append(" ( ");
        sql.append(" t.fid in ( ");
        sql.append(" select A.fid from T_JP_Page A  ");// 是否能根据父节点
        sql.append(" left join T_JP_Page B on A.fnodepath like B.Fnodepath+'%'  ");
        sql.append(" and B.fnodetype='BIZ_PAGE' ");
        sql.append("  and B.fcansearch=1  ");
        sql.append(" and B.Fnodelevel!=0 ");
        sql.append("  and B.Fstatus='ENABLE' ");
        sql.append("  where 1=1  ");
        sql.append("   and B.Fid is not null  ");
        sql.append("  and A.Fstatus='ENABLE' ");
        sql.append("  and A.Fid!=B.Fid ");
        sql.append("  ) ");
        sql.append(" ) ");
        sql.append(" ) ");
        sql.append("  and ( Lower(t.FdisplayName) like '%'+?+'%' ");// 查找对字段名称
        sql.append("  or Lower(t.FfirstSpell) like '%'+?+'%' ");// 查找简拼
        sql.append("  or Lower(t.FallSpell) like '%'+?+'%' ) ");// 查找全拼
        sql.append("  and t.Fstatus='ENABLE' ");

        sql.append(" union all   ");
        sql.append("  SELECT top 5  t.FID, t.FdisplayName,");
        sql.append("  t.fopentype as fnodeExt, t.fnodeType, t.fdefparam as fpreferences, ");
        sql.append("   '0' as FpermEditCtrl,'0' as FpermViewCtrl, ");
        sql.append("  t.FICON ,'service' as type ,'1' as FCanAddFav ");
        sql.append("   FROM t_JP_serviceDefinition t ");
        sql.append("  where 1=1 ");
        sql.append("  and t.fstate='ENABLE' ");
        sql.append("  and Lower(t.FdisplayName) like '%'+?+'%'");// 查找对字段名称

        sql.append(" union all   ");

        // top 5 without an order by returns some five matching persons, not a fixed five.
        sql.append(" select top 5  t.FID,");
        sql.append(" '{\"zh_TW\":\"'+case  when t.FName_L3 is null then '' else t.FName_L3 end+'\",\"zh_CN\":\"'+case  when t.FName_L2 is null then '' else t.FName_L2 end+'\",\"en\":\"'+case  when t.FName_L1 is null then '' else t.FName_L1 end+'\"}'  as FdisplayName,");
        sql.append("  '' as fnodeExt, '' as fnodeType, '' as fpreferences, ");
        sql.append("   '0' as FpermEditCtrl,'0' as FpermViewCtrl, ");
        sql.append(" '' as FICON , 'person'  as type ,'1' as FCanAddFav");
        sql.append("  from T_BD_Person t ,T_HR_BDEmployeeType et");
        sql.append("   where 1=1 ");
        sql.append("   and  (   Lower(t.FNAME_L1) like '%'+?+'%' ");// 查找英文字段名
        sql.append("   or Lower(t.FNAME_L2) like '%'+?+'%' ");// 查找中文字段名
        sql.append("   or Lower( t.FNAME_L3) like '%'+?+'%'");// 查繁体字段名
        sql.append("   or Lower( t.FFullNamePingYin) like ''+?+'%'");// 拼音全名
        sql.append("   or Lower( t.FSimpleNamePingYin) like ''+?+'%'");// 拼音简写
        sql.append("  )  ");
        sql.append(" and t.FEmployeeTypeID = et.FID and et.FinService='1'");// 人员范围为有效员工
        sql.append(" and t.FDELETEDSTATUS !=2  ");// 人员范围为未归档

        return sql.toString();
    }

    /**
     * Unfiltered DB2 statement. extractedNoFilter also uses it for any dbType it does not
     * recognise, including null.
     */
    private String getDB2SearchSql() {
        StringBuffer sql = new StringBuffer();
        sql.append(" select * from ( ");
        sql.append("  SELECT    t.FID, t.FdisplayName,");
        sql.append("  t.fnodeExt, t.fnodeType, t.fpreferences, ");
        sql.append(" CHAR(t.FpermEditCtrl) as FPERMEDITCTRL,CHAR(t.FpermViewCtrl) as FPERMVIEWCTRL, ");
        sql.append("  t.FICON ,'page' as type ,CHAR(t.FCanAddFav) as FCanAddFav ");
        sql.append("  FROM T_JP_Page t ");
        sql.append("   WHERE 1=1 ");
        sql.append(" and ");
        sql.append(" ( ");
        sql.append("  (  ");
        sql.append("  t.FnodePath like ''||?||'%'  ");
        sql.append("  and ");
        sql.append("  (t.FnodeType='PAGE'or t.FnodeType='LINK' or (t.FnodeExt like '%leaf\":true%' or t.FnodeExt like '%leaf\":\"true%')) ");
        sql.append("   ) ");
        sql.append("  or ");
        sql.append(" ( ");
        sql.append(" t.fid in ( ");
        sql.append(" select A.fid from T_JP_Page A  ");// 是否能根据父节点
        sql.append(" left join T_JP_Page B on A.fnodepath like CONCAT(B.Fnodepath,'%')  ");
        sql.append(" and B.fnodetype='BIZ_PAGE' ");
        sql.append("  and B.fcansearch=1  ");
        sql.append(" and B.Fnodelevel!=0 ");
        sql.append("  and B.Fstatus='ENABLE' ");
        sql.append("  where 1=1  ");
        sql.append("   and B.Fid is not null  ");
        sql.append("  and A.Fstatus='ENABLE' ");
        sql.append("  and A.Fid!=B.Fid ");
        sql.append("  ) ");
        sql.append(" ) ");
        sql.append(" )  ");
        sql.append("  and ( Lower(t.FdisplayName) like '%'||?||'%' ");// 查找对字段名称
        sql.append("  or Lower(t.FfirstSpell) like '%'||?||'%' ");// 查找简拼
        sql.append("  or Lower(t.FallSpell) like '%'||?||'%' ) ");// 查找全拼
        sql.append("  and t.Fstatus='ENABLE' ");
        sql.append(" ) ");
        sql.append(" union all   ");
        sql.append(" select * from ( ");
        sql.append("  SELECT    t.FID, t.FdisplayName,");
        sql.append("  t.fopentype as fnodeExt, t.fnodeType, t.fdefparam as fpreferences, ");
        sql.append("   '0' as FpermEditCtrl,'0' as FpermViewCtrl, ");
        sql.append("  t.FICON ,'service' as type ,'1' as FCanAddFav ");
        sql.append("   FROM t_JP_serviceDefinition t ");
        sql.append("  where 1=1 ");
        sql.append("  and t.fstate='ENABLE' ");
        sql.append("  and Lower(t.FdisplayName) like '%'||?||'%'");// 查找对字段名称
        sql.append(" fetch first 5 rows only    )        ");

        sql.append(" union all   ");

        sql.append(" select * from ( ");
        sql.append(" select   t.FID,");
        sql.append("  '{\"zh_TW\":\"' || case when t.FName_L3 is null then '' else t.FName_L3 end || '\",\"zh_CN\":\"' || case when t.FName_L2 is null then '' else t.FName_L2 end || '\",\"en\":\"' || case when t.FName_L1 is null then '' else t.FName_L1 end || '\"}' as FdisplayName,");
        sql.append("  '' as fnodeExt, '' as fnodeType, '' as fpreferences, ");
        sql.append("   '0' as FpermEditCtrl,'0' as FpermViewCtrl, ");
        sql.append(" '' as FICON , 'person'  as type ,'1' as FCanAddFav");
        sql.append("  from T_BD_Person t,T_HR_BDEmployeeType et ");
        sql.append("   where 1=1 ");
        sql.append("   and  (   Lower(t.FNAME_L1) like '%'||?||'%' ");// 查找英文字段名
        sql.append("   or Lower(t.FNAME_L2) like '%'||?||'%' ");// 查找中文字段名
        sql.append("   or Lower( t.FNAME_L3) like '%'||?||'%'");// 查繁体字段名
        sql.append("   or Lower( t.FFullNamePingYin) like ''||?||'%'");// 拼音全名
        sql.append("   or Lower( t.FSimpleNamePingYin) like ''||?||'%'");// 拼音简写
        sql.append("  )  ");
        sql.append(" and t.FEmployeeTypeID = et.FID and et.FinService='1'");// 人员范围为有效员工
        sql.append(" and t.FDELETEDSTATUS !=2  ");// 人员范围为未归档
        // The person cap sits inside its derived table and has no ordering, so any five matching
        // persons may be kept.
        sql.append(" fetch first 5 rows only  ");
        sql.append(" )  ");
        return sql.toString();
    }

    /**
     * Unfiltered statement for the DM dbType. Its text matches getOracleSearchSql except that
     * TO_CHAR('') replaces TO_NCHAR('') for empty name parts.
     */
    private String getDmSearchSql() {
        StringBuffer sql = new StringBuffer();
        sql.append(" select * from ( ");
        sql.append("  SELECT t.FID, t.FdisplayName,");
        sql.append("  t.fnodeExt, t.fnodeType, t.fpreferences, ");
        sql.append(" to_char(t.FpermEditCtrl) as FPERMEDITCTRL ,to_char(t.FpermViewCtrl) as FPERMVIEWCTRL, ");
        sql.append("  t.FICON ,'page' as type ,t.FCanAddFav ");
        sql.append("  FROM T_JP_Page t ");
        sql.append("   WHERE 1=1 ");
        sql.append(" and ");
        sql.append(" ( ");
        sql.append("  (  ");
        sql.append("  t.FnodePath like ''||?||'%'  ");
        sql.append("  and ");
        sql.append("  (t.FnodeType='PAGE'or t.FnodeType='LINK' or (t.FnodeExt like '%\"leaf\":true%' or t.FnodeExt like '%\"leaf\":\"true%')) ");
        sql.append("   ) ");
        sql.append("  or ");
        sql.append(" ( ");
        sql.append(" t.fid in ( ");
        sql.append(" select A.fid from T_JP_Page A  ");// 是否能根据父节点
        sql.append(" left join T_JP_Page B on A.fnodepath like B.Fnodepath || '%'  ");
        sql.append(" and B.fnodetype='BIZ_PAGE' ");
        sql.append("  and B.fcansearch=1  ");
        sql.append(" and B.Fnodelevel!=0 ");
        sql.append("  and B.Fstatus='ENABLE' ");
        sql.append("  where 1=1  ");
        sql.append("   and B.Fid is not null  ");
        sql.append("  and A.Fstatus='ENABLE' ");
        sql.append("  and A.Fid!=B.Fid ");
        sql.append("  ) ");
        sql.append(" ) ");
        sql.append(" ) ");
        sql.append("  and ( Lower(t.FdisplayName) like '%'||?||'%' ");// 查找对字段名称
        sql.append("  or Lower(t.FfirstSpell) like '%'||?||'%' ");// 查找简拼
        sql.append("  or Lower(t.FallSpell) like '%'||?||'%' ) ");// 查找全拼
        sql.append("  and t.Fstatus='ENABLE' ");
        sql.append("   )");// 以page页面开头，搜索结果包含叶子节点和按照其他条件返回的全部内容

        sql.append(" union all   ");
        sql.append(" select * from ( ");// 以service开头，查找按照其他条件返回的全部内容
        sql.append("  SELECT t.FID, t.FdisplayName,");
        sql.append("  t.fopentype as fnodeExt, t.fnodeType, t.fdefparam as fpreferences, ");
        sql.append("   '0' as FpermEditCtrl,'0' as FpermViewCtrl, ");
        sql.append("  t.FICON ,'service' as type  ,1 as FCanAddFav ");
        sql.append("   FROM t_JP_serviceDefinition t ");
        sql.append("  where 1=1 ");
        sql.append("  and t.fstate='ENABLE' ");
        sql.append("  and Lower(t.FdisplayName) like '%'||?||'%'");// 查找对字段名称
        sql.append("  and rownum<=5");// 返回结果的最大值
        sql.append("  order by t.FdisplayName,t.FcreateTime asc");
        sql.append(" )           ");

        sql.append(" union all   ");
        sql.append(" select * from ( ");// 以person开头，搜索结果需要满足二次条件
        sql.append(" select t.FID,");
        sql.append("  '{\"zh_TW\":\"' || case  when t.FName_L3 is null then TO_CHAR('') else t.FName_L3 end || '\",\"zh_CN\":\"' || case  when t.FName_L2 is null then TO_CHAR('') else t.FName_L2 end || '\",\"en\":\"' || case  when t.FName_L1 is null then TO_CHAR('') else t.FName_L1 end || '\"}' as FdisplayName,");
        sql.append("  '' as fnodeExt, '' as fnodeType, '' as fpreferences, ");
        sql.append("   '0' as FpermEditCtrl,'0' as FpermViewCtrl, ");
        sql.append(" '' as FICON , 'person'  as type  ,1 as FCanAddFav ");
        sql.append("  from T_BD_Person t ,T_HR_BDEmployeeType et");
        sql.append("   where 1=1 ");
        sql.append("   and  (   Lower(t.FNAME_L1) like '%'||?||'%' ");// 查找英文字段名
        sql.append("   or Lower(t.FNAME_L2) like '%'||?||'%' ");// 查找中文字段名
        sql.append("   or Lower( t.FNAME_L3) like '%'||?||'%'");// 查繁体字段名
        sql.append("   or Lower( t.FFullNamePingYin) like ?||'%'");// 拼音全名
        sql.append("   or Lower( t.FSimpleNamePingYin) like ?||'%'");// 拼音简写
        sql.append("  )  ");
        sql.append(" and t.FEmployeeTypeID = et.FID and et.FinService='1'");// 人员范围为有效员工
        sql.append(" and t.FDELETEDSTATUS !=2  ");// 人员范围为未归档
        sql.append(" and rownum<=5");// 返回结果的最大值
        sql.append(" order by t.FNAME_L2 asc ");
        sql.append(" )  ");
        return sql.toString();
    }

    /**
     * Loads every page whose path contains one of the comma-separated ids as a path segment, that
     * is, the pages under those nodes, optionally with the nodes themselves. Ids are escaped and
     * inlined, and the conditions are joined with or.
     */
    @Override
    public List<Page> findAllPageListByids(Page page, String ids, boolean includeSelf)
            throws DataAccessException {
        try {
            // With includeSelf false each id gets a trailing slash, so only descendants match: id
            // x gives t.nodePath like '%/x/%'. With includeSelf true it gives '%/x%', which also
            // matches the node whose path ends in /x.
            String selfStr = "";
            if (!includeSelf) {
                selfStr = "/";
            }
            StringBuilder builder = new StringBuilder(100);
            if (ids != null) {
                // The ids are split on commas without trimming, so 'x, y' searches for ' y' with
                // its leading space. Empty pieces are skipped.
                for (String id : ids.split(",")) {
                    if (!StringUtil.isEmpty(id)) {
                        builder.append("t.nodePath like '%/").append(escapeQuote(id)).append(selfStr).append(
                                "%' or ");
                    }
                }
            }
            String whereStr = builder.toString();
            // When no usable id is given the method returns null, not an empty list, so callers
            // must check for null.
            if (whereStr.length() <= 0) {
                return null;
            }
            // Cutting three characters removes the final 'or ' and keeps its leading space. For
            // example, "A or B or " becomes "A or B ".
            whereStr = " where " + whereStr.substring(0, whereStr.length() - 3);
            String sql = "SELECT t FROM {entityClassName} t " + whereStr;
            String jpql = StringUtil.merge(sql, new String[]{getEntityClassName()});
            return findList(jpql, new Object[0]);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            throw new DataAccessException(ex.getCause());
        }
    }

    /**
     * Copies the page's canAddFav value to every page below it, matched as path + /%. The page's
     * own row is not changed by this statement. Returns the number of rows updated.
     */
    @Override
    public int updateBizPageCanAddFav(PortalContext ctx, Page page) throws DataAccessException {
        String sql = "update Page t set t.canAddFav = :canAddFav where t.nodePath like :parentPath";
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("canAddFav", page.getCanAddFav());
        param.put("parentPath", page.getNodePath() + "/%");
        return executeUpdate(sql, param);
    }

    /**
     * Returns the BIZ_PAGE nodes whose canAddFav is 1, plus one page picked by a fixed id whatever
     * its type or flag, oldest first.
     */
    @Override
    public List<Page> findBizList4PresetFav(PortalContext ctx) throws DataAccessException {
        try {
            String sql = "SELECT t FROM {entityClassName} t WHERE (t.canAddFav=1 and t.nodeType='BIZ_PAGE') or "
                    + "t.id='2b7f4215-aa17-4d89-952e-efc97833cee6' order by createTime asc";
            String jpql = StringUtil.merge(sql, new String[]{getEntityClassName()});
            return findList(jpql, new Object[0]);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            throw new DataAccessException(ex.getCause());
        }
    }

    /**
     * Returns the pages whose ids appear in the favList of PresetFav rows for the given role. The
     * role id is escaped and inlined. A role with no PresetFav rows gives an empty list.
     */
    @Override
    public List<Page> findAddedPageList(PortalContext ctx, String roleId)
            throws DataAccessException {

        try {
            String sql = "SELECT t FROM {entityClassName} t WHERE "
                    + "t.id IN (select favList from com.dornemex.portal.biz.module"
                    + ".pub.entity.PresetFav where roleId='{roleId}')";
            String jpql = StringUtil.merge(sql, new String[]{getEntityClassName(), escapeQuote(roleId)});
            return findList(jpql, new Object[0]);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            throw new DataAccessException(ex.getCause());
        }
    }

    /**
     * Returns a raw row set for one preset. In a, each entry of the preset is joined to its target
     * page through fpageId, giving the page id and display name. In b, the same entry is joined to
     * its source page through fsourceId, and that page's display name is returned as description.
     * a.pid = b.pid pairs them per entry, so entries whose target or source page is missing drop
     * out.
     */
    @Override
    public IRowSet findPresetFavPageList(PortalContext ctx, String presetId)
            throws DataAccessException {
        try {
            String sql = "select a.fid ,a.displayName,b.description,a.sourceId from "
                    + "(select p.fid,p.fdisplayName displayName,pf.fid pid,pf.fsourceId sourceId "
                    + "from T_JP_PresetFavPageList pf ,T_JP_Page p "
                    + "where (pf.fpFId='{presetId}' and p.fid=pf.fpageId)) a,"
                    + "(select p.fid,p.fdisplayName description,pf.fid pid "
                    + "from T_JP_PresetFavPageList pf ,T_JP_Page p "
                    + "where (pf.fpFId='{presetId}' and p.fid=pf.fsourceId)) b  where a.pid=b.pid";
            // The template holds {presetId} twice, so the escaped value is passed twice to fill
            // both.
            String jpql = StringUtil.merge(sql, new String[]{escapeQuote(presetId), escapeQuote(presetId)});

            Context context = (Context) ctx.getMetaInfo().get("eas_context");
            return DbUtil.executeQuery(context, jpql);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            throw new DataAccessException(ex.getCause());
        }
    }

    /**
     * 
     * findPageListForPresetFav
     * 返回：符合条件的页面
     * @param ctx
     * @param userId
     *            用户ID
     * @param userType
     *            用户类型
     * @return
     * @throws DataAccessException
     */
    @Override
    public IRowSet findPageListForPresetFav(PortalContext ctx, String userId, String userType)
            throws DataAccessException {
        // Collects preset-favourite pages for a user in two steps. First it reads the user's
        // org-range long numbers of type 20 and the admin orgs tied to permission groups, and
        // keeps the groups whose org long number occurs in the user's list. Then it selects pages
        // on preset favourite lists of the user's roles. When any group matched, it appends by
        // union all the same query restricted to roles linked to those groups.
        Context context = (Context) ctx.getMetaInfo().get("eas_context");
        StringBuilder permSql = new StringBuilder();
        StringBuilder userOrgRangeSql = new StringBuilder(100);
        StringBuilder orgBaseSql = new StringBuilder(50);
        boolean isHasUserOrgRange = false;
        try {
            String userSql = "";
            // 根据用户ID，获取用户的权限域
            userOrgRangeSql.append("SELECT DISTINCT forgid, flongnumber FROM t_pm_orgrange RANGE,t_org_admin ORG")
                    .append(" WHERE (RANGE.fuserid ='").append(escapeQuote(userId)).append("' ")
                    .append("and RANGE.ftype=20  AND org.fid = range.forgid)");
            // 权限组
            orgBaseSql.append("select ORG.Fid,ORG.flongnumber from T_JP_PermRefRoleGroup RGROUP,")
                    .append("t_org_admin ORG where RGROUP.FGroupId=ORG.fid");

            // The user's ranges are read first and the group orgs second; the group query has no
            // user condition, so it reads every permission group's org.
            IRowSet rs = DbUtil.executeQuery(context, userOrgRangeSql.toString());
            IRowSet rs2 = DbUtil.executeQuery(context, orgBaseSql.toString());
            StringBuilder flongnumbers = new StringBuilder();
            if (rs != null) {
                while (rs.next()) {
                    String flongnumber = rs.getString("flongnumber");
                    if (flongnumber != null) {
                        // Each long number is followed by a comma, so A1 and B2 give A1,B2, which
                        // the contains test below searches as one string.
                        flongnumbers.append(flongnumber).append(",");
                    }
                }
            }
            StringBuilder Fids = new StringBuilder();
            // Seeded with an empty literal so the IN list is valid even when no group matches.
            // Matches G1 and G2 give '','G1','G2'.
            Fids.append("''");
            if (rs2 != null) {
                while (rs2.next()) {
                    String flongnumber = rs2.getString("flongnumber");
                    // The match is a substring test on the comma-joined long numbers. An org whose
                    // long number is contained in any of the user's long numbers, including as a
                    // leading part of a longer one, counts as a match. A null long number never matches.
                    if (flongnumber != null && flongnumbers.toString().contains(flongnumber)) {
                        isHasUserOrgRange = true;
                        // The group org's Fid, not its long number, is added, because the second
                        // query compares the list with RGROUP.FGroupId.
                        Fids.append(",'").append(rs2.getString("Fid")).append("'");
                    }
                }
            }
            // Only an empty userType adds the alluser type and FIsNew=1 conditions. A null or any
            // other value keeps presets of every active type and both new and old entries.
            if ("".equals(userType)) {
                userSql = " and pf.FActiveType='alluser' and pfp.FIsNew=1 ";
            }
            // 根据角色（通过用户和用户组关联）查询页面
            permSql.append("select p.* from t_jp_page p,T_JP_PresetFavPageList pfp,")
                    .append("T_JP_PresetFav pf,T_JP_PermRefRoleUser ru ")
                    .append("where pf.FRoleId=ru.FRoleId and ru.FUserId='").append(escapeQuote(userId))
                    .append("' and pf.FId=pfp.FPFId ").append(userSql)
                    .append(" and pfp.FPageId=p.FId ");
            // The second query repeats every condition of the first and adds the group join. Since
            // union all keeps repeats, a page reached by both queries is returned twice.
            if (isHasUserOrgRange) {
                permSql.append(" union all ")
                        .append("select p.* from t_jp_page p,T_JP_PresetFavPageList pfp,T_JP_PresetFav pf,")
                        .append("T_JP_PermRefRoleUser ru,T_JP_PermRefRoleGroup RGROUP ")
                        .append("where ru.FRoleId=RGROUP.FRoleId ")
                        .append("and pf.FRoleId=ru.FRoleId and ru.FUserId='").append(escapeQuote(userId))
                        .append("' and pf.FId=pfp.FPFId ").append(userSql)
                        .append(" and pfp.FPageId=p.FId AND RGROUP.FGroupId IN (").append(Fids)
                        .append(")");
            }
            return DbUtil.executeQuery(context, permSql.toString());
        }
        catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new DataAccessException(e.getCause());
        }
    }

    /**
     * Returns level-3 pages whose path holds a fixed page id as a segment followed by a slash,
     * that is, pages below that node at level 3.
     */
    @Override
    public List<Page> findAppSecondPageList(PortalContext ctx) throws DataAccessException {
        try {
            String sql = "SELECT t FROM {entityClassName} t "
                    + "WHERE t.nodeLevel=3 and t.nodePath like '%/2b7f4215-aa17-4d89-952e-efc97833cee6/%'";
            String jpql = StringUtil.merge(sql, new String[]{getEntityClassName()});
            return findList(jpql, new Object[0]);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            throw new DataAccessException(ex.getCause());
        }
    }

    /**
     * Returns the pages tied to the login user's leaf entries in T_BAS_ComFunction. Rows are
     * mapped by hand into new Page objects, which are not attached to the persistence context, and
     * only the columns read below are set on them.
     */
    @Override
    public List<Page> findFavPageList(PortalContext ctx) throws DataAccessException {
        Context context = (Context) ctx.getMetaInfo().get("eas_context");
        List<Page> pageList = new ArrayList<Page>();
        StringBuilder permSql = new StringBuilder();
        try {
            String userId = ctx.getLoginUser().getId();
            // A page qualifies when its id equals the entry's menu function id, or when its
            // nodeExt text contains that id anywhere. CHARINDEX returns a position greater than 0
            // only when the id occurs in the text.
            permSql.append("SELECT t.* FROM T_JP_Page t,T_BAS_ComFunction f ").append(
                    "where f.FUserID='").append(escapeQuote(userId)).append(
                    "' and f.FISLEAF=1 and ").append("(t.FId=f.FMenuFunctionID or ").append(
                    "  CHARINDEX(f.FMenuFunctionID,t.FNodeExt)>0 )");
            IRowSet rs = DbUtil.executeQuery(context, permSql.toString());
            // 封装成pageList
            if (rs != null) {
                while (rs.next()) {
                    Page page = new Page();
                    page.setDisplayName(rs.getString("FDisplayName"));
                    page.setDescription(rs.getString("FDescription"));
                    page.setIcon(rs.getString("FIcon"));
                    page.setParentNodeId(rs.getString("FParentNodeId"));
                    // The permission flags are read with getBoolean here, whereas the search
                    // statements return them as text.
                    page.setPermViewCtrl(rs.getBoolean("FPermViewCtrl"));
                    page.setPermEditCtrl(rs.getBoolean("FPermEditCtrl"));
                    page.setPreferences(rs.getString("FPreferences"));
                    // Node types outside the five mapped values, BIZ_PAGE among them, become null.
                    page.setNodeType(getNodeTypeEnum(rs.getString("FNodeType")));
                    page.setNodeExt(rs.getString("FNodeExt"));
                    page.setPageNumber(rs.getString("FPageNumber"));
                    page.setStatus(getStatusEnum(rs.getString("FStatus")));
                    page.setNodePath(rs.getString("FNodePath"));
                    page.setId(rs.getString("FId"));
                    pageList.add(page);
                }
            }
            return pageList;
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            throw new DataAccessException(ex.getCause());
        }
    }

    /**
     * Converts stored type text for PAGE, EXTERNAL_LINK, EXTERNAL_LINK_G, EXTERNAL_LINK_OA and
     * LINK. Any other text, including null, returns null.
     */
    private NodeTypeEnum getNodeTypeEnum(String nodeType) {
        if ("PAGE".equals(nodeType))
            return NodeTypeEnum.PAGE;
        if ("EXTERNAL_LINK".equals(nodeType))
            return NodeTypeEnum.EXTERNAL_LINK;
        if ("EXTERNAL_LINK_G".equals(nodeType))
            return NodeTypeEnum.EXTERNAL_LINK_G;
        if ("EXTERNAL_LINK_OA".equals(nodeType))
            return NodeTypeEnum.EXTERNAL_LINK_OA;
        if ("LINK".equals(nodeType))
            return NodeTypeEnum.LINK;
        return null;
    }

    private StatusEnum getStatusEnum(String status) {
        // Only the exact text ENABLE maps to ENABLE. Null, lower-case enable or any other value
        // maps to DISABLE.
        if (status != null && "ENABLE".equals(status)) {
            return StatusEnum.ENABLE;
        }
        return StatusEnum.DISABLE;
    }

    // 转义单引号，防止值拼接到SQL/JPQL字符串常量中时被注入
    private static String escapeQuote(String value) {
        // For example, a'b becomes a''b, which a SQL or JPQL string literal reads back as a single
        // quote. A null passes through unchanged, and StringBuilder appends it as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Same query and id handling as findPermPageListByPageIds: pages by id, ordered by level,
     * sibling order and creation time, with the list seeded by '' so it is never empty.
     */
    @Override
    public List<Page> findLockPageListByPageIds(String[] pageIds) throws DataAccessException {
        new ArrayList<Page>();
        try {
            String sql = "SELECT t FROM {entityClassName} t WHERE t.id IN ({ids}) order by nodeLevel,nodeOrder,createTime asc";
            StringBuilder builder = new StringBuilder(100);
            builder.append("''");
            if (pageIds != null) {
                for (String id : pageIds) {
                    if (!StringUtil.isEmpty(id)) {
                        builder.append(",'").append(escapeQuote(id)).append("'");
                    }
                }
            }
            String jpql = StringUtil.merge(sql, new String[]{getEntityClassName(),
                    builder.toString()});
            return findList(jpql, new Object[0]);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            throw new DataAccessException(ex.getCause());
        }
    }

    /**
     * Returns the children of parentId owned by any of userIds, newest first. userIds must hold at
     * least one element. With none, sb stays empty, and deleteCharAt(-1) throws
     * StringIndexOutOfBoundsException, which is not wrapped. A null parentId is inlined as the
     * text null.
     */
    @Override
    public List<Page> findPageListByParentIdAndUserIds(PortalContext ctx, String parentId,
            String[] userIds) throws DataAccessException {
        // 范围查询用in
        String sql = "SELECT t FROM {entityClassName} t WHERE "
                + "t.userId IN ({userIds})  and t.parentNodeId= '" + escapeQuote(parentId)
                + "' order by t.createTime desc";
        StringBuilder sb = new StringBuilder();
        for (String userId : userIds) {
            sb.append("'").append(escapeQuote(userId)).append("'").append(",");
        }
        // Drops the trailing comma: users u1 and u2 give 'u1','u2'.
        sb.deleteCharAt(sb.length() - 1);
        String jpql = StringUtil.merge(sql, new String[]{getEntityClassName(), sb.toString()});
        return findList(jpql, new Object[0]);
    }

    /**
     * Same as findPageListByParentIdAndUserIds with an extra status condition. The enum's toString
     * is inlined, so a null status is compared against the text null. userIds must again be
     * non-empty.
     */
    @Override
    public List<Page> findPageListByParentIdAndUserIdsAndStatus(PortalContext ctx, String parentId,
            String[] userIds, StatusEnum status) throws DataAccessException {
        String sql = "SELECT t FROM {entityClassName} t WHERE "
                + "t.userId IN ({userIds})  and t.parentNodeId= '" + escapeQuote(parentId)
                + "' and t.status = '" + status + "'order by t.createTime desc";
        StringBuilder sb = new StringBuilder();
        for (String userId : userIds) {
            sb.append("'").append(escapeQuote(userId)).append("'").append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        String jpql = StringUtil.merge(sql, new String[]{getEntityClassName(), sb.toString()});
        return findList(jpql, new Object[0]);
    }
}
