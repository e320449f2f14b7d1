SELECT s.FID AS "id", s.FName_l2 AS "name", s.FFileName AS "fileName", s.FIsEnableCA AS "isEnableCA", s.FStatus AS "status",
  s.FStoreType AS "storeType", s.FCreateTime AS "createTime", s.FBelongOrgID AS "belongOrg.id", cu.FName_l2 AS "belongOrg.name",
  s.FCreatorID AS "creator.id", u.FName_l2 AS "creator.name", s.FCUID AS "CU.id", p.FUserID AS "sealPermission.user.id",
  p.FStartDate AS "sealPermission.startDate", p.FEndDate AS "sealPermission.endDate"
FROM T_STA_CommonSeal s
  LEFT JOIN T_ORG_CtrlUnit cu ON cu.FID = s.FBelongOrgID
  LEFT JOIN T_PM_User u ON u.FID = s.FCreatorID
  LEFT JOIN T_STA_CommonSealPermission p ON p.FSealNameID = s.FID
