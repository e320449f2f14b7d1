SELECT l.FID AS "id", l.FOccurTime AS "occurTime", l.FOperationType AS "operationType", l.FOperationPersonID AS "operationPerson.id",
  op.FName_l2 AS "operationPerson.name", l.FPermissionPersonID AS "permissionPerson.id", pp.FName_l2 AS "permissionPerson.name",
  l.FSealID AS "seal.id", COALESCE(cs.FName_l2, ps.FName_l2) AS "seal.name", l.FSealType AS "sealType", l.FBillTitle AS "billTitle",
  l.FEntityName AS "entityName", l.FSubmodel AS "submodel", l.FSubsystem AS "subsystem", l.FCUID AS "cu.id"
FROM T_STA_StampLog l
  LEFT JOIN T_BD_Person op ON op.FID = l.FOperationPersonID
  LEFT JOIN T_BD_Person pp ON pp.FID = l.FPermissionPersonID
  LEFT JOIN T_STA_CommonSeal cs ON cs.FID = l.FSealID
  LEFT JOIN T_STA_PersonalSeal ps ON ps.FID = l.FSealID
