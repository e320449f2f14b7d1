SELECT m.FID "id", m.FCUID "cu.id", m.FMrApplyAdminID "mrApplyAdmin.id", p.FName_l2 "mrApplyAdmin.name"
FROM T_MRM_MRAdmin m
  LEFT JOIN T_BD_Person p ON p.FID = m.FMrApplyAdminID
