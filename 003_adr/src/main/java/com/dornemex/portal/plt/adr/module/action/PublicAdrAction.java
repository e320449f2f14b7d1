/*
 * Backs the address-book web pages with AJAX handlers that build an organisation tree, page
 * through staff contact rows, list and fill the current user's contact groups, set per-person show
 * flags, export a spreadsheet, and read or edit one person's phone and email. Each handler reads
 * request parameters, takes the EAS context from the request, and runs either hand-built SQL
 * through DbUtil or BOS entity filters through factory interfaces. Results go back through
 * writeAjaxData or writePagingResult from BaseAction. getSQLString is shared by paging and export:
 * it checks the admin permission to decide which hidden rows to drop, and when a keyword is given
 * it appends the user's own contacts from getPersonSQLString with UNION ALL. Request values that
 * are concatenated into SQL text first pass through escapeSql.
 */
package com.dornemex.portal.plt.adr.module.action;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.dao.query.IQueryExecutor;
import com.dornemex.bos.dao.query.QueryExecutorFactory;
import com.dornemex.bos.metadata.IMetaDataPK;
import com.dornemex.bos.metadata.MetaDataPK;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.bos.metadata.entity.FilterItemInfo;
import com.dornemex.bos.metadata.query.util.CompareType;
import com.dornemex.bos.sql.ParserException;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.permission.IUser;
import com.dornemex.eas.base.permission.UserFactory;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.base.permission.app.service.FunctionPermissionService;
import com.dornemex.eas.base.permission.app.service.IFunctionPermissionService;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.basedata.org.OrgType;
import com.dornemex.eas.basedata.person.IPerson;
import com.dornemex.eas.basedata.person.PersonFactory;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.cp.adr.AdrTypeFactory;
import com.dornemex.eas.cp.adr.ContactCollection;
import com.dornemex.eas.cp.adr.ContactFactory;
import com.dornemex.eas.cp.adr.ContactInfo;
import com.dornemex.eas.cp.adr.ContactSetCollection;
import com.dornemex.eas.cp.adr.ContactSetFactory;
import com.dornemex.eas.cp.adr.ContactSetInfo;
import com.dornemex.eas.cp.adr.IAdrType;
import com.dornemex.eas.cp.adr.IContact;
import com.dornemex.eas.cp.adr.IContactSet;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.framework.CoreBaseCollection;
import com.dornemex.eas.hr.emp.PersonContactMethodCollection;
import com.dornemex.eas.hr.emp.PersonContactMethodFactory;
import com.dornemex.eas.hr.emp.PersonContactMethodInfo;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.adr.common.util.ContactsUtil;
import com.dornemex.portal.plt.adr.common.util.ExportAdrUtil;
import com.dornemex.portal.plt.adr.module.dto.ContactsInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class PublicAdrAction extends BaseAction {

    /**
     * Returns only the fixed result name "success" and does not touch the request or the database.
     */
    public String adrManager() {

        return "success";
    }

    /**
     * 加载组织树节点
     */
    public void loadCUTree() {
        // The two parameters combine in getCUTreeNode: rootFlag "true" limits rows to FLevel 1 and
        // 2, and a non-empty id keeps only children of that unit, so a first load with
        // rootFlag=true and no id returns every unsealed unit in the top two levels.
        String rootFlag = getRequest().getParameter("rootFlag");
        String parentId = getRequest().getParameter("id");
        JSONArray cuTreeList = getCUTreeNode(rootFlag, parentId);
        writeAjaxData(true, null, cuTreeList);

    }

    /**
     * 根据CUID获取下级组织
     */
    public void getchildNode() {
        String cuId = getRequest().getParameter("cuId");
        // Passing null as rootFlag removes the level limit, so every unsealed direct child of cuId
        // comes back; with an empty cuId the parent filter is skipped and every unsealed unit is
        // returned.
        JSONArray NodeTree = getCUTreeNode(null, cuId);
        writeAjaxData(true, null, NodeTree);
    }

    /**
     * 根据nodeId获取父节点信息，返回父节点信息（id，name，层级LEVEL）
     */
    public void getParentNode() {
        Context ctx = WebContextUtil.getEasContext(getRequest());
        String nodeId = getRequest().getParameter("nodeId");
        // The query selects columns from the PARENT alias, so the row describes the parent of
        // nodeId, not nodeId itself.
        String sql = getParentNodeSql(nodeId);
        IRowSet dataSet;
        try {
            dataSet = DbUtil.executeQuery(ctx, sql);
            // obj is only built for a row with a non-empty ID and the last such row wins; it stays
            // null for a root unit, because the LEFT JOIN leaves the parent columns null, and for
            // a sealed or unknown nodeId, so the response data is then null.
            if (dataSet != null) {
                JSONObject obj = null;
                while (dataSet.next()) {
                    String id = dataSet.getString("ID");
                    if (!StringUtil.isEmpty(id)) {
                        obj = new JSONObject();
                        obj.put("name", dataSet.getString("NAME"));
                        obj.put("id", id);
                        obj.put("nLevel", dataSet.getInt("LEVEL_"));
                    }
                }
                writeAjaxData(true, null, obj);
            }

        } catch (BOSException e) {
            e.printStackTrace();
            writeAjaxData(true, handleErr(e), null);
        } catch (SQLException e) {
            e.printStackTrace();
            writeAjaxData(false, handleErr(e), null);
        }

    }

    /**
     * 按组织和关键字分页查询人员联系信息
     */
    public void getStaffInfoByCuId() {
        // Runs two queries from the same parameters, a count to size the pages and then one page
        // of rows, and fills ContactsInfo objects differently for staff rows and personal-contact
        // rows.
        int total = 0; // 总记录数
        int totalPage = 0;// 总页数
        int pageNo = 0;
        int pageSize = 0;
        boolean fullPath = false;
        pageNo = pagingParam.getPageNo();
        pageSize = pagingParam.getPageSize();
        Context ctx = WebContextUtil.getEasContext(getRequest());
        String cuId = getRequest().getParameter("cuId");
        String keyWord = getRequest().getParameter("keyWord");
        // A keyword search passes fullPath=true to ContactsUtil.getDepartment for staff rows,
        // while browsing one unit by cuId passes false.
        if(!StringUtil.isEmpty(keyWord)){
            fullPath =true;
        }
        
        Map<String, String> param = new HashMap<String, String>();
        param.put("cuId", cuId);
        param.put("keyWord", keyWord);
        // Both strings come from getSQLString with the same map: the count variant wraps the query
        // in SELECT COUNT and leaves out the ORDER BY, so both queries cover exactly the same
        // rows.
        String countsql = getSQLString(param, true);
        String sql = getSQLString(param, false);

        try {
            IRowSet dataSet = null;
            IRowSet countSet = DbUtil.executeQuery(ctx, countsql);
            if (countSet != null) {
                countSet.next();
            }
            total = countSet.getInt("ccc");
            // Integer division gives the page count with pageSize assumed positive: total=25 and
            // pageSize=10 give (24)/10+1=3, and total=0 gives (-1)/10+1=1 because Java division
            // truncates toward zero.
            totalPage = (total - 1) / pageSize + 1; // 起始页码是1，而不是0，所以要减一

            // pageNo is clamped down to the last page and then up to 1, so a request for page 5 of
            // 3 reads page 3; the PagingResult below still carries the caller's own pagingParam.
            if (pageNo > totalPage) {
                pageNo = totalPage;
            }
            if (pageNo <= 0) {
                pageNo = 1;
            }
            // The offset is (pageNo-1)*pageSize rows, so page 3 with size 10 skips 20 rows and
            // reads at most 10.
            dataSet = DbUtil.executeQuery(ctx, sql, (pageNo - 1) * pageSize, pageSize);

            // 组织需要返回的数据格式
            ArrayList<ContactsInfo> list = new ArrayList<ContactsInfo>();
            String flongnumber = "";
            // The current admin unit's long number is handed to ContactsUtil for department and
            // position lookups; it stays empty when the context has no admin unit.
            if (ContextUtil.getCurrentAdminUnit(ctx) != null) {
                flongnumber = ContextUtil.getCurrentAdminUnit(ctx).getLongNumber(); // 组织长编码
            }

            while (dataSet.next()) {
                ContactsInfo contact = new ContactsInfo();
                String SourceFrom = dataSet.getString("SourceFrom");
                String id = dataSet.getString("ID");
                // SourceFrom "0" marks rows from T_BD_Person: their ID is a person id, so the
                // added flag, department and position are looked up per row. Other rows come from
                // the personal-contact branch: their department and position come from the company
                // and place columns, and no id is set on the DTO.
                if ("0".equals(SourceFrom)) {
                    contact.setId(id);
                    boolean flat = isInUserGroup(id);// 是否已经添加
                    contact.setAdded(flat);
                    String department = ContactsUtil.getDepartment(ctx, flongnumber, id,fullPath); // 人员的部门名称
                    contact.setDepName(department);
                    String position = ContactsUtil.getPosition(ctx, flongnumber, id); // 职位名称
                    contact.setPosition(position);
                } else {
                    contact.setDepName(dataSet.getString("company"));
                    contact.setPosition(dataSet.getString("place"));
                }
                contact.setNumber(dataSet.getString("NUMBER_"));// 人员编号
                contact.setName(dataSet.getString("NAME")); // 人员名称
                contact.setMobile(dataSet.getString("PCMMOBILE"));
                contact.setOfficePhone(dataSet.getString("PCMOFFICEPHONE"));
                contact.setEmail(dataSet.getString("PCMEMAIL"));
                contact.setIsHide(dataSet.getString("CONTACTSETISHIDDEN")); // 区分是否显示
                contact.setSourceFrom(dataSet.getString("SourceFrom"));
                list.add(contact);
            }
            PagingResult<ContactsInfo> pagingResult = new PagingResult<ContactsInfo>();
            pagingResult.setPagingParam(pagingParam);
            pagingResult.setTotalCount(total);
            pagingResult.setRecords(list);
            // Errors below are only printed, so a failed query writes no response at all.
            writePagingResult(pagingResult);
        } catch (BOSException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取SQL
     * 
     * @param param 根据传来的参数cuId、keyWord拼接SQL
     * @param isSelectCount 标识是否获取数据总数
     * @return 返回拼接的sql
     */
    private String getSQLString(Map<String, String> param, boolean isSelectCount) {
        // Users without cp_adr_Admin_Update on the current control unit only see staff rows whose
        // ContactSet flag is '1' or that have no ContactSet row; setContactMethodConfig stores
        // showState=true as that flag, so '1' marks a shown row.
        boolean isAdmin = hasFunctionPermission("cp_adr_Admin_Update", null);
        StringBuffer sql = new StringBuffer();
        // For a count, the whole query, including any UNION ALL branch, is wrapped as a derived
        // table and closed with "as AAA" at the end.
        if (isSelectCount) {
            sql.append("select COUNT(ID) as ccc from( ");
        }
        sql.append("SELECT DISTINCT ");
        sql.append("PERSON.FID AS ID,");
        sql.append("PERSON.FNumber AS NUMBER_,");
        sql.append("PERSON.FName_l2 AS NAME,");
        sql.append("PCM.FEmail AS PCMEMAIL,");
        sql.append("PCM.FOfficePhone AS PCMOFFICEPHONE,");
        sql.append("PCM.FMobile AS PCMMOBILE,");
        sql.append("PERSON.FIndex AS INDEXOF,");
        sql.append("CONTACTSET.FisHidden AS CONTACTSETISHIDDEN,");
        // The constant columns pad this branch so that it lines up position by position with
        // getPersonSQLString for the UNION ALL; the two column lists must keep the same count and
        // order.
        sql.append("'0' AS SourceFrom,");
        sql.append("null AS company,");
        sql.append("null AS place ");
        sql.append("FROM T_BD_Person AS PERSON ");
        sql.append("INNER JOIN T_ORG_PositionMember AS PM ");
        sql.append("ON PERSON.FID = PM.FPersonID ");
        sql.append("LEFT OUTER JOIN T_HR_PersonContactMethod AS PCM ");
        sql.append("ON PERSON.FID = PCM.FPersonID ");
        sql.append("LEFT OUTER JOIN T_HR_BDEmployeeType AS EMPTYPE ");
        sql.append("ON PERSON.FEmployeeTypeID = EMPTYPE.FID ");
        sql.append("INNER JOIN T_ORG_CtrlUnit AS CU ");
        sql.append("ON PERSON.FControlUnitID = CU.FID ");
        sql.append("LEFT OUTER JOIN T_ADR_ContactSet AS CONTACTSET ");
        sql.append("ON PCM.FID = CONTACTSET.FPersonMethodIdID ");
        sql.append("INNER JOIN T_ORG_Position AS POSITION ");
        sql.append("ON PM.FPositionID = POSITION.FID ");
        sql.append("INNER JOIN T_ORG_Admin AS ADMIN ");
        sql.append("ON POSITION.FAdminOrgUnitID = ADMIN.FID ");
        sql.append("INNER JOIN T_ORG_CtrlUnit AS CU2 ");
        sql.append("ON ADMIN.FControlUnitID = CU2.FID ");
        // Because EMPTYPE is LEFT JOINed but tested in WHERE, a person with no employee type is
        // dropped: a NULL FinService makes NOT IN evaluate to unknown.
        sql.append("WHERE EMPTYPE.FinService NOT IN (0, 2, 3) AND PERSON.FDeletedStatus = 1 ");
        if(!isAdmin){
            sql.append(" AND (CONTACTSET.FisHidden='1' or CONTACTSET.FisHidden  is null )");
        }
        

        // cuId matches one admin unit exactly, while cuNumber, which only exportExcel supplies,
        // matches every admin unit whose long number contains it anywhere, so a whole subtree is
        // exported.
        String cuId = escapeSql(param.get("cuId"));
        if (!StringUtil.isEmpty(cuId)) {
            sql.append("and ADMIN.Fid='").append(cuId).append("'");
        }
        String cuNumber = escapeSql(param.get("cuNumber"));
        if (!StringUtil.isEmpty(cuNumber)) {
            sql.append("and ADMIN.FLongNumber like '%").append(cuNumber).append("%'");
        }
        // The pinyin name columns are compared with the lower-cased keyword, and the other columns
        // with the keyword as typed.
        String keyWord = escapeSql(param.get("keyWord"));
        if (!StringUtil.isEmpty(keyWord)) {
            sql.append("and (");
            sql.append("PERSON.FName_l2 like '%");
            sql.append(keyWord);
            sql.append("%' ");
            sql.append("or PERSON.FFullNamePingYin like '%");
            sql.append(keyWord.toLowerCase());
            sql.append("%' ");
            sql.append("or PERSON.FSimpleNamePingYin like '%");
            sql.append(keyWord.toLowerCase());
            sql.append("%' ");
            sql.append("or POSITION.FName_l2 like '%");
            sql.append(keyWord);
            sql.append("%' ");
            sql.append("or PCM.FEmail like '%");
            sql.append(keyWord);
            sql.append("%' ");
            sql.append("or PCM.FBackupEMail like '%");
            sql.append(keyWord);
            sql.append("%' ");
            sql.append("or PCM.FMobile like '%");
            sql.append(keyWord);
            sql.append("%' ");
            sql.append("or PCM.FBackupMobile like '%");
            sql.append(keyWord);
            sql.append("%' ");
            sql.append("or PCM.FOfficePhone like '%");
            sql.append(keyWord);
            sql.append("%' ");
            sql.append("or PCM.FBackupOfficePhone like '%");
            sql.append(keyWord);
            sql.append("%' ");
            sql.append("or ADMIN.FName_L2 like '%");
            sql.append(keyWord);
            sql.append("%' ");
            sql.append(") ");
            // 联表查询个人通讯录中的人员
            sql.append(" union all  ");
            sql.append(getPersonSQLString(param));
        }
        if (!isSelectCount) {
            // The ORDER BY uses the first SELECT's aliases, because a UNION takes its column names
            // from its first branch.
            sql.append(" ORDER BY INDEXOF ASC ,NUMBER_ ASC");
        } else {
            sql.append(" ) as AAA");
        }
        return sql.toString();
    }

    /**
     * 获取个人通讯录中人员的信息
     * 
     * @param param
     * @return
     */
    private String getPersonSQLString(Map<String, String> param) {
        // Builds the second UNION branch, which holds contacts owned by the current user's person
        // and is filtered by the same keyword over contact columns instead of staff columns.
        Context ctx = WebContextUtil.getEasContext(getRequest());
        UserInfo userInfo = ContextUtil.getCurrentUserInfo(ctx);
        PersonInfo personInfo = userInfo.getPerson();
        String userId = "";
        if (personInfo != null) {
            userId = personInfo.getId().toString();
        }
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT DISTINCT ");
        sql.append("Contact.FID AS ID,"); // 个人通讯录表主键，用于区分是否添加，不用做修改显示/隐藏
        // The alias differs from the staff branch's NUMBER_, which is harmless because the UNION
        // names columns by the first branch.
        sql.append("null AS NUMBER,"); // 个人通讯录中，不存在人员编号
        sql.append("Contact.FName_L2 AS NAME,");
        sql.append("Contact.FEmail AS PCMEMAIL, ");
        sql.append("Contact.FOfficePhone AS PCMOFFICEPHONE,");
        sql.append("Contact.FMobliePhone AS PCMMOBILE,");
        sql.append("9999 AS INDEXOF,");// 设置9999为后面查询的固定列
        sql.append("null AS CONTACTSETISHIDDEN,");// 设置null，不过配置显示/隐藏
        sql.append("'1' AS SourceFrom,"); // 标识为个人通讯录新增部分
        sql.append("Contact.FCompany AS company,");
        sql.append("Contact.FPlace AS place ");
        sql.append("from T_ADR_Contact As Contact where (fsourceFrom=1 or fsourcefrom is null) ");
        // 当前登录用户
        sql.append("and Contact.FUserId='").append(userId).append("' ");
        String keyWord = escapeSql(param.get("keyWord"));
        if (!StringUtil.isEmpty(keyWord)) {
            sql.append("and (");
            sql.append("Contact.FName_L2 like '%");
            sql.append(keyWord);
            sql.append("%' ");
            sql.append("or Contact.FFullNamePingYin like '%");
            sql.append(keyWord.toLowerCase());
            sql.append("%' ");
            sql.append("or Contact.FSimpleNamePingYin like '%");
            sql.append(keyWord.toLowerCase());
            sql.append("%' ");
            sql.append("or Contact.FPlace like '%");
            sql.append(keyWord);
            sql.append("%' ");
            sql.append("or Contact.FCompany like '%");
            sql.append(keyWord);
            sql.append("%' ");
            sql.append("or Contact.FEmail like '%");
            sql.append(keyWord);
            sql.append("%' ");
            sql.append("or Contact.FMobliePhone like '%");
            sql.append(keyWord);
            sql.append("%' ");
            sql.append("or Contact.FOfficePhone like '%");
            sql.append(keyWord);
            sql.append("%' ");
            sql.append(") ");
        }
        return sql.toString();
    }

    /**
     * 获取当前ID的组织信息（上级）
     * 
     * @param nodeId
     * @return
     */
    public String getParentNodeSql(String nodeId) {
        // Joins the node A to its parent through FParentID and returns the parent's id, number,
        // name, level and leaf flag. The FIsSealUp filter applies to A, not to the parent.
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT ");
        sql.append("PARENT.FID AS ID,");
        sql.append("PARENT.FNumber AS NUMBER_,");
        sql.append("PARENT.FName_l2 AS NAME,");
        sql.append("PARENT.FLevel AS Level_,"); // 组织层级
        sql.append("PARENT.FIsLeaf AS IsLeaf ");
        sql.append("FROM T_ORG_Admin AS A ");
        sql.append("INNER JOIN T_ORG_CtrlUnit AS CTRLUNIT ");
        sql.append("ON A.FControlUnitID = CTRLUNIT.FID ");
        sql.append("LEFT OUTER JOIN T_ORG_Admin AS PARENT ");
        sql.append("ON A.FParentID = PARENT.FID ");
        sql.append("LEFT OUTER JOIN T_HR_AdminOther AS ADMINOTHER ");
        sql.append("ON A.FID = ADMINOTHER.FAdminOrgUnitID ");
        sql.append("WHERE A.FIsSealUp = 0 "); // 过滤组织状态为0
        sql.append("and A.FID ='").append(escapeSql(nodeId)).append("'");
        return sql.toString();
    }

    /**
     * 获取组织树节点(按照排序码和长编码的顺序排序)
     * 
     * @param rootFlag 需要返回的树的根节点标识
     * @param parentId 指定的父节点ID
     * @return 返回组织树节点列表
     */
    public JSONArray getCUTreeNode(String rootFlag, String parentId) {
        // Builds a JSON list of admin-unit nodes with name, id, parent id, long number, level, a
        // parent flag and an open flag, ordered by sort code and then long number. Database errors
        // are only printed, so callers receive whatever was read before the failure, possibly an
        // empty array.
        Context ctx = WebContextUtil.getEasContext(getRequest());
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT ");
        sql.append("A.FID AS ID,");
        sql.append("A.FNumber AS NUMBER_,");
        sql.append("A.FName_l2 AS NAME,");
        sql.append("A.FLongNumber AS LONGNUMBER,");
        sql.append("A.FLevel AS NODELEVEL,");
        sql.append("A.FIsLeaf AS ISLEAF,");
        sql.append("A.FLevel AS LEVEL_,");
        sql.append("A.FIndex AS NODEINDEX,");
        sql.append("CTRLUNIT.FID AS CID,");
        sql.append("A.FParentID AS PID,");
        sql.append("CTRLUNIT.FLongNumber AS CLONGNUMBER,");
        sql.append("A.FDisplayName_l2 AS DISPLAYNAME ");
        sql.append("FROM T_ORG_Admin AS A ");
        sql.append("INNER JOIN T_ORG_CtrlUnit AS CTRLUNIT ");
        sql.append("ON A.FControlUnitID = CTRLUNIT.FID ");
        sql.append("LEFT OUTER JOIN T_ORG_Admin AS PARENT ");
        sql.append("ON A.FParentID = PARENT.FID ");
        sql.append("LEFT OUTER JOIN T_HR_AdminOther AS ADMINOTHER ");
        sql.append("ON A.FID = ADMINOTHER.FAdminOrgUnitID ");
        sql.append("WHERE A.FIsSealUp = 0 "); // 过滤组织状态为0

        if ("true".equals(rootFlag)) {
            sql.append("and A.FLevel<=2 "); // 只取前两级组织
        }

        if (!StringUtil.isEmpty(parentId)) {
            sql.append("and A.FParentID='").append(escapeSql(parentId)).append("' ");
        }
        sql.append("ORDER BY A.FSortCode ASC,LONGNUMBER ASC");
        JSONArray cuTreeList = new JSONArray();
        boolean isFirstRoot = true;// 标记是否是第一个一级节点（便于展开树的第一个节点）
        try {
            IRowSet dataSet = DbUtil.executeQuery(ctx, sql.toString());
            while (dataSet.next()) {
                JSONObject obj = new JSONObject();
                obj.put("name", dataSet.getString("NAME"));
                obj.put("id", dataSet.getString("ID"));
                obj.put("pId", dataSet.getString("PID"));
                obj.put("longNum", dataSet.getString("LONGNUMBER"));
                obj.put("nLevel", dataSet.getInt("LEVEL_"));
                int isLeaf = dataSet.getInt("ISLEAF");
                if (isLeaf == 1) {
                    obj.put("isParent", false); // 判断是否是父节点，1-非父节点，0-父节点
                } else {
                    obj.put("isParent", true);
                }
                int level = dataSet.getInt("NODELEVEL"); // 获取层级，1表示第一组织，2表示第二组织，3表示第三组织
                // Only the first level-1 node in sort order is marked open: with roots A and B
                // sorted in that order, A gets open=true and B gets false, and a child-only
                // request, where every level is above 1, opens none.
                if (level == 1 && isFirstRoot) {
                    obj.put("open", true);
                    isFirstRoot = false;
                } else {
                    obj.put("open", false);
                }

                cuTreeList.add(obj);
            }
        } catch (BOSException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return cuTreeList;
    }

    /**
     * 获取当前登录用户的组群
     */
    public void getUserGroup() {
        // Lists the groups of the current user's person through the AdrTypeQuery metadata query
        // and, when countMark is present, counts each group's contacts with a separate
        // ContactQuery run.
        EntityViewInfo entityViewInfo = new EntityViewInfo();
        EntityViewInfo entity = new EntityViewInfo();
        Context ctx = WebContextUtil.getEasContext(getRequest());
        String countMark = getRequest().getParameter("countMark");
        IMetaDataPK mainQueryPK = new MetaDataPK("com.dornemex.eas.cp.adr.app.AdrTypeQuery");
        IMetaDataPK contactQueryPK = new MetaDataPK("com.dornemex.eas.cp.adr.app.ContactQuery");
        UserInfo userInfo = ContextUtil.getCurrentUserInfo(ctx);
        PersonInfo personInfo = userInfo.getPerson();
        String personId = null;
        // 定义组群查询
        IQueryExecutor exec = null;
        // 定义联系人查询
        IQueryExecutor countExec = null;
        IRowSet rowSet = null;
        IRowSet countRowSet = null;
        // A user with no linked person gets a newly created id, so the filter still has a value to
        // compare and matches no stored group.
        if (personInfo == null) {
            personId = BOSUuid.create(new PersonInfo().getBOSType()).toString();
        } else {
            personId = personInfo.getId().toString();
        }
        try {
            entityViewInfo.setFilter("userId='" + personId + "'");
            exec = getQueryExecutor(mainQueryPK, entityViewInfo, ctx);
            rowSet = exec.executeQuery();
            JSONArray userGroup = new JSONArray();
            if (rowSet != null) {
                while (rowSet.next()) {
                    int total = 0; // “组群”用户数量
                    JSONObject obj = new JSONObject();
                    obj.put("name", rowSet.getString("NAME"));
                    obj.put("id", rowSet.getString("ID"));
                    if (!StringUtil.isEmpty(countMark)) { // 遍历联系人获取每个“组群”中的联系人数量
                        // The same EntityViewInfo is reused for each group and its filter is
                        // replaced on each pass; the count is found by stepping through every
                        // returned row, so each group costs one extra query.
                        entity.setFilter("adrType.id='" + rowSet.getString("ID") + "' and userId='" + personInfo.getId()
                                + "' ");
                        countExec = getQueryExecutor(contactQueryPK, entity, ctx);
                        countRowSet = countExec.executeQuery();
                        while (countRowSet.next()) {
                            total++;
                        }
                        obj.put("count", total);
                    }
                    userGroup.add(obj);
                }

            }

            writeAjaxData(true, null, userGroup);
        } catch (ParserException e) {
            e.printStackTrace();
            writeAjaxData(false, handleErr(e), null);
        } catch (Exception e) {
            e.printStackTrace();
            writeAjaxData(false, handleErr(e), null);
        }

    }

    /**
     * 添加联系人
     */
    public void addPersonAdr() {
        // personIds is a semicolon-separated list, so "a;b" becomes ["a","b"]. The batch is
        // all-or-nothing: if any id is already among the user's contacts, nothing is added and
        // false is returned.
        Context ctx = WebContextUtil.getEasContext(getRequest());
        String personIds = getRequest().getParameter("personIds");
        String userGroupId = getRequest().getParameter("userGroupId");
        String[] idList = personIds.split(";");
        try {
            UserInfo userInfo = ContextUtil.getCurrentUserInfo(ctx);
            PersonInfo personInfo = userInfo.getPerson();
            // 获取组织单元信息
            CtrlUnitInfo cu = ContextUtil.getCurrentCtrlUnit(ctx);
            if (personInfo != null) {// 是否是用户

                boolean flat = false;
                for (String id : idList) {
                    // The || short-circuits, so once one id is found, the remaining ids are not
                    // queried.
                    flat = flat || isInUserGroup(id); // 判断联系人是否已经添加
                }
                if (!flat) { 

                    IAdrType adrType = AdrTypeFactory.getLocalInstance(ctx);
                    if (!StringUtil.isEmpty(userGroupId)) {
                        // An empty userGroupId passes a null group key to batchAddPerson; the
                        // current control unit's id is passed in both branches.
                        adrType.batchAddPerson(personInfo, new ObjectUuidPK(userGroupId), idList, cu.getId().toString());
                    } else {
                        adrType.batchAddPerson(personInfo, null, idList, cu.getId().toString());
                    }
                    writeAjaxData(true, null, null);
                } else {
                    writeAjaxData(false, null, null);
                }
            } else {
                writeAjaxData(false, null, "is not person!");
            }

        } catch (BOSException e) {
            e.printStackTrace();

            writeAjaxData(false, handleErr(e), null);
        }

    }

    /**
     * Reports whether the current user's person already has a T_ADR_Contact row whose
     * FSourceUserID equals the given id. A user with no person gets false, and a database error
     * falls through to true, which makes addPersonAdr refuse the batch.
     */
    private boolean isInUserGroup(String personIds) {
        Context ctx = WebContextUtil.getEasContext(getRequest());
        UserInfo userInfo = ContextUtil.getCurrentUserInfo(ctx);
        PersonInfo personInfo = userInfo.getPerson();
        if (personInfo == null) {
            return false;
        }
        StringBuffer sql = new StringBuffer();
        sql.append("select * from T_ADR_Contact where FSourceUserID = '");
        // 查询的联系人
        sql.append(escapeSql(personIds));
        sql.append("' and FUserId='");
        // 当前登录用户
        sql.append(personInfo.getId().toString());
        sql.append("'");
        IRowSet countSet = null;
        try {
            countSet = DbUtil.executeQuery(ctx, sql.toString());
            if (countSet != null) {
                if (countSet.next()) {
                    return true;
                }
            }
            return false;
        } catch (BOSException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 转义字符串中的单引号，用于拼接到SQL字符串常量中
     */
    private String escapeSql(String value) {
        // Doubles each single quote so that the value stays inside a quoted SQL literal: O'Neil
        // becomes O''Neil. Null is returned as null.
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * 判断当前用户是否拥有导出Excel权限,和表格的管理员权限
     */
    public void checkPermission(){
        // Returns both flags at once as {expor, admin} so that the page can decide which controls
        // to show.
        boolean expor = hasFunctionPermission("cp_adr_Export_Update",null);
        boolean admin = hasFunctionPermission("cp_adr_Admin_Update",null);
        JSONObject obj=new JSONObject();
        obj.put("expor",expor);
        obj.put("admin",admin);
        writeAjaxData(true, null, obj);
    }
    
    /**
     * 判断当前用户是否拥有给定功能的权限
     * @param permissionKey 功能权限码（watch:查看 ， update：管理）
     * @param cuID
     * @return
     */
    private boolean hasFunctionPermission(String permissionKey,String cuID) {
        // The check runs for the current user against cuID, or against the context's current
        // control unit when cuID is null, which is what every caller in this class passes. Any
        // exception from the permission service is treated as no permission.
        Context ctx = WebContextUtil.getEasContext(getRequest());
        IObjectPK userPK = new ObjectUuidPK(ContextUtil.getCurrentUserInfo(ctx).getId());
        // 获得当前控制单元ID
        String orgID = null;
        IObjectPK orgPK = null;
        if (null == cuID) {
            orgID = ((CtrlUnitInfo) ctx.get(OrgType.ControlUnit)).getId().toString();
            orgPK = new ObjectUuidPK(orgID);
        } else {
            orgPK = new ObjectUuidPK(cuID);
        }
        boolean permissionFlag = false;
        try {
            IFunctionPermissionService service = new FunctionPermissionService(ctx);
            permissionFlag = service.hasPermission(userPK, orgPK, permissionKey, true);
        } catch (Exception e) {
            permissionFlag = false;
        }
        return permissionFlag;
    }
    /**
     * 导出Excel
     */
    public void exportExcel(){
        // Without the export permission or a cuId the method returns without writing anything;
        // otherwise it exports every staff row under that unit's number as an .xls attachment.
        Context ctx = WebContextUtil.getEasContext(getRequest());

        boolean expor = hasFunctionPermission("cp_adr_Export_Update",null);
        //无导出权限，直接返回不做处理
        if(!expor){
            return;
        }
        
        Map<String, String> param = new HashMap<String, String>();
        String cuId = getRequest().getParameter("cuId");
        if(StringUtil.isEmpty(cuId)){
            return ;
        }
        //通过FID,查询FNumber
        try {
            String numberSql = "select FNumber from T_ORG_Admin where FID='" + escapeSql(cuId) + "'";
            IRowSet reultSet = DbUtil.executeQuery(ctx, numberSql.toString());
            // The default number is kept only when the lookup finds no row; if several rows come
            // back, the last one wins.
            String cuNumber = "000000";// 默认“000000”
            while (reultSet.next()) {
                cuNumber = reultSet.getString("FNumber");
    
            }
            param.put("cuNumber", cuNumber);
            // Only cuNumber is in the map, so there is no keyword and no personal-contact branch,
            // and every row is a staff row; the admin permission still decides which rows are
            // hidden.
            String sql = getSQLString(param, false);
            IRowSet dataSet = null;
            dataSet = DbUtil.executeQuery(ctx, sql);
            // 组织需要返回的数据格式
            ArrayList<ContactsInfo> list = new ArrayList<ContactsInfo>();
            String flongnumber = "";
            if (ContextUtil.getCurrentAdminUnit(ctx) != null) {
                flongnumber = ContextUtil.getCurrentAdminUnit(ctx).getLongNumber(); // 管理组织长编码
            }

            while (dataSet.next()) {
                ContactsInfo contact = new ContactsInfo();
                String id = dataSet.getString("ID");
                contact.setId(id);
                boolean flat = isInUserGroup(id);// 是否已经添加
                contact.setAdded(flat);
                contact.setNumber(dataSet.getString("NUMBER_"));// 人员编号
                contact.setName(dataSet.getString("NAME")); // 人员名称
                // Export always asks for the full department path, the same as a keyword search in
                // getStaffInfoByCuId.
                String department = ContactsUtil.getDepartment(ctx, flongnumber, id,true); // 人员的部门名称
                contact.setDepName(department);
                String position = ContactsUtil.getPosition(ctx, flongnumber, id); // 职位名称
                contact.setPosition(position);
                contact.setMobile(dataSet.getString("PCMMOBILE"));
                contact.setOfficePhone(dataSet.getString("PCMOFFICEPHONE"));
                contact.setEmail(dataSet.getString("PCMEMAIL"));
                list.add(contact);
            }
            HSSFWorkbook workbook = ExportAdrUtil.exportExcel(ctx, list);
            OutputStream out = getResponse().getOutputStream();
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String fileName = "Contacts(" + sdf.format(date) + ").xls";

            // 指定下载的文件名
            getResponse().setHeader("Content-disposition", "attachment; filename=" + fileName);
            getResponse().setContentType("application/msexcel;charset=GB2312");

            workbook.write(out);
            out.flush();
            out.close();
        } catch (BOSException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    
    
    /**
     * 设置内部表格配置属性（批量操作）
     */
    public void setContactMethodConfig() {
        // Only admins may change the flags. The request's person ids are mapped to their
        // contact-method records, an existing ContactSet row is updated or a new one is created
        // for each method, and all of them are saved in one call.
        if (!hasFunctionPermission("cp_adr_Admin_Update", null)) {
            writeAjaxData(false, null, null);
            return;
        }
        try {
            Context ctx = WebContextUtil.getEasContext(getRequest());
            Set<String> personDataSet = new HashSet<String>();
            // showState "true" is stored directly as the isHidden value of every affected row, so
            // true here means shown, and that is the value getSQLString lets non-admins see.
            boolean isShow = getRequest().getParameter("showState").equals("true");
            String personIds = getRequest().getParameter("personIds");
            String[] personId = personIds.split(";");
            if (personId.length > 0) {
                // 处理personIds
                for (int i = 0; i < personId.length; i++) {
                    personDataSet.add(personId[i]);
                }
                EntityViewInfo viewInfo = new EntityViewInfo();
                FilterInfo filter = new FilterInfo();

                // Collecting the ids in a Set removes duplicates before the INCLUDE filter; a
                // person with no contact-method record gets no ContactSet row at all.
                filter.getFilterItems().add(new FilterItemInfo("person.id", personDataSet, CompareType.INCLUDE));
                viewInfo.setFilter(filter);
                PersonContactMethodCollection psmc = PersonContactMethodFactory.getLocalInstance(ctx)
                        .getPersonContactMethodCollection(viewInfo);// 根据查找到的id进行遍历
                PersonContactMethodInfo contactMethodInfo = null;
                Map<String, Object> contactMap = new HashMap<String, Object>();
                Set<String> contatctMethodIdSet = new HashSet<String>();// PersonContactMethodInfo 的id
                int size = psmc.size();
                for (int i = 0; i < size; i++) {
                    contactMethodInfo = psmc.get(i);
                    String contactMethodId = contactMethodInfo.getId().toString();
                    contatctMethodIdSet.add(contactMethodId);
                    contactMap.put(contactMethodId, contactMethodInfo);
                }
                IContactSet iContactSet = ContactSetFactory.getLocalInstance(ctx);
                EntityViewInfo setView = new EntityViewInfo();
                FilterInfo filterSet = new FilterInfo();
                filterSet.getFilterItems().add(
                        new FilterItemInfo("personMethodId.id", contatctMethodIdSet, CompareType.INCLUDE));
                setView.setFilter(filterSet);
                ContactSetCollection csc = iContactSet.getContactSetCollection(setView);
                ContactSetInfo setInfo = null;
                Set<String> existsIdSet = new HashSet<String>();
                Set<String> noExistsIdSet = new HashSet<String>();
                Map<String, Object> setMap = new HashMap<String, Object>();
                int size1 = csc.size();
                // setMap maps each contact-method id to its existing ContactSet, which splits the
                // methods into rows to update and rows to create.
                for (int i = 0; i < size1; i++) {
                    setInfo = csc.get(i);
                    String methodInfoId = setInfo.getPersonMethodId().getId().toString();
                    existsIdSet.add(methodInfoId);
                    setMap.put(methodInfoId, setInfo);
                }
                // 找到不存在的PersonContactMethodInfo的id set
                String mId = null;
                Iterator<String> ids = contatctMethodIdSet.iterator();
                while (ids.hasNext()) {
                    mId = ids.next();
                    // Example: persons P1 and P2 have methods M1 and M2 and only M1 has a
                    // ContactSet, so M1's row is updated and a new row linked to M2's method
                    // record is created.
                    if (!existsIdSet.contains(mId)) {
                        noExistsIdSet.add(mId);
                    }
                }
                ContactSetInfo csi = null;
                CoreBaseCollection container = new CoreBaseCollection();
                Iterator<String> inIterator = existsIdSet.iterator();
                while (inIterator.hasNext()) {
                    String key = inIterator.next();
                    csi = (ContactSetInfo) setMap.get(key);
                    csi.setIsHidden(isShow);
                    container.add(csi);
                }
                Iterator<String> notInIterator = noExistsIdSet.iterator();
                while (notInIterator.hasNext()) {
                    String key = notInIterator.next();
                    PersonContactMethodInfo pcm = (PersonContactMethodInfo) contactMap.get(key);
                    csi = new ContactSetInfo();
                    csi.setPersonMethodId(pcm);
                    csi.setIsHidden(isShow);
                    container.add(csi);
                }
                // Existing and new rows are saved together in one save call on the shared
                // container.
                iContactSet.save(container);

                writeAjaxData(true, null, null);
            }

        } catch (BOSException e) {
            e.printStackTrace();
            writeAjaxData(false, handleErr(e), null);
        } catch (EASBizException e) {
            e.printStackTrace();
            writeAjaxData(false, handleErr(e), null);
        }

    }

    /**
     * Loads one person's details as a ContactsInfo for display and writes nothing when pId is
     * empty. A gender value of 1 maps to "男" and any other value maps to "女".
     */
    public void getPersonMetaInfo() {
        Context ctx = WebContextUtil.getEasContext(getRequest());
        String pId = getRequest().getParameter("pId");
        if (!StringUtil.isEmpty(pId)) {
            try {
                String flongnumber = "";
                if (ContextUtil.getCurrentAdminUnit(ctx) != null) {
                    flongnumber = ContextUtil.getCurrentAdminUnit(ctx).getLongNumber(); // 管理组织长编码
                }
                PersonInfo info = PersonFactory.getRemoteInstance().getPersonInfo(new ObjectUuidPK(pId));
                ContactsInfo contact = new ContactsInfo();
                contact.setId(pId);
                contact.setName(info.getName());
                contact.setGender(info.getGender().getValue()==1?"男":"女");
                contact.setNumber(info.getNumber());
                contact.setMobile(info.getCell());
                contact.setEmail(info.getEmail());
                contact.setOfficePhone(info.getOfficePhone());
                contact.setPosition(ContactsUtil.getPosition(ctx, flongnumber, pId));
                contact.setDepName(ContactsUtil.getDepartment(ctx, flongnumber, pId,true)); // 人员的部门名称
                
                writeAjaxData(true, null, contact);
            } catch (EASBizException e) {
                e.printStackTrace();
                writeAjaxData(false, handleErr(e), null);
            } catch (BOSException e) {
                e.printStackTrace();
                writeAjaxData(false, handleErr(e), null);
            }
        }
    }

    /**
     * Saves mobile, email and office phone for the person pId, which is allowed for that person
     * themselves or for an admin, and then copies the same values into the matching personal
     * contact.
     */
    public void updatePersonMetaInfo() {
        Context ctx = WebContextUtil.getEasContext(getRequest());
        String pId = getRequest().getParameter("pId");
        String mobile = getRequest().getParameter("mobile");
        String email = getRequest().getParameter("email");
        String officePhone = getRequest().getParameter("officePhone");
        try {
            PersonInfo info = PersonFactory.getRemoteInstance().getPersonInfo(new ObjectUuidPK(pId));
            // When the loaded info is null or has no id, the else branch writes the values to the
            // calling user's own user record instead, without the self-or-admin check.
            if (info != null && info.getId() != null) {
                PersonInfo self = ContextUtil.getCurrentUserInfo(ctx).getPerson();
                boolean isSelf = self != null && self.getId() != null
                        && self.getId().toString().equals(info.getId().toString());
                if (!isSelf && !hasFunctionPermission("cp_adr_Admin_Update", null)) {
                    writeAjaxData(false, null, null);
                    return;
                }
                IPerson person = PersonFactory.getLocalInstance(ctx);
                info.setCell(mobile);
                info.setEmail(email);
                info.setOfficePhone(officePhone);

                person.update(new ObjectUuidPK(info.getId()), info);

                //修改联系人办公电话等信息
                IContact iContact = ContactFactory.getLocalInstance(ctx);
                ContactCollection contactCollection = iContact
                        .getContactCollection("select * where sourceuser.id = '" + escapeSql(pId) + "'");
                // Only the first contact whose source user is pId is updated, whichever user owns
                // it.
                if (contactCollection.size() > 0) { // 个人通讯录中存在该联系人时同步更新
                    ContactInfo contactInfo = contactCollection.get(0);
                    // contactInfo没有最新的信息，要自己设置
                    contactInfo.setOfficePhone(officePhone);
                    contactInfo.setMobliePhone(mobile);
                    contactInfo.setEmail(email);
                    iContact.update(new ObjectUuidPK(contactInfo.getId()), contactInfo);
                }

            } else {
                IUser user = UserFactory.getLocalInstance(ctx);
                UserInfo userinfo = user.getUserInfo(ctx.getCaller());
                userinfo.setCell(mobile);
                userinfo.setEmail(email);
                userinfo.setOfficePhone(officePhone);

                user.update(new ObjectUuidPK(userinfo.getId()), userinfo);
            }
            writeAjaxData(true, null, null);
        } catch (EASBizException e) {
            e.printStackTrace();
            writeAjaxData(false, handleErr(e), null);
        } catch (BOSException e) {
            e.printStackTrace();
            writeAjaxData(false, handleErr(e), null);
        }

    }
    /**
     * Declared to throw Exception, so getUserGroup must catch the general Exception around its
     * query calls.
     */
    private IQueryExecutor getQueryExecutor(IMetaDataPK queryPK, EntityViewInfo viewInfo, Context context) throws Exception {

        // 给定元数据对象metaDataPK，获取查询执行器
        IQueryExecutor exec = QueryExecutorFactory.getLocalInstance(context, queryPK);

        // 设置过滤条件。
        exec.setObjectView(viewInfo);
        // 设置自动忽略零值项。
        exec.option().isAutoIgnoreZero = true;
        // 设置自动转换枚举。
        exec.option().isAutoTranslateEnum = true;

        return exec;
    }

}
