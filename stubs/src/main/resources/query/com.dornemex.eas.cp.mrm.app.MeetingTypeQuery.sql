SELECT FID "id", FNumber "number", FName_l2 "name", FEnableState "enableState", FSummaryProcess "summaryProcess", FCUID "cu.id"
FROM T_MRM_MeetingType
