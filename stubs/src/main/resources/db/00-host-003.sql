-- Host stand-in (003 address books): personal contact groups and contacts, contact-method settings, persons' contact
-- methods, and the person and org columns the address books' SQL reads; the seeded persons hold a position each.
CREATE TABLE IF NOT EXISTS T_ADR_AdrType (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FName_l2 VARCHAR(255), FUserId VARCHAR(44),
  FPublicFlg VARCHAR(20));
CREATE TABLE IF NOT EXISTS T_ADR_Contact (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FName_l2 VARCHAR(255), FSex VARCHAR(10),
  FCompany VARCHAR(255), FPlace VARCHAR(255), FMobliePhone VARCHAR(40), FOfficePhone VARCHAR(40), FFaxPhone VARCHAR(40), FEmail VARCHAR(255),
  FRemarks VARCHAR(1000), FUserId VARCHAR(44), FEntypUser VARCHAR(44), FSourceFrom INT, FSourceUserID VARCHAR(44), FAdrTypeID VARCHAR(44),
  FFullNamePingYin VARCHAR(255), FSimpleNamePingYin VARCHAR(80), FControlUnitID VARCHAR(44));
CREATE TABLE IF NOT EXISTS T_ADR_ContactSet (FID VARCHAR(44) PRIMARY KEY, FPersonMethodIdID VARCHAR(44), FIsHidden INT);
CREATE TABLE IF NOT EXISTS T_HR_PersonContactMethod (FID VARCHAR(44) PRIMARY KEY, FPersonID VARCHAR(44), FEmail VARCHAR(255),
  FBackupEMail VARCHAR(255), FMobile VARCHAR(40), FBackupMobile VARCHAR(40), FOfficePhone VARCHAR(40), FBackupOfficePhone VARCHAR(40));
CREATE TABLE IF NOT EXISTS T_HR_AdminOther (FID VARCHAR(44) PRIMARY KEY, FAdminOrgUnitID VARCHAR(44));

ALTER TABLE T_BD_Person ADD COLUMN IF NOT EXISTS FIndex INT;
ALTER TABLE T_BD_Person ADD COLUMN IF NOT EXISTS FControlUnitID VARCHAR(44);
ALTER TABLE T_ORG_Admin ADD COLUMN IF NOT EXISTS FIsSealUp INT DEFAULT 0;
ALTER TABLE T_ORG_Admin ADD COLUMN IF NOT EXISTS FSortCode VARCHAR(80);
ALTER TABLE T_ORG_Admin ADD COLUMN IF NOT EXISTS FIndex INT;

-- the seeded persons belong to the seeded control unit and hold a position in the Sales org
UPDATE T_BD_Person SET FControlUnitID = 'RZN7j0zyTjkvSKyZgr4FTk9SR1U=' WHERE FControlUnitID IS NULL;
MERGE INTO T_ORG_Position (FID, FNumber, FName_l2, FAdminOrgUnitID) KEY(FID) VALUES ('pos-sales-lead', 'S01', 'Sales Lead', 'GQ6aqPpxWXXVYyAHD5W3GU9SR1U=');
MERGE INTO T_ORG_Position (FID, FNumber, FName_l2, FAdminOrgUnitID) KEY(FID) VALUES ('pos-sales-rep', 'S02', 'Sales Rep', 'GQ6aqPpxWXXVYyAHD5W3GU9SR1U=');
MERGE INTO T_ORG_PositionMember (FID, FPersonID, FPositionID, FIsPrimary) KEY(FID) VALUES ('pm-ada', '4/oEcxJBU7h+cfk/2vbMBVBFUlM=', 'pos-sales-lead', 1);
MERGE INTO T_ORG_PositionMember (FID, FPersonID, FPositionID, FIsPrimary) KEY(FID) VALUES ('pm-uli', 'Mrg5am+hPHwYIKj8Ba8dwVBFUlM=', 'pos-sales-rep', 1);
MERGE INTO T_HR_PersonContactMethod (FID, FPersonID, FEmail, FMobile, FOfficePhone) KEY(FID)
  VALUES ('pcm-ada', '4/oEcxJBU7h+cfk/2vbMBVBFUlM=', 'ada@example.com', '13800000001', '010-1001');
MERGE INTO T_HR_PersonContactMethod (FID, FPersonID, FEmail, FMobile, FOfficePhone) KEY(FID)
  VALUES ('pcm-uli', 'Mrg5am+hPHwYIKj8Ba8dwVBFUlM=', 'uli@example.com', '13800000002', '010-1002');
-- each person's own row holds what his contact method holds (the host keeps the cell also as NCell)
UPDATE T_BD_Person SET FNCell = FCell, FOfficePhone = '010-1001' WHERE FID = '4/oEcxJBU7h+cfk/2vbMBVBFUlM=';
UPDATE T_BD_Person SET FNCell = FCell, FOfficePhone = '010-1002' WHERE FID = 'Mrg5am+hPHwYIKj8Ba8dwVBFUlM=';
-- an org below Sales with two clerks (contact methods set), and a person outside it who signs in as "adr003"
MERGE INTO T_ORG_Admin (FID, FNumber, FName_l2, FParentID, FControlUnitID, FLongNumber) KEY(FID)
  VALUES ('adr003-org', 'dnx.adr3', 'Adr Dept', 'GQ6aqPpxWXXVYyAHD5W3GU9SR1U=', 'RZN7j0zyTjkvSKyZgr4FTk9SR1U=', 'dnx!dnx.sales!dnx.adr3');
MERGE INTO T_ORG_Position (FID, FNumber, FName_l2, FAdminOrgUnitID) KEY(FID) VALUES ('adr003-pos', 'A3', 'Adr Clerk', 'adr003-org');
MERGE INTO T_BD_Person (FID, FNumber, FName_l2, FControlUnitID, FEmployeeTypeID, FIndex, FCell, FNCell, FEmail, FOfficePhone) KEY(FID) VALUES
 ('YWRyMDAzLXBlcnNvbi0wMVBFUlM=', 'A003-1', 'Adr Zeta', 'RZN7j0zyTjkvSKyZgr4FTk9SR1U=', 'et-in-service', 1, '13900000001', '13900000001', 'adr1@example.com', '020-3001'),
 ('YWRyMDAzLXBlcnNvbi0wMlBFUlM=', 'A003-2', 'Adr Yota', 'RZN7j0zyTjkvSKyZgr4FTk9SR1U=', 'et-in-service', 1, '13900000002', '13900000002', 'adr2@example.com', '020-3002'),
 ('YWRyMDAzLXBlcnNvbi0wM1BFUlM=', 'A003-3', 'Adr Owner', 'RZN7j0zyTjkvSKyZgr4FTk9SR1U=', 'et-in-service', 1, NULL, NULL, NULL, NULL);
MERGE INTO T_ORG_PositionMember (FID, FPersonID, FPositionID) KEY(FID) VALUES
 ('adr003-pm1', 'YWRyMDAzLXBlcnNvbi0wMVBFUlM=', 'adr003-pos'), ('adr003-pm2', 'YWRyMDAzLXBlcnNvbi0wMlBFUlM=', 'adr003-pos');
MERGE INTO T_HR_PersonContactMethod (FID, FPersonID, FEmail, FMobile, FOfficePhone) KEY(FID) VALUES
 ('adr003-pcm1', 'YWRyMDAzLXBlcnNvbi0wMVBFUlM=', 'adr1@example.com', '13900000001', '020-3001'),
 ('adr003-pcm2', 'YWRyMDAzLXBlcnNvbi0wMlBFUlM=', 'adr2@example.com', '13900000002', '020-3002');
MERGE INTO T_PM_User (FID, FNumber, FName_l2, FPassword, FPersonID, FDefOrgUnitID) KEY(FID)
  VALUES ('YWRyMDAzLXVzZXItMDAwMVVTRVI=', 'adr003', 'Adr Owner', 'adr003', 'YWRyMDAzLXBlcnNvbi0wM1BFUlM=', 'GQ6aqPpxWXXVYyAHD5W3GU9SR1U=');
-- adr003 may export the public address book (a role granted in the host's permission pages)
MERGE INTO T_PM_Role (FID, FNumber, FName_l2) KEY(FID) VALUES ('role-adr-export', 'R-ADR-EXP', 'Address-book exporters');
MERGE INTO T_PM_PermItem (FID, FName) KEY(FID) VALUES ('pi-adr-export', 'cp_adr_Export_Update');
MERGE INTO T_PM_RolePerm (FID, FRoleID, FPermItemID) KEY(FID) VALUES ('rp-adr-export', 'role-adr-export', 'pi-adr-export');
MERGE INTO T_PM_UserRoleOrg (FID, FUserID, FRoleID, FOrgID) KEY(FID) VALUES ('uro-adr003-export', 'YWRyMDAzLXVzZXItMDAwMVVTRVI=', 'role-adr-export', 'RZN7j0zyTjkvSKyZgr4FTk9SR1U=');
