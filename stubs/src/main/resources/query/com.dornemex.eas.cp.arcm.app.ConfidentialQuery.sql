SELECT c.FID AS "id", c.FName_l2 AS "name", a.FName_l2 AS "orgUnit.name", c.FUnitType AS "unitType", c.FConNames AS "conNames",
  c.FCUID AS "cu.id", c.FLastUpdateTime AS "lastUpdateTime"
FROM T_ARCM_Confidential c
  LEFT JOIN T_ORG_Admin a ON a.FID = c.FOrgUnitID
