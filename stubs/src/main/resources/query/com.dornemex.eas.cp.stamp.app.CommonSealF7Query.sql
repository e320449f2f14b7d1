SELECT s.FID AS "id", s.FName_l2 AS "name", cu.FName_l2 AS "belongOrg.name", s.FCreateTime AS "createTime", s.FStatus AS "status",
  s.FStoreType AS "storeType", s.FCUID AS "CU.id"
FROM T_STA_CommonSeal s
  LEFT JOIN T_ORG_CtrlUnit cu ON cu.FID = s.FBelongOrgID
