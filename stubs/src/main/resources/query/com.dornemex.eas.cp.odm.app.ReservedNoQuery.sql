SELECT r.FID AS "id", r.FRulesName AS "rulesName", n.FOdNOName AS "officialDocumentNo.odNOName", w.FFileWordsName AS "fileWords.fileWordsName",
  r.FReservedNumberStr AS "reservedNumberStr", r.FReservedNoState AS "reservedNoState", r.FLastUpdateTime AS "lastUpdateTime",
  u.FName_l2 AS "lastUpdateUser.name", r.FCUID AS "cu.id"
FROM T_ODM_ReservedNo r
  LEFT JOIN T_ODM_OfficialDocumentNo n ON n.FID = r.FOfficialDocumentNoID
  LEFT JOIN T_ODM_FileWords w ON w.FID = r.FFileWordsID
  LEFT JOIN T_PM_User u ON u.FID = r.FLastUpdateUserID
