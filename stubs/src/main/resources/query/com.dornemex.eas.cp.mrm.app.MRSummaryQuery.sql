-- distinct
SELECT s.FID "id", s.FName_l2 "name", s.FCreateTime "createTime", s.FState "state", s.FPigState "pigState", s.FSourceBillID "sourceBillId",
  s.FSummaryProcess "summaryProcess", s.FStartTime "startTime", s.FEndTime "endTime", s.FCUID "CU.id", s.FMrTypeID "mrType.id",
  t.FName_l2 "mrType.name", s.FCompereID "compere.id", cp.FName_l2 "compere.name", s.FRecorderID "recorder.id", rc.FName_l2 "recorder.name",
  s.FAddressID "address.id", r.FName_l2 "address.name", a.FApplierID "caller.id", cc.FCcID "MRApplyCC.cc.id", at.FAttendantID "MRAttendant.attendant.id"
FROM T_MRM_MRSummary s
  LEFT JOIN T_MRM_MeetingType t ON t.FID = s.FMrTypeID
  LEFT JOIN T_BD_Person cp ON cp.FID = s.FCompereID
  LEFT JOIN T_BD_Person rc ON rc.FID = s.FRecorderID
  LEFT JOIN T_MRM_MeetingRoom r ON r.FID = s.FAddressID
  LEFT JOIN T_MRM_MRApply a ON a.FID = s.FSourceBillID
  LEFT JOIN T_MRM_MRSummaryMRApplyCC cc ON cc.FParentID = s.FID
  LEFT JOIN T_MRM_MRSummaryMRAttendant at ON at.FParentID = s.FID
