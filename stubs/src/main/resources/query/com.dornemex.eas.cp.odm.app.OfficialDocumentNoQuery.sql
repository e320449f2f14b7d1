SELECT n.FID AS "id", n.FOdNOName AS "odNOName", n.FInitValue AS "initValue", n.FMedian AS "median", n.FFixed AS "fixed", n.FMaxNum AS "maxNum",
  u.FName_l2 AS "creator.name", n.FCreateTime AS "createTime", n.FCUID AS "cu.id", n.FLastUpdateTime AS "lastUpdateTime"
FROM T_ODM_OfficialDocumentNo n
  LEFT JOIN T_PM_User u ON u.FID = n.FCreatorID
