-- Host stand-in (012 portal administration): process cards and their entries (process-card portlet), and the data
-- type of a query field (data-analysis config).
CREATE TABLE IF NOT EXISTS T_BAS_ProcessCard (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FName_l2 VARCHAR(255),
  FStatus INT DEFAULT 1, FStyle VARCHAR(40), FCreateTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE IF NOT EXISTS T_BAS_ProcessCardEntry (FID VARCHAR(44) PRIMARY KEY, FParentID VARCHAR(44), FNumber VARCHAR(80),
  FName_l2 VARCHAR(255), FDescription VARCHAR(500), FIcon VARCHAR(255), FDataBadge VARCHAR(255), FSeq INT);
CREATE TABLE IF NOT EXISTS T_MD_QueryField (FID VARCHAR(44) PRIMARY KEY);
ALTER TABLE T_MD_QueryField ADD COLUMN IF NOT EXISTS FReturnType VARCHAR(40);
-- A process card with two entries and a query with its fields, as the ERP holds them (the portal only reads them), and
-- the column catalog of a DB2-style host database, which the table export reads (its type BLOB, its lengths INT).
MERGE INTO T_BAS_ProcessCard (FID, FNumber, FName_l2, FStatus, FStyle) KEY(FID) VALUES ('hostPC012a', 'PC01', 'Purchase request', 1, 'LIST');
MERGE INTO T_BAS_ProcessCardEntry (FID, FParentID, FNumber, FName_l2, FDescription, FSeq) KEY(FID) VALUES
 ('hostPE012a', 'hostPC012a', 'E1', 'Request', 'Fill in the request', 1), ('hostPE012b', 'hostPC012a', 'E2', 'Approve', 'Approve the request', 2);
MERGE INTO T_MD_QueryField (FID, FQueryName, FName_l2, FDisplayName, FSeq, FReturnType) KEY(FID) VALUES
 ('hostQF012a', 'q.SaleOrder', 'amount', 'Amount', 1, 'NUMBER'), ('hostQF012b', 'q.SaleOrder', 'qty', 'Quantity', 2, 'INT'),
 ('hostQF012c', 'q.SaleOrder', 'customer', 'Customer', 3, 'STRING');
CREATE SCHEMA IF NOT EXISTS SYSIBM;
CREATE OR REPLACE VIEW SYSIBM.SYSCOLUMNS AS SELECT COLUMN_NAME AS NAME, CASE DATA_TYPE WHEN 'BINARY LARGE OBJECT' THEN 'BLOB' ELSE DATA_TYPE END AS COLTYPE,
  CAST(LEAST(CHARACTER_MAXIMUM_LENGTH, 2147483647) AS INT) AS LENGTH, TABLE_NAME AS TBNAME FROM INFORMATION_SCHEMA.COLUMNS;
-- Ada's photo in the HR data (a 1x1 placeholder GIF), which the person-photo search hands out.
MERGE INTO T_HR_PersonPhoto (FID, FPersonID, FImageData) KEY(FID) VALUES ('t7WI4c0ootAX5mbv4cDesFBIT1Q=', '4/oEcxJBU7h+cfk/2vbMBVBFUlM=',
  X'47494638396101000100800000FFFFFF00000021F90401000000002C00000000010001000002024401003B');
