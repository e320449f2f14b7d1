SELECT FID "id", FNumber "number", FName_l2 "name", FLongNumber "longNumber", FCode "code", FOrgTypeStr "orgTypeStr",
  FIsAssistantOrg "isAssistantOrg", FIsOUSealUp "isOUSealUp"
FROM T_ORG_BaseUnit
