SELECT FID AS id, FStatus AS status, FAmount AS amount FROM T_IBT_Order
