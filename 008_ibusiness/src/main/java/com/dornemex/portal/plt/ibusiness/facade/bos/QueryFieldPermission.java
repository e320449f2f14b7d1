/*
 * Removes from a list of query fields those the current user may not view under the current
 * organisational unit. The fields with field permission enabled and not viewable are taken from a
 * FieldPermission read from the permission service, which is cached per query, unit and user and
 * handed out as a clone. The array overload turns DataObjects into their values, filters them
 * through the list overload, then maps the surviving values back to the original objects.
 * getCanNotViewField reads the unit and user from the Context, so a server Context carrying
 * "CurOU" is needed.
 */
package com.dornemex.portal.plt.ibusiness.facade.bos;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.metadata.IMetaDataPK;
import com.dornemex.bos.metadata.MetaDataPK;
import com.dornemex.bos.metadata.query.QueryInfo;
import com.dornemex.eas.base.commonquery.DataObject;
import com.dornemex.eas.base.permission.FieldAccessInfo;
import com.dornemex.eas.base.permission.FieldPermission;
import com.dornemex.eas.base.permission.IPermission;
import com.dornemex.eas.base.permission.PermissionFactory;
import com.dornemex.eas.basedata.org.FullOrgUnitInfo;
import com.dornemex.eas.basedata.org.OrgUnitCollection;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 查询字段查看权限帮助类
 */
public class QueryFieldPermission {

    /**
     * A static, synchronized cache keyed by query, org and user; entries are never evicted and
     * live for the life of the class.
     */
    private static Map fieldMap = Collections.synchronizedMap(new HashMap());

    //无字段权限时缓存的空权限
    private final static FieldPermission FIELDPERMISSION_EMPTY = new FieldPermission();

    /**
     * <p>Description: 过滤用户没有查看权限的字段</p>
     *
     * @param queryInfo
     * @param fields     查询中列数据
     * @param coll       用户所在的组织集合
     * @param ctx        服务器端Context
     * @return DataObject[] 将用户无查看权限的字段从列数据中去除，用于界面列显示
     */
    public static DataObject[] getCanViewField(QueryInfo queryInfo, DataObject[] fields, OrgUnitCollection coll, Context ctx) {
        // Permissions are compared against each DataObject's value string, not the object itself.
        ArrayList fieldStr = QueryFieldPermission.getFieldValues(fields);
        ArrayList canViewFields = new ArrayList();
        try {
            canViewFields = QueryFieldPermission.getCanViewField(queryInfo, fieldStr, coll, ctx);
        } catch (Exception e) {
            return null;
        }
        int index = 0;
        if (canViewFields != null && canViewFields.size() > 0) {
            // The array is sized by the surviving values and filled in the original order; for
            // fields a, b, c with b not viewable, it holds a and c.
            DataObject[] canViewFieldObject = new DataObject[canViewFields.size()];
            for (int i = 0; i < fields.length; i++) {
                if (canViewFields.contains(fields[i].getValue())) {
                    canViewFieldObject[index] = fields[i];
                    index++;
                }
            }
            return canViewFieldObject;
        }
        // An empty list of viewable fields also gives null here, not an empty array.
        return null;
    }

    /**
     * <p>Title: getCanViewField</p>
     * <p>Description: 过滤用户没有查看权限的字段</p>
     *
     * @param queryInfo
     * @param fields    查询中列数据
     * @param coll      用户所在的组织集合
     * @param ctx       服务器端Context
     * @return ArrayList 将用户无查看权限的字段从列数据中去除，用于界面列显示
     */
    public static ArrayList getCanViewField(QueryInfo queryInfo, ArrayList fields, OrgUnitCollection coll, Context ctx) throws Exception {
        ArrayList noViewFields = null;
        //得到不可查看的属性
        noViewFields = getCanNotViewField(queryInfo, ctx);
        // removeAll changes the caller's list in place and drops every occurrence of each
        // non-viewable value; the same list is returned.
        fields.removeAll(noViewFields);
        return fields;
    }

    /**
     * <p>Title: getCanNotViewField</p>
     * <p>Description: 得到无查看权限的字段</p>
     *
     * @param queryInfo QueryInfo           查询
     * @param ctx       服务器端Context
     * @return ArrayList 查看权限中不允许查看的字段
     */
    public static ArrayList getCanNotViewField(QueryInfo queryInfo, Context ctx) throws Exception {
        ArrayList noViewField = null;
        // Without a query no field is hidden, so nothing is removed.
        if (queryInfo == null) {
            return new ArrayList();
        }
        FieldPermission fieldPerms = null;
        IMetaDataPK queryPK = MetaDataPK.create(queryInfo.getFullName());
        //获得当前OU以及当前用户信息
        FullOrgUnitInfo curOU = (FullOrgUnitInfo) ctx.get("CurOU");
        IObjectPK orgPK = new ObjectUuidPK(curOU.getId());
        IObjectPK userPK = ctx.getCaller();
        ctx.getUserDefineFieldKeySet();
        fieldPerms = QueryFieldPermission.getQueryFieldPermission(queryPK, userPK, orgPK);
        noViewField = QueryFieldPermission.getNoViewField(fieldPerms);
        return noViewField;
    }

    private static ArrayList getFieldValues(DataObject[] fields) {
        ArrayList result = new ArrayList();
        for (int i = 0; i < fields.length; i++) {
            result.add(fields[i].getValue());
        }
        return result;
    }

    /**
     * <p>Title: getQueryFieldPermission</p>
     *
     * @param queryPK  IMetaDataPK                           查询
     * @param userPK   IObjectPK                             用户ID
     * @param orgPK    IObjectPK OU ID
     * @return FieldPermission      用户在当前OU下对应的字段权限
     */
    public static FieldPermission getQueryFieldPermission(IMetaDataPK queryPK, IObjectPK userPK, IObjectPK orgPK) throws BOSException, EASBizException {
        // The cache key joins the query, organisation and user strings in that order, so one entry
        // serves one user in one unit for one query.
        String keyStr = StringUtils.cnulls(queryPK) + StringUtils.cnulls(orgPK) + StringUtils.cnulls(userPK);
        FieldPermission retFieldPermission = null;
        if (fieldMap.containsKey(keyStr)) {
            retFieldPermission = (FieldPermission) fieldMap.get(keyStr);
        } else {
            IPermission iPermission = PermissionFactory.getRemoteInstance();
            FieldPermission fieldPermission = iPermission.getQueryFieldPermission(queryPK, userPK, orgPK);
            retFieldPermission = QueryFieldPermission.insertCache(keyStr, fieldPermission);
        }
        // Callers get a clone rather than the cached instance itself.
        return (FieldPermission) retFieldPermission.clone();
    }

    private static FieldPermission insertCache(String keyStr, FieldPermission fieldPermission) {
        // Null and empty results are stored as the shared FIELDPERMISSION_EMPTY, so a cached entry
        // is never null and the clone above always has an object to work on.
        if (fieldPermission == null || fieldPermission.isEmpty()) {
            fieldMap.put(keyStr, FIELDPERMISSION_EMPTY);
        } else {
            fieldMap.put(keyStr, fieldPermission);
        }
        return (FieldPermission) fieldMap.get(keyStr);
    }

    private static ArrayList getNoViewField(FieldPermission fieldPerms) {
        FieldAccessInfo fieldAccess = null;
        ArrayList notViewField = new ArrayList();
        for (int i = 0; i < fieldPerms.size(); i++) {
            fieldAccess = fieldPerms.get(i);
            String fieldName = fieldAccess.getFieldName();
            // A field is hidden only when field permission is enabled for it and its access is not
            // viewable; a non-viewable field whose permission is disabled stays visible.
            if (fieldPerms.isEnableFieldPermission(fieldName)) {
                if (!fieldAccess.isViewable()) {
                    notViewField.add(fieldName);
                    continue;
                }
            }
        }
        return notViewField;
    }
}
