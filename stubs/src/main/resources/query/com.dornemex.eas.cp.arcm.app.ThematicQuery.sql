SELECT t.FID AS "id", t.FName_l2 AS "name", t.FCUID AS "cu.id", t.FLastUpdateTime AS "lastUpdateTime"
FROM T_ARCM_Thematic t
