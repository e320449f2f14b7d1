-- 003_adr: the departments each person used last in the address book (PersonAdrAction's own SQL).
CREATE TABLE IF NOT EXISTS T_ADR_Department (FID VARCHAR(44) PRIMARY KEY, FUserID VARCHAR(44), FDepartmentID VARCHAR(44));
