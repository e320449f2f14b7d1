SELECT s.FID AS "id", s.FName_l2 AS "name", o.FName_l2 AS "owner.name", s.FCreateTime AS "createTime", s.FStatus AS "status",
  s.FStoreType AS "storeType", s.FCUID AS "CU.id"
FROM T_STA_PersonalSeal s
  LEFT JOIN T_BD_Person o ON o.FID = s.FOwnerID
