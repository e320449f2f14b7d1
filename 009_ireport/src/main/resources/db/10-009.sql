-- 009_ireport: a user's favourite reports with how often each was added (entity ReportFavorite).
CREATE TABLE IF NOT EXISTS T_JP_ReportFavorite (FId VARCHAR(44) PRIMARY KEY, FCreator VARCHAR(44), FCreateTime TIMESTAMP,
  FLastUpdater VARCHAR(44), FLastUpdateTime TIMESTAMP, FReportId VARCHAR(44), FUserId VARCHAR(44), FRunCount INT);
-- Host data the report tree, solutions and icons read, which the ERP's report designer makes and no portal form does:
-- two tree nodes, three custom SQL reports (one with a GIF icon) and solutions saved for two of them.
MERGE INTO T_RPTM_CustTree (FID, FNumber, FName_l2) KEY(FID) VALUES
  ('9c3e5a10-4b2d-4f61-8a7e-009000000001', 'SAL', 'Sales'), ('9c3e5a10-4b2d-4f61-8a7e-009000000002', 'FIN', 'Finance');
MERGE INTO T_RPTM_CustKSQLReport (FID, FNumber, FName_l2, FTreeNodeID, FIcon) KEY(FID) VALUES
  ('9c3e5a10-4b2d-4f61-8a7e-009000000011', 'R01', 'Orders by month', '9c3e5a10-4b2d-4f61-8a7e-009000000001',
   X'47494638396101000100800000000000ffffff21f90401000000002c00000000010001000002024401003b'),
  ('9c3e5a10-4b2d-4f61-8a7e-009000000012', 'R02', 'Returns', '9c3e5a10-4b2d-4f61-8a7e-009000000001', NULL),
  ('9c3e5a10-4b2d-4f61-8a7e-009000000013', 'R03', 'Ledger', '9c3e5a10-4b2d-4f61-8a7e-009000000002', NULL);
MERGE INTO T_RPTM_Solution (FID, FName_l2, FRptId) KEY(FID) VALUES
  ('9c3e5a10-4b2d-4f61-8a7e-009000000021', 'Orders this year', '9c3e5a10-4b2d-4f61-8a7e-009000000011'),
  ('9c3e5a10-4b2d-4f61-8a7e-009000000022', 'Orders last year', '9c3e5a10-4b2d-4f61-8a7e-009000000011'),
  ('9c3e5a10-4b2d-4f61-8a7e-009000000023', 'Ledger by month', '9c3e5a10-4b2d-4f61-8a7e-009000000013');
