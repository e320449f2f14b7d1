-- distinct
-- enum state com.dornemex.eas.cp.mrm.ApplyStateEnum
-- enum impDegree com.dornemex.eas.cp.mrm.ImpDegreeEnum
SELECT a.FID "id", a.FNumber "number", a.FName_l2 "name", a.FCreateTime "createTime", a.FState "state", a.FImpDegree "impDegree",
  a.FApplyProcess "applyProcess", a.FContactPhone "contactPhone", a.FRemark "remark", a.FStartTime "startTime", a.FEndTime "endTime",
  a.FSubmitEmail "submitEmail", a.FSubmitSMS "submitSMS", a.FSubmitMessage "submitMessage", a.FLaterEmail "laterEmail", a.FLaterSMS "laterSMS",
  a.FLaterMessage "laterMessage", a.FCUID "CU.id", a.FMrTypeID "mrType.id", t.FName_l2 "mrType.name", a.FApplierID "applier.id",
  ap.FName_l2 "applier.name", a.FCompereID "compere.id", cp.FName_l2 "compere.name", a.FApplyUnitID "applyUnit.id", u.FName_l2 "applyUnit.name",
  a.FAddressID "address.id", r.FName_l2 "address.name", at.FAttendantID "MRAttendant.attendant.id"
FROM T_MRM_MRApply a
  LEFT JOIN T_MRM_MeetingType t ON t.FID = a.FMrTypeID
  LEFT JOIN T_BD_Person ap ON ap.FID = a.FApplierID
  LEFT JOIN T_BD_Person cp ON cp.FID = a.FCompereID
  LEFT JOIN T_ORG_Admin u ON u.FID = a.FApplyUnitID
  LEFT JOIN T_MRM_MeetingRoom r ON r.FID = a.FAddressID
  LEFT JOIN T_MRM_MRApplyMRAttendant at ON at.FParentID = a.FID
