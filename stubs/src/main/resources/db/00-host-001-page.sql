-- Host stand-in (001 page module): personal settings, the person columns the portal search reads, and TO_NCHAR for its SQL.
CREATE ALIAS IF NOT EXISTS TO_NCHAR AS 'String toNchar(String s) { return s; }';

CREATE TABLE IF NOT EXISTS T_MY_PersonalParam (FID VARCHAR(44) PRIMARY KEY, FUserID VARCHAR(44), FParamName VARCHAR(100), FParamValue VARCHAR(255));

ALTER TABLE T_BD_Person ADD COLUMN IF NOT EXISTS FName_l1 VARCHAR(255);
ALTER TABLE T_BD_Person ADD COLUMN IF NOT EXISTS FName_l3 VARCHAR(255);
ALTER TABLE T_BD_Person ADD COLUMN IF NOT EXISTS FFullNamePingYin VARCHAR(255);
ALTER TABLE T_BD_Person ADD COLUMN IF NOT EXISTS FSimpleNamePingYin VARCHAR(80);
ALTER TABLE T_BD_Person ADD COLUMN IF NOT EXISTS FEmployeeTypeID VARCHAR(44);
ALTER TABLE T_BD_Person ADD COLUMN IF NOT EXISTS FDeletedStatus INT DEFAULT 1;
CREATE TABLE IF NOT EXISTS T_HR_BDEmployeeType (FID VARCHAR(44) PRIMARY KEY, FNumber VARCHAR(80), FName_l2 VARCHAR(255), FInService INT DEFAULT 1);

-- the seeded persons are employees in service
MERGE INTO T_HR_BDEmployeeType (FID, FNumber, FName_l2, FInService) KEY(FID) VALUES ('et-in-service', '01', 'Employee', 1);
UPDATE T_BD_Person SET FEmployeeTypeID = 'et-in-service' WHERE FEmployeeTypeID IS NULL;
