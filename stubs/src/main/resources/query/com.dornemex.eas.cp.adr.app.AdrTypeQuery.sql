SELECT t.FID AS "id", t.FNumber AS "number", t.FName_l2 AS "name", t.FUserId AS "userId", t.FPublicFlg AS "publicFlg"
FROM T_ADR_AdrType t
