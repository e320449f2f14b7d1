SELECT p.FID AS "id", p.FCreateTime AS "createTime", p.FStartDate AS "startDate", p.FEndDate AS "endDate", p.FCreatorID AS "creator.id",
  p.FCUID AS "CU.id", s.FID AS "sealName.id", s.FName_l2 AS "sealName.name", s.FFileName AS "sealName.fileName",
  s.FIsEnableCA AS "sealName.isEnableCA", s.FStatus AS "sealName.status", s.FStoreType AS "sealName.storeType",
  s.FBelongOrgID AS "sealName.belogOrg.id", cu.FName_l2 AS "sealName.belogOrg.name", s.FBelongOrgID AS "belongOrg.id",
  p.FSettingPersonID AS "settingPerson.id", sp.FName_l2 AS "settingPerson.name", p.FUserID AS "user.id", up.FName_l2 AS "user.name"
FROM T_STA_CommonSealPermission p
  LEFT JOIN T_STA_CommonSeal s ON s.FID = p.FSealNameID
  LEFT JOIN T_ORG_CtrlUnit cu ON cu.FID = s.FBelongOrgID
  LEFT JOIN T_BD_Person sp ON sp.FID = p.FSettingPersonID
  LEFT JOIN T_BD_Person up ON up.FID = p.FUserID
