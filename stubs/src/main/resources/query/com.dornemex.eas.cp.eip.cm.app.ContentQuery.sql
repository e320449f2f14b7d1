SELECT c.FID AS "id", c.FTitle AS "title", c.FKeyword AS "keyword", c.FStatus AS "status", c.FSource AS "source",
  c.FClassID AS "classID", c.FColumnID AS "columnID", c.FCreatorID AS "creator.id", u.FName_l2 AS "creator.name", u.FName_l2 AS "User.name",
  col.FColumnType AS "CMColumn.ColumnType", col.FName_l2 AS "CMColumn.name", cls.FName_l2 AS "CMClass.name",
  c.FLastUpdateTime AS "sumbitTime", c.FCreateTime AS "createTime", c.FLastUpdateTime AS "lastUpdateTime",
  c.FSummary AS "summary", c.FClicks AS "clicks", c.FFile AS "file", c.FDisplayNew AS "displayNew", c.FIsRoleControl AS "isRoleControl",
  c.FBeginDate AS "beginDate", c.FEndDate AS "endDate", c.FCreatorID AS "User.id", col.FEffect AS "CMColumn.effect", col.FInNewPortlet AS "CMColumn.inNewPortlet",
  rp.FPersonId AS "CMRolePerson.personId", ra.FAdminOrgId AS "CMRoleAdmin.adminOrgId", ra.FIsLeaf AS "CMRoleAdmin.isLeaf",
  ao.FLongNumber AS "AdminOrgUnit.longNumber", rr.FRoleId AS "CMRoleRole.roleId"
FROM T_CM_Content c
  LEFT JOIN T_PM_User u ON u.FID = c.FCreatorID
  LEFT JOIN T_CM_Column col ON col.FID = c.FColumnID
  LEFT JOIN T_CM_Class cls ON cls.FID = c.FClassID
  LEFT JOIN T_CM_CMRolePerson rp ON rp.FContentID = c.FID
  LEFT JOIN T_CM_CMRoleAdmin ra ON ra.FContentID = c.FID
  LEFT JOIN T_ORG_Admin ao ON ao.FID = ra.FAdminOrgId
  LEFT JOIN T_CM_CMRoleRole rr ON rr.FContentID = c.FID
