count of com.dornemex.eas.cp.eip.cm.app.CommentContentQuery
