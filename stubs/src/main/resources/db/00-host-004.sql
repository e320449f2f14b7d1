-- Host stand-in: the report center's menu that 004's ExtAction.findMenuList lists (folders have no report).
CREATE TABLE IF NOT EXISTS T_RPTS_ReportMenu (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FName_l2 VARCHAR(255), FParentID VARCHAR(44),
  FReportID VARCHAR(44), FSystemID VARCHAR(44));

MERGE INTO T_RPTS_ReportMenu (FID, FNumber, FName_l2, FParentID, FReportID, FSystemID) KEY(FID) VALUES ('rptMenu01', '01', 'Sales reports', NULL, NULL, NULL);
MERGE INTO T_RPTS_ReportMenu (FID, FNumber, FName_l2, FParentID, FReportID, FSystemID) KEY(FID) VALUES ('rptMenu0101', '01.01', 'Monthly sales', 'rptMenu01', 'RPT-SALES-M', 'BI');
MERGE INTO T_RPTS_ReportMenu (FID, FNumber, FName_l2, FParentID, FReportID, FSystemID) KEY(FID) VALUES ('rptMenu0102', '01.02', 'Sales by region', 'rptMenu01', 'RPT-SALES-R', 'BI');
