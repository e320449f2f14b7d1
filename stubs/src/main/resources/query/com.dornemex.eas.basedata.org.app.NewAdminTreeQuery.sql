SELECT a.FID "id", a.FNumber "number", a.FName_l2 "name", a.FLongNumber "longNumber", a.FDisplayName "displayName", a.FLevel "level",
  a.FID "AdminOrgUnit.id", a.FLongNumber "AdminOrgUnit.longNumber", a.FLevel "AdminOrgUnit.level", a.FControlUnitID "CtrlUnit.id"
FROM T_ORG_Admin a ORDER BY a.FLongNumber
