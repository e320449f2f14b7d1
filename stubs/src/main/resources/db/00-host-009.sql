-- Host stand-in (009 my reports): the custom report tree, its custom SQL reports (with their icon images) and the
-- solutions saved for a report.
CREATE TABLE IF NOT EXISTS T_RPTM_CustTree (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FName_l2 VARCHAR(255), FParentID VARCHAR(44));
CREATE TABLE IF NOT EXISTS T_RPTM_CustKSQLReport (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FName_l2 VARCHAR(255),
  FTreeNodeID VARCHAR(44), FIcon VARBINARY(1048576));
CREATE TABLE IF NOT EXISTS T_RPTM_Solution (FID VARCHAR(44) PRIMARY KEY, FName_l2 VARCHAR(255), FRptId VARCHAR(44));
-- Two tree nodes with three reports (Orders with an icon, a 1x1 GIF), the solutions saved for Orders and Ledger.
MERGE INTO T_RPTM_CustTree (FID, FNumber, FName_l2) KEY(FID) VALUES ('8TBZSjVvq4kVYBF3ID3GrlJQVFQ=', '01', 'Sales'), ('vyBlq2pco2MVSo5Y7siyUFJQVFQ=', '02', 'Finance');
MERGE INTO T_RPTM_CustKSQLReport (FID, FNumber, FName_l2, FTreeNodeID, FIcon) KEY(FID) VALUES
 ('VyNaehM2NNZV0a4YnWl5GFJQVFI=', '01.01', 'Orders', '8TBZSjVvq4kVYBF3ID3GrlJQVFQ=', X'47494638396101000100800000FFFFFF00000021F90401000000002C00000000010001000002024401003B'),
 ('knxh201qXslpdtJMmOzCFFJQVFI=', '01.02', 'Returns', '8TBZSjVvq4kVYBF3ID3GrlJQVFQ=', NULL), ('gJ9t95PMS8RcdKzM3STK4VJQVFI=', '02.01', 'Ledger', 'vyBlq2pco2MVSo5Y7siyUFJQVFQ=', NULL);
MERGE INTO T_RPTM_Solution (FID, FName_l2, FRptId) KEY(FID) VALUES ('rjspwUD9SxtdUuY4sMBHU1JQVFM=', 'Orders this month', 'VyNaehM2NNZV0a4YnWl5GFJQVFI='),
 ('QfuTCHcINfEKEmGOpAzjaFJQVFM=', 'Orders all', 'VyNaehM2NNZV0a4YnWl5GFJQVFI='), ('Cv7Kn8yXpRERBi0ws4anuVJQVFM=', 'Ledger by month', 'gJ9t95PMS8RcdKzM3STK4VJQVFI=');
