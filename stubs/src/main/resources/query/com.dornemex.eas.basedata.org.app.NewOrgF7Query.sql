SELECT u.FID "unit.id", u.FNumber "unit.number", u.FName_l2 "unit.name", u.FCode "unit.code", u.FOrgTypeStr "unit.orgTypeStr",
  u.FIsAssistantOrg "unit.isAssistantOrg", u.FIsOUSealUp "unit.isOUSealUp", s.FLongNumber "longNumber", s.FTreeID "tree.id"
FROM T_ORG_Structure s JOIN T_ORG_BaseUnit u ON u.FID = s.FUnitID
