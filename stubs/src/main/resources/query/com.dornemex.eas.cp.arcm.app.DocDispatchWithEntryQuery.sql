SELECT d.FID AS "id", d.FName_l2 AS "name", d.FEnableTime AS "enableTime", d.FDisableTime AS "disableTime", d.FStatus AS "status",
  d.FReleaseArea AS "releaseArea", p.FReceivePersonID AS "ReceivePersonEntry.receivePerson.id", o.FReceiveOrgID AS "ReceiveOrgEntry.receiveOrg.id",
  r.FReceiveRoleID AS "ReceiveRoleEntry.receiveRole.id"
FROM T_ARCM_DocDispatch d
  LEFT JOIN T_ARCM_DocDispatchReceivePerson p ON p.FParentID = d.FID
  LEFT JOIN T_ARCM_DocDispatchReceiveOrg o ON o.FParentID = d.FID
  LEFT JOIN T_ARCM_DocDispatchReceiveRole r ON r.FParentID = d.FID
