-- Host stand-in (009 my reports): the custom report tree, its custom SQL reports (with their icon images) and the
-- solutions saved for a report.
CREATE TABLE IF NOT EXISTS T_RPTM_CustTree (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FName_l2 VARCHAR(255), FParentID VARCHAR(44));
CREATE TABLE IF NOT EXISTS T_RPTM_CustKSQLReport (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FName_l2 VARCHAR(255),
  FTreeNodeID VARCHAR(44), FIcon VARBINARY(1048576));
CREATE TABLE IF NOT EXISTS T_RPTM_Solution (FID VARCHAR(44) PRIMARY KEY, FName_l2 VARCHAR(255), FRptId VARCHAR(44));
