SELECT a.FID AS "id", a.FNumber AS "number", a.FName_l2 AS "name", a.FState AS "state", a.FCUID AS "cu.id",
  e.FIncludeSub AS "CUEntry.includeSub", cu.FLongNumber AS "CUEntry.cu.longnumber"
FROM T_DM_DocArea a LEFT JOIN T_DM_DocAreaCUEntry e ON e.FParentID = a.FID LEFT JOIN T_ORG_CtrlUnit cu ON cu.FID = e.FCUID
