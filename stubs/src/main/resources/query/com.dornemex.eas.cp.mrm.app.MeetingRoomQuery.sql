SELECT r.FID "id", r.FNumber "number", r.FName_l2 "name", r.FSeatCount "seatCount", r.FAddress "address", r.FDescription "description",
  r.FEquipment "equipment", r.FApplyProcess "applyProcess", r.FEnableState "enableState", r.FCUID "cu.id", r.FCUID "controlUnit.id",
  r.FShareCUNameList "shareCUNameList", r.FContactID "contact.id", c.FNumber "contact.number", c.FName_l2 "contact.name",
  c.FOfficePhone "contact.officePhone", c.FCell "contact.cell", c.FEmail "contact.email", r.FContactTwoID "contactTwo.id",
  c2.FNumber "contactTwo.number", c2.FName_l2 "contactTwo.name"
FROM T_MRM_MeetingRoom r
  LEFT JOIN T_BD_Person c ON c.FID = r.FContactID
  LEFT JOIN T_BD_Person c2 ON c2.FID = r.FContactTwoID
