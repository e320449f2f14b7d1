SELECT p.FID "Person.id", p.FName_l2 "Person.name", pos.FAdminOrgUnitID "AdminOrg.id", u.FID "user.id", u.FName_l2 "user.name",
  pm.FIsPrimary "PM.isPrimary"
FROM T_ORG_PositionMember pm
  JOIN T_BD_Person p ON p.FID = pm.FPersonID
  JOIN T_ORG_Position pos ON pos.FID = pm.FPositionID
  LEFT JOIN T_PM_User u ON u.FPersonID = p.FID
