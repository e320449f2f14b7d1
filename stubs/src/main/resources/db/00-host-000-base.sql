-- Host stand-in: the host's own tables that sign-in and the current user/org need, and their seed rows.
CREATE TABLE IF NOT EXISTS T_PM_User (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FName_l2 VARCHAR(255), FPassword VARCHAR(255),
  FPersonID VARCHAR(44), FDefOrgUnitID VARCHAR(44), FType INT DEFAULT 0, FForbidden INT DEFAULT 0, FIsDelete INT DEFAULT 0, FIsLocked INT DEFAULT 0, FIsAdmin INT DEFAULT 0);
CREATE TABLE IF NOT EXISTS T_BD_Person (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FName_l2 VARCHAR(255), FCell VARCHAR(40), FEmail VARCHAR(255), FGender INT DEFAULT 1);
CREATE TABLE IF NOT EXISTS T_ORG_BaseUnit (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FName_l2 VARCHAR(255), FParentID VARCHAR(44), FIsCU INT DEFAULT 0, FIsAdminOrgUnit INT DEFAULT 1, FLongNumber VARCHAR(255));
CREATE TABLE IF NOT EXISTS T_ORG_CtrlUnit (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FName_l2 VARCHAR(255), FParentID VARCHAR(44));
CREATE TABLE IF NOT EXISTS T_ORG_Admin (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FName_l2 VARCHAR(255), FParentID VARCHAR(44), FControlUnitID VARCHAR(44), FLongNumber VARCHAR(255));
CREATE TABLE IF NOT EXISTS T_ORG_Position (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FName_l2 VARCHAR(255), FAdminOrgUnitID VARCHAR(44));
CREATE TABLE IF NOT EXISTS T_ORG_PositionMember (FID VARCHAR(44) PRIMARY KEY, FPersonID VARCHAR(44), FPositionID VARCHAR(44), FIsPrimary INT DEFAULT 1);

MERGE INTO T_ORG_BaseUnit (FID, FNumber, FName_l2, FParentID, FIsCU, FLongNumber) KEY(FID) VALUES ('RZN7j0zyTjkvSKyZgr4FTk9SR1U=', 'dnx', 'Dornemex', NULL, 1, 'dnx');
MERGE INTO T_ORG_CtrlUnit (FID, FNumber, FName_l2) KEY(FID) VALUES ('RZN7j0zyTjkvSKyZgr4FTk9SR1U=', 'dnx', 'Dornemex');
MERGE INTO T_ORG_Admin (FID, FNumber, FName_l2, FParentID, FControlUnitID, FLongNumber) KEY(FID) VALUES ('RZN7j0zyTjkvSKyZgr4FTk9SR1U=', 'dnx', 'Dornemex', NULL, 'RZN7j0zyTjkvSKyZgr4FTk9SR1U=', 'dnx');
MERGE INTO T_ORG_BaseUnit (FID, FNumber, FName_l2, FParentID, FIsCU, FLongNumber) KEY(FID) VALUES ('GQ6aqPpxWXXVYyAHD5W3GU9SR1U=', 'dnx.sales', 'Sales', 'RZN7j0zyTjkvSKyZgr4FTk9SR1U=', 0, 'dnx!dnx.sales');
MERGE INTO T_ORG_Admin (FID, FNumber, FName_l2, FParentID, FControlUnitID, FLongNumber) KEY(FID) VALUES ('GQ6aqPpxWXXVYyAHD5W3GU9SR1U=', 'dnx.sales', 'Sales', 'RZN7j0zyTjkvSKyZgr4FTk9SR1U=', 'RZN7j0zyTjkvSKyZgr4FTk9SR1U=', 'dnx!dnx.sales');
MERGE INTO T_BD_Person (FID, FNumber, FName_l2, FCell, FEmail) KEY(FID) VALUES ('4/oEcxJBU7h+cfk/2vbMBVBFUlM=', 'P001', 'Ada Admin', '13800000001', 'ada@example.com');
MERGE INTO T_BD_Person (FID, FNumber, FName_l2, FCell, FEmail) KEY(FID) VALUES ('Mrg5am+hPHwYIKj8Ba8dwVBFUlM=', 'P002', 'Uli User', '13800000002', 'uli@example.com');
MERGE INTO T_PM_User (FID, FNumber, FName_l2, FPassword, FPersonID, FDefOrgUnitID, FIsAdmin) KEY(FID) VALUES ('00000000-0000-0000-0000-00000000000013B7DE7F', 'administrator', 'Ada Admin', 'admin', '4/oEcxJBU7h+cfk/2vbMBVBFUlM=', 'RZN7j0zyTjkvSKyZgr4FTk9SR1U=', 1);
MERGE INTO T_PM_User (FID, FNumber, FName_l2, FPassword, FPersonID, FDefOrgUnitID, FIsAdmin) KEY(FID) VALUES ('cEuCjfmo5MZaWRZDrvayNlVTRVI=', 'user', 'Uli User', 'user', 'Mrg5am+hPHwYIKj8Ba8dwVBFUlM=', 'GQ6aqPpxWXXVYyAHD5W3GU9SR1U=', 0);
-- a host service account: a user with no person (the host's system and interface accounts hold none)
MERGE INTO T_PM_User (FID, FNumber, FName_l2, FPassword, FPersonID, FDefOrgUnitID, FIsAdmin) KEY(FID) VALUES ('c2VydmljZS11c2VyLTAwMVVTRVI=', 'service', 'Service Account', 'service', NULL, 'GQ6aqPpxWXXVYyAHD5W3GU9SR1U=', 0);
