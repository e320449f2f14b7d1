SELECT o.FID AS "id", o.FOpinionText AS "opinionText", o.FIsEnabled AS "isEnabled", o.FOrderBy AS "orderBy", o.FCreatorID AS "creator.id",
  u.FName_l2 AS "creator.name", o.FCUID AS "cu.id", o.FLastUpdateTime AS "lastUpdateTime"
FROM T_ODM_CommonOpinion o
  LEFT JOIN T_PM_User u ON u.FID = o.FCreatorID
