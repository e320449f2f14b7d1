SELECT h.FID AS "id", h.FCodingDate AS "codingDate", h.FFormName AS "formName", h.FOdmNumber AS "odmNumber", h.FOdmSubject AS "odmSubject",
  h.FCUID AS "cu.id", h.FLastUpdateTime AS "lastUpdateTime"
FROM T_ODM_CodingHistory h
